/*
 * Base screen that wraps each subclass's layout in a shared shell with a title bar (back area,
 * title, menu area) and a status-bar strip. onCreate inflates the shell, then puts the subclass
 * layout from addContentView into the content frame. It binds the views, extends the title bar and
 * strip below a translucent status bar, wires the back and menu clicks, and then calls initViews.
 * Messages posted to mHandler reach onHandleMessage, whose default reports server error codes.
 * onDestroy undoes the setup in a set order: it cancels HTTP calls tagged with mHandler before
 * clearing it, unbinds the views and unregisters from EventBus if setNeedRegisterEventBus asked
 * for it.
 */
package com.garvevik.xiaoyingschedule.base.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.base.BaseModel;
import com.garvevik.xiaoyingschedule.base.BluetoothApplication;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.base.env.ErrorMessageConfig;
import com.garvevik.xiaoyingschedule.customview.progressdialog.CustomCircleProgressBarDialogManager;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation_swipeback.SwipeBackActivity;

/**
 * 支持左右滑动 Fragment
 */

public abstract class BaseNewActivity extends SwipeBackActivity {
    /**
     * 是否执行切换动画
     */
    public boolean isNormalEnterAnim = true;
    /**
     * 标题栏布局
     */
    @BindView(R.id.title_content)
    public RelativeLayout mTotalRl;
    /**
     * 左边
     */
    @BindView(R.id.base_back_btn)
    public TextView mBackBtn;
    /**
     * Back tap target; clickListener compares the clicked view with this field, so it must be
     * bound before listeners are set.
     */
    @BindView(R.id.base_back_rl)
    public RelativeLayout mBackRl;
    /**
     * 右边
     */
    @BindView(R.id.base_menu_btn)
    public TextView mMenuBtn;
    /**
     * Menu tap target, matched the same way as mBackRl.
     */
    @BindView(R.id.base_menu_rl)
    public RelativeLayout mMenuRl;
    /**
     * 中间
     */
    @BindView(R.id.base_middle_title)
    public TextView mTitleTxt;
    /**
     * 顶部分割线
     */
    @BindView(R.id.base_middle_title_bottom_line)
    public FrameLayout mTitleBottomLine;
    /**
     * Looked up by hand in onCreate because the subclass layout must be added to it before
     * ButterKnife binding runs.
     */
    public FrameLayout mContent;
    /**
     * 沉浸式状态栏背景view
     */
    @BindView(R.id.status_bar_bg_rl)
    public RelativeLayout statusBarRl;
    /**
     * 切换后退的监听
     */
    private OnBackPressedListener OnBackPressedListener;
    /**
     * Held so onDestroy can clear the bound fields.
     */
    private Unbinder binder;
    /**
     * 用户唯一id
     */
    public String profileId;
    public Handler handler;
    /**
     * 主线程推送过来的消息，全部在该方法内更新
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // onDestroy sets the field to null, so nothing is dispatched to onHandleMessage after
            // teardown.
            if (mHandler != null) {
                onHandleMessage(msg);
            }
        }
    };
    /**
     * 返回，菜单监听
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.equals(mBackRl)) {
                onBackClick();
            } else if (view.equals(mMenuRl)) {
                onMenuClick();
            }
        }
    };
    /**
     * Read both in onCreate and in onDestroy, so registering and unregistering follow the same
     * flag; change it only before the check at the end of onCreate, for example before
     * super.onCreate or inside initViews.
     */
    private boolean needRegister;

