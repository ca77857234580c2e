/*
 * Holds a list of id/name pairs along with Code, Message and Successful. The status fields are
 * exposed through BaseModel's getters and setters, so code that works on BaseModel can read or
 * overwrite them without knowing this type.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.util.List;

/**
 * 编号/名称列表（请假类型、采购类型等）。
 *
 * Data : [{"Id":1,"Name":"string"}]
 * Code : 0
 * Message : string
 * Successful : true
 */
public class TheResultOfListOfKeyValue implements BaseModel {

    private List<KeyValue> Data;
    private int Code;
    private String Message;
    private boolean Successful;

    public List<KeyValue> getData() {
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
     * Here the id is an int, unlike the string ids used by the menu and module lists.
     */
    public static class KeyValue {

        private int Id;
        private String Name;

        /**
         * Allows entries to be built locally as well as parsed from a response.
         */
        public KeyValue(int id, String name) {
            Id = id;
            Name = name;
        }

        public int getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }
    }
}
