/*
 * Shows an employee-confirmation application on the common detail page: onCreateView appends the
 * confirmation layout to contentSpace, and initView sets the title. setData acts only on a detail
 * with non-empty approval content whose type name equals the literal it tests. In that case
 * getApplyPaymentContent unescapes the content and parses it with Gson into empPositiveBean, and
 * initThisData copies its fields into the seven bound text views.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApplyDetail;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;

public class ApplyDetailsEmployeePositiveFragment extends ApplyDetailsFragment {
    @BindView(R.id.apply_employee_positive_position)
    TextView positionTv;
    @BindView(R.id.apply_employee_positive_number)
    TextView numberTv;
    @BindView(R.id.apply_employee_positive_type)
    TextView typeTv;
    @BindView(R.id.apply_employee_positive_date)
    TextView entryDateTv;
    @BindView(R.id.apply_employee_positive_month)
    TextView monthTv;
    @BindView(R.id.apply_employee_positive_summary)
    TextView summaryTv;
    @BindView(R.id.apply_employee_positive_remark)
    TextView remarkTv;

    /**
     * Result of the last parse; null until a matching setData call, and overwritten by each later
     * one.
     */
    private ApplyTypeModel.EmpPositiveBean empPositiveBean;

    public static ApplyDetailsEmployeePositiveFragment newInstance() {
        return new ApplyDetailsEmployeePositiveFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The confirmation layout is inflated through insertView into the base page's
        // contentSpace, and the base root view is returned.
        contentSpace.addView(insertView(inflater, R.layout.fragment_apply_employee_positive_detail));
        return view;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        setTitle(R.string.apply_employee_positive);
    }

    @Override
    public void setData(ApplyDetail applyDetail) {
        if (applyDetail != null && applyDetail.getApprovalContent() != null && applyDetail.getApprovalContent().length() > 0) {
            // Any other type name leaves the views untouched, so the fragment fills in data only
            // for the one type it checks.
            if (TextUtils.equals("员工转正",applyDetail.getTypeName())) {
                getApplyPaymentContent(applyDetail.getApprovalContent());
                initThisData();
            }
        }
    }

    private void getApplyPaymentContent(String ApprovalContent) {
        // The content is unescaped once before parsing; Gson throws on malformed JSON, and that is
        // not caught here.
        String content = unescapeOnce(ApprovalContent);
        Gson gson = new Gson();
        empPositiveBean = gson.fromJson(content, ApplyTypeModel.EmpPositiveBean.class);
    }

    public void initThisData() {
        // Only the bean is null-checked, so whenever the bean is present its inner EmpPositive
        // must be present too.
        if (empPositiveBean != null) {
            ApplyTypeModel.EmpPositive empPositive = empPositiveBean.getEmpPositive();
            positionTv.setText(empPositive.getJob());
            numberTv.setText(empPositive.getEmpNo());
            typeTv.setText(empPositive.getType());
            entryDateTv.setText(empPositive.getStart());
            // A unit suffix is appended to the month count; a value of 6 shows as 6 followed by
            // that suffix.
            monthTv.setText(empPositive.getMonths() + "个月");
            summaryTv.setText(empPositive.getSummary());
            remarkTv.setText(empPositive.getRemark());
        }
    }


}
