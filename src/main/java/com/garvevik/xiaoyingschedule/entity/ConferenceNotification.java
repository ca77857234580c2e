package com.garvevik.xiaoyingschedule.entity;

/**
 * 会议通知消息。type: 0 邀请, 1 取消, 2 拒绝. time is the meeting start, length its estimated
 * duration in minutes and sendTime when the notice was sent.
 */
public class ConferenceNotification {

    private String id;
    private int type;
    private String content;
    private String time;
    private int length;
    private String sendTime;

    public ConferenceNotification(String id, int type, String content, String time, int length, String sendTime) {
        this.id = id;
        this.type = type;
        this.content = content;
        this.time = time;
        this.length = length;
        this.sendTime = sendTime;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public int getLength() {
        return length;
    }

    public String getSendTime() {
        return sendTime;
    }
}
