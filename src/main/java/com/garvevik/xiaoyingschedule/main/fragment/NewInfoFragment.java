/*
 * Runs the messages tab: it points an embedded conversation list at the current profile, registers
 * itself with RongIM to supply user and group details and to receive messages, and requests the
 * group chat list. That list comes back through onHandleMessage, is kept in groupChats and pushed
 * into RongIM's group cache, and getGroupInfo answers later lookups from the same list.
 * getUserInfo resolves ids against the hosting NewMainActivity's persons and friends lists, with
 * the current user's nick and face URL read from shared preferences. Incoming custom messages are
 * routed by object name on the UI thread to show task dialogs, remove conversations, refetch
 * groups or repost their content on EventBus.
 */
package com.garvevik.xiaoyingschedule.main.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.customview.CustomTipDialog;
import com.garvevik.xiaoyingschedule.entity.CompanyAllTree;
import com.garvevik.xiaoyingschedule.entity.FriendApiModel;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.main.bean.GroupChatBean;
import com.garvevik.xiaoyingschedule.message.MyConversationListFragment;
import com.garvevik.xiaoyingschedule.rongmsg.ApplyContent;
import com.garvevik.xiaoyingschedule.rongmsg.EventGTDSysMsgContent;
import com.garvevik.xiaoyingschedule.rongmsg.GTDSysMsgType;
import com.garvevik.xiaoyingschedule.rongmsg.RemindContent;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;
import com.garvevik.xiaoyingschedule.worktask.activity.TaskDetailActivity;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class NewInfoFragment extends BaseTitleFragment
        implements RongIM.UserInfoProvider, RongIM.GroupInfoProvider, RongIMClient.OnReceiveMessageListener {
    /**
     * Empty until the first group-list response arrives, and replaced whole by each later one;
     * until then getGroupInfo returns null for every id.
     */
    private List<GroupChatBean.GroupChat> groupChats = new ArrayList<>();
    /**
     * Holds the most recently shown task dialog so onDestroy can dismiss it; each new remind
     * message overwrites it, so only the latest one is reachable here.
     */
    private CustomTipDialog dialog;

    /**
     * Cached from shared preferences in onCreateView; getUserInfo reads the stored value again
     * whenever the cached value is empty.
     */
    private String nick;
    private String faceUrl;

    public static NewInfoFragment newInstance() {
        Bundle args = new Bundle();
        NewInfoFragment fragment = new NewInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = super.onCreateView(inflater, container, savedInstanceState);
        // Looked up in the child fragment manager, so it must exist once super.onCreateView has
        // returned; a null result would throw at setUri.
        MyConversationListFragment listFragment = (MyConversationListFragment) getChildFragmentManager().findFragmentById(R.id.conversationlist);
        // Each of the four conversation types gets the value "false"; by the RongIM
        // conversation-list URI convention, this lists that type's conversations one by one
        // instead of folding them into one aggregate entry.
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter("targetId", mActivity.getProfileId())
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                .build();
        listFragment.setUri(uri);
        // The response is delivered to mHandler under API_GET_GROUP_CHAT_LIST and is handled in
        // onHandleMessage.
        Api.doGet(null, Api.API_GET_GROUP_CHAT_LIST, mHandler, false, Api.apiPathBuild().getGroupChatList(getToken()));

        // The true flag lets RongIM keep its own cache of what getUserInfo and getGroupInfo
        // return. Both providers are registered before the group list has arrived, so early group
        // lookups find groupChats empty.
        RongIM.setUserInfoProvider(this, true);
        RongIM.setGroupInfoProvider(this, true);
        RongIM.setOnReceiveMessageListener(this);

        // Read after the providers are registered, so both fields are still unset until this line
        // runs.
        faceUrl = getFaceUrl();
        nick = getNick();

        return view;
    }

    private String getNick() {
        return SharedPreferencesUtil.readString("person_nick");
    }

    private String getFaceUrl() {
        return SharedPreferencesUtil.readString("userData_FaceUrl");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_new_info;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // The back button is hidden and the menu button is shown with the add icon; clicking it
        // goes to onMenuClick.
        setTitle("消息");
        mTitleTxt.setTextColor(mActivity.getResources().getColor(R.color.tb_black));
        mTotalRl.setBackgroundResource(R.color.color_resume_info_white);
        mBackRl.setVisibility(View.GONE);
        mMenuRl.setVisibility(View.VISIBLE);
        mTotalRl.setVisibility(View.VISIBLE);
        setMenuImage(R.drawable.add_black);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the tab becomes visible again, not when it is hidden. It shows the
        // activity's status bar row, which ScheduleFragment hides, and calls
        // GlobeData.connectRongCloudIO again.
        if (!hidden) {
            mActivity.statusBarRl.setVisibility(View.VISIBLE);
            GlobeData.connectRongCloudIO(mContext);
        }
    }

    @Override
    protected void onMenuClick() {
        super.onMenuClick();
        // The main menu is shown only when the host is NewMainActivity; under any other host the
        // click does nothing beyond the base handling.
        if (mActivity instanceof NewMainActivity) {
            ((NewMainActivity) mActivity).showMainMenu(mMenuRl);
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_GET_GROUP_CHAT_LIST:
                GroupChatBean chatBean = (GroupChatBean) msg.obj;
                // A null data list leaves the previous groupChats in place. With two groups
                // returned, groupChats is replaced and refreshGroupInfoCache runs twice, each time
                // with a null portrait, as in getGroupInfo.
                if (chatBean.getData() != null) {
                    groupChats = chatBean.getData();
                    for (GroupChatBean.GroupChat groupChat : groupChats) {
                        RongIM.getInstance().refreshGroupInfoCache(new Group(groupChat.getGroupId(), groupChat.getGroupName(), null));
                    }
                }
                break;
        }
    }

    private void insertConversation(final List<io.rong.imlib.model.Message> messages) {
        for (int i = 0; i < messages.size(); i++) {
            io.rong.imlib.model.Message message = messages.get(i);
            if (!notInsertConversationList(message)) {
                if (message.getMessageDirection() == io.rong.imlib.model.Message.MessageDirection.SEND) {
                    RongIM.getInstance().insertOutgoingMessage(message.getConversationType(), message.getTargetId(), message.getSentStatus(), message.getContent(), new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
                        @Override
                        public void onSuccess(io.rong.imlib.model.Message message) {

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                } else {
                    RongIM.getInstance().insertIncomingMessage(message.getConversationType(), message.getTargetId(), message.getSenderUserId(), message.getReceivedStatus(), message.getContent(), new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
                        @Override
                        public void onSuccess(io.rong.imlib.model.Message message) {

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
            }
        }
    }

    private boolean notInsertConversationList(final io.rong.imlib.model.Message message) {
        final boolean[] isNot = {false};
        RongIM.getInstance().getLatestMessages(message.getConversationType(), message.getTargetId(), 1, new RongIMClient.ResultCallback<List<io.rong.imlib.model.Message>>() {
            @Override
            public void onSuccess(List<io.rong.imlib.model.Message> messages) {
                if (messages != null && messages.size() == 1) {
                    System.out.println("UID:" + messages.get(0).getUId() + "," + message.getUId());
                    if (messages.get(0).getUId().equals(message.getUId())) {
                        isNot[0] = true;
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
        return isNot[0];
    }

    /**
     * Searches in two passes, colleagues first and then friends, and returns the first match. A
     * colleague whose id equals the current profile id is skipped in the first pass, so the
     * current user can only be resolved through the friends list. An id found in neither list
     * returns null.
     */
    @Override
    public UserInfo getUserInfo(String s) {
        System.out.println("getUserInfo:" + s);
        for (CompanyAllTree.CompanyTree person : ((NewMainActivity) mActivity).persons) {
            if (s.equals(person.getItemId())) {
                if (!s.equals(mActivity.getProfileId())) {
                    String name = person.getName();
                    // The avatar URI is a fixed image host prefix followed by
                    // FormatImageUrlUtil.formatIntentImages of the stored head URL with argument
                    // 2; the same pattern is used for every branch below.
                    String FaceUrl = "http://img.app-cdn.example/" + FormatImageUrlUtil.formatIntentImages(person.getHeadUrl(), 2);
                    return new UserInfo(person.getItemId(), name, Uri.parse(FaceUrl));
                }
            }
        }

        for (FriendApiModel.Friend friend : ((NewMainActivity) mActivity).friends) {
            if (s.equals(friend.getProfileId())) {
                if (s.equals(mActivity.getProfileId())) {
                    // An empty cached nick or face URL is read again from preferences, so a value
                    // saved after onCreateView is still picked up here.
                    if (nick.isEmpty())
                        nick = getNick();
                    if (faceUrl.isEmpty())
                        faceUrl = getFaceUrl();

                    String FaceUrl = "http://img.app-cdn.example/" + FormatImageUrlUtil.formatIntentImages(faceUrl, 2);
                    return new UserInfo(friend.getProfileId(), nick, Uri.parse(FaceUrl));
                } else {
                    String name;
                    String FaceUrl;
                    // Relation type 3 takes the plain name and the second face URL. Any other type
                    // prefers the remark name and falls back to the nick when the remark is empty:
                    // remark "" with nick "x" gives "x".
                    if (friend.getRelationType() == 3) {
                        name = friend.getName();
                        FaceUrl = "http://img.app-cdn.example/" + FormatImageUrlUtil.formatIntentImages(friend.getFaceUrl2(), 2);
                    } else {
                        name = friend.getRemarkName().isEmpty() ? friend.getNick() : friend.getRemarkName();
                        FaceUrl = "http://img.app-cdn.example/" + FormatImageUrlUtil.formatIntentImages(friend.getFaceUrl(), 2);
                    }

                    return new UserInfo(friend.getProfileId(), name, Uri.parse(FaceUrl));
                }
            }
        }
        return null;
    }

    @Override
    public Group getGroupInfo(String s) {
        System.out.println("getGroupInfo:" + s);
        // Linear search by group id, where the first match wins. The returned group has a null
        // portrait, the same as the cache entries written in onHandleMessage.
        for (GroupChatBean.GroupChat groupChat : groupChats) {
            if (s.equals(groupChat.getGroupId())) {
                return new Group(groupChat.getGroupId(), groupChat.getGroupName(), null);
            }
        }
        return null;
    }

    @Override
    public boolean onReceived(final io.rong.imlib.model.Message message, int i) {
        System.out.println("onReceived:" + message.getConversationType() + "," + message.getObjectName() + "," + message.getSenderUserId() + "," + message.getTargetId() + "," + message.getMessageDirection() + "," + new String(message.getContent().encode()));
        // Routing runs on the UI thread because postTaskMsg builds and shows dialogs. Object names
        // other than the three listed are ignored here.
        mActivity.runOnUiThread(() -> {
            if (message.getObjectName().equals("GTD:SysMsg")) {
                postSysMsg(message);
            } else if (message.getObjectName().equals("GTD:RemindMsg")) {
                postTaskMsg(message);
            } else if (message.getObjectName().equals("GTD:ApplyMsg")) {
                postApplyMsg(message);
            }
        });
        return false;
    }

    private void postTaskMsg(io.rong.imlib.model.Message message) {
        RemindContent remindContent = (RemindContent) message.getContent();
        // The dialog is attached to whichever activity AppManager reports as current, so it
        // appears over the screen the user is on. With no current activity, nothing is shown.
        Activity activity = AppManager.getInstance().currentActivity();
        if (activity != null) {
            System.out.println("remindContent.getSysType():" + remindContent.getSysType());
            // Type 1 shows a two-button new-task dialog and type 3 shows a single-button notice;
            // any other type shows nothing.
            switch (remindContent.getSysType()) {
                case 1: //新任务
                    dialog = new CustomTipDialog(activity, "", "稍后查看", "立即查看");
                    // The lambdas capture this local copy, so a later message that reassigns the
                    // dialog field cannot make these buttons dismiss a different dialog.
                    final CustomTipDialog taskDialog = dialog;
                    dialog.setNewTitle("您有新的任务，请注意查看!", "任务名称：", remindContent.getName());
                    dialog.setLeftClickListener(v -> {
                        if (taskDialog != null) {
                            taskDialog.dismiss();
                        }
                    });
                    dialog.setRightClickListener(v -> {
                        taskDialog.dismiss();
                        // The detail screen is started from mActivity with the task id from the
                        // message, not from the activity the dialog sits on.
                        TaskDetailActivity.start(mActivity, remindContent.getId(), 515);
                    });
                    dialog.show();
                    break;
                case 3: //转交
                    dialog = new CustomTipDialog(activity, "", "", "");
                    final CustomTipDialog transferDialog = dialog;
                    // The task name is placed inside quotation marks in the second title part, and
                    // the third part is left empty.
                    dialog.setNewTitle("您的任务", "“" + remindContent.getName() + "”已转交", "");
                    dialog.setNewButton("知道了");
                    dialog.setSingleClickListener(v -> {
                        if (transferDialog != null) {
                            transferDialog.dismiss();
                        }
                    });
                    dialog.show();
                    break;
            }
        }
    }

    private void postSysMsg(io.rong.imlib.model.Message message) {
        EventGTDSysMsgContent msg = (EventGTDSysMsgContent) message.getContent();
        // optId is the target id for the conversation removals below and must be non-empty for the
        // EventBus post at the end.
        int type = msg.getSysType();
        String id = msg.getOptId();
        System.out.println("onReceived:type" + type + "," + id + "," + message.getTargetId() + "," + message.getSenderUserId());
        switch (type) {
            // Removes the private conversation whose target is optId; the callback ignores both
            // success and error.
            case GTDSysMsgType.TYPE_FRIEND_DELETE: //删除私聊界面
                RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, id, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
                break;
            case GTDSysMsgType.TYPE_GROUP_JOIN_1:
            case GTDSysMsgType.TYPE_GROUP_JOIN_2: //刷新群聊列表
                // Requests the group list again; the new list replaces groupChats and refreshes
                // RongIM's group cache through onHandleMessage.
                Api.doGet(null, Api.API_GET_GROUP_CHAT_LIST, mHandler, false, Api.apiPathBuild().getGroupChatList(getToken()));
                break;
            case GTDSysMsgType.TYPE_GROUP_BE_DISSOLVED:
            // Both dissolution and removal from a group drop the group conversation whose target
            // is optId.
            case GTDSysMsgType.TYPE_GROUP_BE_OUT: //删除群聊界面
                RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, id, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
                break;
        }
        // Runs for every system message type, including types the switch does not handle. Type -1
        // or an empty optId skips the post; for example, type 5 with optId "g1" is posted.
        if (type != -1 && id.length() > 0)
            EventBus.getDefault().post(msg);
    }

    private void postApplyMsg(io.rong.imlib.model.Message message) {
        ApplyContent msg = (ApplyContent) message.getContent();
        // The apply content is reposted unchanged to any EventBus subscribers; nothing else is
        // done with it here.
        EventBus.getDefault().post(msg);
    }

    @Override
    public void onDestroy() {
        // The task dialog belongs to another activity, not to this fragment, so without this it
        // would stay on screen after the fragment is gone.
        super.onDestroy();
        if (dialog != null)
            dialog.dismiss();
    }
}
