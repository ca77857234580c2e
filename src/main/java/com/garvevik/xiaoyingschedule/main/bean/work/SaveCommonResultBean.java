/*
 * Holds the boolean Data result of a save request, written through setData and read through
 * isData, and implements BaseModel so it can be passed wherever that type is expected.
 */
package com.garvevik.xiaoyingschedule.main.bean.work;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.io.Serializable;

public class SaveCommonResultBean implements Serializable, BaseModel {
    /**
     * Data : true
     * Code : 0
     * Message :
     * Successful : true
     */

    private boolean Data;

    /**
     * A primitive boolean, so this returns false until setData(true) runs. An unset result looks
     * the same as a false one.
     */
    public boolean isData() {
        return Data;
    }

    @Override
    public int getCode() {
        return 0;
    }

    @Override
    public void setCode(int Code) {

    }

    @Override
    public String getMessage() {
        return null;
    }

    @Override
    public void setMessage(String Message) {

    }

    @Override
    public boolean isSuccessful() {
        return false;
    }

    @Override
    public void setSuccessful(boolean Successful) {

    }

    public void setData(boolean Data) {
        this.Data = Data;
    }

}
