/*
 * Shows a general approval with a title and a content text. onCreateView appends the common
 * template layout to the base contentSpace, and initView sets the title. For a detail with type
 * name 通用, setData has getApplyCommonContent parse the content into tyBean. initThisData then
 * shows the parsed title and content, so the parse must run before display.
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
 * 通用审批的详情
 */

public class ApplyDetailsCommonFragment extends ApplyDetailsFragment {

	@BindView(R.id.apply_common_approval_title)
	TextView applyCommonApprovalTitle;
	@BindView(R.id.apply_common_approval_content)
	TextView applyCommonApprovalContent;

	/**
	 * Parsed content shared between getApplyCommonContent and initThisData; replaced on each
	 * matching setData call.
	 */
	ApplyTypeModel.GeneralBean tyBean;

	public static ApplyDetailsCommonFragment newInstance() {
		return new ApplyDetailsCommonFragment();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The super result is assigned to view, then the template is appended to contentSpace and
		// view is returned.
		view = super.onCreateView(inflater, container, savedInstanceState);
		contentSpace.addView(insertView(inflater, R.layout.fragment_apply_detail_common_template));
		return view;
	}


	@Override
	public void initView(View view, @Nullable Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		setTitle(R.string.approval_type_management_276);
	}

	@Override
	public void setData(ApplyDetail applyDetail) {
		if (applyDetail != null && applyDetail.getApprovalContent() != null && applyDetail.getApprovalContent().length() > 0) {
			if ("通用".equals(applyDetail.getTypeName())) {
				getApplyCommonContent(applyDetail.getApprovalContent());
				initThisData();
			}
		}
	}

	/**
	 * 初始化界面数据
	 */
	public void initThisData() {
		// Returns early when Gson produced null or the content has no general section. An empty
		// title or content leaves that view with its layout text.
		if (tyBean == null || tyBean.getGeneral() == null)
			return;
		ApplyTypeModel.General tyItemBean = tyBean.getGeneral();
		if (tyItemBean.getTitle() != null && tyItemBean.getTitle().length() > 0)
			applyCommonApprovalTitle.setText(tyItemBean.getTitle());
		if (tyItemBean.getContent() != null && tyItemBean.getContent().length() > 0) {
			applyCommonApprovalContent.setText(tyItemBean.getContent());
		}

	}

	//获取通用内容
	private void getApplyCommonContent(String Response) {
		String ss = unescapeOnce(Response);
		Gson gson = new Gson();
		tyBean = gson.fromJson(ss, ApplyTypeModel.GeneralBean.class);

	}

}
