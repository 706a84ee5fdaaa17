/*
 * Tests the recordings list, the record screen and the player, each reached from a meeting's form
 * through openRecordings. Recordings are seeded through RecordInfoDao. The record screen and the
 * player run their own timer threads that post to the main looper, so tests move Robolectric's
 * clock with idleFor, sleep briefly so that a tick is posted after the move, and then idle to run
 * that tick. Playback runs on ShadowMediaPlayer, which is given file durations through
 * addMediaInfo and failures through addException.
 */
package com.callenia.meetingnotepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.callenia.meetingnotepad.bean.RecordInfo;
import com.callenia.meetingnotepad.dao.RecordInfoDao;
import com.callenia.meetingnotepad.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

/** Jobs 20-23: a meeting's recordings, opened from the meeting form. */
@RunWith(RobolectricTestRunner.class)
public class RecordingsTest extends AppTestBase {

	/** The app's players fail as a phone's do when called in a state that doesn't allow it. */
	@Before
	public void playersThrowAsOnAPhone() {
		// The create listener runs for each player made after this point, including players the
		// activities create.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		// A phone's player parses the path as a Uri, which refuses null.
		ShadowMediaPlayer.addException(DataSource.toDataSource((String) null), new NullPointerException("uriString"));
	}

	private ListView list(Activity recordings) {
		return ((ListActivityOfRecorder) recordings).getListView();
	}

	/** Title and file of every row. */
	private List<String> rows(Activity recordings) {
		// Starts at 0 because this list has no header row.
		return texts(list(recordings), 0, R.id.recorder_title_txt_id, R.id.recorder_url_id);
	}

	private void saveRecording(int meetingId, String title, String url) {
		RecordInfoDao dao = new RecordInfoDao(RuntimeEnvironment.getApplication());
		// State "U" matches what RecordActivity saves when recording stops.
		dao.save(new RecordInfo(0, meetingId, title, url, "U", null, null));
		dao.closeDb();
	}

	/** Lets the screen's own timer thread deliver a tick after the clock has moved. */
	private void tick() throws InterruptedException {
		// 300 ms is longer than the record screen's 200 ms loop sleep, so at least one tick is
		// posted during the wait.
		Thread.sleep(300);
		idle();
	}

	private void advance(int seconds) throws InterruptedException {
		// Moving the uptime clock moves what RecordActivity subtracts its start time from. After
		// advancing 3 s, (uptime - start) / 1000 is 3, which shows as "00:03".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		tick();
	}

