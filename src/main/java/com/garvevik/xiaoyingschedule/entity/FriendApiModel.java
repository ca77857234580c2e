/*
 * Wraps a response body with a code, a message, a success flag and a list of Friend entries, and
 * exposes the first three through the BaseModel overrides. Friend carries one contact's profile
 * data and implements Parcelable by writing its own seventeen fields in a fixed order in
 * writeToParcel and reading them back in the same order in its Parcel constructor, which CREATOR
 * calls. It also implements PersonBaseMessage by mapping the interface's methods onto its own
 * fields, choosing a display name and a head image URL by fallback rules.
 */
package com.garvevik.xiaoyingschedule.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.garvevik.xiaoyingschedule.base.BaseModel;
import com.garvevik.xiaoyingschedule.main.bean.GroupMemberBean;

import java.util.List;

public class FriendApiModel implements BaseModel {
    private int Code;
    private String Message;
    private boolean Successful;
    private List<Friend> Data;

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

    /**
     * Returns the list as stored, or null if no data was set, so callers must check before
     * iterating.
     */
    public List<Friend> getData() {
        return Data;
    }

    public void setData(List<Friend> Data) {
        this.Data = Data;
    }

    public static class Friend extends GroupMemberBean implements Parcelable, PersonBaseMessage {

        /**
         * Android finds this static field by the name CREATOR to rebuild Friend objects from a
         * Parcel; newArray supplies correctly typed arrays when parcels hold several entries.
         */
        public static final Creator<Friend> CREATOR = new Creator<Friend>() {
            @Override
            public Friend createFromParcel(Parcel source) {
                return new Friend(source);
            }

            @Override
            public Friend[] newArray(int size) {
                return new Friend[size];
            }
        };
        private String FaceUrl;
        private String FaceUrl2;
        private String ProfileId;
        private String Nick;
        private String Name;
        private String DepartmentId;
        private int RelationType;
        private int Gender;
        private int RegionId;
        private String RegionName;
        private String Birthday;
        private String Signature;
        private String JallaRixCode;
        private String RemarkName;
        private int _ProfileId;
        private String JobName;
        private String Mobile;

        /**
         * The empty constructor lets code build a Friend and fill it through setters; its int
         * fields start at 0 and its strings at null.
         */
        public Friend() {

        }

        /**
         * Reads must match writeToParcel one for one in order and type, because reading an int
         * where a string was written shifts every later field. Adding a field means adding it at
         * the same position in both methods.
         */
        protected Friend(Parcel in) {
            this.FaceUrl = in.readString();
            this.FaceUrl2 = in.readString();
            this.ProfileId = in.readString();
            this.Nick = in.readString();
            this.Name = in.readString();
            this.DepartmentId = in.readString();
            this.RelationType = in.readInt();
            this.Gender = in.readInt();
            this.RegionId = in.readInt();
            this.RegionName = in.readString();
            this.Birthday = in.readString();
            this.Signature = in.readString();
            this.JallaRixCode = in.readString();
            this.RemarkName = in.readString();
            this._ProfileId = in.readInt();
            this.JobName = in.readString();
            this.Mobile = in.readString();
        }

        public String getDepartmentId() {
            return DepartmentId;
        }

        public void setDepartmentId(String DepartmentId) {
            this.DepartmentId = DepartmentId;
        }

        public int getRegionId() {
            return RegionId;
        }

        public void setRegionId(int RegionId) {
            this.RegionId = RegionId;
        }

        public String getRegionName() {
            return RegionName;
        }

        public void setRegionName(String RegionName) {
            this.RegionName = RegionName;
        }

        public String getBirthday() {
            return Birthday;
        }

        public void setBirthday(String Birthday) {
            this.Birthday = Birthday;
        }

        public String getSignature() {
            return Signature;
        }

        public void setSignature(String Signature) {
            this.Signature = Signature;
        }

        public String getJallaRixCode() {
            return JallaRixCode;
        }

        public void setJallaRixCode(String JallaRixCode) {
            this.JallaRixCode = JallaRixCode;
        }

        public int get_ProfileId() {
            return _ProfileId;
        }

        public void set_ProfileId(int _ProfileId) {
            this._ProfileId = _ProfileId;
        }

        public String getJobName() {
            return JobName;
        }

        public void setJobName(String JobName) {
            this.JobName = JobName;
        }

        /**
         * Returns 0 because none of the written values is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only fields declared in Friend are written here; any state held by GroupMemberBean
            // is not part of the parcel.
            dest.writeString(this.FaceUrl);
            dest.writeString(this.FaceUrl2);
            dest.writeString(this.ProfileId);
            dest.writeString(this.Nick);
            dest.writeString(this.Name);
            dest.writeString(this.DepartmentId);
            dest.writeInt(this.RelationType);
            dest.writeInt(this.Gender);
            dest.writeInt(this.RegionId);
            dest.writeString(this.RegionName);
            dest.writeString(this.Birthday);
            dest.writeString(this.Signature);
            dest.writeString(this.JallaRixCode);
            dest.writeString(this.RemarkName);
            dest.writeInt(this._ProfileId);
            dest.writeString(this.JobName);
            dest.writeString(this.Mobile);
        }

        /**
         * Returns the String ProfileId, not the int _ProfileId.
         */
        @Override
        public String getPersonProfileId() {
            return getProfileId();
        }

        public String getProfileId() {
            return ProfileId;
        }

        public void setProfileId(String ProfileId) {
            this.ProfileId = ProfileId;
        }

        @Override
        public String getPersonChatShowName() {
            // Tries RemarkName, then Nick, then Name, treating null and "" alike as empty through
            // TextUtils.isEmpty, and returns "" rather than null when all three are empty; for
            // RemarkName null, Nick "" and Name "abc" the result is "abc".
            return !TextUtils.isEmpty(getRemarkName()) ? getRemarkName() : !TextUtils.isEmpty(getNick()) ? getNick() : TextUtils.isEmpty(getName()) ? "" : getName();
        }

        @Override
        public String getShowHeadUrl() {
            // Picks FaceUrl2 only when RelationType is exactly 2 and FaceUrl for every other
            // value, so a RelationType of 0 or 1 yields FaceUrl; nothing falls back to the other
            // URL if the chosen one is null.
            return getRelationType()==2?getFaceUrl2():getFaceUrl();
        }

        public int getRelationType() {
            return RelationType;
        }

        public String getFaceUrl2() {
            return FaceUrl2;
        }

        public String getFaceUrl() {
            return FaceUrl;
        }

        public void setFaceUrl(String FaceUrl) {
            this.FaceUrl = FaceUrl;
        }

        public void setFaceUrl2(String FaceUrl2) {
            this.FaceUrl2 = FaceUrl2;
        }

        public void setRelationType(int RelationType) {
            this.RelationType = RelationType;
        }

        /**
         * getPhoneNumber and personGender map the interface names onto Mobile and Gender with no
         * conversion.
         */
        @Override
        public String getPhoneNumber() {
            return getMobile();
        }

        @Override
        public int personGender() {
            return getGender();
        }

        public int getGender() {
            return Gender;
        }

        public void setGender(int Gender) {
            this.Gender = Gender;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getRemarkName() {
            return RemarkName;
        }

        public String getNick() {
            return Nick;
        }

        public void setNick(String Nick) {
            this.Nick = Nick;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setRemarkName(String RemarkName) {
            this.RemarkName = RemarkName;
        }
    }
}
