package com.garvevik.xiaoyingschedule.entity;

import com.garvevik.xiaoyingschedule.base.BaseModel;

/**
 * Reply whose Data is not read: only Code, Message and the success flag.
 *
 * Code : 0
 * Message : string
 * Successful : true
 */
public class ApiResult implements BaseModel {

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
}
