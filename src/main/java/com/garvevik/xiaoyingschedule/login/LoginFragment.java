/*
 * Runs the login screen: a two-page pager for password login and SMS-code login, an animated
 * landing area that a vertical swipe turns into the login form, and WeChat login with a popup for
 * binding a phone number. Edits on either page go through afterTextChanged, which reads type to
 * decide which page's fields enable the login button. Login, code, bind and company-switch
 * requests all hand their replies to mHandler, and onHandleMessage routes them by msg.what. Code
 * replies start a countdown on whatever codeTv points at. Login replies open the bind popup or the
 * company picker, or go straight to the main activity.
 */
package com.garvevik.xiaoyingschedule.login;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.customclass.SoftKeyboardStateHelper;
import com.garvevik.xiaoyingschedule.customview.CurveView;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfAccountLoginV2;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;
import com.garvevik.xiaoyingschedule.utils.MyCountTimer;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own pager listener, text watcher for both pages, touch listener for the background
 * swipe and keyboard listener, so these callbacks share the fields below instead of passing state
 * around.
 */
public class LoginFragment extends BaseTitleFragment implements ViewPager.OnPageChangeListener, TextWatcher, View.OnTouchListener, SoftKeyboardStateHelper.SoftKeyboardStateListener {

    private static final String TAG = "LoginFragment";
    EditText numberEt;
    TextView loginTitleTv;
    EditText loginEt;
    TextView loginRightBottomTv;
    EditText numberEt1;
    TextView loginTitleTv1;
    EditText loginEt1;
    TextView loginRightBottomTv1;
    private List<View> views;

    private ImageView loginRightBottomIv;//切换明码暗码查看按钮
    /**
     * True while the password field shows plain text; the eye icon flips it.
     */
    private boolean isVisible;
    /**
     * 0 means the password page and 1 means the code page. It is set by page scrolling, page
     * selection and the two tab labels, and it decides both which fields afterTextChanged checks
     * and which request the login button sends.
     */
    private int type;//登录类型
    private String unionid;
    private String openid;
    /**
     * Target of the resend countdown. It is set to the code page's "get code" label by that
     * label's click and by scrolling toward page 1, and to the popup's label when a bind popup is
     * built. Whichever view was set last receives the timer started in onHandleMessage.
     */
    private TextView codeTv;
    private MyCountTimer myCountTimer;
    private LoginActivity Act;
    @BindView(R.id.login_view_layout)
    LinearLayout loginViewLayout;
    @BindView(R.id.center_image)
    ImageView centerImage;
    @BindView(R.id.bottom_image)
    ImageView bottomImage;
    @BindView(R.id.center_text_hello)
    TextView centerText;
    @BindView(R.id.top_image_placeholder)
    ImageView topImagePlaceholder;
    @BindView(R.id.top_text_placeholder)
    TextView topTextPlaceholder;
    @BindView(R.id.background_layout)
    FrameLayout backgroundLayout;
    @BindView(R.id.other_login_type_layout)
    FrameLayout otherLayout;
    @BindView(R.id.bottom_layout)
    LinearLayout loginLayout;
    @BindView(R.id.login_psd_tv)
    TextView loginPsdTv;
    @BindView(R.id.login_code_tv)
    TextView loginCodeTv;
    @BindView(R.id.login_viewpager)
    ViewPager loginViewpager;
    @BindView(R.id.login_view)
    LinearLayout loginView;
    @BindView(R.id.bottom_white_view)
    View bottomWhiteView;
    @BindView(R.id.login_bt)
    Button loginBt;
    @BindView(R.id.login_register_tv)
    TextView loginRegisterTv;
    @BindView(R.id.curve_view)
    CurveView curveView;
    @BindView(R.id.wx_login_background)
    ImageView backgroundIv;
    @BindView(R.id.login_child)
    LinearLayout loginChild;
    @BindView(R.id.login_wx_layout)
    LinearLayout loginWxLayout;
    @BindView(R.id.login_fast_layout)
    LinearLayout loginFastLayout;

