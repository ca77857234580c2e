// Stand-in for RongCloud IMKit 2.x (not served by any registry): minimal replacement written from the app's calls.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

/**
 * One conversation, named by a rong://<pkg>/conversation/<type>?targetId=.. URI: the latest
 * messages (oldest at the top) and an input bar (rc_extension) that sends text messages through
 * RongIM. Opening it marks the conversation read; it reloads when resumed, on pull-down and when
 * the conversation gets a newer message.
 */
public class ConversationFragment extends Fragment {
    private static final int MESSAGE_COUNT = 50;

    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private MessageListAdapter mAdapter;
    private ListView mListView;
    private SwipeRefreshLayout mRefreshLayout;
    /** sentTime of the newest message shown. */
    private long mShownUpTo;

    private final RongIMClient.ConversationsObserver mObserver = conversations -> {
        for (Conversation conversation : conversations) {
            if (conversation.getConversationType() == mConversationType && conversation.getTargetId().equals(mTargetId)
                    && conversation.getSentTime() > mShownUpTo) {
                loadMessages();
            }
        }
    };

    public void setUri(Uri uri) {
        String type = uri.getLastPathSegment();
        for (Conversation.ConversationType conversationType : Conversation.ConversationType.values()) {
            if (conversationType.getName().equals(type)) {
                mConversationType = conversationType;
            }
        }
        mTargetId = uri.getQueryParameter("targetId");
        if (mAdapter != null) {
            loadMessages();
        }
    }

    /** The adapter drawing the messages; subclasses return their own. */
    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    public MessageListAdapter getMessageAdapter() {
        return mAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        mRefreshLayout = new SwipeRefreshLayout(context);
        mListView = new ListView(context);
        mListView.setDivider(null);
        mListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        mRefreshLayout.addView(mListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Pull-down here reloads the same latest MESSAGE_COUNT messages, unlike IMKit, where
        // pulling down fetches older history above what is shown.
        mRefreshLayout.setOnRefreshListener(this::loadMessages);
        root.addView(mRefreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // This input bar only sends plain text; IMKit's rc_extension is a full input panel with
        // voice, emoji and plugin inputs.
        LinearLayout extension = new LinearLayout(context);
        extension.setId(context.getResources().getIdentifier("rc_extension", "id", context.getPackageName()));
        extension.setOrientation(LinearLayout.HORIZONTAL);
        final EditText input = new EditText(context);
        input.setHint("请输入消息");
        extension.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (!TextUtils.isEmpty(text.trim()) && mTargetId != null) {
                input.setText("");
                sendText(text);
            }
        });
        extension.addView(send);
        root.addView(extension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mAdapter = onResolveAdapter(context);
        mListView.setAdapter(mAdapter);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().addConversationsObserver(mObserver);
        loadMessages();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIMClient.getInstance().removeConversationsObserver(mObserver);
    }

    private void sendText(String text) {
        final UIMessage message = UIMessage.obtain(Message.obtain(mTargetId, mConversationType, TextMessage.obtain(text)));
        message.setSenderUserId(RongIMClient.getInstance().getCurrentUserId());
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setSentTime(System.currentTimeMillis());
        mAdapter.add(message);
        mAdapter.notifyDataSetChanged();
        RongIM.getInstance().sendMessage(message, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message sent) {
                mShownUpTo = Math.max(mShownUpTo, sent.getSentTime());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /** Shows the latest messages and marks the conversation read. */
    private void loadMessages() {
        if (mConversationType == null || mTargetId == null || mAdapter == null) {
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(false);
            }
            return;
        }
        RongIMClient.getInstance().getLatestMessages(mConversationType, mTargetId, MESSAGE_COUNT, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                mRefreshLayout.setRefreshing(false);
                mAdapter.clear();
                for (int i = messages.size() - 1; i >= 0; i--) {
                    Message message = messages.get(i);
                    mAdapter.add(UIMessage.obtain(message));
                    mShownUpTo = Math.max(mShownUpTo, message.getSentTime());
                }
                mAdapter.notifyDataSetChanged();
                mListView.setSelection(mAdapter.getCount() - 1);
                RongIMClient.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId, null);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }
}
