/*
 * Tests the meeting form, opened either empty through the list's "新建" menu item or filled through
 * a tap on a meeting row. Each test types into fields, sets times through the date/time dialog,
 * chooses menu items, presses back or return, and then reads the stored meeting through
 * MeetingInfoDao. The stored and storedCount helpers open and close their own DAO on each call, so
 * they see what the form has committed.
 */
package com.callenia.meetingnotepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.callenia.meetingnotepad.bean.MeetingInfo;
import com.callenia.meetingnotepad.dao.MeetingInfoDao;
import com.callenia.meetingnotepad.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8-12: the meeting form, opened from the meeting list. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

	/**
	 * Sets the text directly, without key events.
	 */
	private void type(Activity form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	private String text(Activity form, int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}

	/**
	 * Clicking the time field opens a dialog with a date picker and a time picker. The month is
	 * 0-based, as in DatePicker.updateDate, and the positive button writes the chosen time back
	 * into the field.
	 */
	private void pickTime(Activity form, int buttonId, int year, int month, int day, int hour, int minute) {
		form.findViewById(buttonId).performClick();
		AlertDialog dialog = latestDialog();
		((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(year, month, day);
		TimePicker time = (TimePicker) dialog.findViewById(R.id.timepicker);
		time.setHour(hour);
		time.setMinute(minute);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	private MeetingInfo stored(int id) {
		MeetingInfoDao dao = new MeetingInfoDao(RuntimeEnvironment.getApplication());
		MeetingInfo info = dao.getMeetingInfo(id);
		dao.closeDb();
		return info;
	}

	private int storedCount() {
		MeetingInfoDao dao = new MeetingInfoDao(RuntimeEnvironment.getApplication());
		// Passing null for both filters counts every row, whatever its state.
		Cursor cursor = dao.queryCursor(null, null);
		int n = cursor.getCount();
		cursor.close();
		dao.closeDb();
		return n;
	}

	@Test
	public void newMeetingIsFilledTimedSavedTwiceAndListed() {
		// Meeting 5 already exists, so the new meeting is expected to receive id 6.
		saveMeeting(5, "旧会", "老王", "", 1L);
		Activity list = launch();
		chooseMenu(list, "新建");
		Activity form = followNext(list);
		assertTrue(form instanceof MainActivity);
		// An empty id field marks a meeting that has not been saved yet.
		assertEquals("", text(form, R.id.meeting_id));

		type(form, R.id.meet_parent_title_txt, "季度会议");
		type(form, R.id.meet_child_title_txt, "预算评审");
		type(form, R.id.meet_place_txt, "三楼会议室");
		type(form, R.id.meet_chari_name_txt, "张三");
		type(form, R.id.meet_dest_txt, "带上报表");
		pickTime(form, R.id.meet_start_time_txt, 2026, 2, 20, 9, 30);
		pickTime(form, R.id.meet_end_time_txt, 2026, 2, 20, 11, 5);
		// The picker's month 2 shows as 3, and hour and minute are not zero-padded: minute 5 shows
		// as "5".
		assertEquals("2026-3-20 9:30", text(form, R.id.meet_start_time_txt));
		assertEquals("2026-3-20 11:5", text(form, R.id.meet_end_time_txt));

		chooseMenu(form, "保存");
		assertEquals("输入信息已保存.", ShadowToast.getTextOfLatestToast());
		// After the first save the form shows the new row's id, one past the existing 5.
		assertEquals("6", text(form, R.id.meeting_id));
		// The place is changed after saving and then back is pressed. The stored place below shows
		// that back also saved the change.
		type(form, R.id.meet_place_txt, "五楼会议室");
		pressKey(form, KeyEvent.KEYCODE_BACK);
		assertTrue(form.isFinishing());

		// Two rows, meeting 5 and meeting 6, so the save made on back updated row 6 instead of
		// inserting another row.
		assertEquals(2, storedCount());
		MeetingInfo saved = stored(6);
		assertEquals("季度会议", saved.getmMeetingParentTitle());
		assertEquals("预算评审", saved.getmMeetingChildTitle());
		assertEquals("五楼会议室", saved.getmPlace());
		assertEquals("带上报表", saved.getmMeetDest());
		// The stored times equal the padded form parsed by Utils.getTime, so the unpadded display
		// text stands for the same instant.
		assertEquals(Utils.getTime("2026-03-20 09:30"), saved.getmStartDate());
		assertEquals(Utils.getTime("2026-03-20 11:05"), saved.getmEndDate());
		// Returning to the list requeries it. The new meeting, created now, is newer than meeting
		// 5's created time of 1, so it lands at position 1.
		resume(list);
		TextView title = (TextView) row(((ListActivityOfMeet) list).getListView(), 1).findViewById(R.id.list_view_child_title_id);
		// Only the prefix is compared, because the bracketed month/day depends on the current
		// time.
		assertTrue(title.getText().toString().startsWith("预算评审  ["));
	}

	@Test
	public void openedMeetingShowsItsFieldsAndSavesIntoTheSameRow() {
		saveMeeting(3, "周会", "张三", "进度", 1L);
		Activity form = openMeeting(3);

		assertEquals("3", text(form, R.id.meeting_id));
		// saveMeeting stores "总部" as the parent title and "三楼" as the place, which the form must
		// show.
		assertEquals("总部", text(form, R.id.meet_parent_title_txt));
		assertEquals("周会", text(form, R.id.meet_child_title_txt));
		assertEquals("三楼", text(form, R.id.meet_place_txt));
		assertEquals("张三", text(form, R.id.meet_chari_name_txt));
		assertEquals("进度", text(form, R.id.meet_key_txt));

		type(form, R.id.meet_chari_name_txt, "李四");
		chooseMenu(form, "保存");
		type(form, R.id.meet_key_txt, "进度,风险");
		// Two saves leave one row holding both edits, so an opened meeting updates its own row.
		chooseMenu(form, "保存");

		assertEquals(1, storedCount());
		assertEquals("李四", stored(3).getmChariName());
		assertEquals("进度,风险", stored(3).getmMeetingKeys());
	}

	@Test
	public void blankTitleIsRefusedAndNothingSaved() {
		Activity list = launch();
		chooseMenu(list, "新建");
		Activity form = followNext(list);
		// Only the parent title is filled in; the blank child title fails validation.
		type(form, R.id.meet_parent_title_txt, "季度会议");

		chooseMenu(form, "保存");

		assertEquals("会议信息输入校验不通过,未保存.", ShadowToast.getTextOfLatestToast());
		assertEquals("不能为空.", ((EditText) form.findViewById(R.id.meet_child_title_txt)).getError().toString());

		pressKey(form, KeyEvent.KEYCODE_BACK);
		// Back after a failed validation stores nothing.
		assertEquals(0, storedCount());
	}

	@Test
	public void mailCarriesSummaryAndReturnLeavesWithoutSaving() {
		saveMeeting(2, "周会", "张三", "", 1L);
		Activity form = openMeeting(2);
		// The join name is typed but never saved.
		type(form, R.id.meet_join_name_txt, "王五");

		chooseMenu(form, "邮件");
		Intent mail = mailChosen(form);
		assertEquals("周会", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		// The body contains the unsaved "王五", so the mail is built from the current field texts,
		// not from the stored row.
		assertTrue(body, body.contains("标题：周会\n") && body.contains("地点：三楼\n") && body.contains("参与人：王五\n"));

		chooseMenu(form, "帮助");
		assertEquals(form.getString(R.string.help_main), shadowOf(latestDialog()).getMessage().toString());

		chooseMenu(form, "返回");
		assertTrue(form.isFinishing());
		Activity again = openMeeting(2);
		type(again, R.id.meet_join_name_txt, "赵六");
		// The return image finishes the form without saving: the join name stays the empty string
		// that saveMeeting stored.
		again.findViewById(R.id.return_btn).performClick();
		assertTrue(again.isFinishing());
		assertEquals("", stored(2).getmJoinName());
	}

	@Test
	public void pageButtonsOpenScrawlAndRecordingsOnlyWithTitles() {
		saveMeeting(4, "周会", "张三", "", 1L);
		Activity form = openMeeting(4);

		form.findViewById(R.id.page_btn_2).performClick();
		Intent scrawl = shadowOf(form).getNextStartedActivity();
		// The scrawl screen is started by explicit class, with the child title and the meeting id
		// as extras.
		assertEquals(ScrawlActivity.class.getName(), scrawl.getComponent().getClassName());
		assertEquals("周会", scrawl.getStringExtra("MEETING_TITLE"));
		assertEquals(4, scrawl.getIntExtra("MEETING_ID", -1));

		form.findViewById(R.id.page_btn_3).performClick();
		Intent records = shadowOf(form).getNextStartedActivity();
		assertEquals(ListActivityOfRecorder.class.getName(), records.getComponent().getClassName());
		assertEquals("周会", records.getStringExtra("MEETING_TITLE"));
		assertEquals(4, records.getIntExtra("MEETING_ID", -1));

		// A single space counts as a blank title.
		type(form, R.id.meet_child_title_txt, " ");
		form.findViewById(R.id.page_btn_2).performClick();
		assertEquals("请填写标题和主题", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.page_btn_3).performClick();
		// getNextStartedActivity consumes the intents it returns, so null here means neither page
		// button started anything.
		assertNull(shadowOf(form).getNextStartedActivity());
		assertFalse(form.isFinishing());
	}
}