    /**
     * Companies from the last successful login reply; the picker wheel shows them and confirm
     * indexes into them by wheel position.
     */
    List<ApiResultOfAccountLoginV2.AccountLoginV2.InCompanyListBean> companys;
    private String account;
    private float downY;// 第一次按下屏幕时的Y
    /**
     * Distance from the top placeholder image to the center image. It starts at 0 and is measured
     * on the first touch, after layout, so 0 doubles as "not measured yet".
     */
    private float imageTranslationY;// 两张图片之间的Y轴距离
    private float testTranslationY;
    /**
     * Kept across view recreation, so setSoftKeyboardListener can undo a keyboard-open offset left
     * from before.
     */
    private boolean isKeyboardOpened;
    /**
     * Company picked in the picker. It is kept here because the switch reply carries nothing to
     * say which company was chosen, and the reply handler saves this one.
     */
    private ApiResultOfAccountLoginV2.AccountLoginV2.InCompanyListBean inCompanyListBean;
    /**
     * Set only when the picker's confirm is pressed, so the switch reply can close the popup that
     * sent the request.
     */
    private ChooseCompanyPopupWindow companyPopup;

    /**
     * Cleared when a form animation starts and set again when it ends; onTouch ignores swipes
     * while it is false.
     */
    boolean animEnded = true; // 动画是否已经执行完，防止多次执行动画
    private final int ANIM_DURATION = 750; // 动画执行时间
    private final int BOTTOM_TIP_DURATION = 1000;

    private SoftKeyboardStateHelper softKeyboardStateHelper;
    private AnimatorSet bottomAnimatorSet;

