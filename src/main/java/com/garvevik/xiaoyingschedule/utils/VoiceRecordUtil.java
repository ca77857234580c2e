/*
 * Records voice clips to MP3 files under a recordings cache directory on external storage and
 * hands finished clips to an upload list, with no views of its own. startRecord creates a uniquely
 * named file and starts the recorder plus a 400 ms timer that samples the volume and posts a
 * drawable ID to the handler. finishRecord and cancelRecord stop both on a worker thread; a clip
 * shorter than MIN_TIME is deleted, while a longer one becomes an ApplyVoice that is added to the
 * shared list and starts uploading on the handler's thread. recordState, recorder and
 * recordingPath are read and written by the caller's thread, these worker threads and the timer
 * thread.
 */
package com.garvevik.xiaoyingschedule.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.BaseAdapter;

import com.czt.mp3recorder.MP3Recorder;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.ApplyBasicFragment;
import com.garvevik.xiaoyingschedule.entity.ApplyVoice;
import com.garvevik.xiaoyingschedule.uploader.BasicUploadFile;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class VoiceRecordUtil {

	private Activity act;
	private List<ApplyVoice> applyVoices;
	private BaseAdapter adapter;
	private Handler handler;
	private String from;
	private String token;

	/**
	 * 此类专门负责处理 录音 但是不包括任何UI视图代码，为了使播放录音分离UI视图才这么做。此类也包括大部分录音异常问题处理。
	 * 
	 */
	private final String TAG = "VoiceRecordUtil";

	/**
	 * In milliseconds, compared with intervalTime: a clip finished 800 ms after start is deleted
	 * with a "too short" toast, while one at 1000 ms or more is kept.
	 */
	private final long MIN_TIME = 1000;// 最小录音时间：用于判断时间太短

	private RecorderStateListener mRecorderStateListener;

	public final static int STATE_UNINIT = 0;// 录音器未初始化
	public final static int STATE_PREPARED = 1;// 录音器已经准备好
	public final static int STATE_RECORDING = 2;// 录音器正在录音

	/**
	 * Set to STATE_RECORDING only after the recorder starts without throwing; stopRecord,
	 * cancelRecord and a failed start put it back to STATE_UNINIT, and delayStopRecord only acts
	 * while it is STATE_RECORDING.
	 */
	public int recordState = STATE_UNINIT;

	private Timer mTimer;
	private UpdateMicStatusTask mTimerTask;

	private MP3Recorder recorder;

	/**
	 * Replaced on each startRecord and kept after stopping, so finishRecord and deleteRecording
	 * can still find the file of the last clip.
	 */
	private String recordingPath;

	// 记录开始录音时间，用于判断时间太短
	public long startTime;
	/**
	 * Elapsed milliseconds from startTime to the moment finishRecord's worker thread has stopped
	 * the recorder, so it includes the time spent stopping.
	 */
	public long intervalTime;

	/**
	 * Lets only the first finishRecord call after a startRecord do any work; startRecord resets
	 * it, cancelRecord does not touch it.
	 */
	private boolean isRecordOver = false;

	public VoiceRecordUtil(Activity act, List<ApplyVoice> applyVoices,
			BaseAdapter adapter, Handler handler, String from) {
		super();
		this.act = act;
		this.applyVoices = applyVoices;
		this.adapter = adapter;
		this.handler = handler;
		this.from = from;
		// Read once here and passed to every upload this instance starts.
		token = SharedPreferencesUtil.readString("userData_Token");
	}

	public void setOnAudioStateListener(RecorderStateListener mRecorderStateListener) {
		this.mRecorderStateListener = mRecorderStateListener;
	}

	/**
	 * 开始录音
	 */
	public void startRecord() {
		Log.d(TAG, "startRecord()");
		Log.d(TAG, "recorder" + recorder);

		File cache = new File(Environment.getExternalStorageDirectory(),
				"xiaoyingschedule/cache/recordings");

		if (!cache.exists()) {
			cache.mkdir();
		}

		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath();

		// A random UUID name gives each clip its own file, so earlier clips still in the upload
		// list are never overwritten.
		recordingPath = path + "/xiaoyingschedule/cache/recordings/"
				+ UUID.randomUUID().toString() + ".mp3";

		isRecordOver = false;

		// 确保SD卡可用
		String state = android.os.Environment.getExternalStorageState();
		// Only logged: recording is still attempted, and an exception from starting the recorder
		// is caught below.
		if (!state.equals(android.os.Environment.MEDIA_MOUNTED)) {
			Log.d(TAG, "SD Card is not mounted,It is  " + state + ".");
			System.out.println("SD Card is not mounted,It is  " + state + ".");
		}

		File voicefile = new File(recordingPath);

		File directory = voicefile.getParentFile();

		// mkdirs also creates any missing intermediate directories; failure is only logged and the
		// recorder is still created.
		if (!directory.exists()&& !directory.mkdirs()){
			Log.d(TAG, "Path to file could not be created");
			System.out.println("Path to file could not be created");
		}

		recorder = new MP3Recorder(voicefile);

		// The timer, startTime and STATE_RECORDING are set only after start returns, so if it
		// throws none of them change and the state drops to STATE_UNINIT.
		try {
			recorder.start();
			startUpdateMicStatus();
			startTime = System.currentTimeMillis();
			recordState = VoiceRecordUtil.STATE_RECORDING;

			// Posted to the UI thread so the toast works whichever thread calls startRecord.
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastUtil.showToast("开始录音");
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
			recordState = VoiceRecordUtil.STATE_UNINIT;
		}
	}

	/**
	 * 取消录音，释放所有资源
	 */
	public void cancelRecord() {
		Log.d(TAG, "cancelRecord()");
		Log.d(TAG, "recorder" + recorder);
		System.out.println("cancelRecord()");
		// Runs on a worker thread; the file is deleted only after stopRecord has returned, and
		// deletion runs on another thread of its own.
		new Thread() {
			public void run() {
				super.run();
				stopRecord();// 停止录音

				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtil.showToast("取消录音");
					}
				});
				recordState = STATE_UNINIT;
				deleteRecording();
			};
		}.start();
	}

	/**
	 * 结束录音，并且发送录音
	 */
	public void finishRecord() {
		// A second call, such as a delayed stop arriving after a manual finish, returns here
		// without stopping or uploading again.
		if (isRecordOver == false) {
			isRecordOver = true;
		} else {
			return;
		}
		Log.d(TAG, "finishRecord()");
		Log.d(TAG, "recorder" + recorder);
		Log.d(TAG, "isFinishingRecord" + isRecordOver);
		System.out.println("finishRecord()");
		Thread finishThread = new Thread() {
			@Override
			public void run() {

				stopRecord();// 停止录音

				// 修改录音的状态来实现（录音完成？空闲）
				recordState = VoiceRecordUtil.STATE_UNINIT;

				// Integer milliseconds; for 2700 ms the voice below gets setTime(2), because the
				// division by 1000 truncates.
				intervalTime = System.currentTimeMillis() - startTime;
				Log.d(TAG, "intervalTime :" + intervalTime);

				if (intervalTime < MIN_TIME) {
					act.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast("时间太短");
						}
					});
					deleteRecording();
				}

				else if (recordingPath != null) {
					File voiceFile = new File(recordingPath);

					final ApplyVoice applyVoice = new ApplyVoice(
							voiceFile.getName(), null, recordingPath);
					applyVoice.setTime((int) (intervalTime / 1000));
					applyVoice.setDocumentType(4);
					applyVoice.setUploadingState(BasicUploadFile.APPLY_UPLOAD_PRESTART);

					// Adding to the list and starting the upload are posted to the handler, so the
					// shared list is changed on the handler's thread rather than this worker.
					handler.post(new Runnable() {

						@Override
						public void run() {

							applyVoices.add(applyVoice);
							applyVoice.startUpload(act, token, handler);

						}
					});

					// Queued on the same handler after the post above, so when it is handled the
					// new voice is already in the list.
					handler.sendEmptyMessage(ApplyBasicFragment.CHECK_VOICE_UPLOAD_MAX);
				}
			}
		};
		finishThread.start();
	}

	/**
	 * Stamp of the latest delayStopRecord call; a pending delay whose captured ID differs has been
	 * superseded and does nothing.
	 */
	public long delayInstanceTime;

	/**
	 * After delayTime ms, finishes the clip on the UI thread, first showing words if non-empty.
	 * With calls at t=0 and t=500, both for 60000 ms, the first thread wakes at 60000, sees a
	 * newer stamp and skips; the second finishes at 60500 if still recording.
	 */
	public void delayStopRecord(final long delayTime, final String words) {
		delayInstanceTime = System.currentTimeMillis();
		final long ID = delayInstanceTime;
		Thread finishThread = new Thread() {
			@Override
			public void run() {

				try {
					// If interrupted, the sleep ends early and the checks below still run.
					sleep(delayTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (ID == delayInstanceTime
						&& recordState == VoiceRecordUtil.STATE_RECORDING) {
					act.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (words != null && words.length() > 0) {
								ToastUtil.showToast(words);

							}
							finishRecord();
						}
					});
				}
			}
		};
		finishThread.start();
	}

	/**
	 * 停止录音，恢复录音相关变量，中途会有耗时动作，用子线程调用此方法。
	 */
	private void stopRecord() {
		Log.d(TAG, "recorder" + recorder);
		Log.d(TAG, "stopRecord()");
		// Stopping the timer first ends the UPDATE_VOICE messages before the recorder stops.
		stopUpdateMicStatus();

		Log.d(TAG, "before recorder.stop()");

		if (recorder != null)
			recorder.stop();
		Log.d(TAG, "after recorder.stop()");

		// Cleared so releaseRecorder and later stopRecord calls skip the stopped recorder.
		recorder = null;
		recordState = STATE_UNINIT;
	}

	/**
	 * 删除录音
	 */
	private void deleteRecording() {
		Thread delThread = new Thread() {
			@Override
			public void run() {
				Log.d(TAG, "recorder" + recorder);
				Log.d(TAG, "deleteRecording()");
				try {
					File file = new File(recordingPath);

					file.delete();
					System.out.println("File is deleted.");
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		};
		delThread.start();
	}

	/**
	 * 释放录音器
	 */
	public void releaseRecorder() {
		// Stops the recorder on the calling thread, but leaves the volume timer and recordState
		// unchanged.
		if (recorder != null) {
			Log.d(TAG, "before recorder.release()");
			recorder.stop();
			recorder = null;
			Log.d(TAG, "after recorder.release()");
		}
	}

	public interface RecorderStateListener {
		// 录音器准备好
		void wellPrepared();

		// 录音开始（录音器监听到已经开始录音）
		void afterStartRecord();
	}

	private void startUpdateMicStatus() {
		// Sampling period in milliseconds; the first sample runs immediately (delay 0). Any
		// previous timer is cancelled first so only one runs.
		int SPACE = 400;
		if (mTimer != null) {
			stopUpdateMicStatus();
		}
		mTimer = new Timer();
		mTimerTask = new UpdateMicStatusTask();
		mTimer.schedule(mTimerTask, 0, SPACE);

	}

	/**
	 * Cancels the timer, then its task, and nulls both so startUpdateMicStatus builds fresh ones;
	 * synchronized because it is reached from several threads.
	 */
	private synchronized void stopUpdateMicStatus() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}

		if (mTimerTask != null) {
			boolean isStop = false;

			while (!isStop) {
				isStop = mTimerTask.cancel();
				Log.d(TAG, "尝试关闭mTimerTask    结果" + isStop);
			}

			mTimerTask = null;
		}

	}

	private void updateMicStatus() {
		// Copied to a local because stopRecord on another thread may null the field between the
		// check and the call.
		MP3Recorder current = recorder;
		if (current != null) {
			int ratio = current.getRealVolume();
			// The level is about twice log10 of the volume, rounded: 10 gives 2 (cancelsend_1),
			// 100 gives 4 and 1000 gives 6 (cancelsend_2), 10000 gives 8 (cancelsend_3); 0 or less
			// gives level 0.
			double db = ratio > 0 ? Math.log10(ratio) : 0;
			int level = (int) (2 * db + 0.5);
			int resouceID = 0;
			switch (level) {
			case 0:
			case 1:
			case 2:
			case 3:
				resouceID = R.drawable.cancelsend_1;
				break;
			case 4:
			case 5:
			case 6:
				resouceID = R.drawable.cancelsend_2;
				break;
			case 7:
			case 8:
				resouceID = R.drawable.cancelsend_3;
				break;
			default:
				resouceID = R.drawable.cancelsend_3;
				break;
			}
			// Sent from the timer thread; the handler reads the drawable ID under the key
			// "resouceID", spelled as here.
			Message msg = handler.obtainMessage();
			msg.what = ApplyBasicFragment.UPDATE_VOICE;
			Bundle bundle = new Bundle();
			bundle.putInt("resouceID", resouceID);
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}

	private class UpdateMicStatusTask extends TimerTask {

		@Override
		public void run() {
			updateMicStatus();
		}

	}

}
