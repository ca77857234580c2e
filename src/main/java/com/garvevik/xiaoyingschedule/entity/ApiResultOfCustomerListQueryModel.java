/*
 * Maps one page of customer search results and implements BaseModel's accessors for code, message
 * and success flag. Data holds the total count across all pages and the current page's customers.
 * Each customer has an id, a name, an avatar URL, a position and a phone.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.util.List;

/**
 * 客户搜索结果（分页）。
 *
 * Data : {"TotalCount":0,"Records":[{"CustomerId":"string","CustomerName":"string","FaceUrl":"string","Position":"string","Phone":"string"}]}
 * Code : 0
 * Message : string
 * Successful : true
 */
public class ApiResultOfCustomerListQueryModel implements BaseModel {

    private CustomerListQueryModel Data;
    private int Code;
    private String Message;
    private boolean Successful;

    public CustomerListQueryModel getData() {
        return Data;
    }

    @Override
    public int getCode() {
        return Code;
    }

    @Override
    public void setCode(int code) {
        Code = code;
    }

    @Override
    public String getMessage() {
        return Message;
    }

    @Override
    public void setMessage(String message) {
        Message = message;
    }

    @Override
    public boolean isSuccessful() {
        return Successful;
    }

    @Override
    public void setSuccessful(boolean successful) {
        Successful = successful;
    }

    public static class CustomerListQueryModel {

        /**
         * Counts matches across all pages. Comparing it with the rows loaded so far tells whether
         * another page exists, e.g. 10 of 25 loaded means more remain.
         */
        private int TotalCount;
        /**
         * Holds the current page only; an empty page with TotalCount 0 means no customer matched.
         */
        private List<CustomerModel> Records;

        public int getTotalCount() {
            return TotalCount;
        }

        public List<CustomerModel> getRecords() {
            return Records;
        }

        public static class CustomerModel {

            private String CustomerId;
            private String CustomerName;
            private String FaceUrl;
            private String Position;
            private String Phone;

            public String getCustomerId() {
                return CustomerId;
            }

            public String getCustomerName() {
                return CustomerName;
            }

            public String getFaceUrl() {
                return FaceUrl;
            }

            public String getPosition() {
                return Position;
            }

            public String getPhone() {
                return Phone;
            }
        }
    }
}
