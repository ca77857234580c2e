package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;

/**
 * 申请详情中的一张图片。Part of ApplyDetail and Flow, which are Serializable, so this is too.
 * URL is the stored image path; Path is the path used by the video conference detail.
 */
public class ApplyDetailsImage implements Serializable {

    private String Id;
    private String FileName;
    private String URL;
    private String Path;

    public String getId() {
        return Id;
    }

    public String getFileName() {
        return FileName;
    }

    public String getURL() {
        return URL;
    }

    public String getPath() {
        return Path;
    }
}
