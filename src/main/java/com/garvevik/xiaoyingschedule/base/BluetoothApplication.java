package com.garvevik.xiaoyingschedule.base;

import com.garvevik.bluetoothunlock.bluetooth.enumtype.Operation;
import com.garvevik.xiaoyingschedule.baidulocation.LocationApplication;

/**
 * The application class named in the manifest. On top of LocationApplication (location, share,
 * LitePal) and RongInit (IM, crash report) it keeps the Bluetooth session of the meeting-room lock:
 * which operation the next lock connection performs and which lock it is for.
 */
public class BluetoothApplication extends LocationApplication {

    /**
     * Log text of the Bluetooth lock callbacks.
     */
    public static final String DBG = "BluetoothApplication";

    /**
     * 蓝牙会话：当前蓝牙连接要执行的操作和锁的MAC地址
     */
    public static BleSession bleSession = new BleSession();

    private static BluetoothApplication sInstance;

    @Override
    public void onCreate() {
        // Set first, so every later start-up step (API URLs, status bar sizes) can use getContext.
        sInstance = this;
        super.onCreate();
    }

    /**
     * 获取Application实例，onCreate之前为null
     */
    public static BluetoothApplication getContext() {
        return sInstance;
    }

    /**
     * 蓝牙锁会话
     */
    public static class BleSession {
        /**
         * 连接成功后要执行的操作，默认开锁
         */
        private Operation operation = Operation.UNLOCK;
        /**
         * 要连接的锁的MAC地址
         */
        private String lockmac;

        public Operation getOperation() {
            return operation;
        }

        public void setOperation(Operation operation) {
            this.operation = operation;
        }

        public String getLockmac() {
            return lockmac;
        }

        public void setLockmac(String lockmac) {
            this.lockmac = lockmac;
        }
    }
}
