/*
 * Holds a server reply with WeChat account details (an open id, a union id and a name) inside the
 * code, message and success wrapper. The wrapper accessors implement BaseModel, so code written
 * against that interface can check this reply's outcome without knowing its payload type.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.garvevik.xiaoyingschedule.base.BaseModel;

public class ApiResultOfWeChatInfo implements BaseModel {
    /**
     * Data : {"WechatOpenid":"String Content","WechatUnionId":"String Content","WechatName":"String Content"}
     * Code : 200
     * Message : Operation is successful.
     * Successful : true
     */

    private WeChatInfo Data;
    private int Code;
    private String Message;
    /**
     * Capitalized here, unlike the lower-case successful field of the sibling reply classes;
     * isSuccessful and setSuccessful read and write it.
     */
    private boolean Successful;

    public WeChatInfo getData() {
        return Data;
    }

    public void setData(WeChatInfo Data) {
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
     * Three strings only, each null until set; nothing here checks that the ids are present before
     * they are used.
     */
    public static class WeChatInfo {
        /**
         * WechatOpenid : String Content
         * WechatUnionId : String Content
         * WechatName : String Content
         */

        private String WechatOpenid;
        private String WechatUnionId;
        private String WechatName;

        public String getWechatOpenid() {
            return WechatOpenid;
        }

        public void setWechatOpenid(String WechatOpenid) {
            this.WechatOpenid = WechatOpenid;
        }

        public String getWechatUnionId() {
            return WechatUnionId;
        }

        public void setWechatUnionId(String WechatUnionId) {
            this.WechatUnionId = WechatUnionId;
        }

        public String getWechatName() {
            return WechatName;
        }

        public void setWechatName(String WechatName) {
            this.WechatName = WechatName;
        }
    }
}
