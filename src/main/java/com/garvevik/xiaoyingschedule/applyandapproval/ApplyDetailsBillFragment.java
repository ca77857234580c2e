/*
 * Shows an invoice approval. onCreateView appends the bill layout to the base contentSpace,
 * initView sets the title, and setData receives the data. For a detail whose type name is 开票 and
 * whose content is non-empty, getApplyPaymentContent parses the content into billBean.
 * initThisData then copies the bill fields into ten TextViews. billBean carries the parsed result
 * between those two calls, so parsing must come first.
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
 * 开票
 */

public class ApplyDetailsBillFragment extends ApplyDetailsFragment {
	@BindView(R.id.apply_bill_type)
	TextView billTypeTv;
	@BindView(R.id.apply_bill_name)
	TextView billNameTv;
	@BindView(R.id.apply_bill_amount)
	TextView billAmountTv;
	@BindView(R.id.apply_bill_capital_amount)
	TextView billCapitalAmountTv;
	@BindView(R.id.apply_bill_content)
	TextView billContentTv;
	@BindView(R.id.apply_bill_tax_number)
	TextView billTaxNumberTv;
	@BindView(R.id.apply_bill_address)
	TextView billAddressTv;
	@BindView(R.id.apply_bill_bank)
	TextView billBankTv;
	@BindView(R.id.apply_bill_account)
	TextView billAccountTv;
	@BindView(R.id.apply_bill_remark)
	TextView billRemarkTv;

	/**
	 * Last parsed content, replaced on each matching setData call; initThisData returns early
	 * while it is null.
	 */
	private ApplyTypeModel.BillBean billBean;

	public static ApplyDetailsBillFragment newInstance() {
		return new ApplyDetailsBillFragment();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		contentSpace.addView(insertView(inflater, R.layout.fragment_apply_bill_detail));
		return view;
	}

	@Override
	public void initView(View view, @Nullable Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		setTitle(R.string.apply_bill);
	}

	@Override
	public void setData(ApplyDetail applyDetail) {
		// A null detail, null content or empty content such as "" skips both parsing and display,
		// and so does any other type name.
		if (applyDetail != null && applyDetail.getApprovalContent() != null && applyDetail.getApprovalContent().length() > 0) {

			if ("开票".equals(applyDetail.getTypeName())) {
				getApplyPaymentContent(applyDetail.getApprovalContent());
				initThisData();
			}

		}
	}

	//获取开票内容
	private void getApplyPaymentContent(String Response) {
		// Content goes through unescapeOnce before Gson reads it as a BillBean.
		String ss = unescapeOnce(Response);
		Gson gson = new Gson();
		billBean = gson.fromJson(ss, ApplyTypeModel.BillBean.class);

	}


	/**
	 * 初始化界面数据
	 */
	public void initThisData() {
		if (billBean == null)
			return;
		ApplyTypeModel.Bill bill = billBean.getBill();
		billTypeTv.setText(bill.getBillType());
		billNameTv.setText(bill.getBillName());
		// The amount is substituted into the apply_bill_amount_yuan format; the other nine views
		// receive the bill's strings unchanged.
		billAmountTv.setText(Act.getString(R.string.apply_bill_amount_yuan, bill.getBillAmount()));
		billCapitalAmountTv.setText(bill.getCapitalAmount());
		billContentTv.setText(bill.getBillContent());
		billTaxNumberTv.setText(bill.getTaxNo());
		billAddressTv.setText(bill.getAddress());
		billBankTv.setText(bill.getBank());
		billAccountTv.setText(bill.getBankAccount());
		billRemarkTv.setText(bill.getRemark());
	}

}
