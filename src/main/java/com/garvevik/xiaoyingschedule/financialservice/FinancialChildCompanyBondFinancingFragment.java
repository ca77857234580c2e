/*
 * Form for a company bond financing request with a fixed title and type id 2. When the inherited
 * financialApplyDetail is present, its amount, project nature, company code and single image URL
 * are loaded into the form. checkChildInfo validates the inputs in a fixed order, and getDetail
 * turns them back into a FinApplyDetail, with -1 for a blank amount. The image grid accepts one
 * image.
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
import com.garvevik.xiaoyingschedule.utils.NumberFormatUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司金融界面： 申请债券融资
 */

public class FinancialChildCompanyBondFinancingFragment extends FinancialServiceCompanyApplyBaseFragment {


    @BindView(R.id.financial_service_amount)
    EditText financialServiceAmount;
    @BindView(R.id.financial_service_project_nature)
    EditText financialServiceProjectNature;
    @BindView(R.id.financial_service_gv_image_upload)
    CustomMyGridView financialServiceGvImageUpload;
    @BindView(R.id.financial_service_company_code)
    EditText financialServiceCompanyCode;

    /**
     * Creates a blank form; nothing is read from the empty arguments.
     */
    public static FinancialChildCompanyBondFinancingFragment newInstance() {

        Bundle args = new Bundle();

        FinancialChildCompanyBondFinancingFragment fragment = new FinancialChildCompanyBondFinancingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores subId and an existing detail under the keys "subId" and "financialApplyDetail", which
     * the edit path needs.
     */
    public static FinancialChildCompanyBondFinancingFragment newInstance(String subId, TheResultOfFinancialQueryResultApiModel.FinancialQueryResultApiModel.FinancialBean.FinancialApplyDetail financialApplyDetail) {
        Bundle args = new Bundle();
        args.putString("subId", subId);
        args.putSerializable("financialApplyDetail", financialApplyDetail);
        FinancialChildCompanyBondFinancingFragment fragment = new FinancialChildCompanyBondFinancingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getChildLayout() {
        return R.layout.fragment_financial_company_child_bond_financing;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Unlike the ABS form, there is no type argument to read first, because the title and type
        // id here are constants.
        super.initView(view, savedInstanceState);


        // The upload grid is registered with the base and capped at one image, matching the single
        // FirmQua URL.
        setGridView(financialServiceGvImageUpload);
        setMaxSize(1);
        if (financialApplyDetail != null) {
            initThisView();
        }
    }

    private void initThisView() {
        // -1 marks a missing amount, the same default getDetail uses, so the field stays blank
        // instead of showing "-1".
        if (financialApplyDetail.getFinApplyDetail().getSubjectAmt() != -1) {
            financialServiceAmount.setText(financialApplyDetail.getFinApplyDetail().getSubjectAmt() + "");
        }
        financialServiceProjectNature.setText(financialApplyDetail.getFinApplyDetail().getProjectNature());
        financialServiceCompanyCode.setText(financialApplyDetail.getFinApplyDetail().getFirmCode());
        // A stored URL becomes an ApplyImage entry, so a loaded detail already passes the
        // image-present check.
        String url = financialApplyDetail.getFinApplyDetail().getFirmQua();
        if (url != null) {
            ApplyImage applyImage = new ApplyImage("", null);
            applyImage.setURL(url);
            applyImages.add(applyImage);
        }
    }


    @Override
    protected FinApplyDetail getDetail() {
        FinApplyDetail finApplyDetail = new FinApplyDetail();
        // Text that stringToInteger cannot turn into a number falls back to -1. The company code
        // is sent as raw text with no number check.
        finApplyDetail.setSubjectAmt(NumberFormatUtil.stringToInteger(financialServiceAmount.getText().toString(), -1));
        finApplyDetail.setProjectNature(financialServiceProjectNature.getText().toString());
        finApplyDetail.setFirmCode(financialServiceCompanyCode.getText().toString());
        List<String> images = new ArrayList<>();
        // Only entries with a URL are collected; only the first becomes FirmQua, and with no URL
        // FirmQua stays unset.
        for (int i = 0; i < applyImages.size(); i++) {
            if (applyImages.get(i).getURL() != null) {
                images.add(applyImages.get(i).getURL());
            }

        }
        if (images.size() > 0) {
            finApplyDetail.setFirmQua(images.get(0));
        }
        return finApplyDetail;
    }

    @Override
    protected int getTypeId() {
        // Constant type id for this request kind; the ABS form uses 3 or 10.
        return 2;
    }

    @Override
    protected boolean checkChildInfo() {
        // Checks stop at the first failure and show its toast, in the order amount, project
        // nature, company code, upload finished, image present. The unfinished-upload branch shows
        // no toast here. With all fields filled and no image, the result is false with the
        // qualification prompt.
        boolean isOk = false;
        if (TextUtils.isEmpty(financialServiceAmount.getText())) {
            ToastUtil.showToast("请输入标的金额");
        } else if (TextUtils.isEmpty(financialServiceProjectNature.getText())) {
            ToastUtil.showToast("请输入项目性质");
        } else if (TextUtils.isEmpty(financialServiceCompanyCode.getText())) {
            ToastUtil.showToast("请输入公司代码");
        } else if (!isAttachmentsUploadComplete()) {

        } else if (!(applyImages.size() > 0)) {
            ToastUtil.showToast("请上传公司资质");
        } else {
            isOk = true;
        }
        return isOk;
    }

    @Override
    protected String getTitle() {
        return "申请债券融资";
    }

}
