/*
 * Shared fragment for the attendance pages, built on the fragment_attendance_basic layout with a
 * date bar, a content container and two switch entries. It offers helpers for inserting content
 * into the container and for highlighting one switch while greying the other. The card title bar
 * is hidden at setup, and tapping the sign-in switch pops back to AttendanceFragment.
 */
package com.garvevik.xiaoyingschedule.attendance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;

public class AttendanceBasicFragment extends BaseTitleFragment implements View.OnClickListener{


    @BindView(R.id.my_sign_in)
    LinearLayout mySignIn;
    @BindView(R.id.my_sign_in_text)
    TextView mySignInText;
    @BindView(R.id.sign_in_layout)
    LinearLayout signInLayout;
    @BindView(R.id.sign_in_text)
    TextView signInText;
    @BindView(R.id.attendance_container)
    LinearLayout attendanceContainer;

    @BindView(R.id.attendance_day_year_right)
    ImageView attendanceDayYearRight;
    @BindView(R.id.attendance_day_year)
    TextView attendanceDayYear;
    @BindView(R.id.attendance_day_year_left)
    ImageView attendanceDayYearLeft;
    @BindView(R.id.attendance_day_month_left)
    ImageView attendanceDayMonthLeft;
    @BindView(R.id.attendance_day_month)
    TextView attendanceDayMonth;
    @BindView(R.id.attendance_day_month_right)
    ImageView attendanceDayMonthRight;

    @BindView(R.id.attendance_date_top)
    LinearLayout attendanceDateTop;

    public FrameLayout cardTitle;
    public TextView leftTitle;
    public TextView rightTitle;
    public ImageView titleBack;


    /**
     * Inflates with no parent, so the layout's own root params are dropped and replaced with full
     * width and wrapped height as LinearLayout params, which suit the LinearLayout
     * attendanceContainer.
     */
    public View insertView(LayoutInflater inflater, int layoutId) {
        View view = inflater.inflate(layoutId, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        view.setLayoutParams(layoutParams);

        return view;
    }

    public void setTopGone() {

        // The null check lets this be called before the view is bound without throwing; in that
        // case nothing is hidden.
        if (attendanceDateTop != null)
            attendanceDateTop.setVisibility(View.GONE);
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = super.onCreateView(inflater, container, savedInstanceState);
        // Looked up by hand right after the base class creates the view, so the container is set
        // by the time onCreateView returns.
        attendanceContainer = (LinearLayout) view.findViewById(R.id.attendance_container);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attendance_basic;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        mySignIn.setOnClickListener(this);

        signInLayout.setOnClickListener(this);

        titleBack = (ImageView) view.findViewById(R.id.card_title_back);

        cardTitle = (FrameLayout) view.findViewById(R.id.card_title);
        leftTitle = (TextView) view.findViewById(R.id.personnel_card_title);
        rightTitle = (TextView) view.findViewById(R.id.enterprise_card_title);

        // titleBack, leftTitle and rightTitle are found from the view passed in, and the whole
        // card title starts hidden.
        cardTitle.setVisibility(View.GONE);
    }

    @Override
    public void initData() {


    }

    @Override
    public void onClick(View v) {

        // Both switches use this listener, but only sign_in_layout has a case; clicks on mySignIn
        // fall through and do nothing here.
        switch (v.getId()) {
            case R.id.sign_in_layout:
                popTo(AttendanceFragment.class, false);

                break;
        }
    }


    /**
     * Gives the sign-in switch the _fea000 colour with its daka_liang icon and the other switch
     * _848484 with wo_hui; setMySignInTextColor below is the exact reverse, so calling one undoes
     * the other.
     */
    protected void setSignInTextColor() {

        mySignInText.setTextColor(ContextCompat.getColor(mActivity, R.color._848484));
        mySignInText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wo_hui, 0, 0, 0);

        signInText.setTextColor(ContextCompat.getColor(mActivity, R.color._fea000));
        signInText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.daka_liang, 0, 0, 0);
    }

    /**
     * Reads colours through mActivity, so like its pair it must run while the fragment is attached
     * and after the views are bound.
     */
    protected void setMySignInTextColor() {

        signInText.setTextColor(ContextCompat.getColor(mActivity, R.color._848484));
        signInText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.daka_hui, 0, 0, 0);

        mySignInText.setTextColor(ContextCompat.getColor(mActivity, R.color._fea000));
        mySignInText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wo_liang, 0, 0, 0);
    }
}
