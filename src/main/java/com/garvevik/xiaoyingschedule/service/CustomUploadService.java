package com.garvevik.xiaoyingschedule.service;

import com.garvevik.xiaoyingschedule.ServiceManager;

/**
 * 申请、审批和客户拜访附件（图片、语音、视频、文件）的上传服务。BasicUploadFile puts the uploader
 * into uploaderGroup and starts this service with its "uploaderID"; the service registers itself
 * with ServiceManager while it runs, so the lists can cancel an upload through it.
 */
public class CustomUploadService extends BaseUploadService {

    public final static String TAG = "CustomUploadService";

    public CustomUploadService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceManager.getInstance().addService(CustomUploadService.class, this);
    }

    @Override
    public void onDestroy() {
        if (ServiceManager.getInstance().getService(CustomUploadService.class) == this) {
            ServiceManager.getInstance().stopService(CustomUploadService.class);
        }
        super.onDestroy();
    }
}
