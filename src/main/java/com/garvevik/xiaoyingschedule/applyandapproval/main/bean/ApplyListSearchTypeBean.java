/*
 * Maps the response listing filterable apply types, alongside the code, message and success flag
 * shared through BaseModel. The capitalized field names match the keys of the documented JSON
 * shape. Data and the nested id and name have only getters. Being Serializable, the whole object,
 * list included, can be written out by Java serialization.
 */
package com.garvevik.xiaoyingschedule.applyandapproval.main.bean;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 申请列表可筛选的申请类型。Id is the type code (e.g. "QJSQ"), Name its label.
 *
 * Data : [{"Id":"string","Name":"string"}]
 * Code : 0
 * Message : string
 * Successful : true
 */
public class ApplyListSearchTypeBean implements BaseModel, Serializable {

    /**
     * Returned as held, so it is null when the response had no Data. Callers check before
     * iterating.
     */
    private List<SearchTypeBean> Data;
    private int Code;
    private String Message;
    private boolean Successful;

    public List<SearchTypeBean> getData() {
        return Data;
    }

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

    /**
     * Must be Serializable too, or serializing the outer object fails on the list's elements.
     */
    public static class SearchTypeBean implements Serializable {

        private String Id;
        private String Name;

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }
    }
}
