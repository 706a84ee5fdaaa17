/*
 * Hosts a meeting's handwriting pages, one ScrawlView per page number from 1 to 5, and shows
 * exactly one of them at a time inside a frame. Each page's saved image URI is looked up through
 * PicInfoDao before its view is created, and a numbered bar at the bottom swaps the current view
 * in and out. Toolbar buttons open drop-down popups that write pen and rubber settings into the
 * shared ScrawlViewAttribute singleton, or that undo, redo or clear layers of the current page.
 * The back key and the return button save every existing page through PicInfoDao, finalize the
 * views and finish. The popups must be built in onCreate before any tool is used, and onResume
 * rebuilds the page bar from the stored page count.
 */
package com.callenia.meetingnotepad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.callenia.meetingnotepad.bean.PicInfo;
import com.callenia.meetingnotepad.consts.MeetingConst;
import com.callenia.meetingnotepad.dao.PicInfoDao;
import com.callenia.meetingnotepad.utils.Utils;
import com.callenia.meetingnotepad.views.ScrawlView;
import com.callenia.meetingnotepad.views.attribute.ScrawlViewAttribute;

import java.util.ArrayList;
import java.util.List;

public class ScrawlActivity extends Activity {

	/**
	 * Log tag; onCreate uses it to log the meeting id and title read from the intent.
	 */
	private static final String tag = "ScrawlActivity";
	
	private LayoutInflater inflater;
	/**
	 * The frame holds only the current page's ScrawlView, because each page switch removes all of
	 * its children before adding the new one.
	 */
	private FrameLayout mFrameLayout;
	/**
	 * Container for the numbered page buttons, rebuilt by layoutBottom.
	 */
	private LinearLayout mLinearLayout;

	
	/**
	 * Each tool keeps its inflated content view next to its popup, so the show methods can find
	 * the option labels inside that content later.
	 */
	private View mPenLayout;
	private PopupWindow mPenSetMenu;
	
	/**
	 * Undo, redo and clear each inflate their own copy of the same layout, so their option labels
	 * and listeners stay separate.
	 */
	private View mUndoLayout;
	private PopupWindow mUndoSetMenu;
	
	private View mRedoLayout;
	private PopupWindow mRedoSetMenu;
	
	private View mClearLayout;
	private PopupWindow mClearSetMenu;
	
	private View mRuberLayout;
	private PopupWindow mRuberSetMenu;
	
	private ImageView mPenBtn;
	private ImageView mRubberBtn;
	private ImageView mRedoBtn;
	private ImageView mUndoBtn;
	private ImageView mClearBtn;
	private ImageView mTxtOrPicBtn;
	
	private TextView mPenTv;
	private TextView mRubberTv;
	private TextView mUndoTv;
	private TextView mRedoTv;
	private TextView mClearTv;
	private TextView mTxtOrPicTv;
	private ImageView imageViewRtnBtn;
	
	/**
	 * Background of the highlighted page button; the next color is the background of the other
	 * page buttons.
	 */
	private final String mTvClickedColor = "#A2A2A2";
	private final String mTvNoClickColor = "#666666";
	/**
	 * Page number now on screen; PageOnClickListener compares it with the tapped page and ignores
	 * a tap on the page already shown. It starts at 1 to match the page that onCreate attaches.
	 */
	private int mpage = 1;
	
	/**
	 * Current page, always one of scrawlView1 to scrawlView5 or null; pen, rubber, undo, redo,
	 * clear and background calls go to this view.
	 */
	private ScrawlView scrawlView;
	/**
	 * Page views by number, created lazily and kept while the activity lives, so switching back to
	 * a page reuses its view with its drawing.
	 */
	private ScrawlView scrawlView1;
	private ScrawlView scrawlView2;
	private ScrawlView scrawlView3;
	private ScrawlView scrawlView4;
	private ScrawlView scrawlView5;
	
	/**
	 * Every page button made by layoutBottom; PageOnClickListener greys each entry before it
	 * highlights the tapped one.
	 */
	private List<TextView> mTextViewList = new ArrayList<TextView>();
	
	/**
	 * Each tool flips its own flag per click, so one click opens the popup and the next one closes
	 * it. dismissPopMenu resets the flag of each popup it closes.
	 */
	private boolean penShow = false;
	private boolean redoShow = false;
	private boolean undoShow = false;
	private boolean clearShow = false;
	private boolean ruberShow = false;
	
	/**
	 * Alpha of the translucent pen; a solid pen uses 0xFF, and showPenMenu ticks the translucent
	 * option when the pen alpha equals this value.
	 */
	private int Alpha = 40;
	
	/**
	 * Page count read from the intent, then replaced in onResume by the number of rows the DAO
	 * reports for the meeting.
	 */
	private int initPages;
	/**
	 * Defaults to 0 when the intent has no extras, and that 0 is then used for every query and
	 * save.
	 */
	private int mMeetingId;
	private String mMeetingTitle;
	
	/**
	 * True while the page writes text; in that mode the rubber button and label are hidden.
	 */
	private boolean mIsText = true;
	/**
	 * Set when a rubber width is chosen, and cleared by setTxtOrPicBtn.
	 */
	private boolean mIsRubber;
	/**
	 * Layer choices of the last clear, undo or redo: the textLayer option sends {true, false,
	 * false}, the scrawlLayer option {false, true, false}, and the all option {true, true, true}.
	 */
	private boolean[] mClearFlags = new boolean[3];
	private boolean[] mUndoFlags = new boolean[3];
	private boolean[] mRedoFlags = new boolean[3];
	/**
	 * Number of page buttons; the canvas dialog sets 1, 3 or 5, while onResume sets the stored row
	 * count.
	 */
	private int mCanvasSize = 1;
	/**
	 * Stays 0 until a preset color is chosen in the canvas dialog or set through setmCanvasColor.
	 */
	private int mCanvasColor = 0;
	
	/**
	 * Saved image URI of each page, null when the query finds no row; passed to the ScrawlView
	 * constructor when that page's view is created.
	 */
	private String mUrl1;
	private String mUrl2;
	private String mUrl3;
	private String mUrl4;
	private String mUrl5;
	
	/**
	 * Page whose button layoutBottom highlights; page switches update it so that a rebuilt bar
	 * keeps the same highlight.
	 */
	private int curBottonBtn = 1;
	
