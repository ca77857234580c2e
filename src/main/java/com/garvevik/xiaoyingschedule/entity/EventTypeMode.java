package com.garvevik.xiaoyingschedule.entity;

/**
 * 任务事件类型选项：类型编号和名称。
 */
public class EventTypeMode {

    private int eventTypeId;
    private String eventTypeName;

    public EventTypeMode(int eventTypeId, String eventTypeName) {
        this.eventTypeId = eventTypeId;
        this.eventTypeName = eventTypeName;
    }

    public int getEventTypeId() {
        return eventTypeId;
    }

    public String getEventTypeName() {
        return eventTypeName;
    }
}
