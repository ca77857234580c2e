/*
 * Holds the reply to an opposite-setting request: a boolean Data result beside the Code, Message
 * and Successful status that BaseModel requires, each in a plain field behind an accessor pair.
 */
package com.garvevik.xiaoyingschedule.main.bean.work;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.io.Serializable;

public class PersonCardSetOppositeResult implements Serializable,BaseModel{

    /**
     * Data : true
     * Code : 0
     * Message :
     * Successful : true
     */

    private boolean Data;
    private int Code;
    private String Message;
    private boolean Successful;

    /**
     * A primitive boolean, so it returns false both when never set and when set to false. The two
     * cases cannot be told apart here.
     */
    public boolean isData() {
        return Data;
    }

    public void setData(boolean Data) {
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
