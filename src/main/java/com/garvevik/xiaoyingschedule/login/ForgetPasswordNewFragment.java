/*
 * Runs a password reset in three server calls: send a verification code to the phone number,
 * validate that code to get a queue id, then post the new password with that queue id. Every
 * field's text watcher recomputes the button states: the send-code button needs a phone number,
 * and the confirm button needs all four fields filled. The real checks, phone format and matching
 * passwords, run only when a button is tapped. Each success callback moves onto the UI thread and
 * stops if the fragment is no longer attached; a send-code success starts a 60-second countdown on
 * the send-code button.
 */
package com.garvevik.xiaoyingschedule.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfQueueIdApiModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfString;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.MyCountTimer;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordNewFragment extends BaseTitleFragment {
    private static final String TAG = "ForgetPasswordNewFragment";

    private String account = "";
    private String password = "";
    private String code = "";

    @BindView(R.id.phone_number_edit_text)
    EditText phoneNumberEditText;
    @BindView(R.id.identifying_code_edit_text)
    EditText identifyingCodeEditText;
    @BindView(R.id.offer_identifying_code_text_view)
    TextView offerIdentifyingCodeTextView;
    @BindView(R.id.password_edit_text)
    EditText passwordEditText;
    @BindView(R.id.ensure_password_edit_text)
    EditText ensurePasswordEditText;
    @BindView(R.id.ensure_text_view)
    TextView ensureTextView;

    /**
     * Countdown for the send-code button. It is replaced on every successful send and cancelled in
     * onDestroy.
     */
    MyCountTimer myCountTimer;

    public static ForgetPasswordNewFragment newInstance() {
        Bundle args = new Bundle();
        ForgetPasswordNewFragment fragment = new ForgetPasswordNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forget_password_new;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mTotalRl.setVisibility(View.VISIBLE);
        mActivity.statusBarRl.setVisibility(View.VISIBLE);
        setBackImage(R.drawable.back_black);
        setTitle("忘记密码");
        setSwipeBackEnable(true);

        // The phone watcher also updates the send-code button; the other three watchers update
        // only the confirm button.
        phoneNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                resetVerificationCode(phoneNumberEditText.getText().toString());
                setEnsureButtonState(phoneNumberEditText.getText().toString(), identifyingCodeEditText.getText().toString(), passwordEditText.getText().toString(), ensurePasswordEditText.getText().toString());
            }
        });
        identifyingCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setEnsureButtonState(phoneNumberEditText.getText().toString(), identifyingCodeEditText.getText().toString(), passwordEditText.getText().toString(), ensurePasswordEditText.getText().toString());
            }
        });
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setEnsureButtonState(phoneNumberEditText.getText().toString(), identifyingCodeEditText.getText().toString(), passwordEditText.getText().toString(), ensurePasswordEditText.getText().toString());
            }
        });
        ensurePasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setEnsureButtonState(phoneNumberEditText.getText().toString(), identifyingCodeEditText.getText().toString(), passwordEditText.getText().toString(), ensurePasswordEditText.getText().toString());
            }
        });
    }

    /**
     * Enabled only when all four fields are non-empty, e.g. phone "138...", code "", passwords
     * "a"/"a" gives disabled. Format and password match are not checked here.
     */
    private void setEnsureButtonState(String phoneNumber, String VerificationCode, String password, String repeatPassword) {
        Log.d(TAG, "verCode length:" + VerificationCode.length());
        if (phoneNumber.length() > 0 && VerificationCode.length() > 0 && password.length() > 0 && repeatPassword.length() > 0) {
            ensureTextView.setEnabled(true);
        } else {
            ensureTextView.setEnabled(false);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Any non-empty text enables the button and paints it orange; the phone format is checked only
     * on tap, in apiGetIdentifyingCode.
     */
    private void resetVerificationCode(String phoneNumber) {
        if (phoneNumber.length() > 0) {
            offerIdentifyingCodeTextView.setEnabled(true);
            offerIdentifyingCodeTextView.setTextColor(mActivity.getResources().getColor(R.color._fea000));
        } else {
            offerIdentifyingCodeTextView.setEnabled(false);
            offerIdentifyingCodeTextView.setTextColor(mActivity.getResources().getColor(R.color._808080));
        }
    }


    @OnClick({R.id.offer_identifying_code_text_view, R.id.ensure_text_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.offer_identifying_code_text_view:
                apiGetIdentifyingCode();
                break;
            case R.id.ensure_text_view:
                apiEnsureIdentifyingCode();
                break;
        }
    }

    /**
     * Step two: validates the phone format and that both passwords match after trimming, then
     * posts the account and code. On success it chains to apiResetPassword with the returned queue
     * id.
     */
    private void apiEnsureIdentifyingCode() {
        if (TextUtils.isEmpty(phoneNumberEditText.getText().toString()) || !GlobeData.checkPhoneFormat(phoneNumberEditText.getText().toString())) {
            ToastUtil.showToast("请输入正确的手机格式");
            return;
        }
        if (!passwordEditText.getText().toString().trim().equals(ensurePasswordEditText.getText().toString().trim())) {
            ToastUtil.showToast("两次密码不一致");
            return;
        }
        String url = "https://server.example/api/v2/Account/reset_validatecode";
        String json = "";
        JSONObject jsonObject = new JSONObject();
        // If building the JSON throws, json stays "" and the empty body is still posted.
        try {
            jsonObject.put("Account", phoneNumberEditText.getText().toString().trim());
            jsonObject.put("Code", identifyingCodeEditText.getText().toString().trim());
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttp3Utils.getInstance().doPostByJson(url, json, new ObjectCallBack<ApiResultOfQueueIdApiModel>() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(final ApiResultOfQueueIdApiModel apiResultOfQueueIdApiModel) {
                // The callback may arrive off the main thread. Work that touches views or starts
                // the next request is moved to the UI thread, where it is dropped once the screen is gone.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        // Runs for any parsed reply; the queue id is read from getData() with no
                        // check of the result code.
                        String queueId = apiResultOfQueueIdApiModel.getData().getQueueId();
                        apiResetPassword(queueId);
                    }
                });
            }
        });
    }

    /**
     * Step three: sends the queue id with the code and password as they are in the fields when
     * this runs, untrimmed, unlike the trimmed values used in step two.
     */
    private void apiResetPassword(String queueId) {
        String url = "https://server.example/api/v2/Account/reset_password";
        String json = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("QueueId", queueId);
            jsonObject.put("ValidateCode", identifyingCodeEditText.getText().toString());
            jsonObject.put("Password", passwordEditText.getText().toString());

            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttp3Utils.getInstance().doPostByJson(url, json, new ObjectCallBack<ApiResultOfString>() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(ApiResultOfString apiResultOfString) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        ToastUtil.showToast("重置密码成功");
                        // Leaves the screen after the reset succeeds.
                        onBackClick();
                    }
                });
            }
        });
    }

    /**
     * Cancelling stops the timer from touching the label after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myCountTimer != null) {
            myCountTimer.cancel();
            myCountTimer = null;
        }
    }

    /**
     * Step one: after the same phone-format check used in step two, asks the server to send a
     * code, and on success starts the countdown.
     */
    private void apiGetIdentifyingCode() {
        if (TextUtils.isEmpty(phoneNumberEditText.getText().toString()) || !GlobeData.checkPhoneFormat(phoneNumberEditText.getText().toString())) {
            ToastUtil.showToast("请输入正确的手机格式");
            return;
        }
        String url = "https://server.example/api/v2/Account/reset_sendcode";
        String json = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Account", phoneNumberEditText.getText().toString().trim());
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttp3Utils.getInstance().doPostByJson(url, json, new ObjectCallBack<ApiResultOfString>() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(ApiResultOfString content) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        // Cancels the old countdown before replacing it, so two timers never drive
                        // the same label.
                        if (myCountTimer != null) {
                            myCountTimer.cancel();
                        }
                        // 60000 ms total in 1000 ms ticks, so 60 updates of the label, using the
                        // given string and the two colors.
                        myCountTimer = new MyCountTimer(getContext(), 60000, 1000, offerIdentifyingCodeTextView, R.string.string_repeat_get_inentifying_code, R.color._fea000, R.color._cccccc);
                        myCountTimer.start();
                    }
                });
            }
        });
    }
}
