/*
 * Shows the school-loan screen. initView sets the activity title and turns the shared bottom bar
 * into an orange bar with white apply text, and onDestroyView hides that bar again. Taps on the
 * back button and on the two information links go through onClick, which pops this page or pushes
 * the qualification or company-introduction page.
 */
package com.garvevik.xiaoyingschedule.youxue;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.OnClick;
import butterknife.Optional;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;

public class SchoolLoanFragment extends BasicFragment implements View.OnClickListener {
    private static final String TAG = "SchoolLoanFragment";

    public static SchoolLoanFragment newInstance() {
        return new SchoolLoanFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_school_loan;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        getHoldingActivity().titleOnBar.setText(getString(R.string.school_loan));
        getHoldingActivity().bottomBar.setVisibility(View.VISIBLE);
        // The two-tab bar is hidden so that only the single text bar shows.
        getHoldingActivity().twoTabsBar.setVisibility(View.GONE);
        getHoldingActivity().bottomBar.setBackgroundColor(ContextCompat.getColor(getContext(),R.color._fea000));
        getHoldingActivity().bottomText.setVisibility(View.VISIBLE);
        getHoldingActivity().bottomText.setTextColor(Color.WHITE);
        getHoldingActivity().bottomText.setText(getString(R.string.apply_school_loan));
        getHoldingActivity().bottomBar.setOnClickListener(this);
        getHoldingActivity().leftTopImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getHoldingActivity().bottomBar.setVisibility(View.GONE);
    }

    @OnClick({R.id.return_button, R.id.school_loan_apply_qualification_tv, R.id.school_loan_company_introduction_tv,R.id.bottom_bar})
    @Optional
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.return_button:
                popFragment();
                break;
            case R.id.school_loan_apply_qualification_tv:
                pushFragment(ApplyQualificationFragment.newInstance());
                break;
            case R.id.school_loan_company_introduction_tv:
                pushFragment(CompanyIntroductionFragment.newInstance());
                break;
        }
    }
}
