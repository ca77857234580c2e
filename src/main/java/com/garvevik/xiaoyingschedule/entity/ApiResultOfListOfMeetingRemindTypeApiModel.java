package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

/**
 * 会议提醒方式。RemindTime is the value stored on the meeting.
 *
 * Data : [{"Name":"string","RemindTime":0}]
 * Code : 0
 * Message : string
 * Successful : true
 */
public class ApiResultOfListOfMeetingRemindTypeApiModel {

    private boolean Successful;
    private List<MeetingRemindTypeApiModel> Data;

    public boolean isSuccessful() {
        return Successful;
    }

    public List<MeetingRemindTypeApiModel> getData() {
        return Data;
    }

    public static class MeetingRemindTypeApiModel {

        private String Name;
        private int RemindTime;

        public String getName() {
            return Name;
        }

        public int getRemindTime() {
            return RemindTime;
        }
    }
}
