/*
 * Conversation list fragment that installs itself as Rong's global list-behaviour listener when
 * its view is created and uses its own adapter for the rows. Tapping a conversation opens
 * MyConversationActivity through setInTent and returns true, so the default handling does not run.
 * Portrait taps are consumed with no action, and long presses are left to the library. The inner
 * adapter hides the last divider, rounds avatars, shows a group icon for groups and picks system
 * icons with the same target-id mapping as MyConversationAdapter.
 */
package com.garvevik.xiaoyingschedule.message;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvevik.xiaoyingschedule.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class MyConversationListFragment extends ConversationListFragment implements RongIM.ConversationListBehaviorListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The listener is static and is set on every onCreateView, so the fragment that created
        // its view last receives the callbacks.
        RongIM.setConversationListBehaviorListener(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        return new MyConversationListAdapter(context);
    }

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
        // Returning true marks the tap as handled even though nothing happens, so a portrait tap
        // opens nothing.
        return true;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        // Returning false leaves portrait long presses to the library's default behaviour.
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        // The type name is lower-cased so it matches the comparisons in
        // MyConversationActivity.initViews and onMenuClick.
        context.startActivity(MyConversationActivity.setInTent(context, uiConversation.getConversationType().getName().toString().toLowerCase(),
                uiConversation.getConversationTargetId(),uiConversation.getUIConversationTitle()));
        return true;
    }

    private class MyConversationListAdapter extends ConversationListAdapter{

        public MyConversationListAdapter(Context context) {
            super(context);
        }

        @Override
        protected void bindView(View v, int position, UIConversation data) {
            super.bindView(v, position, data);
            // A null row skips every customisation and keeps only the default binding.
            if(data != null){
                View divider = v.findViewById(R.id.rc_divider);
                //最后一条分割线
                if (getCount() - 1 == position) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }

                AsyncImageView left = (AsyncImageView) v.findViewById(R.id.rc_left);
                left.setCircle(true);
                if(data.getConversationType() == Conversation.ConversationType.GROUP){
                    left.setImageResource(R.drawable.group_chat);
                }else if(data.getConversationType() == Conversation.ConversationType.SYSTEM){
                    // This uses the same target-id codes as MyConversationAdapter; codes 1 and 6
                    // and unmatched ids keep the default avatar.
                    int systemType = -1;
                    String conversationTargetId = data.getConversationTargetId();
                    switch (conversationTargetId){
                        case "公告":
                            systemType = 0;
                            break;
                        case "小赢助手":
                            systemType = 1;
                            break;
                        case "提醒":
                            systemType = 2;
                            break;
                        case "新同事":
                            systemType = 3;
                            break;
                        case "未读事项":
                            systemType = 4;
                            break;
                        case "未完成事项":
                            systemType = 5;
                            break;
                        case "下属事项":
                            systemType = 6;
                            break;
                    }
                    switch (systemType){
                        case 0:
                            left.setImageResource(R.drawable.message_fang_gonggao);
                            break;
                        case 2:
                            left.setImageResource(R.drawable.rong_remind);
                            break;
                        case 3:
                            left.setImageResource(R.drawable.colleague);
                            break;
                        case 4:
                            left.setImageResource(R.drawable.icon_unread);
                            break;
                        case 5:
                            left.setImageResource(R.drawable.icon_unfinished);
                            break;
                    }
                }

            }

        }
    }
}
