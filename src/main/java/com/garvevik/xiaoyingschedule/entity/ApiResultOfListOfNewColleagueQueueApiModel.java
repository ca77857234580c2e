/*
 * Holds a server reply made of a status code, a message, a success flag and a list of queue
 * entries. The nested entry type implements Parcelable, so entries can be passed between Android
 * components. Each entry is written to a Parcel and rebuilt from one field by field, and both
 * steps must keep the same field order. The outer wrapper only has getters and setters and is not
 * Parcelable itself.
 */
package com.garvevik.xiaoyingschedule.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Plain holder with no checks: Data stays null until setData is called, and Code defaults to 0.
 */
public class ApiResultOfListOfNewColleagueQueueApiModel {

    private int Code;
    private String Message;
    private boolean successful;
    /**
     * Each element is one queue entry; the list is stored by reference, not copied.
     */
    private List<NewColleagueQueueApiModel> Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        this.Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public List<NewColleagueQueueApiModel> getData() {
        return Data;
    }

    public void setData(List<NewColleagueQueueApiModel> data) {
        this.Data = data;
    }

    /**
     * An entry has twelve fields: ten strings and two ints. Any field can be null except the ints,
     * which default to 0 when never set.
     */
    public static class NewColleagueQueueApiModel implements Parcelable {
        private String Id;
        private int JoinType;
        private String InviterName;
        private int Status;
        private String StatusCN;
        private String Nick;
        private String JallaRixCode;
        private String Singer;
        private String Region;
        private String FaceUrl;
        private String Remark;
        private String Time;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            this.Id = id;
        }

        public int getJoinType() {
            return JoinType;
        }

        public void setJoinType(int joinType) {
            this.JoinType = joinType;
        }

        public String getInviterName() {
            return InviterName;
        }

        public void setInviterName(String inviterName) {
            this.InviterName = inviterName;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            this.Status = status;
        }

        public String getStatusCN() {
            return StatusCN;
        }

        public void setStatusCN(String statusCN) {
            this.StatusCN = statusCN;
        }

        public String getNick() {
            return Nick;
        }

        public void setNick(String nick) {
            this.Nick = nick;
        }

        public String getJallaRixCode() {
            return JallaRixCode;
        }

        public void setJallaRixCode(String jallaRixCode) {
            this.JallaRixCode = jallaRixCode;
        }

        public String getSinger() {
            return Singer;
        }

        public void setSinger(String singer) {
            this.Singer = singer;
        }

        public String getRegion() {
            return Region;
        }

        public void setRegion(String region) {
            this.Region = region;
        }

        public String getFaceUrl() {
            return FaceUrl;
        }

        public void setFaceUrl(String faceUrl) {
            this.FaceUrl = faceUrl;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            this.Remark = remark;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String time) {
            this.Time = time;
        }

        @Override
        public int describeContents() {
            // All fields are strings or ints, none of them file descriptors, so no content flags
            // are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here is a wire layout that the Parcel constructor must mirror exactly: Id,
            // JoinType, InviterName, Status, then eight strings. Swapping or adding a field on
            // only one side shifts every later read. For example, if JoinType were written as a
            // string, the int read that follows Id would misread the bytes and every field after
            // it would be garbage. writeString accepts null, so null fields come back as null.
            dest.writeString(this.Id);
            dest.writeInt(this.JoinType);
            dest.writeString(this.InviterName);
            dest.writeInt(this.Status);
            dest.writeString(this.StatusCN);
            dest.writeString(this.Nick);
            dest.writeString(this.JallaRixCode);
            dest.writeString(this.Singer);
            dest.writeString(this.Region);
            dest.writeString(this.FaceUrl);
            dest.writeString(this.Remark);
            dest.writeString(this.Time);
        }

        /**
         * Leaves every string null and both ints 0, for code that fills an entry through its
         * setters.
         */
        public NewColleagueQueueApiModel() {
        }

        /**
         * Reads back in the same sequence writeToParcel used. Only CREATOR and subclasses call
         * this.
         */
        protected NewColleagueQueueApiModel(Parcel in) {
            this.Id = in.readString();
            this.JoinType = in.readInt();
            this.InviterName = in.readString();
            this.Status = in.readInt();
            this.StatusCN = in.readString();
            this.Nick = in.readString();
            this.JallaRixCode = in.readString();
            this.Singer = in.readString();
            this.Region = in.readString();
            this.FaceUrl = in.readString();
            this.Remark = in.readString();
            this.Time = in.readString();
        }

        /**
         * Android looks up this public static final field by the name CREATOR to unparcel entries,
         * including lists and arrays of them.
         */
        public static final Creator<NewColleagueQueueApiModel> CREATOR = new Creator<NewColleagueQueueApiModel>() {
            @Override
            public NewColleagueQueueApiModel createFromParcel(Parcel source) {
                return new NewColleagueQueueApiModel(source);
            }

            @Override
            public NewColleagueQueueApiModel[] newArray(int size) {
                // Returns an array of nulls; the framework fills each slot through
                // createFromParcel.
                return new NewColleagueQueueApiModel[size];
            }
        };
    }

}
