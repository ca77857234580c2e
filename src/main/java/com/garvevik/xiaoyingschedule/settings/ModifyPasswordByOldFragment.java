/*
 * Lets a signed-in user change their password by typing the old one and the new one twice, sends
 * the change to the server, and goes to the login screen on success. Text watchers on the three
 * fields show or hide each field's clear icon. They also enable the submit button only while all
 * three fields hold text. Clicks on the eye icons, the clear icons, the forgot link and submit all
 * arrive in one onClick switch. Submitting runs checkPassword, which fills the three String
 * fields, then posts the old and new passwords. The reply is handled in onHandleMessage, which
 * shows a toast, opens LoginActivity and finishes the password, account-settings and main
 * activities.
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
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.Map;

/**
 * Needs ModifyPasswordActivity as its host, because onClick casts mActivity to it to read the
 * token.
 */
public class ModifyPasswordByOldFragment extends BaseTitleFragment implements View.OnClickListener {

    @BindView(R.id.old_password_visible)
    ImageView oldVisibleIv;
    @BindView(R.id.new_password_visible)
    ImageView newVisibleIv;
    @BindView(R.id.confirm_password_visible)
    ImageView confirmVisibleIv;

    @BindView(R.id.old_pwd_clear)
    ImageView oldPwdClearImg;
    @BindView(R.id.new_pwd_clear)
    ImageView newPwdClearImg;
    @BindView(R.id.confirm_pwd_clear)
    ImageView confirmPwdClearImg;

    @BindView(R.id.forget_old_pwd)
    TextView forgetOldPwdTv;
    @BindView(R.id.confirm_password)
    TextView commitPassword;

    @BindView(R.id.old_password_et)
    EditText oldPasswordEt;
    @BindView(R.id.new_password_et)
    EditText newPasswordEt;
    @BindView(R.id.confirm_password_et)
    EditText confirmPasswordEt;

    /**
     * Each flag records whether its field currently shows plain text. All start false to match the
     * masked input type set in initView, and onClick flips a flag right after passing its old
     * value to changeVisible.
     */
    private boolean isOldVisible = false;
    private boolean isNewVisible = false;
    private boolean isConfirmVisible = false;
    /**
     * Trimmed copies of the fields, written by checkPassword on each submit attempt and read by
     * onClick to build the request; they stay null until the first attempt.
     */
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;


    public static ModifyPasswordByOldFragment newInstance() {

        Bundle args = new Bundle();

        ModifyPasswordByOldFragment fragment = new ModifyPasswordByOldFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_password_by_old;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        setTitle("修改密码");
        setBackImage(R.drawable.back_black);
        mTitleTxt.setTextColor(mActivity.getResources().getColor(R.color.tb_black));
        mTotalRl.setBackgroundResource(R.color.color_resume_info_white);
        mTotalRl.setVisibility(View.VISIBLE);
        mMenuBtn.setVisibility(View.GONE);
        setSwipeBackEnable(false);
        oldPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Submit starts dimmed and disabled because every field is empty; only the text watchers
        // turn it back on.
        commitPassword.setAlpha(0.5f);
        commitPassword.setEnabled(false);
        initTextWatcher();
    }

