/*
 * Holds the reply that lists the companies the user has asked to join. The shared Code, Message
 * and Successful envelope can be read and set through the BaseModel methods. The list under Data
 * can only be read. Each queue entry is a read-only record holding the company's id, code, name,
 * logo url, address and the request's status text.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.util.List;

/**
 * 我申请加入过的公司。Status is the server's display text, e.g. "HR已拒绝".
 *
 * Data : [{"Id":"string","CompanyCode":"string","CompanyName":"string","CompanyLogUrl":"string","CompanyAddress":"string","Status":"string"}]
 * Code : 0
 * Message : string
 * Successful : true
 */
public class ApiResultOfListOfJoinCompanyQueueApiModel implements BaseModel {

    /**
     * There is no setter, so this stays null until reflection-based parsing fills it. Check
     * Successful and null before iterating.
     */
    private List<JoinCompanyQueueApiModel> Data;
    private int Code;
    private String Message;
    private boolean Successful;

    public List<JoinCompanyQueueApiModel> getData() {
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

    /**
     * Static, so it needs no outer instance. Its fields keep the JSON key names and have only
     * getters, so renaming a field changes which key it reads.
     */
    public static class JoinCompanyQueueApiModel {

        private String Id;
        private String CompanyCode;
        private String CompanyName;
        private String CompanyLogUrl;
        private String CompanyAddress;
        private String Status;

        public String getId() {
            return Id;
        }

        public String getCompanyCode() {
            return CompanyCode;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public String getCompanyLogUrl() {
            return CompanyLogUrl;
        }

        public String getCompanyAddress() {
            return CompanyAddress;
        }

        public String getStatus() {
            return Status;
        }
    }
}
