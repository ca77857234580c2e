/*
 * Provides a base fragment that builds or reuses its root view, binds views with ButterKnife, then
 * calls the subclass hooks initData and initView in that order. A main-thread Handler carries
 * results into onHandleMessage, which uses ErrorMessageConfig to toast server errors and may
 * rewrite the message type to Api.ERROR. onDestroy cancels HTTP requests tagged with that handler,
 * drops queued messages and unbinds views. Helpers add status-bar room to a title view, and manage
 * one reusable toast and one wait dialog.
 */
package com.garvevik.xiaoyingschedule.base.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BaseModel;
import com.garvevik.xiaoyingschedule.base.BluetoothApplication;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.base.env.ErrorMessageConfig;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

import java.util.HashSet;
import java.util.Set;

/**
 * Subclasses must supply getLayoutId, initData and initView, and the host activity must be a
 * BaseNewActivity.
 */
public abstract class BaseNewFragment extends SwipeBackFragment {
    //上下文对象
    protected Context mContext;
    protected String TAG;

    //保存创建好的根视图，再次创建时直接复用
    public View view;
    /**
     * Released in onDestroy rather than onDestroyView, so bound fields stay set until the fragment
     * itself is destroyed.
     */
    private Unbinder binder;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置回弹效果,在onActivityCreated方法中调用以下方法
        setParallaxOffset(0.5f);
    }

    protected BaseNewActivity mActivity;

    @Override
    public void onAttach(Context context) {
        mContext = context;
        // This cast throws ClassCastException for any other activity type; the immersive and title
        // helpers rely on mActivity.
        mActivity = (BaseNewActivity) context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Once the view field holds a root, later calls return that same root instead of inflating
        // again; only a fresh inflate is wrapped by attachToSwipeBack.
        if (getLayoutView() != null) {
            view = getLayoutView();
        } else {
            view = inflater.inflate(getLayoutId(), container, false);
            view = attachToSwipeBack(view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TAG = getClass().getSimpleName();
        // 绑定
        binder = ButterKnife.bind(this, view);
        //去掉滑动返回的功能
        setSwipeBackEnable(false);
        // Binding happens before these calls so initData and initView can use bound fields;
        // getBundle is private and ignores the arguments it receives.
        getBundle(getArguments());
        initData();
        initView(view, savedInstanceState);
    }

    private void getBundle(Bundle bundle) {

    }

    public View getLayoutView() {
        return view;
    }



    @Override
    public void onDestroyView() {
        // The view field is not cleared here, which is what lets onCreateView hand back the same
        // root later.
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Requests are cancelled using the handler object as their tag, so this must run before
        // mHandler is set to null; the null field then stops handleMessage from dispatching
        // anything still queued.
        OkHttp3Utils.getInstance().okHttpCancelByTag(mHandler);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (binder != null) {
            binder.unbind();
        }
        super.onDestroy();
    }



    //XML页面资源文件
    @LayoutRes
    protected abstract int getLayoutId();

    //封装刷新方法
    public abstract void initData();

    //进行View组件绑定或其他操作
    public abstract void initView(View view, @Nullable Bundle savedInstanceState);


    /**
     * Created by the first showTextToast call and kept for the fragment's lifetime.
     */
    private Toast textToast = null;

    //已调整过沉浸式高度的视图
    private final Set<View> immersiveViews = new HashSet<>();

    /**
     * After the first call the context argument is ignored and only text and duration change, so
     * rapid calls show the latest text instead of queueing toasts.
     */
    public void showTextToast(Context context, String text, int duration) {
        if (textToast == null) {
            textToast = Toast.makeText(context, text, duration);
        } else {
            textToast.setText(text);
            textToast.setDuration(duration);
        }
        textToast.show();
    }


    protected Dialog progressDialog2 = null;

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread posts the
     * message.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (mHandler != null) {
                onHandleMessage(msg);
            }
        }
    };

    /**
     * Api.ERROR messages are only logged; any other message must carry a BaseModel in msg.obj or
     * the cast throws. A null model or code 0 leaves the message untouched. For a nonzero code:
     * 600001 becomes Api.ERROR with a toast, 100001 becomes Api.ERROR with no toast, 600038 keeps
     * what with a toast, and 600002 keeps what with no toast. Code reading msg.what after this
     * call sees the rewritten value.
     */
    public void onHandleMessage(Message msg) {
        System.out.println("msg.what：" + msg.what);
        if (msg.what == Api.ERROR) {
            System.out.println("线程取消cancel");
        } else {
            BaseModel data = (BaseModel) msg.obj;
            if (data != null && data.getCode() != 0) {
                if (!ErrorMessageConfig.isNeedBackDetailMethod(data.getCode())) {
                    msg.what = Api.ERROR;
                }

                if (!ErrorMessageConfig.isBaseErrorMessage(data.getCode())) {
                    ToastUtil.showToast(data.getMessage());
                }
            }
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }



    /**
     * 沉浸式状态栏布局全屏显示
     * 只支持最外层是相对布局，线性布局等布局
     */
    protected void changeTotalHeightForImmersive(final View view) throws RuntimeException {
        // A reused view has already been adjusted, so it is left as it is.
        if (!immersiveViews.add(view)) {
            return;
        }
        // On API 19 and later, the window is made translucent, then a one-shot pre-draw listener
        // grows the view by the status-bar height and pads its top by the same amount. With a 48
        // px view and a 24 px status bar, the height becomes 72 and the top padding 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            doImmersive();
            ViewTreeObserver vto = view.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    // Only RelativeLayout and LinearLayout parents are handled, because the layout
                    // params are cast to the parent's type; any other parent throws from inside
                    // onPreDraw.
                    if (view.getParent() instanceof RelativeLayout) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
                                .getLayoutParams();
                        // When the view reports no height, the base_new_activity_total_height
                        // dimension is used as the starting height.
                        if (view.getHeight() != 0) {
                            layoutParams.height = view.getHeight() + MeasureUtil.getStatusBarHeight
                                    (BluetoothApplication.getContext());
                        } else {
                            float pxTotal = mActivity.getResources().getDimension(R.dimen.base_new_activity_total_height);
                            layoutParams.height = (int) (pxTotal) + MeasureUtil.getStatusBarHeight
                                    (BluetoothApplication.getContext());
                        }
                        view.setLayoutParams(layoutParams);
                        view.setPadding(0, MeasureUtil.getStatusBarHeight(BluetoothApplication.getContext()), 0, 0);
                    } else if (view.getParent() instanceof LinearLayout) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view
                                .getLayoutParams();
                        if (view.getHeight() != 0) {
                            layoutParams.height = view.getHeight() + MeasureUtil.getStatusBarHeight
                                    (BluetoothApplication.getContext());
                        } else {
                            float pxTotal = mActivity.getResources().getDimension(R.dimen.base_new_activity_total_height);
                            layoutParams.height = (int) (pxTotal) + MeasureUtil.getStatusBarHeight
                                    (BluetoothApplication.getContext());
                        }
                        view.setLayoutParams(layoutParams);
                        view.setPadding(0, MeasureUtil.getStatusBarHeight(BluetoothApplication.getContext()), 0, 0);
                    } else {
                        throw new RuntimeException("不支持的布局");
                    }
                    // Removing the listener makes the adjustment run once; left attached, every
                    // pre-draw would add the status-bar height again.
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }
    }

    /**
     * 沉浸式状态栏布局全屏显示
     * 只支持最外层是相对布局，线性布局等布局
     */
    protected void changeTotalHeightForImmersive(final View view, final int defaultHeight) throws RuntimeException {
        // Unlike the one-argument form, this keeps no record of adjusted views, so each call on
        // the same view queues another adjustment and another doImmersive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            doImmersive();
            ViewTreeObserver vto = view.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    if (view.getParent() instanceof RelativeLayout) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
                                .getLayoutParams();
                        if (view.getHeight() != 0) {
                            layoutParams.height = view.getHeight() + MeasureUtil.getStatusBarHeight(BluetoothApplication.getContext());
                        } else {
                            // defaultHeight is added directly to a pixel value, so it must be
                            // given in pixels.
                            layoutParams.height = defaultHeight + MeasureUtil.getStatusBarHeight(BluetoothApplication.getContext());
                        }
                        view.setLayoutParams(layoutParams);
                        view.setPadding(0, MeasureUtil.getStatusBarHeight(BluetoothApplication.getContext()), 0, 0);
                    } else if (view.getParent() instanceof LinearLayout) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view
                                .getLayoutParams();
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
     * Returns the value stored under userData_Token, or an empty string when none is stored.
     */
    protected String getToken() {
        return SharedPreferencesUtil.readString("userData_Token", "");
    }


    /**
     * Each call sets the translucent-status flag and appends another zero-height child to the
     * decor view.
     */
    private void doImmersive() {
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup mContentView = (ViewGroup) mActivity.getWindow().getDecorView();
        View mChildView = new View(mActivity);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        mChildView.setBackgroundColor(0x04000000);
        mContentView.addView(mChildView, lp);
    }



    /**
     * Builds the dialog once from the first getActivity and reuses it, and skips showing it while
     * the activity is finishing. Any exception, such as getActivity returning null after detach,
     * is swallowed, so nothing is shown.
     */
    public void showWaitDialog() {
        try {
            if (progressDialog2 == null) {
                progressDialog2 = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
                progressDialog2.setContentView(R.layout.dialog_circle_progressbar);
                progressDialog2.setCancelable(true);
                progressDialog2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            if (!getActivity().isFinishing()) {
                progressDialog2.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Does nothing if no dialog was ever created; exceptions from dismiss are swallowed, and the
     * dialog is kept for the next showWaitDialog.
     */
    public void cancleWaitDialog() {
        try {
            if (progressDialog2 != null) {
                progressDialog2.dismiss();
            }
        } catch (Exception e) {

        }
    }
}
