/*
 * Lets the user rename a group chat: it takes the current name and the group id from the launching
 * intent, edits the name with a live length counter out of 15, and sends it to the server when the
 * menu button is tapped. initViews fills groupChatName and groupChatId, and setNameRequest reads
 * both later. A successful reply arrives in onHandleMessage, which updates RongIM's cached group
 * info, posts a GroupChatNameEventBean with the new name and closes the screen.
 */
package com.garvevik.xiaoyingschedule.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfString;
import com.garvevik.xiaoyingschedule.main.bean.GroupChatNameEventBean;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

public class GroupChatSetNameActivity extends BaseNewActivity {

    @BindView(R.id.group_chat_set_name_et)
    EditText groupChatSetNameEt;
    @BindView(R.id.group_chat_set_name_number)
    TextView groupChatSetNameNumber;
    /**
     * Original name from the intent; setNameRequest uses it to reject an unchanged name, and it
     * stays null when the extras are missing.
     */
    private String groupChatName;
    private String groupChatId;


    /**
     * Builds the launch intent; initViews reads these two extra keys, so their names must match on
     * both sides.
     */
    public static Intent setInTent(Context context, String groupChatName, String groupChatId) {
        Intent intent = new Intent(context, GroupChatSetNameActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("groupChatName", groupChatName);
        bundle.putString("groupChatId", groupChatId);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int addContentView() {
        return R.layout.activity_group_chat_set_name;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Runs before the extras checks, so the title bar is styled even when initViews returns
        // early.
        setTotal();
        // With no extras, or either key missing, the field stays empty and no counter listener is
        // attached.
        if(getIntent() == null || getIntent().getExtras() == null){
            return;
        }
        if(!getIntent().getExtras().containsKey("groupChatName") || !getIntent().getExtras().containsKey("groupChatId")){
            return;
        }

        groupChatName = getIntent().getExtras().getString("groupChatName");
        groupChatId = getIntent().getExtras().getString("groupChatId");
        groupChatSetNameEt.setText(groupChatName);
        // Puts the cursor after the prefilled name.
        groupChatSetNameEt.setSelection(groupChatSetNameEt.length());
        groupChatSetNameNumber.setText(groupChatSetNameEt.getText().length() + "/15");
        groupChatSetNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter example: 9 characters shows "9/15"; 17 characters takes the else branch
                // and shows (15 - 17) = "-2/15".
                if (s.length() <= 15) {
                    groupChatSetNameNumber.setText(s.length() + "/15");
                } else {
                    groupChatSetNameNumber.setText((15 - s.length()) + "/15");
                }
            }
        });
    }

    private void setTotal() {
        setTitle("群名称");
        setBackImage(R.drawable.back_black);
        // The menu button carries the save action, which arrives at onMenuClick.
        setMenuBtn(0,"保存",false);
        mTitleTxt.setTextColor(ContextCompat.getColor(this, R.color._1A1A1A));
        mMenuBtn.setTextColor(ContextCompat.getColor(this, R.color._1A1A1A));
        mTotalRl.setBackgroundResource(R.color._ffffff);
        statusBarRl.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onMenuClick() {
        super.onMenuClick();
        setNameRequest();
    }

    private void setNameRequest() {
        // Checks run in order: empty, longer than 15, then equal to the original name. Only a name
        // passing all three is sent.
        if (TextUtils.isEmpty(groupChatSetNameEt.getText())) {
            ToastUtil.showToast("请输入群名称");
        } else if(groupChatSetNameEt.getText().length()  > 15){
            ToastUtil.showToast("群名称过长");
        } else if(groupChatSetNameEt.getText().toString().equals(groupChatName)){
            ToastUtil.showToast("群名称与原群名称相同");
        }else {
            // Same key name that LoginActivity.saveUserInformation writes the login token under.
            String token = SharedPreferencesUtil.readString("userData_Token");
            // The reply comes back through mHandler to onHandleMessage, tagged with
            // API_GET_GROUP_CHAT_SET_NAME.
            Api.doGet(this, Api.API_GET_GROUP_CHAT_SET_NAME, mHandler, false, Api.apiPathBuild().GroupChatSetName(token, groupChatId, groupChatSetNameEt.getText().toString()));
        }
    }


    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what){
            case Api.API_GET_GROUP_CHAT_SET_NAME:
                ApiResultOfString resultOfString = (ApiResultOfString)msg.obj;
                // Any non-zero code counts as failure and leaves the screen open.
                if(resultOfString.getCode() != 0){
                    ToastUtil.showToast("请求失败");
                    return;
                }
                ToastUtil.showToast("修改成功");
                // Uses the field's current text, which is the name that was sent unless it was
                // edited while the request was pending.
                RongIM.getInstance().refreshGroupInfoCache(new Group(groupChatId, groupChatSetNameEt.getText().toString(), null));
                EventBus.getDefault().post(new GroupChatNameEventBean(groupChatSetNameEt.getText().toString()));
                finish();
                break;
        }
    }
}
