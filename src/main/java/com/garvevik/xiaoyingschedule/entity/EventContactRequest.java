/*
 * PushMessage subtype; both constructors just pass their arguments to the matching PushMessage
 * constructors.
 */
package com.garvevik.xiaoyingschedule.entity;

public class EventContactRequest extends PushMessage {

    public EventContactRequest(int msgType, String msgId, String content) {
        super(msgType, msgId, content);
    }

    public EventContactRequest(String content) {
        super(content);
    }
}
