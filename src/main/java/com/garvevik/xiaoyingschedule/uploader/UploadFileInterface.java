/*
 * Contract for an upload task that starts with a context, a group id and a Handler for results,
 * and that can be cancelled.
 */
package com.garvevik.xiaoyingschedule.uploader;

import android.content.Context;
import android.os.Handler;

public interface UploadFileInterface {
    /**
     * 取消上传任务
     */
    public void cancleUpload();

    public void startUpload(final Context context, final String groupId,
                            Handler handler);
}
