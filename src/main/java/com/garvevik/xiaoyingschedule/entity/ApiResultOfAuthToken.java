/*
 * Maps a reply whose Data carries a token, a user name and a profile. Only Data is mapped here, so
 * the code, message and success flag in the sample are not read through this type.
 */
package com.garvevik.xiaoyingschedule.entity;

/**
 * Data : {"Token":"string","Username":"string","Profile":{"ProfileId":"string","Fullname":"string","FaceUrl":"string","Nick":"string","Signature":"string"}}
 * Code : 0
 * Message : string
 * Successful : true
 */
public class ApiResultOfAuthToken {

    private AuthToken Data;

    public AuthToken getData() {
        return Data;
    }

    public static class AuthToken {

        private String Token;
        private String Username;
        private ProfileBean Profile;

        public String getToken() {
            return Token;
        }

        public String getUsername() {
            return Username;
        }

        public ProfileBean getProfile() {
            return Profile;
        }

        /**
         * Has the same five keys as the ProfileBean in ApiResultOfAccountLoginV2 but is kept as a
         * separate nested type; neither can be assigned to the other.
         */
        public static class ProfileBean {

            private String ProfileId;
            private String Fullname;
            private String FaceUrl;
            private String Nick;
            private String Signature;

            public String getProfileId() {
                return ProfileId;
            }

            public String getFullname() {
                return Fullname;
            }

            public String getFaceUrl() {
                return FaceUrl;
            }

            public String getNick() {
                return Nick;
            }

            public String getSignature() {
                return Signature;
            }
        }
    }
}
