/*
 * Displays a personnel-need request. onCreateView adds the personnel-need layout into the base
 * fragment's contentSpace, and initView sets the title. setData skips null or empty content and
 * passes the rest to getApplyPersonnelNeedContent, which unescapes it and parses it with Gson into
 * the empNeedBean field. setData then copies department, job, requirement, count, description,
 * reason, remark and end date from the empNeed object into eight text views.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApplyDetail;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;

/**
 * Shows a personnel-need request. Unlike the person-leave detail, setData does not check the type
 * name.
 */
public class ApplyDetailPersonnelNeedFragment extends ApplyDetailsFragment {

    @BindView(R.id.apply_personnel_need_approval_department)
    TextView applyPersonnelNeedApprovalDepartment;
    @BindView(R.id.apply_personnel_need_approval_job)
    TextView applyPersonnelNeedApprovalJob;
    @BindView(R.id.apply_personnel_need_approval_ask)
    TextView applyPersonnelNeedApprovalAsk;
    @BindView(R.id.apply_personnel_need_approval_count)
    TextView applyPersonnelNeedApprovalCount;
    @BindView(R.id.apply_personnel_need_approval_describe)
    TextView applyPersonnelNeedApprovalDescribe;
    @BindView(R.id.apply_personnel_need_approval_reason)
    TextView applyPersonnelNeedApprovalReason;
    @BindView(R.id.apply_personnel_need_approval_remark)
    TextView applyPersonnelNeedApprovalRemark;
    @BindView(R.id.apply_personnel_need_approval_date)
    TextView applyPersonnelNeedApprovalDate;

    /**
     * Holds the last parsed content; each setData call that gets past the content check overwrites
     * it, even with null.
     */
    private ApplyTypeModel.EmpNeedBean empNeedBean;

    public static ApplyDetailPersonnelNeedFragment newInstance() {
        return new ApplyDetailPersonnelNeedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base onCreateView runs before contentSpace and view are used.
        super.onCreateView(inflater, container, savedInstanceState);
        contentSpace.addView(insertView(inflater, R.layout.fragment_apply_detail_personnel_need));
        return view;
    }


    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        setTitle(R.string.string_apply_apply_personnel_need);
    }

    @Override
    public void setData(ApplyDetail applyDetail) {
        // Must run before the setText calls, which all read empNeedBean. Null content, a null
        // parse result or a missing empNeed object leaves the rows unset.
        String approvalContent = applyDetail.getApprovalContent();
        // An empty string is rejected here too, so Gson never receives it.
        if (approvalContent == null || approvalContent.isEmpty()) {
            return;
        }
        getApplyPersonnelNeedContent(approvalContent);
        if (empNeedBean == null || empNeedBean.getEmpNeed() == null) {
            return;
        }
        
        applyPersonnelNeedApprovalDepartment.setText(empNeedBean.getEmpNeed().getDept());
        applyPersonnelNeedApprovalJob.setText(empNeedBean.getEmpNeed().getJob());
        applyPersonnelNeedApprovalAsk.setText(empNeedBean.getEmpNeed().getRequire());
        applyPersonnelNeedApprovalCount.setText(empNeedBean.getEmpNeed().getAmount());
        applyPersonnelNeedApprovalDescribe.setText(empNeedBean.getEmpNeed().getJobDescription());
        applyPersonnelNeedApprovalReason.setText(empNeedBean.getEmpNeed().getReason());
        applyPersonnelNeedApprovalRemark.setText(empNeedBean.getEmpNeed().getRemark());
        applyPersonnelNeedApprovalDate.setText(empNeedBean.getEmpNeed().getEnd());
    }

    /**
     * Writes to the field instead of returning the bean, so setData reads the result back from
     * empNeedBean. Malformed JSON makes Gson throw, which ends setData before any view is set.
     */
    private void getApplyPersonnelNeedContent(String approvalContent) {
        String content = unescapeOnce(approvalContent);
        Gson gson = new Gson();
        empNeedBean = gson.fromJson(content, ApplyTypeModel.EmpNeedBean.class);
    }
}
