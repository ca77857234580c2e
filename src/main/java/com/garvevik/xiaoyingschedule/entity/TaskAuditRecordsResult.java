/*
 * Wraps the reply that carries an audit record. Code, Message and Successful fulfil BaseModel, and
 * Data holds an AuditRecordResultBean, the same type TaskDetailModel.TaskDetail uses for its
 * AuditRecordResult field, so both responses share one record shape.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.garvevik.xiaoyingschedule.base.BaseModel;

/**
 * @Description:审核意见返回值类
 */

public class TaskAuditRecordsResult implements BaseModel {

    /**
     * Data : {"Id":1,"Number":"7878","StartDate":"2018-07-18 00:00:00","EndDate":"2018-07-18 00:00:00","AuditProfileId":1,
     * "Remark":"审核意见内容","State":0,"TaskEventId":"","TaskId":"d6a7ce8296714fb2","CreatedDate":"2018-09-03 17:26:18"}
     * Code : 200
     * Message : null
     * Successful : true
     */

    private AuditRecordResultBean Data;
    private int Code;
    private String Message;
    private boolean Successful;

    /**
     * Returns the stored AuditRecordResultBean itself, or null when none was set.
     */
    public AuditRecordResultBean getData() {
        return Data;
    }

    public void setData(AuditRecordResultBean Data) {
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



}
