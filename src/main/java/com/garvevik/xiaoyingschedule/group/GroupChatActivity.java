/*
 * Shows the current user's group chats in a list and opens a group conversation when a row is
 * tapped. The list is fetched once during view setup. The reply comes back through the shared
 * handler in onHandleMessage, which replaces the list, registers each group's id and name with
 * RongIM and installs a new adapter. The search bar hands the loaded list to
 * GroupChatSearchActivity, and the menu button starts member selection for a new group.
 */
package com.garvevik.xiaoyingschedule.group;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.choosepersons.ChooseMemberForGroupActivity;
import com.garvevik.xiaoyingschedule.main.bean.GroupChatBean;
import com.garvevik.xiaoyingschedule.message.MyConversationActivity;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.List;

public class GroupChatActivity extends BaseNewActivity {

    @BindView(R.id.group_chat_lv)
    ListView groupChatLv;
    @BindView(R.id.custom_search_layout_tv)
    TextView customSearchLayoutTv;
    @BindView(R.id.custom_search_layout_iv)
    ImageView customSearchLayoutIv;
    @BindView(R.id.custom_search_layout_ll)
    LinearLayout customSearchLayoutLl;
    private GroupChatAdapter adapter;
    /**
     * Empty until the request answers, so a search opened earlier receives an empty list.
     */
    private List<GroupChatBean.GroupChat> groupChats = new ArrayList<>();

    @Override
    protected int addContentView() {
        return R.layout.activity_group_chat;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setSwipeBackEnable(true);
        setTotal();
        // The request is asynchronous. Its reply arrives in onHandleMessage under
        // API_GET_GROUP_CHAT_LIST, after the adapter below has already been set on the empty list.
        Api.doGet(GroupChatActivity.this,Api.API_GET_GROUP_CHAT_LIST,mHandler,false, Api.apiPathBuild().getGroupChatList(getToken()));
        adapter = new GroupChatAdapter(GroupChatActivity.this,groupChats);
        groupChatLv.setAdapter(adapter);
        groupChatLv.setOnItemClickListener((parent, view, position, id) -> {
            // The conversation type is passed as the lower-case name of GROUP, the row's group id
            // as the target and its group name as the title.
            startActivity(MyConversationActivity.setInTent(GroupChatActivity.this, Conversation.ConversationType.GROUP.getName().toLowerCase(), adapter.getItem(position).getGroupId(), adapter.getItem(position).getGroupName()));
        });

        customSearchLayoutLl.setOnClickListener(v -> {
            startActivity(GroupChatSearchActivity.setInTent(this,groupChats));
        });
    }

    private void setTotal() {
        setTitle("我的群组");
        mTitleTxt.setTextColor(ContextCompat.getColor(this, R.color._1A1A1A));
        mTotalRl.setBackgroundResource(R.color._ffffff);
        setBackImage(R.drawable.back_black);
        setMenuImage(R.drawable.add_black);
        statusBarRl.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onMenuClick() {
        super.onMenuClick();
        ArrayList<String> ids = new ArrayList<>();
        // The user's own profile id is the only preselected member, and the group id argument is
        // null. GroupChatSetActivity passes an existing group's id in that same slot.
        ids.add(profileId);
        ChooseMemberForGroupActivity.start(this,ids,null);
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what){
            case Api.API_GET_GROUP_CHAT_LIST:
                GroupChatBean chatBean = (GroupChatBean) msg.obj;
                if (chatBean.getData()!=null){
                    // The field is reassigned to the response's list, so later searches see the
                    // loaded groups.
                    groupChats = chatBean.getData();
                    for (GroupChatBean.GroupChat groupChat : groupChats) {
                        RongIM.setGroupInfoProvider((RongIM.GroupInfoProvider) s -> new Group(groupChat.getGroupId(),groupChat.getGroupName(),null),true);
                        // Refreshing the cache updates names already on screen for each group
                        // without waiting for the provider to be asked.
                        RongIM.getInstance().refreshGroupInfoCache(new Group(groupChat.getGroupId(),groupChat.getGroupName(),null));
                    }

                    // A new adapter is needed because the old one still holds the previous list
                    // object.
                    adapter = new GroupChatAdapter(GroupChatActivity.this,groupChats);
                    groupChatLv.setAdapter(adapter);
                }
                break;
            case Api.API_POST_CREATE_GROUP_CHAT:
                ToastUtil.showToast("创建成功");
                break;
            default:
                break;
        }
    }
}
