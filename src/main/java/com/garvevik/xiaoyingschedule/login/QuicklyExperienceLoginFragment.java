/*
 * Runs a trial-account login screen: the user types a phone number, requests a verification code,
 * then submits the number and code to get account data. Text watchers on both inputs keep the code
 * button and the login button enabled or disabled as the text changes. A successful login response
 * is saved through the host LoginActivity, and its company list decides what happens next. A list
 * of at most one company goes straight to NewMainActivity, several open a wheel popup whose choice
 * is stored in SharedPreferences before leaving, and a null list only shows a toast. The host must
 * be a LoginActivity, because onAttach casts the context, and the verification-code countdown
 * timer is cancelled in onDestroy.
 */
package com.garvevik.xiaoyingschedule.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfAccountLoginV2;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfString;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.MyCountTimer;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

/**
 * 快速体验登录
 */
public class QuicklyExperienceLoginFragment extends BaseTitleFragment {

    public static QuicklyExperienceLoginFragment newInstance() {

        Bundle args = new Bundle();

        QuicklyExperienceLoginFragment fragment = new QuicklyExperienceLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }
    private static final String TAG = "QuicklyExperienceLoginF";
    @BindView(R.id.phone_number_edit_text)
    EditText phoneNumberEditText;
    @BindView(R.id.identifying_code_edit_text)
    EditText identifyingCodeEditText;
    @BindView(R.id.offer_identifying_code_text_view)
    TextView offerIdentifyingCodeTextView;
    @BindView(R.id.login_text_view)
    TextView loginTextView;
    /**
     * Set in onAttach; the network callbacks use it to post their work onto the UI thread, to save
     * login data and to finish the login screen.
     */
    private LoginActivity Act;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to any activity other than
        // LoginActivity.
        Act = (LoginActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quickly_experience_login;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mTotalRl.setVisibility(View.VISIBLE);
        mActivity.statusBarRl.setVisibility(View.VISIBLE);
        setBackImage(R.drawable.back_black);
        setTitle("体验账号");
        setSwipeBackEnable(true);

        phoneNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code button is enabled as soon as the phone field holds any character; the
                // phone-format check happens only on click, in apiGetIdentifyingCode. For example,
                // typing "1" enables the button, and clicking it then shows the format toast.
                if (s.length() > 0) {//设置获取验证码
                    offerIdentifyingCodeTextView.setEnabled(true);
                    offerIdentifyingCodeTextView.setTextColor(getResources().getColor(R.color._fea000));
                }else {
                    offerIdentifyingCodeTextView.setEnabled(false);
                    offerIdentifyingCodeTextView.setTextColor(getResources().getColor(R.color._808080));
                }
                //设置登录按钮
                setLoginButtonState(phoneNumberEditText.getText().toString(),
                        identifyingCodeEditText.getText().toString());
            }
        });
        // The code field only affects the login button, so this watcher just re-evaluates that
        // button from both current texts.
        identifyingCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //设置登录按钮
                setLoginButtonState(phoneNumberEditText.getText().toString(),
                        identifyingCodeEditText.getText().toString());
            }
        });

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.offer_identifying_code_text_view, R.id.login_text_view})
    public void onViewClicked(View view) {
        // Both views route here through the binding class, so the id picks the action.
        switch (view.getId()) {
            case R.id.offer_identifying_code_text_view:
                apiGetIdentifyingCode();
                break;
            case R.id.login_text_view:
                apiLogin();
                break;
            default:
                break;
        }
    }

    private void apiLogin() {
        // Both values are trimmed and passed through Uri.encode, so characters such as '&' or '+'
        // cannot break the query; for example " 138 " is sent as "138".
        String url = "https://webapi.sample.example/api/v2/Account/SubmitAppQuick?AccountName="
                + Uri.encode(phoneNumberEditText.getText().toString().trim())
                + "&code=" + Uri.encode(identifyingCodeEditText.getText().toString().trim());
        OkHttp3Utils.getInstance().doGet(url, null, new ObjectCallBack<ApiResultOfAccountLoginV2>() {
            @Override
            public void onFailure(Exception e) {
                //加载失败
            }

            @Override
            public void onSuccess(ApiResultOfAccountLoginV2 apiResultOfAccountLoginV2) {
                // Work from the callback is posted to the UI thread through Act before it touches
                // views or fields.
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null activity means the fragment has been detached since the request
                        // started, so the result is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        // Kept in a field because the company popup and its item-click listener
                        // read the same list later.
                        companys = apiResultOfAccountLoginV2.getData().getInCompanyList();
                        Act.runOnUiThread(() -> {
                            // The profile is saved only when present; the company handling below
                            // runs either way.
                            if (apiResultOfAccountLoginV2.getData().getProfile() != null) {
                                //保存数据
                                Act.saveLoginData(apiResultOfAccountLoginV2.getData());
                            }
                            if (companys != null) {
                                // A list of size 1, or an empty list, leaves immediately; a list
                                // of 3 opens the popup so the user picks one.
                                if (companys.size() <= 1) {
                                    skip();
                                } else {
                                    ChooseCompanyPopupWindow popupWindow = new ChooseCompanyPopupWindow();
                                    popupWindow.show();
                                }
                            } else {
                                ToastUtil.showToast("暂无测试账号");
                            }

                        });
                    }
                });
            }
        });
    }

    /**
     * 跳转界面
     */
    private void skip() {
        // Finishing the host after starting the main screen means the back button does not return
        // to the login screen.
        Intent intent = new Intent(Act, NewMainActivity.class);
        startActivity(intent);
        Act.finish();

    }

    /**
     * 持久化保存公司信息
     */
    private void updateCompanyData(ApiResultOfAccountLoginV2.AccountLoginV2.InCompanyListBean companys) {
        // The keys come from string resources; commit writes synchronously, so the chosen company
        // is stored before skip starts the next activity.
        SharedPreferences sp = Act.getSharedPreferences(Act.getString(R.string.preference_system), Context.MODE_PRIVATE);
        SharedPreferences.Editor se = sp.edit();
        se.putString(Act.getString(R.string.companyId), companys.getKey());
        se.putString(Act.getString(R.string.companyName), companys.getValue());
        se.commit();

    }
    List<ApiResultOfAccountLoginV2.AccountLoginV2.InCompanyListBean> companys;

    /**
     * 设置登录按钮是否可用状态
     */
    private void setLoginButtonState(String phoneNumber, String VerificationCode) {
        Log.d(TAG, "verCode length:" + VerificationCode.length());
        // Lengths are checked without trimming, so a code of a single space enables the button;
        // apiLogin trims the value before sending it.
        if (phoneNumber.length() > 0 && VerificationCode.length() > 0) {
            loginTextView.setEnabled(true);
        } else {
            loginTextView.setEnabled(false);
        }
    }

    /**
     * 重新设置获取验证码按钮状态
     */
    private void resetVerificationCode(String phoneNumber) {
        // Unlike the phone watcher, this enables the button only when the number passes the format
        // check.
        if (GlobeData.checkPhoneFormat(phoneNumber)) {
            offerIdentifyingCodeTextView.setEnabled(true);
            offerIdentifyingCodeTextView.setTextColor(getResources().getColor(R.color._fea000));
        } else {
            offerIdentifyingCodeTextView.setEnabled(false);
            offerIdentifyingCodeTextView.setTextColor(getResources().getColor(R.color._808080));
        }
    }

    MyCountTimer myCountTimer;

    private void apiGetIdentifyingCode() {

        // An empty field or a number that fails the format check only shows a toast, and no
        // request is sent.
        if (!TextUtils.isEmpty(phoneNumberEditText.getText().toString())
                && GlobeData.checkPhoneFormat(phoneNumberEditText.getText().toString())) {
            String url = "https://webapi.sample.example/api/v2/Account/SendAppQuickCode?account="
                    + Uri.encode(phoneNumberEditText.getText().toString().trim());
            OkHttp3Utils.getInstance().doGet(url, null, new ObjectCallBack<ApiResultOfString>() {
                @Override
                public void onFailure(Exception e) {
                    //加载失败
                }

                @Override
                public void onSuccess(ApiResultOfString apiResultOfString) {
                    Act.runOnUiThread(() -> {
                        if (getActivity() == null) {
                            return;
                        }
                        // Any running countdown is cancelled first, so two timers never drive the
                        // same code button.
                        if (myCountTimer != null) {
                            myCountTimer.cancel();
                        }
                        // The timer gets a 60000 ms span with a 1000 ms step, which is sixty
                        // one-second steps, along with the code button, a string resource and two
                        // colours.
                        myCountTimer = new MyCountTimer(getContext(), 60000L, 1000L,
                                offerIdentifyingCodeTextView,
                                R.string.string_repeat_get_inentifying_code, R.color._fea000, R.color._cccccc);
                        myCountTimer.start();

                    });
                }
            });
        } else {
            ToastUtil.showToast("请输入正确的手机格式");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the fragment is destroyed and drops the reference, so onSuccess
        // starts a fresh timer if the fragment is used again.
        if (myCountTimer != null) {
            myCountTimer.cancel();
            myCountTimer = null;
        }

    }

    /**
     * A non-static inner class, so it can read companys and mActivity and call updateCompanyData
     * and skip on the fragment.
     */
    private class ChooseCompanyPopupWindow extends BasePopupWindow {
        private View mView;


        public void show() {
            // mView serves as the anchor that showAtLocation needs; the popup is placed in the
            // center of the screen.
            showAtLocation(mView, Gravity.CENTER, -1, -2);
        }


        public ChooseCompanyPopupWindow() {
            super(mActivity, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                    android.R.style.Animation_Dialog);
            // Inflated with no parent because the popup window owns the content view.
            mView = LayoutInflater.from(mActivity).inflate(R.layout.popup_window_login_select_company, null, false);
            setContentView(mView);
            setFocusable(false);
            setOutsideTouchable(false);
            WheelView wheelView = (WheelView) mView.findViewById(R.id.wheelview);
            ImageView imageView = (ImageView) mView.findViewById(R.id.close);
            // The wheel shows the same companys list that the item-click listener indexes by
            // position.
            wheelView.setWheelData(companys);

            WheelAdapter adapter = new WheelAdapter(getActivity());
            wheelView.setWheelAdapter(adapter);
            wheelView.setSkin(WheelView.Skin.Holo);
            wheelView.setWheelClickable(true);
            WheelView.WheelViewStyle style = wheelView.getStyle();
            style.backgroundColor = Color.parseColor("#FFFFFF");
            style.holoBorderColor = Color.parseColor("#CCCCCC");
            style.textColor = Color.parseColor("#848484");
            style.selectedTextColor = Color.parseColor("#1A1A1A");
            style.selectedTextZoom = 1.3f;
            style.textAlpha = 0.8f;
            // Choosing an item stores that company's key and value, then leaves for the main
            // screen.
            wheelView.setOnWheelItemClickListener((position, o) -> {
                updateCompanyData(companys.get(position));
                skip();
            });
            imageView.setOnClickListener(v -> dismiss());
            // Any dismissal, including the close icon above, also calls skip, so closing without
            // choosing still opens the main screen but stores no company.
            setOnDismissListener((BasePopupWindow.OnDismissListener) () -> skip());

        }
    }

}
