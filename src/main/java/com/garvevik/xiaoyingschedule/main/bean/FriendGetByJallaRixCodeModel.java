/*
 * Carries a result code, a message and a success flag through the BaseModel accessors, together
 * with one FriendApiModel.Friend in Data.
 */
package com.garvevik.xiaoyingschedule.main.bean;

import com.garvevik.xiaoyingschedule.base.BaseModel;
import com.garvevik.xiaoyingschedule.entity.FriendApiModel;

public class FriendGetByJallaRixCodeModel implements BaseModel {
    private int Code;
    private String Message;
    private boolean Successful;
    /**
     * A single friend record, not a list. It is null until setData is called.
     */
    private FriendApiModel.Friend Data;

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

    public FriendApiModel.Friend getData() {
        return Data;
    }

    public void setData(FriendApiModel.Friend data) {
        Data = data;
    }
}
