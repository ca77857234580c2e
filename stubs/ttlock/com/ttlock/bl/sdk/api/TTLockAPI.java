// Stand-in for the TTLock Bluetooth SDK (not served by any registry): minimal replacement written from the app's calls.
package com.ttlock.bl.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ttlock.bl.sdk.callback.TTLockCallback;
import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

/**
 * 智能锁接口。替身不用蓝牙：扫描不会发现设备；connect 直接连上给定 MAC 的锁；开锁命令报告成功，
 * 随后锁断开连接（与真锁开锁后的行为一致）。所有结果都在主线程回调给构造时传入的 TTLockCallback。
 */
public class TTLockAPI {

    private final TTLockCallback mCallback;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mConnectedMac = null;

    public TTLockAPI(Activity activity, TTLockCallback callback) {
        mCallback = callback;
    }

    /** 请求打开蓝牙：替身不需要蓝牙 */
    public void requestBleEnable(Activity activity) {
    }

    /** 启动蓝牙服务：替身不需要蓝牙 */
    public void startBleService(Activity activity) {
    }

    /** 开始扫描：没有蓝牙，不会发现设备 */
    public void startBTDeviceScan() {
    }

    public void stopBTDeviceScan() {
    }

    public boolean isConnected(String lockMac) {
        return lockMac != null && lockMac.equals(mConnectedMac);
    }

    public void connect(String lockMac) {
        _connect(new ExtendedBluetoothDevice(lockMac));
    }

    public void connect(ExtendedBluetoothDevice device) {
        _connect(device);
    }

    /**
     * 管理员开锁
     */
    public void unlockByAdministrator(ExtendedBluetoothDevice device, int uid, String lockVersion, String adminPs,
                                      String unlockKey, int lockFlagPos, long unlockDate, String aesKeyStr,
                                      long timezoneOffset) {
        // Every argument except device and uid is ignored, so no key, version or date is checked,
        // and the unlock always reports Error.SUCCESS. The real SDK sends these values to the lock
        // over Bluetooth.
        _unlock(device, uid);
    }

    /**
     * 普通用户开锁（钥匙有效期 startDate～endDate）
     */
    public void unlockByUser(ExtendedBluetoothDevice device, int uid, String lockVersion, long startDate, long endDate,
                             String unlockKey, int lockFlagPos, String aesKeyStr, long timezoneOffset) {
        _unlock(device, uid);
    }

    private void _connect(final ExtendedBluetoothDevice device) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mConnectedMac = device.getAddress();
                mCallback.onDeviceConnected(device);
            }
        });
    }

    private void _unlock(ExtendedBluetoothDevice device, final int uid) {
        final ExtendedBluetoothDevice lock = device != null ? device : new ExtendedBluetoothDevice(mConnectedMac);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onUnlock(lock, uid, 0, System.currentTimeMillis(), Error.SUCCESS);
                mConnectedMac = null;
                mCallback.onDeviceDisconnected(lock);
            }
        });
    }
}
