/*
 * Holds a boolean result plus Code, Message and a Successful flag behind the BaseModel accessors;
 * the four plain fields default to false, 0, null and false.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.garvevik.xiaoyingschedule.base.BaseModel;

public class ApiResultOfBoolean2 implements BaseModel {

    private boolean Data;
    private int Code;
    private String Message;
    private boolean Successful;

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

    /**
     * Message is wrapped in single quotes, so a null message prints as Message='null'; with Data
     * set to true and nothing else set, the result is ApiResultOfBoolean{Data=true, Code=0,
     * Message='null', Successful=false}.
     */
    @Override
    public String toString() {
        return "ApiResultOfBoolean{" +
                "Data=" + Data +
                ", Code=" + Code +
                ", Message='" + Message + '\'' +
                ", Successful=" + Successful +
                '}';
    }
}
