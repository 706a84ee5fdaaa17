/*
 * Robolectric tests, drawn with native graphics, that open the scrawl screen from a saved
 * meeting's form and check it by rendering the current page into bitmaps and counting pixels that
 * pass colour predicates. Touches are sent through the activity in window coordinates, so they
 * reach the page like real fingers, and each is followed by idle() and usually by a redraw. The
 * pen and rubber settings singleton is reset before each test, and the form field keeps the
 * meeting form so a test can close the scrawl screen and reopen it from that form.
 */
package com.callenia.meetingnotepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callenia.meetingnotepad.dao.PicInfoDao;
import com.callenia.meetingnotepad.views.ScrawlView;
import com.callenia.meetingnotepad.views.attribute.ScrawlViewAttribute;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Jobs 13-19: the scrawl pages, opened from the meeting form, drawn for real. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScrawlActivityTest extends AppTestBase {

	/**
	 * The meeting form opened by the last openScrawl call; the save test reopens the scrawl screen
	 * from it.
	 */
	private Activity form;

	/** The pen and rubber settings are shared by the whole app, so each test starts as a new process. */
	@Before
	public void freshAttributes() {
		ScrawlViewAttribute.getInstance().init();
		// The rubber width is pinned to 5 after init, so the rubber test's expected width of 20
		// can only come from the size the test picks.
		ScrawlViewAttribute.getInstance().getRubberAttribute().setWidth(5);
	}

	private Activity openScrawl(int meetingId) {
		saveMeeting(meetingId, "周会", "张三", "", 1L);
		// The form's second page button must start the scrawl screen; the instanceof check fails
		// the test if followNext returns any other activity.
		form = openMeeting(meetingId);
		form.findViewById(R.id.page_btn_2).performClick();
		Activity scrawl = followNext(form);
		assertTrue(scrawl instanceof ScrawlActivity);
		return scrawl;
	}

	private View page(Activity scrawl) {
		// The page is the frame's first child; switching pages puts a different view there, as the
		// canvas test's assertNotSame shows.
		return ((FrameLayout) scrawl.findViewById(R.id.scrawl_frame_layout_id)).getChildAt(0);
	}

	/** What the page shows: it is drawn twice, as its own invalidate() asks the screen to. */
	private Bitmap screen(Activity scrawl) {
		View page = page(scrawl);
		// The bitmap is sized to the page, so pixel coordinates in count() match the page-local
		// coordinates that touch() uses.
		Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
		page.draw(new Canvas(bitmap));
		page.draw(new Canvas(bitmap));
		return bitmap;
	}

	private void touch(Activity activity, View view, int action, float x, float y) {
		int[] at = new int[2];
		// Page-local x and y are shifted by the page's place in the window, because the activity
		// dispatches in window coordinates: a page at (0, 150) touched at (100, 200) gets an event
		// at (100, 350).
		view.getLocationInWindow(at);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + x, at[1] + y, 0);
		activity.dispatchTouchEvent(event);
		// The event is handed back to MotionEvent's pool once it has been dispatched.
		event.recycle();
		idle();
	}

	private void tap(Activity activity, View view) {
		// A press and release at the view's centre, sent as two separate events.
		touch(activity, view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
		touch(activity, view, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
	}

	/** A finger stroke on the page through the given points, the screen refreshing after each move. */
	private void stroke(Activity scrawl, float... xy) {
		for (int i = 0; i < xy.length; i += 2) {
			// The first pair is DOWN, the last pair is UP and any pairs between are MOVE: ten
			// floats give DOWN, MOVE, MOVE, MOVE, UP. Two points at the same place give DOWN then
			// UP, a dot. An odd number of floats overruns the array on its last read.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			touch(scrawl, page(scrawl), action, xy[i], xy[i + 1]);
			screen(scrawl);
		}
	}

	/** A handwritten word, laid out by the page's own timer once the pen has been up a while. */
	private void write(Activity scrawl) throws InterruptedException {
		// A zig-zag of five points spanning x 100 to 240 and y 200 to 270, well below the first
		// ruled row.
		stroke(scrawl, 100, 200, 140, 270, 170, 230, 200, 270, 240, 200);
		// The page's timer needs real time to pass, so the test sleeps instead of only idling.
		Thread.sleep(900);
		idle();
		screen(scrawl);
	}

	private void drawLine(Activity scrawl, float y) {
		// A level stroke from x 40 to 280; lineInk counts only x 60 to 259, a span the stroke
		// covers.
		stroke(scrawl, 40, y, 100, y, 160, y, 220, y, 280, y);
	}

	/** Taps a tool until its popup shows, then picks the item; returns the popup's content. */
	private View chooseTool(Activity scrawl, int toolId, int itemId) {
		// Up to two taps: a tap may leave the popup closed or showing another tool's popup, so the
		// item id is looked for in the content before it is clicked.
		for (int i = 0; i < 2; i++) {
			tap(scrawl, scrawl.findViewById(toolId));
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			if (popup != null && popup.isShowing() && popup.getContentView().findViewById(itemId) != null) {
				View content = popup.getContentView();
				content.findViewById(itemId).performClick();
				idle();
				// Picking an item must close its popup.
				assertFalse(popup.isShowing());
				return content;
			}
		}
		throw new AssertionError("the tool's popup did not open");
	}

	private void toDrawingMode(Activity scrawl) {
		tap(scrawl, scrawl.findViewById(R.id.tools_text_or_pic_id));
		// After the tap the mode label must show the drawing-mode text, so later strokes draw
		// rather than write.
		assertEquals("涂鸦", ((TextView) scrawl.findViewById(R.id.tools_text_or_pic_tv_id)).getText().toString());
	}

	private interface PixelTest {
		boolean matches(int color);
	}

	/**
	 * Counts matches over the half-open box [left, right) × [top, bottom); firstRowInk's box of 60
	 * × 45 checks 2700 pixels.
	 */
	private int count(Bitmap bitmap, int left, int top, int right, int bottom, PixelTest test) {
		int n = 0;
		for (int x = left; x < right; x++) {
			for (int y = top; y < bottom; y++) {
				if (test.matches(bitmap.getPixel(x, y))) n++;
			}
		}
		return n;
	}

	/**
	 * The sum of the three channels decides: white sums to 765 and fails, black sums to 0 and
	 * passes.
	 */
	private static final PixelTest DARK = c -> Color.red(c) + Color.green(c) + Color.blue(c) < 300;

	/** Darker than the page and its light grey ruled lines. */
	private static final PixelTest INK = c -> Color.red(c) + Color.green(c) + Color.blue(c) < 600;

	/** Ink in the first ruled row, where the first word is laid out. */
	private int firstRowInk(Bitmap screen) {
		return count(screen, 0, 0, 60, 45, DARK);
	}

	private int lineInk(Bitmap screen, int y) {
		// Checks rows y-3 to y+3, so lineInk(…, 150) reads rows 147 to 153, seven rows by 200
		// columns.
		return count(screen, 60, y - 3, 260, y + 4, INK);
	}

	@Test
	public void handwrittenWordIsShrunkAndLaidOutInRows() throws InterruptedException {
		Activity scrawl = openScrawl(1);

		// While the pen is down, the raw stroke shows where it was drawn.
		stroke(scrawl, 100, 200, 140, 270, 170, 230, 200, 270, 240, 200);
		assertTrue(count(screen(scrawl), 90, 190, 250, 280, DARK) > 100);
		Thread.sleep(900);
		idle();

		Bitmap afterLift = screen(scrawl);
		// After the timer fires, the raw stroke is gone from where it was drawn…
		assertEquals(0, count(afterLift, 90, 190, 250, 280, DARK));
		// …and a shrunk copy sits in the first cell of the first row, while the second cell is
		// still empty.
		assertTrue(count(afterLift, 0, 0, 45, 45, DARK) > 10);
		assertEquals(0, count(afterLift, 50, 0, 100, 45, DARK));

		write(scrawl);
		// A second word goes in the next cell along the row.
		assertTrue(count(screen(scrawl), 50, 0, 100, 45, DARK) > 10);
	}

	@Test
	public void drawingUsesTheChosenPen() {
		Activity scrawl = openScrawl(1);
		toDrawingMode(scrawl);
		assertEquals(View.VISIBLE, scrawl.findViewById(R.id.tools_rubber_id).getVisibility());

		chooseTool(scrawl, R.id.tools_pen_id, R.id.pen_size_set_tv_id_5);
		chooseTool(scrawl, R.id.tools_pen_id, R.id.pen_color_set_tv_id_red);
		drawLine(scrawl, 100);
		PixelTest red = c -> Color.red(c) > 200 && Color.green(c) < 80 && Color.blue(c) < 80;
		// A size-5 red line fills more than 500 of the 1400 pixels in its band.
		assertTrue(count(screen(scrawl), 60, 97, 260, 104, red) > 500);

		View menu = chooseTool(scrawl, R.id.tools_pen_id, R.id.pen_type_set_tv_id_2);
		drawLine(scrawl, 200);
		PixelTest pink = c -> Color.red(c) > 240 && Color.green(c) > 150 && Color.green(c) < 245;
		Bitmap screen = screen(scrawl);
		assertTrue(count(screen, 60, 197, 260, 204, pink) > 500);
		// The new pen type leaves no red pixels, so its own colour replaces the red chosen before.
		assertEquals(0, count(screen, 60, 197, 260, 204, red));
		// one pass of the translucent pen, as light where the stroke began as where it ended
		assertEquals(Integer.toHexString(screen.getPixel(230, 200)), Integer.toHexString(screen.getPixel(70, 200)));

		// A picked item's label gains a leading "√"; size, colour and type each keep their own
		// tick.
		assertTrue(((TextView) menu.findViewById(R.id.pen_size_set_tv_id_5)).getText().toString().startsWith("√"));
		assertTrue(((TextView) menu.findViewById(R.id.pen_color_set_tv_id_red)).getText().toString().startsWith("√"));
		assertTrue(((TextView) menu.findViewById(R.id.pen_type_set_tv_id_2)).getText().toString().startsWith("√"));
	}

	@Test
	public void penMenuTicksTheSizeThatWasPicked() {
		Activity scrawl = openScrawl(1);
		chooseTool(scrawl, R.id.tools_pen_id, R.id.pen_size_set_tv_id_3);
		View menu = chooseTool(scrawl, R.id.tools_pen_id, R.id.pen_size_set_tv_id_1);
		// The first size item sets a pen width of 1.
		assertEquals(1f, ScrawlViewAttribute.getInstance().getPenAttribute().getWidth(), 0f);

		// Taps the pen tool again, at most twice, until the popup shows again and its labels are
		// refreshed.
		for (int i = 0; i < 2 && !shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing(); i++) {
			tap(scrawl, scrawl.findViewById(R.id.tools_pen_id));
		}
		assertEquals("√细笔", ((TextView) menu.findViewById(R.id.pen_size_set_tv_id_1)).getText().toString());
		// The earlier pick loses its tick once another size is chosen.
		assertEquals("中笔", ((TextView) menu.findViewById(R.id.pen_size_set_tv_id_3)).getText().toString());
	}

	@Test
	public void rubberErasesOnlyTheDrawingLayer() throws InterruptedException {
		Activity scrawl = openScrawl(1);
		write(scrawl);
		toDrawingMode(scrawl);
		chooseTool(scrawl, R.id.tools_pen_id, R.id.pen_size_set_tv_id_5);
		drawLine(scrawl, 150);
		assertTrue(lineInk(screen(scrawl), 150) > 500);

		chooseTool(scrawl, R.id.tools_rubber_id, R.id.rubber_set_tv_id_3);
		drawLine(scrawl, 150);
		// The rubber also passes over the handwritten word in the first row, which must survive
		// it.
		stroke(scrawl, 5, 20, 60, 20);

		Bitmap screen = screen(scrawl);
		assertEquals(0, lineInk(screen, 150));
		assertTrue(firstRowInk(screen) > 10);
		// The third rubber item gives a width of 20, replacing the 5 set before each test.
		assertEquals(20, ScrawlViewAttribute.getInstance().getRubberAttribute().getWidth());

		// undo leaves the rubber, and the pen draws again
		chooseTool(scrawl, R.id.tools_del_id, R.id.othre_set_tv_id_2);
		// A pen line drawn after the undo must show at full strength.
		drawLine(scrawl, 250);
		assertTrue(lineInk(screen(scrawl), 250) > 500);
	}

	/** A page with a handwritten word in the first row and a drawn line at y 150. */
	private Activity pageWithWordAndLine() throws InterruptedException {
		Activity scrawl = openScrawl(1);
		write(scrawl);
		toDrawingMode(scrawl);
		drawLine(scrawl, 150);
		return scrawl;
	}

	@Test
	public void undoAndRedoActPerLayer() throws InterruptedException {
		Activity scrawl = pageWithWordAndLine();

		// Going by the asserts, item 1 acts on the handwriting layer, item 2 on the drawing layer
		// and "all" on both.
		chooseTool(scrawl, R.id.tools_del_id, R.id.othre_set_tv_id_1);
		assertEquals(0, firstRowInk(screen(scrawl)));
		assertTrue(lineInk(screen(scrawl), 150) > 100);

		chooseTool(scrawl, R.id.tools_redo_id, R.id.othre_set_tv_id_1);
		assertTrue(firstRowInk(screen(scrawl)) > 10);

		chooseTool(scrawl, R.id.tools_del_id, R.id.othre_set_tv_id_2);
		assertEquals(0, lineInk(screen(scrawl), 150));
		assertTrue(firstRowInk(screen(scrawl)) > 10);

		chooseTool(scrawl, R.id.tools_redo_id, R.id.othre_set_tv_id_all);
		assertTrue(lineInk(screen(scrawl), 150) > 100);

		chooseTool(scrawl, R.id.tools_del_id, R.id.othre_set_tv_id_all);
		assertEquals(0, lineInk(screen(scrawl), 150));
		assertEquals(0, firstRowInk(screen(scrawl)));
	}

	@Test
	public void clearAsksFirstThenWipesTheChosenLayer() throws InterruptedException {
		Activity scrawl = pageWithWordAndLine();

		chooseTool(scrawl, R.id.tools_clear_id, R.id.othre_set_tv_id_2);
		// Declining the confirmation leaves the line in place.
		press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(lineInk(screen(scrawl), 150) > 100);

		chooseTool(scrawl, R.id.tools_clear_id, R.id.othre_set_tv_id_2);
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, lineInk(screen(scrawl), 150));
		assertTrue(firstRowInk(screen(scrawl)) > 10);
		// Redo cannot bring back a layer that was cleared.
		chooseTool(scrawl, R.id.tools_redo_id, R.id.othre_set_tv_id_2);
		assertEquals(0, lineInk(screen(scrawl), 150));

		chooseTool(scrawl, R.id.tools_clear_id, R.id.othre_set_tv_id_all);
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, firstRowInk(screen(scrawl)));
	}

	private LinearLayout strip(Activity scrawl) {
		return (LinearLayout) scrawl.findViewById(R.id.scrawl_pages_id);
	}

	/** The page number labels of the bottom strip (a spacer follows each). */
	private TextView pageLabel(Activity scrawl, int number) {
		// A spacer follows each label, so page n's label is child (n − 1) × 2: page 3 is child 4.
		TextView label = (TextView) strip(scrawl).getChildAt((number - 1) * 2);
		assertEquals(String.valueOf(number), label.getText().toString());
		return label;
	}

	private void chooseCanvas(Activity scrawl, int sizeId, int colorId) {
		chooseMenu(scrawl, "设置");
		android.app.AlertDialog dialog = latestDialog();
		// Picks a size and a colour in the settings dialog, then confirms it.
		dialog.findViewById(sizeId).performClick();
		dialog.findViewById(colorId).performClick();
		press(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void canvasSettingsSetPageCountAndColourAndPagesSwitch() {
		Activity scrawl = openScrawl(1);
		// One label and its spacer: a single page.
		assertEquals(2, strip(scrawl).getChildCount());

		chooseCanvas(scrawl, R.id.canvas_size_set_tv_id_2, R.id.canvas_color_set_tv_id_2);

		// Six children: three pages, each label followed by a spacer.
		assertEquals(6, strip(scrawl).getChildCount());
		assertEquals(Color.parseColor("#7AEB7A"), screen(scrawl).getPixel(200, 20));
		View first = page(scrawl);
		toDrawingMode(scrawl);
		drawLine(scrawl, 150);

		tap(scrawl, pageLabel(scrawl, 3));
		assertNotSame(first, page(scrawl));
		// Page 3 stays white and holds no line, so the colour and the drawing belong to page 1.
		assertEquals(Color.WHITE, screen(scrawl).getPixel(200, 20));
		assertEquals(0, lineInk(screen(scrawl), 150));

		tap(scrawl, pageLabel(scrawl, 1));
		// Going back shows the same view instance, with its line kept.
		assertTrue(first == page(scrawl));
		assertTrue(lineInk(screen(scrawl), 150) > 100);

		chooseMenu(scrawl, "帮助");
		assertEquals(scrawl.getString(R.string.help_scrawl), shadowOf(latestDialog()).getMessage().toString());
	}

	/** The handwriting timers of the pages that are running. */
	private int pageTimers() {
		int n = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				// Counts stack frames, not threads, whose class name ends in TimeCountThread,
				// across every live thread.
				if (frame.getClassName().endsWith("TimeCountThread")) n++;
			}
		}
		return n;
	}

	private int pictureRows(int meetingId) {
		PicInfoDao dao = new PicInfoDao(RuntimeEnvironment.getApplication());
		// Cursor rows for type "U" and this meeting; a null cursor counts as none.
		Cursor cursor = dao.queryCursor("U", meetingId, 0);
		int n = cursor == null ? 0 : cursor.getCount();
		if (cursor != null) cursor.close();
		dao.closeDb();
		return n;
	}

	@Test
	public void pagesAreSavedAndReadBackPageByPage() throws InterruptedException {
		Activity scrawl = openScrawl(8);
		chooseCanvas(scrawl, R.id.canvas_size_set_tv_id_2, R.id.canvas_color_set_tv_id_3);
		write(scrawl);
		chooseMenu(scrawl, "保存");
		assertEquals("保存成功.", ShadowToast.getTextOfLatestToast());
		// Saving three pages writes three rows.
		assertEquals(3, pictureRows(8));

		tap(scrawl, pageLabel(scrawl, 2));
		toDrawingMode(scrawl);
		drawLine(scrawl, 150);
		chooseTool(scrawl, R.id.tools_pen_id, R.id.pen_size_set_tv_id_5);
		// The same point twice gives a DOWN and an UP, leaving a single dot.
		stroke(scrawl, 200, 300, 200, 300);
		int timers = pageTimers();
		pressKey(scrawl, KeyEvent.KEYCODE_BACK);
		assertEquals("自动保存成功.", ShadowToast.getTextOfLatestToast());
		assertTrue(scrawl.isFinishing());
		// The automatic save on Back still leaves three rows.
		assertEquals(3, pictureRows(8));
		// Gives the closed pages' timer threads time to end before they are counted again.
		Thread.sleep(500);
		assertEquals("the closed pages' timers still run", timers - 3, pageTimers());

		form.findViewById(R.id.page_btn_2).performClick();
		Activity again = followNext(form);
		assertEquals(6, strip(again).getChildCount());
		Bitmap first = screen(again);
		// Page 1 comes back with the saved colour and the word, but not the line drawn on page 2.
		assertEquals(Color.parseColor("#F8A0F8"), first.getPixel(200, 20));
		assertTrue(firstRowInk(first) > 10);
		assertEquals(0, lineInk(first, 150));

		tap(again, pageLabel(again, 2));
		// Page 2 is loaded as a ScrawlView holding its line and the dot, but not the word.
		assertTrue(page(again) instanceof ScrawlView);
		assertTrue(lineInk(screen(again), 150) > 100);
		assertEquals(0, firstRowInk(screen(again)));
		// the tap that left a dot
		assertTrue(count(screen(again), 195, 295, 206, 306, DARK) > 20);
	}
}
