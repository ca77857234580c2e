/*
 * Shows two grids of financial service modules inside FinancialServiceActivity, one for enterprise
 * products and one for personal products, and opens a detail fragment when a cell is tapped. When
 * attached, it keeps the host activity, hides that activity's bars and makes its own header taller
 * by the status bar height. initData builds two fixed module lists and wraps each in its own
 * adapter. onItemClick tells the grids apart by view id and reads the tapped module back from the
 * matching adapter by position, so list order is also grid order.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.entity.ModelFinancialModule;
import com.garvevik.xiaoyingschedule.financialservice.enterprisefinance.EnterpriseFinanceFragment;
import com.garvevik.xiaoyingschedule.financialservice.personalfinance.PersonalFinanceFactory;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the back button and as the item listener for both grids, so the
 * handlers below branch on view ids instead of using separate listener objects.
 */
public class FinancialServiceModuleFragment extends BasicFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.financial_service_module_company_gv)
    CustomMyGridView financialServiceModuleCompanyGv;
    @BindView(R.id.financial_service_module_person_gv)
    CustomMyGridView financialServiceModulePersonGv;
    @BindView(R.id.financial_service_top_layout)
    FrameLayout topLayout;
    @BindView(R.id.financial_service_return_button)
    ImageView back;
    /**
     * Host activity, set in onAttach; setTop and both adapters use it, so it must be set before
     * they run.
     */
    FinancialServiceActivity Act;
    FinancialServiceModuleAdapter adapterCompany;
    FinancialServiceModuleAdapter adapterPerson;

    /**
     * The argument bundle stays empty: callers pass nothing in, and the content comes only from
     * the fixed lists built in initData.
     */
    public static FinancialServiceModuleFragment newInstance() {

        Bundle args = new Bundle();
        FinancialServiceModuleFragment fragment = new FinancialServiceModuleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if this fragment is attached to any other activity,
        // so only FinancialServiceActivity can host it.
        Act = (FinancialServiceActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_financial_service_module;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setTop();
        // Both grids share this fragment as their listener; onItemClick separates them by the
        // parent's id.
        financialServiceModuleCompanyGv.setOnItemClickListener(this);
        financialServiceModulePersonGv.setOnItemClickListener(this);
    }

    private void setTop() {
        // Hides the activity's top bar, bottom bar and bottom text, so this fragment's own header
        // with its back button is the only title area.
        Act.topBar.setVisibility(View.GONE);
        Act.bottomBar.setVisibility(View.GONE);
        back.setOnClickListener(this);
        //顶部布局加上状态栏高度
        ViewGroup.LayoutParams lp = topLayout.getLayoutParams();
        // Grows the header by the status bar height. This needs the layout to give the header a
        // fixed pixel height, because adding to the negative MATCH_PARENT or WRAP_CONTENT
        // constants does not give a real size. For example, a 48 px header with a 24 px status bar
        // becomes 72 px.
        lp.height += MeasureUtil.getStatusBarHeight(Act);
        // Setting the params again makes the view request a layout pass with the new height.
        topLayout.setLayoutParams(lp);
        Act.bottomBar.setVisibility(View.GONE);
        Act.bottomText.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        List<ModelFinancialModule> listCompany = initCompanyModule();
        // Each grid gets its own adapter, kept in a field, because onItemClick reads the tapped
        // module back through it.
        adapterCompany = new FinancialServiceModuleAdapter(Act, listCompany);
        financialServiceModuleCompanyGv.setAdapter(adapterCompany);
        List<ModelFinancialModule> listPerson = initPersonModule();
        adapterPerson = new FinancialServiceModuleAdapter(Act, listPerson);
        financialServiceModulePersonGv.setAdapter(adapterPerson);
    }

    /**
     * Builds the enterprise modules in display order. The id strings are not in sequence, so a
     * cell's position and its id differ: position 0 holds id "15". The first three entries get
     * five stars and the rest get three. The name set here is what onItemClick passes to
     * EnterpriseFinanceFragment.
     */
    private List<ModelFinancialModule> initCompanyModule() {
        List<ModelFinancialModule> modules = new ArrayList<>();
        ModelFinancialModule module = new ModelFinancialModule();
        module.setId("15");
        module.setName("股权投资");
        module.setStarCount(5);
        module.setImg(R.drawable.financial_module_stockright);
        modules.add(module);
        module = new ModelFinancialModule();
        module.setId("6");
        module.setName("流动贷款");
        module.setStarCount(5);
        module.setImg(R.drawable.financial_module_flow);
        modules.add(module);
        module = new ModelFinancialModule();
        module.setId("8");
        module.setName("信用融资");
        module.setStarCount(5);
        module.setImg(R.drawable.financial_module_credit);
        modules.add(module);
        module = new ModelFinancialModule();
        module.setId("7");
        module.setName("信用贷款");
        module.setStarCount(3);
        module.setImg(R.drawable.financial_module_loan);
        modules.add(module);
        module = new ModelFinancialModule();
        module.setId("5");
        module.setName("票据融资");
        module.setStarCount(3);
        module.setImg(R.drawable.financial_module_bill);
        modules.add(module);
        module = new ModelFinancialModule();
        module.setId("2");
        module.setName("债券融资");
        module.setStarCount(3);
        module.setImg(R.drawable.financial_module_bond);
        modules.add(module);
        module = new ModelFinancialModule();
        module.setId("1");
        module.setName("租赁融资");
        module.setStarCount(3);
        module.setImg(R.drawable.financial_module_rent);
        modules.add(module);
        module = new ModelFinancialModule();
        module.setId("9");
        module.setName("信托融资");
        module.setStarCount(3);
        module.setImg(R.drawable.financial_module_trust);
        modules.add(module);
        module = new ModelFinancialModule();
        module.setId("10");
        module.setName("资产证券化");
        module.setStarCount(3);
        module.setImg(R.drawable.financial_module_asset);
        modules.add(module);
        module = new ModelFinancialModule();
        module.setId("3");
        module.setName("资金管理");
        module.setStarCount(3);
        module.setImg(R.drawable.financial_module_fund);
        modules.add(module);
        module = new ModelFinancialModule();
        module.setId("4");
        module.setName("债务风险管理");
        module.setStarCount(3);
        module.setImg(R.drawable.financial_module_risk);
        modules.add(module);
        module = new ModelFinancialModule();
        module.setId("11");
        module.setName("银行综合融资");
        module.setStarCount(3);
        module.setImg(R.drawable.financial_module_bank);
        modules.add(module);
        module = new ModelFinancialModule();
        module.setId("12");
        module.setName("并购与重组");
        module.setStarCount(3);
        module.setImg(R.drawable.financial_module_merge);
        modules.add(module);
        module = new ModelFinancialModule();
        module.setId("13");
        module.setName("杠杆收购融资");
        module.setStarCount(3);
        module.setImg(R.drawable.financial_module_lever);
        modules.add(module);
        module = new ModelFinancialModule();
        module.setId("14");
        module.setName("夹层融资服务");
        module.setStarCount(3);
        module.setImg(R.drawable.financial_module_interlayer);
        modules.add(module);
        return modules;
    }

    /**
     * Builds the personal modules in display order, with five stars at positions 0, 2, 3 and 4 and
     * three stars elsewhere. The name is the only value onItemClick gives PersonalFinanceFactory,
     * so renaming an entry changes what the factory receives.
     */
    private List<ModelFinancialModule> initPersonModule() {
        List<ModelFinancialModule> modules = new ArrayList<>();
        ModelFinancialModule module = new ModelFinancialModule();
        module.setId("1");
        module.setName("消费贷");
        module.setStarCount(5);
        module.setImg(R.drawable.financial_module_consume);
        modules.add(module);
        module = new ModelFinancialModule();
        module.setId("2");
        module.setName("信用贷");
        module.setStarCount(3);
        module.setImg(R.drawable.financial_module_creditloan);
        modules.add(module);
        module = new ModelFinancialModule();
        module.setId("3");
        module.setName("房抵贷");
        module.setStarCount(5);
        module.setImg(R.drawable.financial_module_house);
        modules.add(module);
        module = new ModelFinancialModule();
        module.setId("4");
        module.setName("车抵贷");
        module.setStarCount(5);
        module.setImg(R.drawable.financial_module_car);
        modules.add(module);
        module = new ModelFinancialModule();
        module.setId("5");
        module.setName("信用卡申请");
        module.setStarCount(5);
        module.setImg(R.drawable.financial_module_application);
        modules.add(module);
        module = new ModelFinancialModule();
        module.setId("6");
        module.setName("出国留学贷");
        module.setStarCount(3);
        module.setImg(R.drawable.financial_module_study);
        modules.add(module);
        module = new ModelFinancialModule();
        module.setId("7");
        module.setName("培训贷");
        module.setStarCount(3);
        module.setImg(R.drawable.financial_module_train);
        modules.add(module);
        module = new ModelFinancialModule();
        module.setId("9");
        module.setName("个人理财服务");
        module.setStarCount(3);
        module.setImg(R.drawable.financial_module_personalmoney);
        modules.add(module);
        module = new ModelFinancialModule();
        module.setId("8");
        module.setName("信用卡还款");
        module.setStarCount(3);
        module.setImg(R.drawable.financial_module_repayment);
        modules.add(module);
        module = new ModelFinancialModule();
        module.setId("12");
        module.setName("赢贝贷");
        module.setStarCount(3);
        module.setImg(R.drawable.financial_module_yingbei);
        modules.add(module);
        module = new ModelFinancialModule();
        module.setId("10");
        module.setName("外汇兑换服务");
        module.setStarCount(3);
        module.setImg(R.drawable.financial_module_change);
        modules.add(module);
        module = new ModelFinancialModule();
        module.setId("11");
        module.setName("商业保险服务");
        module.setStarCount(3);
        module.setImg(R.drawable.financial_module_insurance);
        modules.add(module);
        // The last two entries get a name, a star count and an image, but no id.
        module = new ModelFinancialModule();
        module.setName("公积金服务");
        module.setStarCount(3);
        module.setImg(R.drawable.financial_module_publicreservefunds);
        modules.add(module);
        module = new ModelFinancialModule();
        module.setName("社保服务");
        module.setStarCount(3);
        module.setImg(R.drawable.financial_module_socialsecurity);
        modules.add(module);
        return modules;
    }

    @Override
    public void onClick(View v) {
        // setTop registers only the back button with this listener, so the default branch does
        // nothing.
        switch (v.getId()) {
            case R.id.financial_service_return_button:
                // Leaves this screen through BasicFragment's popFragment.
                popFragment();
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent's id tells which grid was tapped. position indexes the list that grid's
        // adapter was built from, so the module must be read from that same adapter.
        switch (parent.getId()) {
            case R.id.financial_service_module_company_gv:
                // Every enterprise module opens the same fragment type, which receives only the
                // module name. For example, tapping position 1 passes the second name built in
                // initCompanyModule.
                pushFragment(EnterpriseFinanceFragment.newInstance(adapterCompany.getItem(position).getName()));
                break;
            case R.id.financial_service_module_person_gv:
                String name = adapterPerson.getItem(position).getName();
                // The factory builds the fragment from the name alone; the module's id and star
                // count are not passed.
                BasicFragment fragment = PersonalFinanceFactory.createPersonnelFinanceFragment(name);
                pushFragment(fragment);
                break;
        }
    }
}
