/*
 * Holds one page of audit records, with the total count, page index and page size, and moves it
 * between Android components as a Parcelable. The Parcel stores no field names. writeToParcel and
 * the Parcel constructor must therefore handle the fields in the same order: three ints, then the
 * list. A new field has to go in at the same position on both sides.
 */
package com.garvevik.xiaoyingschedule.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 审核记录
 */
public class AuditRecordResultBean implements  Parcelable{

    private int TotalCount;
    private int PageIndex;
    private int PageSize;
    private List<AuditRecordsBean> AuditRecords;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int PageIndex) {
        this.PageIndex = PageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public List<AuditRecordsBean> getAuditRecords() {
        return AuditRecords;
    }

    public void setAuditRecords(List<AuditRecordsBean> AuditRecords) {
        this.AuditRecords = AuditRecords;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.TotalCount);
        dest.writeInt(this.PageIndex);
        dest.writeInt(this.PageSize);
        // writeList writes each AuditRecordsBean as a Parcelable with its class name, which
        // readList uses with the given class loader to rebuild it.
        dest.writeList(this.AuditRecords);
    }

    public AuditRecordResultBean() {
    }

    protected AuditRecordResultBean(Parcel in) {
        this.TotalCount = in.readInt();
        this.PageIndex = in.readInt();
        this.PageSize = in.readInt();
        // A fresh list is created before reading, so AuditRecords is never null after
        // unparcelling.
        this.AuditRecords = new ArrayList<AuditRecordsBean>();
        in.readList(this.AuditRecords, AuditRecordsBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<AuditRecordResultBean> CREATOR = new Parcelable.Creator<AuditRecordResultBean>() {
        @Override
        public AuditRecordResultBean createFromParcel(Parcel source) {
            return new AuditRecordResultBean(source);
        }

        @Override
        public AuditRecordResultBean[] newArray(int size) {
            return new AuditRecordResultBean[size];
        }
    };
}
