package com.garvevik.xiaoyingschedule.entity;

/**
 * 今日打卡的一次签到/签退。type 1..4 is the sign-in number, rule the required time and actual the
 * signed time, both in seconds from midnight; actual -1 means not yet signed, -2 missed.
 */
public class ModelAttendanceDetail {

    private int type;
    private int rule;
    private int actual;

    public ModelAttendanceDetail(int type, int rule, int actual) {
        this.type = type;
        this.rule = rule;
        this.actual = actual;
    }

    public int getType() {
        return type;
    }

    public int getRule() {
        return rule;
    }

    public int getActual() {
        return actual;
    }
}
