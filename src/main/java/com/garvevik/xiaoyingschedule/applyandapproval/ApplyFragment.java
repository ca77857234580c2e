/*
 * Shows the apply screen as two swipeable pages, one for ongoing applications and one for ended
 * ones, with a row of tab labels above them and an underline view that slides with the swipe.
 * initView(View, Bundle) first finds the views, then builds the tabs, page fragments and pager
 * listener, and then styles the title bar, so that order must be kept. The list of page fragments
 * is filled in step with the tab labels, so tab i and page i always match. The title-bar menu
 * button opens the new-application template picker, and the search box opens the approval search
 * page.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.customview.CustomContactLineView;

import java.util.ArrayList;
import java.util.List;

public class ApplyFragment extends BaseTitleFragment implements View.OnClickListener {
    List<Fragment> fragments;
    public ApplyViewpagerAdapter adapter;
    public ViewPager pager;
    CustomContactLineView cline;
    LinearLayout titles;
    LinearLayout search;
    int displayWidth, displayHeight, width;
    /**
     * Set only by the scroll listener. Read when the labels are built, where 0 gives the first
     * label the highlight colour.
     */
    int index = 0;
    /**
     * Labels that decide the number of tabs and pages. The scroll listener and the width maths
     * assume exactly two.
     */
    String[] strs = {"进行中", "已结束"};
    ApplyActivity Act;

    /**
     * The arguments bundle is empty; it is set only so the fragment has one.
     */
    public static ApplyFragment newInstance() {
        Bundle args = new Bundle();
        ApplyFragment fragment = new ApplyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casting here means the fragment must be hosted by ApplyActivity, or it fails on
        // creation.
        Act = (ApplyActivity) getActivity();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Finds the views first, because initEvent uses cline, titles, pager and search right
        // away.
        initView(view);
        initEvent();
        setTopAndBottom();
    }

    @Override
    public void initData() {

    }

    private void initView(View view) {
        cline = view.findViewById(R.id.apply_line);
        titles = view.findViewById(R.id.apply_titles);
        pager = view.findViewById(R.id.apply_pages);
        search = view.findViewById(R.id.custom_search_layout_ll);
        TextView tv = search.findViewById(R.id.custom_search_layout_tv);
        tv.setText(getString(R.string.apply103));
    }

    private void initEvent() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        displayWidth = dm.widthPixels;
        displayHeight = dm.heightPixels;
        // Each tab takes an equal share of the screen width, e.g. 1080 px / 2 labels = 540 px.
        // This must be set before addTitles, which sizes the labels with it.
        width = displayWidth / strs.length;
        cline.setBmwidth(width);
        // Created before addTitles fills it and before the adapter reads its size.
        fragments = new ArrayList<Fragment>();
        addTitles();
        adapter = new ApplyViewpagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        OnPageChange();
        search.setOnClickListener(this);
    }

    private void setTopAndBottom() {
        mTotalRl.setVisibility(View.VISIBLE);
        mMenuBtn.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(ContextCompat.getColor(mContext, R.color._ffffff));
        mTotalRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color._fea000));
        setBackImage(R.drawable.arrow_white);
        setTitle(mActivity.getString(R.string.apply_first_title));
        setMenuImage(R.drawable.xinjian);
    }

    @Override
    protected void onMenuClick() {
        super.onMenuClick();
        // The base handler runs first; then the template picker is pushed.
        selectTemplateFragment();
    }

    private void addTitles() {
        for (int i = 0; i < strs.length; i++) {
            // Each pass adds the page fragment that belongs to label i, so the fragment list and
            // the label row stay the same length and order.
            if (i == 0) {
                fragments.add(new ApplyViewpagerRecordsFragment());
            } else if (i == 1) {
                fragments.add(new ApplyViewpagerHistoryFragment());
            }
            TextView tv = new TextView(Act);
            tv.setTextSize(16);
            tv.setTextColor(getResources().getColor(R.color._848484));
            tv.setText(strs[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setWidth(width);
            if (i == 0 && index == 0) {
                tv.setTextColor(getResources().getColor(R.color._fea000));
            }
            tv.setOnClickListener(new MyClick(i));
            tv.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            // Added at index i so getChildAt(0) and getChildAt(1) in the scroll listener find the
            // first and second label.
            titles.addView(tv, i);
        }
    }

    class MyClick implements View.OnClickListener {
        /**
         * Shadows the outer index; it holds the page this label opens.
         */
        int index = 0;

        MyClick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            pager.setCurrentItem(index);
        }

    }

    private void OnPageChange() {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the underline in step with the finger: position 0 with offset 0.25 and
                // width 540 gives a left edge of 135 px.
                cline.setBmleft((position + positionOffset) * width);
                cline.postInvalidate();
                // Past the halfway point, or once on page 1, the second label takes the highlight
                // colour and the first turns grey; otherwise it is the reverse.
                if (positionOffset > 0.5 || position == 1) {
                    TextView tv = (TextView) titles.getChildAt(0);
                    tv.setTextColor(ContextCompat.getColor(Act, R.color._848484));
                    TextView tv1 = (TextView) titles.getChildAt(1);
                    tv1.setTextColor(ContextCompat.getColor(Act, R.color._fea000));
                } else {
                    TextView tv = (TextView) titles.getChildAt(0);
                    tv.setTextColor(ContextCompat.getColor(Act, R.color._fea000));
                    TextView tv1 = (TextView) titles.getChildAt(1);
                    tv1.setTextColor(ContextCompat.getColor(Act, R.color._848484));
                }
                index = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Serves the prebuilt fragments from the fragments list and records which one is on screen.
     */
    public class ApplyViewpagerAdapter extends FragmentStatePagerAdapter {

        ApplyViewpagerAdapter(FragmentManager fm) {
            super(fm);
        }

        private Fragment currentFragment;

        //page主要fragment之后，使用此方法获取当前page的fragment实例
        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        // 重写此方法即可获取到当前fragment实例
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls this with the page it treats as primary, so getCurrentFragment gives
            // that page's fragment; before the first call it is null.
            currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance made in addTitles rather than a new one.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the search box is registered with this listener.
        switch (v.getId()) {
            case R.id.custom_search_layout_ll:
                System.out.println("搜索");
                SearchApplyFragment();
                break;
        }
    }

    /**
     * 选择新增审批
     */
    private void selectTemplateFragment() {
        // start一个新建审批的“选择模板”的fragment
        start(new ApplyNewApplySelectTemplateFragment());
    }

    /**
     * Pushes the approval search page onto the fragment stack.
     */
    private void SearchApplyFragment() {
        start(new ApprovalSearchFragment());
    }
}
