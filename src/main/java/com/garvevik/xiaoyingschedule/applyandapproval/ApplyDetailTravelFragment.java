/*
 * Shows a business-trip approval in the shared detail screen: onCreateView appends the trip layout
 * to the base contentSpace, and initView sets the title. setData is the data entry point. It
 * parses the approval content into businessTripBean with Gson, then initThisData copies the trip
 * fields into the bound TextViews. businessTripBean carries the result from the parse step to the
 * display step, so parsing must run first.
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

/**
 * 出差申请
 */

public class ApplyDetailTravelFragment extends ApplyDetailsFragment {
	@BindView(R.id.apply_travel_start_date)
	TextView applyTravelStartDate;
	@BindView(R.id.apply_travel_end_date)
	TextView applyTravelEndDate;
	@BindView(R.id.apply_travel_time_text_view)
	TextView applyTravelTimeTextView;
	@BindView(R.id.apply_travel_destination_text_view)
	TextView applyTravelDestinationTextView;
	@BindView(R.id.apply_travel_way_text_view)
	TextView applyTravelWayTextView;
	@BindView(R.id.apply_travel_reason_text_view)
	TextView applyTravelReasonTextView;
	@BindView(R.id.apply_travel_hand_over_text_view)
	TextView applyTravelHandOverTextView;

	/**
	 * Last parsed content, replaced on each matching setData call; in this class only initThisData
	 * reads it.
	 */
	ApplyTypeModel.BusinessTripBean businessTripBean;

	public static ApplyDetailTravelFragment newInstance() {
		return new ApplyDetailTravelFragment();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The base view is built before the trip layout from insertView is appended to
		// contentSpace; the view field is returned, not the super call's result.
		super.onCreateView(inflater, container, savedInstanceState);
		contentSpace.addView(insertView(inflater, R.layout.fragment_apply_travel_detail));
		return view;
	}

	@Override
	public void initView(View view, @Nullable Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		setTitle("出差");
	}

	@Override
	public void setData(ApplyDetail applyDetail) {

		// A null detail, null content or content of length 0 such as "" leaves every view showing
		// its layout text, and so does any type name other than 出差.
		if (applyDetail != null && applyDetail.getApprovalContent() != null && applyDetail.getApprovalContent().length() > 0) {
			if (TextUtils.equals("出差", applyDetail.getTypeName())) {
				getBusinessTripContent(applyDetail.getApprovalContent());
				initThisData();
			}
		}
	}

	/**
	 * 初始化界面数据
	 */
	private void initThisData() {
		// Gson can return null, for example for whitespace-only content, and content may hold no
		// business-trip section.
		if (businessTripBean == null || businessTripBean.getBusinessTrip() == null)
			return;
		ApplyTypeModel.BusinessTrip businessTrip = businessTripBean.getBusinessTrip();

		applyTravelStartDate.setText(businessTrip.getStart());
		applyTravelEndDate.setText(businessTrip.getEnd());
		// The day count is substituted into the string_to_day format instead of being shown bare.
		applyTravelTimeTextView.setText(Act.getString(R.string.string_to_day, businessTrip.getDays()));
		applyTravelDestinationTextView.setText(businessTrip.getDestination());
		// Empty traffic, reason or detail values leave the matching view as laid out, instead of
		// setting blank text.
		if (!TextUtils.isEmpty(businessTrip.getTraffic())) {
			applyTravelWayTextView.setText(businessTrip.getTraffic());
		}
		if (!TextUtils.isEmpty(businessTrip.getReason())) {
			applyTravelReasonTextView.setText(businessTrip.getReason());
		}
		if (!TextUtils.isEmpty(businessTrip.getDetail())) {
			applyTravelHandOverTextView.setText(businessTrip.getDetail());
		}


	}

	//获取出差详情
	private void getBusinessTripContent(String Response) {
		// The content passes through unescapeOnce before Gson parses it into the BusinessTripBean
		// shape.
		String ss = unescapeOnce(Response);
		Gson gson = new Gson();
		businessTripBean = gson.fromJson(ss, ApplyTypeModel.BusinessTripBean.class);

	}

}
