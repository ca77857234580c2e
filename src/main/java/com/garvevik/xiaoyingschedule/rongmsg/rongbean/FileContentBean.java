package com.garvevik.xiaoyingschedule.rongmsg.rongbean;

/**
 * Content of an RC:FileMsg message as JSON (via Gson): file name, size in bytes, type (extension)
 * and the remote fileUrl.
 */
public class FileContentBean {

    private String name;
    private long size;
    private String type;
    private String fileUrl;
    private String extra;

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
