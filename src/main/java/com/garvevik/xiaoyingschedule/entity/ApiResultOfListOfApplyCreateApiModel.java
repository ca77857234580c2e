package com.garvevik.xiaoyingschedule.entity;

/**
 * Reply to creating an application: Data carries the new application's Id.
 *
 * Data : {"Id":"string"}
 * Code : 0
 * Message : string
 * Successful : true
 */
public class ApiResultOfListOfApplyCreateApiModel {

    private ApplyCreateApiModel Data;

    public ApplyCreateApiModel getData() {
        return Data;
    }

    public static class ApplyCreateApiModel {

        private String Id;

        public String getId() {
            return Id;
        }
    }
}
