/*
 * Base for the app's activities. onCreate registers the activity with AppManager, sets the
 * subclass layout and binds the shared title bar, bottom bars, tab bar and search box. It then
 * shows the first fragment and loads the user's data and notification settings from
 * SharedPreferences. Fragment helpers swap fragments into the subclass's container, and
 * popFragment finishes the activity once the back stack is empty. A main-looper Handler passes
 * messages to onHandleMessage, which turns network errors and nonzero BaseModel codes into toasts.
 * A tap outside the focused EditText hides the keyboard, and getResources hands back resources
 * built from a default Configuration.
 */
package com.garvevik.xiaoyingschedule.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam2;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.base.env.ErrorMessageConfig;
import com.garvevik.xiaoyingschedule.customview.progressdialog.CustomCircleProgressBarDialogManager;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

public abstract class BasicActivity extends AppCompatActivity {
    /**
     * Static flags shared by every activity. initSet overwrites all seven from preferences
     * whenever any BasicActivity is created, using the same defaults as these initializers.
     */
    public static boolean isReceiveNewNotification = true;
    public static boolean isNewNotificationShowDetail = true;
    public static boolean isRing = true;
    public static boolean isShake = true;

    public static boolean isAttendanceToClock = true;
    public static boolean isAttendanceToClockRing = true;
    public static boolean isAttendanceToClockShake = false;


    /**
     * When this is set, onBackPressed calls only the listener and skips the default back handling,
     * so finishing or popping is left to the listener.
     */
    private OnBackPressedListener OnBackPressedListener;

    public void setOnBackPressedListener(OnBackPressedListener OnBackPressedListener) {
        this.OnBackPressedListener = OnBackPressedListener;
    }

    public void clearOnBackPressedListener() {
        OnBackPressedListener = null;
    }

    /**
     * 提供第一个fragment
     *
     * @return
     */
    protected abstract BasicFragment getFirstFragment();

    /**
     * 提供fragment容器的id
     *
     * @return
     */
    protected abstract int getFragmentContainerId();

    /**
     * 提供layout id，子类实现
     *
     * @return
     */
    protected abstract int getContentViewId();

    /**
     * Runs in onCreate before the first fragment is pushed and before preferences are loaded. A
     * subclass can read extras that getFirstFragment depends on here, but token and profileId are
     * not yet filled.
     */
    protected void handleIntent(Intent intent) { }

    /**
     * Bound to the main looper, so messages sent from worker threads reach onHandleMessage on the
     * UI thread. onDestroy drops pending messages and sets this field to null.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {//弹出网络错误等提示
        @Override
        public void handleMessage(android.os.Message msg) {
            onHandleMessage(msg);
        }
    };

    /**
     * initCompanyInfo fills token, profileId, companyName, profileName, personImageUri and
     * companyLeaderProfileId from preferences during onCreate; a missing key gives an empty
     * string.
     */
    public String token;
    public String profileId;
    public String companyId;
    public String companyName;
    public String profileName;
    public String personImageUri;

    public int myCompanySize;
    public String companyLeaderProfileId;
    public String companyLogo;

    /**
     * ButterKnife treats these bindings as required, so every layout from getContentViewId has to
     * contain all of these ids or bind throws.
     */
    @BindView(R.id.contain_linear_layout)
    public LinearLayout containLinearLayout;
    @BindView(R.id.actionBar_main)
    public FrameLayout topBar;
    @BindView(R.id.title_Actionbar)
    public TextView titleOnBar;
    @BindView(R.id.return_button)
    public ImageView leftTopImage;
    @BindView(R.id.left_top_text_on_bar)
    public TextView leftTopTextOnBar;
    @BindView(R.id.left_top_exit_text_on_bar)
    public TextView leftTopExitText;
    @BindView(R.id.right_top_image_on_bar)
    public ImageView rightTopImage;
    @BindView(R.id.right_top_text_on_bar)
    public TextView rightTopText;
    @BindView(R.id.right_top_image_on_bar_redtip)
    public ImageView rightTopImageOnBarRedTip;


    @BindView(R.id.left_big_imageView_on_bar)
    public ImageView leftBigImageViewOnBar;
    @BindView(R.id.left_big_imageView_on_bar_redtip)
    public ImageView leftBigImageViewOnBarRedTip;
    @BindView(R.id.bottom_bar_line)
    public TextView bottomLine;

    @BindView(R.id.bottom_bar)
    public FrameLayout bottomBar;
    @BindView(R.id.bottom_bar_single_tab)
    public TextView bottomText;
    @BindView(R.id.bottom_bar_two_tabs)
    public FrameLayout twoTabsBar;
    @BindView(R.id.bottom_bar_two_tabs_the_left)
    public TextView leftOfTwoTabs;
    @BindView(R.id.bottom_bar_two_tabs_the_right)
    public TextView rightOfTwoTabs;
    @BindView(R.id.TabBar)
    public LinearLayout bottomTab;

