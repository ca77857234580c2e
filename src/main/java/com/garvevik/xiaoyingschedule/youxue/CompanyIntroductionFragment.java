/*
 * Static information page whose only logic sets the host bar's title from a string resource and
 * sends the back control to popFragment.
 */
package com.garvevik.xiaoyingschedule.youxue;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;
import butterknife.Optional;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;

public class CompanyIntroductionFragment extends BasicFragment implements View.OnClickListener{

    private static final String TAG = "SchoolLoanFragment";

    public CompanyIntroductionFragment() {
    }

    public static CompanyIntroductionFragment newInstance() {
        return new CompanyIntroductionFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_company_introduction;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // The title comes from a resource, so it follows the device's locale.
        getHoldingActivity().titleOnBar.setText(getString(R.string.company_introduction));
        getHoldingActivity().leftTopImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    /**
     * Gets clicks from leftTopImage and from a return_button in the layout if one exists. Only the
     * return_button id pops the fragment, and other ids do nothing.
     */
    @Optional
    @OnClick({R.id.return_button})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.return_button:
                popFragment();
                break;
        }
    }
}