    /**
     * The arguments bundle is empty; it is attached only so the fragment has one.
     */
    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException if the host is not a LoginActivity, and later
        // code needs its account, window and saveLoginData.
        Act = (LoginActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Hides the base fragment's title bar, since this screen draws its own header area.
        mTotalRl.setVisibility(View.GONE);
        backgroundLayout.setOnTouchListener(this);
        // Starts the endless hint animation on the bottom image; onDestroyView cancels it.
        startBottomAnim();
        setSoftKeyboardListener();
    }


    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (!isHidden) {
            // Hides the host's status bar row each time the fragment becomes visible again, for
            // example after a pushed fragment is popped.
            mActivity.statusBarRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // length() is called on the result below, so getAccount must not return null; an empty
        // account leaves both number fields blank.
        account = Act.getAccount();
        views = new ArrayList<>();
        // Both pages are inflated with a null parent, so their layout params come from the pager
        // adapter, not from their XML roots.
        View pagerPsd = LayoutInflater.from(mActivity).inflate(R.layout.layout_viewpager_login_psd, null);
        numberEt = (EditText) pagerPsd.findViewById(R.id.number_et);
        loginTitleTv = (TextView) pagerPsd.findViewById(R.id.login_title_tv);
        loginEt = (EditText) pagerPsd.findViewById(R.id.login_et);
        loginRightBottomTv = (TextView) pagerPsd.findViewById(R.id.login_right_bottom_tv);
        loginRightBottomIv = (ImageView) pagerPsd.findViewById(R.id.login_right_bottom_iv);

        // Both fields share the fragment's watcher, which re-checks the fields of the page in type
        // and not the one that changed.
        numberEt.addTextChangedListener(this);
        loginEt.addTextChangedListener(this);

        if (account.length() != 0) {
            numberEt.setText(account);
        }

        //切换明码和暗码
        loginRightBottomIv.setOnClickListener(v -> {
            //点击切换明码暗码，标识置反
            if (isVisible) {
                // Switching the input type between password and visible-password changes the
                // display only; the text stays the same.
                isVisible = false;
                loginRightBottomIv.setImageResource(R.drawable.bth_hidepassword_n);
                loginEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                loginRightBottomIv.setImageResource(R.drawable.btn_showpassword_n);
                isVisible = true;
                loginEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
            //  把光标定位到EditText 的最后。
            loginEt.setSelection(loginEt.length());
        });
        // The password page's bottom label opens the reset-password flow.
        loginRightBottomTv.setOnClickListener(v -> {
            start(ForgetPasswordNewFragment.newInstance());
        });
        View pagerCode = LayoutInflater.from(mActivity).inflate(R.layout.layout_viewpager_login_code, null);
        numberEt1 = (EditText) pagerCode.findViewById(R.id.number_et);
        loginTitleTv1 = (TextView) pagerCode.findViewById(R.id.login_title_tv);
        loginEt1 = (EditText) pagerCode.findViewById(R.id.login_et);
        loginRightBottomTv1 = (TextView) pagerCode.findViewById(R.id.login_right_bottom_tv);
        numberEt1.addTextChangedListener(this);
        if (account.length() != 0) {
            numberEt1.setText(account);
        }
        loginEt1.addTextChangedListener(this);
        loginRightBottomTv1.setOnClickListener(v -> {
            // Sends no request unless the number is non-empty and passes
            // GlobeData.checkPhoneFormat.
            if (TextUtils.isEmpty(numberEt1.getText().toString()) || !GlobeData.checkPhoneFormat(numberEt1.getText().toString())) {
                ToastUtil.showToast("请输入正确的手机格式");
            } else {
                // Points the countdown at this page's label before the request, so the
                // API_CODE_LOGIN_CODE reply starts the timer on it.
                codeTv = loginRightBottomTv1;
                Api.doGet(Act, Api.API_CODE_LOGIN_CODE, mHandler, false, Api.apiPathBuild().getUrlV2LoginCode(numberEt1.getText().toString(), "0"));
            }
        });
        // Page order sets the meaning of type: index 0 is the password page and index 1 is the
        // code page.
        views.add(pagerPsd);
        views.add(pagerCode);
        LoginPagerAdapter adapter = new LoginPagerAdapter(views);
        loginViewpager.setAdapter(adapter);
        loginViewpager.addOnPageChangeListener(this);
        // Sets the "get code" label's starting color from the pre-filled number, because no text
        // event has run yet for a number set before the pager was built. It is grey when the
        // number is blank or only spaces, and accent orange otherwise.
        if (TextUtils.isEmpty(numberEt1.getText()) || numberEt1.getText().toString().trim().length() <= 0) {
            loginRightBottomTv1.setTextColor(mActivity.getResources().getColor(R.color._808080));
        } else {
            loginRightBottomTv1.setTextColor(mActivity.getResources().getColor(R.color._fea000));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes this listener from the helper that setSoftKeyboardListener built, so the helper
        // stops calling into a torn-down view.
        softKeyboardStateHelper.removeSoftKeyboardStateListener(this);
        // Puts the activity back to pan mode with the keyboard hidden, undoing the resize mode set
        // when the view was built.
        Act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (bottomAnimatorSet != null) {
            bottomAnimatorSet.cancel();
            bottomAnimatorSet = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the resend countdown so it no longer updates codeTv after the fragment is gone.
        if (myCountTimer != null) {
            myCountTimer.cancel();
            myCountTimer = null;
        }
    }

    /**
     * Moves the tab indicator by copying its current params and setting the left margin to x. The
     * copy is wrapped as LinearLayout params, so v must sit in a LinearLayout.
     */
    public void setLayoutX(View v, int x) {
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(v.getLayoutParams());
        margin.setMargins(x, margin.topMargin, x + margin.width, margin.bottomMargin);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
        v.setLayoutParams(layoutParams);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // type follows the page being dragged, so the login button and the field checks switch
        // pages as soon as scrolling begins.
        type = position;
        // The indicator moves half the bar width per page. With a bar 600 px wide, position 0 and
        // offset 0.4 give 0.4 × 300 = 120 px. The width is divided as an int, so an odd width
        // loses half a pixel.
        setLayoutX(loginView, (int) (((float) position + positionOffset) * (loginViewLayout.getMeasuredWidth() / 2)));
        System.out.println("positionOffset:" + positionOffset + "position:" + position);
        // The nearer tab is shown larger and darker. An offset of exactly 0.5, or resting on page
        // 1 at offset 0, matches neither branch and keeps the last style.
        if ((positionOffset < 0.5) && (position == 0)) {
            loginPsdTv.setTextSize(15.0f);
            loginPsdTv.setTextColor(ContextCompat.getColor(mActivity, R.color._262626));
            loginCodeTv.setTextSize(13.0f);
            loginCodeTv.setTextColor(ContextCompat.getColor(mActivity, R.color._808080));
        } else if (positionOffset > 0.5) {
            loginCodeTv.setTextSize(15.0f);
            loginCodeTv.setTextColor(ContextCompat.getColor(mActivity, R.color._262626));
            loginPsdTv.setTextSize(13.0f);
            loginPsdTv.setTextColor(ContextCompat.getColor(mActivity, R.color._808080));
            // Dragging past halfway toward the code page makes its label the countdown target
            // again, for example after a bind popup took codeTv.
            codeTv = loginRightBottomTv1;
        }
    }


    @Override
    public void onPageSelected(int position) {
        // The button follows the fields of the page now selected, whether tapped or swiped to.
        type = position;
        afterTextChanged(null);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The Editable argument is never read, so onPageSelected can call this with null to
        // re-check the page that is now current.
        switch (type) {
            case 0:
                // The button is enabled only when both the number and the password have a
                // non-blank trimmed value.
                if (!TextUtils.isEmpty(numberEt.getText()) && numberEt.getText().toString().trim().length() > 0 && !TextUtils.isEmpty(loginEt.getText()) && loginEt.getText().toString().trim().length() > 0) {
                    loginBt.setEnabled(true);
                } else {
                    loginBt.setEnabled(false);
                }
                break;
            case 1:
                // The get-code label's color shows whether a number has been typed; it is not
                // disabled, and its click handler checks the format itself.
                if (TextUtils.isEmpty(numberEt1.getText()) || numberEt1.getText().toString().trim().length() <= 0) {
                    loginRightBottomTv1.setTextColor(mActivity.getResources().getColor(R.color._808080));
                } else {
                    loginRightBottomTv1.setTextColor(mActivity.getResources().getColor(R.color._fea000));
                }
                if (!TextUtils.isEmpty(numberEt1.getText()) && numberEt1.getText().toString().trim().length() > 0 && !TextUtils.isEmpty(loginEt1.getText()) && loginEt1.getText().toString().trim().length() > 0) {
                    loginBt.setEnabled(true);
                } else {
                    loginBt.setEnabled(false);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The gaps are measured on the first touch, not in initView, because getY is only
        // meaningful after layout. A zero result is measured again on the next touch.
        if (imageTranslationY == 0) {
            imageTranslationY = centerImage.getY() - topImagePlaceholder.getY();
        }
        if (testTranslationY == 0) {
            testTranslationY = centerText.getY() - topTextPlaceholder.getY();
        }
        switch (event.getAction()) {
            // Only the down and up points count; moves in between are ignored, so a swipe is
            // judged by its net vertical distance.
            case MotionEvent.ACTION_DOWN:
                // 第一次按下屏幕，记录Y的值
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 当抬起时，直接启动滑动动画到指定位置
                if ((downY - event.getY() >= 100) && animEnded && (loginLayout.getVisibility() == View.GONE)) {
                    startLoginLayoutEnterExitAnim(R.anim.translation_enter_from_bottom);
                    startTranslationAnim(ANIM_DURATION, topImagePlaceholder, imageTranslationY, 0);
                    startTranslationAnim(ANIM_DURATION, topTextPlaceholder, testTranslationY, 0);
                    curveView.startAnim(0, curveView.getHeight(), ANIM_DURATION);
                } else if (((event.getY() - downY) >= 100) && animEnded && (loginLayout.getVisibility() == View.VISIBLE)) {
                    startLoginLayoutEnterExitAnim(R.anim.translation_exit_to_bottom);
                    startTranslationAnim(ANIM_DURATION, topImagePlaceholder, 0, imageTranslationY);
                    startTranslationAnim(ANIM_DURATION, topTextPlaceholder, 0, testTranslationY);
                    curveView.startAnim(curveView.getHeight(), 0, ANIM_DURATION);
                }
                break;
            default:
                break;
        }
        // Returns false so the touched view still handles the event itself.
        return false;

    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx, int statusHeight) {
        isKeyboardOpened = true;
        // Over 100 ms, lifts the form by its own top plus the curve height so it clears the
        // keyboard. The register link and the other-login row are hidden to make room.
        startTranslationAnim(100, loginLayout, 0, -loginLayout.getTop() - curveView.getHeight());
        loginRegisterTv.setVisibility(View.GONE);
        otherLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSoftKeyboardClosed() {
        isKeyboardOpened = false;
        // Animates from the same raised offset back to 0. The offset is computed again here, so it
        // matches only while the layout's top and the curve height are unchanged.
        startTranslationAnim(100, loginLayout, -loginLayout.getTop() - curveView.getHeight(), 0);
        loginRegisterTv.setVisibility(View.VISIBLE);
        otherLayout.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.login_bt, R.id.login_register_tv, R.id.login_code_tv, R.id.login_psd_tv, R.id.login_wx_layout, R.id.login_fast_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_bt:
                // The stored UUID goes with both login types, as the uuid argument for password
                // login and as IMEI for code login.
                String uuidString = SharedPreferencesUtil.readString(getString(R.string.UUID), "");
                if (type == 0) {
                    String userName = numberEt.getText().toString().trim();
                    String pwd = loginEt.getText().toString().trim();
                    String mac = "";
                    // Password login is a GET whose reply comes back as API_GET_LOGIN. Only
                    // trimmed text is sent, so leading or trailing spaces in a password are
                    // dropped.
                    Api.doGet(getActivity(), Api.API_GET_LOGIN, mHandler, false, Api.apiPathBuild().getUrlV2Login(userName, pwd, uuidString, mac));
                } else if (type == 1) {
                    String userName = numberEt1.getText().toString().trim();
                    String code = loginEt1.getText().toString().trim();
                    HashMap<String, String> codeLoginPostDataMap = new HashMap<>();
                    codeLoginPostDataMap.put("AccountName", userName);
                    codeLoginPostDataMap.put("VerificationCode", code);
                    codeLoginPostDataMap.put("IMEI", uuidString);
                    codeLoginPostDataMap.put("sourceType", "xyjh");
                    // Code login is a POST of a form map; its reply comes back as API_CODE_LOGIN
                    // and goes through the same handling as the other login replies.
                    Api.doPost(getActivity(), Api.API_CODE_LOGIN, mHandler, false, Api.apiPathBuild().getCodeLogin(), codeLoginPostDataMap);
                }
                break;
            case R.id.login_register_tv:
                start(RegisterFragment.newInstance());
                break;
            case R.id.login_code_tv:
                // Setting type first lets afterTextChanged, run from onPageSelected, check the
                // right page even before the scroll callbacks arrive.
                type = 1;
                loginViewpager.setCurrentItem(type);
                break;
            case R.id.login_psd_tv:
                type = 0;
                loginViewpager.setCurrentItem(type);
                break;
            case R.id.login_wx_layout:
                // Asks the share library for WeChat user info only when the WeChat app is
                // installed; otherwise it shows a toast. The result arrives in umAuthListener.
                if (UMShareAPI.get(Act).isInstall(Act, SHARE_MEDIA.WEIXIN)) {
                    UMShareAPI.get(Act).getPlatformInfo(Act, SHARE_MEDIA.WEIXIN, umAuthListener);
                } else {
                    ToastUtil.showToast("请先下载微信");
                }
                break;
            case R.id.login_fast_layout:
                start(QuicklyExperienceLoginFragment.newInstance());
                break;
        }
    }


    /**
     * Sets both tab labels to the 18 sp and 15 sp pair for a given page index; an index other than
     * 0 or 1 changes nothing.
     */
    private void setStatusUi(int state) {
        if (state == 0) {
            loginPsdTv.setTextSize(18.0f);
            loginPsdTv.setTextColor(ContextCompat.getColor(mActivity, R.color._262626));
            loginCodeTv.setTextSize(15.0f);
            loginCodeTv.setTextColor(ContextCompat.getColor(mActivity, R.color._808080));
        } else if (state == 1) {
            loginCodeTv.setTextSize(18.0f);
            loginCodeTv.setTextColor(ContextCompat.getColor(mActivity, R.color._262626));
            loginPsdTv.setTextSize(15.0f);
            loginPsdTv.setTextColor(ContextCompat.getColor(mActivity, R.color._808080));
        }
    }

    //接受网络请求返回的handler

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_SWITCH_COMPANY:
                // Saves the company kept in inCompanyListBean and then dismisses the picker. Its
                // dismiss listener opens the main screen.
                updateCompanyData(inCompanyListBean);
                if (companyPopup != null) companyPopup.dismiss();
                break;
            case Api.API_WECHAT_LOGIN:
            case Api.API_CODE_LOGIN:
            case Api.API_GET_LOGIN:
            case Api.API_WECHAT_BIND:
                // All four login-type replies share one shape and one flow, whichever way the user
                // signed in.
                ApiResultOfAccountLoginV2 result1 = (ApiResultOfAccountLoginV2) msg.obj;
                // Reply code 600002 stops the flow here: the backdrop is shown and the bind popup
                // is built with the unionid and openid from the last WeChat callback. Login data
                // is not saved in this case.
                if (result1.getCode() == 600002) {
                    backgroundIv.setVisibility(View.VISIBLE);
                    bindPhoneNumberPopWindow popWindow = new bindPhoneNumberPopWindow(unionid, openid);
                    popWindow.show();
                    break;
                }
                companys = result1.getData().getInCompanyList();
                // Login data is saved before the company choice, so the token is already stored
                // when switchCompany calls getToken.
                Act.saveLoginData(result1.getData());
                // With more than one company the user must pick one first; with zero or one the
                // main screen opens at once and no company is saved here.
                if (companys.size() > 1) {
                    ChooseCompanyPopupWindow popupWindow = new ChooseCompanyPopupWindow();
                    popupWindow.show();
                } else {
                    skip();
                }
                break;
            case Api.API_WECHAT_BIND_CODE:
            case Api.API_CODE_LOGIN_CODE:
                // A 60 s countdown ticking every second on codeTv, passing the retry string and
                // the two colors. A second code reply replaces the field with a new timer and does
                // not cancel the earlier one.
                myCountTimer = new MyCountTimer(getContext(), 60000, 1000, codeTv, R.string.string_repeat_get_inentifying_code, R.color._fea000, R.color._cccccc);
                myCountTimer.start();
                break;
        }
    }

    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            System.out.println("share_media = " + share_media);
            // unionid and openid are stored in fields because a 600002 reply to the WeChat login
            // later needs them to build the bind popup.
            unionid = map.get("unionid");
            openid = map.get("openid");
            Log.v(TAG, "map received");
            // Sends the WeChat identifiers to the server; the reply comes back as
            // API_WECHAT_LOGIN.
            Api.doGet(mActivity, Api.API_WECHAT_LOGIN, mHandler, false, Api.apiPathBuild().getUrlV2WxLogin(openid, unionid));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Failure and cancel only log, so the screen stays as it was with no message to the
            // user.
            Log.v(TAG, "mapOnError:" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Log.v(TAG, "mapOnCancel:");
        }
    };

    private class ChooseCompanyPopupWindow extends BasePopupWindow {
        /**
         * Inflated as a field initializer, which runs before the constructor body, so mView is
         * ready when the constructor calls setContentView.
         */
        private View mView = LayoutInflater.from(mActivity).inflate(R.layout.popup_window_login_select_company, null, false);

        public void show() {
            // The -1 and -2 passed here are the x and y offsets from center, not sizes.
            showAtLocation(mView, Gravity.CENTER, -1, -2);
        }

        public ChooseCompanyPopupWindow() {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            super(mActivity, -1, -2, android.R.style.Animation_Dialog);
            setContentView(mView);
            setFocusable(true);
            setOutsideTouchable(true);
            WheelView wheelView = (WheelView) mView.findViewById(R.id.wheelview);
            ImageView imageView = (ImageView) mView.findViewById(R.id.close);
            TextView confirm = (TextView) mView.findViewById(R.id.confirm);
            TextView cancel = (TextView) mView.findViewById(R.id.cancel);
            // The wheel lists companys as they stood when the popup was built; a later login reply
            // does not refresh an open picker.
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
            imageView.setOnClickListener(view -> {
                dismiss();
            });
            // Every way of closing the popup (close icon, cancel, touch outside, or the dismiss
            // after a switch reply) runs this listener, so the main screen opens whichever way it
            // closes.
            setOnDismissListener((BasePopupWindow.OnDismissListener) () -> {
                skip();
            });
            confirm.setOnClickListener(view -> {
                // The wheel position indexes straight into companys, so the wheel data and the
                // list must stay in the same order.
                int position = wheelView.getCurrentPosition();
                inCompanyListBean = companys.get(position);
                switchCompany(companys.get(position));
                // Closed when reply 110 arrives: dismissing now would finish this screen and drop the reply.
                companyPopup = ChooseCompanyPopupWindow.this;
            });
            cancel.setOnClickListener(view -> {
                dismiss();
            });
        }
    }

    private class bindPhoneNumberPopWindow extends BasePopupWindow implements TextWatcher {
        private final View mView;
        private final EditText number;
        private final EditText login;
        private Button button;

        public void show() {
            showAtLocation(mView, Gravity.CENTER, -1, -2);
        }

        /**
         * These parameters hide the fragment's fields of the same names; the bind button's lambda
         * uses the values passed in here.
         */
        public bindPhoneNumberPopWindow(String unionid, String openid) {
            super(mActivity, -1, -2, android.R.style.Animation_Dialog);
            mView = LayoutInflater.from(mActivity).inflate(R.layout.popup_window_login_wx_bind_number, null, false);
            setContentView(mView);
            // Touching outside does not close this popup; only its own controls or a dismiss call
            // do.
            setOutsideTouchable(false);
            button = (Button) mView.findViewById(R.id.login_bt);
            // Takes over the fragment's codeTv, so the countdown from API_WECHAT_BIND_CODE runs on
            // this popup's label and not on the code page's.
            codeTv = (TextView) mView.findViewById(R.id.login_right_bottom_tv);
            number = (EditText) mView.findViewById(R.id.number_et);
            login = (EditText) mView.findViewById(R.id.login_et);
            number.addTextChangedListener(this);
            login.addTextChangedListener(this);
            codeTv.setTextColor(ContextCompat.getColor(mActivity, R.color._fea000));
            codeTv.setOnClickListener(v -> {
                if (TextUtils.isEmpty(number.getText().toString()) || !GlobeData.checkPhoneFormat(number.getText().toString())) {
                    ToastUtil.showToast("请输入正确的手机格式");
                } else {
                    // Checks the phone format first, then asks for a binding code; only the
                    // reply's arrival starts the countdown.
                    Api.doGet(Act, Api.API_WECHAT_BIND_CODE, mHandler, false, Api.apiPathBuild().getUrlV2WeChatBindCode(number.getText().toString()));
                }
            });
            // Unlike the main form, this request sends the number and code untrimmed; its reply,
            // API_WECHAT_BIND, is then handled like a login.
            button.setOnClickListener(v -> {
                HashMap<String, String> codeLoginPostDataMap = new HashMap<>();
                codeLoginPostDataMap.put("AccountName", number.getText().toString());
                codeLoginPostDataMap.put("VerificationCode", login.getText().toString());
                codeLoginPostDataMap.put("OpenId", openid);
                codeLoginPostDataMap.put("UnionId", unionid);
                Api.doPost(Act, Api.API_WECHAT_BIND, mHandler, false, Api.apiPathBuild().getCodeWeChatBind(), codeLoginPostDataMap);
            });
            setOnDismissListener((BasePopupWindow.OnDismissListener) () -> {
                // Hides the backdrop shown just before this popup opened.
                backgroundIv.setVisibility(View.GONE);
            });
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same rule as the main form: both fields must have a non-blank trimmed value.
            if (!TextUtils.isEmpty(number.getText()) && number.getText().toString().trim().length() > 0 && !TextUtils.isEmpty(login.getText()) && login.getText().toString().trim().length() > 0) {
                button.setEnabled(true);
            } else {
                button.setEnabled(false);
            }
        }
    }

    private void skip() {
        // Opens the main activity and finishes the host, so Back does not return to login.
        Intent intent = new Intent(Act, NewMainActivity.class);
        startActivity(intent);
        Act.finish();
    }

    /**
     * 加载进入和推出底部布局的动画
     *
     * @param animId R.anim资源id
     */
    private void startLoginLayoutEnterExitAnim(final int animId) {
        // Made visible before the animation so an enter animation has something to draw; an exit
        // animation hides the layout only when it ends.
        loginLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(Act, animId);
        // The duration set here replaces whatever duration the animation resource declares, so the
        // form keeps in step with the 750 ms translations and the curve.
        animation.setDuration(ANIM_DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animEnded = false; // 动画已启动，此变量设为false，onTouch事件将不响应
                if (animId == R.anim.translation_exit_to_bottom) {
                    // The white strip is hidden at the start of an exit and shown only after an
                    // enter has finished.
                    bottomWhiteView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animEnded = true;
                if (animId == R.anim.translation_exit_to_bottom) {
                    loginLayout.setVisibility(View.GONE);
                } else if (animId == R.anim.translation_enter_from_bottom) {
                    bottomWhiteView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        loginLayout.startAnimation(animation);
    }

    /**
     * 启动滑动动画
     *
     * @param duration         滑动的时间
     * @param view             需要应用动画的view
     * @param startTranslation 起始偏移位置
     * @param endTranslation   结束偏移位置
     */
    private void startTranslationAnim(int duration, View view, float startTranslation, float endTranslation) {
        // Each call starts a fresh animator from startTranslation. A second call on the same view
        // while one is running sets the same property from its own start.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[]{startTranslation, endTranslation});
        objectAnimator.setDuration(duration);
        objectAnimator.start();
    }

    private void startBottomAnim() {
        List<Animator> animators = new ArrayList<>();
        // The hint image rises from 25 px to -25 px while fading from opaque to clear each second,
        // then jumps back and repeats without end.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bottomImage, "translationY", new float[]{25, -25});
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setDuration(BOTTOM_TIP_DURATION);
        animators.add(objectAnimator);
        objectAnimator = ObjectAnimator.ofFloat(bottomImage, "alpha", new float[]{1, 0});
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setDuration(BOTTOM_TIP_DURATION);
        animators.add(objectAnimator);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.start();
        // Kept so onDestroyView can cancel the endless animation, which otherwise keeps running.
        bottomAnimatorSet = animatorSet;
    }

    private void setSoftKeyboardListener() {
        // The helper watches the background layout against the full screen height to detect the
        // keyboard. Resize mode is set right after, since that mode is what makes the layout
        // change height when the keyboard opens.
        softKeyboardStateHelper = new SoftKeyboardStateHelper(backgroundLayout, false, MeasureUtil.getScreenSize(Act).y);
        softKeyboardStateHelper.addSoftKeyboardStateListener(this);
        Act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // If the flag is still set from before the view was rebuilt, runs the close handler so the
        // form's offset and hidden rows are put back.
        if (isKeyboardOpened && loginLayout.getTop() > 0) {
            onSoftKeyboardClosed();
        }
    }

    private void updateCompanyData(ApiResultOfAccountLoginV2.AccountLoginV2.InCompanyListBean company) {
        // A null company gets a toast only, and nothing is written.
        if (company == null) {
            ToastUtil.showToast("公司数据异常");
        } else {
            // Writes the company key as its id and the value as its name into the system
            // preferences file. commit writes synchronously, so the values are stored before the
            // dismiss that follows opens the main screen.
            SharedPreferences sp = Act.getSharedPreferences(Act.getString(R.string.preference_system), Context.MODE_PRIVATE);
            SharedPreferences.Editor se = sp.edit();
            se.putString(Act.getString(R.string.companyId), company.getKey());
            se.putString(Act.getString(R.string.companyName), company.getValue());
            se.commit();
        }
    }

    private void switchCompany(ApiResultOfAccountLoginV2.AccountLoginV2.InCompanyListBean company) {
        // Passes the token saved by the login reply together with the chosen key; the reply comes
        // back as API_SWITCH_COMPANY.
        Api.doGet(Act, Api.API_SWITCH_COMPANY, mHandler, false, Api.apiPathBuild().switchCompany(getToken(), company.getKey()));
    }
}
