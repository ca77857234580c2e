/*
 * Shows the detail page for one financing product, chosen by its label, and opens that product's
 * apply form. The label arrives through the newInstance arguments and is read in onCreate.
 * getLayoutId then hands it to the factory, so the inflated layout matches the product. initView
 * hides the host activity's top bar and turns its shared bottom button into this page's apply
 * button. onClick pops back, or pushes the factory's form for the same label. The fragment must be
 * attached to a FinancialServiceActivity, whose bars it changes directly.
 */
package com.garvevik.xiaoyingschedule.financialservice.enterprisefinance;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.financialservice.FinancialServiceActivity;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;

public class EnterpriseFinanceFragment extends BasicFragment implements View.OnClickListener {

    String fragmentName;
    @BindView(R.id.return_back)
    ImageView returnBack;
    @BindView(R.id.title_linear_layout)
    LinearLayout titleLinearLayout;
    @BindView(R.id.title_layout)
    FrameLayout titleLayout;
    @BindView(R.id.top_layout)
    FrameLayout topLayout;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * Host activity, set in onAttach. The cast there throws ClassCastException if the fragment is
     * attached to any other activity type.
     */
    FinancialServiceActivity Act;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Act = (FinancialServiceActivity) context;
    }

    /**
     * Puts an empty Bundle, so onCreate finds no "fragmentName" key and the field stays null.
     */
    public static EnterpriseFinanceFragment newInstance() {
        Bundle args = new Bundle();
        EnterpriseFinanceFragment fragment = new EnterpriseFinanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The label is stored under the same key that onCreate reads, and it stays with the fragment's
     * arguments when the fragment is recreated.
     */
    public static EnterpriseFinanceFragment newInstance(String fragmentName) {
        Bundle args = new Bundle();
        args.putString("fragmentName", fragmentName);
        EnterpriseFinanceFragment fragment = new EnterpriseFinanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmentName = getArguments().getString("fragmentName");
        }
    }

    @Override
    protected int getLayoutId() {
        return EnterpriseFinanceFactory.createEnterpriseFinanceLayout(fragmentName);
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        initTopAndBottom();
    }

    private void initTopAndBottom() {
        Act.topBar.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
        // Enlarges the title only while it still has its 48dp base height in pixels. With density
        // 3.0 that is 144 px; a 72 px status bar makes it 216 px with 72 px top padding. A title
        // that is already enlarged is left alone.
        if (layoutParams.height == 48 * MeasureUtil.getDensity(Act)) {
            layoutParams.height += MeasureUtil.getStatusBarHeight(Act);
            titleLayout.setLayoutParams(layoutParams);
            titleLayout.setPadding(titleLayout.getPaddingLeft(), MeasureUtil.getStatusBarHeight(Act), titleLayout.getPaddingRight(), titleLayout.getPaddingBottom());
        }
        Act.bottomBar.setVisibility(View.VISIBLE);

        Act.bottomText.setVisibility(View.VISIBLE);
        // back from an apply form, whose save / submit bar would still cover this button
        Act.twoTabsBar.setVisibility(View.GONE);

        // The fragment replaces any earlier listener on the activity's shared bottom button.
        // onClick recognizes the button only if its id is bottom_bar_single_tab.
        Act.bottomText.setOnClickListener(this);
        Act.bottomText.setBackgroundResource(R.drawable.button_bg);
        Act.bottomText.setTextColor(ContextCompat.getColor(getHoldingActivity(), R.color._ffffff));
        Act.bottomText.setText(R.string.str_apply);
        returnBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_back:
                popFragment();
                break;
            case R.id.bottom_bar_single_tab:
                // Creates a fresh form on each tap for the current label. For labels the factory
                // does not list, this is null.
                BasicFragment basicFragment = EnterpriseFinanceFactory.createEnterpriseFinanceApplyFragment(fragmentName);
                pushFragment(basicFragment);
                break;
        }
    }
}
