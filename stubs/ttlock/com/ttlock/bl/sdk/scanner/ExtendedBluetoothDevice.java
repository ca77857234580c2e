// Stand-in for the TTLock Bluetooth SDK (not served by any registry): minimal replacement written from the app's calls.
package com.ttlock.bl.sdk.scanner;

/**
 * 一把锁（蓝牙设备），以 MAC 地址标识。
 */
public class ExtendedBluetoothDevice {

    private final String mAddress;

    public ExtendedBluetoothDevice(String address) {
        mAddress = address;
    }

    public String getAddress() {
        return mAddress;
    }

    /** 电量百分比；替身的锁没有电池读数，报满电 */
    public int getBatteryCapacity() {
        return 100;
    }

    /** 是否被触摸唤醒（靠近开锁用）；替身的锁不会被触摸 */
    public boolean isTouch() {
        return false;
    }
}