    public void setNeedRegisterEventBus(boolean mNeedRegister) {
        this.needRegister = mNeedRegister;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shell layout holds the title bar, the status-bar strip and the content frame.
        setContentView(R.layout.activity_base_new);
        // Every subclass is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Paired with finishActivity in onDestroy.
        AppManager.getInstance().addActivity(this);
        // Swipe-back starts off; a subclass can turn it on in initViews, which runs later.
        setSwipeBackEnable(false);
        // Snapshot taken once here, whereas getProfileId reads the stored value on each call.
        profileId = SharedPreferencesUtil.readString("userData_ProfileId");
        mContent = (FrameLayout) findViewById(R.id.content);
        // Inflated with no parent, so the subclass root is added to mContent with default frame
        // layout params; a null view finishes the activity instead.
        View contentView = LayoutInflater.from(this).inflate(addContentView(), null);
        if (contentView != null) {
            mContent.addView(contentView);
        } else {
            finish();
        }
        // Binding comes after the content is added so that subclass fields in the inflated layout
        // are found too; ButterKnife picks the binding class of the runtime subclass.
        binder = ButterKnife.bind(this);
        changeTotalHeightForImmersive(mTotalRl);
        changeTotalHeightForImmersive(statusBarRl);
        mBackRl.setOnClickListener(clickListener);
        mMenuRl.setOnClickListener(clickListener);
        initViews(savedInstanceState);
        // Checked after initViews so a subclass can switch the enter animation off there.
        if (isNormalEnterAnim) {
            showEnterAnimation();
        }
        if (needRegister && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 如果是沉浸式模式
     * 改变总布局高度
     * 需要
     *
     * @param view
     */
    public void changeTotalHeightForImmersive(final View view) throws RuntimeException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            doImmersive();
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (view.getParent() instanceof RelativeLayout) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.height = view.getHeight() + MeasureUtil.getStatusBarHeight(BluetoothApplication.getContext());
                        view.setLayoutParams(layoutParams);
                        view.setPadding(0, MeasureUtil.getStatusBarHeight(BluetoothApplication.getContext()), 0, 0);
                    } else if (view.getParent() instanceof LinearLayout) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.height = view.getHeight() + MeasureUtil.getStatusBarHeight(BluetoothApplication.getContext());
                        view.setLayoutParams(layoutParams);
                        view.setPadding(0, MeasureUtil.getStatusBarHeight(BluetoothApplication.getContext()), 0, 0);
                    } else {
                        throw new RuntimeException("不支持的布局");
                    }
                    // The listener removes itself so the status-bar height is added only once, not
                    // on every draw.
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }
    }

    /**
     * Same as the single-argument version, except that a height of 0 at pre-draw is replaced by
     * defaultHeight. Example: defaultHeight 100 with a 24px status bar gives 124.
     */
    protected void changeTotalHeightForImmersive(final View view, final int defaultHeight) throws RuntimeException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            doImmersive();
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (view.getParent() instanceof RelativeLayout) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        if (view.getHeight() != 0) {
                            layoutParams.height = view.getHeight() + MeasureUtil.getStatusBarHeight(BluetoothApplication.getContext());
                        } else {
                            layoutParams.height = defaultHeight + MeasureUtil.getStatusBarHeight(BluetoothApplication.getContext());
                        }
                        view.setLayoutParams(layoutParams);
                        view.setPadding(0, MeasureUtil.getStatusBarHeight(BluetoothApplication.getContext()), 0, 0);
                    } else if (view.getParent() instanceof LinearLayout) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                        if (view.getHeight() != 0) {
                            layoutParams.height = view.getHeight() + MeasureUtil.getStatusBarHeight(BluetoothApplication.getContext());
                        } else {
                            layoutParams.height = defaultHeight + MeasureUtil.getStatusBarHeight(BluetoothApplication.getContext());
                        }
                        view.setLayoutParams(layoutParams);
                        view.setPadding(0, MeasureUtil.getStatusBarHeight(BluetoothApplication.getContext()), 0, 0);
                    } else {
                        throw new RuntimeException("不支持的布局");
                    }
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }
    }

    /**
     * 设置开启的动画效果
     */
    public void showEnterAnimation() {
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 沉浸式状态栏
     */
    private void doImmersive() {
        // Lets the window draw under the status bar; then a strip the height of the status bar is
        // overlaid on the decor view in a partly transparent light gray. Each call adds another
        // strip.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
        View view = new View(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, MeasureUtil.getStatusBarHeight(BluetoothApplication.getContext()));
        view.setBackgroundColor(0x33dedede);
        viewGroup.addView(view, layoutParams);
    }

    /**
     * Reads the stored value on every call, so a value saved after onCreate is seen.
     */
    public String getToken() {
        return SharedPreferencesUtil.readString("userData_Token");
    }

    public String getCompanyId() {
        return SharedPreferencesUtil.readString(getString(R.string.companyId));
    }

    public String getCompanyName() {
        return SharedPreferencesUtil.readString(getString(R.string.companyName));
    }


    public String getProfileId() {
        return SharedPreferencesUtil.readString("userData_ProfileId");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any shared progress dialog so it does not outlive this screen.
        CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
        // 结束Activity&从栈中移除该Activity
        AppManager.getInstance().finishActivity(this);
        // Must run while mHandler is still set, because the requests are tagged with it; after the
        // null assignment below the tag would be lost.
        OkHttp3Utils.getInstance().okHttpCancelByTag(mHandler);
        if (mHandler != null) {
            // A null token removes every pending message and callback.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (binder != null) {
            binder.unbind();
        }
        if (needRegister && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Activity退出后台 转场动画
     */
    @Override
    public void onBackPressedSupport() {
        // A registered listener replaces the default back handling completely; super is not
        // called.
        if (OnBackPressedListener != null) {
            OnBackPressedListener.onBackPress();
        } else {
            super.onBackPressedSupport();
        }
        // The exit transition is applied whether or not the listener handled the back press.
        if (isNormalEnterAnim) {
            showExitAnimation();
        }
    }

    /**
     * 设置关闭的动画效果
     */
    public void showExitAnimation() {
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * 加载 Fragment 动画效果
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    /**
     * 回调统一处理,规定错误回调-9999
     * 正常的回调在这里处理不到
     */
    public void onHandleMessage(Message msg) {
        if (msg.what == Api.ERROR) {
            System.out.println("线程取消cancel");
        } else {
            BaseModel baseModel = (BaseModel) msg.obj;
            if (baseModel != null && baseModel.getCode() != 0) {
                if (!ErrorMessageConfig.isNeedBackDetailMethod(baseModel.getCode())) {
                    msg.what = Api.ERROR;
                }
                if (!ErrorMessageConfig.isBaseErrorMessage(baseModel.getCode())) {
                    ToastUtil.showToast(baseModel.getMessage());
                }
            }
        }
    }

    /**
     * 设置标题
     *
     * @param title txt
     */
    public void setTitle(String title) {
        mTitleTxt.setVisibility(View.VISIBLE);
        mTitleTxt.setText(title);
    }

    /**
     * 单独设置返回图标
     *
     * @param img
     */
    public void setBackImage(int img) {
        // The button's height becomes the drawable's minimum height, and the width is set through
        // setBackBtn with no text. Example: a 40px-wide image with 10px padding gives 40 + 20 + 2
        // = 62. The button's parent must be a RelativeLayout.
        Drawable drawable = getResources().getDrawable(img);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBackBtn.getLayoutParams();
        layoutParams.height = drawable.getMinimumHeight();
        mBackBtn.setLayoutParams(layoutParams);
        setBackBtn(img, "", 0, false);
    }

    /**
     * 设置左按钮
     *
     * @param img
     * @param txt
     * @param textNum
     * @param isTxtFront
     */
    public void setBackBtn(int img, String txt, int textNum, boolean isTxtFront) {
        float textSize = getResources().getDimension(R.dimen.base_new_activity_menu_text_size);
        float paddingSize = getResources().getDimension(R.dimen.base_new_activity_menu_padding_size);
        int imgWidth = 0;
        if (img != 0) {
            try {
                imgWidth = getResources().getDrawable(img).getMinimumWidth();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBackRl.getLayoutParams();
        layoutParams.width = (int) (textSize * textNum) + imgWidth + (int) (paddingSize * 2) + 2;
        mBackRl.setLayoutParams(layoutParams);
        setBackBtn(img, txt, isTxtFront);
    }

    /**
     * 设置返回按钮
     *
     * @param img
     * @param txt
     * @param isTxtFront
     */
    public void setBackBtn(int img, String txt, boolean isTxtFront) {
        if (img != 0) {
            if (!TextUtils.isEmpty(txt)) {
                mBackBtn.setText(txt);
                Drawable drawable = getResources().getDrawable(img);
                // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
                // drawable's minimum size.
                drawable.setBounds(
                        0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                if (isTxtFront) {
                    mBackBtn.setCompoundDrawables(null, null, drawable, null);
                } else {
                    mBackBtn.setCompoundDrawables(drawable, null, null, null);
                }
            } else {
                mBackBtn.setText("");
                mBackBtn.setBackgroundResource(img);
            }
        } else {
            if (!TextUtils.isEmpty(txt)) {
                mBackBtn.setText(txt);
            }
        }
    }

    /**
     * 单独设置菜单按钮图标
     *
     * @param img
     */
    public void setMenuImage(int img) {
        // Menu-side counterpart of setBackImage, with the same height and width rules.
        Drawable drawable = getResources().getDrawable(img);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMenuBtn.getLayoutParams();
        layoutParams.height = drawable.getMinimumHeight();
        mMenuBtn.setLayoutParams(layoutParams);
        setMenuBtn(img, "", 0, false);
    }

    /**
     * 设置菜单按钮
     *
     * @param img
     * @param txt
     * @param textNum
     * @param isTxtFront
     */
    public void setMenuBtn(int img, String txt, int textNum, boolean isTxtFront) {
        float textSize = getResources().getDimension(R.dimen.base_new_activity_menu_text_size);
        float paddingSize = getResources().getDimension(R.dimen.base_new_activity_menu_padding_size);
        int imgWidth = 0;
        if (img != 0) {
            try {
                imgWidth = getResources().getDrawable(img).getMinimumWidth();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMenuRl.getLayoutParams();
        layoutParams.width = (int) (textSize * textNum) + imgWidth + (int) (paddingSize * 2) + 2;
        mMenuRl.setLayoutParams(layoutParams);
        setMenuBtn(img, txt, isTxtFront);
    }

    /**
     * 顶部菜单按钮
     *
     * @param img        图标
     * @param txt        文字内容
     * @param isTxtFront true txt 位于图标之前 、false 相反
     */
    public void setMenuBtn(int img, String txt, boolean isTxtFront) {
        if (img != 0) {
            if (!TextUtils.isEmpty(txt)) {
                mMenuBtn.setText(txt);
                Drawable drawable = getResources().getDrawable(img);
                drawable.setBounds(
                        0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                if (isTxtFront) {
                    mMenuBtn.setCompoundDrawables(null, null, drawable, null);
                } else {
                    mMenuBtn.setCompoundDrawables(drawable, null, null, null);
                }
            } else {
                mMenuBtn.setText("");
                mMenuBtn.setBackgroundResource(img);
            }
        } else {
            if (!TextUtils.isEmpty(txt)) {
                mMenuBtn.setText(txt);
            }
        }
    }

    /**
     * 返回键默认处理
     */
    protected void onBackClick() {
        onBackPressed();
    }

    /**
     * 菜单点击，子类按需重写
     */
    protected void onMenuClick() {

    }

    /**
     * 用来获取content中添加的视图
     */
    @LayoutRes
    protected abstract int addContentView();

    protected abstract void initViews(Bundle savedInstanceState);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down can hide the keyboard, and the event is always passed on to super, so
        // views still receive it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    @Override
    public int checkCallingOrSelfPermission(String permission) {
        return super.checkCallingOrSelfPermission(permission);
    }

    /**
     * 隐藏键盘
     *
     * @param token
     */
    public void hideKeyboard(IBinder token) {
        // A null token, for example when nothing has focus, is ignored.
        if (token != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Only one listener is held, and a new one replaces the old; it stays until
     * clearOnBackPressedListener is called.
     */
    public void setOnBackPressedListener(OnBackPressedListener OnBackPressedListener) {
        this.OnBackPressedListener = OnBackPressedListener;
    }

    /**
     * 清除退出的监听
     */
    public void clearOnBackPressedListener() {
        this.OnBackPressedListener = null;
    }

    /**
     * Activity 切换后退 接口
     */
    public interface OnBackPressedListener {

        void onBackPress();
    }

    /**
     * 改变背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    /**
     * 携带数据的页面跳转
     *
     * @param clz
     * @param intent
     */
    public void startActivity(Class<?> clz, Intent intent) {
        // The caller's intent is changed in place, so it now targets clz.
        intent.setClass(this, clz);
        startActivity(intent);
    }

    /**
     * 携带数据的页面跳转
     *
     * @param clz
     * @param bundle
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 携带数据的页面跳转
     *
     * @param clz
     * @param bundle
     * @param requestCode
     */
    public void startActivityForResult(Class<?> clz, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        // A null bundle is allowed, as in startActivity.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

}
