/*
 * Carries a BaseModel status together with a single integer payload and no parsing of its own.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.garvevik.xiaoyingschedule.base.BaseModel;

/**
 * For ApiResult with integer-value data.
 */
public class ApiResultOfInt implements BaseModel {
    /**
     * As a primitive it defaults to 0, so an unset value cannot be told apart from a real 0.
     */
    private int Data;
    private int Code;
    private String Message;
    private boolean Successful;

    public int getData() {
        return Data;
    }

    public void setData(int Data) {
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
    public void setSuccessful(boolean successful) {
        Successful = successful;
    }
}
