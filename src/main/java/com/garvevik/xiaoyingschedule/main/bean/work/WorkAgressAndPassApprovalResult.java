/*
 * Holds the reply to an agree-and-pass approval: a String Data value beside the Code, Message and
 * Successful status that BaseModel requires. Every field is plain storage with one getter and one
 * setter.
 */
package com.garvevik.xiaoyingschedule.main.bean.work;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.io.Serializable;

public class WorkAgressAndPassApprovalResult implements Serializable,BaseModel{

    /**
     * Data : GROUPdbc059c9-5002-4219-96af-b4f58ed8d61c
     * Code : 0
     * Message :
     * Successful : true
     */

    private String Data;
    private int Code;
    private String Message;
    private boolean Successful;

    /**
     * Returns the stored string unchanged, null until setData runs. No format is checked, whatever
     * the sample above shows.
     */
    public String getData() {
        return Data;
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

    public void setData(String Data) {
        this.Data = Data;
    }
}
