package com.garvevik.xiaoyingschedule.message;

import android.content.Context;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.adapter.MessageListAdapter;

/**
 * Chat screen fragment of MyConversationActivity: the SDK's conversation view, with the app's
 * own message adapter (round avatars, system-channel avatars).
 */
public class MyConversationFragment extends ConversationFragment {

    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        return new MyConversationAdapter(context);
    }
}
