/*
 * Common contract for file uploaders: start, pause or cancel a task, and report the id under which
 * it is tracked.
 */
package com.garvevik.xiaoyingschedule.uploader;

/**
 * <p>Class:UploaderInterface</p>
 * <p>Description:所有文件类型上传器的接口</p>
 */

public interface UploaderInterface  {

    /**
     * 取消上传任务
     */
    void cancle();

     String getUploaderID();

    /**
     * 暂停上传任务
     */
    void pause();

    void startUpload();

}
