// Stand-in for RongCloud IMKit 2.x (not served by any registry): minimal replacement written from the app's calls.
package io.rong.imkit;

import android.content.Context;
import android.view.View;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * IM kit entry point. It talks to the chat server through RongIMClient (see the contract there),
 * forwards received messages to the app's listener and keeps unread observers up to date.
 */
public class RongIM {
    private static RongIM sInstance = new RongIM();

    private RongIMClient.OnReceiveMessageListener mReceiveListener;
    private OnSendMessageListener mSendMessageListener;
    private final List<UnreadEntry> mUnreadObservers = new ArrayList<>();

    private static class UnreadEntry {
        final IUnReadMessageObserver observer;
        final List<Conversation.ConversationType> types;

        UnreadEntry(IUnReadMessageObserver observer, Conversation.ConversationType[] types) {
            this.observer = observer;
            this.types = Arrays.asList(types);
        }
    }

    public static void init(Context context, String appKey) {
        RongContext.init(context);
        RongIMClient.init(context, appKey);
        final RongIM im = new RongIM();
        sInstance = im;
        RongIMClient.setOnReceiveMessageListener((message, left) ->
                im.mReceiveListener != null && im.mReceiveListener.onReceived(message, left));
        RongIMClient.getInstance().addConversationsObserver(conversations -> {
            for (UnreadEntry entry : new ArrayList<>(im.mUnreadObservers)) {
                entry.observer.onCountChanged(unreadCount(conversations, entry.types));
            }
        });
        RongIMClient.registerMessageType(TextMessage.class);
        RongIMClient.registerMessageType(ImageMessage.class);
        RongIMClient.registerMessageType(VoiceMessage.class);
        RongIMClient.registerMessageType(FileMessage.class);
        // Only the text template is registered by default here, so image, voice and file messages
        // fall back to RongContext's unknown-message provider; IMKit registers its own item
        // providers for those types.
        registerMessageTemplate(new TextMessageItemProvider());
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        RongContext.getInstance().registerMessageTemplate(provider);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongContext.getInstance().setUserInfoProvider(provider, isCacheUserInfo);
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        RongContext.getInstance().setGroupInfoProvider(provider, isCacheGroupInfo);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        sInstance.mReceiveListener = listener;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        RongContext.getInstance().setConversationListBehaviorListener(listener);
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        mSendMessageListener = listener;
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        RongContext.getInstance().putUserInfo(userInfo);
    }

    /** Kept for the API; the stand-in server does not carry sender info inside messages. */
    public void setMessageAttachedUserInfo(boolean state) {
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongContext.getInstance().putUserInfo(userInfo);
    }

    public void refreshGroupInfoCache(Group group) {
        RongContext.getInstance().putGroupInfo(group);
    }

    /**
     * Sends a message the user wrote: the send listener may replace it (null cancels), and is told
     * the result (error code null on success).
     */
    public void sendMessage(Message message, final RongIMClient.ResultCallback<Message> callback) {
        final Message toSend = mSendMessageListener != null ? mSendMessageListener.onSend(message) : message;
        if (toSend == null) {
            return;
        }
        RongIMClient.getInstance().sendMessage(toSend, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message sent) {
                if (mSendMessageListener != null) {
                    mSendMessageListener.onSent(sent, null);
                }
                if (callback != null) {
                    callback.onSuccess(sent);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (mSendMessageListener != null) {
                    // Every send error reaches the send listener as UNKNOWN in this stub, whatever
                    // the server's code, whereas IMKit reports specific SentMessageErrorCode
                    // values such as not in group or rejected by blacklist.
                    mSendMessageListener.onSent(toSend, SentMessageErrorCode.UNKNOWN);
                }
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  RongIMClient.ResultCallback<List<Message>> callback) {
        RongIMClient.getInstance().getLatestMessages(type, targetId, count, callback);
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, RongIMClient.ResultCallback<Message> callback) {
        RongIMClient.getInstance().insertOutgoingMessage(type, targetId, sentStatus, content, callback);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content,
                                      RongIMClient.ResultCallback<Message> callback) {
        RongIMClient.getInstance().insertIncomingMessage(type, targetId, senderUserId, receivedStatus, content, callback);
    }

    public void createDiscussion(String name, List<String> userIds, RongIMClient.CreateDiscussionCallback callback) {
        RongIMClient.getInstance().createDiscussion(name, userIds, callback);
    }

    public void addMemberToDiscussion(String discussionId, List<String> userIds, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().addMemberToDiscussion(discussionId, userIds, callback);
    }

    public void quitDiscussion(String discussionId, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().quitDiscussion(discussionId, callback);
    }

    /**
     * The observer gets the current total at once and again whenever the conversations change.
     */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        UnreadEntry entry = new UnreadEntry(observer, types);
        mUnreadObservers.add(entry);
        observer.onCountChanged(unreadCount(RongIMClient.getInstance().getKeptConversations(), entry.types));
    }

    private static int unreadCount(List<Conversation> conversations, List<Conversation.ConversationType> types) {
        int count = 0;
        for (Conversation conversation : conversations) {
            if (types.isEmpty() || types.contains(conversation.getConversationType())) {
                count += conversation.getUnreadMessageCount();
            }
        }
        return count;
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    public enum SentMessageErrorCode {
        UNKNOWN
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation uiConversation);

        boolean onConversationClick(Context context, View view, UIConversation uiConversation);
    }
}
