package com.garvevik.xiaoyingschedule.uploader;

/**
 * 分段上传的应答 {"Start": 下一段的起始字节}。Start 为 -1 表示文件已全部上传。
 */
public class UploadResponse {

    private long Start;

    public long getStart() {
        return Start;
    }
}
