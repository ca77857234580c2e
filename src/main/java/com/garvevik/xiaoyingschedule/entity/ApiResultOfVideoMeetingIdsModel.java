/*
 * Holds a server reply carrying a video meeting's identifier and code inside the usual code,
 * message and success wrapper. Unlike the other reply classes here, it also offers all-field
 * constructors, so a reply and its payload can be built in one call as well as filled through
 * setters.
 */
package com.garvevik.xiaoyingschedule.entity;

public class ApiResultOfVideoMeetingIdsModel {
    /**
     * Data : {"VideoMeetingId":"b5c0c5ad-bbd1-410d-ba8f-35af6e80bd2c","VideoMeetingCode":"333"}
     * Code : 200
     * Message : success
     */

    private VideoMeetingIdsModel Data;
    private int Code;
    private String Message;
    private boolean successful;

    public VideoMeetingIdsModel getData() {
        return Data;
    }

    public void setData(VideoMeetingIdsModel Data) {
        this.Data = Data;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public static class VideoMeetingIdsModel {
        /**
         * VideoMeetingId : b5c0c5ad-bbd1-410d-ba8f-35af6e80bd2c
         * VideoMeetingCode : 333
         */

        private String VideoMeetingId;
        /**
         * Kept as a String, so a code with leading zeros or non-digit characters keeps its exact
         * text.
         */
        private String VideoMeetingCode;

        public String getVideoMeetingId() {
            return VideoMeetingId;
        }

        public void setVideoMeetingId(String VideoMeetingId) {
            this.VideoMeetingId = VideoMeetingId;
        }

        public String getVideoMeetingCode() {
            return VideoMeetingCode;
        }

        public void setVideoMeetingCode(String VideoMeetingCode) {
            this.VideoMeetingCode = VideoMeetingCode;
        }

        /**
         * Leaves both fields null; the two-argument form sets them in id, code order.
         */
        public VideoMeetingIdsModel() {
        }

        public VideoMeetingIdsModel(String videoMeetingId, String videoMeetingCode) {
            VideoMeetingId = videoMeetingId;
            VideoMeetingCode = videoMeetingCode;
        }
    }

    /**
     * Arguments map in order to Data, Code, Message and successful; Data is stored by reference,
     * not copied.
     */
    public ApiResultOfVideoMeetingIdsModel(VideoMeetingIdsModel data, int code, String message, boolean successful) {
        Data = data;
        Code = code;
        Message = message;
        this.successful = successful;
    }

    /**
     * Leaves Data null, Code 0 and successful false until the setters run.
     */
    public ApiResultOfVideoMeetingIdsModel() {
    }
}
