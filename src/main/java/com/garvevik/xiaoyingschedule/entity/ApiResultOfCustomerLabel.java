/*
 * Holds a list of CustomerLabel items in Data behind the BaseModel status accessors; the list is
 * null until setData is called and is returned as the same reference that was stored.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.util.List;

public class ApiResultOfCustomerLabel implements BaseModel {

    /**
     * Code, Message and Successful default to 0, null and false when nothing sets them.
     */
    private int Code;
    private String Message;
    private boolean Successful;
    private List<CustomerLabel> Data;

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

    public List<CustomerLabel> getData() {
        return Data;
    }

    public void setData(List<CustomerLabel> Data) {
        this.Data = Data;
    }

}
