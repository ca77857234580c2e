/*
 * Holds the reply to a meeting confirmation: a String Data value beside the Code, Message and
 * Successful status that BaseModel requires, each kept in a plain field behind an accessor pair.
 */
package com.garvevik.xiaoyingschedule.main.bean.work;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.io.Serializable;

public class ConfirmMeetingResultBean implements Serializable,BaseModel{
    /**
     * Data : 7
     * Code : 0
     * Message :
     * Successful : true
     */

    private String Data;
    /**
     * Code and Successful are primitives, so a fresh instance reads 0 and false, while Data and
     * Message read null.
     */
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
