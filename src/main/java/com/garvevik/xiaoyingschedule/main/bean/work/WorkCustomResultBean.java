/*
 * Holds a status code, a message and a success flag through BaseModel, with a single String as its
 * Data payload. Fields stay null, 0 or false until their setters run.
 */
package com.garvevik.xiaoyingschedule.main.bean.work;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.io.Serializable;

public class WorkCustomResultBean implements BaseModel, Serializable {

    /**
     * A plain String whose contents are not parsed here. getData returns exactly the reference
     * last set, or null if it was never set.
     */
    private String Data;

    private int Code;
    private String Message;
    private boolean Successful;

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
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
}
