package com.garvevik.xiaoyingschedule.entity;

/**
 * 融云 IM token.
 *
 * Data : {"RongCloudToken":"string"}
 * Code : 0
 * Message : string
 * Successful : true
 */
public class ApiResultOfRongCloudTokenApiModel {

    private RongCloudTokenApiModel Data;

    public RongCloudTokenApiModel getData() {
        return Data;
    }

    public static class RongCloudTokenApiModel {

        private String RongCloudToken;

        public String getRongCloudToken() {
            return RongCloudToken;
        }
    }
}
