/*
 * Form for a company finance request whose kind comes from the "type" argument: 3 and 10 each set
 * their own title and type id. When the inherited financialApplyDetail is present, its amount,
 * project nature, financing cost and single image URL are loaded into the form. checkChildInfo
 * validates the inputs in a fixed order, and getDetail turns them back into a FinApplyDetail,
 * using -1 for numbers that are left blank. The image grid accepts one image.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
 * 公司金融界面： 资产证券化界面
 */

public class FinancialChildCompanyABSFragment extends FinancialServiceCompanyApplyBaseFragment {

    @BindView(R.id.financial_service_amount)
    EditText financialServiceAmount;
    @BindView(R.id.financial_service_project_nature)
    EditText financialServiceProjectNature;
    @BindView(R.id.financial_service_gv_image_upload)
    CustomMyGridView financialServiceGvImageUpload;
    @BindView(R.id.financial_service_financing_cost)
    EditText financialServiceFinancingCost;

    /**
     * title and typeId are derived from type in initView; any type other than 3 or 10 leaves title
     * null and typeId 0.
     */
    private String title;
    private int type;
    private int typeId;


    public static FinancialChildCompanyABSFragment newInstance(int type) {

        Bundle args = new Bundle();
        args.putInt("type", type);
        FinancialChildCompanyABSFragment fragment = new FinancialChildCompanyABSFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This overload also stores subId and an existing detail under the keys "subId" and
     * "financialApplyDetail", which the edit path needs.
     */
    public static FinancialChildCompanyABSFragment newInstance(int type, String subId, TheResultOfFinancialQueryResultApiModel.FinancialQueryResultApiModel.FinancialBean.FinancialApplyDetail financialApplyDetail) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("subId", subId);
        args.putSerializable("financialApplyDetail", financialApplyDetail);
        FinancialChildCompanyABSFragment fragment = new FinancialChildCompanyABSFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getChildLayout() {
        return R.layout.fragment_financial_company_child_abs;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Assigned before super.initView so that anything the base reads through getTitle or
        // getTypeId during that call already sees the values.
        type = getArguments().getInt("type");
        if (this.type == 3) {
            this.typeId = 3;
            this.title = "申请资金管理";
        } else if (this.type == 10) {
            this.typeId = 10;
            this.title = "申请资产证券化";
        }
        super.initView(view, savedInstanceState);

        // The upload grid is registered with the base and capped at one image, matching the single
        // FirmQua URL the detail stores.
        setGridView(financialServiceGvImageUpload);
        setMaxSize(1);
        if (financialApplyDetail != null) {
            initThisView();
        }
    }

    private void initThisView() {
        // -1 is the "no value" marker, the same default getDetail uses, so a missing amount leaves
        // the field blank instead of showing "-1".
        if (financialApplyDetail.getFinApplyDetail().getSubjectAmt() != -1) {
            financialServiceAmount.setText(financialApplyDetail.getFinApplyDetail().getSubjectAmt() + "");
        }
        financialServiceProjectNature.setText(financialApplyDetail.getFinApplyDetail().getProjectNature());
        if (financialApplyDetail.getFinApplyDetail().getFinCost() != -1) {
            financialServiceFinancingCost.setText(financialApplyDetail.getFinApplyDetail().getFinCost() + "");
        }
        // A stored URL becomes an ApplyImage entry, so a loaded detail already counts as having
        // the required upload in checkChildInfo.
        String url = financialApplyDetail.getFinApplyDetail().getFirmQua();
        if (url != null) {
            ApplyImage applyImage = new ApplyImage("", null);
            applyImage.setURL(url);
            applyImages.add(applyImage);
            Log.d("url = ", "http://img.sample-images.example/" + url);
        }
    }

    @Override
    protected FinApplyDetail getDetail() {
        FinApplyDetail finApplyDetail = new FinApplyDetail();
        // Text that stringToInteger cannot turn into a number falls back to -1, the same marker
        // initThisView skips when filling the form.
        finApplyDetail.setSubjectAmt(NumberFormatUtil.stringToInteger(financialServiceAmount.getText().toString(), -1));
        finApplyDetail.setFinCost(NumberFormatUtil.stringToInteger(financialServiceFinancingCost.getText().toString(), -1));
        finApplyDetail.setProjectNature(financialServiceProjectNature.getText().toString());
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
        return this.typeId;
    }

    @Override
    protected boolean checkChildInfo() {
        // Checks stop at the first failure and show its toast, in the order amount, project
        // nature, cost, upload finished, image present. The unfinished-upload branch shows no
        // toast here. With all fields filled and no image, the result is false with the
        // qualification prompt. The image check counts entries, not URLs.
        boolean isOk = false;
        if (TextUtils.isEmpty(financialServiceAmount.getText())) {
            ToastUtil.showToast("请输入标的金额");
        } else if (TextUtils.isEmpty(financialServiceProjectNature.getText())) {
            ToastUtil.showToast("请输入项目性质");
        } else if (TextUtils.isEmpty(financialServiceFinancingCost.getText())) {
            ToastUtil.showToast("请输入融资成本");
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
        // Null unless type was 3 or 10.
        return this.title;
    }

}
