/*
 * Holds one response carrying a resume's privacy settings. The outer class supplies the Code,
 * Message and Successful accessors that BaseModel declares, plus a Data payload. That payload
 * nests a ShowTypeBean for the visibility choice. Field names follow the keys of the sample JSON
 * in the comments, capitalization included. Each class is a plain mutable holder whose fields stay
 * at Java defaults (null, 0, false) until a setter runs.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.garvevik.xiaoyingschedule.base.BaseModel;

public class ResumePrivateInfoBean implements BaseModel {

    /**
     * Data : {"ResumeId":"5b9920745321ac421c1d6615","ShowType":{"Id":0,"Name":"全公开"},"ShieldCompanys":"","IsContact":false}
     * Code : 200
     * Message : null
     * Successful : true
     */

    private ResumePrivateInfo Data;
    private int Code;
    private String Message;
    private boolean Successful;

    /**
     * Returns the stored payload object itself, not a copy; it is null when no Data was set.
     */
    public ResumePrivateInfo getData() {
        return Data;
    }

    public void setData(ResumePrivateInfo Data) {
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
     * Payload of the response: the resume id arrives as a String, and ShowType is a nested object
     * with both an Id and a Name rather than a bare code.
     */
    public static class ResumePrivateInfo {
        /**
         * ResumeId : 5b9920745321ac421c1d6615
         * ShowType : {"Id":0,"Name":"全公开"}
         * ShieldCompanys :
         * IsContact : false
         */

        private String ResumeId;
        private ShowTypeBean ShowType;
        /**
         * Kept as one String, not a list; this class does no splitting or parsing of it.
         */
        private String ShieldCompanys;
        private boolean IsContact;

        public String getResumeId() {
            return ResumeId;
        }

        public void setResumeId(String ResumeId) {
            this.ResumeId = ResumeId;
        }

        public ShowTypeBean getShowType() {
            return ShowType;
        }

        public void setShowType(ShowTypeBean ShowType) {
            this.ShowType = ShowType;
        }

        public String getShieldCompanys() {
            return ShieldCompanys;
        }

        public void setShieldCompanys(String ShieldCompanys) {
            this.ShieldCompanys = ShieldCompanys;
        }

        /**
         * A new object reports false here, as for any boolean field that was never set.
         */
        public boolean isIsContact() {
            return IsContact;
        }

        public void setIsContact(boolean IsContact) {
            this.IsContact = IsContact;
        }

        /**
         * Pairs the numeric Id of the show type with its Name; nothing here checks that the two
         * agree.
         */
        public static class ShowTypeBean {
            /**
             * Id : 0
             * Name : 全公开
             */

            private int Id;
            private String Name;

            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }
        }
    }
}
