/*
 * Sample subclass that shows how to use the base shell. It supplies activity_test_base as content
 * and configures the title bar in initViews: it sets a title, a back button with image and text, a
 * text-only menu button and a bar background, and turns swipe-back on. A tap on the text view
 * changes its text, and a menu tap shows a toast.
 */
package com.garvevik.xiaoyingschedule.base.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

public class TestBaseActivity extends BaseNewActivity implements View.OnClickListener {

    @BindView(R.id.test_base_txt)
    TextView mTextView;
    @BindView(R.id.test_base_self_top_rl)
    RelativeLayout mTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("title");
        // Reserves three characters of width for the text, including the two leading spaces, with
        // the image to the left.
        setBackBtn(R.drawable.selector_resume_info_back, "  返回", 3, false);
        // Image 0 makes this a text-only button, sized for two characters plus padding.
        setMenuBtn(0, "设置", 2, false);
        mTextView.setOnClickListener(this);
        mTotalRl.setBackgroundResource(R.drawable.icon_resume_info_top_bg);
        // Turns back on the swipe-back that the base onCreate disabled; this works because
        // initViews runs after that call.
        setSwipeBackEnable(true);
    }


    @Override
    protected int addContentView() {
        return R.layout.activity_test_base;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.test_base_txt:
                mTextView.setText("没错");
                break;
            default:
                break;
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        // Does not call super, so this screen gets no base error toasts and no rewrite of what.
        int key = msg.what;
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
    }

    @Override
    protected void onMenuClick() {
        // The base method is empty, so the toast is the whole menu action.
        super.onMenuClick();
        ToastUtil.showToast("功能按钮");
    }
}
