package com.callenia.meetingnotepad.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.callenia.meetingnotepad.ScrawlActivity;
import com.callenia.meetingnotepad.utils.Utils;
import com.callenia.meetingnotepad.views.attribute.ScrawlViewAttribute;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScrawlView extends View {

	/**
	 * When true, onDraw swaps in the DST_OUT rubber paint, so the stroke being drawn erases from
	 * the drawing layer.
	 */
	private boolean mIsInRubber = false;
	/**
	 * Set by every touch event and cleared at the end of every onDraw, so mPath is drawn onto a
	 * layer only in frames that follow a touch.
	 */
	private boolean mIsWriting = false;

	/**
	 * Chooses handwriting (true, the starting mode) or drawing; it decides which EachPath a touch
	 * fills, which layer live ink goes to, and the pen width.
	 */
	private boolean mIsTextWrite = true;
	/**
	 * Set by undo and redo so that the next frame draws neither mPath nor the laid-out path;
	 * onDraw clears it again.
	 */
	private boolean mIsRedoOrUndo = false;
	/**
	 * True from ACTION_UP until the next touch event or until the timer thread consumes it; onDraw
	 * commits a drawing stroke in that window.
	 */
	private boolean mIsUp = false;
	
	private List<DrawHis> mDrawPathHis = new ArrayList<ScrawlView.DrawHis>();
	/**
	 * Each entry is one laid-out write in screen order; undo replays the list from the first row,
	 * and save writes it out.
	 */
	private List<DrawHis> mWriteUndoList = new ArrayList<ScrawlView.DrawHis>();
	private List<DrawHis> mWriteRedoList = new ArrayList<ScrawlView.DrawHis>();
	private List<DrawHis> mPicUndoList= new ArrayList<ScrawlView.DrawHis>();
	private List<DrawHis> mPicRedoList = new ArrayList<ScrawlView.DrawHis>();

	/**
	 * Collects the handwriting strokes made since the last layout; a successful write empties it.
	 */
	private MyList<EachPath> mOneWrite = new MyList<EachPath>();
	/**
	 * Holds at most one stroke: ACTION_UP adds it, copies it into a history entry and clears it
	 * straight away.
	 */
	private MyList<EachPath> mOnePic = new MyList<EachPath>();

	
	private Paint mPenPaint;
	private Paint aWritePen;	// this pen is for write,
	private Path mPath;

	/**
	 * Composited in onDraw as background, text, pic, trans; the three ARGB_4444 layers start
	 * transparent and are later wiped by drawing a DST_OUT rectangle rather than being recreated.
	 */
	private Bitmap mPicBitmap;
	private Bitmap mTextBitmap;
	private Bitmap mTransBitmap;	//trans text write
	private Bitmap mBackgroundBitmap;
	private Canvas mBackgroundCanvas;
	private Canvas mPicCanvas;
	private Canvas mTextCanvas;
	private Canvas mTransCanvas;
	private Paint mBitmapPaint;
	
	private Bitmap mExportBitmap;
	private Canvas mExportCanvas;
	
	private Paint mXfermodePaint;
	
	/**
	 * The drawing-mode stroke in progress; while it has a down point and no up point, onDraw shows
	 * mPath on screen only.
	 */
	private EachPath mPicEachPath;
	
	private EachPath mEachPath;
	/**
	 * Wall-clock milliseconds of the last pen up; the timer waits until 350 ms have passed.
	 */
	private long mPenUpTime = 0;
	/**
	 * Layout cursor: _maxx is the x where the next write starts and _maxy is the current row line,
	 * rows being 45 px apart from 45; undo, redo and clear reset both.
	 */
	private float _maxx = 5;
	private float _maxy = 45;
	/**
	 * Set by dealWrite once the row cursor passes height - 80; write then refuses every layout
	 * until clear resets it.
	 */
	private boolean mIsWriteFull = false;
	
	private float mStartX;
	private float mStartY;
	
	/**
	 * A move is recorded only when it is at least this far from the last recorded point on one
	 * axis or the other.
	 */
	private static final float TOUCH_TOLERANCE = 0.5f;
	
	private Path undoPath;
	private Path path;
	/**
	 * Display size in pixels, used for the bitmaps, the line wrap and the full check; layer wipes
	 * use getWidth and getHeight instead.
	 */
	private int height;
	private int width;

	private int mMeetingId;

	/**
	 * Appended as "_count" to the file names in save and exportAndSave, so saves that share a base
	 * name stay in separate files.
	 */
	private int count;

	private Context context;
	
	private int backGroundColor;
	
	/**
	 * Base path, without suffix, of the saved files that initOld loads; null gives a blank page on
	 * white.
	 */
	private String mUrl;
	
	private static final String PIC_FIX=".jpg";
	private static final String PIC_DATA_FIX=".PIC";
	private static final String WRITE_DATA_FIX=".TEXT";
	private static final String BACK_GROUND_FIX=".BACKGROUNDCOLOR";
	/**
	 * One shared blur, radius 0.2, applied to the handwriting pens and to reloaded handwriting
	 * paints.
	 */
	private static MaskFilter mBlur = new BlurMaskFilter(0.2f, BlurMaskFilter.Blur.NORMAL);
	/**
	 * Lays out handwriting once the pen has been up a while; finalized() ends it.
	 */
	private Thread mTimeCountThread;
	
	public ScrawlView(Context context, String url, int count) {
		super(context);
		this.count = count;
		mUrl = url;
		this.context = context;
		// Runs before any layer is created, so all three bitmap fields are still null here and it
		// has nothing to recycle.
		recyle();
		mXfermodePaint = new Paint();
		// Drawing a full-size rectangle with this DST_OUT paint clears a layer to transparent.
		mXfermodePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		width = getResources().getDisplayMetrics().widthPixels;
		height = getResources().getDisplayMetrics().heightPixels;
		mBitmapPaint = new Paint(Paint.DITHER_FLAG);
		mTextBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
		mTextCanvas = new Canvas(mTextBitmap);
		mTextCanvas.drawColor(Color.TRANSPARENT);
		
		mTransBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
		mTransCanvas = new Canvas(mTransBitmap);
		mTransCanvas.drawColor(Color.TRANSPARENT);
		
		mPicBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
		mPicCanvas = new Canvas(mPicBitmap);
		mPicCanvas.drawColor(Color.TRANSPARENT);

		// Must follow the layer creation, since it replays saved history onto the text and pic
		// canvases and creates the background bitmap that onDraw needs.
		setExsistBitmap();
		
		// mPenPaint has to exist before the first touch; with the default handwriting mode it is
		// the 13 px live pen.
		setingPen();
		mTimeCountThread = new Thread(new TimeCountThread());
		mTimeCountThread.start();
	}
	public List<DrawHis> getmDrawPathHis() {
		return mDrawPathHis;
	}
	
	private void recyle() {
		if( mTextBitmap != null && !mTextBitmap.isRecycled()){
			mTextBitmap.recycle();
		}
		if( mTransBitmap != null && !mTransBitmap.isRecycled()){
			mTransBitmap.recycle();
		}
		if( mPicBitmap != null && !mPicBitmap.isRecycled()){
			mPicBitmap.recycle();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(mBackgroundBitmap, 0, 0, mBitmapPaint);
		canvas.drawBitmap(mTextBitmap, 0, 0, mBitmapPaint);		
		canvas.drawBitmap(mPicBitmap, 0, 0, mBitmapPaint);
		canvas.drawBitmap(mTransBitmap, 0, 0, mBitmapPaint);
		if(mIsRedoOrUndo){	//redo or undo so don't draw mpath
		}else if(null != mPath && mIsWriting){
			if(mIsInRubber){
				// The rubber paint is rebuilt on each frame of a rubber stroke, and the whole
				// growing path is erased from the drawing layer each time.
				setingRubber();
				mPicCanvas.drawPath(mPath, mPenPaint);
			}else{
				if(mIsTextWrite){
					// the text write will draw to trans 
					mTransCanvas.drawPath(mPath, mPenPaint);
				}else if(mIsUp){
					// A drawing stroke goes onto its layer once, at pen up, so a translucent pen
					// does not build up over itself; this frame shows it as the layer was drawn
					// above without it.
					mPicCanvas.drawPath(mPath, mPenPaint);
					canvas.drawPath(mPath, mPenPaint);
				}
			}
			// Keeps redrawing while a stroke is in progress so each new segment shows.
			invalidate();
		}
		// Until pen up, a drawing stroke shows on the screen only.
		if(!mIsInRubber && mPicEachPath != null && mPicEachPath.getDown() != null && mPicEachPath.getUp() == null){
			canvas.drawPath(mPath, mPenPaint);
		}
		// The laid-out path that write built is drawn onto the text layer exactly once and then
		// dropped.
		if(!mIsRedoOrUndo && mIsTextWrite){
			if(path != null){
				mTextCanvas.drawPath(path, aWritePen);
				path = null;
				invalidate();
			}
		}
		// Because the flag is cleared here, the invalidate above causes just one extra frame once
		// touches stop, and the redraw loop ends.
		mIsWriting = false;
		mIsRedoOrUndo = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		((ScrawlActivity)context).dismissPopMenu();
		mIsWriting = true;
		mIsUp = false;
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Both records are recreated on every down, and only the one for the current mode
			// receives coordinates.
			mPicEachPath = new EachPath();
			mEachPath = new EachPath();
			mPath = new Path();
			Coord down = new Coord(x, y);
			if(mIsTextWrite){
				mEachPath.setDown(down);
			}else{
				mPicEachPath.setDown(down);
			}
			mPath.moveTo(x, y);
			mStartX = x;
			mStartY = y;
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:

			float dx = Math.abs(x - mStartX);
			float dy = Math.abs(y - mStartY);
			// Jitter below 0.5 px on both axes is dropped: neither the record nor the path grows,
			// and mStartX/mStartY keep the last kept point.
			if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
				Coord move = new Coord(x, y);
				if(mIsTextWrite){
					mEachPath.getMove().add(move);
				}else{
					mPicEachPath.getMove().add(move);
				}
				// The previous point is the control and the midpoint is the end, which smooths the
				// line; from (0,0) a move to (10,4) ends the curve at (5,2).
				mPath.quadTo(mStartX, mStartY, (mStartX + x) / 2, (mStartY + y) / 2);
				mStartX = x;
				mStartY = y;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			Coord up = new Coord(x,y);
			if(mIsTextWrite){
				mEachPath.setUp(up);
				mOneWrite.add(mEachPath);
			}else{
				mPicEachPath.setUp(up);
				mOnePic.add(mPicEachPath);
				
				// setingPen and setingRubber always allocate a new Paint, so this entry keeps the
				// paint the stroke was drawn with even after later pen changes.
				DrawHis drawHis = new DrawHis(mPenPaint, (MyList<EachPath>) mOnePic.clone(), true, 0);
				mOnePic.clear();
				mPicUndoList.add(drawHis);
			}
			// The final curve stops at the midpoint between the last kept point and the up point,
			// the same rule write and drawPath use when they rebuild strokes.
			mPath.quadTo(mStartX, mStartY, (mStartX + x) / 2, (mStartY + y) / 2);
			// The timer thread compares this timestamp with the current time to decide when the
			// handwriting is finished.
			mPenUpTime = new Date().getTime();
			mIsUp = true;
			invalidate();
			break;
		}
		return true;
	}
	
	/**
	 * Takes the bounding box over every down, move and up point, scales the write down to at most
	 * 35 px on each axis, then shifts it so its left edge is at _maxx and its bottom is 3 px above
	 * row _maxy. For example, strokes spanning x 100..170 and y 200..270 with the cursor at (5,45)
	 * get scale 2, dx 45 and dy 93, so they land at x 5..40 and y 7..42, and _maxx then becomes
	 * 45.
	 */
	private void dealWrite(MyList<EachPath> list){
		if(list == null || list.size() == 0){
			return;
		}
		float minx = list.get(0).getDown().getX();
		float miny = list.get(0).getDown().getY();
		float maxx = list.get(0).getDown().getX();
		float maxy = list.get(0).getDown().getY();
		for (EachPath e : list) {
			if(e.getDown().getX() < minx){
				minx = e.getDown().getX();
			}
			if(e.getDown().getY() < miny){
				miny = e.getDown().getY();
			}
			if(e.getDown().getX() > maxx){
				maxx = e.getDown().getX();
			}
			if(e.getDown().getY() > maxy){
				maxy = e.getDown().getY();
			}
			for (Coord c : e.getMove()) {
				if(c.getX() < minx){
					minx = c.getX();
				}
				if(c.getY() < miny){
					miny = c.getY();
				}
				if(c.getX() > maxx){
					maxx = c.getX();
				}
				if(c.getY() > maxy){
					maxy = c.getY();
				}
			}
			if(e.getUp().getX() < minx){
				minx = e.getUp().getX();
			}
			if(e.getUp().getY() < miny){
				miny = e.getUp().getY();
			}
			if(e.getUp().getX() > maxx){
				maxx = e.getUp().getX();
			}
			if(e.getUp().getY() > maxy){
				maxy = e.getUp().getY();
			}
		}
		// Scale factors only shrink: a span of 35 px or less keeps factor 1, and a larger span is
		// divided down to exactly 35.
		float scaly = 1;
		float scalx = 1;
		if(maxy-miny>35){
			scaly = (maxy-miny)/35;
		}
		if(maxx-minx>35){
			scalx = (maxx-minx)/35;
		}
		
		float dx = minx/scalx-_maxx;
		_maxx = maxx/scalx-dx;
		// A write that would pass the screen width wraps to x 5 on the next row, 45 px lower.
		if(_maxx > width){
			_maxx = 5;
			dx = minx/scalx-_maxx;
			_maxx = maxx/scalx-dx;
			_maxy = _maxy + 45;
		}
		float dy = maxy/scaly-_maxy+3;
		// The write that crosses the limit is still laid out; only later writes are refused.
		if(_maxy > height-80){
			mIsWriteFull = true;
		}
		
		// A flat, wide mark such as a dash (under 10 px tall, over 10 px wide) is raised 20 px,
		// since subtracting a larger dy moves it up.
		if(maxy-miny < 10 && maxx-minx > 10){
			dy = dy + 20;
		}
		// Leaves a 5 px gap before the next write.
		_maxx = _maxx + 5;
		
		// Coordinates are rewritten in place, so the history shares these values. When undo or
		// redo runs dealWrite again, the write already fits within 35 px, so the scale is 1 and it
		// is only moved to the new cursor.
		for (EachPath e : list) {
			e.getDown().setX(e.getDown().getX()/scalx-dx);
			e.getDown().setY(e.getDown().getY()/scaly-dy);
			e.getUp().setX(e.getUp().getX()/scalx-dx);
			e.getUp().setY(e.getUp().getY()/scaly-dy);
			for (Coord c : e.getMove()) {
				c.setX(c.getX()/scalx-dx);
				c.setY(c.getY()/scaly-dy);
			}
		}
		// The stored bounds are scaled but not shifted.
		list.setMaxx(maxx/scalx);
		list.setMinx(minx/scalx);
		list.setMaxy(maxy/scaly);
		list.setMiny(miny/scaly);
	}

	/**
	 * Polls every 200 ms, so handwriting is laid out roughly 350 to 550 ms after the pen lifts.
	 */
	class TimeCountThread implements Runnable{

		@Override
		public void run() {
			while(!Thread.currentThread().isInterrupted()){
				if(mIsTextWrite && mIsUp){
					long cur = new Date().getTime();
					if(cur - mPenUpTime >= 350){
						// Cleared before posting, so one pen up triggers at most one layout.
						mIsUp = false;
						// The write is laid out on the UI thread, where the touches that add to
						// mOneWrite and the drawing run too, so no stroke is cleared unwritten.
						((ScrawlActivity)context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// When write returns false, mOneWrite keeps its strokes.
								if(write()){
									postInvalidate();
									mOneWrite.clear();
								}
							}
						});
					}
				}
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					// the page has been finalized
					return;
				}
			}
		}
	}
	
	/**
	 * One stroke: the down point, the moves in touch order, and the up point.
	 */
	class EachPath{
		public Paint getPaint() {
			return paint;
		}
		public void setPaint(Paint paint) {
			this.paint = paint;
		}

		Coord down;
		Paint paint;
		List<Coord> move = new ArrayList<Coord>();
		Coord up;
		public Coord getDown() {
			return down;
		}
		public void setDown(Coord down) {
			this.down = down;
		}
		public List<Coord> getMove() {
			return move;
		}
		public void setMove(List<Coord> move) {
			this.move = move;
		}
		public Coord getUp() {
			return up;
		}
		public void setUp(Coord up) {
			this.up = up;
		}
	}

	/**
	 * Mutable so that dealWrite can move points in place.
	 */
	class Coord{
		private float x;
		private float y;
		
		public Coord(float _x, float _y) {
			this.x = _x;
			this.y = _y;
		}
		
		public float getX() {
			return x;
		}
		public void setX(float x) {
			this.x = x;
		}
		public float getY() {
			return y;
		}
		public void setY(float y) {
			this.y = y;
		}
	}

	
	/**
	 * The live ink layer is wiped in handwriting mode before the full check, so the ink disappears
	 * even when the page refuses the write. Returns true only when a layout was built and
	 * recorded.
	 */
	private boolean write() {
		if(this.mIsTextWrite){
			resetWrite();
		}else{
			return false;
		}
		if(mIsWriteFull){
			return false;
		}
		if(mIsTextWrite){
			// ArrayList.clone is shallow, so the clone and mOneWrite share the same EachPath
			// objects and dealWrite's rewrite shows through both; the history entry below
			// therefore stores the already laid-out coordinates.
			MyList<EachPath> oneWrite = (MyList<EachPath>) mOneWrite.clone();
			dealWrite(oneWrite);
			// Rebuilds the strokes with the same midpoint curves as onTouchEvent; the next onDraw
			// draws the result onto the text layer.
			path = new Path();
			for (int i = 0; i < oneWrite.size(); i++){
				EachPath eachPath = oneWrite.get(i);
				path.moveTo(eachPath.getDown().getX(), eachPath.getDown().getY());
				float mstartx = eachPath.getDown().getX();
				float mstarty = eachPath.getDown().getY();
				for (Coord coord : eachPath.getMove()) {
					path.quadTo(mstartx, mstarty, (coord.getX() + mstartx) / 2, (coord.getY() + mstarty) / 2);
					mstartx = coord.getX();
					mstarty = coord.getY();
				}
				path.quadTo(mstartx, mstarty, (eachPath.getUp().getX() + mstartx) / 2, (eachPath.getUp().getY() + mstarty) / 2);
			}
			
			// A second clone gives the history entry its own list, so clearing mOneWrite after
			// success does not empty it.
			DrawHis drawHis = new DrawHis(aWritePen, (MyList<EachPath>) mOneWrite.clone(), true, mOneWrite.getMaxx()-mOneWrite.getMinx());
			mWriteUndoList.add(drawHis);
			return true;
		}
		return false;
	}

	public void undo(boolean[] operate) {
		// 0 undo the write
		// 1 undo the pic
		mIsInRubber = false;
		// The rubber's paint gives way to the pen again.
		setingPen();
		mIsRedoOrUndo = true;
		if(operate[0]){
			if(mWriteUndoList != null && mWriteUndoList.size() != 0){
				// The cursor goes back to the first row because the loop below runs dealWrite
				// again over every remaining write, laying them out afresh in order.
				_maxx = 5;
				_maxy = 45;
				int size = mWriteUndoList.size();
				// The newest write moves to the redo list with its laid-out coordinates; a redo
				// later lays it out again at the cursor.
				mWriteRedoList.add(mWriteUndoList.get(size-1));
				mWriteUndoList.remove(size-1);
				// The whole text layer is wiped and every remaining write is replayed in order;
				// this both removes the undone write and closes the gap it left.
				mTextCanvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), mXfermodePaint);
				for (DrawHis draw : mWriteUndoList) {
					MyList<EachPath>  oneWrite = draw.getEachPaths();
					drawPath(oneWrite, true, draw.getmCurPaint());
				}
			}
		}
		if(operate[1]){
			if(mPicUndoList != null && mPicUndoList.size() != 0){
				int size = mPicUndoList.size();
				if(mPicRedoList != null){
					mPicRedoList.add(mPicUndoList.get(size-1));
				}
				mPicUndoList.remove(size-1);
				// Drawing strokes are replayed with their own stored paints, so a stroke recorded
				// with a DST_OUT paint erases again during replay.
				mPicCanvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), mXfermodePaint);
				for (DrawHis drawHis : mPicUndoList) {
					MyList<EachPath>  oneWrite = drawHis.getEachPaths();
					drawPath(oneWrite, false, drawHis.getmCurPaint());
				}
			}
		}
		// mIsRedoOrUndo is still set for this frame, so the old mPath is not redrawn over the
		// replayed layer.
		invalidate();
	}
	
	
	/**
	 * Handwriting lists go through dealWrite again, so they are placed at the current cursor
	 * before being drawn.
	 */
	public void drawPath(MyList<EachPath> oneWrite, boolean isTxtWrite, Paint paint) {
		if(isTxtWrite){
			dealWrite(oneWrite);
		}
		// Uses the same midpoint-curve construction as onTouchEvent and write, so replayed strokes
		// match what was shown live.
		undoPath = new Path();
		for (int i = 0; i < oneWrite.size(); i++) {
			EachPath eachPath = oneWrite.get(i);
			undoPath.moveTo(eachPath.getDown().getX(), eachPath.getDown().getY());
			float mstartx = eachPath.getDown().getX();
			float mstarty = eachPath.getDown().getY();
			for (Coord coord : eachPath.getMove()) {
				undoPath.quadTo(mstartx, mstarty, (coord.getX() + mstartx) / 2, (coord.getY() + mstarty) / 2);
				mstartx = coord.getX();
				mstarty = coord.getY();
			}
			undoPath.quadTo(mstartx, mstarty, (eachPath.getUp().getX() + mstartx) / 2, (eachPath.getUp().getY() + mstarty) / 2);
		}
		if(isTxtWrite){
			mTextCanvas.drawPath(undoPath, paint);
		}else{
			mPicCanvas.drawPath(undoPath, paint);
		}
		
		undoPath = null;
		invalidate();
	}

	public void redo(boolean[] operates) {
		mIsInRubber = false;
		setingPen();
		mIsRedoOrUndo = true;
		if(operates[0]){
			if(mWriteRedoList != null && mWriteRedoList.size() != 0){
				// The cursor resets because every write, including the restored one, is laid out
				// again from the first row.
				_maxx = 5;
				_maxy = 45;
				int size = mWriteRedoList.size();
				mWriteUndoList.add(mWriteRedoList.get(size - 1));
				mWriteRedoList.remove(size - 1);
				mTextCanvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), mXfermodePaint);
				for (DrawHis drawHis : mWriteUndoList) {
					MyList<EachPath> oneWrite = drawHis.getEachPaths();
					drawPath(oneWrite, true, drawHis.getmCurPaint());
				}
			}
		}
		if(operates[1]){
			if(mPicRedoList != null && mPicRedoList.size() != 0){
				int size = mPicRedoList.size();
				if(mPicUndoList != null){
					mPicUndoList.add(mPicRedoList.get(size - 1));
				}
				mPicRedoList.remove(size-1);
				mPicCanvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), mXfermodePaint);
				for (DrawHis drawHis : mPicUndoList) {
					MyList<EachPath> oneWrite = drawHis.getEachPaths();
					drawPath(oneWrite, false, drawHis.getmCurPaint());
				}
			}
		}
	}

	public void drawBackground(int color){
		// A new ARGB_8888 bitmap is made on each call, filled with the colour and ruled in light
		// grey every 46 px from y 46; an 800 px screen gets 17 lines, the last at 782.
		mBackgroundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		mBackgroundCanvas = new Canvas(mBackgroundBitmap);
		mBackgroundCanvas.drawColor(color);
		Paint bPaint = new Paint();
		bPaint.setColor(Color.LTGRAY);
		int startX = 0;
		int endX = width;
		for(int y = 46;y<height;y=y+46){
			mBackgroundCanvas.drawLine(startX, y, endX, y, bPaint);
		}
		// Remembered so that clear can redraw the same background and save can store it.
		backGroundColor = color;
		invalidate();
	}
	
	public void notifyCanvasAttributeChanged() {
		// Only leaves rubber mode; the pen paint is left as it is.
		mIsInRubber = false;
	}

	public void notifyRubberArrtibuteChange() {
		// The rubber paint itself is installed lazily, in onDraw, while a stroke is drawn.
		mIsInRubber = true;
	}

	public void notifyPenArrtibuteChange() {
		mIsInRubber = false;
		setingPen();
	}
	
	/**
	 * The pen is rebuilt because its width depends on the mode.
	 */
	public void notifyTextOrPicWrite(boolean flag){
		mIsTextWrite = flag;
		notifyPenArrtibuteChange();
	}

	/**
	 * Width comes from the rubber attribute; the square cap and the DST_OUT mode make strokes cut
	 * square-ended holes in the drawing layer.
	 */
	public void  setingRubber() {
		mPenPaint = new Paint();
		mPenPaint.setAntiAlias(false);
		mPenPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		mPenPaint.setStyle(Paint.Style.STROKE);
		mPenPaint.setStrokeJoin(Paint.Join.ROUND);
		mPenPaint.setStrokeCap(Paint.Cap.SQUARE);
		mPenPaint.setStrokeWidth(ScrawlViewAttribute.getInstance().getRubberAttribute().getWidth());
	}

	/**
	 * In handwriting mode the live pen is a fixed 13 px. In drawing mode it takes the attribute's
	 * width and alpha, and blur, anti-aliasing and dithering are added only when alpha is 255 or
	 * more.
	 */
	public void setingPen() {
		mPenPaint = new Paint();
		mPenPaint.setAntiAlias(false);
		mPenPaint.setStyle(Paint.Style.STROKE);
		mPenPaint.setStrokeJoin(Paint.Join.ROUND);
		mPenPaint.setStrokeCap(Paint.Cap.ROUND);
		mPenPaint.setColor(ScrawlViewAttribute.getInstance().getPenAttribute().getColor());
		mPenPaint.setFilterBitmap(true);
		if(mIsTextWrite){
			mPenPaint.setStrokeWidth(13);
		}else{
			if(ScrawlViewAttribute.getInstance().getPenAttribute().getAlpha() >= 255){
				mPenPaint.setMaskFilter(mBlur);
				mPenPaint.setAntiAlias(true);
				mPenPaint.setDither(true);
			}
			mPenPaint.setAlpha(ScrawlViewAttribute.getInstance().getPenAttribute().getAlpha());
			mPenPaint.setStrokeWidth(ScrawlViewAttribute.getInstance().getPenAttribute().getWidth());
		}
		// The thin 2 px blurred pen for laid-out handwriting is rebuilt with the current colour;
		// earlier history entries keep their own Paint objects.
		aWritePen = new Paint(Paint.DITHER_FLAG);
		aWritePen.setAntiAlias(true);
		aWritePen.setStyle(Paint.Style.STROKE);
		aWritePen.setStrokeJoin(Paint.Join.ROUND);
		aWritePen.setStrokeCap(Paint.Cap.ROUND);
		aWritePen.setStrokeWidth(2);
		aWritePen.setColor(ScrawlViewAttribute.getInstance().getPenAttribute().getColor());
		aWritePen.setMaskFilter(mBlur);
		aWritePen.setFilterBitmap(true);
		aWritePen.setDither(true);		
	}

	/**
	 * Index 0 clears handwriting and its histories, and index 1 clears drawings and theirs; either
	 * way the background is redrawn and the page is marked as not full.
	 */
	public void clear(boolean[] clears) {
		if(clears[0]){
			mTextCanvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), mXfermodePaint);
			_maxx = 5;
			_maxy = 45;
			mWriteUndoList.clear();
			mWriteRedoList.clear();
		}
		if(clears[1]){
			mPicCanvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), mXfermodePaint);
			mPicUndoList.clear();
			mPicRedoList.clear();
		}
		drawBackground(backGroundColor); 
		path = null;
		mIsWriteFull = false;
		mIsInRubber = false;
		setingPen();
		postInvalidate();
	}

	/**
	 * Wipes only the live ink layer; the strokes in mOneWrite remain.
	 */
	public void resetWrite() {
		Paint paint = new Paint();
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));//注意Mode.DST_OUT
		mTransCanvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), paint);
		postInvalidate();
	}

	/**
	 * One undo entry: the strokes, the Paint they were drawn with, a text flag and a width.
	 * toString is the text form that save writes.
	 */
	class DrawHis{
		
		private MyList<EachPath> eachPaths;
		private float width;

		public MyList<EachPath> getEachPaths() {
			return eachPaths;
		}

		public void setEachPaths(MyList<EachPath> eachPaths) {
			this.eachPaths = eachPaths;
		}

		public float getWidth() {
			return width;
		}

		public void setWidth(float width) {
			this.width = width;
		}

		public boolean isTextWrite() {
			return isTextWrite;
		}

		public void setTextWrite(boolean isTextWrite) {
			this.isTextWrite = isTextWrite;
		}

		private boolean isTextWrite;
		
		public DrawHis(Paint paint, MyList<EachPath> eachPaths, boolean isTextWrite, float width) {
			this.mCurPaint = paint;
			this.isTextWrite = isTextWrite;
			this.width = width;
			this.eachPaths = eachPaths;
		}

		public Paint getmCurPaint() {
			return mCurPaint;
		}

		public void setmCurPaint(Paint mCurPaint) {
			this.mCurPaint = mCurPaint;
		}

		private Paint mCurPaint;
		
		@Override
		public String toString() {
			return packageDatas(this, isTextWrite);
		}
	}

	/**
	 * An EachPath list that also carries the scaled bounding box set by dealWrite; clone copies
	 * these fields along with the element references.
	 */
	@SuppressWarnings("serial")
	class MyList<T> extends ArrayList<EachPath>{
		
		float minx;
		float miny;
		float maxx;
		float maxy;
		
		public float getMinx() {
			return minx;
		}
		public void setMinx(float minx) {
			this.minx = minx;
		}
		public float getMiny() {
			return miny;
		}
		public void setMiny(float miny) {
			this.miny = miny;
		}
		public float getMaxx() {
			return maxx;
		}
		public void setMaxx(float maxx) {
			this.maxx = maxx;
		}
		public float getMaxy() {
			return maxy;
		}
		public void setMaxy(float maxy) {
			this.maxy = maxy;
		}
		
		
	}

	/**
	 * Order matters: initOld fills the histories and the colour, the background is drawn next,
	 * then the writes are laid out again from the cursor start in saved order, and finally the
	 * drawing strokes are replayed.
	 */
	private void setExsistBitmap() {
		initOld();
		drawBackground(this.backGroundColor);

		if(mWriteUndoList != null && mWriteUndoList.size() > 0){
			for (DrawHis drawHis : mWriteUndoList) {
				MyList<EachPath>  oneWrite = drawHis.getEachPaths();
				drawPath(oneWrite, true, drawHis.getmCurPaint());
			}
			
		}
		if(mPicUndoList != null && mPicUndoList.size() > 0){
			for (DrawHis drawHis : mPicUndoList) {
				MyList<EachPath>  oneWrite = drawHis.getEachPaths();
				drawPath(oneWrite, false, drawHis.getmCurPaint());
			}
		}
	}

	private void initOld() {
		
		// With no base path, the page starts empty on white and the activity is not told about a
		// colour.
		if(mUrl == null){
			backGroundColor = Color.WHITE;
			return;
		}
		
		File file_write = new File(mUrl+WRITE_DATA_FIX);
		File file_pic = new File(mUrl+PIC_DATA_FIX);
		File file_background = new File(mUrl+BACK_GROUND_FIX);

		// Each line in the .PIC file is one stroke and becomes its own history entry.
		if(file_pic.exists()){
			BufferedReader br;
			try {
				br = new BufferedReader(new FileReader(file_pic));
				while (true) {
					String readLine = br.readLine();
					if (readLine == null){
						break;
					}else{
						initPicOld(readLine);
					}	
				}
				br.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// The .TEXT lines are grouped into writes at each "split" line; lines after the last
		// marker are not turned into a write, and save ends every write with one.
		if(file_write.exists()){
			BufferedReader br;
			try {
				List<String> oneWrite = new ArrayList<String>();
				br = new BufferedReader(new FileReader(file_write));
				while (true) {
					String readLine = br.readLine();
					if (readLine == null){
						break;
					}else{
						if(readLine.equals("split")){
							if(oneWrite != null && oneWrite.size() > 0){
								initWriteOld(oneWrite.toArray(new String[]{}));
								oneWrite = new ArrayList<String>();
							}
						}else{
							oneWrite.add(readLine);
						}
					}	
				}
				br.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if(file_background.exists()){
			BufferedReader br;
			try {
				br = new BufferedReader(new FileReader(file_background));
				while (true) {
					String readLine = br.readLine();
					if (readLine == null){
						break;
					}else{
						// If several lines are present, the last one sets the colour; a parse
						// failure falls back to white.
						this.backGroundColor = Integer.parseInt(readLine.trim());
					}	
				}
				br.close();
			} catch (Exception e) {
				e.printStackTrace();
				this.backGroundColor = Color.WHITE;
			}
		}else{
			this.backGroundColor = Color.WHITE;
		}
		
		((ScrawlActivity)context).setmCanvasColor(backGroundColor);
	}

	
	private void initWriteOld(String[] datas) {
		MyList<EachPath> aWrite = new MyList<ScrawlView.EachPath>();
		List<Object> list = null;
		
		for (String str : datas) {
			list = packageEachPath(str, true);
			// Lines that do not have five fields give null and are left out of the write.
			if(list!=null){
				EachPath eachPaths = (EachPath) list.get(0);
				aWrite.add(eachPaths);
			}
		}
		
		// the paint and flags of the last parsed stroke describe the whole write
		if(list != null && list.size() == 4){
			DrawHis drawHis = new DrawHis((Paint)list.get(1), aWrite, (Boolean)list.get(2),(Float) list.get(3));
			mWriteUndoList.add(drawHis);
		}
	}
	
	
	private void initPicOld(String datas) {
		MyList<EachPath> aWrite = new MyList<ScrawlView.EachPath>();
		// A line that does not parse still adds no history entry, because list is null.
		List<Object> list = packageEachPath(datas, false);
		if(list!=null ){
			EachPath eachPaths = (EachPath) list.get(0);
			aWrite.add(eachPaths);
		}
		
		if(list != null && list.size() == 4){
			DrawHis drawHis = new DrawHis((Paint)list.get(1), aWrite, (Boolean)list.get(2),(Float) list.get(3));
			mPicUndoList.add(drawHis);
		}
	}


	/**
	 * Parses one stroke line of the form down|moves|up|paint|width, where points are "x~y", moves
	 * are comma-separated, and paint is antialias~strokeWidth~color~alpha~xfermodeFlag. Returns
	 * [EachPath, Paint, Boolean, Float], or null when the line does not have exactly five fields.
	 */
	private List<Object> packageEachPath(String each, boolean isTxtWrite) {
		
		List<Object> list = new ArrayList<Object>();
		EachPath eachPath = new EachPath();
		String[] split = each.split("\\|");
		
		if( split != null && split.length == 5){
			float x = Float.parseFloat(split[0].split("~")[0]);
			float y = Float.parseFloat(split[0].split("~")[1]);
			Coord down = new Coord(x, y);
			List<Coord> moves = new ArrayList<ScrawlView.Coord>();
			for (String tmp : split[1].split(",")) {
				// A tap's empty moves field splits into one empty string, which fails this test,
				// so no move is added.
				if(tmp != null && tmp.split("~").length == 2){
					float _x = Float.parseFloat(tmp.split("~")[0]);
					float _y = Float.parseFloat(tmp.split("~")[1]);
					Coord coord = new Coord(_x, _y);
					moves.add(coord);
				}
			}
			float _upx = Float.parseFloat(split[2].split("~")[0]);
			float _upy = Float.parseFloat(split[2].split("~")[1]);
			Coord up = new Coord(_upx, _upy);
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
			if(split[3].split("~").length == 5){
				paint.setAntiAlias(Boolean.parseBoolean(split[3].split("~")[0]));
				paint.setStrokeWidth(Float.parseFloat(split[3].split("~")[1]));
				paint.setColor(Integer.parseInt(split[3].split("~")[2]));
				// setColor also sets the alpha, so the stored alpha is applied afterwards to
				// override it.
				paint.setAlpha(Integer.parseInt(split[3].split("~")[3]));
			}
			if(isTxtWrite){
				paint.setMaskFilter(mBlur);
			}
			// Any stored xfermode flag is reloaded as DST_OUT, the only mode the pens in this view
			// set.
			if(Boolean.parseBoolean(split[3].split("~")[4])){
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
			}
			eachPath.setDown(down);
			eachPath.setMove(moves);
			eachPath.setUp(up);
			list.add(eachPath);
			list.add(paint);
			list.add(isTxtWrite);
			list.add(Float.parseFloat(split[4]));
			return list;
		}
		
		return null;
	}

	public String save(String filePath, int meetingId) {
		String saveAsFileName = filePath+"_"+this.count;
		// Files go to <store>/scrawl/<meetingId>/<filePath>_<count> with the .TEXT, .PIC and
		// .BACKGROUNDCOLOR suffixes; the base path is returned, or null on any exception.
		String saveAs = Utils.getStorePath() + "scrawl/" +meetingId + "/"; 
		File file = new File(saveAs);
		if(!file.exists()){
			file.mkdirs();
		}
		BufferedWriter output = null;
		String info_file;
		try {
			info_file = saveAs+saveAsFileName;
			// This holds for any non-null list, so an empty history still replaces the old file
			// with an empty one.
			if(mWriteUndoList != null && mWriteUndoList.size() >= 0){
				File file2 = new File(info_file+WRITE_DATA_FIX);
				if (!file2.exists()) {
					file2.createNewFile();
				}else{
					boolean delete = file2.delete();
					if(delete){
						file2.createNewFile();
					}
				}
				output = new BufferedWriter(new FileWriter(file2));
				for (DrawHis drawHis : mWriteUndoList) {
					// Each write's stroke lines end with "\n", so "split" lands on a line of its
					// own, which is the marker initOld groups by.
					output.write(drawHis.toString()+"split"+"\n");
				}
				output.flush();
				output.close();
			}
			
			if(mPicUndoList != null && mPicUndoList.size() >= 0){
				File file2 = new File(info_file+PIC_DATA_FIX);
				if (!file2.exists()) {
					file2.createNewFile();
				}else{
					boolean delete = file2.delete();
					if(delete){
						file2.createNewFile();
					}
				}
				output = new BufferedWriter(new FileWriter(file2));	
				for (DrawHis eachPaths : mPicUndoList) {
					// Drawing entries need no separator because each holds a single stroke line.
					output.write(eachPaths.toString());
				}
				output.flush();
				output.close();
			}
			
			info_file = saveAs+saveAsFileName;
			File file2 = new File(info_file+BACK_GROUND_FIX);
			if(!file2.exists()){
				file2.createNewFile();
			}else{
				boolean delete = file2.delete();
				if(delete){
					file2.createNewFile();
				}
			}
			output = new BufferedWriter(new FileWriter(file2));
			output.write(backGroundColor+"");
			output.flush();
			output.close();
			
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// A failed write leaves its writer open; closing a closed one does nothing.
			try {
				if(output != null){
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		
		return info_file;
	}

	private String packageDatas(DrawHis drawHis,boolean isTxtWrite) {
		StringBuffer sb = new StringBuffer();
		Paint tmpPaint = drawHis.getmCurPaint();
		// A history entry without a paint serializes to null.
		if(tmpPaint == null){
			return null;
		}
		MyList<EachPath>  aWrite = drawHis.getEachPaths();
		for (int i = 0; i < aWrite.size(); i++) {
			EachPath eachPaths = aWrite.get(i);
			
			// Strokes missing a down, move list or up point are left out.
			if(eachPaths.getDown() != null && eachPaths.getMove() != null && eachPaths.getUp() != null){
				sb.append(packageData(eachPaths,tmpPaint,drawHis.getWidth()));
			}
		}
		return sb.toString();
	}

	private String packageData(EachPath eachPaths, Paint tmpPaint, float width) {
		
		StringBuffer sb = new StringBuffer();
		
		sb.append(eachPaths.getDown().getX()+"~"+eachPaths.getDown().getY()).append("|");
		List<Coord> move = eachPaths.getMove();
		for (int j = 0; j < move.size(); j++) {
			Coord coord = move.get(j);
			// The last move ends the field with "|" and the others are separated by commas, so two
			// moves give "1.0~2.0,3.0~4.0|".
			if(j == move.size()-1){
				sb.append(coord.getX()+"~"+coord.getY()).append("|");
			}else{
				sb.append(coord.getX()+"~"+coord.getY()).append(",");
			}
		}
		// A tap has no moves; its moves field stays, empty, so the line keeps its five fields.
		if(move.size() == 0){
			sb.append("|");
		}
		
		sb.append(eachPaths.getUp().getX()+"~"+eachPaths.getUp().getY()).append("|");
		
		if(tmpPaint.isAntiAlias()){
			sb.append("true~");
		}else{
			sb.append("false~");
		}
		sb.append(tmpPaint.getStrokeWidth()+"~");
		sb.append(tmpPaint.getColor()+"~");
		sb.append(tmpPaint.getAlpha()+"~");
		if(tmpPaint.getXfermode() != null){
			sb.append("true|");
		}else{
			sb.append("false|");
		}
		sb.append(width+"");
		sb.append("\n");
		
		return sb.toString();
	}

	
	public void finalized() {
		// The interrupt ends the timer loop, either through the isInterrupted check or through the
		// sleep's exception.
		mTimeCountThread.interrupt();
		recyle();
		mDrawPathHis.clear();
		mWriteUndoList.clear();
		mWriteRedoList.clear();
		mPicUndoList.clear();
		mPicRedoList.clear();
		mOneWrite.clear();
		mOnePic.clear();
	}
	
	/**
	 * Flattens the canvas colour and the four layers into a JPEG at quality 100 at
	 * <store>/scrawl/<url>_<count>.jpg. Returns that path, or null if writing fails.
	 */
	public String exportAndSave(String url){

		String path = null;
		String saveAsFileName = url+"_"+this.count;
		String saveAs = Utils.getStorePath() + "scrawl/";
		
		mExportBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		mExportCanvas = new Canvas(mExportBitmap);
		mExportCanvas.drawColor(ScrawlViewAttribute.getInstance().getCanvasAttribute().getColor());
		mExportCanvas.drawBitmap(mBackgroundBitmap, 0, 0, mBitmapPaint);
		mExportCanvas.drawBitmap(mTextBitmap, 0, 0, mBitmapPaint);
		mExportCanvas.drawBitmap(mPicBitmap, 0, 0, mBitmapPaint);
		mExportCanvas.drawBitmap(mTransBitmap, 0, 0, mBitmapPaint);
		// The save and restore pair comes after all drawing, so it leaves the pixels unchanged.
		mExportCanvas.save(Canvas.ALL_SAVE_FLAG);
        mExportCanvas.restore(); 
        
        File file = new File(saveAs);
		if(!file.exists()){
			file.mkdirs();
		}
		FileOutputStream fos = null;
		try {
			String picFile = saveAs+saveAsFileName+PIC_FIX;
			File isExsits = new File(picFile);
			if (!isExsits.exists()) {
				isExsits.createNewFile();
			}else{
				boolean delete = isExsits.delete();
				if(delete){
					isExsits.createNewFile();
				}
			}
			fos = new FileOutputStream(picFile);
			mExportBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
			path = picFile;
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			// The export bitmap and canvas are dropped whether or not the write succeeded.
			mExportBitmap = null;
			mExportCanvas = null;
		}
        return path;
	}

	public int getmMeetingId() {
		return mMeetingId;
	}

	public void setmMeetingId(int mMeetingId) {
		this.mMeetingId = mMeetingId;
	}

	
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
