/*
 * Serves as the static finance intro page and as the base of the card list page. The key from the
 * arguments picks the layout through PersonalFinanceFactory. initView hides the activity's top
 * bar, makes the title area taller for the status bar, and turns the activity's single bottom
 * button into an apply button. The back icon pops this fragment, and the apply button pushes the
 * key's apply fragment with bank type 0.
 */
package com.garvevik.xiaoyingschedule.financialservice.personalfinance;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.financialservice.FinancialServiceActivity;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;

public class PersonnelFinanceFragment extends BasicFragment implements View.OnClickListener {

    @BindView(R.id.return_back)
    ImageView returnBack;
    @BindView(R.id.title_linear_layout)
    LinearLayout titleLinearLayout;
    @BindView(R.id.top_layout)
    FrameLayout topLayout;
    @BindView(R.id.title_layout)
    FrameLayout titleLayout;
    String fragmentName;
    /**
     * Set in onAttach by casting the context, so attaching to any activity that is not a
     * FinancialServiceActivity throws ClassCastException.
     */
    FinancialServiceActivity Act;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Act = (FinancialServiceActivity) context;
    }

    public static PersonnelFinanceFragment newInstance(String fragmentName) {
        Bundle args = new Bundle();
        args.putString("fragmentName", fragmentName);
        PersonnelFinanceFragment fragment = new PersonnelFinanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read in onCreate, which runs before the view is created, so getLayoutId and initView
            // see the key.
            fragmentName = getArguments().getString("fragmentName");

        }


    }

    @Override
    protected int getLayoutId() {
        // Returns -1 for keys that have no layout entry in the factory.
        return PersonalFinanceFactory.createPersonalFinanceLayout(fragmentName);
    }




    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initTopAndBottom();
    }

    //初始化非动态页面的顶部和底部
    private void initTopAndBottom() {
        //顶部
        Act.topBar.setVisibility(View.GONE);

        ViewGroup.LayoutParams lp = titleLayout.getLayoutParams();
        //布局没有开启初始化沉浸式的时候
        if(lp.height==(MeasureUtil.getDensity(Act)*48)){
            lp.height += MeasureUtil.getStatusBarHeight(Act);
            titleLayout.setLayoutParams(lp);

            titleLayout.setPadding(titleLayout.getPaddingLeft(), MeasureUtil.getStatusBarHeight(Act), titleLayout.getPaddingRight(), titleLayout.getPaddingBottom());
        }

        //底部申请按钮
        Act.bottomBar.setVisibility(View.VISIBLE);
        Act.bottomText.setVisibility(View.VISIBLE);
        // back from an apply form, whose save / submit bar would still cover this button
        Act.twoTabsBar.setVisibility(View.GONE);
        // This fragment handles both the bottom button and the back icon, and onClick tells them
        // apart by view id.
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
        // Clicks from any other view id do nothing.
        switch (v.getId()) {
            case R.id.return_back:
                popFragment();
                break;
            //底部申请按钮
            case R.id.bottom_bar_single_tab:
                //银行卡信息不需要
                BasicFragment applyFragment = PersonalFinanceFactory.createPersonalFinanceApplyFragment(fragmentName, 0);
                // For card group keys the 0 reaches the apply fragment as the bank type; the
                // static keys' cases do not pass it on.
                pushFragment(applyFragment);

                break;


        }

    }



}