    @BindView(R.id.image_workTab)
    public ImageView workTabIv;
    @BindView(R.id.image_contactTab)
    public ImageView contactTabIv;
    @BindView(R.id.image_taskTab)
    public ImageView taskTabIv;
    @BindView(R.id.image_setTab)
    public ImageView setTabIv;

    @BindView(R.id.text_workTab)
    public TextView workTabTv;
    @BindView(R.id.text_contactTab)
    public TextView contactTabTv;
    @BindView(R.id.text_taskTab)
    public TextView taskTabTv;
    @BindView(R.id.text_setTab)
    public TextView setTabTv;

    @BindView(R.id.workTab)
    public LinearLayout workTab;
    @BindView(R.id.contactTab)
    public LinearLayout contactTab;
    @BindView(R.id.taskTab)
    public LinearLayout taskTab;
    @BindView(R.id.setTab)
    public LinearLayout setTab;

    @BindView(R.id.main_activity_waiting)
    public ImageView waitingIv;

    @BindView(R.id.title_progress_bar)
    public ProgressBar titleProgressBar;

    @BindView(R.id.title_relative_layout)
    public RelativeLayout titleRelativeLayout;

    @BindView(R.id.custom_searchview_ll)
    public RelativeLayout addSearchLinearLayout;
    @BindView(R.id.custom_searchview_et)
    public EditText addingSearch;
    @BindView(R.id.custom_searchview_cancel_tv)
    public TextView searchCancel;
    @BindView(R.id.custom_searchview_clear_iv)
    public FrameLayout searchClearImageView;


    @BindView(R.id.customer_visit_title)
    public LinearLayout customerVisitTitle;
    @BindView(R.id.customer_visit_of_all)
    public TextView customerVisitOfAll;
    @BindView(R.id.customer_visit_of_mine)
    public TextView customerVisitOfMine;


    public FragmentManager fragmentManager;

    private SharedPreferences mSharedPreferences;

    private static final String TAG = "BasicActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        // The layout has to be set before ButterKnife.bind, because bind looks the views up in it.
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();

        if (getIntent() != null) {
            handleIntent(getIntent());
        }
        // Runs only on a fresh start with an empty back stack, so a restored activity does not put
        // a second copy over the fragment the system brings back. getFirstFragment is called once
        // for the check and again for the push.
        if (savedInstanceState == null && fragmentManager.getBackStackEntryCount() == 0 && getFirstFragment() != null) {
            pushFirstFragment(getFirstFragment());
        }
        // Order matters here: initCompanyInfo opens mSharedPreferences, which initSet then reads,
        // and initView needs the views bound above.
        initCompanyInfo();
        initView();
        initSet();

    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("isForeground:" + GlobeDataForTeam2.isForeground(this));
        if (GlobeDataForTeam2.isForeground(this)) {
        }

    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed before the activity goes away, so it does not outlive
        // its window.
        stopProgress();
        AppManager.getInstance().finishActivity(this);
        super.onDestroy();
        if (mHandler != null) {
            // Dropping queued messages keeps onHandleMessage from running for a destroyed
            // activity.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // setToDefaults sets the font scale to 1, so text sizes ignore the system font-size
        // setting. The resources from super.getResources are discarded, and a new configuration
        // context is created on every call.
        Configuration config = new Configuration();
        config.setToDefaults();
        res = createConfigurationContext(config).getResources();
        return res;
    }

    /**
     * Adds no tag and no back-stack entry, so this fragment is the base: popFragment with an empty
     * stack finishes the activity rather than removing the fragment.
     */
    public void pushFirstFragment(BasicFragment fragment) {
        if (fragment != null) {
            fragmentManager.beginTransaction().replace(getFragmentContainerId(), fragment).commitAllowingStateLoss();
        }
    }

    public void pushFragment(BasicFragment fragment) {
        if (fragment != null) {
            // The tag and back-stack name are the simple class name, which popFragment(String)
            // uses to find the entry. Two pushes of the same class share one name.
            fragmentManager.beginTransaction().replace(getFragmentContainerId(), fragment, fragment.getClass().getSimpleName())
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commitAllowingStateLoss();
            Log.d(TAG, "往activity中添加fragment 所用Tag: " + fragment.getClass().getSimpleName());
        }
    }

    public void replaceFragment(BasicFragment fragment) {
        if (fragment != null) {
            // No back-stack entry is recorded, so popFragment cannot undo this swap.
            fragmentManager.beginTransaction()
                    .replace(getFragmentContainerId(), fragment, fragment.getClass().getSimpleName())
                    .commitAllowingStateLoss();
            Log.d(TAG, "替换activity中当前的fragment 所用Tag: " + fragment.getClass().getSimpleName());
        }
    }


