/*
 * Status envelope whose Data carries only a LearningId string, next to the Code, Message and
 * Successful fields that implement BaseModel. Unlike ResumeInfoBean it has no Parcel support, so
 * it cannot be placed in a Bundle as a Parcelable.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.garvevik.xiaoyingschedule.base.BaseModel;

public class ResumeLearningResultBean  implements BaseModel{

    /**
     * Data : {"LearningId":"3a7becf4-68d9-4486-be5a-6fb3e95314d3"}
     * Code : 299
     * Message : null
     * Successful : true
     */

    private ResumeLearningBean Data;
    private int Code;
    private String Message;
    private boolean Successful;

    public ResumeLearningBean getData() {
        return Data;
    }

    public void setData(ResumeLearningBean Data) {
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
     * Holds the single LearningId value behind a plain getter and setter with no validation. An id
     * that was never set reads as null.
     */
    public static class ResumeLearningBean {
        /**
         * LearningId : 3a7becf4-68d9-4486-be5a-6fb3e95314d3
         */

        private String LearningId;

        public String getLearningId() {
            return LearningId;
        }

        public void setLearningId(String LearningId) {
            this.LearningId = LearningId;
        }
    }
}
