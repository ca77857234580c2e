/*
 * Receives lock SDK callbacks and turns them into events for a DeviceListener, plus logs, toasts
 * and action numbers. Scan, connect, disconnect and unlock callbacks are forwarded to the
 * listener. Most other operation results are only logged and then reported through hideLoadingGif
 * with their own number, and many callbacks are left empty. The unlockSuccess flag carries state
 * between callbacks: onUnlock sets it, and onDeviceDisconnected reads it to choose the toast text
 * and then clears it. A disconnect also returns the shared bleSession operation to UNLOCK.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.os.AsyncTask;
import android.util.Log;

import com.garvevik.bluetoothunlock.bluetooth.enumtype.Operation;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.base.BluetoothApplication;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.ttlock.bl.sdk.callback.TTLockCallback;
import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

/**
 * ttlock广播监听
 *
 */

public class TTUnlock implements TTLockCallback {

    private String TAG="unlockInterface";
    /**
     * Starts false and is set to true only by a successful onUnlock, so a disconnect with no
     * unlock attempt reports failure.
     */
    private boolean unlockSuccess;
    /**
     * Dereferenced with no null check in the scan, connect, disconnect and unlock callbacks, so
     * the constructor needs a non-null listener.
     */
    private DeviceListener deviceListener;

    public TTUnlock(DeviceListener listener){
        this.deviceListener =listener;
    }

    @Override
    public void onFoundDevice(ExtendedBluetoothDevice extendedBluetoothDevice) {
      /*
        扫描到设备后通知监听器
       */
        System.out.println("onFoundDevice()");
       // No filtering happens here, so every scanned device reaches the listener.
       deviceListener.onFound(extendedBluetoothDevice);
    }

    @Override
    public void onDeviceConnected(ExtendedBluetoothDevice extendedBluetoothDevice) {
        /*
            连接时候的代码
         */
        Log.d("bleSession.getOperation():"+ BluetoothApplication.bleSession.getOperation(),BluetoothApplication.DBG);
        // The connected device is passed to the listener unchanged; the line above only logs the
        // current session operation.
        deviceListener.onConnect(extendedBluetoothDevice);
    }

    @Override
    public void onDeviceDisconnected(ExtendedBluetoothDevice extendedBluetoothDevice) {
        /**连接断开是执行的方法**/
        deviceListener.onDisConnect(extendedBluetoothDevice);
        // Returns the shared session operation to UNLOCK, replacing the CLICK_UNLOCK value that
        // UnlockUtils.unlock stores before it connects.
        BluetoothApplication.bleSession.setOperation(Operation.UNLOCK);
        Log.d(TAG, "蓝牙已断开");
        // Each result callback passes its own number (1 here, 2 for an eKey reset, 7 for closing
        // and so on), and hideLoadingGif only prints it.
        hideLoadingGif(1);
        // The toast reports on the whole connection: success if any onUnlock during it succeeded,
        // failure otherwise, including when no unlock was attempted.
        if (unlockSuccess){
            showMessage("开锁成功");
        }else {
            showMessage("开锁失败");
        }
        // Cleared so the next connection starts from failure; without this, one success would make
        // every later disconnect report success.
        unlockSuccess=false;
    }

    @Override
    public void onGetLockVersion(ExtendedBluetoothDevice extendedBluetoothDevice, int i, int i1, int i2, int i3, int i4, Error error) {
    }

    @Override
    public void onAddAdministrator(ExtendedBluetoothDevice extendedBluetoothDevice, String s, String s1, String s2, String s3, String s4, String s5, long l, String s6, int i, String s7, String s8, String s9, Error error) {

        Log.d("添加管理员:"+error+",lockVersion--->" +s+"电量------>"+extendedBluetoothDevice.getBatteryCapacity(),BluetoothApplication.DBG);

        // A failure only logs the SDK message, and a success does nothing further.
        if(error != Error.SUCCESS){
            Log.d(TAG, error.getErrorMsg());
            return;
        }
    }

    @Override
    public void onResetEKey(ExtendedBluetoothDevice extendedBluetoothDevice, int i, Error error) {
        if(error == Error.SUCCESS){
            //重置电子钥匙成功后的回调处理方法
            Log.d(TAG, "重置电子钥匙成功，锁标志位:" + i);
        }else {
            Log.d(TAG, error.getErrorMsg());
        }

        // As in the other result callbacks, the action number is reported after both success and
        // failure.
        hideLoadingGif(2);
    }

    @Override
    public void onSetLockName(ExtendedBluetoothDevice extendedBluetoothDevice, String s, Error error) {

    }

