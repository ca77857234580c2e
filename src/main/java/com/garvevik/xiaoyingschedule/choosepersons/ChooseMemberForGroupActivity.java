/*
 * Uses the shared member picker, with friends and colleagues tabs, either to add people to an
 * existing group chat or to create a new one. When the intent carries a target group id,
 * confirming posts the chosen ids to the add-member endpoint; otherwise a name dialog opens, and
 * its confirm button posts a create-group request. Both requests answer through mHandler into
 * onHandleMessage, which opens the new conversation or closes the screen. The name typed in the
 * dialog is kept in a field so the create reply can label the group.
 */
package com.garvevik.xiaoyingschedule.choosepersons;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfString;
import com.garvevik.xiaoyingschedule.main.bean.GroupChatDetailBean;
import com.garvevik.xiaoyingschedule.message.MyConversationActivity;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.List;

public class ChooseMemberForGroupActivity extends ChooseMemberActivity {
    /**
     * Set from the dialog just before the create request, and read back when its reply arrives.
     */
    private String name = "";
    /**
     * Empty means a new group is created; non-empty means members are added to that group.
     */
    String targetId = "";

    public ChooseMemberForGroupActivity() {

    }

    /**
     * Started without a request code, so the outcome shows as navigation rather than as a returned
     * result.
     */
    public static void start(Context context, ArrayList<String> memberIds, String targetId) {
        Intent intent = new Intent(context, ChooseMemberForGroupActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("memberIds", memberIds);
        bundle.putString("targetId", targetId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // super runs first so the base reads the member extras and builds the pages before
        // targetId is read.
        super.initViews(savedInstanceState);
        if (getIntent() != null && getIntent().getExtras() != null) {
            targetId = getIntent().getExtras().getString("targetId", "");
        }
    }

    @Override
    protected int setStatus() {
        // Preselected ids get 2, the same value as disabled ids, so chooseMemberBack, which counts
        // only 1, leaves them out.
        return 2;
    }

    @Override
    protected boolean onlyChooseColleague() {
        return false;
    }

    @Override
    protected boolean isSingleChoose() {
        return false;
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_POST_CREATE_GROUP_CHAT:
                ApiResultOfString result = (ApiResultOfString) msg.obj;
                // The data holds the new group's id; null leaves the screen open.
                String ConTargetid = result.getData();
                if (result.getData() != null) {
                    // Caches the group name with the messaging SDK, then opens that group
                    // conversation and finishes this screen.
                    RongIM.getInstance().refreshGroupInfoCache(new Group(ConTargetid, name, null));
                    Intent newMessageIntent = MyConversationActivity.setInTent(ChooseMemberForGroupActivity.this, Conversation.ConversationType.GROUP.getName().toLowerCase(), result.getData(), name);
                    startActivity(newMessageIntent);
                    finish();
                }
                break;
            case Api.API_POST_GROUP_CHAT_MEMBER_ADD:
                ApiResultOfString result2 = (ApiResultOfString) msg.obj;
                // Only code 0 closes the picker.
                if (result2.getCode() == 0) {
                    onBackClick();
                }
                break;
        }
    }

    @Override
    public void onClickConfirm(ArrayList<String> callBackMemberIds, ArrayList<GroupChatDetailBean.GroupChatDetail.MemberListBean> members) {
        // An empty selection, or one not yet computed, does nothing.
        if (callBackMemberIds == null || callBackMemberIds.size() == 0) {
            return;
        }
        if (targetId != null && targetId.length() != 0) {
            JsonArray param = new JsonArray();
            for (String profileId : callBackMemberIds) {
                param.add(profileId);
            }
            Api.doPost(ChooseMemberForGroupActivity.this, Api.API_POST_GROUP_CHAT_MEMBER_ADD, mHandler, false, Api.apiPathBuild().GroupChatMemberAdd(getToken(), targetId), param.toString());
        } else {
            ShowCreateGroupPopupWindow(getCurrentFocus(), callBackMemberIds);
        }
    }

    private void ShowCreateGroupPopupWindow(View v, List<String> callBackMemberIds) {
        View contentView = getLayoutInflater().inflate(R.layout.popupwindow_contact_discussion_name, null);
        BasePopupWindow popupWindow = new BasePopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                android.R.style.Animation_Dialog);
        popupWindow.setContentView(contentView);
        final TextView no = (TextView) contentView
                .findViewById(R.id.contact_popupwindow_discussion_name_no);
        final TextView yes = (TextView) contentView
                .findViewById(R.id.contact_popupwindow_discussion_name_yes);
        final ImageView delete = (ImageView) contentView
                .findViewById(R.id.contact_popupwindow_discussion_name_delete);
        final EditText editText = (EditText) contentView
                .findViewById(R.id.contact_popupwindow_discussion_name);

        // The default name counts the picks plus one, with the sum done before the text is
        // appended: 3 picks give 4人群.
        editText.setText(callBackMemberIds.size() + 1 + "人群");
        editText.setSelection(editText.length());
        no.setOnClickListener(view -> {
            popupWindow.dismiss();
        });
        yes.setOnClickListener(view -> {
            List<String> profileIds = new ArrayList<String>();
            profileIds.add(profileId);
            profileIds.addAll(callBackMemberIds);
            JsonArray param = new JsonArray();
            // Only the picked ids are sent, as a JSON array in the body; the group name goes in
            // the path.
            for (String profileId : callBackMemberIds) {
                param.add(profileId);
            }
            // The name is stored before posting so onHandleMessage can use it; an empty name shows
            // a toast and leaves the dialog open.
            name = editText.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast("请填写群名称");
            } else {
                Api.doPost(ChooseMemberForGroupActivity.this, Api.API_POST_CREATE_GROUP_CHAT, mHandler, false, Api.apiPathBuild().createGroupChat(getToken(), name), param.toString());
                popupWindow.dismiss();
            }
        });
        delete.setOnClickListener(view -> {
            editText.setText("");
        });

        // 设置PopupWindow外部区域是否可触摸
        popupWindow.setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Shown centred on the screen.
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        popupWindow.showAsDropDown(v);
    }
}