    private void initTextWatcher() {
        // The three watchers differ only in the field and clear icon they touch, so a change to
        // the enable rule must be made in all three.
        oldPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while this field has text. Pressing it calls
                // setText(""), which fires this watcher again and hides the icon.
                if (s.toString().length() <= 0) {
                    oldPwdClearImg.setVisibility(View.GONE);
                } else {
                    oldPwdClearImg.setVisibility(View.VISIBLE);
                }
                // Checks all three fields, not just this one, so the button state follows the
                // field that changed last. Only emptiness is tested here: a field holding just
                // spaces counts as filled and is rejected later by the trimmed length check in
                // checkPassword.
                if (!TextUtils.isEmpty(oldPasswordEt.getText().toString()) &&
                        !TextUtils.isEmpty(newPasswordEt.getText().toString()) &&
                        !TextUtils.isEmpty(confirmPasswordEt.getText().toString())) {
                    commitPassword.setAlpha(1.0f);
                    commitPassword.setEnabled(true);
                } else {
                    commitPassword.setAlpha(0.5f);
                    commitPassword.setEnabled(false);
                }
            }
        });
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
                if (!TextUtils.isEmpty(oldPasswordEt.getText().toString()) &&
                        !TextUtils.isEmpty(newPasswordEt.getText().toString()) &&
                        !TextUtils.isEmpty(confirmPasswordEt.getText().toString())) {
                    commitPassword.setAlpha(1.0f);
                    commitPassword.setEnabled(true);
                } else {
                    commitPassword.setAlpha(0.5f);
                    commitPassword.setEnabled(false);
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
                if (!TextUtils.isEmpty(oldPasswordEt.getText().toString()) &&
                        !TextUtils.isEmpty(newPasswordEt.getText().toString()) &&
                        !TextUtils.isEmpty(confirmPasswordEt.getText().toString())) {
                    commitPassword.setAlpha(1.0f);
                    commitPassword.setEnabled(true);
                } else {
                    commitPassword.setAlpha(0.5f);
                    commitPassword.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * One handler serves every clickable view; the binding class routes each of these ids here
     * through a debouncing listener.
     */
    @OnClick({R.id.old_password_visible, R.id.new_password_visible, R.id.confirm_password_visible,
            R.id.forget_old_pwd, R.id.confirm_password, R.id.old_pwd_clear, R.id.new_pwd_clear,
            R.id.confirm_pwd_clear})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.old_password_visible:
                // changeVisible receives the flag before it flips: with isOldVisible false, the
                // field switches to plain text and the flag becomes true.
                changeVisible(isOldVisible, oldVisibleIv, oldPasswordEt);
                isOldVisible = !isOldVisible;
                break;
            case R.id.new_password_visible:
                changeVisible(isNewVisible, newVisibleIv, newPasswordEt);
                isNewVisible = !isNewVisible;
                break;
            case R.id.confirm_password_visible:
                changeVisible(isConfirmVisible, confirmVisibleIv, confirmPasswordEt);
                isConfirmVisible = !isConfirmVisible;
                break;
            case R.id.forget_old_pwd:
                start(ModifyPasswordByCodeFragment.newInstance());
                break;
            case R.id.confirm_password:
                // On failure checkPassword has already shown a toast, so nothing is sent and the
                // form stays as it is.
                if (checkPassword()) {
                    Map<String, String> map = new ArrayMap<String, String>();
                    map.put("OldPassword", oldPassword);
                    map.put("NewPassword", newPassword);
                    // Only the old and new passwords are sent; the confirm value is used only for
                    // the local match. The same API code passed here is the one onHandleMessage
                    // matches on.
                    Api.doPost(mActivity, Api.API_MODIFY_PASSWORD_BY_OLD, mHandler, false, Api.apiPathBuild().modifyPasswordByOld(((ModifyPasswordActivity) mActivity).token), map);
                }
                break;
            case R.id.old_pwd_clear:
                oldPasswordEt.setText("");
                break;
            case R.id.new_pwd_clear:
                newPasswordEt.setText("");
                break;
            case R.id.confirm_pwd_clear:
                confirmPasswordEt.setText("");
                break;
        }
    }

    /**
     * isShow is the state before the toggle. If true, the field is readable, so it is masked again
     * and gets the hide icon; if false, it becomes a visible-password field and gets the show
     * icon.
     */
    private void changeVisible(boolean isShow, ImageView visibleImg, EditText pwdEt) {
        if (isShow) {
            visibleImg.setImageResource(R.drawable.bth_hidepassword_n);
            pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            visibleImg.setImageResource(R.drawable.btn_showpassword_n);
            pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        // Puts the cursor at the end of the trimmed text after the input type changes; with no
        // trailing spaces, that is the end of the field.
        pwdEt.setSelection(pwdEt.getText().toString().trim().length());
    }

    /**
     * Checks the old password, then the new one, then whether they match. It stops at the first
     * failure with a toast and returns true only if every check passes. Values are trimmed first,
     * so "  abc123  " is judged as the 6-character "abc123".
     */
    private boolean checkPassword() {
        boolean tag = false;

        oldPassword = oldPasswordEt.getText().toString().trim();
        newPassword = newPasswordEt.getText().toString().trim();
        confirmPassword = confirmPasswordEt.getText().toString().trim();
        // The old password is only length-checked here (6 to 16 after trimming); whether it is
        // correct is left to the server.
        if (oldPassword.length() < 6 || oldPassword.length() > 16) {
            ToastUtil.showToast("密码输入错误，请重新输入");
        } else if (newPassword.length() < 6 || newPassword.length() > 16 || !checkPasswordFormat(newPassword)) {
            //密码格式错误
            ToastUtil.showToast("请输入正确的密码格式");
        } else if (!TextUtils.equals(newPassword, confirmPassword)) {
            // The comparison happens after trimming, so "abc123" and "abc123 " count as equal.
            ToastUtil.showToast("两次输入密码不一致");
        } else {
            tag = true;
        }

        return tag;
    }

    /**
     * 检测密码的格式是否正确
     *
     * @param pwd
     * @return true：正确，false：错误
     */
    private boolean checkPasswordFormat(String pwd) {
        boolean tag = false;
        // Cannot be reached from checkPassword, which already requires a trimmed length of at
        // least 6 before calling this.
        if (pwd.trim().length() == 0) {
            ToastUtil.showToast(getString(R.string.reset_password010));
        } else {
            char c;
            boolean isDigit = false;    //是否含有数字
            boolean isLetter = false;   //是否含有字母
            // Scans the characters once, marking digits and ASCII letters; any other character
            // ends the check early.
            for (int i = 0; i < pwd.length(); i++) {
                c = pwd.charAt(i);
                if (c >= '0' && c <= '9') {
                    isDigit = true;
                } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                    isLetter = true;
                } else {
                    // The pattern is tested against one character, which can never meet the
                    // 6-to-16 length. So every character that is not an ASCII digit or letter
                    // reaches this toast and returns false; for example "abc12!" stops at "!".
                    String RegEx = "^[0-9A-Za-z]{6,16}$";
                    if (!String.valueOf(c).matches(RegEx)) {
                        ToastUtil.showToast(getString(R.string.reset_password011));
                        return tag;
                    }
                }
            }
            // Both kinds are required: "abcdef" fails the digit check, "123456" fails the letter
            // check, and "abc123" passes.
            if (!isDigit) {
                ToastUtil.showToast(getString(R.string.reset_password008));
            } else if (!isLetter) {
                ToastUtil.showToast(getString(R.string.reset_password009));
            } else {
                tag = true;
            }
        }
        return tag;
    }

    /**
     * Runs the base handling first, then reacts only to the password-change result code.
     */
    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_MODIFY_PASSWORD_BY_OLD:
                loginWithNewPassword();
                break;
        }
    }

    /**
     * Opens the login screen and closes the password, account-settings and main activities through
     * AppManager, so the user is left at login to sign in with the new password.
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
