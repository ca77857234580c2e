/*
 * Groups one big industry category, held as an EnumerationQueryModel, with the list of smaller
 * categories under it, and makes the pair Parcelable so it can be passed between Android
 * components. Writing sends the category through its own Parcelable implementation and then the
 * list through writeList. Reading restores them in that same order, using the
 * EnumerationQueryModel class loader.
 */
package com.garvevik.xiaoyingschedule.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 期待的行业的大类实体模型
 */
public class ExpectedIndustryBigType implements Parcelable {

    private ApiResultOfListOfEnumerationQueryModel.EnumerationQueryModel enumerationQueryModel;
    private List<ApiResultOfListOfEnumerationQueryModel.EnumerationQueryModel> expectedIndustrySmallTypes;

    public ApiResultOfListOfEnumerationQueryModel.EnumerationQueryModel getEnumerationQueryModel() {
        return enumerationQueryModel;
    }

    public void setEnumerationQueryModel(ApiResultOfListOfEnumerationQueryModel.EnumerationQueryModel enumerationQueryModel) {
        this.enumerationQueryModel = enumerationQueryModel;
    }

    public List<ApiResultOfListOfEnumerationQueryModel.EnumerationQueryModel> getExpectedIndustrySmallTypes() {
        return expectedIndustrySmallTypes;
    }

    public void setExpectedIndustrySmallTypes(List<ApiResultOfListOfEnumerationQueryModel.EnumerationQueryModel> expectedIndustrySmallTypes) {
        this.expectedIndustrySmallTypes = expectedIndustrySmallTypes;
    }

    public ExpectedIndustryBigType()
    {

    }

    /**
     * Leaves the big category null; only the list of small types is set.
     */
    public ExpectedIndustryBigType(List<ApiResultOfListOfEnumerationQueryModel.EnumerationQueryModel> expectedIndustrySmallTypes) {
        this.expectedIndustrySmallTypes = expectedIndustrySmallTypes;
    }

    public ExpectedIndustryBigType(ApiResultOfListOfEnumerationQueryModel.EnumerationQueryModel enumerationQueryModel, List<ApiResultOfListOfEnumerationQueryModel.EnumerationQueryModel> expectedIndustrySmallTypes) {
        this.enumerationQueryModel = enumerationQueryModel;
        this.expectedIndustrySmallTypes = expectedIndustrySmallTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.enumerationQueryModel, flags);
        // writeList tags each element with its type, so reading it back needs the
        // EnumerationQueryModel class loader passed in the Parcel constructor to rebuild the
        // elements.
        dest.writeList(this.expectedIndustrySmallTypes);
    }

    protected ExpectedIndustryBigType(Parcel in) {
        this.enumerationQueryModel = in.readParcelable(ApiResultOfListOfEnumerationQueryModel.EnumerationQueryModel.class.getClassLoader());
        // A fresh ArrayList is created before readList fills it, so a list written as null comes
        // back empty rather than null.
        this.expectedIndustrySmallTypes = new ArrayList<>();
        in.readList(this.expectedIndustrySmallTypes, ApiResultOfListOfEnumerationQueryModel.EnumerationQueryModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<ExpectedIndustryBigType> CREATOR = new Parcelable.Creator<ExpectedIndustryBigType>() {
        @Override
        public ExpectedIndustryBigType createFromParcel(Parcel source) {
            return new ExpectedIndustryBigType(source);
        }

        @Override
        public ExpectedIndustryBigType[] newArray(int size) {
            return new ExpectedIndustryBigType[size];
        }
    };
}
