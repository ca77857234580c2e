/*
 * Entry screen of the study section: it sets the activity title and routes taps to the previous
 * page, the school-loan page, or a school detail page for one of three school levels.
 */
package com.garvevik.xiaoyingschedule.youxue;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;
import butterknife.Optional;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;

public class YouxueFragment extends BasicFragment implements View.OnClickListener {
    private static final String TAG = "YouxueFragment";

    public static YouxueFragment newInstance() {
        return new YouxueFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_youxue;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        getHoldingActivity().titleOnBar.setText(getString(R.string.youxue));
        getHoldingActivity().leftTopImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * ButterKnife wires the listed ids where they are present. The three level entries pass the
     * type strings that SchoolDetailFragment's initView switches on, so these literals must match
     * its cases exactly.
     */
    @OnClick({R.id.return_button, R.id.youxue_school_loan_ll, R.id.youxue_middle_school_ll,R.id.youxue_high_school_ll,R.id.youxue_university_ll})
    @Optional
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.return_button:
                popFragment();
                break;
            case R.id.youxue_school_loan_ll:
                pushFragment(SchoolLoanFragment.newInstance());
                break;
            case R.id.youxue_middle_school_ll:
                pushFragment(SchoolDetailFragment.newInstance("初中"));
                break;
            case R.id.youxue_high_school_ll:
                pushFragment(SchoolDetailFragment.newInstance("高中"));
                break;
            case R.id.youxue_university_ll:
                pushFragment(SchoolDetailFragment.newInstance("大学"));
                break;
        }
    }
}
