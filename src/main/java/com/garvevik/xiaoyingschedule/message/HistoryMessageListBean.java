/*
 * Holds a history-message response: a numeric code, a message text, a success flag and a list of
 * MessageBean entries, each with sender and recipient ids, an object name, content, a long
 * timestamp and a viewed flag. Both classes are plain mutable holders with a getter and setter per
 * field and no validation, so any field left unset reads as its Java default: null for the strings
 * and the list, 0 for numbers, false for flags.
 */
package com.garvevik.xiaoyingschedule.message;

import java.util.List;

public class HistoryMessageListBean {

    private int Code;
    private String Message;
    private boolean Successful;
    private List<MessageBean> Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public boolean isSuccessful() {
        return Successful;
    }

    public void setSuccessful(boolean Successful) {
        this.Successful = Successful;
    }

    public List<MessageBean> getData() {
        return Data;
    }

    public void setData(List<MessageBean> Data) {
        this.Data = Data;
    }

    /**
     * Static nested, so entries can be created without a HistoryMessageListBean instance.
     */
    public static class MessageBean {

        private String MsgUid;
        private String FromUserId;
        private String ToUserId;
        private String ObjectName;
        private String Content;
        private long MsgTimestamp;
        private boolean Viewed;


        public String getMsgUid() {
            return MsgUid;
        }

        public void setMsgUid(String MsgUid) {
            this.MsgUid = MsgUid;
        }

        public String getFromUserId() {
            return FromUserId;
        }

        public void setFromUserId(String FromUserId) {
            this.FromUserId = FromUserId;
        }

        public String getToUserId() {
            return ToUserId;
        }

        public void setToUserId(String ToUserId) {
            this.ToUserId = ToUserId;
        }

        public String getObjectName() {
            return ObjectName;
        }

        public void setObjectName(String ObjectName) {
            this.ObjectName = ObjectName;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public long getMsgTimestamp() {
            return MsgTimestamp;
        }

        public void setMsgTimestamp(long MsgTimestamp) {
            this.MsgTimestamp = MsgTimestamp;
        }

        public boolean isViewed() {
            return Viewed;
        }

        /**
         * The parameter is lowercase, so the field is assigned without this.; the other setters
         * need this. because their parameters share the field's name.
         */
        public void setViewed(boolean viewed) {
            Viewed = viewed;
        }

    }
}