	/** Records for this many seconds on the record screen, then stops. */
	private void record(Activity recorder, int seconds) throws InterruptedException {
		assertEquals("周会", ((TextView) recorder.findViewById(R.id.recording_tip_tv_id)).getText().toString());
		recorder.findViewById(R.id.recorder_btn_id).performClick();
		advance(seconds);
		// "00:%02d" matches the mm:ss text only for recordings under 60 seconds.
		assertEquals(String.format("00:%02d", seconds), ((TextView) recorder.findViewById(R.id.recording_time_tv_id)).getText().toString());
		// Stopping saves the recording, sets RESULT_OK and finishes the record screen.
		recorder.findViewById(R.id.stop_btn_id).performClick();
		assertTrue(recorder.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
	}

	@Test
	public void listShowsPlaceholderOrTheMeetingsRecordings() {
		saveRecording(2, "周会 2026-03-16 10:00:00", "/r/a.3gp");
		saveRecording(2, "周会 2026-03-17 10:00:00", "/r/b.3gp");
		saveRecording(9, "别的会", "/r/c.3gp");

		// The recording saved later is listed first, and meeting 9's recording is left out.
		assertEquals(List.of("周会 2026-03-17 10:00:00|/r/b.3gp", "周会 2026-03-16 10:00:00|/r/a.3gp"), rows(openRecordings(2)));
		// A meeting with no recordings shows the placeholder row, whose file text is "-1".
		assertEquals(List.of("您目前还未有录音记录,点击新建.|-1"), rows(openRecordings(3)));
	}

	@Test
	public void recordFromThePlaceholderRowIsListed() throws InterruptedException {
		Activity recordings = openRecordings(2);
		// Tapping the placeholder at position 0 opens the record screen.
		list(recordings).performItemClick(row(list(recordings), 0), 0, 0);
		Activity recorder = followNext(recordings);
		assertTrue(recorder instanceof RecordActivity);

		record(recorder, 3);

		resume(recordings);
		List<String> rows = rows(recordings);
		assertEquals(1, rows.size());
		// The bar is escaped because split takes a regular expression.
		String path = rows.get(0).split("\\|")[1];
		assertTrue(rows.get(0), rows.get(0).startsWith("周会 20"));
		// The path is the store path, then the meeting id and "_", then a .3gp name, as
		// onRecorderStart builds it.
		assertTrue(path, path.startsWith(Utils.getStorePath() + "2_") && path.endsWith(".3gp"));
		// The result's data is a file Uri whose path is the stored recording path.
		assertEquals(path, shadowOf(recorder).getResultIntent().getData().getPath());
	}

	@Test
	public void recordFromTheMenuReturnsItsResult() throws InterruptedException {
		Activity recordings = openRecordings(2);
		chooseMenu(recordings, "录音");
		ShadowActivity.IntentForResult asked = shadowOf(recordings).getNextStartedActivityForResult();
		// The record screen is started from the intent that the list asked to start for a result.
		Activity recorder = start(asked.intent);

		record(recorder, 7);
		// Hands the record screen's result back to the list, as the system does when a screen
		// started for a result finishes.
		shadowOf(recordings).receiveResult(asked.intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());

		resume(recordings);
		assertEquals(1, rows(recordings).size());
	}

	private String recordedFile(String name) throws IOException {
		File file = new File(Utils.getStorePath() + name);
		// A real file is written because the app checks that the file exists, as
		// missingFileIsReported shows.
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[] {'#', '!', 'A', 'M', 'R'});
		}
		// Tells the shadow player that this path lasts 125000 ms and prepares with no delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(125000, 0));
		return file.getPath();
	}

	private Activity play(Activity recordings, int position) {
		list(recordings).performItemClick(row(list(recordings), position), position, 0);
		return followNext(recordings);
	}

	private String time(Activity player) {
		return ((TextView) player.findViewById(R.id.play_time_tv_id)).getText().toString();
	}

	/** Touches the seek bar at this fraction of its length and lets go. */
	private void drag(Activity player, float fraction) {
		SeekBar bar = (SeekBar) player.findViewById(R.id.play_seek_bar_id);
		int[] at = new int[2];
		bar.getLocationInWindow(at);
		// The touch point lies on the bar's track: the left padding plus the fraction of the width
		// left between the paddings, at the bar's vertical middle.
		float x = at[0] + bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
		float y = at[1] + bar.getHeight() / 2f;
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			long now = SystemClock.uptimeMillis();
			player.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		}
	}

	@Test
	public void playerPlaysPausesWindsSeeksAndStops() throws Exception {
		saveRecording(2, "周会 2026-03-17 10:00:00", recordedFile("2_play.3gp"));
		Activity player = play(openRecordings(2), 0);
		assertTrue(player instanceof PlayerActivity);
		assertEquals("周会 2026-03-17 10:00:00", ((TextView) player.findViewById(R.id.play_tip_tv_id)).getText().toString());
		SeekBar bar = (SeekBar) player.findViewById(R.id.play_seek_bar_id);

		// After 65 of 125 seconds, progress should be 65000 * max / 125000. For example, with a
		// max of 100 that is 52.
		advance(65);
		assertEquals("01:05", time(player));
		assertEquals(65000 * bar.getMax() / 125000, bar.getProgress());

		player.findViewById(R.id.play_or_pause_btn_id).performClick();
		// The clock moves 10 s while paused, and the time must not move.
		advance(10);
		assertEquals("01:05", time(player));

		player.findViewById(R.id.play_forward_btn_id).performClick();
		tick();
		// Forward adds 2 s, from 01:05 to 01:07; each rewind takes away 2 s, so two rewinds give
		// 01:03.
		assertEquals("01:07", time(player));
		player.findViewById(R.id.play_rewind_btn_id).performClick();
		player.findViewById(R.id.play_rewind_btn_id).performClick();
		tick();
		assertEquals("01:03", time(player));

		drag(player, 0.2f);
		tick();
		// The time shown is derived from the progress. For example, progress 20 of a max of 100
		// gives 125 * 20 / 100 = 25 s, shown as "00:25".
		int seconds = 125 * bar.getProgress() / bar.getMax();
		assertTrue(bar.getProgress() > 10 && bar.getProgress() < 30);
		assertEquals(String.format("%02d:%02d", seconds / 60, seconds % 60), time(player));

		// The user leaves and comes back: play goes on from where it was, and the time runs again.
		resume(player);
		// Play was paused earlier, so this click starts it again from the dragged position, and
		// five seconds later the time reads seconds + 5.
		player.findViewById(R.id.play_or_pause_btn_id).performClick();
		advance(5);
		assertEquals(String.format("%02d:%02d", (seconds + 5) / 60, (seconds + 5) % 60), time(player));

		player.findViewById(R.id.play_stop_btn_id).performClick();
		assertTrue(player.isFinishing());
	}

	@Test
	public void seekBarOnAnUnplayableFileDoesNothing() throws Exception {
		String unplayable = Utils.getStorePath() + "2_unplayable.3gp";
		// An empty file passes the existence check, but the shadow player throws IOException when
		// it is given this path.
		new FileOutputStream(unplayable).close();
		ShadowMediaPlayer.addException(DataSource.toDataSource(unplayable), new IOException("not audio"));
		saveRecording(2, "坏文件", unplayable);
		Activity player = play(openRecordings(2), 0);

		drag(player, 0.5f);
		tick();
		// Dragging on the unplayable file leaves the time at "00:00".
		assertEquals("00:00", time(player));
	}

	private int background(Activity player) {
		// Reads which drawable resource the panel's current background was created from.
		return shadowOf(player.findViewById(R.id.player).getBackground()).getCreatedFromResId();
	}

	@Test
	public void playerPanelCyclesItsThreeBackgrounds() throws Exception {
		saveRecording(2, "周会", recordedFile("2_panel.3gp"));
		Activity player = play(openRecordings(2), 0);
		tick();
		assertEquals(R.drawable.player_recorder_bg_1, background(player));

		// Real ten-second sleeps are used instead of idleFor, so this test takes over twenty
		// seconds.
		Thread.sleep(10000);
		tick();
		assertEquals(R.drawable.player_recorder_bg_2, background(player));
		Thread.sleep(10000);
		tick();
		assertEquals(R.drawable.player_recorder_bg_3, background(player));
	}

	@Test
	public void missingFileIsReported() {
		saveRecording(2, "周会", Utils.getStorePath() + "gone.3gp");
		Activity recordings = openRecordings(2);

		// For a path whose file does not exist, the list toasts the error but still starts the
		// player, which finishes at once.
		list(recordings).performItemClick(row(list(recordings), 0), 0, 0);
		assertEquals("录音记录不存在!", ShadowToast.getTextOfLatestToast());
		Activity player = followNext(recordings);
		assertTrue(player.isFinishing());

		// A recording with no file at all: the player is still asked, and gives up.
		saveRecording(2, "无文件", null);
		// Returning to the list requeries it, so the newly saved row without a file is at position
		// 0.
		resume(recordings);
		list(recordings).performItemClick(row(list(recordings), 0), 0, 0);
		assertEquals("录音记录不存在!", ShadowToast.getTextOfLatestToast());
		player = followNext(recordings);
		// With a null path the player reports that it cannot get the source, because the null data
		// source throws NullPointerException, as set up before each test.
		assertEquals("无法获取播放资源.", ShadowToast.getTextOfLatestToast());
		assertTrue(player.isFinishing());
	}

	@Test
	public void deleteOneClearAllRefreshAndReturn() {
		saveRecording(2, "录音 1", "/r/1.3gp");
		saveRecording(2, "录音 2", "/r/2.3gp");
		Activity recordings = openRecordings(2);
		ListView list = list(recordings);

		// Position 1 holds the older "录音 1", which is removed once the dialog is confirmed.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row(list, 1), 1, 0));
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of("录音 2|/r/2.3gp"), rows(recordings));

		saveRecording(2, "录音 3", "/r/3.3gp");
		// "录音 3" is saved after the list opened, so it appears only after "刷新".
		chooseMenu(recordings, "刷新");
		assertEquals("更新完毕.", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("录音 3|/r/3.3gp", "录音 2|/r/2.3gp"), rows(recordings));

		chooseMenu(recordings, "清空");
		press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, rows(recordings).size());
		chooseMenu(recordings, "清空");
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		// Clearing every recording brings back the placeholder row.
		assertEquals(List.of("您目前还未有录音记录,点击新建.|-1"), rows(recordings));

		chooseMenu(recordings, "帮助");
		assertEquals(recordings.getString(R.string.help_record_list), shadowOf(latestDialog()).getMessage().toString());
		chooseMenu(recordings, "返回");
		assertTrue(recordings.isFinishing());
	}
}
