package com.garvevik.xiaoyingschedule.entity;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.util.List;

/**
 * 全部地区列表。SelectRegionActivity turns this object back into JSON and reads the "Data" array,
 * so the list keeps the key Data.
 *
 * Data : [{"Id":"string","ParentId":"string","RegionName":"string","RegionType":2,"IsCapital":0}]
 * Code : 0
 * Message : string
 * Successful : true
 */
public class ApiResponseOfRegion implements BaseModel {

    private List<RegionApiModel> Data;
    private int Code;
    private String Message;
    private boolean Successful;

    @Override
    public int getCode() {
        return Code;
    }

    @Override
    public void setCode(int code) {
        Code = code;
    }

    @Override
    public String getMessage() {
        return Message;
    }

    @Override
    public void setMessage(String message) {
        Message = message;
    }

    @Override
    public boolean isSuccessful() {
        return Successful;
    }

    @Override
    public void setSuccessful(boolean successful) {
        Successful = successful;
    }
}
