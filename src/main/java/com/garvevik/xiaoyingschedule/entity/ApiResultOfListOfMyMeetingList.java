package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

/**
 * 我的会议列表（分页）。Status: 0 未结束, 1 已结束 (the value the list was asked for).
 *
 * Data : [{"MeetingId":"string","Title":"string","StartTime":"yyyy-MM-dd HH:mm:ss","EndTime":"yyyy-MM-dd HH:mm:ss","MeetingRoomName":"string","Status":0}]
 * Code : 0
 * Message : string
 * Successful : true
 */
public class ApiResultOfListOfMyMeetingList {

    private List<MyMeetingList> Data;

    public List<MyMeetingList> getData() {
        return Data;
    }

    /**
     * One meeting row; MeetingId opens its details.
     */
    public static class MyMeetingList {

        private String MeetingId;
        private String Title;
        private String StartTime;
        private String EndTime;
        private String MeetingRoomName;
        private int Status;

        public String getMeetingId() {
            return MeetingId;
        }

        public String getTitle() {
            return Title;
        }

        public String getStartTime() {
            return StartTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public String getMeetingRoomName() {
            return MeetingRoomName;
        }

        public int getStatus() {
            return Status;
        }
    }
}
