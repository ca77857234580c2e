/*
 * A test screen on top of BaseTitleFragment that sets up the inherited title bar with a title,
 * back button and menu text, shows the mTotalRl header with a background image, and wires three
 * buttons to onClick. One button opens TestBaseActivity, one pushes a fresh instance of this
 * fragment through start(), and one switches the header between visible and gone. Fragment
 * transitions use DefaultNoAnimator, so they run without animation.
 */
package com.garvevik.xiaoyingschedule.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.TestBaseActivity;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class TestBaseFragment extends BaseTitleFragment implements View.OnClickListener {

    @BindView(R.id.btn_new_work_start_act)
    Button btnStartAct;
    @BindView(R.id.btn_new_work_start_frag)
    Button btnStartFrag;
    @BindView(R.id.btn_new_work_show_title)
    Button btnShowTitle;

    public static TestBaseFragment newInstance() {
        Bundle args = new Bundle();
        TestBaseFragment fragment = new TestBaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_test;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Swipe-back is turned off while the title bar and header are set up, and turned back on
        // at the end of initView.
        setSwipeBackEnable(false);
        btnStartAct.setOnClickListener(this);
        btnStartFrag.setOnClickListener(this);
        btnShowTitle.setOnClickListener(this);

        setTitle("title");
        setBackBtn(R.drawable.selector_resume_info_back, "  返回", 3, false);
        setMenuBtn(0, "设置", 2, false);

        // mTotalRl comes from the base class; making it visible here means the show-title button's
        // first tap hides it.
        mTotalRl.setBackgroundResource(R.drawable.icon_resume_info_top_bg);
        mTotalRl.setVisibility(View.VISIBLE);

        setSwipeBackEnable(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_new_work_start_act:
                Intent intent = new Intent(mActivity, TestBaseActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.btn_new_work_start_frag:
                // Pushes a new instance of this same fragment, so repeated taps stack one copy on
                // top of another.
                start(TestBaseFragment.newInstance());
                break;
            case R.id.btn_new_work_show_title:
                // Flips the header between VISIBLE and GONE; GONE also removes the space it took
                // in the layout.
                if (mTotalRl.getVisibility() == View.VISIBLE) {
                    mTotalRl.setVisibility(View.GONE);

                } else {
                    mTotalRl.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
