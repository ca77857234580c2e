/*
 * Adds an insurance-type choice to the shared personal application form and submits it as service
 * type 11. The base class builds the form and calls back here for the layout, the title,
 * validation, the type id and the extra FinancialPersonModel fields. Tapping the type row opens a
 * popup list at the bottom with six fixed options. The chosen text goes into insuranceTypeTv,
 * which is then both validated and sent.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.FinancialPersonModel;
import com.garvevik.xiaoyingschedule.entity.TheResultOfFinancialQueryResultApiModel;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 个人金融：申请商业保险（类型 11）。在个人信息之外选择险种（insType）。
 */
public class FinancialChildPersonCommercialInsuranceFragment extends FinancialServicePersonApplyBaseFragment {

    /**
     * Sets the order of the options in the popup; the chosen string itself is what gets submitted.
     */
    private static final List<String> INSURANCE_TYPES = Arrays.asList("意外险", "重疾险", "医疗险", "寿险", "养老险", "财产险");

    @BindView(R.id.financial_service_insurance_type_layout)
    LinearLayout insuranceTypeLayout;
    @BindView(R.id.financial_service_insurance_type_tv)
    TextView insuranceTypeTv;

    public static FinancialChildPersonCommercialInsuranceFragment newInstance() {
        Bundle args = new Bundle();
        FinancialChildPersonCommercialInsuranceFragment fragment = new FinancialChildPersonCommercialInsuranceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 用保存过的申请回填（“我的金融服务”中的草稿）。
     */
    public static FinancialChildPersonCommercialInsuranceFragment newInstance(String subId, TheResultOfFinancialQueryResultApiModel.FinancialQueryResultApiModel.FinancialBean.FinancialApplyDetail financialApplyDetail) {
        Bundle args = new Bundle();
        // Both values are stored in the arguments Bundle, so they survive the fragment being
        // recreated.
        args.putString(TAG_ID, subId);
        args.putSerializable(TAG_DETAIL, financialApplyDetail);
        FinancialChildPersonCommercialInsuranceFragment fragment = new FinancialChildPersonCommercialInsuranceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getChildLayout() {
        return R.layout.fragment_financial_person_child_commercial_insurance;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // The base form's bank row is hidden on this screen.
        financialServiceBankLayout.setVisibility(View.GONE);
        // The fragment itself is the listener, so its onClick override receives taps on this row.
        insuranceTypeLayout.setOnClickListener(this);
        // A draft without insType leaves the field empty, and checkChildInfo then asks for a
        // choice.
        if (financialApplyDetail != null && financialApplyDetail.getInsType() != null) {
            insuranceTypeTv.setText(financialApplyDetail.getInsType());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.financial_service_insurance_type_layout) {
            showInsuranceTypePopupWindow();
        } else {
            // Every other id falls through to the base handler.
            super.onClick(v);
        }
    }

    private void showInsuranceTypePopupWindow() {
        // Hides the keyboard and dims the activity. The dismiss listener restores full opacity
        // however the popup closes.
        getHoldingActivity().hideInputMethod();
        getHoldingActivity().setBackgroundAlpha(0.5f);
        View popupView = getHoldingActivity().getLayoutInflater().inflate(R.layout.popup_window_choose_notice_time, null);
        // A new popup and adapter are built on every tap; nothing is cached between openings.
        final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A transparent background together with setOutsideTouchable lets a tap outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(() -> getHoldingActivity().setBackgroundAlpha(1.0f));
        ListView listView = (ListView) popupView.findViewById(R.id.meeting_notice_time_list_view);
        TextView popupWindowSpace = (TextView) popupView.findViewById(R.id.popWindowSpace1);
        // The half-transparent spacer also closes the popup when tapped.
        popupWindowSpace.setAlpha(0.5f);
        popupWindowSpace.setOnClickListener(v -> popupWindow.dismiss());
        final FinancialPersonSelectAdapter adapter = new FinancialPersonSelectAdapter(INSURANCE_TYPES, getHoldingActivity());
        listView.setAdapter(adapter);
        // Dismisses the popup first and then writes the chosen type. For position 2, this sets the
        // third entry of INSURANCE_TYPES.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            popupWindow.dismiss();
            insuranceTypeTv.setText(adapter.getItem(position));
        });
    }

    @Override
    protected String getTitle() {
        return "申请商业保险";
    }

    @Override
    protected FinancialPersonModel getPersonModel() {
        FinancialPersonModel model = new FinancialPersonModel();
        // Only insType is filled here; a type that was never chosen reads as an empty string.
        model.setInsType(insuranceTypeTv.getText().toString());
        return model;
    }

    @Override
    protected int getTypeId() {
        return 11;
    }

    @Override
    protected boolean checkChildInfo() {
        // The insurance type is the only field this class requires.
        if (TextUtils.isEmpty(insuranceTypeTv.getText())) {
            ToastUtil.showToast("请选择险种");
            return false;
        }
        return true;
    }
}
