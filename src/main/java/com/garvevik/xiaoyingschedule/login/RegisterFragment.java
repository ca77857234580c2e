/*
 * Drives phone-number account registration for LoginActivity: the user enters a phone number,
 * verification code, password and confirmation, agrees to the service contract, and the fragment
 * then chains HTTP calls. A SendRegCode request starts a 60-second resend countdown. Confirming
 * runs local validation, then VerificatRegCode returns a QueueId, GoRegWithCode creates the
 * account with it, and a password login fetches session data. The account, password and device id
 * fields are filled before the chain starts and read by each later request. Each success posts
 * back to the UI thread, and the login result is saved through the host activity before
 * NewMainActivity opens.
 */
package com.garvevik.xiaoyingschedule.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfAccountLoginV2;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfQueueIdApiModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfString;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.settings.SetServiceAgreementFragment;
import com.garvevik.xiaoyingschedule.utils.MyCountTimer;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration screen whose register button stays disabled until every field is filled and the
 * contract box is checked.
 */
public class RegisterFragment extends BaseTitleFragment implements View.OnClickListener {

    @BindView(R.id.confirm_register)
    TextView confirmRegisterBtn;

    @BindView(R.id.jallarix_contract)
    TextView jallarixContact;

    @BindView(R.id.submit_readContract)
    CheckBox contractCheckBox;

    @BindView(R.id.password_edit)
    EditText passwordEditText;

    @BindView(R.id.confirm_password_edit)
    EditText confirmPasswordEditText;

    @BindView(R.id.phone_edit)
    EditText phoneEditText;

    @BindView(R.id.verification_code_edit)
    EditText verificationCodeEditText;

    @BindView(R.id.send_verification_code)
    TextView sendVerificationCode;

    /**
     * Resend countdown shown on the send-code button; replaced on each successful code request and
     * cancelled in onDestroy.
     */
    private MyCountTimer myCountTimer;

    /**
     * Host activity, cast once in initView; used as network client context, for UI-thread posting,
     * for saving login data and for finishing.
     */
    private LoginActivity Act;

    /**
     * Device id read in initData, sent as IMEI on the code and register requests and as iemi on
     * login; stays empty if nothing was stored.
     */
    private String uuid = "";

    /**
     * Trimmed phone and password captured only when registration is confirmed; every later request
     * in the chain reads these rather than the live fields.
     */
    private String account = "";

    private String password = "";

