/*
 * Provides a shared screen frame for the app's activities: onCreate sets a fixed base layout with
 * a title bar and a content container, then inflates the subclass layout from getLayout into that
 * container before binding views. The title bar setters and button adders only work after
 * super.onCreate returns, because the views they use are looked up there. Clicks on the left bar
 * container go back, so subclasses that override onClick call super first to keep that. One
 * loading dialog, tracked by a fragment tag and a single field, is shown by time2000 and hidden by
 * a delayed handler task that onDestroy cancels.
 */
package com.jallarix.studyabroad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallarix.studyabroad.widget.LoadingDialog;

/**
 * 项目名称：studyabroad
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Built from the class name so the tag stays distinct from other fragment tags in the same
     * manager.
     */
    public static final String TAG_LOADING_DIALOG = BaseActivity.class.getName() + ".loadingdialog";
    protected ViewGroup mTitleBar;
    protected View mTitleBarLine;
    protected ViewGroup mLeftBar;
    protected ViewGroup mRightBar;
    protected TextView mTitle;
    protected TextView mLeftBarButton;
    protected TextView mRightBarButton;
    protected FrameLayout mContentLayout;
    protected View mContentView;
    protected Activity mContext;
    private LoadingDialog mLoadingDialog;
    /**
     * Created on the activity's main thread, so postDelayed runs its tasks there; all time2000
     * calls share it, so onDestroy can cancel them together.
     */
    private final Handler mHandler = new Handler();

    /**
     * Layout resource added to mContentLayout; it is called from inside super.onCreate, so fields
     * a subclass sets in its own onCreate are not yet set when it runs.
     */
    @LayoutRes
    protected abstract int getLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A loading dialog restored after a recreation lost its timer with the old activity, so it
        // is dismissed here.
        mLoadingDialog = (LoadingDialog) getSupportFragmentManager().findFragmentByTag(TAG_LOADING_DIALOG);
        dismissLoadingDialog();
        // The base layout must be set before initBaseContentView, whose findViewById calls look up
        // the title bar and container ids inside it.
        setContentView(R.layout.activity_base_status_bar);
        initBaseContentView();
        // Binding runs after the subclass layout has been added, so views from getLayout can be
        // found.
        ButterKnife.bind(this);
        mContext = this;

        // Both bar containers report to onClick; only the left one has an action here, and the
        // right one is left to subclasses.
        mLeftBar.setOnClickListener(this);
        mRightBar.setOnClickListener(this);
    }

    /**
     * Caches the title bar views, then adds the subclass content; onAddContent has to come last
     * because it needs mContentLayout.
     */
    private void initBaseContentView() {
        mTitleBar = (ViewGroup) findViewById(R.id.rl_title_bar);
        mTitleBarLine = findViewById(R.id.tv_title_bar_line);
        mLeftBar = (ViewGroup) findViewById(R.id.ll_base_left_titlebar_container);
        mRightBar = (ViewGroup) findViewById(R.id.ll_base_right_titlebar_container);

        mTitle = (TextView) findViewById(R.id.tv_base_center_titlebar);
        mLeftBarButton = (TextView) findViewById(R.id.tv_base_left_titlebar);
        mRightBarButton = (TextView) findViewById(R.id.tv_base_right_titlebar);
        mContentLayout = (FrameLayout) findViewById(R.id.base_content_container);

        onAddContent();
    }

    protected void onAddContent() {
        // attachToRoot is false so the container's layout params are applied but the view is added
        // explicitly below; subclasses may override this method to build content another way.
        mContentView = LayoutInflater.from(this).inflate(getLayout(), mContentLayout, false);
        if (mContentView != null) {
            mContentLayout.addView(mContentView);
        }

    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending task and message of this handler, so a queued dismiss
        // cannot run after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_base_left_titlebar_container) {
            onBackPressed();

        }
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Overrides the platform method and does not call super, so the text goes only to the custom
     * bar's center view.
     */
    @Override
    public void setTitle(@StringRes int res) {
        mTitle.setText(res);
    }

    public void setTitleBackground(int resId) {
        mTitleBar.setBackgroundResource(resId);
    }

    public void setColorPrimary(@ColorInt int color) {
        mTitleBar.setBackgroundColor(color);
    }

    public void setTitleBarVisibility(int visibility) {
        // The bar and its separator line get the same visibility, so neither shows without the
        // other.
        mTitleBar.setVisibility(visibility);
        mTitleBarLine.setVisibility(visibility);
    }

    // 设置标题显示内容
    public void setLeftTitleText(String title) {
        mLeftBarButton.setText(title);
    }

    public void setLeftTitleText(@StringRes int res) {
        mLeftBarButton.setText(res);
    }

    // 设置标题显示内容
    public void setRightTitleText(String title) {
        mRightBarButton.setText(title);
    }

    // 设置标题显示内容颜色
    public void setRightTitleTextColor(int color) {
        mRightBarButton.setTextColor(color);
    }

    public void setRightTitleText(@StringRes int res) {
        mRightBarButton.setText(res);
    }


    public void setLeftTitleImage(@DrawableRes int drawable) {
        // The drawable goes left of the text; 0 in the other slots means no drawable there.
        mLeftBarButton.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
    }

    public void setRightTitleImage(@DrawableRes int drawable) {
        // The drawable goes right of the text, so in MainActivity1 the icon follows the city name.
        mRightBarButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
    }

    /**
     * The button is appended after any views already in the left container and gets no listener
     * here.
     */
    public void addLeftButton(String content) {
        Button button = new Button(this);
        button.setText(content);
        mLeftBar.addView(button);
    }

    public Button addRightButton() {

        /**
         * add click listener via addRightButton().setOnClickListener()
         * the button gets a fixed width
         */
        Button button = new Button(this);
        // Each call adds one more button with the same icon; callers attach their own listener to
        // the returned button.
        button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_sousuo, 0);
        button.setMinWidth(0);
        button.setBackgroundColor(0);
        mRightBar.addView(button);

        // getLayoutParams returns non-null here only because addView has just attached the button;
        // reading it before addView would give null.
        ViewGroup.LayoutParams paras = button.getLayoutParams();
        paras.width = getResources().getDimensionPixelOffset(R.dimen.dp50);
        button.setLayoutParams(paras);

        return button;
    }


    private void showProgressDialog() {
        // Does nothing if an instance is already pending. dismissLoadingDialog clears it, so the
        // next show creates a fresh one.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.newInstance();
            mLoadingDialog.show(getSupportFragmentManager(), TAG_LOADING_DIALOG);
        }
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            // The state-loss variant lets the dismiss run even after onSaveInstanceState, as can
            // happen in the delayed task or during onCreate.
            mLoadingDialog.dismissAllowingStateLoss();
            mLoadingDialog = null;
        }
    }

    /**
     * Shows the loading dialog and dismisses it 1500 ms later on the main thread. If
     * two calls overlap, the first timer dismisses and clears the shared dialog, and the second
     * timer then finds null and does nothing.
     */
    public void time2000() {
        showProgressDialog();

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();

            }
        }, 1500);
    }
}
