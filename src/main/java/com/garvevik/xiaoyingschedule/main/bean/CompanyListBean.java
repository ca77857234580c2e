/*
 * Holds the reply that lists the companies the user belongs to: the status fields required by
 * BaseModel plus a list of id/name pairs. Nothing here checks Successful, and getData returns null
 * when no list was set.
 */
package com.garvevik.xiaoyingschedule.main.bean;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.util.List;

/**
 * 我所在的公司列表：Data 中每项的 Key 为公司id，Value 为公司名称
 */
public class CompanyListBean implements BaseModel {

    private int Code;
    private String Message;
    private boolean Successful;
    /**
     * Only read through getData; there is no setter.
     */
    private List<CompanyInfo> Data;

    @Override
    public int getCode() {
        return Code;
    }

    @Override
    public void setCode(int Code) {
        this.Code = Code;
    }

    @Override
    public boolean isSuccessful() {
        return Successful;
    }

    @Override
    public void setSuccessful(boolean Successful) {
        this.Successful = Successful;
    }

    @Override
    public String getMessage() {
        return Message;
    }

    @Override
    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<CompanyInfo> getData() {
        return Data;
    }

    /**
     * Key and Value are fixed at construction because there are no setters.
     */
    public static class CompanyInfo {
        private String Key;
        private String Value;

        public CompanyInfo(String key, String value) {
            this.Key = key;
            this.Value = value;
        }

        public String getKey() {
            return Key;
        }

        public String getValue() {
            return Value;
        }
    }
}
