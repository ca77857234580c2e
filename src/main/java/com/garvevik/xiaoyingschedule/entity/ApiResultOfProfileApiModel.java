/*
 * Wraps the profile returned by a lookup under Data and maps only that payload. No Code, Message
 * or Successful fields are declared, so this class carries no reply status.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;

/**
 * 按小赢号查到的用户资料。
 *
 * Data : {"ProfileId":"string","JallaRixCode":"string","Fullname":"string","Nick":"string","FaceUrl":"string","Mobile":"string","Gender":0}
 * Code : 0
 * Message : string
 * Successful : true
 */
public class ApiResultOfProfileApiModel {

    private ProfileApiModel Data;

    public ProfileApiModel getData() {
        return Data;
    }

    /**
     * Handed to the add-colleague screen through its arguments, hence Serializable.
     */
    public static class ProfileApiModel implements Serializable {

        /**
         * These are fields of a Serializable class that declares no serialVersionUID. The default
         * id is computed from the class shape, so adding, removing or retyping a field changes the
         * serialized form.
         */
        private String ProfileId;
        private String JallaRixCode;
        private String Fullname;
        private String Nick;
        private String FaceUrl;
        private String Mobile;
        /**
         * A primitive int, so a missing Gender reads as 0.
         */
        private int Gender;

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

        public String getMobile() {
            return Mobile;
        }

        public int getGender() {
            return Gender;
        }
    }
}
