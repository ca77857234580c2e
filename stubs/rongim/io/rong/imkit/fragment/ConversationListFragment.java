// Stand-in for RongCloud IMKit 2.x (not served by any registry): minimal replacement written from the app's calls.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's conversations of the types named in the rong://.../conversationlist URI (all
 * types when it names none). It lists them from the server when resumed and on pull-down, and
 * redraws whenever the client's conversations change. Clicks go to the behaviour listener
 * registered with RongIM.
 */
public class ConversationListFragment extends Fragment {
    private Uri mUri;
    private ConversationListAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;

    private final RongIMClient.ConversationsObserver mObserver = this::show;

    public void setUri(Uri uri) {
        mUri = uri;
        if (mAdapter != null) {
            show(RongIMClient.getInstance().getKeptConversations());
        }
    }

    /** The adapter drawing the rows; subclasses return their own. */
    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = getActivity();
        mRefreshLayout = new SwipeRefreshLayout(context);
        ListView listView = new ListView(context);
        mRefreshLayout.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRefreshLayout.setOnRefreshListener(this::refresh);

        mAdapter = onResolveAdapter(context);
        mAdapter.setOnPortraitItemClick(new ConversationListAdapter.OnPortraitItemClick() {
            @Override
            public void onPortraitItemClick(View v, UIConversation data) {
                RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
                if (listener != null) {
                    listener.onConversationPortraitClick(getActivity(), data.getConversationType(), data.getConversationTargetId());
                }
            }

            @Override
            public boolean onPortraitItemLongClick(View v, UIConversation data) {
                RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
                return listener != null && listener.onConversationPortraitLongClick(getActivity(), data.getConversationType(), data.getConversationTargetId());
            }
        });
        listView.setAdapter(mAdapter);
        listView.setDivider(null);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
            if (listener != null) {
                listener.onConversationClick(getActivity(), view, mAdapter.getItem(position));
            }
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
            return listener != null && listener.onConversationLongClick(getActivity(), view, mAdapter.getItem(position));
        });
        show(RongIMClient.getInstance().getKeptConversations());
        return mRefreshLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().addConversationsObserver(mObserver);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIMClient.getInstance().removeConversationsObserver(mObserver);
    }

    /** Lists the conversations from the server; the observer redraws them. */
    private void refresh() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void show(List<Conversation> conversations) {
        if (mAdapter == null) {
            return;
        }
        List<Conversation.ConversationType> types = new ArrayList<>();
        if (mUri != null) {
            for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                // Only the presence of a type's query parameter counts here; IMKit also reads its
                // value, where true folds that type's conversations into one aggregated row.
                if (mUri.getQueryParameter(type.getName()) != null) {
                    types.add(type);
                }
            }
        }
        List<UIConversation> rows = new ArrayList<>();
        for (Conversation conversation : conversations) {
            if (types.isEmpty() || types.contains(conversation.getConversationType())) {
                rows.add(UIConversation.obtain(conversation));
            }
        }
        mAdapter.clear();
        mAdapter.addCollection(rows);
        mAdapter.notifyDataSetChanged();
    }
}
