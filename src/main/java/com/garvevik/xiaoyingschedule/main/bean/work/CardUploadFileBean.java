/*
 * Holds the server's reply to a card file upload. It carries the Code, Message and Successful
 * status that BaseModel requires, plus a nested DataBean with an ID and two URL strings. Both
 * classes are Serializable, so the whole object, DataBean included, can pass through Java
 * serialization.
 */
package com.garvevik.xiaoyingschedule.main.bean.work;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.io.Serializable;

public class CardUploadFileBean implements Serializable,BaseModel{
    /**
     * Code : 0
     * Message :
     * Successful : true
     */

    private DataBean Data;
    /**
     * A primitive int, so it reads 0 until setCode runs, the same value as the sample above where
     * Successful is true.
     */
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
     * Nested static, so it holds no reference to an outer instance. It must stay Serializable, or
     * serializing an outer bean whose Data is set throws NotSerializableException.
     */
    public static class DataBean implements Serializable{
        /**
         * ID : 6b542d51-1ea2-11e8-8854-fa163e0149e2
         */

        private String ID;
        /**
         * Both URLs are plain strings stored without checks, null until their setters run.
         */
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
