/*
 * Shows a group's settings: its members in a grid, its name, and a button that lets the manager
 * dissolve the group and any other member leave it. The group id comes from the intent. The detail
 * request and every later reply go through the shared handler into onHandleMessage, which sets
 * isCreator via setUi and builds the grid adapter. A name change arrives as a
 * GroupChatNameEventBean event. Member removal goes through the adapter's remove callback and
 * reloads the detail. For the manager, tapping the trailing empty grid cell opens member
 * selection.
 */
package com.garvevik.xiaoyingschedule.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.choosepersons.ChooseMemberForGroupActivity;
import com.garvevik.xiaoyingschedule.choosepersons.GroupChatMemberAdapter;
import com.garvevik.xiaoyingschedule.customview.YesOrNoPopupWindow;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfString;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.main.bean.GroupChatDetailBean;
import com.garvevik.xiaoyingschedule.main.bean.GroupChatNameEventBean;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class GroupChatSetActivity extends BaseNewActivity implements GroupChatMemberAdapter.RemoveMemberListener, AdapterView.OnItemClickListener{

    @BindView(R.id.group_chat_set_gv)
    GridView groupChatSetGv;
    @BindView(R.id.group_chat_set_name_tv)
    TextView groupChatSetNameTv;
    @BindView(R.id.group_chat_set_name_iv)
    ImageView groupChatSetNameIv;
    @BindView(R.id.group_chat_set_btn)
    TextView groupChatSetBtn;
    /**
     * Read from shared preferences in initViews; the empty defaults only hold until then.
     */
    private String token = "";
    private String profileId = "";
    private String groupChatId;
    private GroupChatDetailBean detailBean;
    private GroupChatMemberAdapter memberAdapter;
    /**
     * Stays false until the detail reply arrives, so a button tap before then is treated as a
     * member leaving.
     */
    private boolean isCreator;
    private List<GroupChatDetailBean.GroupChatDetail.MemberListBean> members;

    public static Intent setInTent(Context packageContext, String groupChatId){
        Intent intent = new Intent(packageContext,GroupChatSetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("groupChatId", groupChatId);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int addContentView() {
        return R.layout.activity_group_chat_set;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setSwipeBackEnable(true);
        setTotal();
        // Registration is needed for onSetGroupChatNameEvent to receive name changes.
        setNeedRegisterEventBus(true);
        token = SharedPreferencesUtil.readString("userData_Token");
        profileId = SharedPreferencesUtil.readString("userData_ProfileId");

        // Without a groupChatId extra no detail is requested and the screen stays empty.
        if (getIntent()!=null && getIntent().getExtras()!=null && getIntent().getExtras().containsKey("groupChatId")){
            groupChatId = getIntent().getExtras().getString("groupChatId");
            Api.doGet(null,Api.API_GET_GROUP_CHAT_DETAIL,mHandler,false,Api.apiPathBuild().getGroupChatDetail(token,groupChatId));
        }

        groupChatSetGv.setOnItemClickListener(this);
    }

    private void setTotal() {
        setTitle("群设置");
        setBackImage(R.drawable.back_black);
        mTitleTxt.setTextColor(ContextCompat.getColor(this, R.color._1A1A1A));
        mTotalRl.setBackgroundResource(R.color._ffffff);
        statusBarRl.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.group_chat_set_name_iv, R.id.group_chat_set_name_tv, R.id.group_chat_set_btn})
    public void onViewClicked(View view) {
        YesOrNoPopupWindow popupWindow;
        switch (view.getId()) {
            case R.id.group_chat_set_btn:
                // The same button dissolves or exits, depending on isCreator as set by setUi from
                // the detail reply.
                if (isCreator){
                    popupWindow = new YesOrNoPopupWindow(this,"是否确定解散该群?","确定","取消");
                }else{
                    popupWindow = new YesOrNoPopupWindow(this,"是否确定退出该群?","确定","取消");
                }
                popupWindow.yes.setTextColor(ContextCompat.getColor(this, R.color._fea000));
                popupWindow.no.setTextColor(ContextCompat.getColor(this, R.color._fea000));
                // The popup is copied into an effectively final local so the lambdas can dismiss
                // it.
                YesOrNoPopupWindow finalPopupWindow = popupWindow;
                popupWindow.setYesOnclickListerner(v -> {
                    finalPopupWindow.dismiss();
                    // isCreator is read again when the user confirms, not when the dialog opened.
                    if (isCreator){
                        Api.doGet(GroupChatSetActivity.this,Api.API_GET_GROUP_CHAT_DISMISS,mHandler,false,Api.apiPathBuild().GroupChatDismiss(token,groupChatId));
                    }else{
                        Api.doGet(GroupChatSetActivity.this,Api.API_POST_GROUP_CHAT_EXIT,mHandler,false,Api.apiPathBuild().GroupChatExit(token,groupChatId));
                    }
                });
                popupWindow.setNoOnclickListerner(v -> finalPopupWindow.dismiss());
                popupWindow.show();
                break;
            case R.id.group_chat_set_name_iv:
            case R.id.group_chat_set_name_tv:
                // Renaming is allowed only for the manager and only once a name is shown, and the
                // current name is handed to the rename screen.
                if (isCreator){
                    if (!TextUtils.isEmpty(groupChatSetNameTv.getText())){
                        startActivity(GroupChatSetNameActivity.setInTent(this,groupChatSetNameTv.getText().toString(),groupChatId));
                    }
                }
                break;

        }
    }

    private void setUi() {
        // The manager is identified by comparing the stored profile id with the group's managerId.
        isCreator = profileId.equals(detailBean.getData().getManagerId());
        if (isCreator){
            groupChatSetNameIv.setVisibility(View.VISIBLE);
            groupChatSetBtn.setText("解散");
        }else{
            groupChatSetNameIv.setVisibility(View.GONE);
            groupChatSetBtn.setText("退出");
        }
        groupChatSetNameTv.setText(detailBean.getData().getGroupName());
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_GET_GROUP_CHAT_DETAIL:
                // The cast relies on the handler delivering a GroupChatDetailBean for this request
                // code.
                detailBean = (GroupChatDetailBean) msg.obj;
                members = detailBean.getData().getMemberList();

                // A null group id is treated as a missing group, and the screen closes.
                if (detailBean.getData().getGroupId() == null) {
                    ToastUtil.showToast("群组不存在");
                    finish();
                }else{
                    // For the manager, their own entry moves to the front and an empty member is
                    // appended. That empty entry has no profile id, which is what onItemClick
                    // checks for.
                    if (detailBean.getData().getManagerId().equals(profileId)){
                        // The loop stops at the first match. With members [B, A, C] and manager A,
                        // the order becomes [A, B, C, empty].
                        for (int i=0;i<members.size();i++){
                            if (members.get(i).getProfileId().equals(profileId)){
                                GroupChatDetailBean.GroupChatDetail.MemberListBean bean = members.get(i);
                                members.remove(bean);
                                members.add(0,bean);
                                break;
                            }
                        }
                        members.add(new GroupChatDetailBean.GroupChatDetail.MemberListBean());
                    }

                    setUi();


                    // Beyond ten cells the grid height is fixed at 252 dp, converted to pixels by
                    // the screen density; for example, 756 px at density 3.
                    if (members.size()>10){
                        android.view.ViewGroup.LayoutParams params = groupChatSetGv.getLayoutParams();
                        params.height = (int) (252*MeasureUtil.getDensity(GroupChatSetActivity.this));
                        groupChatSetGv.setLayoutParams(params);
                    }

                    // A new adapter is built for each reply. setNeedRemoveMember enables member
                    // removal only for the manager.
                    memberAdapter = new GroupChatMemberAdapter(members, this);
                    memberAdapter.setNeedRemoveMember(isCreator);
                    memberAdapter.setRemoveMemberListener(this);
                    groupChatSetGv.setAdapter(memberAdapter);
                }
                break;
            case Api.API_GET_GROUP_CHAT_DISMISS:
            case Api.API_POST_GROUP_CHAT_EXIT:
                ApiResultOfString resultOfString = (ApiResultOfString) msg.obj;
                // Code 0 is taken as success, and only then is the local conversation removed and
                // the main screen opened. Other codes do nothing here.
                if (resultOfString.getCode() == 0) {
                    removeCurrentGroupConversation();
                    startActivity(new Intent(this,NewMainActivity.class));
                }
                break;
            case Api.API_POST_GROUP_CHAT_MEMBER_DELETE:
                // After a deletion the detail is requested again, which rebuilds the grid and
                // re-adds the empty cell for the manager.
                Api.doGet(null,Api.API_GET_GROUP_CHAT_DETAIL,mHandler,false, Api.apiPathBuild().getGroupChatDetail(token,groupChatId));
                break;
            default:
                break;
        }
    }


    private void removeCurrentGroupConversation() {

        io.rong.imlib.model.Conversation.ConversationType conversationType = io.rong.imlib.model.Conversation.ConversationType.GROUP;
        // Needs detailBean from an earlier detail reply. The group's conversation is removed from
        // RongIM's conversation list, and both callbacks ignore the outcome.
        String targetId = detailBean.getData().getGroupId();
        io.rong.imkit.RongIM.getInstance().removeConversation(conversationType, targetId, new io.rong.imlib.RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(io.rong.imlib.RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    @Subscribe
    public void onSetGroupChatNameEvent(GroupChatNameEventBean eventBean) {
        groupChatSetNameTv.setText(eventBean.getGroupChatName());
    }




    @Override
    public void remove(List<String> ids) {
        YesOrNoPopupWindow popupWindow = new YesOrNoPopupWindow(this,"是否确定删除?","确定","取消");
        popupWindow.yes.setTextColor(ContextCompat.getColor(this, R.color._fea000));
        popupWindow.no.setTextColor(ContextCompat.getColor(this, R.color._fea000));
        YesOrNoPopupWindow finalPopupWindow = popupWindow;
        popupWindow.setYesOnclickListerner(v -> {
            finalPopupWindow.dismiss();
            // The ids are sent as a JSON array of strings, e.g. ["p1","p2"].
            JsonArray jsonElements = new JsonArray();
            for (String id : ids){
                jsonElements.add(id);
            }
            Api.doPost(GroupChatSetActivity.this,Api.API_POST_GROUP_CHAT_MEMBER_DELETE,mHandler,false,Api.apiPathBuild().GroupChatMemberDelete(token,groupChatId),jsonElements.toString());
        });
        popupWindow.setNoOnclickListerner(v -> finalPopupWindow.dismiss());
        popupWindow.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The appended empty entry has a null profile id, so tapping it collects the non-empty
        // profile ids of the current members and passes them with the group id to member
        // selection.
        if (memberAdapter.getItem(position).getProfileId()==null){
            ArrayList<String> memberIds = new ArrayList<>();
            for (GroupChatDetailBean.GroupChatDetail.MemberListBean member : memberAdapter.getMembers()) {
                if (!TextUtils.isEmpty(member.getProfileId())){
                    memberIds.add(member.getProfileId());
                }
            }
            ChooseMemberForGroupActivity.start(this,memberIds,groupChatId);
        }
    }


}
