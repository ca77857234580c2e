package com.garvevik.xiaoyingschedule.entity;

import com.garvevik.xiaoyingschedule.base.BaseModel;

/**
 * Reply with a plain string payload (an id, a url or a message).
 *
 * Data : string
 * Code : 0
 * Message : string
 * Successful : true
 */
public class ApiResultOfString implements BaseModel {

    private String Data;
    private int Code;
    private String Message;
    private boolean Successful;

    public String getData() {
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
}
