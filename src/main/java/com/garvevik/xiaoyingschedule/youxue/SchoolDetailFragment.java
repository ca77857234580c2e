/*
 * Shows a school-level detail screen whose three pages sit in a ViewPager under a row of tab
 * titles and a sliding underline. The type argument, set by newInstance, picks the title set and
 * page fragments in initView, which also sets up the holding activity's title bar and two-tab
 * bottom bar. addTitles fills the shared fragments list and the title row; the ViewpagerAdapter
 * and the page listener then read both by index. Scrolling moves the underline and recolours the
 * titles, and the adapter's setPrimaryItem shows or hides the bottom bars for each page type.
 */
package com.garvevik.xiaoyingschedule.youxue;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.RedTipTextView;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customview.CustomContactLineView;
import com.garvevik.xiaoyingschedule.excellentlystudy.CurriculumTableFragment;
import com.garvevik.xiaoyingschedule.excellentlystudy.YouxueWorkPlanFragment;

import java.util.ArrayList;
import java.util.List;

public class SchoolDetailFragment extends BasicFragment implements View.OnClickListener{
    private static final String TAG = SchoolDetailFragment.class.getSimpleName();
    @BindView(R.id.ll_titles)
    LinearLayout llTitles;
    @BindView(R.id.vp_pages)
    ViewPager vpPages;
    @BindView(R.id.linev_line)
    CustomContactLineView linevLine;

