/*
 * Builds one application form shared by four company financing kinds, whose constants 11 to 14
 * also serve directly as the type id. In initView the kind and subId are read from the arguments
 * Bundle before base setup runs. The form collects an amount and a project detail and checks that
 * both are filled. When an existing application detail is present, it refills the inherited
 * company and proposer fields plus the project fields after base setup.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.FinApplyDetail;
import com.garvevik.xiaoyingschedule.entity.TheResultOfFinancialQueryResultApiModel;
import com.garvevik.xiaoyingschedule.utils.NumberFormatUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

public class FinancialServiceApplyFourCompanyFragment extends FinancialServiceCompanyApplyBaseFragment {
    private static final String TAG_TYPE = "TYPE";
    public static final int BANK_COMPREHENSIVE_FINANCING = 11;
    public static final int MERGE_AND_RESTRUCT = 12;
    public static final int LEVERAGE_ACQUISITION_FINANCING = 13;
    public static final int MEZZANINE_FINANCING = 14;
    /**
     * Default kind until initView reads the arguments, and also the value used there when TYPE is
     * absent.
     */
    private int type = BANK_COMPREHENSIVE_FINANCING;
    @BindView(R.id.ed_amount_of_subject)
    EditText subjectAmountEt;
    @BindView(R.id.ed_project_detail)
    EditText projectDetailEt;

    public static FinancialServiceApplyFourCompanyFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(TAG_TYPE, type);
        FinancialServiceApplyFourCompanyFragment fragment = new FinancialServiceApplyFourCompanyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a fragment for editing, storing the kind, subId and the existing detail as a
     * Serializable in the arguments.
     */
    public static FinancialServiceApplyFourCompanyFragment newInstance(int type,String subId,
            TheResultOfFinancialQueryResultApiModel.FinancialQueryResultApiModel.FinancialBean.FinancialApplyDetail financialApplyDetail){
        Bundle args = new Bundle();
        args.putInt(TAG_TYPE,type);
        args.putString("subId",subId);
        args.putSerializable("financialApplyDetail",financialApplyDetail);
        FinancialServiceApplyFourCompanyFragment fragment = new FinancialServiceApplyFourCompanyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getChildLayout() {
        return R.layout.fragment_financial_service_apply_four_company;
    }

    @Override
    protected FinApplyDetail getDetail() {
        FinApplyDetail detail = new FinApplyDetail();
        // -1 is the fallback for unreadable amount text, the same value initThisView skips when
        // refilling.
        detail.setSubjectAmt(NumberFormatUtil.stringToInteger(subjectAmountEt.getText().toString(), -1));
        detail.setProjectDetail(projectDetailEt.getText().toString().trim());
        return detail;
    }

    @Override
    protected int getTypeId() {
        // The constants themselves are the type ids, so any other value passed to newInstance is
        // sent unchanged.
        return type;
    }

    @Override
    protected boolean checkChildInfo() {
        boolean ok = false;
        if (TextUtils.isEmpty(subjectAmountEt.getText())) {
            ToastUtil.showToast("请输入标的金额");
        }else if (TextUtils.isEmpty(projectDetailEt.getText())){
            ToastUtil.showToast("请输入项目详情");
        }else {
            ok = true;
        }
        return ok;
    }

    @Override
    protected String getTitle() {
        // Unknown types get the bank comprehensive financing title, the same as the default kind.
        return (type == BANK_COMPREHENSIVE_FINANCING) ? "申请银行综合融资" :
                (type == MERGE_AND_RESTRUCT) ? "申请并购与重组" :
                        (type == LEVERAGE_ACQUISITION_FINANCING) ? "申请杠杆收购融资" :
                                (type == MEZZANINE_FINANCING) ? "申请夹层融资" :
                                        "申请银行综合融资";
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        type = getArguments().getInt(TAG_TYPE, BANK_COMPREHENSIVE_FINANCING);
        // subId is an inherited field; when the argument is absent it becomes the empty string.
        subId = getArguments().getString("subId","");
        // Both values are set before base setup so it already sees the right kind and subId.
        super.initView(v, savedInstanceState);
        if (financialApplyDetail!=null){
            initThisView();
        }
    }

    private void initThisView() {
        // The company and proposer views come from the base fragment and are refilled here from
        // the saved firm and proposer info.
        financialServiceCompanyName.setText(financialApplyDetail.getFirmInfo().getFirmName());
        financialServiceTaxNumber.setText(financialApplyDetail.getFirmInfo().getTaxNo());
        financialServicePhone.setText(financialApplyDetail.getFirmInfo().getPhoneNum());
        financialServiceAddress.setText(financialApplyDetail.getFirmInfo().getAddress());
        financialServicePersonName.setText(financialApplyDetail.getProposerInfo().getProposerNmae());
        financialServicePersonPhone.setText(financialApplyDetail.getProposerInfo().getPhoneNum());
        financialServicePersonJob.setText(financialApplyDetail.getProposerInfo().getPosition());
        // A stored amount of -1 means none was entered, so the box stays empty.
        if (financialApplyDetail.getFinApplyDetail().getSubjectAmt().intValue() != -1){
            subjectAmountEt.setText(""+financialApplyDetail.getFinApplyDetail().getSubjectAmt());
        }
        projectDetailEt.setText(financialApplyDetail.getFinApplyDetail().getProjectDetail());
    }
}
