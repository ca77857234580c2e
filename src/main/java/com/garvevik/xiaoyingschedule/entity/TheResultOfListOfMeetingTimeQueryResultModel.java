/*
 * Keeps the success flag and the list of UnusableTime entries from a meeting-room time query; Code
 * and Message are not mapped.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

/**
 * 会议室各天已占用的时间。
 *
 * Data : [UnusableTime]
 * Code : 0
 * Message : string
 * Successful : true
 */
public class TheResultOfListOfMeetingTimeQueryResultModel {

    private boolean Successful;
    private List<UnusableTime> Data;

    public boolean isSuccessful() {
        return Successful;
    }

    public List<UnusableTime> getData() {
        return Data;
    }
}
