/*
 * Mutable holder for one outgoing message: a sender id, an object name, content, a message id and
 * a list of recipient ids. Getters and setters only read and write these fields, with no checks,
 * so any value including null is kept as given.
 */
package com.garvevik.xiaoyingschedule.rongmsg.rongbean;

import java.util.List;

/**
 * 发送消息的实体bean类
 */

public class SendMessageBean {
    private String FromUserId;
    private String ObjectName;
    private String Content;
    private String msgUID;
    /**
     * The setter stores the list reference itself, so later changes the caller makes to that list
     * show through this getter.
     */
    private List<String> ToUserId;


    public String getFromUserId() {
        return FromUserId;
    }

    public void setFromUserId(String FromUserId) {
        this.FromUserId = FromUserId;
    }

    public String getObjectName() {
        return ObjectName;
    }

    public void setObjectName(String ObjectName) {
        this.ObjectName = ObjectName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getMsgUID() {
        return msgUID;
    }

    public void setMsgUID(String msgUID) {
        this.msgUID = msgUID;
    }

    public List<String> getToUserId() {
        return ToUserId;
    }

    public void setToUserId(List<String> ToUserId) {
        this.ToUserId = ToUserId;
    }
}