    List<Fragment> fragments;
    /**
     * Default tab titles, kept in step with the fragments list by index; addTitles sizes each tab
     * from this array's length, so the array must be replaced before addTitles runs when the set
     * changes.
     */
    String[] strs = {"成绩查询", "校园资讯", "课程表"};
    /**
     * Non-null after the first initView, and it doubles as the marker that pages and titles are
     * already built.
     */
    private ViewpagerAdapter adapter;
    public String type;
    /**
     * Width in pixels of one tab, shared by title sizing and the underline offset in
     * onPageScrolled.
     */
    private int width;
    private int displayWidth;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_school_detail;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Relies on the arguments set by newInstance; a fragment created without them gets null
        // from getArguments() and fails here.
        type = getArguments().getString("type");
        // The shared activity bars are reset on every initView, above the early return, so they
        // are restored after a pushed page has changed the title.
        getHoldingActivity().titleOnBar.setText(type);
        getHoldingActivity().titleOnBar.setVisibility(View.VISIBLE);
        getHoldingActivity().leftTopImage.setVisibility(View.VISIBLE);
        getHoldingActivity().rightTopImage.setVisibility(View.GONE);
        getHoldingActivity().leftTopImage.setOnClickListener(this);
        getHoldingActivity().bottomBar.setVisibility(View.VISIBLE);
        getHoldingActivity().bottomText.setVisibility(View.GONE);
        getHoldingActivity().twoTabsBar.setVisibility(View.VISIBLE);
        getHoldingActivity().leftOfTwoTabs.setBackgroundColor(Color.WHITE);
        getHoldingActivity().leftOfTwoTabs.setTextColor(ContextCompat.getColor(getContext(), R.color._fea000));
        getHoldingActivity().leftOfTwoTabs.setText("联系老师");
        getHoldingActivity().rightOfTwoTabs.setBackgroundColor(ContextCompat.getColor(getContext(), R.color._fea000));
        getHoldingActivity().rightOfTwoTabs.setTextColor(Color.WHITE);
        getHoldingActivity().rightOfTwoTabs.setText("确认签收");
        getHoldingActivity().leftOfTwoTabs.setOnClickListener(this);
        getHoldingActivity().rightOfTwoTabs.setOnClickListener(this);
        // Back from a pushed page the kept view still has its titles and pages: build them only once.
        if (adapter != null) return;
        fragments = new ArrayList<Fragment>();
        // A switch on a String throws NullPointerException for a null type, and a value matching
        // no case leaves the list empty and adds no titles.
        switch (type){
            case "初中":
                addTitles(ScoreQueryFragment.newInstance(0), CampusInformationFragment.newInstance(0), CurriculumTableFragment.newInstance(type));
                break;
            case "高中":
                addTitles(ScoreQueryFragment.newInstance(1), CampusInformationFragment.newInstance(1), CurriculumTableFragment.newInstance(type));
                break;
            case "大学":
                // University uses a different title order before addTitles runs, so the titles
                // line up with the pages passed in that order.
                strs = new String[]{"成绩查询", "课程表", "工作计划"};
                addTitles(ScoreQueryFragment.newInstance(2), CurriculumTableFragment.newInstance(type), new YouxueWorkPlanFragment());
                break;
        }
        setVpPagesListerner();
        // Created after addTitles has filled the list, because getCount reads fragments.size().
        adapter = new ViewpagerAdapter(getChildFragmentManager());
        vpPages.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // Hides the activity's bottom bar when this view goes away, so the screen shown next does
        // not inherit the two-tab bar.
        super.onDestroyView();
        getHoldingActivity().bottomBar.setVisibility(View.GONE);
    }
    /**
     * Last scrolled-to page position, updated in onPageScrolled; addTitles highlights the first
     * title only while this is still 0.
     */
    int index = 0;

    @Override
    protected void initData() {

    }

    // 动态生成标题
    private void addTitles(Fragment scoreQueryFragment, Fragment campusInformationFragment, Fragment curriculumTableFragment) {
        // The screen width is split evenly among the titles: on a 1080-pixel-wide screen with
        // three titles, each tab and the underline get 360 pixels, and integer division drops any
        // remainder.
        DisplayMetrics dm = getResources().getDisplayMetrics();//获得屏幕参数。
        displayWidth = dm.widthPixels;
        width = displayWidth / strs.length;
        linevLine.setBmwidth(width);

        // Pages are added by loop index, so the three arguments land in pages 0, 1 and 2 in the
        // order passed, whatever their parameter names say.
        for (int i = 0; i < strs.length; i++) {
            if (i == 0) {
                fragments.add(scoreQueryFragment);
            } else if (i == 1) {
                fragments.add(campusInformationFragment);
            } else if (i == 2) {
                fragments.add(curriculumTableFragment);
            }

            // 添加标题
            RedTipTextView tv = new RedTipTextView(getHoldingActivity());
            tv.setTextSize(16);
            tv.setTextColor(getResources().getColor(R.color._848484));
            tv.setText(strs[i]);
            tv.setGravity(Gravity.CENTER);

            tv.setWidth(width);
            // 设置默认颜色
            if (i == 0 && index == 0) {
                tv.setTextColor(getResources().getColor(R.color._fea000));
            }
            // Each title keeps its own position, so a tap jumps the pager to that page.
            tv.setOnClickListener(new MyClick(i));
            tv.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
            // Adding at index i keeps child order equal to page order, which the enable methods
            // rely on when they fetch children 0 to 2.
            llTitles.addView(tv, i);
        }
    }

    class MyClick implements View.OnClickListener {
        int index = 0;

        MyClick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Switching pages this way also closes any open soft keyboard.
            vpPages.setCurrentItem(index);
            getHoldingActivity().hideInputMethod();
        }
    }

    private void setVpPagesListerner() {
        vpPages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The underline follows the drag: position 0 with offset 0.5 and width 360 puts
                // its left edge at 180 pixels.
                linevLine.setBmleft((position + positionOffset) * width);
                linevLine.postInvalidate();
                Log.d(TAG, "positionOffset:  " + positionOffset);
                Log.d(TAG, "position:  " + position);
                Log.d(TAG, "positionOffsetPixels:  " + positionOffsetPixels);
                // 修改字体颜色
                if (position == 0) {
                    enableLeft();
                } else if (position == 1) {
                    enableMiddle();
                } else if (position == 2) {
                    enableRight();
                }
                index = position;
            }

            // Each enable method expects exactly three title children; it highlights one and
            // resets the other two to grey.
            private void enableRight() {
                RedTipTextView tv = (RedTipTextView) llTitles.getChildAt(2);
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color._fea000));
                RedTipTextView tv1 = (RedTipTextView) llTitles.getChildAt(1);
                tv1.setTextColor(ContextCompat.getColor(getContext(), R.color._848484));
                RedTipTextView tv2 = (RedTipTextView) llTitles.getChildAt(0);
                tv2.setTextColor(ContextCompat.getColor(getContext(), R.color._848484));
            }

            private void enableMiddle() {
                RedTipTextView tv = (RedTipTextView) llTitles.getChildAt(0);
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color._848484));
                RedTipTextView tv1 = (RedTipTextView) llTitles.getChildAt(1);
                tv1.setTextColor(ContextCompat.getColor(getContext(), R.color._fea000));
                RedTipTextView tv2 = (RedTipTextView) llTitles.getChildAt(2);
                tv2.setTextColor(ContextCompat.getColor(getContext(), R.color._848484));
            }

            private void enableLeft() {
                RedTipTextView tv = (RedTipTextView) llTitles.getChildAt(0);
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color._fea000));
                RedTipTextView tv1 = (RedTipTextView) llTitles.getChildAt(1);
                tv1.setTextColor(ContextCompat.getColor(getContext(), R.color._848484));
                RedTipTextView tv2 = (RedTipTextView) llTitles.getChildAt(2);
                tv2.setTextColor(ContextCompat.getColor(getContext(), R.color._848484));
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_button:
                popFragment();
                break;
            case R.id.bottom_bar_two_tabs_the_left:    //联系老师
                pushFragment(SuggestionFeedbackFragment.newInstance());
                break;
        }
    }

    public class ViewpagerAdapter extends FragmentStatePagerAdapter {

        private Fragment  currentFragment;

        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        ViewpagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls this for the page in front. The bottom bars are shown only for the
            // score page and hidden for the other three page kinds; any other kind leaves them as
            // they were.
            currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
            System.out.println("currentFragment:"+currentFragment.getClass().getSimpleName()+",position:"+position);
            System.out.println("currentFragment1:"+getHoldingActivity().bottomBar.getVisibility());
            if (currentFragment instanceof CampusInformationFragment){
                getHoldingActivity().bottomBar.setVisibility(View.GONE);
                getHoldingActivity().twoTabsBar.setVisibility(View.GONE);
            } else if(currentFragment instanceof ScoreQueryFragment){
                getHoldingActivity().bottomBar.setVisibility(View.VISIBLE);
                getHoldingActivity().twoTabsBar.setVisibility(View.VISIBLE);
            } else if(currentFragment instanceof CurriculumTableFragment){
                getHoldingActivity().bottomBar.setVisibility(View.GONE);
                getHoldingActivity().twoTabsBar.setVisibility(View.GONE);
            }else if(currentFragment instanceof YouxueWorkPlanFragment){
                getHoldingActivity().bottomBar.setVisibility(View.GONE);
                getHoldingActivity().twoTabsBar.setVisibility(View.GONE);
            }
            System.out.println("currentFragment2:"+getHoldingActivity().bottomBar.getVisibility());

        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in addTitles rather than new ones, so each position maps
            // to the same fragment object held in the list.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * type must be 初中, 高中 or 大学 for initView to build any pages.
     */
    public static SchoolDetailFragment newInstance(String type) {
        SchoolDetailFragment schoolDetailFragment = new SchoolDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        schoolDetailFragment.setArguments(bundle);
        return schoolDetailFragment;
    }
}
