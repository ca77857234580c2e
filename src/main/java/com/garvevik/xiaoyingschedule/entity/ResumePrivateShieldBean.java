package com.garvevik.xiaoyingschedule.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 简历屏蔽的公司。Returned from the company search in an Intent, hence Parcelable. The list is
 * also stored on the server as Gson JSON text, so Id and Name are its keys.
 */
public class ResumePrivateShieldBean implements Parcelable {

    private String Id;
    private String Name;

    public ResumePrivateShieldBean(String id, String name) {
        Id = id;
        Name = name;
    }

    public String getName() {
        return Name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the reads in the Parcel constructor.
        dest.writeString(this.Id);
        dest.writeString(this.Name);
    }

    protected ResumePrivateShieldBean(Parcel in) {
        this.Id = in.readString();
        this.Name = in.readString();
    }

    public static final Parcelable.Creator<ResumePrivateShieldBean> CREATOR = new Parcelable.Creator<ResumePrivateShieldBean>() {
        @Override
        public ResumePrivateShieldBean createFromParcel(Parcel source) {
            return new ResumePrivateShieldBean(source);
        }

        @Override
        public ResumePrivateShieldBean[] newArray(int size) {
            return new ResumePrivateShieldBean[size];
        }
    };
}
