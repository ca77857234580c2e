/*
 * Mutable holder for one StringBuffer of data, set by the constructor or by setData.
 */
package com.garvevik.xiaoyingschedule.uploader;

public class UploadData {
    private StringBuffer Data;

    public UploadData(StringBuffer data) {
        Data = data;
    }

    public StringBuffer getData() {
        return Data;
    }

    public void setData(StringBuffer data) {
        Data = data;
    }
}
