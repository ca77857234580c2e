/*
 * Holds the response to a delete request: a Data string plus the Code, Message and Successful
 * status fields that BaseModel exposes. It is Serializable, so it can be written out with standard
 * Java serialization. The field names match the keys shown in the sample above them.
 */
package com.garvevik.xiaoyingschedule.applyandapproval.main.bean;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.io.Serializable;

public class ApplyDeleteBean implements BaseModel,Serializable{

    /**
     * Data : string
     * Code : 0
     * Message : string
     * Successful : true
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

    /**
     * These accessors implement BaseModel, so shared code can read the status without knowing what
     * Data holds.
     */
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
