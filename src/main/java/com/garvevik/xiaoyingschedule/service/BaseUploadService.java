/*
 * Base intent service that drives uploaders kept in one static map keyed by uploader id. Each
 * intent names an uploader through its "uploaderID" extra, and the service starts that uploader on
 * its worker thread. pause and cancel look up the uploader the same way through an ApplyObject's
 * uploader id. The user token is read from preferences on creation, and rescue does nothing here.
 */
package com.garvevik.xiaoyingschedule.service;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customclass.RescuableIntentService;
import com.garvevik.xiaoyingschedule.entity.ApplyObject;
import com.garvevik.xiaoyingschedule.uploader.UploaderInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传服务
 */

public abstract class BaseUploadService extends RescuableIntentService {

    public final static String TAG = "BaseUploadService";
    /**
     * 上传器组
     */
    public final static Map<String, UploaderInterface> uploaderGroup = new HashMap<>();
    protected String userToken;

    public BaseUploadService() {
        this(TAG);
    }

    public BaseUploadService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        SharedPreferences sp = getSharedPreferences(getString(R.string.preference_system), MODE_PRIVATE);
        // Gives an empty token when none is stored; it is read before super.onCreate runs.
        userToken = sp.getString("userData_Token", "");

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void rescue() {

    }

    @Override
    public IBinder onBind(Intent intent) {

        return super.onBind(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra or an id with no entry falls through without starting anything.
        String uploaderID = intent.getStringExtra("uploaderID");
        UploaderInterface uploader = uploaderGroup.get(uploaderID);
        if (uploader != null) {
            uploader.startUpload();
        }
    }

    public void pause(ApplyObject obj) {
        UploaderInterface tempUploader = uploaderGroup.get(obj.getUploaderID());
        if (tempUploader != null) {
            tempUploader.pause();
        }
    }

    public void cancel(ApplyObject obj) {
        Log.d(TAG,"&&&&&&&&&&&&&&&&&&&&&&&&取消上传方法执行:  obj.getUploaderID():" + obj.getUploaderID());
        Log.d(TAG,"&&&&&&&&&&&&&&&&&&&&&&&&取消上传方法执行:  obj.getName():" + obj.getName());
        // An empty map skips the lookup, but stopSelf below still runs on both paths.
        if (uploaderGroup == null || uploaderGroup.size() == 0) {
        } else {
            UploaderInterface tempUploader = uploaderGroup.get(obj.getUploaderID());
            Log.d(TAG,"&&&&&&&&&&&&&&&&&&&&&&&&取消上传方法执行 uploader"+tempUploader);
            if (tempUploader != null) {
                Log.d(TAG,"uploader.cancle();取消上传方法执行");
                tempUploader.cancle();
                // The entry is removed only after cancelling, so a later intent or pause with the
                // same id finds nothing.
                uploaderGroup.remove(obj.getUploaderID());
            }
        }
        stopSelf();

    }
}
