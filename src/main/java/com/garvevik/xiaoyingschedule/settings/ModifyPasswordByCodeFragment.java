/*
 * First step of resetting a password by verification code. The account is read from the stored
 * mobile, falling back to person_email, and is kept only if checkPhoneFormat accepts it; otherwise
 * it becomes empty. Get-code posts the account, and a successful reply starts a 60-second
 * countdown on that button. Confirm posts the account and code, and the reply's queue id, together
 * with the code, opens ModifyPasswordByCodeNextFragment. Confirm stays enabled only while the code
 * field is non-empty.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfQueueIdApiModel;
import com.garvevik.xiaoyingschedule.utils.MyCountTimer;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.Map;

public class ModifyPasswordByCodeFragment extends BaseTitleFragment implements
        View.OnClickListener, TextWatcher {


    @BindView(R.id.phone)
    TextView phoneTv;

    @BindView(R.id.verification_code_edit)
    EditText codeEt;

    @BindView(R.id.get_verification_code)
    TextView getCodeTv;

    @BindView(R.id.remember_old_pwd)
    TextView rememberPwdTv;

    @BindView(R.id.confirm_code)
    TextView nextTv;

    /**
     * Replaced on each successful send and cancelled in onDestroy.
     */
    private MyCountTimer myCountTimer;
    private String phone;
    /**
     * Captured when validation is sent, and later passed on with the queue id, so it is the sent
     * value, not the field's current text.
     */
    private String code;

    public static ModifyPasswordByCodeFragment newInstance() {
        Bundle args = new Bundle();
        ModifyPasswordByCodeFragment fragment = new ModifyPasswordByCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_password_by_code;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        setTitle("修改密码");
        setBackImage(R.drawable.back_black);
        mTitleTxt.setTextColor(mActivity.getResources().getColor(R.color.tb_black));
        mTotalRl.setBackgroundResource(R.color.color_resume_info_white);
        mTotalRl.setVisibility(View.VISIBLE);
        mMenuBtn.setVisibility(View.GONE);
        setSwipeBackEnable(true);

        phone = SharedPreferencesUtil.readString(getString(R.string.person_mobile));
        if (TextUtils.isEmpty(phone)) {
            phone = SharedPreferencesUtil.readString("person_email");
        }
        // The email fallback also has to pass checkPhoneFormat; if it fails, phone is blanked and
        // phoneTv keeps its layout text.
        if (GlobeData.checkPhoneFormat(phone)) {
            phoneTv.setText(phone);
        } else {
            phone = "";
        }

        codeEt.addTextChangedListener(this);
        // Starts half transparent and disabled because the field is empty; afterTextChanged keeps
        // this in sync.
        nextTv.setAlpha((float) 0.5);
        nextTv.setEnabled(false);
    }

    @Override
    public void initData() {

    }

    @Override
    @OnClick({R.id.get_verification_code, R.id.remember_old_pwd, R.id.confirm_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_verification_code: //获取验证码
                Map<String, String> map = new ArrayMap<>();
                // Sent even when phone was blanked above.
                map.put("Account", phone);
                Api.doPost(mActivity, Api.API_RESET_PASSWORD_SEND_CODE,
                        mHandler, false, Api.apiPathBuild().getResetPasswordCode(), map);
                break;
            case R.id.remember_old_pwd: //记住旧密码
                onBackClick();
                break;
            case R.id.confirm_code: //验证码下一步
                validateCode();
                break;
        }
    }

    private void validateCode() {
        code = codeEt.getText().toString();
        // Still guards the case of an empty code, although the button is normally disabled then.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("请填写验证码");
        } else {
            Map<String, String> map = new ArrayMap<>();
            map.put("Account", phone);
            map.put("Code", code);
            Api.doPost(mActivity, Api.API_RESET_PASSWORD_VALIDATE_CODE,
                    mHandler, false, Api.apiPathBuild().validateResetCode(), map);
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        // The base handler runs first, before this fragment's own cases.
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_RESET_PASSWORD_SEND_CODE:
                // Cancels any running countdown so two timers never drive the same TextView.
                if (myCountTimer != null) {
                    myCountTimer.cancel();
                }
                // 60 * 1000 ms total with 1000 ms ticks gives 60 ticks on getCodeTv.
                myCountTimer = new MyCountTimer(getContext(), 60 * 1000L, 1000L, getCodeTv,
                        R.string.string_repeat_get_inentifying_code, R.color._fea000, R.color._cccccc);
                myCountTimer.start();
                break;
            case Api.API_RESET_PASSWORD_VALIDATE_CODE:
                // The cast assumes msg.obj holds this model whenever what is
                // API_RESET_PASSWORD_VALIDATE_CODE.
                ApiResultOfQueueIdApiModel model = (ApiResultOfQueueIdApiModel) msg.obj;
                start(ModifyPasswordByCodeNextFragment.newInstance(model.getData().getQueueId(), code));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown from ticking against getCodeTv after the fragment is destroyed.
        if (myCountTimer != null) {
            myCountTimer.cancel();
            myCountTimer = null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field instead of s; both hold the same text here.
        if (TextUtils.isEmpty(codeEt.getText().toString())) {
            nextTv.setAlpha((float) 0.5);
            nextTv.setEnabled(false);
        } else {
            nextTv.setAlpha(1);
            nextTv.setEnabled(true);
        }
    }
}
