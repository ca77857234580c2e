/*
 * Carries a result code, a message and a success flag through BaseModel, plus a list of GroupChat
 * entries. Each entry holds a group name, a type, a group ID and a manager ID as strings.
 * GroupChat implements Parcelable so entries can travel in a Bundle or Intent. Its writeToParcel
 * and its Parcel constructor must handle the four fields in the same order.
 */
package com.garvevik.xiaoyingschedule.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.util.List;

public class GroupChatBean implements BaseModel {

    private int Code;
    private String Message;
    private boolean Successful;

    /**
     * Null until set. There is no empty-list default.
     */
    private List<GroupChat> Data;

    @Override
    public int getCode() {
        return Code;
    }

    @Override
    public void setCode(int Code) {
        this.Code = Code;
    }

    @Override
    public String getMessage() {
        return Message;
    }

    @Override
    public void setMessage(String Message) {
        this.Message = Message;
    }

    @Override
    public boolean isSuccessful() {
        return Successful;
    }

    @Override
    public void setSuccessful(boolean Successful) {
        this.Successful = Successful;
    }

    public List<GroupChat> getData() {
        return Data;
    }

    public void setData(List<GroupChat> Data) {
        this.Data = Data;
    }

    public static class GroupChat implements Parcelable {
        private String GroupName;
        private String Type;
        private String GroupId;
        private String ManagerId;

        public String getGroupName() {
            return GroupName;
        }

        public void setGroupName(String GroupName) {
            this.GroupName = GroupName;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getGroupId() {
            return GroupId;
        }

        public void setGroupId(String GroupId) {
            this.GroupId = GroupId;
        }

        public String getManagerId() {
            return ManagerId;
        }

        public void setManagerId(String ManagerId) {
            this.ManagerId = ManagerId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is GroupName, Type, GroupId, ManagerId. A new field must be added here
            // and at the same spot in the Parcel constructor, or later reads shift onto the wrong
            // fields.
            dest.writeString(this.GroupName);
            dest.writeString(this.Type);
            dest.writeString(this.GroupId);
            dest.writeString(this.ManagerId);
        }

        public GroupChat() {
        }

        /**
         * Reads back in exactly the write order. readString returns null for a field that was
         * written as null.
         */
        protected GroupChat(Parcel in) {
            this.GroupName = in.readString();
            this.Type = in.readString();
            this.GroupId = in.readString();
            this.ManagerId = in.readString();
        }

        /**
         * Used by Android to rebuild GroupChat objects and arrays from a Parcel. newArray only
         * allocates, leaving every slot null.
         */
        public static final Parcelable.Creator<GroupChat> CREATOR = new Parcelable.Creator<GroupChat>() {
            @Override
            public GroupChat createFromParcel(Parcel source) {
                return new GroupChat(source);
            }

            @Override
            public GroupChat[] newArray(int size) {
                return new GroupChat[size];
            }
        };
    }
}
