package com.garvevik.xiaoyingschedule.entity;

import org.json.JSONObject;

/**
 * 推送消息。route names the screen the message is for (the value PushManager broadcasts), msgId
 * identifies the message so it can be removed once handled.
 *
 * The content of a push is a JSON object such as {"MsgType":1,"MsgId":"string","Route":"string"};
 * Route (and, for the content-only constructor, MsgType and MsgId) are read from it. Content that
 * is not such an object leaves them unset.
 */
public class PushMessage {

    private int msgType;
    private String msgId;
    private String content;
    private String route;

    public PushMessage(int msgType, String msgId, String content) {
        this.msgType = msgType;
        this.msgId = msgId;
        this.content = content;
        JSONObject json = parse(content);
        if (json != null) {
            this.route = json.optString("Route", null);
        }
    }

    public PushMessage(String content) {
        this.content = content;
        JSONObject json = parse(content);
        if (json != null) {
            this.msgType = json.optInt("MsgType");
            this.msgId = json.optString("MsgId", null);
            this.route = json.optString("Route", null);
        }
    }

    private static JSONObject parse(String content) {
        if (content == null) {
            return null;
        }
        try {
            return new JSONObject(content);
        } catch (Exception e) {
            return null;
        }
    }

    public String getMsgId() {
        return msgId;
    }

    public String getRoute() {
        return route;
    }
}
