/*
 * Holds the single Data field; setEmptyData sets an empty, non-null buffer rather than null.
 */
package com.garvevik.xiaoyingschedule.uploader;

/**
 * 分段上传的请求体 {"Data": "<一段文件内容的 Base64>"}。
 * 内容为空的请求用来向服务器询问断点位置。
 */
public class UploadRequest {

    private StringBuffer Data;

    public void setData(StringBuffer data) {
        Data = data;
    }

    public void setEmptyData() {
        Data = new StringBuffer();
    }
}
