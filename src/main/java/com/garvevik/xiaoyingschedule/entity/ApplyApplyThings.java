/*
 * Describes one requested item by number, name, sum and use, all as strings, and is Parcelable so
 * items can be passed between Android components. writeToParcel and the Parcel constructor must
 * handle the four fields in the same order (number, name, sum, use), or values land in the wrong
 * fields on the receiving side. CREATOR is what the framework uses to rebuild instances from that
 * stream.
 */
package com.garvevik.xiaoyingschedule.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplyApplyThings implements Parcelable {
    private String applyThingNuMber;
    private String applyThingName;
    private String applyThingsSum;
    private String applyThingsUse;

    public String getApplyThingsUse() {
        return applyThingsUse;
    }

    public void setApplyThingsUse(String applyThingsUse) {
        this.applyThingsUse = applyThingsUse;
    }

    public String getApplyThingsSum() {
        return applyThingsSum;
    }

    public void setApplyThingsSum(String applyThingsSum) {
        this.applyThingsSum = applyThingsSum;
    }

    public String getApplyThingName() {
        return applyThingName;
    }

    public void setApplyThingName(String applyThingName) {
        this.applyThingName = applyThingName;
    }

    public String getApplyThingNuMber() {
        return applyThingNuMber;
    }

    public void setApplyThingNuMber(String applyThingNuMber) {
        this.applyThingNuMber = applyThingNuMber;
    }

    public ApplyApplyThings() {
    }

    /**
     * Leaves applyThingsSum null; writeString accepts null and readString returns it, so such an
     * item survives a round trip with its sum still null.
     */
    public ApplyApplyThings(String applyThingNuMber, String applyThingName, String applyThingsUse) {
        this.applyThingNuMber = applyThingNuMber;
        this.applyThingName = applyThingName;
        this.applyThingsUse = applyThingsUse;
    }

    public ApplyApplyThings(String applyThingNuMber, String applyThingName, String applyThingsSum, String applyThingsUse) {
        this.applyThingNuMber = applyThingNuMber;
        this.applyThingName = applyThingName;
        this.applyThingsSum = applyThingsSum;
        this.applyThingsUse = applyThingsUse;
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.applyThingNuMber);
        dest.writeString(this.applyThingName);
        dest.writeString(this.applyThingsSum);
        dest.writeString(this.applyThingsUse);
    }

    /**
     * Reads must mirror writeToParcel's order; a new field has to be added at the same position in
     * both.
     */
    protected ApplyApplyThings(Parcel in) {
        this.applyThingNuMber = in.readString();
        this.applyThingName = in.readString();
        this.applyThingsSum = in.readString();
        this.applyThingsUse = in.readString();
    }

    public static final Parcelable.Creator<ApplyApplyThings> CREATOR = new Parcelable.Creator<ApplyApplyThings>() {
        @Override
        public ApplyApplyThings createFromParcel(Parcel source) {
            return new ApplyApplyThings(source);
        }

        @Override
        public ApplyApplyThings[] newArray(int size) {
            return new ApplyApplyThings[size];
        }
    };
}
