/*
 * Models the meeting-type list reply: a success flag and the list of types. Each type pairs an id
 * with a display name, and the setters also allow types to be filled locally.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

/**
 * 会议类型列表。
 *
 * Data : [{"Id":"string","Name":"string"}]
 * Code : 0
 * Message : string
 * Successful : true
 */
public class ApiMeetingType {

    private boolean Successful;
    private List<MeetingTypeModel> Data;

    public boolean isSuccessful() {
        return Successful;
    }

    public List<MeetingTypeModel> getData() {
        return Data;
    }

    /**
     * One meeting type: Id identifies it and Name is the text shown for it.
     */
    public static class MeetingTypeModel {
        private String Id;
        private String Name;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }
    }
}
