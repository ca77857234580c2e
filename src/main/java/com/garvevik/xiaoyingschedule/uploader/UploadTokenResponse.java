/*
 * Has only getters and no setters or constructor, so the two fields are filled only when a
 * deserialiser populates an instance.
 */
package com.garvevik.xiaoyingschedule.uploader;

/**
 * 申请大文件上传凭证的应答：Token 是后续分段上传用的凭证，Message 是文件在服务器上的保存地址。
 */
public class UploadTokenResponse {

    private String Token;
    private String Message;

    public String getToken() {
        return Token;
    }

    public String getMessage() {
        return Message;
    }
}
