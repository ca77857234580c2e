/*
 * Dispatches uploader messages. An UPLOAD_SUCCESS message carries an uploader id in msg.obj, and
 * that uploader is removed from BaseUploadService.uploaderGroup. An UPDATE_LIST_ITEM message is
 * handed to the subclass's updateProgress. Any other what value falls through to the default
 * Handler handling.
 */
package com.garvevik.xiaoyingschedule.uploader;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garvevik.xiaoyingschedule.service.BaseUploadService;

/**
 * <p>
 * Class:UploaderHandler
 * </p>
 * <p>
 * Description:自定义Handler，用于处理各种事件
 * </p>
 */

public abstract class UploaderHandler extends Handler {


    /**
     * 上传完成
     */
    public static final int UPLOAD_SUCCESS = 0;

    public static final String TAG = "UploaderHandler";

    public static final int UPDATE_LIST_ITEM = 5;

    public static final int REMOVE_UPLOADER_IN_GROUP = 7;


    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case UPLOAD_SUCCESS: // 上传成功
                removeUploaderIngroup(msg);
                break;
            case UPDATE_LIST_ITEM: // 更新item
                // VideoUploader sends this message with its ApplyObject in the message Bundle
                // under the key applyObject.
                updateProgress(msg);
                break;


            default:
                break;
        }



        super.handleMessage(msg);
    }

    /**
     * 接收到msg后执行的方法
     *
     * @param msg
     */
    protected void removeUploaderIngroup(Message msg) {
        String id = (String) msg.obj;
        Log.d(TAG, "从hashmap中移除id为:  " + id + "的uploader");
        if (id != null) {

            // The uploader is cancelled before removal so that a running request stops. A null id,
            // or an id not in the group, leaves the group untouched.
            UploaderInterface uploader = BaseUploadService.uploaderGroup.get(id);
            if (uploader != null) {
                uploader.cancle();
                BaseUploadService.uploaderGroup.remove(id);
                Log.d(TAG, "移除成功");

            }


        }

    }

    /**
     * 子类重写的方法，用于处理更新进度的问题
     *
     * @param msg
     */
    protected abstract void updateProgress(Message msg);

}
