// Stand-in for RongCloud IMLib 2.x (not served by any registry): minimal replacement written from the app's calls.
package io.rong.imlib;

/*
 * Chat server contract of this stand-in (implemented by stubs/server). Base URL: the system property
 * "rongim.server", default http://im.stub.example/ . T is the IM token the app got from its own
 * back end (api/im); every call names the user by it. X is a conversation target id: the other
 * user's profile id (PRIVATE), the group id (GROUP) or a system channel name such as 提醒 / 公告 /
 * 新同事 (SYSTEM). type is PRIVATE|GROUP|SYSTEM (DISCUSSION only if the server lists such
 * conversations; the app never sends in one). Query values are URL-encoded (UTF-8).
 *
 *   POST im/connect?token=T
 *        -> 200 {"userId":"..."}          401 when the token is unknown
 *   POST im/send?token=T&type=PRIVATE|GROUP|SYSTEM&targetId=X&objectName=RC:TxtMsg
 *        body = the content's encode() bytes (JSON, application/json; charset=utf-8)
 *        -> 200 {"messageId":n,"sentTime":ms}
 *        The message is stored in the conversation (type, X) of the sender and counted unread for
 *        the other side: for PRIVATE the conversation (PRIVATE, senderUserId) of user X; for GROUP
 *        the conversation (GROUP, X) of every other member.
 *   GET  im/conversations?token=T
 *        -> 200 [{"type":"PRIVATE","targetId":"x","unread":n,"lastObjectName":"RC:TxtMsg",
 *                 "lastContent":"<json>","sentTime":ms,"senderUserId":"y"},...]   newest first
 *   GET  im/messages?token=T&type=..&targetId=..&count=n
 *        -> 200 [{"messageId":n,"senderUserId":"..","objectName":"..","content":"<json>",
 *                 "sentTime":ms},...]   the last n messages of the conversation, oldest first
 *   POST im/read?token=T&type=..&targetId=..   (empty body; sets unread of that conversation to 0)
 *        -> 200
 *   Any call with an unknown token answers 401.
 *
 * Object names used by the app: RC:TxtMsg {"content":".."}, RC:ImgMsg, RC:VcMsg, RC:FileMsg,
 * GTD:SysMsg {"SysType":n,"OptId":".."}, GTD:RemindMsg {"ModuleType","TargetIds","Id","ContentStr",
 * "Name","SysType"}, GTD:ApplyMsg (ApplyContent fields), GTD:SysNewEmp {"ContentStr","Cid"},
 * XYJH:Notice {"NoticeId","Title","Type","IssueTime","IssueName"}.
 *
 * The client has no socket: it learns of new messages when it lists conversations (on connect and
 * whenever a screen asks). Unread conversations newer than what it already handed out are fetched
 * and their received messages go to the OnReceiveMessageListener once each. Messages of a type
 * tagged MessageTag.NONE (commands such as GTD:SysMsg) go to the listener only: they are not shown
 * in a conversation, nor is a conversation whose latest message is one.
 */

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RongIMClient {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static RongIMClient sInstance = new RongIMClient();

    private final OkHttpClient mHttp = new OkHttpClient();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final String mServer = System.getProperty("rongim.server", "http://im.stub.example/");

    private final Map<String, Class<? extends MessageContent>> mMessageTypes = new HashMap<>();
    private ConnectionStatusListener mStatusListener;
    private OnReceiveMessageListener mReceiveListener;
    private final List<ConversationsObserver> mObservers = new ArrayList<>();

    private ConnectionStatusListener.ConnectionStatus mStatus = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private String mToken;
    private String mUserId;

    /** Conversations as last listed by the server, minus removed ones. */
    private List<Conversation> mConversations = new ArrayList<>();
    /** Per conversation key: sentTime of the latest entry whose messages were handed out. */
    private final Map<String, Long> mHandledUpTo = new HashMap<>();
    /** Server message ids already handed to the receive listener (or sent from here). */
    private final Set<Integer> mHandledIds = new HashSet<>();
    /** Per conversation key: removed while its latest message had this sentTime. */
    private final Map<String, Long> mRemovedAt = new HashMap<>();
    /** Per conversation key: messages inserted locally only. */
    private final Map<String, List<Message>> mLocalMessages = new HashMap<>();
    private int mLocalSeq;

    /** Starts a fresh client: no connection, no listeners, no kept conversations. */
    public static void init(android.content.Context context, String appKey) {
        sInstance = new RongIMClient();
    }

    public static RongIMClient getInstance() {
        return sInstance;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag != null) {
            sInstance.mMessageTypes.put(tag.value(), type);
        }
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        sInstance.mStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sInstance.mReceiveListener = listener;
    }

    public static void connect(final String token, final ConnectCallback callback) {
        final RongIMClient client = sInstance;
        client.mToken = token;
        client.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        client.call("connect", null, RequestBody.create(JSON, "{}"), new HttpResult() {
            @Override
            public void onResponse(int code, String body) {
                if (code == 401) {
                    client.mToken = null;
                    client.setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                    callback.onTokenIncorrect();
                    return;
                }
                String userId = null;
                if (code / 100 == 2) {
                    try {
                        userId = new JSONObject(body).getString("userId");
                    } catch (JSONException e) {
                        userId = null;
                    }
                }
                if (userId == null) {
                    client.mToken = null;
                    client.setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                    callback.onError(ErrorCode.UNKNOWN);
                    return;
                }
                client.mUserId = userId;
                client.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                callback.onSuccess(userId);
                client.getConversationList(null);
            }

            @Override
            public void onFailure() {
                client.mToken = null;
                client.setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
            }
        });
    }

    /** Connects again with the token of the last connect. */
    public void reconnect(ConnectCallback callback) {
        String token = mToken;
        if (token == null) {
            callback.onError(ErrorCode.IPC_DISCONNECT);
            return;
        }
        connect(token, callback);
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return mStatus;
    }

    public String getCurrentUserId() {
        return mUserId;
    }

    public void disconnect() {
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    /** Disconnects and forgets the user, its token and what was kept for it. */
    public void logout() {
        mToken = null;
        mUserId = null;
        mConversations = new ArrayList<>();
        mHandledUpTo.clear();
        mHandledIds.clear();
        mRemovedAt.clear();
        mLocalMessages.clear();
        disconnect();
        notifyConversationsChanged();
    }

    /**
     * Lists the conversations of the given types (all when none are given) from the server, keeps
     * them, tells the observers and hands out newly received messages.
     */
    public void getConversationList(final ResultCallback<List<Conversation>> callback, final Conversation.ConversationType... types) {
        if (!isConnected()) {
            fail(callback, ErrorCode.IPC_DISCONNECT);
            return;
        }
        call("conversations", null, null, new HttpResult() {
            @Override
            public void onResponse(int code, String body) {
                List<Conversation> list;
                try {
                    list = code / 100 == 2 ? parseConversations(body) : null;
                } catch (JSONException e) {
                    list = null;
                }
                if (list == null) {
                    fail(callback, ErrorCode.UNKNOWN);
                    return;
                }
                // conversations whose latest message is a command (not stored) are not shown
                List<Conversation> kept = new ArrayList<>();
                for (Conversation conversation : list) {
                    if (!isCommand(conversation.getLatestMessage())) {
                        kept.add(conversation);
                    }
                }
                mConversations = kept;
                notifyConversationsChanged();
                handOutNewMessages(list);
                if (callback != null) {
                    callback.onSuccess(filter(kept, types));
                }
            }

            @Override
            public void onFailure() {
                fail(callback, ErrorCode.RC_NET_UNAVAILABLE);
            }
        });
    }

    /** The last count messages of a conversation, newest first (local inserts included). */
    public void getLatestMessages(final Conversation.ConversationType type, final String targetId, final int count,
                                  final ResultCallback<List<Message>> callback) {
        fetchMessages(type, targetId, count, new ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                // Both lists are oldest first: reversed, a stable sort keeps same-time messages newest first.
                List<Message> all = new ArrayList<>();
                for (Message message : messages) {
                    if (!isCommand(message.getContent())) {
                        all.add(message);
                    }
                }
                List<Message> local = mLocalMessages.get(key(type, targetId));
                if (local != null) {
                    all.addAll(local);
                }
                Collections.reverse(all);
                Collections.sort(all, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
                callback.onSuccess(all.size() > count ? new ArrayList<>(all.subList(0, count)) : all);
            }

            @Override
            public void onError(ErrorCode errorCode) {
                callback.onError(errorCode);
            }
        });
    }

    /**
     * Sends the message's content to its conversation. On success the message gets the server's id,
     * UId and time and the status SENT; the conversations are listed again.
     */
    public void sendMessage(final Message message, final ResultCallback<Message> callback) {
        MessageContent content = message.getContent();
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        if (tag == null || !isConnected()) {
            message.setSentStatus(Message.SentStatus.FAILED);
            fail(callback, tag == null ? ErrorCode.UNKNOWN : ErrorCode.IPC_DISCONNECT);
            return;
        }
        message.setObjectName(tag.value());
        message.setSenderUserId(mUserId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(Message.SentStatus.SENDING);
        Map<String, String> params = conversationParams(message.getConversationType(), message.getTargetId());
        params.put("objectName", tag.value());
        byte[] data = content.encode();
        call("send", params, RequestBody.create(JSON, data == null ? new byte[0] : data), new HttpResult() {
            @Override
            public void onResponse(int code, String body) {
                try {
                    if (code / 100 != 2) {
                        throw new JSONException("HTTP " + code);
                    }
                    JSONObject result = new JSONObject(body);
                    int id = result.getInt("messageId");
                    message.setMessageId(id);
                    message.setUId(String.valueOf(id));
                    message.setSentTime(result.optLong("sentTime", System.currentTimeMillis()));
                    message.setSentStatus(Message.SentStatus.SENT);
                    mHandledIds.add(id);
                } catch (JSONException e) {
                    message.setSentStatus(Message.SentStatus.FAILED);
                    fail(callback, ErrorCode.UNKNOWN);
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(message);
                }
                getConversationList(null);
            }

            @Override
            public void onFailure() {
                message.setSentStatus(Message.SentStatus.FAILED);
                fail(callback, ErrorCode.RC_NET_UNAVAILABLE);
            }
        });
    }

    public void clearMessagesUnreadStatus(final Conversation.ConversationType type, final String targetId,
                                          final ResultCallback<Boolean> callback) {
        if (!isConnected()) {
            fail(callback, ErrorCode.IPC_DISCONNECT);
            return;
        }
        call("read", conversationParams(type, targetId), RequestBody.create(JSON, "{}"), new HttpResult() {
            @Override
            public void onResponse(int code, String body) {
                if (code / 100 != 2) {
                    fail(callback, ErrorCode.UNKNOWN);
                    return;
                }
                Conversation conversation = findConversation(type, targetId);
                if (conversation != null && conversation.getUnreadMessageCount() > 0) {
                    conversation.setUnreadMessageCount(0);
                    notifyConversationsChanged();
                }
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailure() {
                fail(callback, ErrorCode.RC_NET_UNAVAILABLE);
            }
        });
    }

    /**
     * Hides the conversation from the list until a newer message arrives in it.
     */
    public void removeConversation(final Conversation.ConversationType type, final String targetId,
                                   final ResultCallback<Boolean> callback) {
        Conversation conversation = findConversation(type, targetId);
        mRemovedAt.put(key(type, targetId), conversation != null ? conversation.getSentTime() : System.currentTimeMillis());
        if (conversation != null) {
            List<Conversation> list = new ArrayList<>(mConversations);
            list.remove(conversation);
            mConversations = list;
            notifyConversationsChanged();
        }
        post(() -> {
            if (callback != null) {
                callback.onSuccess(true);
            }
        });
    }

    /** Keeps an outgoing message in the conversation on this device only. */
    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, ResultCallback<Message> callback) {
        Message message = insertLocal(type, targetId, mUserId, Message.MessageDirection.SEND, content);
        message.setSentStatus(sentStatus);
        post(() -> callback.onSuccess(message));
    }

    /** Keeps an incoming message in the conversation on this device only. */
    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content,
                                      ResultCallback<Message> callback) {
        Message message = insertLocal(type, targetId, senderUserId, Message.MessageDirection.RECEIVE, content);
        message.setReceivedStatus(receivedStatus);
        post(() -> callback.onSuccess(message));
    }

    /** Discussions are not kept by the stand-in server: a new id is handed out. */
    public void createDiscussion(String name, List<String> userIds, final CreateDiscussionCallback callback) {
        if (!isConnected()) {
            fail(callback, ErrorCode.IPC_DISCONNECT);
            return;
        }
        final String id = "discussion-" + UUID.randomUUID();
        post(() -> callback.onSuccess(id));
    }

    public void addMemberToDiscussion(String discussionId, List<String> userIds, final OperationCallback callback) {
        operation(callback);
    }

    public void quitDiscussion(String discussionId, final OperationCallback callback) {
        operation(callback);
    }

    public void addConversationsObserver(ConversationsObserver observer) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void removeConversationsObserver(ConversationsObserver observer) {
        mObservers.remove(observer);
    }

    /** The conversations as last listed (no server call). */
    public List<Conversation> getKeptConversations() {
        return mConversations;
    }

    // ---------------------------------------------------------------- internals

    private interface HttpResult {
        void onResponse(int code, String body);

        void onFailure();
    }

    private boolean isConnected() {
        return mStatus == ConnectionStatusListener.ConnectionStatus.CONNECTED && mToken != null;
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus status) {
        mStatus = status;
        if (mStatusListener != null) {
            mStatusListener.onChanged(status);
        }
    }

    private void operation(final OperationCallback callback) {
        if (!isConnected()) {
            post(() -> callback.onError(ErrorCode.IPC_DISCONNECT));
        } else {
            post(callback::onSuccess);
        }
    }

    private void fail(final ResultCallback<?> callback, final ErrorCode code) {
        if (callback != null) {
            post(() -> callback.onError(code));
        }
    }

    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    private void notifyConversationsChanged() {
        for (ConversationsObserver observer : new ArrayList<>(mObservers)) {
            observer.onConversationsChanged(mConversations);
        }
    }

    /** Runs a call on OkHttp's threads and reports code and body on the main thread. */
    private void call(String path, Map<String, String> params, RequestBody body, final HttpResult result) {
        HttpUrl.Builder url = HttpUrl.parse(mServer + "im/" + path).newBuilder()
                .addQueryParameter("token", mToken);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                url.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(url.build());
        if (body != null) {
            request.post(body);
        }
        mHttp.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(result::onFailure);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String text = response.body() != null ? response.body().string() : "";
                response.close();
                post(() -> result.onResponse(code, text));
            }
        });
    }

    private Map<String, String> conversationParams(Conversation.ConversationType type, String targetId) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type.name());
        params.put("targetId", targetId);
        return params;
    }

    /** The server's last count messages of a conversation, oldest first. */
    private void fetchMessages(final Conversation.ConversationType type, final String targetId, int count,
                               final ResultCallback<List<Message>> callback) {
        if (!isConnected()) {
            fail(callback, ErrorCode.IPC_DISCONNECT);
            return;
        }
        Map<String, String> params = conversationParams(type, targetId);
        params.put("count", String.valueOf(count));
        call("messages", params, null, new HttpResult() {
            @Override
            public void onResponse(int code, String body) {
                List<Message> messages = new ArrayList<>();
                try {
                    if (code / 100 != 2) {
                        throw new JSONException("HTTP " + code);
                    }
                    JSONArray array = new JSONArray(body);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        MessageContent content = decode(item.optString("objectName"), item.optString("content"));
                        if (content == null) {
                            continue;
                        }
                        Message message = Message.obtain(targetId, type, content);
                        int id = item.optInt("messageId");
                        message.setMessageId(id);
                        message.setUId(String.valueOf(id));
                        message.setObjectName(item.optString("objectName"));
                        message.setSenderUserId(item.optString("senderUserId"));
                        message.setSentTime(item.optLong("sentTime"));
                        if (message.getSenderUserId().equals(mUserId)) {
                            message.setMessageDirection(Message.MessageDirection.SEND);
                            message.setSentStatus(Message.SentStatus.SENT);
                        } else {
                            message.setMessageDirection(Message.MessageDirection.RECEIVE);
                            message.setReceivedStatus(new Message.ReceivedStatus(0));
                        }
                        messages.add(message);
                    }
                } catch (JSONException e) {
                    fail(callback, ErrorCode.UNKNOWN);
                    return;
                }
                callback.onSuccess(messages);
            }

            @Override
            public void onFailure() {
                fail(callback, ErrorCode.RC_NET_UNAVAILABLE);
            }
        });
    }

    /**
     * For each unread conversation newer than what was handed out, fetches its unread messages and
     * gives each received one, once, to the receive listener.
     */
    private void handOutNewMessages(List<Conversation> list) {
        for (final Conversation conversation : list) {
            final String key = key(conversation.getConversationType(), conversation.getTargetId());
            Long handled = mHandledUpTo.get(key);
            if (conversation.getUnreadMessageCount() <= 0 || (handled != null && conversation.getSentTime() <= handled)) {
                continue;
            }
            mHandledUpTo.put(key, conversation.getSentTime());
            fetchMessages(conversation.getConversationType(), conversation.getTargetId(), conversation.getUnreadMessageCount(),
                    new ResultCallback<List<Message>>() {
                        @Override
                        public void onSuccess(List<Message> messages) {
                            List<Message> fresh = new ArrayList<>();
                            for (Message message : messages) {
                                if (message.getMessageDirection() == Message.MessageDirection.RECEIVE
                                        && mHandledIds.add(message.getMessageId())) {
                                    fresh.add(message);
                                }
                            }
                            for (int i = 0; i < fresh.size(); i++) {
                                if (mReceiveListener != null) {
                                    mReceiveListener.onReceived(fresh.get(i), fresh.size() - 1 - i);
                                }
                            }
                            if (!fresh.isEmpty()) {
                                notifyConversationsChanged();
                            }
                        }

                        @Override
                        public void onError(ErrorCode errorCode) {
                            mHandledUpTo.remove(key);
                        }
                    });
        }
    }

    private List<Conversation> parseConversations(String body) throws JSONException {
        JSONArray array = new JSONArray(body);
        List<Conversation> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            Conversation.ConversationType type;
            try {
                type = Conversation.ConversationType.valueOf(item.getString("type"));
            } catch (IllegalArgumentException e) {
                continue;
            }
            Conversation conversation = Conversation.obtain(type, item.getString("targetId"));
            conversation.setUnreadMessageCount(item.optInt("unread"));
            conversation.setSentTime(item.optLong("sentTime"));
            conversation.setLatestMessage(decode(item.optString("lastObjectName"), item.optString("lastContent")));
            String key = key(type, conversation.getTargetId());
            Long removed = mRemovedAt.get(key);
            if (removed != null) {
                if (conversation.getSentTime() <= removed) {
                    continue;
                }
                mRemovedAt.remove(key);
            }
            list.add(conversation);
        }
        return list;
    }

    private List<Conversation> filter(List<Conversation> list, Conversation.ConversationType... types) {
        if (types == null || types.length == 0) {
            return list;
        }
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        List<Conversation> result = new ArrayList<>();
        for (Conversation conversation : list) {
            if (wanted.contains(conversation.getConversationType())) {
                result.add(conversation);
            }
        }
        return result;
    }

    private Conversation findConversation(Conversation.ConversationType type, String targetId) {
        for (Conversation conversation : mConversations) {
            if (conversation.getConversationType() == type && conversation.getTargetId().equals(targetId)) {
                return conversation;
            }
        }
        return null;
    }

    /** Rebuilds a content from its object name and JSON through the registered class. */
    private MessageContent decode(String objectName, String json) {
        Class<? extends MessageContent> type = mMessageTypes.get(objectName);
        if (type == null || json == null) {
            return null;
        }
        try {
            return type.getConstructor(byte[].class).newInstance((Object) json.getBytes(UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    private Message insertLocal(Conversation.ConversationType type, String targetId, String senderUserId,
                                Message.MessageDirection direction, MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        message.setObjectName(tag != null ? tag.value() : null);
        message.setSenderUserId(senderUserId);
        message.setMessageDirection(direction);
        message.setSentTime(System.currentTimeMillis());
        message.setUId("local-" + (++mLocalSeq));
        String key = key(type, targetId);
        List<Message> local = mLocalMessages.get(key);
        if (local == null) {
            local = new ArrayList<>();
            mLocalMessages.put(key, local);
        }
        local.add(message);
        return message;
    }

    /** A content whose type is neither stored nor counted (MessageTag.NONE): it only goes to the receive listener. */
    private static boolean isCommand(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag != null && (tag.flag() & MessageTag.ISPERSISTED) == 0;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.name() + ":" + targetId;
    }

    // ---------------------------------------------------------------- callbacks and listeners

    public enum ErrorCode {
        UNKNOWN,
        /** Not connected. */
        IPC_DISCONNECT,
        RC_NET_UNAVAILABLE
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public static abstract class CreateDiscussionCallback extends ResultCallback<String> {
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE("Network is unavailable."),
            CONNECTED("Connect Success."),
            CONNECTING("Connecting"),
            DISCONNECTED("Disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT("Login on the other device, and be kicked offline.");

            private final String message;

            ConnectionStatus(String message) {
                this.message = message;
            }

            public String getMessage() {
                return message;
            }
        }
    }

    public interface OnReceiveMessageListener {
        /**
         * @param left how many messages of the same batch are still to come
         */
        boolean onReceived(Message message, int left);
    }

    /** Told whenever the kept conversation list changes (listed again, read, removed, received). */
    public interface ConversationsObserver {
        void onConversationsChanged(List<Conversation> conversations);
    }
}
