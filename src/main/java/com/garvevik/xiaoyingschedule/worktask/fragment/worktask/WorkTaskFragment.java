/*
 * Shows work tasks as five status pages in a ViewPager, with a MagicIndicator tab strip above
 * them. initData reads the "form" argument into formTag and turns mTitles into localized tab
 * titles. initView builds one MyWorkTaskAllFragment per title, each with a status key, the current
 * searchText and formTag, then attaches the pager adapter and the indicator. mTitles, mDataList
 * and mFragments line up by index, and both the pager adapter and searchWorkTask rely on that.
 * When formTag is 1, selecting a page sends the current search text to that page.
 */
package com.garvevik.xiaoyingschedule.worktask.fragment.worktask;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseNewFragment;
import com.garvevik.xiaoyingschedule.worktask.fragment.worktask.worktaskdetail.MyWorkTaskAllFragment;
import com.garvevik.xiaoyingschedule.worktask.widget.tablayout.titles.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class WorkTaskFragment extends BaseNewFragment {

    @BindView(R.id.my_work_task_viewpager)
    ViewPager viewPager;
    @BindView(R.id.my_work_task_magic_indicator)
    MagicIndicator magicIndicator;
    /**
     * Pages in mTitles order, so page i shows title i of mDataList. The adapter and searchWorkTask
     * both read pages from this list by position.
     */
    private ArrayList<BaseNewFragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    /**
     * Localized tab titles, filled by initData. getCount and getPageTitle check for null so they
     * work before the list exists.
     */
    private List<String> mDataList;
    /**
     * This order sets the page order. Index 2 is the "ongoing" page, which opens first for the
     * default form.
     */
    private final Integer[] mTitles =
            new Integer[]{
                    R.string.string_work_task_status_all,
                    R.string.string_work_task_status_no_start,
                    R.string.string_work_task_status_ongoing,
                    R.string.string_work_task_status_audit,
                    R.string.string_work_task_status_end};
    /**
     * Holds the "form" argument, or -999 when it is missing. A value of 1 turns on search
     * forwarding when the page changes.
     */
    private int formTag;
    /**
     * Page that searchWorkTask sends text to. It changes only on page selection when formTag is 1,
     * so otherwise it stays 0, the "all" page.
     */
    private int nowIndex;
    private String searchText = "";

    public WorkTaskFragment() {
        // Required empty public constructor
    }


    public static WorkTaskFragment newInstance() {
        // Passes -999, the same fallback initData uses, so both ways of creating the fragment
        // behave the same.
        return newInstance(-999);
    }

    public static WorkTaskFragment newInstance(int form) {
        Bundle args = new Bundle();

        args.putInt("form", form);
        WorkTaskFragment workTaskFragment = new WorkTaskFragment();
        workTaskFragment.setArguments(args);
        return workTaskFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work_task;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // Each title maps to a status key sent to its page. A title added to mTitles without a
        // branch here would get no page, and mFragments would fall out of step with mDataList.
        for (int title : mTitles) {
            if (title == R.string.string_work_task_status_all) {
                mFragments.add(MyWorkTaskAllFragment.newInstance("all", searchText, formTag));
            } else if (title == R.string.string_work_task_status_no_start) {
                mFragments.add(MyWorkTaskAllFragment.newInstance("new", searchText, formTag));
            } else if (title == R.string.string_work_task_status_ongoing) {
                mFragments.add(MyWorkTaskAllFragment.newInstance("ing", searchText, formTag));
            } else if (title == R.string.string_work_task_status_audit) {
                mFragments.add(MyWorkTaskAllFragment.newInstance("auditing", searchText, formTag));
            } else if (title == R.string.string_work_task_status_end) {
                mFragments.add(MyWorkTaskAllFragment.newInstance("over", searchText, formTag));
            }
        }

        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        // A limit of 4 with five pages keeps every page alive, so swiping never rebuilds a list or
        // reloads its data.
        viewPager.setOffscreenPageLimit(4);
        initMagicIndicator5();
        // For the default form, opens on index 2, the "ongoing" page.
        if (formTag == -999) {
            viewPager.setCurrentItem(2);
        }
    }

    private void initMagicIndicator5() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // Keeps the selected title about 70% of the way across the strip when the strip scrolls.
        commonNavigator.setScrollPivotX(0.7f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context, 16d);
                simplePagerTitleView.setMinScale(1f);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(mActivity.getResources().getColor(R.color.color_work_task_title_text_unselect));
                simplePagerTitleView.setSelectedColor(mActivity.getResources().getColor(R.color.color_work_task_title_text_select));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per title, so tapping a title jumps to its own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.2f));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setMode(1);
                indicator.setYOffset(UIUtil.dip2px(context, 5));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#f57c00"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards all three pager callbacks. If one is dropped, the indicator stops following the
        // pager.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {

                // For form 1 only: records the new page and sends it the current searchText, so
                // each page shows results for the same query. changeWorkTask ignores the text if
                // that page already ran it.
                if (formTag == 1) {
                    nowIndex = position;
                    searchWorkTask(searchText);
                }
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }


    @Override
    public void initData() {
        formTag = getArguments().getInt("form", -999);
        // Creates the title list only if it does not exist yet. Each call then appends one title
        // per mTitles entry.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        for (int i = 0; i < mTitles.length; i++) {
            mDataList.add(mActivity.getResources().getString(mTitles[i]));
        }

    }


    /**
     * Keeps the text for later page switches, then passes it to the current page. The cast is
     * valid because initView puts only MyWorkTaskAllFragment pages in mFragments. Calling this
     * before initView has filled the list fails the index lookup.
     */
    public void searchWorkTask(String searchText) {
        this.searchText = searchText;
        ((MyWorkTaskAllFragment) mFragments.get(nowIndex)).changeWorkTask(searchText);
    }


    /**
     * Pages come straight from mFragments, and titles from mDataList at the same position.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns an empty title until initData has filled mDataList.
            String ret = "";
            if (mDataList != null) {
                ret = mDataList.get(position);
            }
            return ret;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are kept alive; nothing is destroyed here
        }

    }

}
