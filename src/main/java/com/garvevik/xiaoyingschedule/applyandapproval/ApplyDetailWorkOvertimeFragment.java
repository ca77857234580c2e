/*
 * Shows an overtime approval. onCreateView appends the overtime layout to the base contentSpace,
 * and initView sets the title from a string resource. setData parses the approval content into a
 * local OverBean and hands it straight to initLeaveApplyData, which fills four TextViews. No
 * parsed state is kept on the fragment between calls.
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
 * 加班
 */

public class ApplyDetailWorkOvertimeFragment extends ApplyDetailsFragment {
	@BindView(R.id.approval_work_overtime_start_date_tv)
	TextView approvalWorkOvertimeStartDateTv;
	@BindView(R.id.approval_work_overtime_end_date_tv)
	TextView approvalWorkOvertimeEndDateTv;
	@BindView(R.id.approval_work_overtime_number_of_day_tv)
	TextView approvalWorkOvertimeNumberOfDayTv;
	@BindView(R.id.approval_work_overtime_reason_tv)
	TextView approvalWorkOvertimeReasonTv;

	public static ApplyDetailWorkOvertimeFragment newInstance() {
		return new ApplyDetailWorkOvertimeFragment();
	}


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The base view is built before the overtime layout is appended to contentSpace; the view
		// field, not super's return value, is returned.
		super.onCreateView(inflater, container, savedInstanceState);
		contentSpace.addView(insertView(inflater, R.layout.fragment_apply_work_overtime));
		return view;
	}

	@Override
	public void initView(View view, @Nullable Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		setTitle(R.string.workovertime);
	}

	@Override
	public void setData(ApplyDetail applyDetail) {
		Gson gson = new Gson();
		// unescapeOnce is applied before Gson parses the text into the OverBean shape.
		String ss = unescapeOnce(applyDetail.getApprovalContent());
		ApplyTypeModel.OverBean applyWorkOvertimeInfo = gson.fromJson(ss, ApplyTypeModel.OverBean.class);

		initLeaveApplyData(applyWorkOvertimeInfo);
	}

	/**
	 * 初始化数据
	 */
	private void initLeaveApplyData(ApplyTypeModel.OverBean applyWorkOvertimeInfo) {
		approvalWorkOvertimeStartDateTv.setText(applyWorkOvertimeInfo.getOver().getStart());
		approvalWorkOvertimeEndDateTv.setText(applyWorkOvertimeInfo.getOver().getEnd());
		// getDays() is substituted into the string_to_day format, while the other three views take
		// the over section's strings as they are.
		approvalWorkOvertimeNumberOfDayTv.setText(Act.getString(R.string.string_to_day, applyWorkOvertimeInfo.getOver().getDays()));
		approvalWorkOvertimeReasonTv.setText(applyWorkOvertimeInfo.getOver().getReason());

	}
}
