/*
 * Displays a single go-out request inside the shared apply-detail screen. onCreateView lets
 * ApplyDetailsFragment build its frame, then adds the go-out layout into contentSpace, and
 * initView sets the title. setData passes the approval content string through unescapeOnce and
 * parses it with Gson into an OutBean. initLeaveApplyData then copies that bean's start, end, day
 * count, place and reason into the bound text views. The views must already be bound when setData
 * runs, because initLeaveApplyData writes to them directly.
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

public class ApplyDetailGoOutFragment extends ApplyDetailsFragment{
    @BindView(R.id.approval_go_out_start_date_tv)
    TextView approvalLeaveStartDateTv;
    @BindView(R.id.approval_go_out_end_date_tv)
    TextView approvalLeaveEndDateTv;
    @BindView(R.id.approval_go_out_number_of_day_tv)
    TextView approvalLeaveNumberOfDayTv;
    @BindView(R.id.approval_go_out_place_tv)
    TextView approvalLeavePlaceTv;
    @BindView(R.id.approval_go_out_reason_tv)
    TextView approvalLeaveLeaveReasonTv;

    public static ApplyDetailGoOutFragment newInstance() {
        return new ApplyDetailGoOutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base setup runs first, before contentSpace and view are used by the next two lines.
        super.onCreateView(inflater, container, savedInstanceState);
        contentSpace.addView(insertView(inflater, R.layout.fragment_apply_go_out));
        return view;
    }


    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        setTitle(R.string.go_out);
    }

    @Override
    public void setData(ApplyDetail applyDetail) {
        Gson gson = new Gson();
        String content = unescapeOnce(applyDetail.getApprovalContent());
        ApplyTypeModel.OutBean applyGoOutInfo = gson.fromJson(content , ApplyTypeModel.OutBean.class);
        initLeaveApplyData(applyGoOutInfo);
    }


    private void initLeaveApplyData(ApplyTypeModel.OutBean applyGoOutInfo) {
        approvalLeaveStartDateTv.setText(applyGoOutInfo.getOut().getStart());
        approvalLeaveEndDateTv.setText(applyGoOutInfo.getOut().getEnd());
        // The day count is formatted into R.string.string_to_day instead of being shown as the raw
        // value.
        approvalLeaveNumberOfDayTv.setText(Act.getString(R.string.string_to_day ,applyGoOutInfo.getOut().getDays()));
        approvalLeavePlaceTv.setText(applyGoOutInfo.getOut().getPlace());
        approvalLeaveLeaveReasonTv.setText(applyGoOutInfo.getOut().getReason());
    }

}
