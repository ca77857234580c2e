/*
 * Shows the trust financing application form of five text fields and supplies its layout, title,
 * type id, field check and detail builder as overrides of the company apply base class.
 * newInstance can carry a subId and an existing detail under the keys "subId" and
 * "financialApplyDetail". If the inherited financialApplyDetail is non-null at initView, the
 * fields are refilled from it. Unlike the lease form, it has a project nature field but no lease
 * subject or lease price.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.entity.FinApplyDetail;
import com.garvevik.xiaoyingschedule.entity.TheResultOfFinancialQueryResultApiModel;
import com.garvevik.xiaoyingschedule.utils.NumberFormatUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

/**
 * 功能：申请信托融资
 */

public class FinancialServiceApplyTrustFinancingFragment extends FinancialServiceCompanyApplyBaseFragment {

    private static final String TAG = "FinancialServiceApplyTrustFinancingFragment";

    @BindView(R.id.ed_amount_of_subject)
    EditText subjectAmountEt;
    @BindView(R.id.ed_project_nature)
    EditText projectNatureEt;
    @BindView(R.id.ed_project_detail)
    EditText projectDetailEt;
    @BindView(R.id.ed_financing_cost)
    EditText financingCostEt;
    @BindView(R.id.ed_project_location)
    EditText projectLocationEt;

    private BasicActivity Act;


    /**
     * Creates the form with an empty argument bundle, for a new application.
     */
    public static FinancialServiceApplyTrustFinancingFragment newInstance() {
        Bundle args = new Bundle();
        FinancialServiceApplyTrustFinancingFragment fragment = new FinancialServiceApplyTrustFinancingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 用已有的申请详情回填界面
     */
    public static FinancialServiceApplyTrustFinancingFragment newInstance(String subId, TheResultOfFinancialQueryResultApiModel.FinancialQueryResultApiModel.FinancialBean.FinancialApplyDetail financialApplyDetail) {
        // These key strings must match, letter for letter, whatever reads the arguments.
        Bundle args = new Bundle();
        args.putString("subId", subId);
        args.putSerializable("financialApplyDetail", financialApplyDetail);
        FinancialServiceApplyTrustFinancingFragment fragment = new FinancialServiceApplyTrustFinancingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getChildLayout() {
        return R.layout.fragment_financial_service_apply_trust_financing;
    }

    /**
     * Builds a new FinApplyDetail from the fields on each call. Subject amount and financing cost
     * are parsed with -1 as the fallback argument, which initThisView later shows as a blank
     * field. The three text fields are trimmed. No lease amount or lease subject is set here.
     */
    @Override
    protected FinApplyDetail getDetail() {
        FinApplyDetail finApplyDetail = new FinApplyDetail();
        finApplyDetail.setSubjectAmt(NumberFormatUtil.stringToInteger(subjectAmountEt.getText().toString(), -1));
        finApplyDetail.setFinCost(NumberFormatUtil.stringToInteger(financingCostEt.getText().toString(), -1));
        finApplyDetail.setProjectNature(projectNatureEt.getText().toString().trim());
        finApplyDetail.setProjectDetail(projectDetailEt.getText().toString().trim());
        finApplyDetail.setProjectLocation(projectLocationEt.getText().toString().trim());
        return finApplyDetail;
    }


    /**
     * Fixed type id for the trust form; the lease financing fragment returns 1.
     */
    @Override
    protected int getTypeId() {
        return 9;
    }

    /**
     * Checks the five fields top to bottom and stops at the first empty one, so only one toast
     * appears per attempt. Only zero-length text fails, so a field holding just spaces passes the
     * check.
     */
    @Override
    protected boolean checkChildInfo() {
        boolean toabmitAble = true;
        if (TextUtils.isEmpty(subjectAmountEt.getText())) {
            toabmitAble = false;
            ToastUtil.showToast("请输入标的金额");
        } else if (TextUtils.isEmpty(projectNatureEt.getText())) {
            toabmitAble = false;
            ToastUtil.showToast("请输入项目性质");
        } else if (TextUtils.isEmpty(projectDetailEt.getText())) {
            toabmitAble = false;
            ToastUtil.showToast("请选择项目详情");
        } else if (TextUtils.isEmpty(financingCostEt.getText())) {
            toabmitAble = false;
            ToastUtil.showToast("请输入融资成本");
        } else if (TextUtils.isEmpty(projectLocationEt.getText())) {
            toabmitAble = false;
            ToastUtil.showToast("请输入项目位置");
        }
        return toabmitAble;
    }

    @Override
    protected String getTitle() {
        return "申请信托融资";
    }

    /**
     * super.initView runs first. If an existing detail is present afterwards, the fields are
     * filled from it.
     */
    @Override
    protected void initView(View inflatedView, Bundle savedInstanceState) {
        super.initView(inflatedView, savedInstanceState);
        Act = getHoldingActivity();
        if (financialApplyDetail != null) {
            initThisView();
        }
    }

    /**
     * Refills the form from the saved detail. Amounts equal to -1 stay blank, while a stored 300
     * appears as "300". getFinApplyDetail() is used without a null check, so it must return
     * non-null here.
     */
    private void initThisView() {
        if (financialApplyDetail.getFinApplyDetail().getSubjectAmt() != -1) {
            subjectAmountEt.setText(financialApplyDetail.getFinApplyDetail().getSubjectAmt() + "");
        }
        projectNatureEt.setText(financialApplyDetail.getFinApplyDetail().getProjectNature());
        projectDetailEt.setText(financialApplyDetail.getFinApplyDetail().getProjectDetail());
        if (financialApplyDetail.getFinApplyDetail().getFinCost() != -1) {
            financingCostEt.setText(financialApplyDetail.getFinApplyDetail().getFinCost() + "");
        }
        projectLocationEt.setText(financialApplyDetail.getFinApplyDetail().getProjectLocation());

    }
}
