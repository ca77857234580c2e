/*
 * Shows a company found by a search, with its logo and name, and a text box for an application
 * message. setCompanyInfo and setApplyInterface are meant to be called before the dialog is first
 * shown. onCreate sets the layout, binds views through ButterKnife and fills in the company data.
 * The apply button passes the company code and message to the ApplyInterface, and the detail row
 * opens CompanyInfoActivity for that company. The close button dismisses the dialog and, when a
 * message has been typed, asks through a CustomAlertDialog whether to discard it.
 */
package com.garvevik.xiaoyingschedule.companyInfo.ui.joincompany;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.companyInfo.CompanyInfoActivity;
import com.garvevik.xiaoyingschedule.companyInfo.ui.CustomAlertDialog;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfCompanyOverviewApiModel;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

public class CompanyApplyJoinDialog extends Dialog{
    @BindView(R.id.close_dialog)
    ImageView closeDialog;
    @BindView(R.id.work_join_company_search_result_logo)
    ImageView workJoinCompanySearchResultLogo;
    @BindView(R.id.work_join_company_search_result_company_name)
    TextView workJoinCompanySearchResultCompanyName;
    @BindView(R.id.work_join_company_search_result_creator)
    TextView workJoinCompanySearchResultCreator;
    @BindView(R.id.work_join_company_detail_message)
    LinearLayout workJoinCompanyDetailMessage;
    @BindView(R.id.work_join_company_search_result_message)
    EditText workJoinCompanySearchResultMessage;
    @BindView(R.id.apply_join_text_view)
    TextView applyJoinTextView;
    @BindView(R.id.work_join_company_search_result)
    LinearLayout workJoinCompanySearchResult;
    /**
     * false keeps outside touches from dismissing the dialog. No key listener is set, so the back
     * key is not blocked.
     */
    private Boolean IsHideClickWhiteBlank = false;//是否点击空白区域消失
    /**
     * Set through setCompanyInfo. It must be set before the first show for the logo and name to
     * appear, and before any apply or detail click, since those read its company code without a
     * null check.
     */
    ApiResultOfCompanyOverviewApiModel.CompanyOverviewApiModel companyOverviewApiModel;
    ApplyInterface applyInterface;
    public CompanyApplyJoinDialog(@NonNull Context context) {
        super(context);
    }

    public CompanyApplyJoinDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
   public void setApplyInterface(ApplyInterface applyInterface){
        this.applyInterface =applyInterface;
   }
    public void setCompanyInfo(ApiResultOfCompanyOverviewApiModel.CompanyOverviewApiModel companyOverviewApiModel){
        this.companyOverviewApiModel=companyOverviewApiModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_company_apply_join);
        // This must follow setContentView so the views to bind exist. It fills the @BindView
        // fields and wires the @OnClick handler.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(IsHideClickWhiteBlank);
        initData();
    }

    private void initData() {
        if(companyOverviewApiModel!=null){
            // The logo URL is a fixed host prefix joined with the path that FormatImageUrlUtil
            // returns.
            ImageLoader.displayImage("http://img.example/" + FormatImageUrlUtil.formatIntentImages(companyOverviewApiModel.getCompanyLOGFormatUrl(),2), workJoinCompanySearchResultLogo);
            workJoinCompanySearchResultCompanyName.setText(companyOverviewApiModel.getCompanyName());
        }
    }

    @OnClick({R.id.apply_join_text_view, R.id.close_dialog,R.id.work_join_company_detail_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apply_join_text_view:
                ToastUtil.showToast("加入");
                if(applyInterface!=null){
                    // Sends the company code and the current message text, which may be empty.
                    // This dialog stays open; closing it is left to the implementer.
                    applyInterface.applyCompanyClick(companyOverviewApiModel.getCompanyCode(),workJoinCompanySearchResultMessage.getText().toString());
                }
                break;
            case R.id.close_dialog:
                ToastUtil.showToast("关闭");
                // The dialog is dismissed before the prompt so that only the confirmation dialog
                // is visible. The same instance is kept, so calling show() on it later brings it
                // back.
                dismiss();
                // With an empty message the dialog simply closes, without a prompt.
                if(!TextUtils.isEmpty(workJoinCompanySearchResultMessage.getText())){
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog.Builder(getContext())
                            .setStyle(R.style.Dialog)
                            .setTitle("取消后将不保存编辑内容")
                            .setNo("留在此页")
                            .setNoColor(R.color._fea000)
                            .setYes("确认取消")
                            .setYesColor(R.color._fea000)
                            .setNoOnclickListener(new CustomAlertDialog.onNoOnclickListener() {
                                @Override
                                public void onNoClick() {
                                    // Shows this join dialog again. The confirmation dialog
                                    // dismisses itself after this listener returns.
                                    show();
                                    ToastUtil.showToast("留在此页");
                                }
                            }).setYesOnclickListener(new CustomAlertDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    // Nothing else is needed here: this dialog is already
                                    // dismissed, and the confirmation dialog dismisses itself.
                                    ToastUtil.showToast("确认取消");
                                }
                            }).build();
                    customAlertDialog.show();
                }
                break;
            case R.id.work_join_company_detail_message:
                ToastUtil.showToast("公司详情");
                CompanyInfoActivity.start(getContext(),companyOverviewApiModel.getCompanyCode());
                break;
        }
    }
    /**
     * The interface is package-private, so only code in this package can implement it and pass it
     * to setApplyInterface.
     */
    interface ApplyInterface{
        void applyCompanyClick(String companyCode, String applyMessage);
    }

}
