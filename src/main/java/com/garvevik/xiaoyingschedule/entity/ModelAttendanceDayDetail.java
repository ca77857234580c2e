/*
 * One row of a day's attendance detail: a type code, text content and a start date.
 */
package com.garvevik.xiaoyingschedule.entity;

/**
 * 考勤日详情中的一行。type: 0/1 签退/签到, 5 请假, 6 外出, 7 加班.
 */
public class ModelAttendanceDayDetail {

    /**
     * The codes follow the class comment, but nothing checks them, so any int is stored.
     */
    private int type;
    private String content;
    private String startDate;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * startDate can be written but has no getter here.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
