/*
 * Filters the group chats passed in through the intent by name as the user types, and opens the
 * chosen group's conversation. onChangeText rebuilds the match list in place. The adapter holds
 * that same list object, so notifyDataSetChanged is enough to show the new results.
 */
package com.garvevik.xiaoyingschedule.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.garvevik.xiaoyingschedule.main.bean.GroupChatBean;
import com.garvevik.xiaoyingschedule.main.fragment.BaseSearchActivity;
import com.garvevik.xiaoyingschedule.message.MyConversationActivity;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class GroupChatSearchActivity extends BaseSearchActivity {


    private List<GroupChatBean.GroupChat> groupChats = new ArrayList<>();
    private List<GroupChatBean.GroupChat> searchGroupChats = new ArrayList<>();


    private GroupChatAdapter adapter;

    public static Intent setInTent(Context packageContext,List<GroupChatBean.GroupChat> groupChats){
        Intent intent = new Intent(packageContext,GroupChatSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("groupChats", (ArrayList<? extends Parcelable>) groupChats);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (getIntent()!=null && getIntent().getExtras()!=null){
            // Without extras the list stays empty, and every search finds nothing.
            groupChats = getIntent().getExtras().getParcelableArrayList("groupChats");
        }
        adapter = new GroupChatAdapter(GroupChatSearchActivity.this,searchGroupChats);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener((parent, view, position, id) -> {
            startActivity(MyConversationActivity.setInTent(GroupChatSearchActivity.this, Conversation.ConversationType.GROUP.getName().toLowerCase(), adapter.getItem(position).getGroupId(), adapter.getItem(position).getGroupName()));
        });
    }

    @Override
    protected void onChangeText(String s) {
        searchTypeTv.setVisibility(View.GONE);
        // The list is cleared rather than replaced because the adapter keeps a reference to this
        // exact object.
        searchGroupChats.clear();
        // Empty text leaves the results empty and shows the search type hint instead of the
        // no-content state.
        if (s.length()!=0){
            for (GroupChatBean.GroupChat groupChat : groupChats) {
                // Matching is a case-sensitive substring test. For groups "Team A" and "team b",
                // typing "Team" keeps only the first.
                if (groupChat.getGroupName().contains(s)){
                    searchGroupChats.add(groupChat);
                }
            }

            if (searchGroupChats.size()==0){
                setNoContentVisible(View.VISIBLE);
            }else{
                setNoContentVisible(View.GONE);
            }
        }else {
            searchTypeTv.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();

    }
}
