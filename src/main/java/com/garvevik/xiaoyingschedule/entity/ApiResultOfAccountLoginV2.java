/*
 * Maps the login reply and implements BaseModel's accessors for code, message and success flag.
 * Data nests as AccountLoginV2 and holds the session token, the user name, the profile, every
 * company the account belongs to and the current company, through its ProfileBean and
 * InCompanyListBean types.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.util.List;

/**
 * 登录结果（密码、验证码、微信、绑定手机号、快速体验、注册后登录）。Code 600002 means the WeChat
 * account has no bound phone yet.
 *
 * Data : {"Token":"string","Username":"string","Profile":{"ProfileId":"string","Fullname":"string","FaceUrl":"string","Nick":"string","Signature":"string"},"InCompanyList":[{"Key":"string","Value":"string"}],"CompanyNow":{"Key":"string","Value":"string"}}
 * Code : 0
 * Message : string
 * Successful : true
 */
public class ApiResultOfAccountLoginV2 implements BaseModel {

    /**
     * Field names keep the capitalised keys of the sample JSON above, because that is how the
     * values are matched to fields; renaming a field would leave it empty.
     */
    private AccountLoginV2 Data;
    private int Code;
    private String Message;
    private boolean Successful;

    public AccountLoginV2 getData() {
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
     * CompanyNow is the company the session is in, null when the account belongs to none.
     */
    public static class AccountLoginV2 {

        private String Token;
        private String Username;
        private ProfileBean Profile;
        /**
         * Every company of the account as Key/Value pairs. CompanyNow uses the same pair type, so
         * it can be matched against this list by Key.
         */
        private List<InCompanyListBean> InCompanyList;
        private InCompanyListBean CompanyNow;

        public String getToken() {
            return Token;
        }

        public String getUsername() {
            return Username;
        }

        public ProfileBean getProfile() {
            return Profile;
        }

        public List<InCompanyListBean> getInCompanyList() {
            return InCompanyList;
        }

        public InCompanyListBean getCompanyNow() {
            return CompanyNow;
        }

        /**
         * Has the same keys as ApiResultOfAuthToken.AuthToken.ProfileBean but is a separate type,
         * so a value of one cannot be passed where the other is expected without copying its
         * fields.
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

        /**
         * One company of the account: Key is the company id, Value its name.
         */
        public static class InCompanyListBean {

            private String Key;
            private String Value;

            public String getKey() {
                return Key;
            }

            public String getValue() {
                return Value;
            }
        }
    }
}
