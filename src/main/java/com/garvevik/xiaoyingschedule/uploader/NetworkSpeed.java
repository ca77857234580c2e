/*
 * Samples this app's own network traffic once per second on a Timer thread and reports the bytes
 * moved since the previous sample to a SpeedListener. The constructor fixes whether transmitted or
 * received bytes are measured. setSpeedListener must be given a listener before start, because
 * each tick calls it without a null check. start creates a fresh Timer and task, and stop cancels
 * both and drops the references. The listener is called on the Timer thread, not the main thread.
 */
package com.garvevik.xiaoyingschedule.uploader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 网络速度:根据Context获取UidRxBytes，然后通过Timer和TimerTask 1s查询一次. 	接口回调监听当前上传下载的速度
 */

public class NetworkSpeed {
	// 上下文
	private Context mContext;

	// 设置定时器
	private Timer mTimer;

	// 设置定时器工作任务(每一秒查询一次系统里面网络流量的信息)
	private SpeedTimerTask mTimerTask;

	// 设置监听器
	private SpeedListener mSpeedListener;

	private static final String TAG = "NetworkSpeed";

	/**
	 * Set once in the constructor: true samples transmitted bytes, false samples received bytes.
	 */
	private boolean isUpload;

	private long uploadSpeed;

	private long downloadSpeed;

	public boolean isUpload() {
		return isUpload;
	}

	/**
	 * SpeedListener回调监听：返回当前上传下载的网络速度 接口中的getSpeed方法，返回TimerTask中传递过来的speed数据
	 */
	public interface SpeedListener {
		void getSpeed(long speed);
	}

	// 构造函数.
	public NetworkSpeed(Context context, boolean sUpload) {
		this.mContext = context;
		isUpload = sUpload;
	}

	// 定时器开启
	public void start() {
		// Timer.schedule(TimerTask task,long delay, long period)
		mTimer = new Timer();
		mTimerTask = new SpeedTimerTask();
		// With zero delay and a 1000 ms period, the first sample runs at once and each later delta
		// is bytes per second.
		mTimer.schedule(mTimerTask, 0, 1000);
	}

	// 定时器关闭
	public void stop() {

		/**
		 * 先取消mTimer，再反复调用mTimerTask.cancel()直到取消成功，然后释放引用
		 */
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}

		if (mTimerTask != null) {

			boolean isStop = false;
			// TimerTask.cancel returns true when it prevents further runs of the scheduled task,
			// and the loop repeats until that happens.
			while (!isStop) {
				isStop = mTimerTask.cancel();
				Log.d("尝试关闭mTimerTask", "结果" + isStop);
			}
			mTimerTask = null;
		}

	}

	// Timer中执行的TimerTask计划任务：每一秒执行被调用一次的run()方法
	// 当TimerTask中run()中调用mSpeedListener.getSpeed(uploadSpeed)方法时候，就会将上传率以形参的方式传递给interface SpeedListener中的方法getSpeed()
	private class SpeedTimerTask extends TimerTask {

		// 下载等总流量
		long lastRx = -1;

		// 上传等总流量
		long lastTx = -1;

		/**
		 * BYTES由Uid统计当前应用程序的所有流量数据
		 *
		 * getUidRxBytes(uid) Returns number of received bytes for a specific uid.
		 * 返回特定uid接收到的字节数getUidTxBytes(uid) Returns number of transmitted bytes for a specific
		 * uid. 返回特定uid的传输字节
		 */
		@Override
		public void run() {
			try {
				PackageManager pm = mContext.getPackageManager();
				PackageInfo info;
				info = pm.getPackageInfo(mContext.getPackageName(), 0);
				// TrafficStats keeps its counters per uid, so the app's own uid selects its
				// totals; the lookup is repeated on every tick.
				int uId = info.applicationInfo.uid;

				if (isUpload) { // 上行速度
					long tx = TrafficStats.getUidTxBytes(uId);

					// The -1 sentinel marks the first sample, and copying the current total into
					// it makes the first report 0 instead of the lifetime total.
					if (lastTx == -1) {
						// 第一次
						lastTx = tx;
					}
					// Example: totals of 5,000 and then 9,096 bytes one tick apart give 4,096,
					// reported as bytes per second.
					long nowTx = tx - lastTx;
					// TimerTask定时器工作任务，每隔1秒
					uploadSpeed = nowTx / 1;
					lastTx = tx;
					mSpeedListener.getSpeed(uploadSpeed);

				} else { // 下行速度
					long rx = TrafficStats.getUidRxBytes(uId);
					if (lastRx == -1) {
						// 第一次
						lastRx = rx;
					}
					long nowRx = rx - lastRx;
					downloadSpeed = nowRx / 1;
					lastRx = rx;
					mSpeedListener.getSpeed(downloadSpeed);
				}


			} catch (PackageManager.NameNotFoundException e) {
				// If the app's own package cannot be found, this tick reports nothing to the
				// listener.
				e.printStackTrace();
			}
		}
	}
	// 外界设置监听器
	public void setSpeedListener(SpeedListener speedListener) {
		this.mSpeedListener = speedListener;
	}
}
