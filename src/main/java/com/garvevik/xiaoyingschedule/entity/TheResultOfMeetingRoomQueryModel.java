package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 会议室列表。
 *
 * Data : {"Records":[{"Id":0,"Name":"string","Size":0,"RoomUrl":["string"],"IsUserdTime":true}]}
 * Code : 0
 * Message : string
 * Successful : true
 */
public class TheResultOfMeetingRoomQueryModel {

    private boolean Successful;
    private MeetingRoomQueryModel Data;

    public boolean isSuccessful() {
        return Successful;
    }

    public MeetingRoomQueryModel getData() {
        return Data;
    }

    public static class MeetingRoomQueryModel {

        private List<RecordsBean> Records;

        public List<RecordsBean> getRecords() {
            return Records;
        }

        /**
         * 一个会议室。Size is the number of seats; IsUserdTime (server spelling) tells whether it is free at
         * the asked time. Passed to the time chooser as a Serializable argument.
         */
        public static class RecordsBean implements Serializable {

            private long Id;
            private String Name;
            private int Size;
            private List<String> RoomUrl;
            private boolean IsUserdTime;

            public long getId() {
                return Id;
            }

            public String getName() {
                return Name;
            }

            public int getSize() {
                return Size;
            }

            public List<String> getRoomUrl() {
                return RoomUrl;
            }

            public boolean isIsUserdTime() {
                return IsUserdTime;
            }
        }
    }
}