    @Override
    public void onSetAdminKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, String s, Error error) {

        if(error == Error.SUCCESS){
            //设置管理员键盘密码成功后的回调
            Log.d(TAG, "设置管理码成功:"+s);

        }else {
            Log.d(TAG, error.getErrorMsg());
        }

        hideLoadingGif(3);
    }

    @Override
    public void onSetDeletePassword(ExtendedBluetoothDevice extendedBluetoothDevice, String s, Error error) {

        if(error == Error.SUCCESS){
            //设置清空密码成功的回调
            Log.d(TAG, "设置清空码成功:"+s);

        }else {
            Log.d(TAG, error.getErrorMsg());
        }

        hideLoadingGif(4);
    }

    @Override
    public void onUnlock(ExtendedBluetoothDevice extendedBluetoothDevice, int uid, int uniqueid, long lockTime, Error error) {
        /**开锁后**/
        if (error==Error.SUCCESS) {
            // Only a success sets the flag; a failed unlock leaves it as it was, so an earlier
            // success in the same connection still counts.
            unlockSuccess=true;
        }
        // The listener gets every unlock result right away, while the toast waits until the device
        // disconnects.
        deviceListener.onUnlock(error);
    }

    @Override
    public void onSetLockTime(ExtendedBluetoothDevice extendedBluetoothDevice, Error error) {

        if(error == Error.SUCCESS){
            //设置锁时间成功的回调处理
            Log.d(TAG, "设置锁时间成功");

        }else {
            Log.d(TAG, error.getErrorMsg());
        }

        hideLoadingGif(8);
    }

    @Override
    public void onGetLockTime(ExtendedBluetoothDevice extendedBluetoothDevice, long currentTime, Error error) {

        if(error != Error.SUCCESS){
            Log.d(TAG, error.getErrorMsg());
        }

        hideLoadingGif(9);
    }

    @Override
    public void onResetKeyboardPassword(final ExtendedBluetoothDevice extendedBluetoothDevice, final String s, final long l, final Error error) {

        // The SDK message is read in doInBackground and logged in onPostExecute, which AsyncTask
        // runs on the main thread; the parameters are final so the anonymous task can capture
        // them.
        new AsyncTask<Void,String,String>(){

            @Override
            protected String doInBackground(Void... params) {
                // The message is taken for both outcomes, so a success logs the SDK's success
                // message too.
                String message = error.getErrorMsg();

                if(error == Error.SUCCESS){


                }
                return message;
            }

            @Override
            protected void onPostExecute(String message) {
                super.onPostExecute(message);
                // TAG is the outer instance's field, reached from the anonymous task.
                Log.d(TAG, message);
            }
        }.execute();


    }

    @Override
    public void onSetMaxNumberOfKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, int i, Error error) {

    }

    @Override
    public void onResetKeyboardPasswordProgress(ExtendedBluetoothDevice extendedBluetoothDevice, int i, Error error) {



    }

    @Override
    public void onResetLock(ExtendedBluetoothDevice extendedBluetoothDevice, Error error) {

        if(error == Error.SUCCESS){
            Log.d(TAG, "锁重置成功，当前钥匙已失效");
        }else {
            Log.d(TAG, error.getErrorMsg());
        }

        // Reported even when the reset fails, so whatever waits on number 10 is released either
        // way.
        hideLoadingGif(10);

    }

    @Override
    public void onAddKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, int keyboardPwdType, String keyboardPassword, long startDate, long endDate, Error error) {

    }

    @Override
    public void onModifyKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, int keyboardPwdType, String keyboardPwdId, String keyboardPassword, Error error) {

    }

    @Override
    public void onDeleteOneKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, int keyboardPwdType, String keyboardPwdId, Error error) {

    }

    @Override
    public void onDeleteAllKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, Error error) {



    }

    @Override
    public void onGetOperateLog(ExtendedBluetoothDevice extendedBluetoothDevice, String logJsonStr, Error error) {
        if(error == Error.SUCCESS){
            Log.d(TAG, "操作日志:"+ logJsonStr);
        }else {
            Log.d(TAG, error.getErrorMsg());
        }

        // The log JSON is only written to the debug log and is not parsed or passed on.
        hideLoadingGif(11);
    }

    @Override
    public void onSearchDeviceFeature(ExtendedBluetoothDevice extendedBluetoothDevice, int feature, int status, Error error) {
    }

    @Override
    public void onAddICCard(ExtendedBluetoothDevice extendedBluetoothDevice, int i, int i1, long l, Error error) {

    }

    @Override
    public void onModifyICCardPeriod(ExtendedBluetoothDevice extendedBluetoothDevice, int i, long l, long l1, long l2, Error error) {

    }

    @Override
    public void onDeleteICCard(ExtendedBluetoothDevice extendedBluetoothDevice, int i, long l, Error error) {

    }

    @Override
    public void onClearICCard(ExtendedBluetoothDevice extendedBluetoothDevice, int i, Error error) {

    }

    @Override
    public void onSetWristbandKeyToLock(ExtendedBluetoothDevice extendedBluetoothDevice, int i, Error error) {

    }

    @Override
    public void onSetWristbandKeyToDev(Error error) {

    }

    @Override
    public void onSetWristbandKeyRssi(Error error) {

    }

    @Override
    public void onAddFingerPrint(ExtendedBluetoothDevice extendedBluetoothDevice, int totalCollectionCount, int currentCount, long fingerprintId, Error error) {

    }

    @Override
    public void onAddFingerPrint(ExtendedBluetoothDevice extendedBluetoothDevice, int totalCollectionCount, int currentCount, long fingerprintNumber, int state, Error error) {


    }

    @Override
    public void onFingerPrintCollection(ExtendedBluetoothDevice extendedBluetoothDevice, int currentCount, Error error) {

    }

    @Override
    public void onFingerPrintCollection(ExtendedBluetoothDevice extendedBluetoothDevice, int fingerPrintId, int status, int totalCount, Error error) {

    }

    @Override
    public void onModifyFingerPrintPeriod(ExtendedBluetoothDevice extendedBluetoothDevice, int i, long l, long l1, long l2, Error error) {

    }

    @Override
    public void onDeleteFingerPrint(ExtendedBluetoothDevice extendedBluetoothDevice, int i, long l, Error error) {

    }

    @Override
    public void onClearFingerPrint(ExtendedBluetoothDevice extendedBluetoothDevice, int i, Error error) {

    }

    @Override
    public void onSearchAutoLockTime(ExtendedBluetoothDevice extendedBluetoothDevice, int crjStatus, int second, int timebufferStatus, int lampSwitchStates, Error error) {

    }

    @Override
    public void onModifyAutoLockTime(ExtendedBluetoothDevice extendedBluetoothDevice,  int lockHeadSwitch, int lampSwitch, Error error) {

    }

    @Override
    public void onReadDeviceInfo(ExtendedBluetoothDevice extendedBluetoothDevice, String modelNumber, String hardwareRevision, String firmwareRevision, String s3, String s4) {

    }

    @Override
    public void onEnterDFUMode(ExtendedBluetoothDevice extendedBluetoothDevice, Error error) {

    }

    @Override
    public void onGetLockSwitchState(ExtendedBluetoothDevice extendedBluetoothDevice, int state, int batteryCapacity, Error error) {

    }


    @Override
    public void onLock(ExtendedBluetoothDevice extendedBluetoothDevice, int i, int i1, int i2, long l, Error error) {
        if(error == Error.SUCCESS){
            Log.d(TAG, "关锁成功");
        }else {
            Log.d(TAG, error.getErrorMsg());
        }

        // Closing the lock is reported with number 7, after either outcome.
        hideLoadingGif(7);




    }

    @Override
    public void onScreenPasscodeOperate(ExtendedBluetoothDevice extendedBluetoothDevice, int operateType, int parameterType, Error error) {

    }

    @Override
    public void onRecoveryData(ExtendedBluetoothDevice extendedBluetoothDevice, int i, Error error) {

    }

    @Override
    public void onSearchICCard(ExtendedBluetoothDevice extendedBluetoothDevice, int status, String lastUpdateDate, Error error) {

    }

    @Override
    public void onSearchFingerPrint(ExtendedBluetoothDevice extendedBluetoothDevice, int status, String lastUpdateDate, Error error) {

    }

    @Override
    public void onSearchPasscode(ExtendedBluetoothDevice extendedBluetoothDevice, String lastUpdateDate, Error error) {

    }

    @Override
    public void onSearchPasscodeParam(ExtendedBluetoothDevice extendedBluetoothDevice, int passcodeType, String passcodeName, long startDate, Error error) {

    }

    /**
     * Toast
     * @param message 提示内容
     */
    public void showMessage(final String message) {
        // Posts the toast to the current activity's UI thread, whatever thread delivers the
        // callback that calls it.
        AppManager.getInstance().currentActivity().runOnUiThread(() -> ToastUtil.showToast(message));
    }

    /**
     * 隐藏动画
     * @param actionResId 操作编号
     */
    public void hideLoadingGif(final int actionResId) {
        // Nothing is hidden here: the code only prints the action number, on the current
        // activity's UI thread.
        AppManager.getInstance().currentActivity().runOnUiThread(() -> {
            System.out.println("action:"+actionResId);
        });
    }

    /**
     * 设备监听
     *
     */
    interface DeviceListener{
        //连接设备
        void onConnect(ExtendedBluetoothDevice extendedBluetoothDevice);
        //断开设备
        void onDisConnect(ExtendedBluetoothDevice extendedBluetoothDevice);
        //开锁
        void onUnlock(Error error);
        //找到设备
        void onFound(ExtendedBluetoothDevice extendedBluetoothDevice);
    }

}