	/**
	 * Inflates each popup's content once and wraps it in a PopupWindow sized to its content; the
	 * show methods and dismissPopMenu depend on these fields, so this runs first in onCreate.
	 */
	private void initMenu(){
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		mPenLayout = inflater.inflate(R.layout.activity_pen_set, null);
		mPenSetMenu = new PopupWindow(mPenLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		mUndoLayout = inflater.inflate(R.layout.activity_other_set, null);
		mUndoSetMenu  = new PopupWindow(mUndoLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		mRedoLayout = inflater.inflate(R.layout.activity_other_set, null);
		mRedoSetMenu  = new PopupWindow(mRedoLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		mClearLayout = inflater.inflate(R.layout.activity_other_set, null);
		mClearSetMenu  = new PopupWindow(mClearLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		mRuberLayout = inflater.inflate(R.layout.activity_rubber_set, null);
		mRuberSetMenu = new PopupWindow(mRuberLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * Reads the meeting id, title and page count from the intent, looks up each page's saved URI,
	 * and attaches page 1 as the current view. The page bar is not built here; onResume builds it
	 * right after.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_scrwal);
		
    	// Popups must exist before setting() wires the tool buttons, since setTxtOrPicBtn already
    	// calls dismissPopMenu.
    	initMenu();
    	
    	returnPre();
    	
    	
    	mPenTv = (TextView) findViewById(R.id.tools_pen_tv_id);
    	mRubberTv = (TextView) findViewById(R.id.tools_rubber_tv_id);
    	mUndoTv = (TextView) findViewById(R.id.tools_del_tv_id);
    	mRedoTv = (TextView) findViewById(R.id.tools_redo_tv_id);
    	mClearTv = (TextView) findViewById(R.id.tools_clear_tv_id);
    	mTxtOrPicTv = (TextView) findViewById(R.id.tools_text_or_pic_tv_id);
    	
    	mPenBtn = (ImageView) findViewById(R.id.tools_pen_id);
    	mRubberBtn = (ImageView) findViewById(R.id.tools_rubber_id);
    	mRedoBtn = (ImageView) findViewById(R.id.tools_redo_id);
    	mUndoBtn = (ImageView) findViewById(R.id.tools_del_id);
    	mClearBtn = (ImageView) findViewById(R.id.tools_clear_id);
    	mTxtOrPicBtn = (ImageView) findViewById(R.id.tools_text_or_pic_id);
    	
    	// Text mode is the start state, so the rubber tool starts hidden; setTxtOrPicBtn shows it
    	// when scrawl mode is chosen.
    	mRubberBtn.setVisibility(View.GONE);
    	mRubberTv.setVisibility(View.GONE);
    	
    	mFrameLayout = (FrameLayout) findViewById(R.id.scrawl_frame_layout_id);
    	mLinearLayout = (LinearLayout) findViewById(R.id.scrawl_pages_id);
    	
    	// The extras must be read before the URI queries, because queryExsist filters by
    	// mMeetingId.
    	if (getIntent() != null && getIntent().getExtras() != null) {
    		initPages = getIntent().getExtras().getInt("SCRAWL_PAGES");
    		mMeetingTitle = getIntent().getExtras().getString("MEETING_TITLE");
    		mMeetingId = getIntent().getExtras().getInt("MEETING_ID");
    	}
    	Log.d(tag, "you get meeting id = " + mMeetingId + "---" + "and title=" + mMeetingTitle);
    	// A null result means the page has no saved image and its view is built without one.
    	mUrl1 = queryExsist(1);
    	mUrl2 = queryExsist(2);
    	mUrl3 = queryExsist(3);
    	mUrl4 = queryExsist(4);
    	mUrl5 = queryExsist(5);
    	
    	// On a fresh activity this field is always null, so page 1 is created here and becomes the
    	// current view.
    	if (scrawlView1 == null) {
    		scrawlView1 = new ScrawlView(this, mUrl1, 1);
    		scrawlView = scrawlView1;
		}
    	
    	mFrameLayout.removeAllViews();
    	mFrameLayout.addView(scrawlView);
    	
    	// Pushes the current pen and text mode into page 1 and registers the toolbar listeners.
    	setting();
	}

	/**
	 * Wires the return button to the same save-then-close sequence as the back key.
	 */
	private void returnPre(){
		imageViewRtnBtn = (ImageView) findViewById(R.id.return_btn);
		imageViewRtnBtn.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// change background
				v.setBackgroundColor(Color.WHITE);
				// saveAll must run before finalized, because finalized nulls the page fields and
				// saveAll skips null ones, which would leave nothing to save.
				saveAll();
				dismissPopMenu();
				Toast.makeText(ScrawlActivity.this, "自动保存成功.", 1000).show();
				finalized();
				finish();
			}
		});
		
	}
	
	/**
	 * Fills in any page URI that is still null, then sets the page count to the DAO's count of
	 * rows for this meeting and rebuilds the bar. For a count of 3 the bar gets buttons 1 to 3 and
	 * views 2 and 3 are created if missing; for a count of 0 the loop in layoutBottom does not run
	 * and the bar stays empty.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
    	// Only null URIs are queried again, so a URI already found is kept.
    	if (mUrl1 == null)
    		mUrl1 = queryExsist(1);
    	
    	if (mUrl2 == null)
    		mUrl2 = queryExsist(2);
    	
    	if (mUrl3 == null)
    		mUrl3 = queryExsist(3);
    	
    	if (mUrl4 == null)
    		mUrl4 = queryExsist(4);
    	
    	if (mUrl5 == null)
    		mUrl5 = queryExsist(5);
    	
    	// A new DAO is opened for the count and closed right after.
    	PicInfoDao dao = new PicInfoDao(this);
    	initPages = dao.retCountByMeetId(mMeetingId);
    	mCanvasSize = initPages;
    	dao.closeDb();
    	
		layoutBottom();
	}

	/**
	 * Pages that the back key or the return button did not finalize, as after the 返回 menu item,
	 * are finalized here, which also ends their timers.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		finalized();
		
		// Nulls the fields whether or not finalized already did, so no page view stays referenced
		// after destroy.
		scrawlView1 = null;
		scrawlView2 = null;
		scrawlView3 = null;
		scrawlView4 = null;
		scrawlView5 = null;
		scrawlView = null;
	}

	/**
	 * Adds one item per text in the menu constants, with the icon at the same index.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		for (int i = 0; i < MeetingConst.Menu.SCRAWL_ACTIVITY_MENU_TEXT.length; i++) {
			// Item ids start at Menu.FIRST + 1, so the text at index i gets id Menu.FIRST + i + 1,
			// the values that onOptionsItemSelected switches on; the shared order of 1 keeps the
			// items in insertion order.
			menu.add(Menu.NONE, Menu.FIRST + i + 1, 1, MeetingConst.Menu.SCRAWL_ACTIVITY_MENU_TEXT[i]).setIcon(
					MeetingConst.Menu.SCRAWL_ACTIVITY_MENU_ICON[i]);
		}
	
		return true;
	}
	
	/**
	 * Dispatches the six menu ids. Only the second item saves; the first one finishes without
	 * saving, and onDestroy then finalizes the pages.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST + 1:
			finish();
			
			break;
		// Saves every page without leaving the activity, so the views stay usable.
		case Menu.FIRST + 2:
			saveAll();
			Toast.makeText(this, "保存成功.", 1000).show();
			
			break;
		// Opens the canvas dialog, which can change the page count and the current page's
		// background.
		case Menu.FIRST + 3:
			setCanvase();
			
			break;
		case Menu.FIRST + 4:
			AlertDialog.Builder aboutBuilder = new AlertDialog.Builder(this);
			aboutBuilder.setIcon(R.drawable.m_2_action_about);
			aboutBuilder.setTitle("关于E本会议软件");
			aboutBuilder.setView(Utils.getAboutImageView(this));
			aboutBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			aboutBuilder.create().show();
			
			break;
		case Menu.FIRST + 5:
			AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
			helpBuilder.setIcon(R.drawable.m_2_action_help);
			helpBuilder.setTitle("帮助");
			helpBuilder.setMessage(R.string.help_scrawl);
			helpBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			helpBuilder.create().show();
			
			break;
		case Menu.FIRST + 6:
			startActivity(Intent.createChooser(Utils.getFBEmailIntent(), "E本会议感谢您的建议!"));
			
			break;

		default:
			break;
		}
		
		// Returns false for handled items too.
		return false;
	}
	
	/**
	 * The back key saves, closes the popups, finalizes and finishes; returning true consumes the
	 * key so the default back handling does not also run. Other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveAll();
			dismissPopMenu();
    		Toast.makeText(this, "自动保存成功.", 1000).show();
			finalized();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Closes every popup that is showing, so that at most one is open after a tool click. A popup
	 * closed here has its show flag reset, so the next click on its tool opens it again.
	 */
	public void dismissPopMenu(){
		if(mPenSetMenu != null && mPenSetMenu.isShowing()){
			mPenSetMenu.dismiss();
			penShow = false;
		}
		if(mUndoSetMenu != null && mUndoSetMenu.isShowing()){
			mUndoSetMenu.dismiss();
			undoShow = false;
		}
		if(mRedoSetMenu != null && mRedoSetMenu.isShowing()){
			mRedoSetMenu.dismiss();
			redoShow = false;
		}
		if(mClearSetMenu != null && mClearSetMenu.isShowing()){
			mClearSetMenu.dismiss();
			clearShow = false;
		}
		if(mRuberSetMenu != null && mRuberSetMenu.isShowing()){
			mRuberSetMenu.dismiss();
			ruberShow = false;
		}
	}
	
	/**
	 * Finalizes the current view and each page view, then nulls each field. A second call, as from
	 * onDestroy after the back key, finds every field null and does nothing.
	 */
	private void finalized() {
		// scrawlView refers to one of the page views, so that view's finalized is reached through
		// both fields.
		if (scrawlView != null) {
			scrawlView.finalized();
			scrawlView = null;
		}
		
		if (scrawlView1 != null) {
			scrawlView1.finalized();
			scrawlView1 = null;
		}
		
		if (scrawlView2 != null) {
			scrawlView2.finalized();
			scrawlView2 = null;
		}
		
		if (scrawlView3 != null) {
			scrawlView3.finalized();
			scrawlView3 = null;
		}
		
		if (scrawlView4 != null) {
			scrawlView4.finalized();
			scrawlView4 = null;
		}
		
		if (scrawlView5 != null) {
			scrawlView5.finalized();
			scrawlView5 = null;
		}
	}
	
	/**
	 * Saves each existing page view and passes the results to the DAO in one array, slot 0 for
	 * page 1 through slot 4 for page 5. A slot stays null when its page has no view or its save
	 * returns null, so the DAO gets an array that can have null slots.
	 */
	private void saveAll() {
		// Each saved page is recorded with type "U" and its page number as a string, the same type
		// and page that queryExsist looks up.
		PicInfo[] picInfos = new PicInfo[5];
		String uri = null;
		PicInfoDao dao = new PicInfoDao(this);
		
		if (scrawlView1 != null) {
			uri = scrawlView1.save(mMeetingTitle, mMeetingId);
			if (uri != null)
				picInfos[0] = new PicInfo(0, mMeetingId, mMeetingTitle, uri, "U", "1", null);
		}
		
		if (scrawlView2 != null) {
			uri = scrawlView2.save(mMeetingTitle, mMeetingId);
			if (uri != null)
				picInfos[1] = new PicInfo(0, mMeetingId, mMeetingTitle, uri, "U", "2", null);
		}
		
		if (scrawlView3 != null) {
			uri = scrawlView3.save(mMeetingTitle, mMeetingId);
			if (uri != null)
				picInfos[2] = new PicInfo(0, mMeetingId, mMeetingTitle, uri, "U", "3", null);
		}

		if (scrawlView4 != null) {
			uri = scrawlView4.save(mMeetingTitle, mMeetingId);
			if (uri != null)
				picInfos[3] = new PicInfo(0, mMeetingId, mMeetingTitle, uri, "U", "4", null);
		}
		
		if (scrawlView5 != null) {
			uri = scrawlView5.save(mMeetingTitle, mMeetingId);
			if (uri != null)
				picInfos[4] = new PicInfo(0, mMeetingId, mMeetingTitle, uri, "U", "5", null);
		}
		
		// notify dao update or insert
		try {
			// A failed save is printed and swallowed, so callers go on to finalize and finish; the
			// database is closed on success and on failure.
			dao.save(picInfos);
			dao.closeDb();
		} catch (Exception e) {
			e.printStackTrace();
			dao.closeDb();
			dao = null;
		} finally {
			if (dao != null) {
				dao.closeDb();
			}
		}
	}

	/**
	 * Returns the saved image URI of one page of this meeting, or null when the cursor is null or
	 * has no rows.
	 */
	private String queryExsist(int page) {
		PicInfoDao dao = new PicInfoDao(this);
		Cursor cursor = dao.queryCursor("U", mMeetingId, page);
		
		if (cursor == null) {
			dao.closeDb();
			return null;
		} else {
			String uri = null;
			cursor.moveToFirst();
			// On an empty cursor moveToFirst leaves it after the last row, so the loop does not
			// run and null is returned. With several rows the loop keeps overwriting uri, so the
			// last row's URL wins.
			while ((cursor != null) && !cursor.isAfterLast()) {
				uri = cursor.getString(cursor.getColumnIndex(MeetingConst.MPicInfoTableCol.M_PIC_URL));
				
				cursor.moveToNext();
			}
			cursor.close();
			dao.closeDb();
			// The cursor and the database are both closed before returning, on both branches.
			return uri;
		}
	}

	private void popWindow(int layoutId){
		
		LayoutInflater inflaters = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		inflaters.inflate(layoutId, null);
	}
	
	/**
	 * Toggles the pen popup: the first click opens it and the next one closes it. Example: penShow
	 * false becomes true, dismissPopMenu finds no pen popup showing and leaves the flag, and the
	 * popup opens; on the next click the flag becomes false, dismissPopMenu closes the popup, and
	 * the else branch has nothing left to close.
	 */
	private void clickPen(View v){
		penShow = !penShow;
		
		mPenTv.setTextColor(Color.WHITE);
		mRubberTv.setTextColor(Color.BLACK);
		mUndoTv.setTextColor(Color.BLACK);
    	mRedoTv.setTextColor(Color.BLACK);
    	mClearTv.setTextColor(Color.BLACK);
    	mTxtOrPicTv.setTextColor(Color.BLACK);
		
		// Closing every popup here keeps at most one open, and it resets the flag of any other
		// tool, so that tool's next click opens its popup again.
		dismissPopMenu();
		
		if(penShow){
			showPenMenu(v);
	    }else{
	    	if(mPenSetMenu != null && mPenSetMenu.isShowing()){
					mPenSetMenu.dismiss();
			}
	    }
	}
	
	/**
	 * Same toggle as clickPen for the redo popup; redo is menu 2 in showOtherMenu.
	 */
	private void clickRedo(View v){
		redoShow = !redoShow;
		
		mPenTv.setTextColor(Color.BLACK);
		mRubberTv.setTextColor(Color.BLACK);
		mRedoTv.setTextColor(Color.WHITE);
		mUndoTv.setTextColor(Color.BLACK);
		mClearTv.setTextColor(Color.BLACK);
    	mTxtOrPicTv.setTextColor(Color.BLACK);
		
		dismissPopMenu();
		
		if(redoShow){
			showOtherMenu(2,v);
	    }else{
	    	if(mRedoSetMenu != null && mRedoSetMenu.isShowing()){
					mRedoSetMenu.dismiss();
			}
	    }
	}
	
	/**
	 * Same toggle for the undo popup, which is menu 1 in showOtherMenu.
	 */
	private void clickUndo(View v){
		undoShow = !undoShow;
		
		mPenTv.setTextColor(Color.BLACK);
		mRubberTv.setTextColor(Color.BLACK);
		mUndoTv.setTextColor(Color.WHITE);
		mRedoTv.setTextColor(Color.BLACK);
		mClearTv.setTextColor(Color.BLACK);
    	mTxtOrPicTv.setTextColor(Color.BLACK);
		
		dismissPopMenu();
		
		if(undoShow){
			showOtherMenu(1,v);
		}else{
			if(mUndoSetMenu != null && mUndoSetMenu.isShowing()){
				mUndoSetMenu.dismiss();
			}
		}
	}
	
	/**
	 * Same toggle for the clear popup, which is menu 3 in showOtherMenu.
	 */
	private void clickClear(View v){
		clearShow = !clearShow;
		
		mPenTv.setTextColor(Color.BLACK);
		mRubberTv.setTextColor(Color.BLACK);
		mUndoTv.setTextColor(Color.BLACK);
		mRedoTv.setTextColor(Color.BLACK);
		mClearTv.setTextColor(Color.WHITE);
    	mTxtOrPicTv.setTextColor(Color.BLACK);
		
		dismissPopMenu();
		
		if(clearShow){
			showOtherMenu(3,v);
		}else{
			if(mClearSetMenu != null && mClearSetMenu.isShowing()){
				mClearSetMenu.dismiss();
			}
		}
	}
	
	/**
	 * Same toggle for the rubber width popup; the rubber button is only visible outside text mode.
	 */
	private void clickRuber(View v){
		ruberShow = !ruberShow;
		
		mPenTv.setTextColor(Color.BLACK);
		mRubberTv.setTextColor(Color.WHITE);
		mUndoTv.setTextColor(Color.BLACK);
		mRedoTv.setTextColor(Color.BLACK);
		mClearTv.setTextColor(Color.BLACK);
    	mTxtOrPicTv.setTextColor(Color.BLACK);
		
		dismissPopMenu();
		
		if(ruberShow){
			showRubberMenu(v);
		}else{
			if(mRuberSetMenu != null && mRuberSetMenu.isShowing()){
				mRuberSetMenu.dismiss();
			}
		}
	}
	
	
	/**
	 * Runs after each page switch: it pushes the shared pen settings and the text or scrawl mode
	 * into the newly shown view, then registers the toolbar listeners. Each setOn...Listener call
	 * replaces the earlier listener, so repeated calls do not stack handlers.
	 */
	private void setting() {
		// setTxtOrPicBtn is called without toggling mIsText, so it re-applies the current mode and
		// also highlights the mode label.
		if (scrawlView != null) {
			scrawlView.notifyPenArrtibuteChange();
			setTxtOrPicBtn();
		}
		if (mIsRubber && scrawlView != null) {
			scrawlView.notifyRubberArrtibuteChange();
		}
		
		// Unlike the other tools, the pen button and label react to touch events: each event they
		// receive calls clickPen, and returning false leaves the event unconsumed.
		mPenBtn.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				clickPen(mPenBtn);
				
				return false;
			}
		});
		
		mPenTv.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				clickPen(mPenBtn);
				
				return false;
			}
		});
		// The other tools use click listeners; the undo, redo and clear labels pass their tool's
		// button, so the popup drops down under the button either way.
		mRubberBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickRuber(v);
			}
		});
		mRubberTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickRuber(v);
			}
		});
		mUndoBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickUndo(v);
			}
		});
		mUndoTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickUndo(mUndoBtn);
			}
		});
		mRedoBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickRedo(mRedoBtn);
			}
		});
		mRedoTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickRedo(mRedoBtn);
			}
		});
		mClearBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickClear(mClearBtn);
			}
		});
		mClearTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickClear(mClearBtn);
			}
		});
		mTxtOrPicBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mIsText = !mIsText;
				
				setTxtOrPicBtn();
			}
		});
	}

	/**
	 * Applies mIsText to the toolbar and to the current page. Example: a tap changes mIsText from
	 * true to false, so the rubber button and label appear, the mode label and icon switch, and
	 * the view is told to write scrawl rather than text.
	 */
	private void setTxtOrPicBtn() {
		dismissPopMenu();
		mPenTv.setTextColor(Color.BLACK);
    	mRubberTv.setTextColor(Color.BLACK);
    	mUndoTv.setTextColor(Color.BLACK);
    	mRedoTv.setTextColor(Color.BLACK);
    	mClearTv.setTextColor(Color.BLACK);
    	mTxtOrPicTv.setTextColor(Color.WHITE);
		if (mIsText) {
			mRubberBtn.setVisibility(View.GONE);
	    	mRubberTv.setVisibility(View.GONE);
	    	mTxtOrPicTv.setText("文字");
			mTxtOrPicBtn.setImageResource(R.drawable.m_10_device_access_brightness_auto);
		} else {
			mRubberBtn.setVisibility(View.VISIBLE);
	    	mRubberTv.setVisibility(View.VISIBLE);
			mTxtOrPicTv.setText("涂鸦");
			mTxtOrPicBtn.setImageResource(R.drawable.m_8_images_crop);
		}
		
		if (scrawlView != null) {
			scrawlView.notifyTextOrPicWrite(mIsText);
		}
		// Switching mode clears the rubber flag, so a rubber choice made before the switch is not
		// re-applied by setting().
		mIsRubber = false;
	}

	
	/**
	 * Opens the undo (1), redo (2) or clear (3) popup under the given view; any other value shows
	 * nothing. Each opening looks up the three option labels again and gives them new listeners
	 * that act on whatever page is current when they are tapped.
	 */
	private void showOtherMenu(int curbtn,View v){
		// Clear asks for confirmation in a dialog; undo and redo act at once.
		if(curbtn == 3){
			mClearSetMenu.showAsDropDown(v);
			final TextView textLayer = (TextView) mClearLayout.findViewById(R.id.othre_set_tv_id_1);
			final TextView scrawlLayer = (TextView) mClearLayout.findViewById(R.id.othre_set_tv_id_2);
			final TextView allLayer = (TextView) mClearLayout.findViewById(R.id.othre_set_tv_id_all);
			
			textLayer.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					dismissPopMenu();
					// The flags are stored before the dialog is shown, and the confirm handler
					// reads the field when it is tapped, so it uses the flags of the last option
					// chosen.
					mClearFlags = new boolean[] {true, false, false};
					AlertDialog.Builder builder = new AlertDialog.Builder(ScrawlActivity.this);
					builder.setIcon(R.drawable.m_11_alerts_and_states_warning);
					builder.setTitle("提醒");
					builder.setMessage("此操作不可恢复哦!确定清理文字图层吗？");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int whichButton) {
							// Cancel does nothing, so the page is only cleared through this
							// confirm handler.
							scrawlView.clear(mClearFlags);
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
					builder.create().show();
				}
			});
			scrawlLayer.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					mClearFlags = new boolean[] {false, true, false};
					dismissPopMenu();
					AlertDialog.Builder builder = new AlertDialog.Builder(ScrawlActivity.this);
					builder.setIcon(R.drawable.m_11_alerts_and_states_warning);
					builder.setTitle("提醒");
					builder.setMessage("此操作不可恢复哦!确定清理文字图层吗？");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int whichButton) {
							scrawlView.clear(mClearFlags);
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
					builder.create().show();
				}
			});
			allLayer.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					mClearFlags = new boolean[] {true, true, true};
					dismissPopMenu();
					
					AlertDialog.Builder builder = new AlertDialog.Builder(ScrawlActivity.this);
					builder.setIcon(R.drawable.m_11_alerts_and_states_warning);
					builder.setTitle("提醒");
					builder.setMessage("此操作不可恢复哦!确定清理文字图层吗？");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int whichButton) {
							scrawlView.clear(mClearFlags);
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
					builder.create().show();
				}
			});
		}else if(curbtn == 2){
			// Redo acts on the current page at once and then closes the popup.
			mRedoSetMenu.showAsDropDown(v);
			final TextView textLayer2 = (TextView) mRedoLayout.findViewById(R.id.othre_set_tv_id_1);
			final TextView scrawlLayer2 = (TextView) mRedoLayout.findViewById(R.id.othre_set_tv_id_2);
			final TextView allLayer2 = (TextView) mRedoLayout.findViewById(R.id.othre_set_tv_id_all);
			
			textLayer2.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					// Only the text layer flag is set; the scrawl option sets only the second flag
					// and the all option sets all three.
					mRedoFlags = new boolean[] {true, false, false};
					scrawlView.redo(mRedoFlags);
					
					dismissPopMenu();
				}
			});
			scrawlLayer2.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					mRedoFlags = new boolean[] {false, true, false};
					scrawlView.redo(mRedoFlags);
					
					dismissPopMenu();
				}
			});
			allLayer2.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					mRedoFlags = new boolean[] {true, true, true};
					scrawlView.redo(mRedoFlags);
					
					dismissPopMenu();
				}
			});
		}else if(curbtn == 1){
			// Undo uses the same three options and flag patterns as redo.
			mUndoSetMenu.showAsDropDown(v);
			final TextView textLayer1 = (TextView) mUndoLayout.findViewById(R.id.othre_set_tv_id_1);
			final TextView scrawlLayer1 = (TextView) mUndoLayout.findViewById(R.id.othre_set_tv_id_2);
			final TextView allLayer1 = (TextView) mUndoLayout.findViewById(R.id.othre_set_tv_id_all);
			
			textLayer1.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					mUndoFlags = new boolean[] {true, false, false};
					scrawlView.undo(mUndoFlags);
					
					dismissPopMenu();
				}
			});
			scrawlLayer1.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					mUndoFlags = new boolean[] {false, true, false};
					scrawlView.undo(mUndoFlags);
					
					dismissPopMenu();
				}
			});
			allLayer1.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					mUndoFlags = new boolean[] {true, true, true};
					scrawlView.undo(mUndoFlags);
					
					dismissPopMenu();
				}
			});
		}
	}
	
	/**
	 * Sets the canvas color that setCanvase uses to decide which color option to tick.
	 */
	public void setmCanvasColor(int mCanvasColor) {
		this.mCanvasColor = mCanvasColor;
	}
	
	/**
	 * Rebuilds the page bar with one numbered button per page up to mCanvasSize, and creates each
	 * listed page's view if it is missing without attaching it. Only pages 1 to 5 have view
	 * fields, so for a larger count the switch falls to default and those buttons have no view.
	 */
	private void layoutBottom() {
		mLinearLayout.setGravity(Gravity.CENTER);
		// Old buttons are removed before new ones are added, so a rebuild does not duplicate the
		// bar.
		mLinearLayout.removeAllViews();
		
		for (int i = 1; i <= mCanvasSize; i++) {
			
			TextView tv = new TextView(this);
			// An empty spacer with a minimum width of 10 goes after each button to keep a gap
			// between buttons.
			TextView textView = new TextView(this);
			textView.setMinWidth(10);
			tv.setTextColor(Color.WHITE);
			// Example: with curBottonBtn 2 and three pages, button 2 gets the highlight color and
			// buttons 1 and 3 the plain one.
			if (i == curBottonBtn) {
				tv.setBackgroundColor(Color.parseColor(mTvClickedColor));
			} else {
				tv.setBackgroundColor(Color.parseColor(mTvNoClickColor));
			}
			tv.setGravity(Gravity.CENTER);
			tv.setText(i + "");
			tv.setMinHeight(25);
			tv.setMinWidth(45);
		
			// Each button gets its own listener, which reads the page number back from the button
			// text.
			tv.setOnClickListener(new PageOnClickListener());
			mTextViewList.add(tv);
			mLinearLayout.addView(tv);
			mLinearLayout.addView(textView);
			
			// Lowering the page count removes buttons only: views already made for higher pages
			// stay, and saveAll still saves them.
			switch (i) {
			case 1:
				if (scrawlView1 == null) {
					scrawlView1 = new ScrawlView(this, mUrl1, 1);
				}
				break;
			case 2:
				if (scrawlView2 == null) {
					scrawlView2 = new ScrawlView(this, mUrl2, 2);
				}
				break;
			case 3:
				if (scrawlView3 == null) {
					scrawlView3 = new ScrawlView(this, mUrl3, 3);
				}
				break;
			case 4:
				if (scrawlView4 == null) {
					scrawlView4 = new ScrawlView(this, mUrl4, 4);
				}
				break;
			case 5:
				if (scrawlView5 == null) {
					scrawlView5 = new ScrawlView(this, mUrl5, 5);
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Shows a dialog for the page count (1, 3 or 5) and the canvas color (three presets). The
	 * current choices are ticked when it opens, and a tap on an option changes mCanvasSize or
	 * mCanvasColor at once; cancel does nothing, so a tapped value stays in those fields.
	 */
	private void setCanvase() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		View layout = LayoutInflater.from(this).inflate(R.layout.activity_canvas_set, null);
		
		final TextView canvasSize_1 = (TextView) layout.findViewById(R.id.canvas_size_set_tv_id_1);
		final TextView canvasSize_2 = (TextView) layout.findViewById(R.id.canvas_size_set_tv_id_2);
		final TextView canvasSize_3 = (TextView) layout.findViewById(R.id.canvas_size_set_tv_id_3);
		// Example: with mCanvasSize 3 the second label is ticked; any count other than 1, 3 or 5,
		// such as a DAO count of 2, ticks no size.
		switch (mCanvasSize) {
		case 1:
			// Each tick first strips any "√" from the label text and then prefixes one, so ticking
			// the same label twice still shows one mark; the other labels just have the mark
			// stripped.
			canvasSize_1.setText("√" + canvasSize_1.getText().toString().replace("√", ""));
			canvasSize_2.setText(canvasSize_2.getText().toString().replace("√", ""));
			canvasSize_3.setText(canvasSize_3.getText().toString().replace("√", ""));
			
			break;
		case 3:
			canvasSize_2.setText("√" + canvasSize_2.getText().toString().replace("√", ""));
			canvasSize_1.setText(canvasSize_1.getText().toString().replace("√", ""));
			canvasSize_3.setText(canvasSize_3.getText().toString().replace("√", ""));
			
			break;
		case 5:
			canvasSize_3.setText("√" + canvasSize_3.getText().toString().replace("√", ""));
			canvasSize_2.setText(canvasSize_2.getText().toString().replace("√", ""));
			canvasSize_1.setText(canvasSize_1.getText().toString().replace("√", ""));
			
			break;
		default:
			break;
		}
		// The three size labels map to 1, 3 and 5 pages in that order.
		canvasSize_1.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				((TextView) v).setText("√" + ((TextView) v).getText().toString().replace("√", ""));
				canvasSize_2.setText(canvasSize_2.getText().toString().replace("√", ""));
				canvasSize_3.setText(canvasSize_3.getText().toString().replace("√", ""));
				mCanvasSize = 1;
			}
		});
		canvasSize_2.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
					((TextView) v).setText("√" + ((TextView) v).getText().toString().replace("√", ""));
				canvasSize_1.setText(canvasSize_1.getText().toString().replace("√", ""));
				canvasSize_3.setText(canvasSize_3.getText().toString().replace("√", ""));
				mCanvasSize = 3;
			}
		});
		canvasSize_3.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				((TextView) v).setText("√" + ((TextView) v).getText().toString().replace("√", ""));
				canvasSize_2.setText(canvasSize_2.getText().toString().replace("√", ""));
				canvasSize_1.setText(canvasSize_1.getText().toString().replace("√", ""));
				mCanvasSize = 5;
			}
		});
		
		final TextView canvasColor_1 = (TextView) layout.findViewById(R.id.canvas_color_set_tv_id_1);
		final TextView canvasColor_2 = (TextView) layout.findViewById(R.id.canvas_color_set_tv_id_2);
		final TextView canvasColor_3 = (TextView) layout.findViewById(R.id.canvas_color_set_tv_id_3);
		// The color is matched against the three presets, and no color is ticked if mCanvasColor
		// matches none of them.
		if (mCanvasColor == Color.parseColor(MeetingConst.Default.CANVAS_COLOR_1)) {
			canvasColor_1.setText("√" + canvasColor_1.getText().toString().replace("√", ""));
			canvasColor_2.setText(canvasColor_2.getText().toString().replace("√", ""));
			canvasColor_3.setText(canvasColor_3.getText().toString().replace("√", ""));
		} else if (mCanvasColor == Color.parseColor(MeetingConst.Default.CANVAS_COLOR_2)) {
			canvasColor_2.setText("√" + canvasColor_2.getText().toString().replace("√", ""));
			canvasColor_1.setText(canvasColor_1.getText().toString().replace("√", ""));
			canvasColor_3.setText(canvasColor_3.getText().toString().replace("√", ""));
		} else if (mCanvasColor == Color.parseColor(MeetingConst.Default.CANVAS_COLOR_3)) {
			canvasColor_3.setText("√" + canvasColor_3.getText().toString().replace("√", ""));
			canvasColor_2.setText(canvasColor_2.getText().toString().replace("√", ""));
			canvasColor_1.setText(canvasColor_1.getText().toString().replace("√", ""));
		}
		canvasColor_1.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				((TextView) v).setText("√" + ((TextView) v).getText().toString().replace("√", ""));
				canvasColor_2.setText(canvasColor_2.getText().toString().replace("√", ""));
				canvasColor_3.setText(canvasColor_3.getText().toString().replace("√", ""));
				mCanvasColor = Color.parseColor(MeetingConst.Default.CANVAS_COLOR_1);
			}
		});
		canvasColor_2.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				((TextView) v).setText("√" + ((TextView) v).getText().toString().replace("√", ""));
				canvasColor_1.setText(canvasColor_1.getText().toString().replace("√", ""));
				canvasColor_3.setText(canvasColor_3.getText().toString().replace("√", ""));
				mCanvasColor = Color.parseColor(MeetingConst.Default.CANVAS_COLOR_2);
			}
		});
		canvasColor_3.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				((TextView) v).setText("√" + ((TextView) v).getText().toString().replace("√", ""));
				canvasColor_2.setText(canvasColor_2.getText().toString().replace("√", ""));
				canvasColor_1.setText(canvasColor_1.getText().toString().replace("√", ""));
				mCanvasColor = Color.parseColor(MeetingConst.Default.CANVAS_COLOR_3);
			}
		});
		
		builder.setIcon(R.drawable.m_2_action_settings);
		builder.setTitle("设定画布");
		builder.setView(layout);
		// Confirm applies the background to the current page only, then rebuilds the bar for the
		// new page count.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int whichButton) {
				// scrawlView is the page on screen; other pages keep their own backgrounds.
				scrawlView.drawBackground(mCanvasColor);
				layoutBottom();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		builder.create().show();
	}
	
	/**
	 * Opens the rubber width popup and ticks the width now stored in the shared attributes: 10, 15
	 * and 20 map to the first, second and third labels, and any other width ticks none.
	 */
	private void showRubberMenu(View v){
		mRuberSetMenu.showAsDropDown(v);
		final TextView rubber_1 = (TextView) mRuberLayout.findViewById(R.id.rubber_set_tv_id_1);
		final TextView rubber_2 = (TextView) mRuberLayout.findViewById(R.id.rubber_set_tv_id_2);
		final TextView rubber_3 = (TextView) mRuberLayout.findViewById(R.id.rubber_set_tv_id_3);
		
		// The width comes from the ScrawlViewAttribute singleton, so it is the same for every
		// page.
		int currWidth = ScrawlViewAttribute.getInstance().getRubberAttribute().getWidth();
		
		switch (currWidth) {
		case 10:
			rubber_1.setText("√" + rubber_1.getText().toString().replace("√", ""));
			rubber_2.setText(rubber_2.getText().toString().replace("√", ""));
			rubber_3.setText(rubber_3.getText().toString().replace("√", ""));
			
			break;
		case 15:
			rubber_2.setText("√" + rubber_2.getText().toString().replace("√", ""));
			rubber_1.setText(rubber_1.getText().toString().replace("√", ""));
			rubber_3.setText(rubber_3.getText().toString().replace("√", ""));
			
			break;
		case 20:
			rubber_3.setText("√" + rubber_3.getText().toString().replace("√", ""));
			rubber_1.setText(rubber_1.getText().toString().replace("√", ""));
			rubber_2.setText(rubber_2.getText().toString().replace("√", ""));
			
			break;

		default:
			break;
		}
		rubber_1.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				((TextView) v).setText("√" + ((TextView) v).getText().toString().replace("√", ""));
				rubber_2.setText(rubber_2.getText().toString().replace("√", ""));
				rubber_3.setText(rubber_3.getText().toString().replace("√", ""));
				
				// The new width goes into the singleton, and only the current view is notified;
				// another page picks up the setting when a page switch calls setting().
				ScrawlViewAttribute.getInstance().getRubberAttribute().setWidth(10);
				
				if(scrawlView != null){
					scrawlView.notifyRubberArrtibuteChange();
				}
				// Records that the rubber is in use; setTxtOrPicBtn clears this again.
				mIsRubber = true;
				dismissPopMenu();
			}
		});
		rubber_2.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				((TextView) v).setText("√" + ((TextView) v).getText().toString().replace("√", ""));
				rubber_1.setText(rubber_1.getText().toString().replace("√", ""));
				rubber_3.setText(rubber_3.getText().toString().replace("√", ""));
				
				ScrawlViewAttribute.getInstance().getRubberAttribute().setWidth(15);
				
				if(scrawlView != null){
					scrawlView.notifyRubberArrtibuteChange();
				}
				mIsRubber = true;
				dismissPopMenu();
			}
		});
		rubber_3.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				((TextView) v).setText("√" + ((TextView) v).getText().toString().replace("√", ""));
				rubber_1.setText(rubber_1.getText().toString().replace("√", ""));
				rubber_2.setText(rubber_2.getText().toString().replace("√", ""));
				
				ScrawlViewAttribute.getInstance().getRubberAttribute().setWidth(20);
				
				if(scrawlView != null){
					scrawlView.notifyRubberArrtibuteChange();
				}
				mIsRubber = true;
				dismissPopMenu();
			}
		});
	}
	
	/**
	 * Opens the pen popup and ticks the current width, color and pen type from the shared
	 * attributes, then wires each option to update the singleton, notify the current page and
	 * close the popup.
	 */
	private void showPenMenu(View v){
		
		mPenSetMenu.showAsDropDown(v);
		
		final TextView txt_1 = (TextView) mPenLayout.findViewById(R.id.pen_size_set_tv_id_1);
		final TextView txt_3 = (TextView) mPenLayout.findViewById(R.id.pen_size_set_tv_id_3);
		final TextView txt_5 = (TextView) mPenLayout.findViewById(R.id.pen_size_set_tv_id_5);
		
		// Any fraction of the width is dropped by the cast before matching. Widths 1, 5 and 10 map
		// to txt_1, txt_3 and txt_5 in that order, so txt_3 means width 5 and txt_5 means width
		// 10.
		int s = (int) ScrawlViewAttribute.getInstance().getPenAttribute().getWidth();
		switch (s) {
		case 1:
			txt_1.setText("√" + txt_1.getText().toString().replace("√", ""));
			txt_3.setText(txt_3.getText().toString().replace("√", ""));
			txt_5.setText(txt_5.getText().toString().replace("√", ""));
			
			break;
		case 5:
			txt_3.setText("√" + txt_3.getText().toString().replace("√", ""));
			txt_1.setText(txt_1.getText().toString().replace("√", ""));
			txt_5.setText(txt_5.getText().toString().replace("√", ""));
			
			break;
		case 10:
			txt_5.setText("√" + txt_5.getText().toString().replace("√", ""));
			txt_1.setText(txt_1.getText().toString().replace("√", ""));
			txt_3.setText(txt_3.getText().toString().replace("√", ""));
			
			break;

		default:
			break;
		}
		
		txt_1.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				((TextView) v).setText("√" + ((TextView) v).getText().toString().replace("√", ""));
				txt_3.setText(txt_3.getText().toString().replace("√", ""));
				txt_5.setText(txt_5.getText().toString().replace("√", ""));
				
				// The pen option handlers call scrawlView directly, so they need a current page
				// when they run.
				ScrawlViewAttribute.getInstance().getPenAttribute().setWidth(1);
				
				scrawlView.notifyPenArrtibuteChange();
				
				dismissPopMenu();
			}
		});
		
		txt_3.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				((TextView) v).setText("√" + ((TextView) v).getText().toString().replace("√", ""));
				txt_1.setText(txt_1.getText().toString().replace("√", ""));
				txt_5.setText(txt_5.getText().toString().replace("√", ""));
				
				ScrawlViewAttribute.getInstance().getPenAttribute().setWidth(5);
				
				scrawlView.notifyPenArrtibuteChange();
				
				dismissPopMenu();
			}
		});
		
		txt_5.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				((TextView) v).setText("√" + ((TextView) v).getText().toString().replace("√", ""));
				txt_3.setText(txt_3.getText().toString().replace("√", ""));
				txt_1.setText(txt_1.getText().toString().replace("√", ""));
				
				ScrawlViewAttribute.getInstance().getPenAttribute().setWidth(10);
				
				scrawlView.notifyPenArrtibuteChange();
				
				dismissPopMenu();
			}
		});
		
		final TextView txt_black = (TextView) mPenLayout.findViewById(R.id.pen_color_set_tv_id_black);
		final TextView txt_red = (TextView) mPenLayout.findViewById(R.id.pen_color_set_tv_id_red);
		final TextView txt_blue = (TextView) mPenLayout.findViewById(R.id.pen_color_set_tv_id_blue);
		final TextView txt_yellow = (TextView) mPenLayout.findViewById(R.id.pen_color_set_tv_id_yellow);
		final TextView txt_green = (TextView) mPenLayout.findViewById(R.id.pen_color_set_tv_id_green);
		
		// Only black, blue, green, red and yellow are ticked; any other stored color leaves every
		// color label unticked.
		int penColor = ScrawlViewAttribute.getInstance().getPenAttribute().getColor();
		switch (penColor) {
		case Color.BLACK:
			txt_black.setText("√" + txt_black.getText().toString().replace("√", ""));
			txt_red.setText(txt_red.getText().toString().replace("√", ""));
			txt_blue.setText(txt_blue.getText().toString().replace("√", ""));
			txt_yellow.setText(txt_yellow.getText().toString().replace("√", ""));
			txt_green.setText(txt_green.getText().toString().replace("√", ""));
		
			break;
		case Color.BLUE:
			txt_blue.setText("√" + txt_blue.getText().toString().replace("√", ""));
			txt_black.setText(txt_black.getText().toString().replace("√", ""));
			txt_red.setText(txt_red.getText().toString().replace("√", ""));
			txt_yellow.setText(txt_yellow.getText().toString().replace("√", ""));
			txt_green.setText(txt_green.getText().toString().replace("√", ""));
		
			break;
		case Color.GREEN:
			txt_green.setText("√" + txt_green.getText().toString().replace("√", ""));
			txt_yellow.setText(txt_yellow.getText().toString().replace("√", ""));
			txt_black.setText(txt_black.getText().toString().replace("√", ""));
			txt_red.setText(txt_red.getText().toString().replace("√", ""));
			txt_blue.setText(txt_blue.getText().toString().replace("√", ""));
			
			break;
		case Color.RED:
			txt_red.setText("√" + txt_red.getText().toString().replace("√", ""));
			txt_black.setText(txt_black.getText().toString().replace("√", ""));
			txt_blue.setText(txt_blue.getText().toString().replace("√", ""));
			txt_yellow.setText(txt_yellow.getText().toString().replace("√", ""));
			txt_green.setText(txt_green.getText().toString().replace("√", ""));
		
			break;
		case Color.YELLOW:
			txt_yellow.setText("√" + txt_yellow.getText().toString().replace("√", ""));
			txt_black.setText(txt_black.getText().toString().replace("√", ""));
			txt_red.setText(txt_red.getText().toString().replace("√", ""));
			txt_blue.setText(txt_blue.getText().toString().replace("√", ""));
			txt_green.setText(txt_green.getText().toString().replace("√", ""));
		
			break;

		default:
			break;
		}
		
		txt_black.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				((TextView) v).setText("√" + ((TextView) v).getText().toString().replace("√", ""));
				((TextView) v).setTextColor(Color.WHITE);
				txt_red.setText(txt_red.getText().toString().replace("√", ""));
				txt_blue.setText(txt_blue.getText().toString().replace("√", ""));
				txt_yellow.setText(txt_yellow.getText().toString().replace("√", ""));
				txt_green.setText(txt_green.getText().toString().replace("√", ""));
				
				ScrawlViewAttribute.getInstance().getPenAttribute().setColor(Color.BLACK);
				scrawlView.notifyPenArrtibuteChange();
				
				dismissPopMenu();
			}
		});
		
		txt_red.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				((TextView) v).setText("√" + ((TextView) v).getText().toString().replace("√", ""));
				((TextView) v).setTextColor(Color.WHITE);
				txt_black.setText(txt_black.getText().toString().replace("√", ""));
				txt_blue.setText(txt_blue.getText().toString().replace("√", ""));
				txt_yellow.setText(txt_yellow.getText().toString().replace("√", ""));
				txt_green.setText(txt_green.getText().toString().replace("√", ""));
				
				ScrawlViewAttribute.getInstance().getPenAttribute().setColor(Color.RED);
				scrawlView.notifyPenArrtibuteChange();
				
				dismissPopMenu();
			}
		});
		
		txt_blue.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				((TextView) v).setText("√" + ((TextView) v).getText().toString().replace("√", ""));
				((TextView) v).setTextColor(Color.WHITE);
				txt_red.setText(txt_red.getText().toString().replace("√", ""));
				txt_black.setText(txt_black.getText().toString().replace("√", ""));
				txt_yellow.setText(txt_yellow.getText().toString().replace("√", ""));
				txt_green.setText(txt_green.getText().toString().replace("√", ""));
				
				ScrawlViewAttribute.getInstance().getPenAttribute().setColor(Color.BLUE);
				scrawlView.notifyPenArrtibuteChange();
				
				dismissPopMenu();
			}
		});
		
		txt_yellow.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				((TextView) v).setText("√" + ((TextView) v).getText().toString().replace("√", ""));
				((TextView) v).setTextColor(Color.BLACK);
				txt_red.setText(txt_red.getText().toString().replace("√", ""));
				txt_blue.setText(txt_blue.getText().toString().replace("√", ""));
				txt_black.setText(txt_black.getText().toString().replace("√", ""));
				txt_green.setText(txt_green.getText().toString().replace("√", ""));
				
				ScrawlViewAttribute.getInstance().getPenAttribute().setColor(Color.YELLOW);
				scrawlView.notifyPenArrtibuteChange();
				
				dismissPopMenu();
			}
		});
		
		txt_green.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				((TextView) v).setText("√" + ((TextView) v).getText().toString().replace("√", ""));
				((TextView) v).setTextColor(Color.BLACK);
				txt_red.setText(txt_red.getText().toString().replace("√", ""));
				txt_blue.setText(txt_blue.getText().toString().replace("√", ""));
				txt_black.setText(txt_black.getText().toString().replace("√", ""));
				txt_yellow.setText(txt_yellow.getText().toString().replace("√", ""));
				
				ScrawlViewAttribute.getInstance().getPenAttribute().setColor(Color.GREEN);
				scrawlView.notifyPenArrtibuteChange();
				
				dismissPopMenu();
			}
		});
		final TextView penType_1 = (TextView) mPenLayout.findViewById(R.id.pen_type_set_tv_id_1);
		final TextView penType_2 = (TextView) mPenLayout.findViewById(R.id.pen_type_set_tv_id_2);
		
		// type 2 is the translucent pen
		int type = 1;
		// Any alpha other than Alpha, including 0xFF, is shown as the solid pen, type 1.
		if (ScrawlViewAttribute.getInstance().getPenAttribute().getAlpha() == Alpha) type = 2;
		
		switch (type) {
		case 1:
			penType_1.setText("√" + penType_1.getText().toString().replace("√", ""));
			penType_2.setText(penType_2.getText().toString().replace("√", ""));
			
			break;
		case 2:
			penType_2.setText("√" + penType_2.getText().toString().replace("√", ""));
			penType_1.setText(penType_1.getText().toString().replace("√", ""));
			
			break;

		default:
			break;
		}
		
		penType_1.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				((TextView) v).setText("√" + ((TextView) v).getText().toString().replace("√", ""));
				penType_2.setText(penType_2.getText().toString().replace("√", ""));
				
				// The solid pen sets full alpha, 0xFF; the translucent option below sets Alpha,
				// which is 40.
				ScrawlViewAttribute.getInstance().getPenAttribute().setAlpha(0XFF);
				
				scrawlView.notifyPenArrtibuteChange();
				
				dismissPopMenu();
			}
		});
		
		penType_2.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				((TextView) v).setText("√" + ((TextView) v).getText().toString().replace("√", ""));
				penType_1.setText(penType_1.getText().toString().replace("√", ""));
				
				ScrawlViewAttribute.getInstance().getPenAttribute().setAlpha(Alpha);
				
				scrawlView.notifyPenArrtibuteChange();
				
				dismissPopMenu();
			}
		});
	}

	/**
	 * Handles a tap on a page button: it highlights that button, attaches the matching page view
	 * to the frame as the current page, creating it with its saved URI if needed, and re-applies
	 * the tool settings.
	 */
	class PageOnClickListener implements OnClickListener {

		public void onClick(View view) {
			TextView v = (TextView) view;
			String tvName = v.getText().toString();
			// The number comes back from the button text that layoutBottom sets to the page number
			// alone, so that text must stay a plain integer or parseInt throws.
			int currPage = Integer.parseInt(tvName);
			// A tap on the page already shown does nothing. Example: on page 1, tapping "3" sets
			// mpage to 3 and shows scrawlView3.
			if (mpage != currPage) {
				mpage = currPage;
				// Every listed button is greyed, and then only the tapped one is highlighted.
				for (TextView tv : mTextViewList) {
					tv.setBackgroundColor(Color.parseColor(mTvNoClickColor));
				}
				v.setBackgroundColor(Color.parseColor(mTvClickedColor));
				
				switch (currPage) {
				case 1:
					curBottonBtn = 1;
					// Removing all children first keeps a single page attached to the frame.
					mFrameLayout.removeAllViews();
					
					if (scrawlView1 == null) {
						scrawlView1 = new ScrawlView(ScrawlActivity.this, mUrl1, 1);
					}
					
					// From here on, tool actions go to this page, because they all act on
					// scrawlView.
					scrawlView = scrawlView1;
					mFrameLayout.addView(scrawlView);
					// Pushes the shared pen settings and the text or scrawl mode into the page
					// just attached.
					setting();
					
					break;
				case 2:
					curBottonBtn = 2;
					mFrameLayout.removeAllViews();
					
					if (scrawlView2 == null) {
						scrawlView2 = new ScrawlView(ScrawlActivity.this, mUrl2, 2);
					}
					
					scrawlView = scrawlView2;
					mFrameLayout.addView(scrawlView);
					setting();
					
					break;
				case 3:
					curBottonBtn = 3;
					mFrameLayout.removeAllViews();
					
					if (scrawlView3 == null) {
						scrawlView3 = new ScrawlView(ScrawlActivity.this, mUrl3, 3);
					}
					
					scrawlView = scrawlView3;
					mFrameLayout.addView(scrawlView);
					setting();
					
					break;
				case 4:
					curBottonBtn = 4;
					mFrameLayout.removeAllViews();
					
					if (scrawlView4 == null) {
						scrawlView4 = new ScrawlView(ScrawlActivity.this, mUrl4, 4);
					}
					
					scrawlView = scrawlView4;
					mFrameLayout.addView(scrawlView);
					setting();
					
					break;
				case 5:
					curBottonBtn = 5;
					mFrameLayout.removeAllViews();
					
					if (scrawlView5 == null) {
						scrawlView5 = new ScrawlView(ScrawlActivity.this, mUrl5, 5);
					}
					
					scrawlView = scrawlView5;
					mFrameLayout.addView(scrawlView);
					setting();
					
					break;

				default:
					break;
				}
			}
		}
	}
	
}
