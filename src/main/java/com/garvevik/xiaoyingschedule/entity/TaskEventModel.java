/*
 * Wraps the task event list response. Besides BaseModel's Code, Message and Successful, it holds
 * an EventsBean as Data. In the sample, Count is 12 while the List holds two entries, so Count
 * should not be taken as the length of the list returned.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.garvevik.xiaoyingschedule.base.BaseModel;

/**
 * @Description: 任务事件返回值类
 */

public class TaskEventModel implements BaseModel {
    /**
     * Data : {"Count":12,"List":[{"TaskEventId":"756e05b2937648be","EventType":0,"EventName":"任务事件一","Remark":"描述一","CreatedDate":"2018-08-24 10:03:52","IsComplete":null},{"TaskEventId":"d37d8a0aa083482f","EventType":1,"EventName":"任务事件三","Remark":"描述三","CreatedDate":"2018-08-23 09:25:41","IsComplete":null}]}
     * Code : 200
     * Message : null
     * Successful : true
     */

    private EventsBean Data;
    private int Code;
    private String Message;
    private boolean Successful;

    /**
     * Returns the stored EventsBean itself, or null when none was set.
     */
    public EventsBean getData() {
        return Data;
    }

    public void setData(EventsBean Data) {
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
