/*
 * Wraps the reply to a task event query. Code, Message and Successful satisfy BaseModel, and Data
 * holds an EventResultBean, the same type TaskDetail uses for its EventResult field, so one
 * parsing shape serves both.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.garvevik.xiaoyingschedule.base.BaseModel;

/**
 * @Description: 获得下级任务事件请求返回实体
 */

public class TaskEventQueryResult implements BaseModel {


    /**
     * Data : {"Count":1,"List":[{"TaskEventId":"e0ae98035d104c0d","EventName":"2018-10-17","Remark":"所谓","CreatedDate":"2018-10-17T13:53:18","IsComplete":true}]}
     * Code : 200
     * Message : null
     * Successful : true
     */

    private EventResultBean Data;
    private int Code;
    private String Message;
    private boolean Successful;

    /**
     * Returns the stored EventResultBean itself, or null when none was set.
     */
    public EventResultBean getData() {
        return Data;
    }

    public void setData(EventResultBean Data) {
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
