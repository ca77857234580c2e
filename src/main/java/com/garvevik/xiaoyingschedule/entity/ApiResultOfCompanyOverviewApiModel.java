/*
 * Carries a company summary reply: the outer envelope implements BaseModel and Serializable and
 * holds a CompanyOverviewApiModel with four string fields. That inner model can also travel
 * through an Android Parcel, writing and reading the four strings in one fixed order. It also
 * offers a static helper that parses a JSON string into the whole outer envelope with Gson.
 */
package com.garvevik.xiaoyingschedule.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.io.Serializable;

/**
 * Java serialization of this envelope works only because the type of Data also implements
 * Serializable; a Data class without it would make serialization throw NotSerializableException.
 */
public class ApiResultOfCompanyOverviewApiModel implements BaseModel, Serializable {

    private CompanyOverviewApiModel Data;
    private int Code;
    private String Message;
    private boolean successful;

    public CompanyOverviewApiModel getData() {
        return Data;
    }

    public void setData(CompanyOverviewApiModel Data) {
        this.Data = Data;
    }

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
        return successful;
    }

    @Override
    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public static class CompanyOverviewApiModel implements Parcelable, Serializable {

        /**
         * Declared explicitly because adding the Parcel constructor below removes the implicit
         * no-argument constructor.
         */
        public CompanyOverviewApiModel() {
        }

        private String CompanyCode;
        private String CompanyName;
        private String BossName;
        private String CompanyLOGFormatUrl;

        /**
         * Reads fields in exactly the order writeToParcel writes them; Parcel data carries no
         * field names, so swapping two reads would put CompanyName into CompanyCode.
         */
        protected CompanyOverviewApiModel(Parcel in) {
            CompanyCode = in.readString();
            CompanyName = in.readString();
            BossName = in.readString();
            CompanyLOGFormatUrl = in.readString();
        }

        /**
         * Android looks up this public static CREATOR field to rebuild the object from a Parcel
         * and to allocate typed arrays of it.
         */
        public static final Creator<CompanyOverviewApiModel> CREATOR = new Creator<CompanyOverviewApiModel>() {
            @Override
            public CompanyOverviewApiModel createFromParcel(Parcel in) {
                return new CompanyOverviewApiModel(in);
            }

            @Override
            public CompanyOverviewApiModel[] newArray(int size) {
                return new CompanyOverviewApiModel[size];
            }
        };

        public String getCompanyCode() {
            return CompanyCode;
        }

        public void setCompanyCode(String CompanyCode) {
            this.CompanyCode = CompanyCode;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public String getBossName() {
            return BossName;
        }

        public void setBossName(String BossName) {
            this.BossName = BossName;
        }

        public String getCompanyLOGFormatUrl() {
            return CompanyLOGFormatUrl;
        }

        public void setCompanyLOGFormatUrl(String CompanyLOGFormatUrl) {
            this.CompanyLOGFormatUrl = CompanyLOGFormatUrl;
        }

        /**
         * Returns the outer envelope, not this inner type, and builds a new Gson on each call;
         * malformed JSON makes Gson throw JsonSyntaxException, and JSON keys are matched to field
         * names as declared, including the lower-case successful.
         */
        public static ApiResultOfCompanyOverviewApiModel ReadCompanyOverviewApiModelJSONObject(String json) {
            Gson gson = new Gson();
            return gson.fromJson(json,
                    ApiResultOfCompanyOverviewApiModel.class);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(CompanyCode);
            dest.writeString(CompanyName);
            dest.writeString(BossName);
            dest.writeString(CompanyLOGFormatUrl);
        }
    }
}
