/*
 * Holds one audit step for a task: who audited it, their remark, the time as text and an int
 * status. It parcels that step for passing between Android components. Five strings are written,
 * then the int, and the Parcel constructor reads them back in that same order. Changing the order
 * on one side alone shifts every later field.
 */
package com.garvevik.xiaoyingschedule.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AuditRecordsBean implements Parcelable{

    private String TaskId;
    private String AuditProfileId;
    private String AuditProfileName;
    private String AuditRemark;
    private String AuditTime;
    /**
     * A plain int with no range check here; it is 0 when never set.
     */
    private int AuditStatus;

    public String getTaskId() {
        return TaskId;
    }

    public void setTaskId(String TaskId) {
        this.TaskId = TaskId;
    }

    public String getAuditProfileId() {
        return AuditProfileId;
    }

    public void setAuditProfileId(String AuditProfileId) {
        this.AuditProfileId = AuditProfileId;
    }

    public String getAuditProfileName() {
        return AuditProfileName;
    }

    public void setAuditProfileName(String AuditProfileName) {
        this.AuditProfileName = AuditProfileName;
    }

    public String getAuditRemark() {
        return AuditRemark;
    }

    public void setAuditRemark(String AuditRemark) {
        this.AuditRemark = AuditRemark;
    }

    public String getAuditTime() {
        return AuditTime;
    }

    public void setAuditTime(String AuditTime) {
        this.AuditTime = AuditTime;
    }

    public int getAuditStatus() {
        return AuditStatus;
    }

    public void setAuditStatus(int AuditStatus) {
        this.AuditStatus = AuditStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives null back, so unset text fields come back
        // as null after a round trip.
        dest.writeString(this.TaskId);
        dest.writeString(this.AuditProfileId);
        dest.writeString(this.AuditProfileName);
        dest.writeString(this.AuditRemark);
        dest.writeString(this.AuditTime);
        dest.writeInt(this.AuditStatus);
    }

    public AuditRecordsBean() {
    }

    protected AuditRecordsBean(Parcel in) {
        this.TaskId = in.readString();
        this.AuditProfileId = in.readString();
        this.AuditProfileName = in.readString();
        this.AuditRemark = in.readString();
        this.AuditTime = in.readString();
        this.AuditStatus = in.readInt();
    }

    /**
     * Parcel.readList in AuditRecordResultBean needs this field to rebuild each record, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<AuditRecordsBean> CREATOR = new Parcelable.Creator<AuditRecordsBean>() {
        @Override
        public AuditRecordsBean createFromParcel(Parcel source) {
            return new AuditRecordsBean(source);
        }

        @Override
        public AuditRecordsBean[] newArray(int size) {
            return new AuditRecordsBean[size];
        }
    };
}
