/*
 * Wraps a single boolean result in the status envelope that BaseModel defines, with Code, Message
 * and the success flag kept in plain fields and printed by toString.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.garvevik.xiaoyingschedule.base.BaseModel;

public class ApiResultOfBoolean implements BaseModel {

    private boolean Data;
    private int Code;
    private String Message;
    /**
     * Named in lower case, unlike Data, Code and Message, so a mapper that matches keys by field
     * name looks for "successful" rather than "Successful".
     */
    private boolean successful;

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
        return successful;
    }

    @Override
    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    @Override
    public String toString() {
        return "ApiResultOfBoolean{" +
                "Data=" + Data +
                ", Code=" + Code +
                ", Message='" + Message + '\'' +
                ", successful=" + successful +
                '}';
    }
}
