/*
 * Charge-up screen with two tabs, income and pay, each a FinanceChargeUpFragment created with
 * CHARGE_UP_IN_COME or CHARGE_UP_PAY. When its view is set up it restyles FinanceActivity's shared
 * chrome: it inserts the status-bar spacer at the top of containLinearLayout and shows a white top
 * bar titled charge_up with a back image. It also hides the right-side controls and the bottom
 * bar. initData builds the pager on the child fragment manager. onDestroyView removes index 0 to
 * undo the inserted spacer.
 */
package com.garvevik.xiaoyingschedule.finance;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customclass.CustomTabLayoutWithViewPager;

import java.util.ArrayList;
import java.util.List;

public class FinanceChargeUpViewPageFragment extends BasicFragment implements View.OnClickListener{

    private CustomTabLayoutWithViewPager withViewPager;
    private List<Fragment> fragments;
    private FinanceActivity Act;

    public static FinanceChargeUpViewPageFragment newInstance() {
        Bundle args = new Bundle();
        FinanceChargeUpViewPageFragment fragment = new FinanceChargeUpViewPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Act = (FinanceActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_charge_up_view_page;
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
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.charge_up_income));
        titles.add(getString(R.string.charge_up_pay));
        fragments = new ArrayList<>();
        fragments.add(FinanceChargeUpFragment.newInstance(FinanceChargeUpFragment.CHARGE_UP_IN_COME));
        fragments.add(FinanceChargeUpFragment.newInstance(FinanceChargeUpFragment.CHARGE_UP_PAY));
        // With getChildFragmentManager the two form fragments are owned by this fragment, not the
        // activity.
        withViewPager = new CustomTabLayoutWithViewPager(view, fragments, titles, getChildFragmentManager());
        withViewPager.start();
    }

    private void setTopAndBottom() {
        // A View may have only one parent, so this insert depends on onDestroyView removing the
        // spacer before the view is created again.
        Act.containLinearLayout.addView(Act.statusBar, 0);
        Act.statusBar.setBackgroundResource(R.color._8A8A8A);
        Act.topBar.setVisibility(View.VISIBLE);
        Act.topBar.setBackgroundResource(R.color._ffffff);
        Act.titleRelativeLayout.setBackgroundResource(R.color._ffffff);
        Act.titleOnBar.setTextColor(ContextCompat.getColor(getHoldingActivity(), R.color._1A1A1A));
        Act.titleOnBar.setText(R.string.charge_up);
        Act.rightTopText.setVisibility(View.GONE);
        Act.rightTopImage.setVisibility(View.GONE);
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.leftTopImage.setImageResource(R.drawable.back_black);
        Act.leftTopImage.setOnClickListener(this);
        Act.rightTopText.setOnClickListener(this);
        Act.bottomBar.setVisibility(View.GONE);
        Act.bottomText.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Assumes the child at index 0 is still the spacer added in setTopAndBottom.
        Act.containLinearLayout.removeViewAt(0);
    }

    @Override
    public void onClick(View v) {
        // Acts only on R.id.return_button; a click from a view with any other id falls through the
        // switch.
        switch (v.getId()) {
            case R.id.return_button:
                popFragment();
                break;
        }
    }

}
