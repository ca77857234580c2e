/*
 * Shows the user's own attendance log as two child fragments, a day view and a month view,
 * switched by two title tabs. newInstance stores the hasRule flag in the arguments, and initView
 * reads it back and passes it to the day child. On first creation both children are loaded into
 * one container with the day view shown. After a restore the existing children are reused instead
 * of added again. onClick restyles the tabs and shows the matching child, or asks the hosting
 * AttendanceActivity to go back.
 */
package com.garvevik.xiaoyingschedule.attendance;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;

import me.yokeyword.fragmentation.SupportFragment;

public class AttendanceLogFragment extends AttendanceBasicFragment {
    /**
     * Copied from the "hasRule" argument in initView; it stays false when that argument is
     * missing.
     */
    protected boolean hasRule;
    /**
     * Index 0 holds the day fragment and index 1 the month fragment; onClick selects them by these
     * indices.
     */
    private SupportFragment[] fragments = new SupportFragment[2];

    /**
     * The flag travels in the argument bundle, which the fragment framework keeps across
     * recreation.
     */
    public static AttendanceLogFragment newInstance(boolean hasRule) {
        Bundle args = new Bundle();
        args.putBoolean("hasRule", hasRule);
        AttendanceLogFragment fragment = new AttendanceLogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        changeTotalHeightForImmersive(cardTitle);
        setMySignInTextColor();
        // The total area is hidden and the card title with the two tabs is shown in its place.
        mTotalRl.setVisibility(View.GONE);

        cardTitle.setVisibility(View.VISIBLE);
        leftTitle.setText(R.string.attendance_day);
        rightTitle.setText(R.string.attendance_month);
        // The day tab starts selected, which matches index 0, the child shown by
        // loadMultipleRootFragment below.
        setLeftColor();
        leftTitle.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
        titleBack.setOnClickListener(this);

        // Arguments are present when the fragment is built through newInstance, and the key check
        // keeps the default when the flag was not supplied.
        if (getArguments().containsKey("hasRule")) {
            hasRule = getArguments().getBoolean("hasRule", false);
        }

        if (savedInstanceState == null) {
            fragments[0] = AttendanceDayFragment.newInstance(hasRule);
            fragments[1] = AttendanceMyMonthFragment.newInstance();
            // Adds both children to the container and makes index 0, the day view, the visible
            // one.
            loadMultipleRootFragment(R.id.attendance_container, 0, fragments);
        } else {
            // After a restore, existing children are taken from the child fragment manager so they
            // are not added twice; a missing one is created fresh.
            fragments[0] = findChildFragment(AttendanceDayFragment.class) == null ? AttendanceDayFragment.newInstance(hasRule) : findChildFragment(AttendanceDayFragment.class);
            fragments[1] = findChildFragment(AttendanceMyMonthFragment.class) == null ? AttendanceMyMonthFragment.newInstance() : findChildFragment(AttendanceMyMonthFragment.class);
            // The pair is loaded again only when neither child was found in the child fragment
            // manager.
            if (findChildFragment(AttendanceDayFragment.class) == null && findChildFragment(AttendanceMyMonthFragment.class) == null) {
                loadMultipleRootFragment(R.id.attendance_container, 0, fragments);
            }
        }

    }

    protected void removeTileEvent() {

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the id picks the tab or the back button.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.personnel_card_title:
                setLeftColor();
                // Switches the container to the day child to match the tab just styled.
                showHideFragment(fragments[0]);
                break;
            case R.id.enterprise_card_title:
                setRightColor();
                showHideFragment(fragments[1]);
                break;
            case R.id.card_title_back:
                ((AttendanceActivity) mActivity).reBack();
                break;
        }
    }

    /**
     * Marks the day tab as selected by giving the two titles opposite text colours and
     * backgrounds; setRightColor applies the mirror image.
     */
    private void setLeftColor() {
        rightTitle.setTextColor(ContextCompat.getColor(mActivity, R.color._ffffff));
        leftTitle.setTextColor(ContextCompat.getColor(mActivity, R.color._fea000));
        rightTitle.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.round_right_orange));
        leftTitle.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.round_left_white));
    }

    private void setRightColor() {
        leftTitle.setTextColor(ContextCompat.getColor(mActivity, R.color._ffffff));
        rightTitle.setTextColor(ContextCompat.getColor(mActivity, R.color._fea000));
        leftTitle.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.round_left_orange));
        rightTitle.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.round_right_white));
    }
}
