/*
 * Hosts two child task lists in one container and switches between them with two bottom buttons,
 * updating the title to match. initView creates or recovers both children, and onClick and
 * onMenuClick then rely on the fragments array filled there. The search menu opens a search screen
 * whose mode depends on which child is visible at the time.
 */
package com.garvevik.xiaoyingschedule.worktask.fragment.worktask;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.worktask.fragment.worktask.worktaskdetail.PublicWorkTaskFragment;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class MyWorkTaskBaseFragment extends BaseTitleFragment implements View.OnClickListener {


    @BindView(R.id.my_work_task_bottom_btn)
    RelativeLayout myWorkTaskBtn;
    @BindView(R.id.my_work_public_task_bottom_btn)
    RelativeLayout publicWorkTaskBtn;


    /**
     * Indexed by MY_WORK_TASK and PUBLIC_WORK_TASK; initView fills both slots before any click can
     * read them.
     */
    private SupportFragment[] fragments = new SupportFragment[2];

    private final int MY_WORK_TASK = 0;
    private final int PUBLIC_WORK_TASK = 1;


    /**
     * The arguments are an empty Bundle; the fragment takes no parameters.
     */
    public static MyWorkTaskBaseFragment newInstance() {
        Bundle args = new Bundle();
        MyWorkTaskBaseFragment fragment = new MyWorkTaskBaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_work_task_base;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        mTotalRl.setVisibility(View.VISIBLE);
        setTitle(mActivity.getResources().getString(R.string.string_work_task_title));
        mTitleTxt.setTextColor(mActivity.getResources().getColor(R.color._1A1A1A));
        setBackImage(R.drawable.back_black);
        setMenuImage(R.drawable.icon_work_task_search);
        mTotalRl.setBackgroundResource(R.color.white);
        setSwipeBackEnable(false);
        myWorkTaskBtn.setOnClickListener(this);
        publicWorkTaskBtn.setOnClickListener(this);
        // A fresh start creates both children and loads them together, with index 0 (my tasks) as
        // the one shown first.
        if (savedInstanceState == null) {
            fragments[MY_WORK_TASK] = WorkTaskFragment.newInstance();
            fragments[PUBLIC_WORK_TASK] = PublicWorkTaskFragment.newInstance();
            loadMultipleRootFragment(R.id.my_work_task_base_content, MY_WORK_TASK,
                    fragments[MY_WORK_TASK],
                    fragments[PUBLIC_WORK_TASK]);
        } else {
            // After a recreate, the fragment manager already holds the children, so they are
            // looked up and reused; creating new ones would stack duplicates in the container.
            WorkTaskFragment myWorkTaskFragment = findChildFragment(WorkTaskFragment.class);
            fragments[MY_WORK_TASK] = myWorkTaskFragment == null ? WorkTaskFragment.newInstance() : myWorkTaskFragment;
            PublicWorkTaskFragment publicWorkTaskFragment = findChildFragment(PublicWorkTaskFragment.class);
            fragments[PUBLIC_WORK_TASK] = publicWorkTaskFragment == null ? PublicWorkTaskFragment.newInstance() : publicWorkTaskFragment;

            // If either lookup failed, both are reloaded so that the array and the container
            // agree; when both were found, nothing is reloaded.
            if (myWorkTaskFragment == null || publicWorkTaskFragment == null) {
                loadMultipleRootFragment(R.id.my_work_task_base_content, MY_WORK_TASK,
                        fragments[MY_WORK_TASK],
                        fragments[PUBLIC_WORK_TASK]);
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_work_public_task_bottom_btn:
                showHideFragment(fragments[PUBLIC_WORK_TASK]);
                setTitle(mActivity.getResources().getString(R.string.string_public_work_task_title));
                break;
            case R.id.my_work_task_bottom_btn:
                showHideFragment(fragments[MY_WORK_TASK]);
                setTitle(mActivity.getResources().getString(R.string.string_work_task_title));
                break;
        }
    }

    @Override
    protected void onMenuClick() {
        // Passes 1 when my tasks are visible and 2 when the public list is visible; if neither
        // reports visible, no search is started.
        if (fragments[MY_WORK_TASK].isVisible()) {
            start(TaskSearchFragment.newInstance(1));
        } else if (fragments[PUBLIC_WORK_TASK].isVisible()) {
            start(TaskSearchFragment.newInstance(2));
        }
    }


    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Turns off transition animation when this fragment switches children.
        return new DefaultNoAnimator();
    }
}
