/*
 * Main My Meeting screen: two tabs of meetings, plus top and bottom bar actions on the hosting
 * MyMeetingActivity. initView sets up the bars and click listeners, and initData builds the tab
 * pager. onClick dispatches by view id to one of three actions: creating a meeting, going back, or
 * opening the draft list.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customclass.CustomTabLayoutWithViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MyMeetingFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyMeetingFragment extends BasicFragment implements View.OnClickListener {
    /**
     * Raw list of the tab fragments, kept in the same order as the tab titles.
     */
    private ArrayList fragments;
    private CustomTabLayoutWithViewPager withViewPager;

    private MyMeetingActivity Act;

    public static MyMeetingFragment newInstance() {
        Bundle args = new Bundle();
        MyMeetingFragment fragment = new MyMeetingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a MyMeetingActivity. Any other host throws
        // ClassCastException here, before initView touches the bars.
        Act = (MyMeetingActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_meeting;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setTopAndBottom();
    }

    @Override
    protected void initData() {
        setViewPager();
    }

    private void setViewPager() {
        // Titles and fragments are paired by index: index 0 pairs the first title with
        // MyMeetingNotEndFragment, and index 1 the second with MyMeetingHasEndFragment.
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.my_meeting_no_ed));
        tabTitles.add(getString(R.string.my_meeting_ed));
        fragments = new ArrayList();
        fragments.add(MyMeetingNotEndFragment.newInstance());
        fragments.add(MyMeetingHasEndFragment.newInstance());
        // Uses the child fragment manager, so the tab fragments are nested inside this fragment.
        withViewPager = new CustomTabLayoutWithViewPager(view, fragments, tabTitles, getChildFragmentManager());
        withViewPager.start();
    }

    private void setTopAndBottom() {
        Act.titleOnBar.setText(R.string.mymeeting);
        Act.rightTopText.setText(R.string.mymeeting_draft_lib);
        Act.rightTopText.setVisibility(View.VISIBLE);
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.leftTopImage.setOnClickListener(this);
        Act.rightTopText.setOnClickListener(this);

        // The bottom bar shows one text action and hides the two-tab variant.
        Act.bottomBar.setVisibility(View.VISIBLE);
        Act.twoTabsBar.setVisibility(View.GONE);
        Act.bottomText.setVisibility(View.VISIBLE);
        Act.bottomText.setText(R.string.create_metting);
        Act.bottomText.setOnClickListener(this);
        Act.bottomText.setBackgroundResource(R.color._fea000);
        Act.bottomText.setTextColor(ContextCompat.getColor(Act, R.color._ffffff));
    }

    @Override
    public void onClick(View view) {
        // Listeners were set on the back icon, the right top text and the bottom text; each case
        // matches a clicked view by its id.
        switch (view.getId()) {
            case R.id.bottom_bar_single_tab:
                pushFragment(MeetingCreateMyMeetingFragment.newInstance());
                break;
            case R.id.return_button:
                popFragment();
                break;
            case R.id.right_top_text_on_bar:
                pushFragment(MyMeetingDraftFragment.newInstance());
                break;
        }
    }
}
