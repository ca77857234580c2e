/*
 * Models a paged company search response. The outer class provides BaseModel's Code, Message and
 * Successful, with a CompanySearchQueryApiModel page as Data. Each page holds paging counters plus
 * a list of CompanySearchApiModel records. Each record keeps the company id both as an int and as
 * a String, along with the name and an isChecked flag for selection. Records are Parcelable, but
 * the flag is not written to the parcel, so a record rebuilt from one starts unchecked.
 */
package com.garvevik.xiaoyingschedule.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.util.List;

/**
 * @Description: 项目中心搜索查询结果实体类
 */

public class TheResultOfCompanySearchQueryApiModel implements BaseModel {

    /**
     * Data : {"PageIndex":0,"PageSize":0,"TotalCount":0,"Records":[{"CompanyId":0,"CompanyName":"string"}]}
     * Code : 200
     * Message : null
     * Successful : true
     */

    private CompanySearchQueryApiModel Data;
    private int Code;
    private String Message;
    private boolean Successful;

    /**
     * Returns the stored page itself, or null when none was set.
     */
    public CompanySearchQueryApiModel getData() {
        return Data;
    }

    public void setData(CompanySearchQueryApiModel Data) {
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
        return Successful;
    }

    @Override
    public void setSuccessful(boolean Successful) {
        this.Successful = Successful;
    }

    /**
     * One page of results. PageIndex, PageSize and TotalCount are stored as received, and nothing
     * here derives one from another or checks that they are consistent.
     */
    public static class CompanySearchQueryApiModel {
        /**
         * PageIndex : 0
         * PageSize : 0
         * TotalCount : 0
         * Records : [{"CompanyId":0,"CompanyName":"string"}]
         */

        private int PageIndex;
        private int PageSize;
        private int TotalCount;
        private List<CompanySearchApiModel> Records;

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

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int TotalCount) {
            this.TotalCount = TotalCount;
        }

        /**
         * Returns the list itself, not a copy, and null if it was never set.
         */
        public List<CompanySearchApiModel> getRecords() {
            return Records;
        }

        public void setRecords(List<CompanySearchApiModel> Records) {
            this.Records = Records;
        }

        /**
         * One matched company. It has no no-arg constructor, so it is built either with the
         * three-argument constructor or from a Parcel through CREATOR.
         */
        public static class CompanySearchApiModel implements Parcelable {
            /**
             * CompanyId : 0
             * CompanyName : string
             */


            private int CompanyIdInt;
            private String CompanyIdStr;
            private String CompanyName;
            /**
             * Selection state held alongside the record; both constructors set it to false, and it
             * is not part of the parcel.
             */
            private boolean isChecked;

            /**
             * Keeps the two id forms independent; nothing checks that CompanyIdStr is the text of
             * CompanyIdInt.
             */
            public CompanySearchApiModel(int CompanyIdInt, String CompanyIdStr, String CompanyName) {
                isChecked = false;
                this.CompanyIdInt = CompanyIdInt;
                this.CompanyIdStr = CompanyIdStr;
                this.CompanyName = CompanyName;
            }

            /**
             * Reads the int id, the String id and then the name, the order writeToParcel uses.
             * isChecked is set to false because the parcel does not carry it.
             */
            protected CompanySearchApiModel(Parcel in) {
                isChecked = false;
                CompanyIdInt = in.readInt();
                CompanyIdStr = in.readString();
                CompanyName = in.readString();
            }

            /**
             * Android finds this public static CREATOR by name to rebuild records;
             * createFromParcel goes through the protected Parcel constructor.
             */
            public static final Creator<CompanySearchApiModel> CREATOR = new Creator<CompanySearchApiModel>() {
                @Override
                public CompanySearchApiModel createFromParcel(Parcel in) {
                    return new CompanySearchApiModel(in);
                }

                @Override
                public CompanySearchApiModel[] newArray(int size) {
                    return new CompanySearchApiModel[size];
                }
            };

            public int getCompanyIdInt() {
                return CompanyIdInt;
            }

            public void setCompanyIdInt(int companyIdInt) {
                CompanyIdInt = companyIdInt;
            }

            public String getCompanyIdStr() {
                return CompanyIdStr;
            }

            public void setCompanyIdStr(String companyIdStr) {
                CompanyIdStr = companyIdStr;
            }

            public String getCompanyName() {
                return CompanyName;
            }

            public void setCompanyName(String CompanyName) {
                this.CompanyName = CompanyName;
            }

            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes three fields and omits isChecked. Any field added here needs a matching read
             * at the same position in the Parcel constructor. The flags argument is not used.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(CompanyIdInt);
                dest.writeString(CompanyIdStr);
                dest.writeString(CompanyName);
            }
        }
    }
}
