/*
 * Runs the second step of a password reset, in which the user enters a new password twice and
 * submits it together with the queue id and verification code passed in through the arguments.
 * initView reads those two values, masks both fields and dims and disables the reset button. Two
 * text watchers show each clear icon only while its field has text, and enable the button only
 * when both fields are non-empty. A click on reset checks the format, then checks that the two
 * entries match, then posts to the reset API. When mHandler delivers Api.API_RESET_PASSWORD,
 * onHandleMessage opens the login screen and finishes three activities.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.login.LoginActivity;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.utils.MyTextUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.Map;

public class ModifyPasswordByCodeNextFragment extends BaseTitleFragment implements View.OnClickListener {

    @BindView(R.id.new_pwd_et)
    EditText newPasswordEt;
    @BindView(R.id.new_password_visible)
    ImageView newVisibleIv;
    @BindView(R.id.confirm_pwd_et)
    EditText confirmPasswordEt;
    @BindView(R.id.confirm_password_visible)
    ImageView confirmVisibleIv;
    @BindView(R.id.reset_password)
    TextView resetPasswordTv;
    @BindView(R.id.new_pwd_clear)
    ImageView newPwdClearImg;
    @BindView(R.id.confirm_pwd_clear)
    ImageView confirmPwdClearImg;

    /**
     * Whether each field currently shows plain text; both start false to match the masked input
     * type set in initView.
     */
    private boolean newVisible = false;
    private boolean confirmVisible = false;
    /**
     * Filled from the arguments in initView and sent as QueueId and ValidateCode in the reset
     * request.
     */
    private String queueId;
    private String newPassword;
    private String confirmPassword;
    private String code;

    /**
     * The bundle keys "QueueId" and "code" must match the keys initView reads back.
     */
    public static ModifyPasswordByCodeNextFragment newInstance(String QueueId, String code) {
        Bundle args = new Bundle();
        args.putString("QueueId", QueueId);
        args.putString("code", code);
        ModifyPasswordByCodeNextFragment fragment = new ModifyPasswordByCodeNextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_password_by_code_next;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        setTitle("设置新密码");
        setBackImage(R.drawable.back_black);
        mTitleTxt.setTextColor(mActivity.getResources().getColor(R.color.tb_black));
        mTotalRl.setBackgroundResource(R.color.color_resume_info_white);
        mTotalRl.setVisibility(View.VISIBLE);
        mMenuBtn.setVisibility(View.GONE);
        setSwipeBackEnable(true);

        newPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // getArguments() returns null unless the fragment was created through newInstance; a
        // missing key yields "" instead of null.
        queueId = getArguments().getString("QueueId", "");
        code = getArguments().getString("code", "");

        // The button starts dimmed and disabled because both fields are empty at this point; only
        // the text watchers turn it on.
        resetPasswordTv.setAlpha(0.5f);
        resetPasswordTv.setEnabled(false);

        initTextWatcher();
    }

    private void initTextWatcher() {
        newPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() <= 0) {
                    newPwdClearImg.setVisibility(View.GONE);
                } else {
                    newPwdClearImg.setVisibility(View.VISIBLE);
                }
                // Both fields are checked, not just s, because either watcher may be the one to
                // fire. For example, new "abc" with an empty confirm field keeps the button
                // disabled. Whitespace-only text counts as non-empty here and is only trimmed in
                // checkPasswordAndReset.
                if (TextUtils.isEmpty(newPasswordEt.getText().toString()) || TextUtils.isEmpty(confirmPasswordEt.getText().toString())) {
                    resetPasswordTv.setAlpha(0.5f);
                    resetPasswordTv.setEnabled(false);
                } else {
                    resetPasswordTv.setAlpha(1f);
                    resetPasswordTv.setEnabled(true);
                }
            }
        });

        confirmPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() <= 0) {
                    confirmPwdClearImg.setVisibility(View.GONE);
                } else {
                    confirmPwdClearImg.setVisibility(View.VISIBLE);
                }
                // Same rule as the other watcher, so the button state does not depend on which
                // field changed last.
                if (TextUtils.isEmpty(newPasswordEt.getText().toString()) || TextUtils.isEmpty(confirmPasswordEt.getText().toString())) {
                    resetPasswordTv.setAlpha(0.5f);
                    resetPasswordTv.setEnabled(false);
                } else {
                    resetPasswordTv.setAlpha(1f);
                    resetPasswordTv.setEnabled(true);
                }
            }
        });

    }

    @Override
    public void initData() {

    }

    /**
     * One handler serves all five views; the binding class routes each of their clicks here, and
     * the switch tells them apart by id.
     */
    @OnClick({R.id.new_password_visible, R.id.reset_password, R.id.new_pwd_clear, R.id.confirm_password_visible, R.id.confirm_pwd_clear})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_password_visible:
                // changeVisible gets the state before the toggle and flips the field to the
                // opposite, then the flag is inverted. For example, false means the field shows
                // plain text and the flag becomes true.
                changeVisible(newVisible, newVisibleIv, newPasswordEt);
                newVisible = !newVisible;
                break;
            case R.id.confirm_password_visible:
                changeVisible(confirmVisible, confirmVisibleIv, confirmPasswordEt);
                confirmVisible = !confirmVisible;
                break;
            case R.id.reset_password:
                checkPasswordAndReset();
                break;
            case R.id.new_pwd_clear:
                // Clearing fires afterTextChanged, which hides this clear icon and disables the
                // reset button.
                newPasswordEt.setText("");
                break;
            case R.id.confirm_pwd_clear:
                confirmPasswordEt.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * visible is the current state: true masks the text again and false reveals it, swapping the
     * icon to match.
     */
    private void changeVisible(boolean visible, ImageView visibleIv, EditText editText) {
        if (visible) {
            visibleIv.setImageResource(R.drawable.bth_hidepassword_n);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            visibleIv.setImageResource(R.drawable.btn_showpassword_n);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        // Puts the cursor at the end after the input type changes. Because the trimmed length is
        // used, trailing spaces stay after the cursor.
        editText.setSelection(editText.getText().toString().trim().length());
    }

    private void checkPasswordAndReset() {
        // Both values are trimmed, so " abc" and "abc" compare as equal and the trimmed form is
        // what gets sent.
        newPassword = newPasswordEt.getText().toString().trim();
        confirmPassword = confirmPasswordEt.getText().toString().trim();
        // The format check runs first, so the mismatch toast appears only once the new password
        // passes it.
        if (!MyTextUtils.checkPasswordFormat(mActivity, newPassword)) {
            ToastUtil.showToast("请输入正确的密码格式");
        } else if (!TextUtils.equals(newPassword, confirmPassword)) {
            ToastUtil.showToast("两次输入密码不一致");
        } else {
            // These keys form the body of the reset request.
            Map<String, String> map = new ArrayMap<>();
            map.put("QueueId", queueId);
            map.put("ValidateCode", code);
            map.put("Password", newPassword);
            // The reply comes back through mHandler, and onHandleMessage reacts to
            // Api.API_RESET_PASSWORD.
            Api.doPost(mActivity, Api.API_RESET_PASSWORD, mHandler, false, Api.apiPathBuild().resetPassword(), map);
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        // The base class handles the message first; this override then acts only on the reset
        // code.
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_RESET_PASSWORD:
                loginWithNewPassword();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the login screen, then finishes the modify-password, account-settings and main
     * activities through AppManager, so the user has to sign in again with the new password.
     */
    private void loginWithNewPassword() {
        ToastUtil.showToast("密码修改成功");
        Intent intent = new Intent(mActivity, LoginActivity.class);
        startActivity(intent);
        AppManager.getInstance().finishActivity(ModifyPasswordActivity.class);
        AppManager.getInstance().finishActivity(AccountSettingActivity.class);
        AppManager.getInstance().finishActivity(NewMainActivity.class);
    }

}
