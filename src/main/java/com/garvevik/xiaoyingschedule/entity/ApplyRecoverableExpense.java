/*
 * Holds one expense entry, made up of a number string, a double amount, a type and a details text.
 * It implements Parcelable so it can be passed between Android components. writeToParcel and the
 * Parcel constructor must keep the same order (String, double, String, String), because a Parcel
 * is read back in sequence with no field names. CREATOR is how Android rebuilds instances and
 * arrays of them.
 */
package com.garvevik.xiaoyingschedule.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplyRecoverableExpense implements Parcelable{

    private String applyRecoverableExpenseNumber;
    /**
     * A double, so amounts are binary floating point and some decimal values such as 0.1 are not
     * held exactly.
     */
    private double applyRecoverableExpenseMoney;
    private String applyRecoverableExpenseType;
    private String applyRecoverableMoneyDetails;

    public String getApplyRecoverableExpenseNumber() {
        return applyRecoverableExpenseNumber;
    }

    public void setApplyRecoverableExpenseNumber(String applyRecoverableExpenseNumber) {
        this.applyRecoverableExpenseNumber = applyRecoverableExpenseNumber;
    }

    public double getApplyRecoverableExpenseMoney() {
        return applyRecoverableExpenseMoney;
    }

    public void setApplyRecoverableExpenseMoney(double applyRecoverableExpenseMoney) {
        this.applyRecoverableExpenseMoney = applyRecoverableExpenseMoney;
    }

    public String getApplyRecoverableExpenseType() {
        return applyRecoverableExpenseType;
    }

    public void setApplyRecoverableExpenseType(String applyRecoverableExpenseType) {
        this.applyRecoverableExpenseType = applyRecoverableExpenseType;
    }

    public String getApplyRecoverableMoneyDetails() {
        return applyRecoverableMoneyDetails;
    }

    public void setApplyRecoverableMoneyDetails(String applyRecoverableMoneyDetails) {
        this.applyRecoverableMoneyDetails = applyRecoverableMoneyDetails;
    }

    /**
     * Leaves the three strings null and the amount 0.0 until the setters run.
     */
    public ApplyRecoverableExpense() {

    }

    public ApplyRecoverableExpense(String applyRecoverableExpenseNumber, double applyRecoverableExpenseMoney,
                                   String applyRecoverableExpenseType, String applyRecoverableMoneyDetails) {
        this.applyRecoverableExpenseNumber = applyRecoverableExpenseNumber;
        this.applyRecoverableExpenseMoney = applyRecoverableExpenseMoney;
        this.applyRecoverableExpenseType = applyRecoverableExpenseType;
        this.applyRecoverableMoneyDetails = applyRecoverableMoneyDetails;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed, since Parcel writes and reads back a null String.
        dest.writeString(this.applyRecoverableExpenseNumber);
        dest.writeDouble(this.applyRecoverableExpenseMoney);
        dest.writeString(this.applyRecoverableExpenseType);
        dest.writeString(this.applyRecoverableMoneyDetails);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; a new field has to be added at the same
     * position in both methods or every later value is read wrongly.
     */
    protected ApplyRecoverableExpense(Parcel in) {
        this.applyRecoverableExpenseNumber = in.readString();
        this.applyRecoverableExpenseMoney = in.readDouble();
        this.applyRecoverableExpenseType = in.readString();
        this.applyRecoverableMoneyDetails = in.readString();
    }

    /**
     * Android finds this field by name when unparceling, so it has to stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<ApplyRecoverableExpense> CREATOR = new Parcelable.Creator<ApplyRecoverableExpense>() {
        @Override
        public ApplyRecoverableExpense createFromParcel(Parcel source) {
            return new ApplyRecoverableExpense(source);
        }

        @Override
        public ApplyRecoverableExpense[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new ApplyRecoverableExpense[size];
        }
    };
}
