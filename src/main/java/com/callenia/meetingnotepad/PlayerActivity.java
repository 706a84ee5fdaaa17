/*
 * Plays one recorded audio file whose path and title arrive as intent extras, with a seek bar, an
 * mm:ss label and rewind, play/pause, forward and stop buttons. onCreate builds the controls,
 * prepares a MediaPlayer and starts playback, then starts two loops: one posts a tick every 100 ms
 * so the handler refreshes the label and seek bar and stores the position in mSeekTo, the other
 * posts one of three codes every 10 seconds to cycle the panel background. The buttons and the
 * seek bar change mSeekTo and call onPlayerPlaying, which seeks there and starts. mThreadFlag is
 * shared by both loops: onStop clears it, onStart sets it again, and completion or stop finishes
 * the activity.
 */
package com.callenia.meetingnotepad;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class PlayerActivity extends Activity {
	private LinearLayout mPlayContainer;
	private SeekBar mPlaySeekBar;
	private ImageButton mRewindBtn;
	private ImageButton mPlayOrPauseBtn;
	private ImageButton mStopBtn;
	private ImageButton mForwardBtn;
	private TextView mPlayTimeTv;
	private TextView mPlayTitleTv;
	private ImageView imageViewRtnBtn;
	private String mPlayTitle;
	private String mPlayUrl;
	/**
	 * Loop condition of both worker threads; written on the main thread, read by the workers.
	 */
	private boolean mThreadFlag = true;
	/**
	 * The two worker threads. onStart starts a new one in place of each that has ended.
	 */
	private Thread mTickThread;
	private Thread mBgThread;
	/**
	 * Created with the no-argument constructor on the thread that builds the activity, so
	 * handleMessage runs on that thread; the workers only send messages and never touch views
	 * themselves.
	 */
	private MyHandler mHandler = new MyHandler();
	private MediaPlayer mMediaPlayer;
	/**
	 * Playback position in milliseconds to resume from; overwritten by each tick and shifted by
	 * rewind, forward and the seek bar.
	 */
	private int mSeekTo;
	private int mDuration;
	/**
	 * Starts as PLAYING to match the onPlayerPlaying call at the end of onCreate; the play/pause
	 * button reads it to choose between resuming and pausing.
	 */
	private MediaPlayerState mPlayerSts = MediaPlayerState.PLAYING;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_play);
		// initilize view
		mPlayContainer = (LinearLayout) findViewById(R.id.player);
		mPlayContainer.setBackgroundResource(R.drawable.player_recorder_bg_1);
		mPlaySeekBar = (SeekBar) findViewById(R.id.play_seek_bar_id);
		mPlaySeekBar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
		mPlayTimeTv = (TextView) findViewById(R.id.play_time_tv_id);
		mPlayTitleTv = (TextView) findViewById(R.id.play_tip_tv_id);
		mRewindBtn = (ImageButton) findViewById(R.id.play_rewind_btn_id);
		mRewindBtn.setOnClickListener(new ImageButtonOnClickListener());
		mPlayOrPauseBtn = (ImageButton) findViewById(R.id.play_or_pause_btn_id);
		mPlayOrPauseBtn.setOnClickListener(new ImageButtonOnClickListener());
		mForwardBtn = (ImageButton) findViewById(R.id.play_forward_btn_id);
		mForwardBtn.setOnClickListener(new ImageButtonOnClickListener());
		mStopBtn = (ImageButton) findViewById(R.id.play_stop_btn_id);
		mStopBtn.setOnClickListener(new ImageButtonOnClickListener());
		// initilize data.
		if (getIntent() != null && getIntent().getExtras() != null) {
			mPlayTitle = getIntent().getExtras().getString("RECORD_TITLE");
			mPlayUrl = getIntent().getExtras().getString("RECORD_URL");
		}
		// titile and content validation .
		mPlayTitleTv.setText((mPlayTitle == null) ? "" : mPlayTitle);
		mPlayTitleTv.setTextColor(Color.WHITE);
		// A missing path ends the activity before any player or thread is made.
		if (mPlayUrl == null) {
			Toast.makeText(PlayerActivity.this, "无法获取播放资源.",
					Toast.LENGTH_SHORT).show();
			this.finish();
			return;
		} else {
			File f = new File(mPlayUrl);
			if (!f.exists()) {
				Toast.makeText(PlayerActivity.this, "无法获取播放资源.",
						Toast.LENGTH_SHORT).show();
				this.finish();
			}
		}
		try {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setDataSource(mPlayUrl);
			// prepare is synchronous, so getDuration is valid when onPlayerPlaying runs.
			mMediaPlayer.prepare();
			mMediaPlayer.setOnErrorListener(new OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// Released and nulled as on the caught errors below, so the playback methods
					// skip their work from now on.
					mMediaPlayer.release();
					mMediaPlayer = null;
					return false;
				}
			});
			// stop playback and close the player after playing completed.
			mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					onPlayerComleted();
				}
			});
		} catch (IllegalArgumentException e) {
			mMediaPlayer.release();
			mMediaPlayer = null;
			e.printStackTrace();
		} catch (IllegalStateException e) {
			mMediaPlayer.release();
			mMediaPlayer = null;
			e.printStackTrace();
		} catch (IOException e) {
			mMediaPlayer.release();
			mMediaPlayer = null;
			e.printStackTrace();
		}
		// mSeekTo is still 0 here, so playback starts at the beginning.
		onPlayerPlaying();
		// trigger handler thread.
		mTickThread = new Thread(new HandlerInvocation());
		mBgThread = new Thread(new ChangeBgPicture());
		mTickThread.start();
		mBgThread.start();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Back after onStop: the loops that have ended since then run again.
		if (!this.mThreadFlag) {
			this.mThreadFlag = true;
			// Only a thread that has ended is replaced; one still sleeping sees the flag set again
			// and keeps looping, so no second loop posts the same messages.
			if (!mTickThread.isAlive()) {
				mTickThread = new Thread(new HandlerInvocation());
				mTickThread.start();
			}
			if (!mBgThread.isAlive()) {
				mBgThread = new Thread(new ChangeBgPicture());
				mBgThread.start();
			}
		}
	}

	/**
	 * Playback pauses here; the play button resumes it from mSeekTo when the user comes back.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		this.mThreadFlag = false;
		// STOPPED makes the play button call onPlayerPlaying, resuming from the last ticked
		// position.
		mPlayerSts = MediaPlayerState.STOPPED;
		if (this.mMediaPlayer != null)
			this.mMediaPlayer.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.mMediaPlayer != null)
			this.mMediaPlayer.release();
	}

	private void onPlayerPlaying() {
		if (this.mMediaPlayer != null) {
			// modify player status.
			mPlayerSts = MediaPlayerState.PLAYING;
			// modify UI.
			mPlayOrPauseBtn.setImageResource(R.drawable.m_9_av_pause_over_video);
			// The rewind button is disabled once mSeekTo is below zero and the forward button once
			// it passes the duration.
			if (this.mSeekTo < 0) {
				this.mRewindBtn.setEnabled(false);
			} else {
				this.mRewindBtn.setEnabled(true);
			}
			if (this.mSeekTo > this.mMediaPlayer.getDuration()) {
				this.mForwardBtn.setEnabled(false);
			} else {
				this.mForwardBtn.setEnabled(true);
			}
			// Seeking before start makes every resume, skip or seek-bar release continue from
			// mSeekTo.
			this.mMediaPlayer.seekTo(this.mSeekTo);
			this.mMediaPlayer.start();
		}
	}

	private void onPlayerPause() {
		if (this.mMediaPlayer != null) {
			// modify player status.
			mPlayerSts = MediaPlayerState.PAUSED;
			// modify UI.
			mPlayOrPauseBtn.setImageResource(R.drawable.m_9_av_play_over_video);
			this.mMediaPlayer.pause();
		}
	}

	private void onPlayerStop() {
		onPlayerComleted();
	}

	/**
	 * Shared by the completion listener and the stop button: resets the position, disables the
	 * skip buttons, pauses and closes the screen.
	 */
	private void onPlayerComleted() {
		if (this.mMediaPlayer != null) {
			this.mSeekTo = 0;
			this.mRewindBtn.setEnabled(false);
			this.mForwardBtn.setEnabled(false);
			mPlayOrPauseBtn.setImageResource(R.drawable.m_9_av_play_over_video);
			this.mMediaPlayer.pause();
			mPlayerSts = MediaPlayerState.STOPPED;
			this.finish();
		}
	}

	private enum MediaPlayerState {
		STOPPED, PLAYING, PAUSED
	}

	class HandlerInvocation implements Runnable {
		@Override
		public void run() {
			while (PlayerActivity.this.mThreadFlag) {
				Message msg = new Message();
				// -1 marks a tick; the handler tells it apart from the background codes.
				msg.what = -1;
				PlayerActivity.this.mHandler.sendMessage(msg);
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	class ChangeBgPicture implements Runnable {
		@Override
		public void run() {
			while (PlayerActivity.this.mThreadFlag) {
				// i gives codes 10000, 20000 and 30000, each shown for 10 s, so the flag is
				// checked only once per 30 s cycle.
				for (int i = 0; i < 3; i++) {
					Message msg = new Message();
					msg.what = (i + 1) * 10000;
					PlayerActivity.this.mHandler.sendMessage(msg);
					try {
						Thread.sleep(10000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * change the animation of playing panel, update ui.
	 * 
	 */
	class MyHandler extends Handler {
		public MyHandler() {
			super();
		}

		public MyHandler(Looper L) {
			super(L);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Tick: read the position, save it as the resume point and redraw the label and seek
			// bar.
			if (msg.what == -1) {
				try {
					int position = PlayerActivity.this.mMediaPlayer
							.getCurrentPosition();
					PlayerActivity.this.mSeekTo = position;
					int duration = PlayerActivity.this.mMediaPlayer.getDuration();
					int sMax = PlayerActivity.this.mPlaySeekBar.getMax();
					// Example: position 754000 ms gives 754 s, 12 minutes and 34 seconds, shown as
					// "12:34"; 65000 ms gives "01:05" through the zero padding.
					int timeCount = position / 1000;
					int iMinute = timeCount / 60;
					int iSecond = timeCount % 60;
					String sMinute = null;
					String sSecond = null;
					if (iMinute >= 10) {
						sMinute = iMinute + "";
					} else {
						sMinute = "0" + iMinute;
					}
					if (iSecond >= 10) {
						sSecond = iSecond + "";
					} else {
						sSecond = "0" + iSecond;
					}
					PlayerActivity.this.mPlayTimeTv.setText(sMinute + ":"
							+ sSecond);
					// Scales the position into the bar's range, multiplying first so integer
					// division keeps precision: max 100, position 30000, duration 120000 gives 25.
					PlayerActivity.this.mPlaySeekBar.setProgress(position
							* sMax / duration);
				} catch (Exception e) {
					if (PlayerActivity.this.mMediaPlayer != null) {
						PlayerActivity.this.mMediaPlayer.release();
					}
					PlayerActivity.this.mMediaPlayer = null;
					e.printStackTrace();
				}
			}
			// Background codes sent by ChangeBgPicture, one drawable each.
			if (msg.what == 10000) {
				mPlayContainer
						.setBackgroundResource(R.drawable.player_recorder_bg_1);
			}
			if (msg.what == 20000) {
				mPlayContainer
						.setBackgroundResource(R.drawable.player_recorder_bg_2);
			}
			if (msg.what == 30000) {
				mPlayContainer
						.setBackgroundResource(R.drawable.player_recorder_bg_3);
			}
		}
	}

	class ImageButtonOnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.play_rewind_btn_id:
				// Two seconds back from the last ticked position; onPlayerPlaying then seeks and
				// plays, so this also resumes a paused player.
				mSeekTo = mSeekTo - 2000;
				onPlayerPlaying();
				break;
			case R.id.play_or_pause_btn_id:
				// STOPPED comes from onStop; PAUSED from this button.
				if (mPlayerSts == MediaPlayerState.PAUSED
						|| mPlayerSts == MediaPlayerState.STOPPED) {
					onPlayerPlaying();
				} else if (mPlayerSts == MediaPlayerState.PLAYING) {
					onPlayerPause();
				}
				break;
			case R.id.play_forward_btn_id:
				mSeekTo = mSeekTo + 2000;
				onPlayerPlaying();
				break;
			case R.id.play_stop_btn_id:
				onPlayerStop();
				break;

			default:
				break;
			}

		}
	}

	/**
	 * Progress changes are ignored, so the tick's setProgress calls never trigger a seek; only
	 * releasing the thumb does.
	 */
	class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Without a player, as after a failed prepare, there is nothing to seek.
			if (PlayerActivity.this.mMediaPlayer == null)
				return;
			// 获取当前seekbar的进度
			int dest = seekBar.getProgress();
			int sMax = seekBar.getMax();
			// 获取当前播放的歌曲长度
			int duration = PlayerActivity.this.mMediaPlayer.getDuration();
			// Maps the bar fraction back to milliseconds: duration 120000, progress 25 of 100
			// gives 3000000 / 100 = 30000.
			PlayerActivity.this.mSeekTo = duration * dest / sMax;
			onPlayerPlaying();
		}
	}
}