    public static RegisterFragment newInstance() {
        Bundle args = new Bundle();
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // The cast assumes the host is LoginActivity; any other host throws ClassCastException
        // here.
        Act = (LoginActivity) mActivity;
        mTotalRl.setVisibility(View.VISIBLE);
        mActivity.statusBarRl.setVisibility(View.VISIBLE);
        setBackImage(R.drawable.back_black);
        setTitle("立即注册");
        setSwipeBackEnable(true);

        confirmRegisterBtn.setOnClickListener(this);
        jallarixContact.setOnClickListener(this);
        sendVerificationCode.setOnClickListener(this);

        // Three fields share one watcher that only re-evaluates the register button; the phone
        // field gets its own watcher because it also recolors the send-code button.
        passwordEditText.addTextChangedListener(phoneLayoutWatcher);
        confirmPasswordEditText.addTextChangedListener(phoneLayoutWatcher);
        verificationCodeEditText.addTextChangedListener(phoneLayoutWatcher);
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setCompleteRegisterButton();
                resetVerificationCode(phoneEditText.getText().toString().trim());
            }
        });

        // Toggling the contract box re-runs the same enable check, since that check reads
        // isChecked.
        contractCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> setCompleteRegisterButton());
    }

    @Override
    public void initData() {
        this.uuid = SharedPreferencesUtil.readString(getString(R.string.UUID), "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    public void onDestroy() {
        // Stops the resend countdown so it does not keep running after the fragment is destroyed.
        super.onDestroy();
        if (myCountTimer != null) {
            myCountTimer.cancel();
            myCountTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, whichever of the three views was tapped.
        GlobeDataForTeam3.hideKeyBoard(Act, confirmPasswordEditText);
        switch (v.getId()) {
            case R.id.confirm_register:
                if (checkRegisterInfo()) {
                    // Values are captured only after validation passes, so the chain uses the
                    // phone and password that were checked.
                    account = phoneEditText.getText().toString().trim();
                    password = passwordEditText.getText().toString().trim();
                    verificatRegCode();
                }
                break;
            case R.id.send_verification_code:
                sendVerificationCodeForHttp();
                break;
            case R.id.jallarix_contract:
                start(new SetServiceAgreementFragment());
                break;
        }
    }

    /**
     * Shared by the password, confirm and code fields; only afterTextChanged does work.
     */
    TextWatcher phoneLayoutWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setCompleteRegisterButton();
        }
    };

    /**
     * Picks one color when the trimmed phone is non-empty and another when empty; the button stays
     * clickable either way, and sendVerificationCodeForHttp does the real format check.
     */
    private void resetVerificationCode(String phoneNumber) {
        if (phoneNumber.length() > 0) {
            sendVerificationCode.setTextColor(mActivity.getResources().getColor(R.color._fea000));
        } else {
            sendVerificationCode.setTextColor(mActivity.getResources().getColor(R.color._808080));
        }
    }

    /**
     * Enabled only when all four trimmed fields are non-empty and the contract is checked; for
     * example a password of only spaces counts as empty and keeps the button disabled. Format
     * rules are checked later in checkRegisterInfo.
     */
    private void setCompleteRegisterButton() {
        if (TextUtils.isEmpty(phoneEditText.getText().toString().trim()) || TextUtils.isEmpty(verificationCodeEditText.getText().toString().trim()) || TextUtils.isEmpty(passwordEditText.getText().toString().trim()) || TextUtils.isEmpty(confirmPasswordEditText.getText().toString().trim()) || !contractCheckBox.isChecked()) {
            confirmRegisterBtn.setEnabled(false);
        } else {
            confirmRegisterBtn.setEnabled(true);
        }
    }

    /**
     * 校验注册信息
     */
    private boolean checkRegisterInfo() {
        boolean flag = false;
        // The phone must be non-empty and pass GlobeData.checkPhoneFormat on the trimmed text;
        // otherwise a phone-format toast is shown and false is returned without looking at the
        // passwords.
        if (!TextUtils.isEmpty(phoneEditText.getText().toString()) && GlobeData.checkPhoneFormat(phoneEditText.getText().toString().trim())) {
            // TextUtils.equals compares the two Editables by content, untrimmed, so a trailing
            // space in only one field makes them differ.
            if (!TextUtils.equals(passwordEditText.getText(), confirmPasswordEditText.getText())) {
                ToastUtil.showToast("两次密码输入不一致，请重新输入");
            } else {
                flag = checkPasswordFormat(passwordEditText.getText().toString());
            }
        } else {
            ToastUtil.showToast("请输入正确的手机格式");
        }
        return flag;
    }

    /**
     * 检验密码格式
     */
    private boolean checkPasswordFormat(String nPassword) {
        // Record whether at least one digit and at least one letter were seen.
        boolean nNMark = false;
        boolean nLMark = false;
        boolean flag = false;
        // A whitespace-only password is rejected here before any per-character check.
        if (nPassword.trim().length() == 0) {
            ToastUtil.showToast(getString(R.string.reset_password010));
        } else {
            // Any character other than a digit or letter stops the scan with a toast;
            // Character.isLetter also accepts non-ASCII letters, so those pass this loop.
            for (int i = 0; i < nPassword.length(); i++) {
                char c = nPassword.charAt(i);
                if (Character.isDigit(c)) {
                    nNMark = true;
                } else if (Character.isLetter(c)) {
                    nLMark = true;
                } else {
                    // The pattern is tested against a single character, which can never satisfy
                    // its 6 to 16 length, so every character reaching this branch fails; for
                    // example "abc_123" stops at '_' and returns false.
                    String RegEx = "^[0-9A-Za-z]{6,16}$";
                    String content = String.valueOf(c);
                    if (!content.matches(RegEx)) {
                        ToastUtil.showToast(getString(R.string.reset_password011));
                        return flag;
                    }
                }
            }
            // Length is checked before content: "abc12" (5 chars) fails on length, "abcdef" fails
            // for lacking a digit, "123456" for lacking a letter, and "abc123" passes.
            if (nPassword.length() < 6 || nPassword.length() > 16) {
                ToastUtil.showToast(getString(R.string.admin_49));
            } else if (!nNMark) {
                ToastUtil.showToast(getString(R.string.reset_password008));
            } else if (!nLMark) {
                ToastUtil.showToast(getString(R.string.reset_password009));
            } else {
                flag = true;
            }
        }
        return flag;
    }

    private void sendVerificationCodeForHttp() {
        // The same phone check used for registration guards this request, so no code is requested
        // for an empty or badly formatted number.
        if (!TextUtils.isEmpty(phoneEditText.getText().toString()) && GlobeData.checkPhoneFormat(phoneEditText.getText().toString().trim())) {
            String url = "https://webapi.company.example//api/v2/Account/SendRegCode";
            String json = "";
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Account", phoneEditText.getText().toString().trim());
                jsonObject.put("AccountType", 1);
                jsonObject.put("IMEI", uuid);
                json = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("sendVerificationCodeForHttp", " = " + json);
            OkHttp3Utils.getInstance(Act).doPostByJson(url, json, new ObjectCallBack<ApiResultOfString>() {
                @Override
                public void onFailure(Exception e) {
                }

                @Override
                public void onSuccess(ApiResultOfString content) {
                    // UI work is posted to the main thread, and the getActivity check skips it if
                    // the fragment is no longer attached.
                    Act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) {
                                return;
                            }
                            // An earlier countdown is cancelled before being replaced, so two
                            // timers never drive the button at once.
                            if (myCountTimer != null) {
                                myCountTimer.cancel();
                            }
                            // 60 000 ms in total with 1 000 ms ticks, giving 60 one-second updates
                            // on the send-code button.
                            myCountTimer = new MyCountTimer(getContext(), 60 * 1000, 1000, sendVerificationCode, R.string.string_repeat_get_inentifying_code, R.color._fea000, R.color._cccccc);
                            myCountTimer.start();
                        }
                    });
                }
            });
        } else {
            ToastUtil.showToast("请输入正确的手机格式");
        }
    }

    private void verificatRegCode() {
        String url = "https://webapi.company.example//api/v2/Account/VerificatRegCode";
        String json = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Account", account);
            jsonObject.put("AccountType", 1);
            jsonObject.put("VerificationCode", verificationCodeEditText.getText().toString().trim());
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("verificatRegCode", " = " + json);
        // First step of registration: the server checks the code for the captured account and
        // returns a QueueId that the register call must carry.
        OkHttp3Utils.getInstance(Act).doPostByJson(url, json, new ObjectCallBack<ApiResultOfQueueIdApiModel>() {
            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onSuccess(ApiResultOfQueueIdApiModel content) {
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        // Passes the QueueId straight into the register request, continuing the
                        // chain.
                        registerForHttp(content.getData().getQueueId());
                    }
                });
            }
        });
    }

    /**
     * 注册
     */
    private void registerForHttp(String QueueId) {
        // Sends the QueueId from verification together with account, password, code and device id;
        // on success it logs in with the same captured credentials.
        String url = "https://webapi.company.example//api/v2/Account/GoRegWithCode";
        String json = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("QueueId", QueueId);
            jsonObject.put("Nick", "");
            jsonObject.put("Account", account);
            jsonObject.put("AccountType", 1);
            jsonObject.put("IMEI", uuid);
            jsonObject.put("VerificationCode", verificationCodeEditText.getText().toString().trim());
            jsonObject.put("password", password);
            jsonObject.put("sourceType", "xyjh");
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttp3Utils.getInstance(Act).doPostByJson(url, json, new ObjectCallBack<ApiResultOfString>() {
            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onSuccess(ApiResultOfString content) {
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loginWithPassword();
                    }
                });
            }
        });
    }

    /**
     * 手机号密码登录
     */
    private void loginWithPassword() {
        // Credentials travel as query parameters; account and password are URI-encoded so
        // characters such as '+' or '&' keep the query intact, while the device id is appended as
        // is.
        String url = "https://webapi.company.example//api/v2/Account/login?username=" + Uri.encode(account) + "&pwd=" + Uri.encode(password) + "&iemi=" + uuid + "&mac=";
        OkHttp3Utils.getInstance(Act).doGet(url, null, new ObjectCallBack<ApiResultOfAccountLoginV2>() {
            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onSuccess(ApiResultOfAccountLoginV2 content) {
                Act.runOnUiThread(() -> {
                    if (getActivity() == null) {
                        return;
                    }
                    // Login data is stored through LoginActivity before leaving, so it is saved by
                    // the time NewMainActivity starts.
                    Act.saveLoginData(content.getData());
                    skip();
                });
            }
        });
    }

    private void skip() {
        Intent intent = new Intent(Act, NewMainActivity.class);
        startActivity(intent);
        // Finishing LoginActivity removes the login screens, so Back from the main screen does not
        // return here.
        Act.finish();
    }
}
