package com.callenia.meetingnotepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.callenia.meetingnotepad.bean.MeetingInfo;
import com.callenia.meetingnotepad.dao.MeetingInfoDao;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A device with a mounted card and free space, set before Utils first loads, and the launcher's
 * way of starting the app: intents are resolved through the manifest, as the phone resolves them.
 */
public abstract class AppTestBase {

	private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

	/** Whether the device has a mounted card with free space; a test class runs in its own process. */
	protected boolean hasCard() {
		return true;
	}

	@Before
	public void mountCard() {
		if (!hasCard()) return;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 90000, 90000);
	}

	/** Starts the activity that the manifest names for MAIN/LAUNCHER, as a phone's launcher does. */
	protected Activity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		return start(intent);
	}

	/** Resolves the intent through the manifest and starts what it names. */
	protected Activity start(Intent intent) {
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		assertNotNull("no activity answers " + intent, info);
		try {
			Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, new Intent(intent)).setup();
			idle();
			controllers.put(controller.get(), controller);
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts what the activity last asked the system to start. */
	protected Activity followNext(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing was started", next);
		return start(next);
	}

	/** The user comes back, a while later, to this screen from the one above it, which had stopped it. */
	protected void resume(Activity activity) {
		controllers.get(activity).pause().stop();
		// A phone requeries every managed cursor at restart, and throws for one already closed.
		for (Cursor cursor : shadowOf(activity).getManagedCursors()) {
			assertFalse("a closed cursor is still managed", cursor.isClosed());
		}
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		controllers.get(activity).restart().start().resume();
		idle();
	}

	/** Chooses the options menu item with this title, as the screen builds its menu. */
	protected void chooseMenu(Activity activity, String title) {
		Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (title.equals(item.getTitle().toString())) {
				activity.onOptionsItemSelected(item);
				idle();
				return;
			}
		}
		fail("no menu item " + title);
	}

	/** The mail that the screen last offered through the system's chooser. */
	protected Intent mailChosen(Activity activity) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		return mail;
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	protected void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	protected void pressKey(Activity activity, int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		idle();
	}

	/** The row view that the list shows at this position (the search header is position 0). */
	protected View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** The two texts of each row from this position on, joined by "|". */
	protected List<String> texts(ListView list, int from, int firstId, int secondId) {
		List<String> texts = new ArrayList<String>();
		for (int i = from; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			texts.add(((TextView) row.findViewById(firstId)).getText() + "|" + ((TextView) row.findViewById(secondId)).getText());
		}
		return texts;
	}

	/** Opens the meeting's form from the meeting list, as a tap on its row does. */
	protected Activity openMeeting(int id) {
		Activity list = launch();
		ListView rows = ((ListActivityOfMeet) list).getListView();
		for (int i = 1; i < rows.getAdapter().getCount(); i++) {
			if (String.valueOf(id).equals(((TextView) row(rows, i).findViewById(R.id._id_text_view)).getText().toString())) {
				rows.performItemClick(row(rows, i), i, 0);
			}
		}
		return followNext(list);
	}

	/** Opens the meeting's recordings from its form, as page button 3 does. */
	protected Activity openRecordings(int meetingId) {
		saveMeeting(meetingId, "周会", "张三", "", 1L);
		Activity form = openMeeting(meetingId);
		form.findViewById(R.id.page_btn_3).performClick();
		Activity list = followNext(form);
		assertTrue(list instanceof ListActivityOfRecorder);
		return list;
	}

	protected void saveMeeting(int id, String child, String chair, String keys, long created) {
		MeetingInfoDao dao = new MeetingInfoDao(RuntimeEnvironment.getApplication());
		dao.insert(new MeetingInfo(id, 0, 0, created, "三楼", "", chair, "", "总部", child, keys, "", null, null, null));
		dao.closeDb();
	}
}
