/*
 * Holds the server reply to a file upload and parses it by hand from a JSON string with org.json.
 * readObjectInJson builds an empty result and fills the nested FileUploadApiModel first, then the
 * status fields Code, Message and successful. Any key that is absent or JSON null gets a fixed
 * default rather than an exception, so callers can read each field without a null check, except
 * Data. A malformed document or a value of the wrong type still throws JSONException to the
 * caller.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResultOfFileUploadApiModel implements BaseModel {

    /**
     * Left null by readObjectInJson when the reply has no Data object, so callers must check it
     * before reading ID or the URLs.
     */
    private FileUploadApiModel Data;
    private int Code;
    private String Message;
    private boolean successful;

    /**
     * Returns a fully populated instance or throws; it never returns null. For example, {"Code":0}
     * yields Data null, Code 0, Message "" and successful false.
     */
    public static ApiResultOfFileUploadApiModel readObjectInJson(String result) throws JSONException {
        ApiResultOfFileUploadApiModel apiResultOfFileUploadApiModel = new ApiResultOfFileUploadApiModel();

        JSONObject jsonObject = new JSONObject(result);

        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // lands here.
        if (jsonObject.isNull("Data")) {
            apiResultOfFileUploadApiModel.setData(null);
        } else {
            JSONObject DataJson=jsonObject.getJSONObject("Data");

            // The nested object must be set before the getData() calls below, which write into it.
            apiResultOfFileUploadApiModel.setData(new ApiResultOfFileUploadApiModel.FileUploadApiModel());

            // Missing or null inner strings become "" rather than null, so ID, FormatUrl and
            // RowUrl are never null once Data exists.
            if (DataJson.isNull("ID")){
                apiResultOfFileUploadApiModel.getData().setID("");
            }else {
                apiResultOfFileUploadApiModel.getData().setID(DataJson.getString("ID"));
            }

            if (DataJson.isNull("FormatUrl")){
                apiResultOfFileUploadApiModel.getData().setFormatUrl("");
            }else {
                apiResultOfFileUploadApiModel.getData().setFormatUrl(DataJson.getString("FormatUrl"));
            }

            if (DataJson.isNull("RowUrl")){
                apiResultOfFileUploadApiModel.getData().setRowUrl("");
            }else {
                apiResultOfFileUploadApiModel.getData().setRowUrl(DataJson.getString("RowUrl"));
            }
        }

        // -1 stands in only for a missing or null Code; a present Code of 0 is kept as 0, so the
        // two cases stay distinct.
        if (jsonObject.isNull("Code")) {
            apiResultOfFileUploadApiModel.setCode(-1);
        } else {
            apiResultOfFileUploadApiModel.setCode(jsonObject.getInt("Code"));
        }

        if (jsonObject.isNull("Message")) {
            apiResultOfFileUploadApiModel.setMessage("");
        } else {
            apiResultOfFileUploadApiModel.setMessage(jsonObject.getString("Message"));
        }

        // The key read here is lowercase "successful", unlike the capitalised "Data", "Code" and
        // "Message"; a reply spelling it otherwise is read as false.
        if (jsonObject.isNull("successful")) {
            apiResultOfFileUploadApiModel.setSuccessful(false);
        } else {
            apiResultOfFileUploadApiModel.setSuccessful(jsonObject.getBoolean("successful"));
        }

        return apiResultOfFileUploadApiModel;

    }

    public FileUploadApiModel getData() {
        return Data;
    }

    public void setData(FileUploadApiModel Data) {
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
        return successful;
    }

    @Override
    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    /**
     * Carries the three upload fields; it is the only type in this file that declares
     * Serializable.
     */
    public static class FileUploadApiModel implements Serializable {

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
