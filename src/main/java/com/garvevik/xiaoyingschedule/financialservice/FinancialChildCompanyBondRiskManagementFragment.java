/*
 * Shows and submits the debt risk management application, which has three text fields and up to
 * three uploaded balance-sheet images. The base class drives the flow: it asks getChildLayout for
 * the form, calls initView to set it up, calls checkChildInfo before submitting, and uses
 * getDetail and getTypeId to build the request. When an earlier draft is passed in, initThisView
 * copies its text and image URLs into the form. The inherited applyImages list carries the images
 * between restoring, uploading and submitting.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.entity.ApplyImage;
import com.garvevik.xiaoyingschedule.entity.FinApplyDetail;
import com.garvevik.xiaoyingschedule.entity.TheResultOfFinancialQueryResultApiModel;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司金融界面：申请债务风险管理（法人，类型 4）。
 * 填写债务情况、债务风险、违约情况，并上传资产负债表图片（AssAndLia）。
 */
public class FinancialChildCompanyBondRiskManagementFragment extends FinancialServiceCompanyApplyBaseFragment {

    /**
     * Passed to setMaxSize, which limits the upload grid to three images.
     */
    private static final int MAX_IMAGES = 3;

    @BindView(R.id.financial_service_debt_situation)
    EditText debtSituationEt;
    @BindView(R.id.financial_service_debt_risk)
    EditText debtRiskEt;
    @BindView(R.id.financial_service_debt_default)
    EditText debtDefaultEt;
    @BindView(R.id.financial_service_gv_image_upload)
    CustomMyGridView financialServiceGvImageUpload;

    /**
     * A fresh application: the Bundle carries neither TAG_ID nor TAG_DETAIL.
     */
    public static FinancialChildCompanyBondRiskManagementFragment newInstance() {
        Bundle args = new Bundle();
        FinancialChildCompanyBondRiskManagementFragment fragment = new FinancialChildCompanyBondRiskManagementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 用保存过的申请回填（“我的金融服务”中的草稿）。
     */
    public static FinancialChildCompanyBondRiskManagementFragment newInstance(String subId, TheResultOfFinancialQueryResultApiModel.FinancialQueryResultApiModel.FinancialBean.FinancialApplyDetail financialApplyDetail) {
        Bundle args = new Bundle();
        // Both values are stored in the arguments Bundle, so they survive the fragment being
        // recreated.
        args.putString(TAG_ID, subId);
        args.putSerializable(TAG_DETAIL, financialApplyDetail);
        FinancialChildCompanyBondRiskManagementFragment fragment = new FinancialChildCompanyBondRiskManagementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getChildLayout() {
        return R.layout.fragment_financial_company_child_bond_risk_management;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        setGridView(financialServiceGvImageUpload);
        setMaxSize(MAX_IMAGES);
        if (financialApplyDetail != null) {
            initThisView();
        }
    }

    private void initThisView() {
        FinApplyDetail detail = financialApplyDetail.getFinApplyDetail();
        // A draft without a nested FinApplyDetail leaves the whole form empty.
        if (detail == null) {
            return;
        }
        debtSituationEt.setText(detail.getDebtSituation());
        debtRiskEt.setText(detail.getDebtRisk());
        debtDefaultEt.setText(detail.getDebtDefault());
        if (detail.getAssAndLia() != null) {
            // Each saved URL becomes an ApplyImage that has only its URL set, and is appended
            // after anything already in applyImages.
            for (String url : detail.getAssAndLia()) {
                ApplyImage applyImage = new ApplyImage("", null);
                applyImage.setURL(url);
                applyImages.add(applyImage);
            }
        }
    }

    @Override
    protected FinApplyDetail getDetail() {
        FinApplyDetail finApplyDetail = new FinApplyDetail();
        finApplyDetail.setDebtSituation(debtSituationEt.getText().toString().trim());
        finApplyDetail.setDebtRisk(debtRiskEt.getText().toString().trim());
        finApplyDetail.setDebtDefault(debtDefaultEt.getText().toString().trim());
        List<String> images = new ArrayList<>();
        // Only entries that have a URL are sent. For example, two entries with URLs and one
        // without give an AssAndLia list of two items.
        for (int i = 0; i < applyImages.size(); i++) {
            if (applyImages.get(i).getURL() != null) {
                images.add(applyImages.get(i).getURL());
            }
        }
        finApplyDetail.setAssAndLia(images);
        return finApplyDetail;
    }

    @Override
    protected int getTypeId() {
        return 4;
    }

    @Override
    protected boolean checkChildInfo() {
        // Checks run from top to bottom and stop at the first failure, so the user sees one toast
        // at a time.
        boolean isOk = false;
        if (TextUtils.isEmpty(debtSituationEt.getText())) {
            ToastUtil.showToast("请输入债务情况");
        } else if (TextUtils.isEmpty(debtRiskEt.getText())) {
            ToastUtil.showToast("请输入债务风险");
        } else if (TextUtils.isEmpty(debtDefaultEt.getText())) {
            ToastUtil.showToast("请输入违约情况");
        } else if (!isAttachmentsUploadComplete()) {
            // 还有图片在上传，等上传完成后再提交
        } else if (applyImages.isEmpty()) {
            // This check runs only after uploads are complete, and it counts list entries, not
            // entries that have a URL.
            ToastUtil.showToast("请上传资产负债表");
        } else {
            isOk = true;
        }
        return isOk;
    }

    @Override
    protected String getTitle() {
        return "申请债务风险管理";
    }
}
