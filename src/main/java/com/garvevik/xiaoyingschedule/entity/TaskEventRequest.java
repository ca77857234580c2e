/*
 * Holds one task event's fields in a mutable object that implements no interface. It can be built
 * empty and filled through setters, or filled all at once through the six-argument constructor.
 */
package com.garvevik.xiaoyingschedule.entity;

/**
 * @Description:任务事件请求类
 */

public class TaskEventRequest {

    private String TaskEventId;//任务事件Id
    private String TaskId;//任务Id
    private String EventName;//事件名称
    private String EventDesc;//事件描述
    private int EventType;//事件类型
    /**
     * Primitive, so it is never null: an object built without arguments reports false.
     */
    private boolean IsComplete;//是否完成

    public String getTaskEventId() {
        return TaskEventId;
    }

    public void setTaskEventId(String taskEventId) {
        TaskEventId = taskEventId;
    }

    public String getTaskId() {
        return TaskId;
    }

    public void setTaskId(String taskId) {
        TaskId = taskId;
    }

    public String getEventName() {
        return EventName;
    }

    public void setEventName(String eventName) {
        EventName = eventName;
    }

    public String getEventDesc() {
        return EventDesc;
    }

    public void setEventDesc(String eventDesc) {
        EventDesc = eventDesc;
    }

    public int getEventType() {
        return EventType;
    }

    public void setEventType(int eventType) {
        EventType = eventType;
    }

    public boolean isIsComplete() {
        return IsComplete;
    }

    public void setIsComplete(boolean IsComplete) {
        this.IsComplete = IsComplete;
    }

    /**
     * All Strings stay null, EventType is 0 and IsComplete is false until set.
     */
    public TaskEventRequest(){
    }

    /**
     * Arguments go in the order event id, task id, name, description, type, completion. The first
     * two are both Strings, so swapping them still compiles but stores each id in the wrong field.
     */
    public TaskEventRequest(String taskEventId,String taskId,String eventName,String eventDesc,int eventType,boolean isComplete){
        TaskEventId = taskEventId;
        TaskId = taskId;
        EventName = eventName;
        EventDesc = eventDesc;
        EventType = eventType;
        IsComplete = isComplete;
    }
}
