package com.garvevik.xiaoyingschedule.entity;

/**
 * 某天的考勤规则。
 *
 * Data : {"SignTimes":1,"FstSign":32400,"FstOut":64800,"LstSign":-1,"LstOut":-1}
 * Code : 0
 * Message : string
 * Successful : true
 */
public class AttendanceRule {

    private ApiResultOfListOfMyAtdDay.MyAtdDay.AtdRuleApiModel Data;

    public ApiResultOfListOfMyAtdDay.MyAtdDay.AtdRuleApiModel getData() {
        return Data;
    }
}
