/*
 * Displays an employee-resignation request, including the list of handed-over items. setData
 * accepts only a detail whose content is non-empty and whose type name equals a fixed label. It
 * then calls getEmployeeLeaveContent, which unescapes and parses the content into the empLeaveBean
 * field, and after that initThisData, which reads that field. The order matters because
 * initThisData works only from the stored field. initThisData fills the text rows and wraps each
 * handed-over item in an OffsetSignInModel, and a new ApplyDetailPersonLeaveHandOverAdapter shows
 * these models in the grid.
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
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.entity.ApplyDetail;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;
import com.garvevik.xiaoyingschedule.entity.OffsetSignInModel;
import com.garvevik.xiaoyingschedule.utils.MyTextUtils;

import java.util.ArrayList;
import java.util.List;

public class ApplyDetailPersonLeaveFragment extends ApplyDetailsFragment {

    @BindView(R.id.apply_person_leave_position_text_view)
    TextView applyPersonLeavePositionTextView;
    @BindView(R.id.apply_person_number_text_view)
    TextView applyPersonNumberTextView;
    @BindView(R.id.apply_person_entry_date)
    TextView applyPersonEntryDate;
    @BindView(R.id.apply_person_leave_date)
    TextView applyPersonLeaveDate;
    @BindView(R.id.apply_person_leave_reason_text_view)
    TextView applyPersonLeaveReasonTextView;
    @BindView(R.id.apply_person_leave_reason_explain_text_view)
    TextView applyPersonLeaveReasonExplainTextView;
    @BindView(R.id.apply_employee_leave_hand_over_grid_view)
    CustomMyGridView applyEmployeeLeaveHandOverGridView;
    @BindView(R.id.apply_person_leave_hand_over_view)
    TextView applyPersonLeaveHandOverView;
    @BindView(R.id.apply_person_leave_remark_view)
    TextView applyPersonLeaveRemarkView;
    /**
     * Set by getEmployeeLeaveContent; while it is null, initThisData leaves every view unchanged.
     */
    private ApplyTypeModel.EmpLeaveBean empLeaveBean;
    private List<OffsetSignInModel> personLeaveHandOverList;
    private ApplyDetailPersonLeaveHandOverAdapter applyDetailPersonLeaveHandOverAdapter;

    public static ApplyDetailPersonLeaveFragment newInstance() {
        return new ApplyDetailPersonLeaveFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        contentSpace.addView(insertView(inflater, R.layout.fragment_apply_person_leave_detail));
        return view;
    }


    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        setTitle(R.string.person_leave_label);
    }

    @Override
    public void setData(ApplyDetail applyDetail) {
        // A detail of any other type, or one with null or empty content, is ignored, and the views
        // keep their earlier text.
        if (applyDetail == null || applyDetail.getApprovalContent() == null || applyDetail.getApprovalContent().length() <= 0 || !TextUtils.equals("员工离职", applyDetail.getTypeName())) {
            return;
        }
        getEmployeeLeaveContent(applyDetail.getApprovalContent());
        initThisData();
    }


    private void initThisData() {
        if (empLeaveBean != null) {
            // A fresh list is built on every call, so items from an earlier request are not
            // carried over.
            personLeaveHandOverList = new ArrayList<>();
            ApplyTypeModel.EmpLeave itEmpLeave = empLeaveBean.getEmpLeave();
            applyPersonLeavePositionTextView.setText(itEmpLeave.getJob());
            applyPersonNumberTextView.setText(itEmpLeave.getEmpNo());
            applyPersonEntryDate.setText(itEmpLeave.getStart());
            applyPersonLeaveDate.setText(itEmpLeave.getEnd());
            applyPersonLeaveReasonTextView.setText(itEmpLeave.getReason());
            applyPersonLeaveReasonExplainTextView.setText(MyTextUtils.isEmpty(itEmpLeave.getDescription()));
            // Each item becomes a model with -1 as its first argument and true as its third. Two
            // goods give two list entries, and no goods give an empty list.
            if(itEmpLeave.getGoods()!=null&& itEmpLeave.getGoods().size()>0){
                for (int i = 0; i < itEmpLeave.getGoods().size(); i++) {
                    personLeaveHandOverList.add(new OffsetSignInModel(-1,itEmpLeave.getGoods().get(i), true));
                }
            }
            // A new adapter replaces any previous one instead of refreshing it.
            applyDetailPersonLeaveHandOverAdapter = new ApplyDetailPersonLeaveHandOverAdapter(Act, personLeaveHandOverList);
            applyEmployeeLeaveHandOverGridView.setAdapter(applyDetailPersonLeaveHandOverAdapter);
            applyPersonLeaveHandOverView.setText(MyTextUtils.isEmpty(itEmpLeave.getHandOver()));
            applyPersonLeaveRemarkView.setText(MyTextUtils.isEmpty(itEmpLeave.getRemark()));
        }
    }

    private void getEmployeeLeaveContent(String approvalContent) {
        String content = unescapeOnce(approvalContent);
        Gson gson = new Gson();
        // Gson throws on malformed JSON, so a bad content string stops setData before initThisData
        // runs.
        empLeaveBean = gson.fromJson(content, ApplyTypeModel.EmpLeaveBean.class);
    }
}
