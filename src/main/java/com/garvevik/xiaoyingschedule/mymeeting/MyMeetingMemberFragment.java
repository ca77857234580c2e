/*
 * Shows a meeting's attendees in a grid. The factory stores the given list directly in the members
 * field. initView sets the title, hides the right text and the bottom bar, and binds an adapter
 * over that list.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.entity.Personnel;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MyMeetingMemberFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyMeetingMemberFragment extends BasicFragment {
    @BindView(R.id.my_meeting_member_gv)
    GridView myMeetingMemberGv;
    private MyMeetingMemberAdapter adapter;
    /**
     * Starts as an empty list and is replaced by the list passed to the factory; that reference is
     * kept, not copied.
     */
    private List<Personnel> members = new ArrayList<>();

    public static MyMeetingMemberFragment newInstance(List<Personnel> personnels) {
        Bundle args = new Bundle();
        MyMeetingMemberFragment fragment = new MyMeetingMemberFragment();
        // The list is passed by field rather than through the Bundle arguments, which stay empty.
        fragment.members = personnels;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_meeting_member;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setTop();
        // The adapter is created in initView, so it reads members as they are when the view is
        // built.
        adapter = new MyMeetingMemberAdapter(getHoldingActivity(), members);
        myMeetingMemberGv.setAdapter(adapter);
    }

    private void setTop() {
        getHoldingActivity().titleOnBar.setText(R.string.str_meeting_attend_people_label);
        getHoldingActivity().leftTopImage.setVisibility(View.VISIBLE);
        getHoldingActivity().rightTopText.setVisibility(View.GONE);
        getHoldingActivity().bottomBar.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

    }
}
