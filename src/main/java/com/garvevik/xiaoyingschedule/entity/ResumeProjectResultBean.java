/*
 * Wraps the reply to a resume project request. BaseModel's Code, Message and Successful accessors
 * sit beside a Data payload whose only content is the project id, kept as a String.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.garvevik.xiaoyingschedule.base.BaseModel;

public class ResumeProjectResultBean implements BaseModel{

    /**
     * Data : {"ProjectId":"5b9920745321ac421c1d6616"}
     * Code : 200
     * Message : null
     * Successful : true
     */

    private ResumeProjectBean Data;
    private int Code;
    private String Message;
    private boolean Successful;

    public ResumeProjectBean getData() {
        return Data;
    }

    public void setData(ResumeProjectBean Data) {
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
     * Payload with a single String id, which stays null until set.
     */
    public static class ResumeProjectBean {
        /**
         * ProjectId : 5b9920745321ac421c1d6616
         */

        private String ProjectId;

        public String getProjectId() {
            return ProjectId;
        }

        /**
         * The parameter name is lower-case, so the unqualified assignment reaches the capitalized
         * field without needing this.
         */
        public void setProjectId(String projectId) {
            ProjectId = projectId;
        }
    }
}
