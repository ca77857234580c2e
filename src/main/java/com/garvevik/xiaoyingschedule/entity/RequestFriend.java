/*
 * Carries a list of friend-request entries and can pass through Android Parcels. Only the Data
 * list is written to the Parcel, as a typed list whose elements write and read themselves through
 * the nested FriendRequestApiModel CREATOR. The nested class writes its eight fields in one fixed
 * order and reads them back in that same order.
 */
package com.garvevik.xiaoyingschedule.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.util.List;

public class RequestFriend implements BaseModel, Parcelable {
    private List<FriendRequestApiModel> Data;

    public List<FriendRequestApiModel> getData() {
        return Data;
    }

    public void setData(List<FriendRequestApiModel> Data) {
        this.Data = Data;
    }

    @Override
    public int getCode() {
        return 0;
    }

    @Override
    public void setCode(int code) {

    }

    @Override
    public String getMessage() {
        return null;
    }

    @Override
    public void setMessage(String message) {

    }

    @Override
    public boolean isSuccessful() {
        return false;
    }

    @Override
    public void setSuccessful(boolean successful) {

    }

    public RequestFriend() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the list size and then calls each element's writeToParcel; a null
        // list is written as -1 and comes back as null from createTypedArrayList.
        dest.writeTypedList(Data);
    }

    protected RequestFriend(Parcel in) {
        // Must mirror writeToParcel; FriendRequestApiModel.CREATOR rebuilds each element, giving a
        // new ArrayList or null.
        this.Data = in.createTypedArrayList(FriendRequestApiModel.CREATOR);
    }

    /**
     * Android finds this through a public static field named CREATOR; renaming it or making it
     * non-static breaks unparceling.
     */
    public static final Parcelable.Creator<RequestFriend> CREATOR = new Parcelable.Creator<RequestFriend>() {
        @Override
        public RequestFriend createFromParcel(Parcel source) {
            return new RequestFriend(source);
        }

        @Override
        public RequestFriend[] newArray(int size) {
            return new RequestFriend[size];
        }
    };

    public static class FriendRequestApiModel implements Parcelable {
        private String RequestTime;
        private int Status;
        private boolean Viewed;
        private int RequestType;
        private String FaceUrl;
        private String Nick;
        private String ProfileId;
        private String Reason;

        public FriendRequestApiModel(String nick, String status, int formatPatternType, String requestType) {
        }

        public String getRequestTime() {
            return RequestTime;
        }

        public void setRequestTime(String requestTime) {
            RequestTime = requestTime;
        }

        public String getFaceUrl() {
            return FaceUrl;
        }

        public void setFaceUrl(String faceUrl) {
            FaceUrl = faceUrl;
        }

        public String getNick() {
            return Nick;
        }

        public void setNick(String nick) {
            Nick = nick;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public boolean isViewed() {
            return Viewed;
        }

        public void setViewed(boolean viewed) {
            Viewed = viewed;
        }

        public String getReason() {
            return Reason;
        }

        public void setReason(String reason) {
            Reason = reason;
        }

        public int getRequestType() {
            return RequestType;
        }

        public void setRequestType(int requestType) {
            RequestType = requestType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.RequestTime);
            dest.writeString(this.FaceUrl);
            dest.writeString(this.ProfileId);
            dest.writeString(this.Nick);
            dest.writeInt(this.Status);
            // The boolean is stored as one byte, 1 or 0; the reader treats any nonzero byte as
            // true.
            dest.writeByte(this.Viewed ? (byte) 1 : (byte) 0);
            dest.writeString(this.Reason);
            dest.writeInt(this.RequestType);
        }

        /**
         * Leaves every field at its default: null strings, 0 ints and false for Viewed.
         */
        public FriendRequestApiModel() {

        }

        /**
         * Each read takes the next value in write order; for example, reading Nick before
         * ProfileId would swap those two strings without any error.
         */
        protected FriendRequestApiModel(Parcel in) {
            this.RequestTime = in.readString();
            this.FaceUrl = in.readString();
            this.ProfileId = in.readString();
            this.Nick = in.readString();
            this.Status = in.readInt();
            this.Viewed = in.readByte() != 0;
            this.Reason = in.readString();
            this.RequestType = in.readInt();
        }

        /**
         * Used by the outer class's createTypedArrayList to rebuild each list element.
         */
        public static final Creator<FriendRequestApiModel> CREATOR = new Creator<FriendRequestApiModel>() {
            @Override
            public FriendRequestApiModel createFromParcel(Parcel source) {
                return new FriendRequestApiModel(source);
            }

            @Override
            public FriendRequestApiModel[] newArray(int size) {
                return new FriendRequestApiModel[size];
            }
        };

        public String getProfileId() {
            return ProfileId;
        }

        public void setProfileId(String profileId) {
            ProfileId = profileId;
        }
    }
}
