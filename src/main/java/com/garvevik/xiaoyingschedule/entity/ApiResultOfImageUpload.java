/*
 * Data holder for an image upload reply, pairing the BaseModel status fields with a DataBean of
 * ID, FormatUrl and RowUrl. No parsing method is defined here. All fields keep Java defaults until
 * set.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.garvevik.xiaoyingschedule.base.BaseModel;

public class ApiResultOfImageUpload implements BaseModel{

    /**
     * Null until setData is called.
     */
    private DataBean Data;
    private int Code;
    private String Message;
    private boolean Successful;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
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
     * Has the same three string fields as FileUploadApiModel, but it is a separate type and does
     * not declare Serializable, so one cannot be assigned to the other.
     */
    public static class DataBean {

        private String ID;
        private String FormatUrl;
        private String RowUrl;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getFormatUrl() {
            return FormatUrl;
        }

        public void setFormatUrl(String FormatUrl) {
            this.FormatUrl = FormatUrl;
        }

        public String getRowUrl() {
            return RowUrl;
        }

        public void setRowUrl(String RowUrl) {
            this.RowUrl = RowUrl;
        }
    }
}
