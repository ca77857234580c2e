package com.garvevik.xiaoyingschedule.rongmsg.rongbean;

/**
 * Content of an RC:VcMsg message as JSON (via Gson): content is the base64 audio, duration its
 * length in seconds.
 */
public class VoiceContentBean {

    private String content;
    private int duration;
    private String extra;

    public void setContent(String content) {
        this.content = content;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
