/*
 * Holds a result code, message, success flag and a list of friend request entries. Each entry
 * keeps the requester's profile id, nickname, avatar URL, request time, integer status, viewed
 * flag and reason. The class is a plain mutable holder whose accessors read and write fields
 * directly, with no validation or conversion, and it implements neither BaseModel nor
 * Serializable.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

public class ApiResultOfListOfFriendRequestApiModel  {


    /**
     * Code, Message and successful default to 0, null and false until their setters run.
     */
    private int Code;
    private String Message;
    private boolean successful;

    /**
     * Stays null until setData is called; getData hands back the same list reference, so changes
     * to it show up here.
     */
    private List<FriendRequestApiModel> Data;

    public static class FriendRequestApiModel {

        /**
         * The request time is kept as an unparsed String.
         */
        private String RequestTime;
        private String FaceUrl;
        private String ProfileId;
        private String Nick;
        /**
         * Status is a raw int, and nothing here maps it to named states.
         */
        private int Status;
        private boolean Viewed;
        private String Reason;

        public String getRequestTime() {
            return RequestTime;
        }

        public void setRequestTime(String RequestTime) {
            this.RequestTime = RequestTime;
        }

        public String getFaceUrl() {
            return FaceUrl;
        }

        public void setFaceUrl(String FaceUrl) {
            this.FaceUrl = FaceUrl;
        }

        public String getProfileId() {
            return ProfileId;
        }

        public void setProfileId(String ProfileId) {
            this.ProfileId = ProfileId;
        }

        public String getNick() {
            return Nick;
        }

        public void setNick(String Nick) {
            this.Nick = Nick;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public boolean isViewed() {
            return Viewed;
        }

        public void setViewed(boolean Viewed) {
            this.Viewed = Viewed;
        }

        public String getReason() {
            return Reason;
        }

        public void setReason(String Reason) {
            this.Reason = Reason;
        }
    }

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
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public List<FriendRequestApiModel> getData() {
        return Data;
    }

    public void setData(List<FriendRequestApiModel> Data) {
        this.Data = Data;
    }
}
