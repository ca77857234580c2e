package com.garvevik.xiaoyingschedule.entity;

import com.garvevik.xiaoyingschedule.base.BaseModel;

/**
 * Reply to a verification-code request: QueueId identifies the sent code and goes back with it.
 *
 * Data : {"QueueId":"string"}
 * Code : 0
 * Message : string
 * Successful : true
 */
public class ApiResultOfQueueIdApiModel implements BaseModel {

    private QueueIdApiModel Data;
    private int Code;
    private String Message;
    private boolean Successful;

    public QueueIdApiModel getData() {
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

    public static class QueueIdApiModel {

        private String QueueId;

        public String getQueueId() {
            return QueueId;
        }
    }
}
