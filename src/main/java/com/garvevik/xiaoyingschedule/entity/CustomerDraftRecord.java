/*
 * Maps the reply that lists field-visit drafts and parses itself from a JSON string with Gson.
 * Gson matches each field name to the JSON key of the same name.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.google.gson.Gson;

import java.util.List;

/**
 * 外勤拜访草稿列表。
 *
 * {"Successful":true,"Message":"string","Data":[{"VisitId":"string","CheckInTime":"yyyy-MM-dd HH:mm:ss","Location":"string"}]}
 */
public class CustomerDraftRecord {

    private boolean Successful;
    private String Message;
    private List<Data> Data;

    public boolean isSuccessful() {
        return Successful;
    }

    public String getMessage() {
        return Message;
    }

    public List<Data> getData() {
        return Data;
    }

    /**
     * Builds a new Gson on every call. A null string makes Gson return null, and malformed JSON
     * throws JsonSyntaxException.
     */
    public static CustomerDraftRecord objectFromData(String str) {
        return new Gson().fromJson(str, CustomerDraftRecord.class);
    }

    /**
     * Shares the name Data with the list field. Each element holds one draft's VisitId, check-in
     * time and location.
     */
    public static class Data {

        private String VisitId;
        private String CheckInTime;
        private String Location;

        public String getVisitId() {
            return VisitId;
        }

        public String getCheckInTime() {
            return CheckInTime;
        }

        public String getLocation() {
            return Location;
        }
    }
}
