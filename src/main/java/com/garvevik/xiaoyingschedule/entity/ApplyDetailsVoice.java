package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;

/**
 * 申请详情中的一段语音。Duration is the length in seconds, sent as a string.
 */
public class ApplyDetailsVoice implements Serializable {

    private String Id;
    private String URL;
    private String Duration;

    public String getId() {
        return Id;
    }

    public String getURL() {
        return URL;
    }

    public String getDuration() {
        return Duration;
    }
}
