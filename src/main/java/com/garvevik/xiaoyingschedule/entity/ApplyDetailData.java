package com.garvevik.xiaoyingschedule.entity;

import com.garvevik.xiaoyingschedule.base.BaseModel;

/**
 * 申请详情。As in ApiResultOfListOfDepartmentApiModel, the accessor is named for the payload type
 * while the field keeps the key Data.
 *
 * Data : ApplyDetail
 * Code : 0
 * Message : string
 * Successful : true
 */
public class ApplyDetailData implements BaseModel {

    private ApplyDetail Data;
    private int Code;
    private String Message;
    private boolean Successful;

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

    public ApplyDetail getApplyDetail() {
        return Data;
    }
}
