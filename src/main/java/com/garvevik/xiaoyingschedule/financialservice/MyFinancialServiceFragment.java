/*
 * Shows two tabs of financial-service records, applied and saved, each a list page in a ViewPager
 * under a custom header. initView hides the activity's own bars, grows the header once per view,
 * and builds titles, pages and adapter only while no adapter exists. The fragments list is filled
 * in initTitle before the adapter is created, and the adapter's getItem and getCount read it.
 * Tapping a title moves the pager. Pager scrolling moves the underline in cline and swaps the two
 * title colours.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customview.CustomContactLineView;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;

import java.util.ArrayList;
import java.util.List;

public class MyFinancialServiceFragment extends BasicFragment implements View.OnClickListener {

    @BindView(R.id.my_financial_service_return_button)
    ImageView returnIv;
    @BindView(R.id.my_financial_service_top_layout)
    FrameLayout topLayout;

    @BindView(R.id.my_financial_service_line)
    CustomContactLineView cline;
    @BindView(R.id.my_financial_service_pages)
    ViewPager viewPager;
    @BindView(R.id.my_financial_service_titles)
    LinearLayout titleLayout;


    /**
     * Holding activity, taken in initView; setTop uses its bars and MyClick uses its
     * hideInputMethod.
     */
    private BasicActivity Act;

    private int displayWidth;
    private int displayHeight;
    private List<Fragment> fragments;

    private ApplyViewpagerAdapter adapter;
    /**
     * The length sets the tab count, each tab's width and how many list pages are built.
     */
    private String[] strs = {"已申请", "已保存"};
    /**
     * Last scrolled page position. initTitle reads it only to decide whether the first title
     * starts highlighted.
     */
    private int index = 0;
    /**
     * Tab width in pixels: screen width divided by the tab count, e.g. 1080 / 2 = 540. It also
     * scales the underline offset.
     */
    private int width;
    /**
     * Header view that has already been grown by the status bar height.
     */
    private View grownTopLayout;

    /**
     * Returns a fragment with an empty arguments bundle; nothing in this class reads any
     * arguments.
     */
    public static MyFinancialServiceFragment newInstance() {

        Bundle args = new Bundle();

        MyFinancialServiceFragment fragment = new MyFinancialServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_financial_service;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Act = getHoldingActivity();
        setTop();
        // The view is kept while this page waits on the back stack (an opened draft): its tabs and
        // pages are built once, since a second adapter would drop the pages the pager restores.
        if (adapter == null) {
            initTitle();
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Runs on every initView. The identity check grows the header only once for a given view
     * object, and again for a freshly inflated one.
     */
    private void setTop() {
        Act.topBar.setVisibility(View.GONE);
        Act.bottomBar.setVisibility(View.GONE);
        returnIv.setOnClickListener(this);
        if (grownTopLayout != topLayout) {
            ViewGroup.LayoutParams lp = topLayout.getLayoutParams();
            // Grows the header by the status bar height on top of its layout height, once per view.
            lp.height += MeasureUtil.getStatusBarHeight(Act);
            topLayout.setLayoutParams(lp);
            grownTopLayout = topLayout;
        }
    }


    private void initTitle() {

        DisplayMetrics dm = getResources().getDisplayMetrics();
        displayWidth = dm.widthPixels;
        displayHeight = dm.heightPixels;
        // Integer division; with 2 titles on a 1081 px screen each tab is 540 px.
        width = displayWidth / strs.length;
        cline.setBmwidth(width);
        fragments = new ArrayList<>();

        // Pairs each title with a page: position 0 gets the apply list and position 1 the save
        // list, so page order matches title order.
        for (int i = 0; i < strs.length; i++) {
            if (i == 0) {
                fragments.add(MyFinancialServiceListFragment.newInstance(MyFinancialServiceListFragment.FINANCIAL_SERVICE_APPLY));
            } else if (i == 1) {
                fragments.add(MyFinancialServiceListFragment.newInstance(MyFinancialServiceListFragment.FINANCIAL_SERVICE_SAVE));
            }


            TextView tv = new TextView(Act);
            tv.setTextSize(16);
            tv.setTextColor(getResources().getColor(R.color._848484));
            tv.setText(strs[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setWidth(width);
            // Only the first title can start orange, and only while index is still 0.
            if (i == 0 && index == 0) {
                tv.setTextColor(getResources().getColor(R.color._fea000));
            }
            tv.setOnClickListener(new MyClick(i));
            tv.setLayoutParams(new LinearLayout.LayoutParams(width,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            // Inserting at i keeps child order equal to page order; onPageScrolled relies on this
            // through getChildAt(0) and getChildAt(1).
            titleLayout.addView(tv, i);

        }
        // The child fragment manager makes the list pages children of this fragment, not of the
        // activity.
        adapter = new ApplyViewpagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);


        OnPageChange();

    }


    @Override
    public void onClick(View v) {
        // Only the return button is handled here; it pops this fragment.
        switch (v.getId()) {
            case R.id.my_financial_service_return_button:
                popFragment();
                break;
        }
    }


    private void OnPageChange() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrolled(int position,
                                       float positionOffset, int positionOffsetPixels) {
                // 页面移动时，移动游标
                cline.setBmleft((position + positionOffset) * width);
                cline.postInvalidate();

                // The second title turns orange once the drag passes halfway or the pager rests on
                // page 1. For example, position 0 with offset 0.6 highlights the second tab, and
                // offset 0.4 keeps the first.
                if (positionOffset > 0.5 || position == 1) {
                    TextView tv = (TextView) titleLayout.getChildAt(0);
                    tv.setTextColor(ContextCompat.getColor(Act, R.color._1A1A1A));
                    tv = (TextView) titleLayout.getChildAt(1);
                    tv.setTextColor(ContextCompat.getColor(Act, R.color._fea000));
                } else {
                    TextView tv = (TextView) titleLayout.getChildAt(0);
                    tv.setTextColor(ContextCompat.getColor(Act, R.color._fea000));
                    tv = (TextView) titleLayout.getChildAt(1);
                    tv.setTextColor(ContextCompat.getColor(Act, R.color._1A1A1A));
                }
                // During a drag, position is the left-hand page, so index can lag behind the page
                // being entered.
                index = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Holds the tab position it was built with; its own index field hides the fragment's index.
     */
    class MyClick implements View.OnClickListener {
        int index = 0;

        MyClick(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(index);
            // Also closes the soft keyboard when switching tabs.
            Act.hideInputMethod();
        }
    }

    /**
     * Serves the prebuilt fragments list and records which page is primary.
     */
    public class ApplyViewpagerAdapter extends FragmentStatePagerAdapter {

        private Fragment currentFragment;


        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        ApplyViewpagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Updated each time the pager sets its primary page; getCurrentFragment returns that
            // page, or null before the first call.
            currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance made in initTitle, not a new one.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