    public void popFragment() {
        // An empty stack means only the base fragment is showing, so going back leaves the
        // activity.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            finish();
        }
    }

    public void popFragment(String fragmentName) {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // With flags 0, every entry above the named one is popped and the named entry stays.
            // The name is the simple class name given by pushFragment.
            fragmentManager.popBackStack(fragmentName, 0);
        } else {
            finish();
        }
    }

    /*****
     * 开始圆形进度条，并且进度条可以取消
     */
    public void startProgress() {
        // 开始对话框
        CustomCircleProgressBarDialogManager.getInstance().startProgressDialog(this);
    }

    /*****
     * 结束进度条
     */
    public void stopProgress() {
        //结束对话框
        CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
    }

    /*****
     * 获取Density像素比
     * @return density值
     */
    public float getDensity() {
        // density is pixels per dp: on a 2.0 screen, 48dp is 96px.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }

    public void hideInputMethod() {
        if (getCurrentFocus() != null)
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        titleOnBar.requestFocus();
    }

    /*****
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // alpha applies to the whole window; for example, 0.5 draws it half transparent.
        // FLAG_DIM_BEHIND is added here and is never cleared, even when alpha goes back to 1.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        this.getWindow().setAttributes(lp);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void initCompanyInfo() {
        // Opened lazily and kept for initSet, which depends on this method having run first.
        if (mSharedPreferences == null) {
            mSharedPreferences = getSharedPreferences(getString(R.string.preference_system),
                    MODE_PRIVATE);
        }
        token = mSharedPreferences.getString("userData_Token", "");
        profileId = mSharedPreferences.getString("userData_ProfileId", "");
        companyName = mSharedPreferences.getString(getString(R.string.companyName), "");
        // The login saves the user's name and avatar under these keys.
        profileName = mSharedPreferences.getString("userData_Fullname", "");
        personImageUri = mSharedPreferences.getString("userData_FaceUrl", "");
        companyLeaderProfileId = mSharedPreferences.getString(getString(R.string.adminProfileId),
                "");
    }

    private void initView() {
        // Sets the default chrome: search box and bottom tab bar hidden, back button shown.
        // Subclasses change these after super.onCreate.
        addSearchLinearLayout.setVisibility(View.GONE);

        bottomTab.setVisibility(View.GONE);
        leftTopImage.setVisibility(View.VISIBLE);
    }

    private void initSet() {

        isReceiveNewNotification = mSharedPreferences.getBoolean("set_is_receive_new_notification", true);
        isNewNotificationShowDetail = mSharedPreferences.getBoolean(
                "set_is_new_notification_show_detail", true);
        isRing = mSharedPreferences.getBoolean("set_is_ring", true);
        isShake = mSharedPreferences.getBoolean("set_is_shake", true);
        isAttendanceToClock = mSharedPreferences.getBoolean("set_attendance_to_clock", true);
        isAttendanceToClockRing = mSharedPreferences.getBoolean("set_system_sound_is_ring", true);
        isAttendanceToClockShake = mSharedPreferences.getBoolean(
                "set_attendance_to_clock_is_shake", false);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        if (OnBackPressedListener != null) {
            OnBackPressedListener.onBackPress();
        } else {
            super.onBackPressed();
        }
    }
    /**
     * description：单击键盘之外关闭键盘
     * -------------------
     * *写该方法在Activity父类中*
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, once per gesture. The event always continues to super, so
        // the tapped view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * description：获取编辑框焦点并判断是否拦截单击事件
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Compares the touch with the EditText's bounds in window coordinates. Example: a
            // field at (100, 200) that is 300 by 80 spans x 100 to 400 and y 200 to 280, so a tap
            // at (50, 240) falls outside and the keyboard hides. The comparisons are strict, so a
            // tap exactly on an edge counts as outside.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);

        }
        // A null focus, or a focused view that is not an EditText, never hides the keyboard.
        return false;
    }

    /**
     * description：隐藏键盘
     *
     * @param token 焦点View绑定的token
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    public void onHandleMessage(Message msg) {
        // When msg.what equals Api.ERROR, the fixed network-failure toast is shown without looking
        // at obj.
        if (msg.what == Api.ERROR) {
            ToastUtil.showToast(getString(R.string.network_failed));
        } else {
            // Any other message has to carry a BaseModel or null in obj; any other type throws
            // ClassCastException here.
            BaseModel baseModel = (BaseModel) msg.obj;
            // Code 0 counts as success, and nothing is shown.
            if (baseModel != null && baseModel.getCode() != 0) {
                if (!ErrorMessageConfig.isNeedBackDetailMethod(baseModel.getCode())) {
                    // msg is changed in place, so a subclass that calls super first and then
                    // checks msg.what sees Api.ERROR for codes that need no detail handling.
                    msg.what = Api.ERROR;
                }
                if (!ErrorMessageConfig.isBaseErrorMessage(baseModel.getCode())) {
                    // For codes outside the base set, the model's message is toasted. The toast is
                    // posted to the UI thread of whichever activity AppManager reports as current,
                    // which may not be this one.
                    AppManager.getInstance().currentActivity().runOnUiThread(() -> {
                        showModelMessageToast(baseModel);
                    });
                }

            }
        }
    }
    /**
     * 以Toast显示model中的提示信息
     *
     * @param model
     */
    private static void showModelMessageToast(BaseModel model) {
        ToastUtil.showToast(model.getMessage());
    }

    /**
     * Implemented by whatever takes over the back key through setOnBackPressedListener.
     */
    public interface OnBackPressedListener {
        void onBackPress();
    }
}
