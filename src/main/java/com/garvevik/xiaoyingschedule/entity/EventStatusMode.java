package com.garvevik.xiaoyingschedule.entity;

/**
 * 任务事件的完成状态选项：是否完成和显示文字。
 */
public class EventStatusMode {

    private boolean eventStatus;
    private String eventStatusName;

    public EventStatusMode(boolean eventStatus, String eventStatusName) {
        this.eventStatus = eventStatus;
        this.eventStatusName = eventStatusName;
    }

    public boolean isEventStatus() {
        return eventStatus;
    }

    public String getEventStatusName() {
        return eventStatusName;
    }
}
