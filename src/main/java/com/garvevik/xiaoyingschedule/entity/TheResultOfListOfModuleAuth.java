/*
 * Holds the module permission list together with Code, Message and Successful. The status fields
 * are reachable through BaseModel, so shared handling can check or overwrite them. Each ModuleAuth
 * entry is read only and carries a name, a status and a department id string.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.util.List;

/**
 * 当前用户各功能模块的权限。Status 1 means enabled; DepartmentId may hold several ids separated by
 * commas.
 *
 * Data : [{"Name":"string","Status":1,"DepartmentId":"string"}]
 * Code : 0
 * Message : string
 * Successful : true
 */
public class TheResultOfListOfModuleAuth implements BaseModel {

    private List<ModuleAuth> Data;
    private int Code;
    private String Message;
    private boolean Successful;

    public List<ModuleAuth> getData() {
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

    public static class ModuleAuth {

        private String Name;
        /**
         * An int and not a boolean, so callers compare it with 1 instead of treating any non-zero
         * value as enabled.
         */
        private int Status;
        /**
         * Kept as one raw string; anyone checking a single department must split it on commas
         * first.
         */
        private String DepartmentId;

        public String getName() {
            return Name;
        }

        public int getStatus() {
            return Status;
        }

        public String getDepartmentId() {
            return DepartmentId;
        }
    }
}
