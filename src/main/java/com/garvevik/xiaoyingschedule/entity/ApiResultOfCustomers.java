/*
 * Holds one response carrying a list of customers: a status code, message and success flag, plus
 * the list itself and a separate total count. The @Override marks on the code, message and success
 * accessors compile only because BaseModel declares those methods. The nested Customer class holds
 * one customer's strings and integer flags. Every accessor reads or writes its field directly,
 * with no checks, copies or defaults beyond Java's own: null for strings and the list, 0 for ints
 * and false for the flag.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.util.List;

/**
 * Customer list entity.
 */
public class ApiResultOfCustomers implements BaseModel {

    /**
     * Code, Message and Successful back the three BaseModel accessors; Successful is capitalized
     * here, while the other response classes in this package name it successful.
     */
    private int Code;
    private String Message;
    private boolean Successful;
    /**
     * getData returns this same List reference, so a caller that adds or removes items changes
     * what this response holds; it is null until setData runs.
     */
    private List<Customer> Data;
    /**
     * TotalCount is stored apart from Data, and nothing here keeps it equal to Data's size.
     */
    private int TotalCount;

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

    public List<Customer> getData() {
        return Data;
    }

    public void setData(List<Customer> Data) {
        this.Data = Data;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public static class Customer {
        private String CustomerId;//客户id
        private String CustomerName;//客户姓名
        private String Position;
        private String RemarkName;//备注姓名
        private String Phone;//客户手机号
        private String PrincipalName;//负责人姓名
        /**
         * As an int, an unset IsPrincipal reads 0, the same as the no value noted beside it;
         * nothing here rejects values other than 0 and 1, and the same holds for IsOverDue.
         */
        private int IsPrincipal;//是否是负责人,0:否,1:是
        private String FollowTime;//最新跟进时间
        private String FaceUrl;//客户头像
        private int IsOverDue;//是否已超期,0:否,1:是
        /**
         * RemindType takes any int; this class defines no values for it.
         */
        private int RemindType;

        /**
         * getPinyin and setPinyin use the lowercase pinyin field declared just below them; field
         * order has no effect in Java, so the accessors work even though they come first.
         */
        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        private String pinyin;

        public String getCustomerId() {
            return CustomerId;
        }

        public void setCustomerId(String CustomerId) {
            this.CustomerId = CustomerId;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(String CustomerName) {
            this.CustomerName = CustomerName;
        }

        public String getPosition() {
            return Position;
        }

        public void setPosition(String position) {
            Position = position;
        }

        public String getRemarkName() {
            return RemarkName;
        }

        public void setRemarkName(String RemarkName) {
            this.RemarkName = RemarkName;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getPrincipalName() {
            return PrincipalName;
        }

        public void setPrincipalName(String PrincipalName) {
            this.PrincipalName = PrincipalName;
        }

        public int getIsPrincipal() {
            return IsPrincipal;
        }

        public void setIsPrincipal(int IsPrincipal) {
            this.IsPrincipal = IsPrincipal;
        }

        public String getFollowTime() {
            return FollowTime;
        }

        public void setFollowTime(String FollowTime) {
            this.FollowTime = FollowTime;
        }

        public String getFaceUrl() {
            return FaceUrl;
        }

        public void setFaceUrl(String FaceUrl) {
            this.FaceUrl = FaceUrl;
        }

        public int getIsOverDue() {
            return IsOverDue;
        }

        public void setIsOverDue(int IsOverDue) {
            this.IsOverDue = IsOverDue;
        }

        public int getRemindType() {
            return RemindType;
        }

        public void setRemindType(int remindType) {
            RemindType = remindType;
        }
    }
}
