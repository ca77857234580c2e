/*
 * Carries a group chat's detail reply: the BaseModel status fields wrap a GroupChatDetail with the
 * group's id, name, owner id and member list. Each member is a MemberListBean, which can also
 * travel inside an Intent or Bundle through Parcelable. Writing and reading use the same order of
 * four strings, so adding a field means changing writeToParcel and the Parcel constructor
 * together.
 */
package com.garvevik.xiaoyingschedule.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.util.List;

/**
 * 群聊详情：群id、群名称、群主和成员
 */
public class GroupChatDetailBean implements BaseModel {

    private int Code;
    private String Message;
    private boolean Successful;
    private GroupChatDetail Data;

    @Override
    public int getCode() {
        return Code;
    }

    @Override
    public void setCode(int Code) {
        this.Code = Code;
    }

    @Override
    public boolean isSuccessful() {
        return Successful;
    }

    @Override
    public void setSuccessful(boolean Successful) {
        this.Successful = Successful;
    }

    @Override
    public String getMessage() {
        return Message;
    }

    @Override
    public void setMessage(String Message) {
        this.Message = Message;
    }

    public GroupChatDetail getData() {
        return Data;
    }

    public static class GroupChatDetail {
        private String GroupId;
        private String GroupName;
        /**
         * 群主的profileId
         */
        private String ManagerId;
        /**
         * May be null when not set; getMemberList returns this same list, not a copy.
         */
        private List<MemberListBean> MemberList;

        public String getGroupId() {
            return GroupId;
        }

        public String getGroupName() {
            return GroupName;
        }

        /**
         * Compare this value with a member's getProfileId to find the owner in the list.
         */
        public String getManagerId() {
            return ManagerId;
        }

        public List<MemberListBean> getMemberList() {
            return MemberList;
        }

        /**
         * 一个成员（也用作选人界面之间传递的人员）
         */
        public static class MemberListBean implements Parcelable {
            private String ProfileId;
            private String Name;
            private String HeadUrl;
            private String DepartmentId;

            public MemberListBean() {
            }

            /**
             * DepartmentId stays null with this constructor and must be set separately.
             */
            public MemberListBean(String profileId, String name, String headUrl) {
                this.ProfileId = profileId;
                this.Name = name;
                this.HeadUrl = headUrl;
            }

            /**
             * Reads the fields back in the exact order writeToParcel writes them (ProfileId, Name,
             * HeadUrl, DepartmentId); if the orders differ, values land in the wrong fields.
             */
            protected MemberListBean(Parcel in) {
                ProfileId = in.readString();
                Name = in.readString();
                HeadUrl = in.readString();
                DepartmentId = in.readString();
            }

            public String getProfileId() {
                return ProfileId;
            }

            public void setProfileId(String profileId) {
                ProfileId = profileId;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public String getHeadUrl() {
                return HeadUrl;
            }

            public void setHeadUrl(String headUrl) {
                HeadUrl = headUrl;
            }

            public String getDepartmentId() {
                return DepartmentId;
            }

            public void setDepartmentId(String departmentId) {
                DepartmentId = departmentId;
            }

            @Override
            public int describeContents() {
                // No file descriptors are written, so no special content flags are reported.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Parcel.writeString accepts null, so a member built without a DepartmentId still
                // writes, and reads back as null.
                dest.writeString(ProfileId);
                dest.writeString(Name);
                dest.writeString(HeadUrl);
                dest.writeString(DepartmentId);
            }

            /**
             * Parcelable looks up this public static field by its name; newArray lets typed arrays
             * of members be rebuilt.
             */
            public static final Creator<MemberListBean> CREATOR = new Creator<MemberListBean>() {
                @Override
                public MemberListBean createFromParcel(Parcel source) {
                    return new MemberListBean(source);
                }

                @Override
                public MemberListBean[] newArray(int size) {
                    return new MemberListBean[size];
                }
            };
        }
    }
}
