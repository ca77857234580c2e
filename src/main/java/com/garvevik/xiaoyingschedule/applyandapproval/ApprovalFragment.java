/*
 * Hosts a two-tab pager that switches between two child approval lists, with a row of tappable
 * labels, an underline view that follows the swipe, and a search entry. onCreate caches the host
 * activity. initView then binds the views, initEvent sizes the tabs to the screen width and builds
 * the labels, fragments, adapter and listeners, and setTopAndBottom styles the title bar. The
 * fields fragments, width and titles are shared: the adapter reads fragments, and the scroll
 * callback reads width and the first two children of titles. Taps and swipes both move the same
 * ViewPager, so only the scroll callback sets the highlight and the underline position.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.customview.CustomContactLineView;

import java.util.ArrayList;
import java.util.List;

public class ApprovalFragment extends BaseTitleFragment implements View.OnClickListener {
    LinearLayout titles;
    ViewPager pager;
    public ApplyViewpagerAdapter adapter;
    CustomContactLineView cline;
    /**
     * Pixel width of one tab, which is the screen width divided by the label count; each label and
     * the underline offset both use it.
     */
    int width;
    LinearLayout search;
    /**
     * Read while building labels so that only the first one starts highlighted; the scroll
     * callback later overwrites it with the current page.
     */
    int index = 0;
    /**
     * Child list fragments in tab order; the adapter hands out these same instances, so the list
     * must be filled before the adapter is set.
     */
    List<Fragment> fragments;
    /**
     * Tab label texts; their count sets the tab width and how many labels are created.
     */
    String[] strs = new String[]{"待我审批", "我已审批"};
    /**
     * Host activity, cast in onCreate; any other host activity makes that cast throw
     * ClassCastException.
     */
    ApprovalActivity Act;
    int displayWidth;
    int displayHeight;

    public ApprovalFragment() {
    }

    /**
     * Sets an empty argument bundle; this class reads no arguments from it.
     */
    public static ApprovalFragment newInstance() {
        Bundle args = new Bundle();
        ApprovalFragment fragment = new ApprovalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Act = (ApprovalActivity) getActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Views must be bound before initEvent adds labels to titles and attaches listeners.
        initView(view);
        initEvent();
        setTopAndBottom();
    }

    @Override
    public void initData() {

    }

    private void initView(View view) {
        cline = (CustomContactLineView) view.findViewById(R.id.apply_line);
        titles = (LinearLayout) view.findViewById(R.id.apply_titles);
        pager = (ViewPager) view.findViewById(R.id.apply_pages);
        search = (LinearLayout) view.findViewById(R.id.custom_search_layout_ll);
        TextView tv = (TextView) search.findViewById(R.id.custom_search_layout_tv);
        tv.setText(getString(R.string.apply103));
    }

    private void initEvent() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        displayWidth = dm.widthPixels;
        displayHeight = dm.heightPixels;
        // Example: a 1080-pixel-wide screen with two labels gives 540 pixels per tab.
        width = displayWidth / strs.length;
        //初始化底边线宽度
        cline.setBmwidth(width);
        fragments = new ArrayList<Fragment>();
        // addTitles needs width and fills fragments, so it must run after width is set and before
        // the adapter reads fragments.size().
        addTitles();
        // The child fragment manager nests the page fragments under this fragment, which lets them
        // reach it through getParentFragment.
        adapter = new ApplyViewpagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        OnPageChange();
        search.setOnClickListener(this);
    }

    private void setTopAndBottom() {
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(ContextCompat.getColor(mContext,R.color._ffffff));
        mTotalRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color._fea000));
        setBackImage(R.drawable.arrow_white);
        // Act is set in onCreate, which runs before this view setup, so the title string lookup
        // has a context.
        setTitle(Act.getString(R.string.approval_first_title));
    }

    private void addTitles() {
        // Index 0 adds the not-yet-approved list and index 1 the approved list; a label past index
        // 1 would get no fragment.
        for (int i = 0; i < strs.length; i++) {
            if (i == 0) {
                fragments.add(new ApprovalHaveNotApprovedListFragment());
            } else if (i == 1) {
                fragments.add(new ApprovalHaveApprovedListFragment());
            }
            TextView tv = new TextView(Act);
            tv.setTextSize(16);
            tv.setTextColor(getResources().getColor(R.color._848484));
            tv.setText(strs[i]);
            // 17 is Gravity.CENTER, which centres the text both ways.
            tv.setGravity(17);
            tv.setWidth(width);
            if (i == 0 && index == 0) {
                tv.setTextColor(getResources().getColor(R.color._fea000));
            }
            tv.setOnClickListener(new MyClick(i));
            // A fixed width with full height keeps each label exactly one tab wide, so the labels
            // line up with the underline.
            tv.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
            titles.addView(tv, i);
        }
    }

    /**
     * Click listener tied to one page index; its index field is separate from the fragment's own
     * index.
     */
    class MyClick implements View.OnClickListener {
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
                // The underline's left edge follows the fractional page position: with width 540,
                // position 0 and offset 0.5 it sits at 270 pixels.
                cline.setBmleft((position + positionOffset) * width);
                cline.postInvalidate();
                // highlight the second tab once scrolled past halfway or on the second page
                if (positionOffset > 0.5 || position == 1) {
                    TextView tv = (TextView) titles.getChildAt(0);
                    tv.setTextColor(getResources().getColor(R.color._848484));
                    TextView tv1 = (TextView) titles.getChildAt(1);
                    tv1.setTextColor(getResources().getColor(R.color._fea000));
                } else {
                    TextView tv = (TextView) titles.getChildAt(0);
                    tv.setTextColor(getResources().getColor(R.color._fea000));
                    TextView tv1 = (TextView) titles.getChildAt(1);
                    tv1.setTextColor(getResources().getColor(R.color._848484));

                }
                index = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Only the search box is handled; any other view routed here falls through the switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_search_layout_ll:
                System.out.println("搜索");
                SearchApprovalFragment();
                break;
        }
    }

    private void SearchApprovalFragment() {
        // Each tap opens a new ApprovalSearchFragment through the inherited start method.
        start(new ApprovalSearchFragment());
    }



    public class ApplyViewpagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Stays null until the pager first calls setPrimaryItem, so callers of getCurrentFragment
         * must handle null.
         */
        private Fragment currentFragment;

        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        ApplyViewpagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Stored before delegating, so the field always holds the fragment the pager last made
            // primary.
            currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns a prebuilt instance rather than a new one, so position must be within
            // fragments.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
