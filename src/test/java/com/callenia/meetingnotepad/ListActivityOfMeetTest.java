/*
 * Tests the meeting list as the launcher starts it. Each test seeds meetings through the base
 * class's DAO helpers, launches, and then drives the list, its search header, long presses,
 * options menu, return image and back key. It checks visible row texts, started intents, toasts,
 * dialogs and stored rows. Position 0 of the list is the search header, so meeting rows start at
 * position 1; with no meetings, position 1 holds a placeholder row. Exits are caught by a security
 * manager that turns System.exit into an exception.
 */
package com.callenia.meetingnotepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.callenia.meetingnotepad.bean.PicInfo;
import com.callenia.meetingnotepad.bean.RecordInfo;
import com.callenia.meetingnotepad.dao.MeetingInfoDao;
import com.callenia.meetingnotepad.dao.PicInfoDao;
import com.callenia.meetingnotepad.dao.RecordInfoDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.GregorianCalendar;
import java.util.List;

/** Jobs 1-7: the meeting list, started as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class ListActivityOfMeetTest extends AppTestBase {

	/**
	 * The creation times are a day apart, so the newest-first order is fixed. Calendar months
	 * count from 0, so month 2 is March, which the rows show as 03 in brackets.
	 */
	private static final long MARCH_15 = new GregorianCalendar(2026, 2, 15, 12, 0).getTimeInMillis();
	private static final long MARCH_16 = new GregorianCalendar(2026, 2, 16, 12, 0).getTimeInMillis();
	private static final long MARCH_17 = new GregorianCalendar(2026, 2, 17, 12, 0).getTimeInMillis();

	/**
	 * The cast holds because launch resolves MAIN/LAUNCHER to ListActivityOfMeet, as the first
	 * test asserts.
	 */
	private ListView list(Activity activity) {
		return ((ListActivityOfMeet) activity).getListView();
	}

	/** The title and chair name of every row under the search header. */
	private List<String> rows(Activity activity) {
		// Starting at 1 skips the search header; each entry reads "title|chair".
		return texts(list(activity), 1, R.id.list_view_child_title_id, R.id.list_view_chair_name_id);
	}

	/**
	 * Checks that the manifest maps the intent to the expected class, not only that some intent
	 * was sent.
	 */
	private String resolvedName(Intent intent) {
		return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
	}

	/**
	 * Closes the cursor after counting it, and treats a null cursor as zero rows.
	 */
	private int count(Cursor cursor) {
		int n = cursor == null ? 0 : cursor.getCount();
		if (cursor != null) cursor.close();
		return n;
	}

	@Test
	public void browseShowsOnlyKeptMeetingsNewestFirst() {
		saveMeeting(1, "旧会", "老王", "", MARCH_15);
		MeetingInfoDao dao = new MeetingInfoDao(RuntimeEnvironment.getApplication());
		// Meeting 1 is removed before launch, so the expected rows leave it out.
		dao.deleteAll();
		dao.closeDb();
		saveMeeting(2, "周会", "张三", "进度", MARCH_16);
		saveMeeting(3, "预算会", "李四", "预算", MARCH_17);

		Activity activity = launch();

		assertTrue(activity instanceof ListActivityOfMeet);
		// Meeting 3 is newer than meeting 2, so it comes first. Each title is followed by two
		// spaces and the month/day in brackets, and the second text is the chair.
		assertEquals(List.of("预算会  [03/17]|李四", "周会  [03/16]|张三"), rows(activity));
	}

	@Test
	public void browseWithNoMeetingShowsPlaceholderThatOpensNewForm() {
		Activity activity = launch();

		// No meeting is saved, so position 1 is the placeholder row under the header.
		View row = row(list(activity), 1);
		assertEquals("您目前还未有会议记录.", ((TextView) row.findViewById(R.id.list_view_child_title_id)).getText().toString());
		TextView create = (TextView) row.findViewById(R.id.list_view_chair_name_id);
		assertEquals("  新建", create.getText().toString());

		// The placeholder's second text works as a link that opens an empty form.
		create.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.callenia.meetingnotepad.MainActivity", next.getAction());
		// Without an "_id" extra, the form starts as a new meeting.
		assertNull(next.getStringExtra("_id"));
		assertEquals(MainActivity.class.getName(), resolvedName(next));
	}

	@Test
	public void searchFiltersByKeyWordsOrChildTitle() {
		// Meeting 2 matches "预算" by its title and meeting 3 by its key words; meeting 1 matches
		// neither and must drop out.
		saveMeeting(1, "周会", "张三", "进度", MARCH_15);
		saveMeeting(2, "预算会", "李四", "财务", MARCH_16);
		saveMeeting(3, "年会", "王五", "预算", MARCH_17);
		Activity activity = launch();
		// Row 0 is the header view that holds the search box and button.
		View header = row(list(activity), 0);

		((EditText) header.findViewById(R.id.meet_search_txt)).setText("预算");
		header.findViewById(R.id.meet_search_btn).performClick();

		assertEquals(List.of("年会  [03/17]|王五", "预算会  [03/16]|李四"), rows(activity));
	}

	@Test
	public void tapOnRowOpensThatMeetingsForm() {
		// Id 7 lets the test see that the extra carries this row's own id.
		saveMeeting(7, "周会", "张三", "", MARCH_15);
		Activity activity = launch();
		ListView list = list(activity);

		list.performItemClick(row(list, 1), 1, 0);

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.callenia.meetingnotepad.MainActivity", next.getAction());
		// The id arrives as the String "7", not as an int extra.
		assertEquals("7", next.getStringExtra("_id"));
		assertEquals(MainActivity.class.getName(), resolvedName(next));
	}

	@Test
	public void longPressDeletesMeetingWithItsPicturesAndRecordings() {
		// Meeting 2 gets two pictures and meeting 1 gets one. Each meeting gets one recording, so
		// deleting meeting 1 must leave meeting 2's children intact.
		saveMeeting(1, "周会", "张三", "", MARCH_15);
		saveMeeting(2, "预算会", "李四", "", MARCH_16);
		PicInfoDao pics = new PicInfoDao(RuntimeEnvironment.getApplication());
		pics.save(new PicInfo[] {new PicInfo(0, 2, "预算会", "/p/2_1", "U", "1", null),
				new PicInfo(0, 2, "预算会", "/p/2_2", "U", "2", null)});
		pics.save(new PicInfo[] {new PicInfo(0, 1, "周会", "/p/1_1", "U", "1", null)});
		RecordInfoDao records = new RecordInfoDao(RuntimeEnvironment.getApplication());
		records.save(new RecordInfo(0, 1, "录音1", "/r/1", "U", null, null));
		records.save(new RecordInfo(0, 2, "录音2", "/r/2", "U", null, null));
		Activity activity = launch();
		ListView list = list(activity);

		// row 2 is the older meeting, id 1
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row(list, 2), 2, 0));
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);

		assertEquals(List.of("预算会  [03/16]|李四"), rows(activity));
		// Pictures are counted with state "U" and the meeting id. Meeting 1's count drops to zero,
		// while meeting 2 keeps both pictures and its recording.
		assertEquals(0, count(pics.queryCursor("U", 1, 0)));
		assertEquals(2, count(pics.queryCursor("U", 2, 0)));
		assertEquals(0, count(records.queryCursor("U", 1)));
		assertEquals(1, count(records.queryCursor("U", 2)));
		pics.closeDb();
		records.closeDb();
	}

	@Test
	public void longPressOnHeaderOrPlaceholderDeletesNothing() {
		Activity activity = launch();
		ListView list = list(activity);

		// Returning false for the header and the placeholder means nothing is handled, and no
		// dialog is opened.
		assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0));
		assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, row(list, 1), 1, 0));
		assertNull(latestDialog());
	}

	@Test
	public void menuNewRefreshAndClear() {
		saveMeeting(1, "周会", "张三", "", MARCH_15);
		Activity activity = launch();

		chooseMenu(activity, "新建");
		assertEquals(MainActivity.class.getName(), resolvedName(shadowOf(activity).getNextStartedActivity()));

		// Meeting 2 is saved after launch, so it appears only after "刷新" requeries the list.
		saveMeeting(2, "预算会", "李四", "", MARCH_16);
		chooseMenu(activity, "刷新");
		assertEquals("更新完毕.", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("预算会  [03/16]|李四", "周会  [03/15]|张三"), rows(activity));

		chooseMenu(activity, "清空");
		AlertDialog confirm = latestDialog();
		// The negative button cancels the clear and keeps both rows.
		press(confirm, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, rows(activity).size());
		chooseMenu(activity, "清空");
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("您目前还未有会议记录.|  新建", rows(activity).get(0));
		MeetingInfoDao dao = new MeetingInfoDao(activity);
		// Filtering by "U" finds nothing, but querying with no state still finds both rows.
		// Clearing keeps the meetings in the table under another state.
		assertEquals(0, count(dao.queryCursor("U", null)));
		assertEquals(2, count(dao.queryCursor(null, null)));
		dao.closeDb();
	}

	/**
	 * Installs a SecurityManager whose checkExit throws, so the app's System.exit becomes a
	 * SecurityException that the test catches instead of the JVM stopping. checkPermission is left
	 * empty so every other check, including restoring the old manager, passes.
	 */
	private void expectExit(Runnable action) {
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// The message carries the status, so the catch can require exit code 1.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			action.run();
			// Reaching this line means the action returned without calling exit.
			fail("the app did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 1", e.getMessage());
		} finally {
			// Restoring the old manager in finally keeps later tests free of the throwing manager,
			// even when this one fails.
			System.setSecurityManager(old);
		}
	}

	@Test
	public void exitFromReturnImageAndMenuAfterConfirm() {
		final Activity activity = launch();
		ImageView back = (ImageView) activity.findViewById(R.id.return_btn);

		back.performClick();
		press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
		// Cancelling the dialog leaves the screen running.
		assertFalse(activity.isFinishing());

		back.performClick();
		final AlertDialog confirm = latestDialog();
		expectExit(() -> press(confirm, DialogInterface.BUTTON_POSITIVE));
		// The click was cut short by the exit exception, yet the screen is already finishing, so
		// it finishes before it exits.
		assertTrue(activity.isFinishing());

		// A fresh launch checks the same confirm-and-exit path through the "退出" menu item.
		final Activity again = launch();
		chooseMenu(again, "退出");
		final AlertDialog menuConfirm = latestDialog();
		expectExit(() -> press(menuConfirm, DialogInterface.BUTTON_POSITIVE));
		assertTrue(again.isFinishing());
	}

	@Test
	public void backKeyTwiceExits() {
		Activity activity = launch();

		// The first back press only warns with a toast.
		pressKey(activity, KeyEvent.KEYCODE_BACK);
		assertEquals("再按一次退出.", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		// A second press right after the first finishes the screen.
		pressKey(activity, KeyEvent.KEYCODE_BACK);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aboutHelpAndFeedback() {
		Activity activity = launch();

		chooseMenu(activity, "关于");
		// The about dialog shows an ImageView as its custom view rather than text.
		assertTrue(shadowOf(latestDialog()).getView() instanceof ImageView);

		chooseMenu(activity, "帮助");
		assertEquals(activity.getString(R.string.help), shadowOf(latestDialog()).getMessage().toString());

		chooseMenu(activity, "意见反馈");
		// Asserts that the mail is wrapped in the system chooser as an ACTION_SEND intent.
		Intent mail = mailChosen(activity);
		assertEquals("E本会议意见反馈", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
