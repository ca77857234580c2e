// Stand-in for RongCloud IMKit 2.x (not served by any registry): minimal replacement written from the app's calls.
package io.rong.imkit.model;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * A conversation as one row of the conversation list. The title is looked up when asked, so a
 * refreshed user or group cache shows at once.
 */
public class UIConversation {
    private final Conversation conversation;

    private UIConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public static UIConversation obtain(Conversation conversation) {
        return new UIConversation(conversation);
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    /** User name for private chats, group name for groups, otherwise the target id. */
    public String getUIConversationTitle() {
        String targetId = conversation.getTargetId();
        RongContext context = RongContext.getInstance();
        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
            UserInfo user = context.getUserInfoFromCache(targetId);
            if (user != null && user.getName() != null) {
                return user.getName();
            }
        } else if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = context.getGroupInfoFromCache(targetId);
            if (group != null && group.getName() != null) {
                return group.getName();
            }
        }
        return targetId;
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }

    public MessageContent getMessageContent() {
        return conversation.getLatestMessage();
    }

    public long getUIConversationTime() {
        return conversation.getSentTime();
    }
}
