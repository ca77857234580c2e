/*
 * Wraps the reply to a resume work entry request. The Code, Message and Successful accessors
 * fulfil BaseModel, and Data holds a payload whose one field is the work id.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.garvevik.xiaoyingschedule.base.BaseModel;

public class ResumeWorkResultBean implements BaseModel {

    /**
     * Data : {"WorkId":"string"}
     * Code : 200
     * Message : null
     * Successful : true
     */

    private ResumeWorkBean Data;
    private int Code;
    private String Message;
    private boolean Successful;

    public ResumeWorkBean getData() {
        return Data;
    }

    public void setData(ResumeWorkBean Data) {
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
     * Single-field payload; WorkId is a String and is null until set.
     */
    public static class ResumeWorkBean {
        /**
         * WorkId : string
         */

        private String WorkId;

        public String getWorkId() {
            return WorkId;
        }

        /**
         * The lower-case parameter leaves the capitalized field unshadowed, so no this qualifier
         * is needed.
         */
        public void setWorkId(String workId) {
            WorkId = workId;
        }
    }
}
