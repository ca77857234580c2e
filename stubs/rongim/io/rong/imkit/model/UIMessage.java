// Stand-in for RongCloud IMKit 2.x (not served by any registry): minimal replacement written from the app's calls.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

/**
 * A message as one row of the message list.
 */
public class UIMessage extends Message {

    public static UIMessage obtain(Message message) {
        UIMessage ui = new UIMessage();
        ui.setConversationType(message.getConversationType());
        ui.setTargetId(message.getTargetId());
        ui.setMessageId(message.getMessageId());
        ui.setUId(message.getUId());
        ui.setMessageDirection(message.getMessageDirection());
        ui.setSenderUserId(message.getSenderUserId());
        ui.setReceivedStatus(message.getReceivedStatus());
        ui.setSentStatus(message.getSentStatus());
        ui.setSentTime(message.getSentTime());
        ui.setObjectName(message.getObjectName());
        ui.setContent(message.getContent());
        return ui;
    }
}
