/*
 * Starts an unlock with a meeting key. If the lock's address is already connected, it sends the
 * unlock command right away, choosing administrator or user unlock by the key's user type.
 * Otherwise it stores CLICK_UNLOCK and the address in the shared bleSession, requests a
 * connection, and then enables Bluetooth and starts the service and a scan. Results come back
 * through the SDK's callbacks.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.app.Activity;

import com.garvevik.bluetoothunlock.bluetooth.enumtype.Operation;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.base.BluetoothApplication;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfMeetingDetailsModel;
import com.garvevik.xiaoyingschedule.utils.LogUtils;
import com.ttlock.bl.sdk.api.TTLockAPI;

public class UnlockUtils {

       private static final String TAG="UnlockUtils";

       public static  void unlock(TTLockAPI mTTLockAPI, ApiResultOfMeetingDetailsModel.MeetingDetailsModel.KeyInfo mKey){

           try {
               // In the not-connected branch no unlock command is sent by this call.
               if (mTTLockAPI.isConnected(mKey.getLockMac())) {
                   System.out.println("当前处于连接状态");
                   // 管理员用户类型
                   if (mKey.getUserType().equals("110301")) {
                       // Administrator unlock sends the admin password and the current time; user
                       // unlock sends the key's start and end dates instead.
                       mTTLockAPI.unlockByAdministrator(null, 0, mKey.getLockVersion().toString(),
                               mKey.getAdminPwd(), mKey.getLockKey(), mKey.getLockFlagPos(), System.currentTimeMillis(),
                               mKey.getAesKeyStr(),Long.valueOf(mKey.getTimezoneRawOffset()));
                   } else {
                       mTTLockAPI.unlockByUser(null, 0, mKey.getLockVersion().toString(),
                               Long.valueOf(mKey.getStartDate()), Long.valueOf(mKey.getEndDate()), mKey.getLockKey(), mKey.getLockFlagPos(), mKey.getAesKeyStr(),Long.valueOf(mKey.getTimezoneRawOffset()));
                   }
               } else {

                   System.out.println("未连接进行连接");
                   // The session values are set before connect, so they are already in place when
                   // connection callbacks arrive.
                   BluetoothApplication.bleSession.setOperation(Operation.CLICK_UNLOCK);
                   BluetoothApplication.bleSession.setLockmac(mKey.getLockMac());
                   mTTLockAPI.connect(mKey.getLockMac());
                   initBluetooth(mTTLockAPI);
               }
           } catch (Exception e) {
               // Any exception from the key getters or SDK calls is printed and swallowed, so the
               // caller gets no result or error.
               e.printStackTrace();
           }
       }

    private static void initBluetooth(TTLockAPI mttLockAPI) {
        LogUtils.d(TAG,"initBluetooth()");
        // Uses whichever activity is current at this moment for both SDK calls below.
        Activity activity=AppManager.getInstance().currentActivity();

        // 请求开启蓝牙
        mttLockAPI.requestBleEnable(activity);

        // 启动蓝牙服务
        mttLockAPI.startBleService(activity);

        mttLockAPI.startBTDeviceScan();


    }



}
