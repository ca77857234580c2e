/*
 * Holds one page of visit rows parsed by Gson. objectFromData turns the response text into this
 * object. Successful and Message report how the call went, and Data holds the rows. The getters
 * only return what Gson filled in, and nothing here changes it afterwards.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.google.gson.Gson;

import java.util.List;

/**
 * 外勤拜访记录列表（分页），also read for a customer's follow-up list.
 *
 * {"Successful":true,"Message":"string","Data":[{"VisitId":"string","CustomerName":"string","PrincipalName":"string","ImageUrl":"string","Content":"string","CheckInTime":"yyyy-MM-dd HH:mm:ss","Location":"string"}]}
 */
public class CustomerVisitRecord {

    /**
     * The field names match the JSON keys exactly, because Gson maps keys by field name and no
     * annotations rename them.
     */
    private boolean Successful;
    private String Message;
    /**
     * Gson leaves this null when the response has no "Data" key, so callers check it before
     * iterating.
     */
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
     * Each call builds a new Gson. Null or empty input returns null, and malformed JSON makes
     * fromJson throw JsonSyntaxException.
     */
    public static CustomerVisitRecord objectFromData(String str) {
        return new Gson().fromJson(str, CustomerVisitRecord.class);
    }

    /**
     * One visit row. ImageUrl is the principal's avatar path.
     */
    public static class Data {

        private String VisitId;
        private String CustomerName;
        private String PrincipalName;
        private String ImageUrl;
        private String Content;
        /**
         * CheckInTime stays the raw "yyyy-MM-dd HH:mm:ss" text and is never parsed into a date
         * here.
         */
        private String CheckInTime;
        private String Location;

        public String getVisitId() {
            return VisitId;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public String getPrincipalName() {
            return PrincipalName;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public String getContent() {
            return Content;
        }

        public String getCheckInTime() {
            return CheckInTime;
        }

        public String getLocation() {
            return Location;
        }
    }
}
