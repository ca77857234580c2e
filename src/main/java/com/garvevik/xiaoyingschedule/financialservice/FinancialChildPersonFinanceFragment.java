/*
 * Adds amount, period and debit card fields to the shared personal application form and submits it
 * as service type 9, with the base form's bank row hidden. When a saved draft is passed in,
 * initView copies its amount, period and card number into the fields. On submit, checkChildInfo
 * requires all three fields, and getPersonModel parses the numbers into a FinancialPersonModel.
 * The amount and period reuse the model's loan fields.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.FinancialPersonModel;
import com.garvevik.xiaoyingschedule.entity.TheResultOfFinancialQueryResultApiModel;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

/**
 * 个人金融：申请个人理财（专属理财，类型 9）。理财金额（万元）、理财期限（个月）、借记卡号，不需要选择银行。
 */
public class FinancialChildPersonFinanceFragment extends FinancialServicePersonApplyBaseFragment {

    @BindView(R.id.financial_service_finance_amount)
    EditText financeAmountEt;
    @BindView(R.id.financial_service_finance_period)
    EditText financePeriodEt;
    @BindView(R.id.financial_service_debit_card)
    EditText debitCardEt;

    public static FinancialChildPersonFinanceFragment newInstance() {
        Bundle args = new Bundle();
        FinancialChildPersonFinanceFragment fragment = new FinancialChildPersonFinanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 用保存过的申请回填（“我的金融服务”中的草稿）。
     */
    public static FinancialChildPersonFinanceFragment newInstance(String subId, TheResultOfFinancialQueryResultApiModel.FinancialQueryResultApiModel.FinancialBean.FinancialApplyDetail financialApplyDetail) {
        Bundle args = new Bundle();
        args.putString(TAG_ID, subId);
        // Both values are stored in the arguments Bundle, so they survive the fragment being
        // recreated.
        args.putSerializable(TAG_DETAIL, financialApplyDetail);
        FinancialChildPersonFinanceFragment fragment = new FinancialChildPersonFinanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getChildLayout() {
        return R.layout.fragment_financial_person_child_finance;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        financialServiceBankLayout.setVisibility(View.GONE);
        if (financialApplyDetail != null) {
            // A null or zero amount counts as unset and leaves the field blank. For example, a
            // saved amount of 20 shows as "20"; the period follows the same rule.
            if (financialApplyDetail.getLoanAmount() != null && financialApplyDetail.getLoanAmount() != 0) {
                financeAmountEt.setText(String.valueOf(financialApplyDetail.getLoanAmount()));
            }
            if (financialApplyDetail.getLoanPeriod() != null && financialApplyDetail.getLoanPeriod() != 0) {
                financePeriodEt.setText(String.valueOf(financialApplyDetail.getLoanPeriod()));
            }
            // The card number is restored exactly as stored, and only when it is non-null.
            if (financialApplyDetail.getDebtCardNo() != null) {
                debitCardEt.setText(financialApplyDetail.getDebtCardNo());
            }
        }
    }

    @Override
    protected String getTitle() {
        return "申请个人理财";
    }

    @Override
    protected FinancialPersonModel getPersonModel() {
        FinancialPersonModel model = new FinancialPersonModel();
        // The text is trimmed before parsing, so " 50 " becomes 50.
        String amount = financeAmountEt.getText().toString().trim();
        if (!TextUtils.isEmpty(amount)) {
            try {
                // parseInt rejects decimals, other characters and values outside the int range,
                // such as 3000000000; any of these leaves the amount unset on the model.
                model.setLoanAmount(Integer.parseInt(amount));
            } catch (NumberFormatException e) {
                // 非数字不提交
            }
        }
        String period = financePeriodEt.getText().toString().trim();
        if (!TextUtils.isEmpty(period)) {
            try {
                model.setLoanPeriod(Integer.parseInt(period));
            } catch (NumberFormatException e) {
                // 非数字不提交
            }
        }
        // The card number stays as text, so leading zeros and digit strings too long for an int
        // are kept.
        model.setDebtCardNo(debitCardEt.getText().toString().trim());
        return model;
    }

    @Override
    protected int getTypeId() {
        return 9;
    }

    @Override
    protected boolean checkChildInfo() {
        // These checks read the untrimmed text, so a field holding only spaces passes here, but
        // getPersonModel trims it to empty.
        if (TextUtils.isEmpty(financeAmountEt.getText())) {
            ToastUtil.showToast("请输入理财金额");
            return false;
        }
        if (TextUtils.isEmpty(financePeriodEt.getText())) {
            ToastUtil.showToast("请输入理财期限");
            return false;
        }
        if (TextUtils.isEmpty(debitCardEt.getText())) {
            ToastUtil.showToast("请输入借记卡号");
            return false;
        }
        // All three fields are required, and the first empty one is reported.
        return true;
    }
}
