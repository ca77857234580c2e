/*
 * Carries the reply for the signed-in user's own profile. The shared Code, Message and Successful
 * envelope can be read and set through BaseModel and wraps a single MyProfileApiModel under Data.
 * The profile record is read-only. It holds identity, contact, region, address and birthday values
 * as strings, with only Gender stored as an int.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.garvevik.xiaoyingschedule.base.BaseModel;

/**
 * 我的个人资料。Gender is an int code.
 *
 * Data : {"ProfileId":"string","JallaRixCode":"string","Fullname":"string","Nick":"string","FaceUrl":"string","Gender":0,"Email":"string","Mobile":"string","Signature":"string","RegionId":"string","RegionName":"string","Address":"string","Birthday":"string"}
 * Code : 0
 * Message : string
 * Successful : true
 */
public class ApiResultOfMyProfileApiModel implements BaseModel {

    /**
     * A single object, not a list. It has no setter, so it stays null unless reflection-based
     * parsing fills it.
     */
    private MyProfileApiModel Data;
    private int Code;
    private String Message;
    private boolean Successful;

    public MyProfileApiModel getData() {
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

    /**
     * Differs from ApiResultOfProfileApiModel.ProfileApiModel in two ways: it adds email,
     * signature, region, address and birthday, and it is not Serializable.
     */
    public static class MyProfileApiModel {

        private String ProfileId;
        private String JallaRixCode;
        private String Fullname;
        private String Nick;
        private String FaceUrl;
        /**
         * A primitive int, so a reply that omits Gender leaves it at 0. That cannot be told apart
         * from an actual 0 sent by the server.
         */
        private int Gender;
        private String Email;
        private String Mobile;
        private String Signature;
        private String RegionId;
        private String RegionName;
        private String Address;
        /**
         * A plain string whose format the type does not fix, so parse it before doing any date
         * math.
         */
        private String Birthday;

        public String getProfileId() {
            return ProfileId;
        }

        public String getJallaRixCode() {
            return JallaRixCode;
        }

        public String getFullname() {
            return Fullname;
        }

        public String getNick() {
            return Nick;
        }

        public String getFaceUrl() {
            return FaceUrl;
        }

        public int getGender() {
            return Gender;
        }

        public String getEmail() {
            return Email;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getSignature() {
            return Signature;
        }

        public String getRegionId() {
            return RegionId;
        }

        public String getRegionName() {
            return RegionName;
        }

        public String getAddress() {
            return Address;
        }

        public String getBirthday() {
            return Birthday;
        }
    }
}
