/*
 * Maps one page of a customer's follow-up records and implements BaseModel's accessors for code,
 * message and success flag. Data holds the total number of records and this page's records. Each
 * record has its id, an image, the person in charge, a status code, text content, a check-in time
 * and comments.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.util.List;

/**
 * 客户跟进记录（分页）。Status of a record is a string code: "3" 会话沟通, "4" 网上沟通, "6" 外勤拜访, others 其他.
 *
 * Data : {"TotalAmount":0,"Records":[{"VisitId":"string","ImageUrl":"string","PrincipalName":"string","Status":"3","Content":"string","CheckInTime":"yyyy-MM-dd HH:mm:ss","VisitComment":[]}]}
 * Code : 0
 * Message : string
 * Successful : true
 */
public class ApiResultOfCustomerFollowList implements BaseModel {

    private CustomerFollowList Data;
    private int Code;
    private String Message;
    private boolean Successful;

    public CustomerFollowList getData() {
        return Data;
    }

    @Override
    public int getCode() {
        return Code;
    }

    @Override
    public void setCode(int code) {
        Code = code;
    }

    @Override
    public String getMessage() {
        return Message;
    }

    @Override
    public void setMessage(String message) {
        Message = message;
    }

    @Override
    public boolean isSuccessful() {
        return Successful;
    }

    @Override
    public void setSuccessful(boolean successful) {
        Successful = successful;
    }

    public static class CustomerFollowList {

        /**
         * Counts every page, not the size of Records. For example, with pages of 10, a total of 23
         * takes three requests, the last returning 3 records.
         */
        private int TotalAmount;
        private List<RecordsBean> Records;

        public int getTotalAmount() {
            return TotalAmount;
        }

        public List<RecordsBean> getRecords() {
            return Records;
        }

        public static class RecordsBean {

            private String VisitId;
            private String ImageUrl;
            private String PrincipalName;
            /**
             * Kept as a string, so compare it with "3", "4" or "6" using equals, not as a number.
             */
            private String Status;
            private String Content;
            /**
             * Formatted yyyy-MM-dd HH:mm:ss as in the sample, so it must be parsed with that
             * pattern before times are compared or reformatted.
             */
            private String CheckInTime;
            /**
             * Only the number of comments is shown.
             */
            private List<Object> VisitComment;

            public String getVisitId() {
                return VisitId;
            }

            public String getImageUrl() {
                return ImageUrl;
            }

            public String getPrincipalName() {
                return PrincipalName;
            }

            public String getStatus() {
                return Status;
            }

            public String getContent() {
                return Content;
            }

            public String getCheckInTime() {
                return CheckInTime;
            }

            /**
             * Elements are untyped Objects, so only the list's size is usable without knowing
             * their shape.
             */
            public List<Object> getVisitComment() {
                return VisitComment;
            }
        }
    }
}
