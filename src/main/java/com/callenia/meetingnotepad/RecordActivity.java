package com.callenia.meetingnotepad;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.callenia.meetingnotepad.bean.RecordInfo;
import com.callenia.meetingnotepad.dao.RecordInfoDao;
import com.callenia.meetingnotepad.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * Records one meeting's audio from the microphone. On stop the recording is saved as a record of
 * the meeting from the MEETING_ID extra, and the activity finishes with RESULT_OK.
 */
public class RecordActivity extends Activity {
	private TextView mRecordTipTv;
	private TextView mRecordTimeTv;
	private Button mRecordBtn;
	private Button mStopBtn;
	private String mMeetingTitle;
	private int mMeetingId;
	private String mRecordTitle;
	private String mRecordUrl;
	/**
	 * The time loop ends once this is false, which onStop sets.
	 */
	private boolean mThreadFlag = true;
	private MyHandler mHandler = new MyHandler();
	private MediaRecorder mMediaRecorder;
	/**
	 * Uptime in milliseconds when recording started; the running time is counted from it.
	 */
	private long mStartTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_recorder);
		mRecordTipTv = (TextView) findViewById(R.id.recording_tip_tv_id);
		mRecordTimeTv = (TextView) findViewById(R.id.recording_time_tv_id);
		mRecordBtn = (Button) findViewById(R.id.recorder_btn_id);
		mRecordBtn.setOnClickListener(new ButtonOnClickListener());
		mStopBtn = (Button) findViewById(R.id.stop_btn_id);
		mStopBtn.setOnClickListener(new ButtonOnClickListener());
		mStopBtn.setEnabled(false);
		if (getIntent() != null && getIntent().getExtras() != null) {
			mMeetingTitle = getIntent().getExtras().getString("MEETING_TITLE");
			mMeetingId = getIntent().getExtras().getInt("MEETING_ID");
		}
		mRecordTipTv.setText((mMeetingTitle == null) ? "" : mMeetingTitle);
	}

	@Override
	protected void onStop() {
		super.onStop();
		this.mThreadFlag = false;
		if (this.mMediaRecorder != null) {
			this.mMediaRecorder.release();
			this.mMediaRecorder = null;
		}
	}

	private void onRecorderStart() {
		// The name carries the meeting title and the time to the second; the file is named by
		// meeting id and time in milliseconds.
		mRecordTitle = ((mMeetingTitle == null) ? "" : mMeetingTitle) + " " + Utils.get24Date(new Date());
		mRecordUrl = Utils.getStorePath() + mMeetingId + "_" + Utils.getNowTime() + ".3gp";
		try {
			mMediaRecorder = new MediaRecorder();
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mMediaRecorder.setOutputFile(mRecordUrl);
			mMediaRecorder.prepare();
			mMediaRecorder.start();
		} catch (IOException e) {
			mMediaRecorder.release();
			mMediaRecorder = null;
			e.printStackTrace();
			Toast.makeText(RecordActivity.this, "无法录音.", Toast.LENGTH_SHORT).show();
			return;
		}
		mStartTime = SystemClock.uptimeMillis();
		mRecordBtn.setEnabled(false);
		mStopBtn.setEnabled(true);
		// trigger the running time.
		Thread t = new Thread(new HandlerInvocation());
		t.start();
	}

	private void onRecorderStop() {
		if (this.mMediaRecorder != null) {
			this.mMediaRecorder.stop();
			this.mMediaRecorder.release();
			this.mMediaRecorder = null;
			RecordInfoDao dao = new RecordInfoDao(this);
			dao.save(new RecordInfo(0, mMeetingId, mRecordTitle, mRecordUrl, "U", null, null));
			dao.closeDb();
			// The caller reads the recording's file from the result's data.
			setResult(RESULT_OK, new Intent().setData(Uri.fromFile(new File(mRecordUrl))));
			this.finish();
		}
	}

	class HandlerInvocation implements Runnable {
		@Override
		public void run() {
			while (RecordActivity.this.mThreadFlag) {
				// Tick code -1 asks the handler to refresh the running time.
				RecordActivity.this.mHandler.sendEmptyMessage(-1);
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Shows the running time on the UI thread as mm:ss.
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == -1 && mMediaRecorder != null) {
				long seconds = (SystemClock.uptimeMillis() - mStartTime) / 1000;
				mRecordTimeTv.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
			}
		}
	}

	class ButtonOnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.recorder_btn_id:
				onRecorderStart();
				break;
			case R.id.stop_btn_id:
				onRecorderStop();
				break;

			default:
				break;
			}
		}
	}
}
