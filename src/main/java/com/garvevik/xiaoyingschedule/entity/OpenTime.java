/*
 * Pairs a time string with one of the status codes below for a single bookable time point; codes 1
 * to 8 are each used once.
 */
package com.garvevik.xiaoyingschedule.entity;

public class OpenTime {

    // 可用，可点击
    public static final int USABLE = 4;

    //不可用，不可点击
    public static final int CLOSE = 1;

    //间隔线，不可点击
    public static final int DISCONTINUOUS = 5;

    //当前选中开始时间点 可点击 可变
    public static final int START = 6;

    //当前选中结束时间点 可点击 可变
    public static final int END = 7;

    //不能预约的时间，不可点击
    public static final int OVERDUE = 2;

    //被选中的时间段，不可点击
    public static final int ORDERED = 3;
    //区域选中的具体区域 可点击 可变
    public static final int SELECTED = 8;

    private String time;

    //选中状态 （是否过期？是否选中？）
    private int status;


    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }


    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int; neither this setter nor the constructor checks the value against the eight
     * constants.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public OpenTime(String time, int status) {
        this.time = time;
        this.status = status;
    }

    /**
     * For time "09:30" and status USABLE, the result is "time_09:30,status_4".
     */
    @Override
    public String toString() {
        return "time_" + time + ",status_" + status;
    }
}
