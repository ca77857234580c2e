/*
 * Holds a reply with a numeric Code, a Message, a Data string and a Successful flag, exposed
 * through plain getters and setters and marked Serializable so an instance can be written into a
 * Bundle or stream.
 */
package com.garvevik.xiaoyingschedule.worktask.bean.worktask;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.io.Serializable;

public class JoinTaskBean implements  BaseModel, Serializable {


    /**
     * Code : 0
     * Message : string
     * Data : string
     * Successful : true
     */

    private int Code;
    private String Message;
    /**
     * Data is a plain string here, unlike the list reply, where it is a nested object.
     */
    private String Data;
    private boolean Successful;

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public boolean isSuccessful() {
        return Successful;
    }

    public void setSuccessful(boolean Successful) {
        this.Successful = Successful;
    }


}
