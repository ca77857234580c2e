// Stand-in for the TTLock Bluetooth SDK (not served by any registry): minimal replacement written from the app's calls.
package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

/**
 * 智能锁操作的结果回调，error 为 Error.SUCCESS 表示成功。
 */
public interface TTLockCallback {

    void onFoundDevice(ExtendedBluetoothDevice device);
    void onDeviceConnected(ExtendedBluetoothDevice device);
    void onDeviceDisconnected(ExtendedBluetoothDevice device);
    void onGetLockVersion(ExtendedBluetoothDevice device, int i, int i1, int i2, int i3, int i4, Error error);
    void onAddAdministrator(ExtendedBluetoothDevice device, String s, String s1, String s2, String s3, String s4, String s5, long l, String s6, int i, String s7, String s8, String s9, Error error);
    void onResetEKey(ExtendedBluetoothDevice device, int i, Error error);
    void onSetLockName(ExtendedBluetoothDevice device, String s, Error error);
    void onSetAdminKeyboardPassword(ExtendedBluetoothDevice device, String s, Error error);
    void onSetDeletePassword(ExtendedBluetoothDevice device, String s, Error error);
    void onUnlock(ExtendedBluetoothDevice device, int uid, int uniqueid, long lockTime, Error error);
    void onSetLockTime(ExtendedBluetoothDevice device, Error error);
    void onGetLockTime(ExtendedBluetoothDevice device, long currentTime, Error error);
    void onResetKeyboardPassword(ExtendedBluetoothDevice device, String s, long l, Error error);
    void onSetMaxNumberOfKeyboardPassword(ExtendedBluetoothDevice device, int i, Error error);
    void onResetKeyboardPasswordProgress(ExtendedBluetoothDevice device, int i, Error error);
    void onResetLock(ExtendedBluetoothDevice device, Error error);
    void onAddKeyboardPassword(ExtendedBluetoothDevice device, int keyboardPwdType, String keyboardPassword, long startDate, long endDate, Error error);
    void onModifyKeyboardPassword(ExtendedBluetoothDevice device, int keyboardPwdType, String keyboardPwdId, String keyboardPassword, Error error);
    void onDeleteOneKeyboardPassword(ExtendedBluetoothDevice device, int keyboardPwdType, String keyboardPwdId, Error error);
    void onDeleteAllKeyboardPassword(ExtendedBluetoothDevice device, Error error);
    void onGetOperateLog(ExtendedBluetoothDevice device, String logJsonStr, Error error);
    void onSearchDeviceFeature(ExtendedBluetoothDevice device, int feature, int status, Error error);
    void onAddICCard(ExtendedBluetoothDevice device, int i, int i1, long l, Error error);
    void onModifyICCardPeriod(ExtendedBluetoothDevice device, int i, long l, long l1, long l2, Error error);
    void onDeleteICCard(ExtendedBluetoothDevice device, int i, long l, Error error);
    void onClearICCard(ExtendedBluetoothDevice device, int i, Error error);
    void onSetWristbandKeyToLock(ExtendedBluetoothDevice device, int i, Error error);
    void onSetWristbandKeyToDev(Error error);
    void onSetWristbandKeyRssi(Error error);
    void onAddFingerPrint(ExtendedBluetoothDevice device, int totalCollectionCount, int currentCount, long fingerprintId, Error error);
    void onAddFingerPrint(ExtendedBluetoothDevice device, int totalCollectionCount, int currentCount, long fingerprintNumber, int state, Error error);
    void onFingerPrintCollection(ExtendedBluetoothDevice device, int currentCount, Error error);
    void onFingerPrintCollection(ExtendedBluetoothDevice device, int fingerPrintId, int status, int totalCount, Error error);
    void onModifyFingerPrintPeriod(ExtendedBluetoothDevice device, int i, long l, long l1, long l2, Error error);
    void onDeleteFingerPrint(ExtendedBluetoothDevice device, int i, long l, Error error);
    void onClearFingerPrint(ExtendedBluetoothDevice device, int i, Error error);
    void onSearchAutoLockTime(ExtendedBluetoothDevice device, int crjStatus, int second, int timebufferStatus, int lampSwitchStates, Error error);
    void onModifyAutoLockTime(ExtendedBluetoothDevice device, int lockHeadSwitch, int lampSwitch, Error error);
    void onReadDeviceInfo(ExtendedBluetoothDevice device, String modelNumber, String hardwareRevision, String firmwareRevision, String s3, String s4);
    void onEnterDFUMode(ExtendedBluetoothDevice device, Error error);
    void onGetLockSwitchState(ExtendedBluetoothDevice device, int state, int batteryCapacity, Error error);
    void onLock(ExtendedBluetoothDevice device, int i, int i1, int i2, long l, Error error);
    void onScreenPasscodeOperate(ExtendedBluetoothDevice device, int operateType, int parameterType, Error error);
    void onRecoveryData(ExtendedBluetoothDevice device, int i, Error error);
    void onSearchICCard(ExtendedBluetoothDevice device, int status, String lastUpdateDate, Error error);
    void onSearchFingerPrint(ExtendedBluetoothDevice device, int status, String lastUpdateDate, Error error);
    void onSearchPasscode(ExtendedBluetoothDevice device, String lastUpdateDate, Error error);
    void onSearchPasscodeParam(ExtendedBluetoothDevice device, int passcodeType, String passcodeName, long startDate, Error error);
}
