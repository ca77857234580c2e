/*
 * Shows the detail page of a purchase application inside the shared apply-detail screen. The
 * purchase layout is added to the base contentSpace, and initView hands purchaseDetailsList to a
 * new ApplyDetailsPurchaseAdapter. setData parses the approval JSON into purchaseBean, then
 * initThisData fills the text views and refills that list in place. initView therefore has to run
 * before setData, since both the adapter and the bound views are used there. Taps on the purchase
 * list open a row detail activity, while other lists fall back to the base handler.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.activity.ApplyDetailPurchaseTableActivity;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.entity.ApplyDetail;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;

import java.util.ArrayList;
import java.util.List;

public class ApplyDetailsPurchaseFragment extends ApplyDetailsFragment implements AdapterView.OnItemClickListener{

    @BindView(R.id.type)
    TextView purchaseTypeTv;
    @BindView(R.id.date)
    TextView purchaseDateTv;
    @BindView(R.id.reason)
    TextView purchaseReasonTv;
    @BindView(R.id.amount)
    TextView purchaseTotalAmountTv;
    @BindView(R.id.budget)
    TextView purchaseTotalBudgetTv;
    @BindView(R.id.apply_remark)
    TextView purchaseRemarkTv;
    @BindView(R.id.purchase_list_view)
    CustomMyListView purchaseListView;
    /**
     * Holds the last parsed content. It stays null until setData gets the purchase type with
     * non-empty content, and initThisData does nothing while it is null.
     */
    ApplyTypeModel.PurchaseBean purchaseBean;

    private ApplyDetailsPurchaseAdapter purchaseAdapter;

    private List<ApplyTypeModel.PurchaseDetailsBean> purchaseDetailsList = new ArrayList<>();//采购明细

    public static ApplyDetailsPurchaseFragment newInstance() {
        return new ApplyDetailsPurchaseFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base result is ignored. The base view field is returned after the purchase layout is
        // inserted into contentSpace.
        super.onCreateView(inflater, container, savedInstanceState);
        contentSpace.addView(insertView(inflater, R.layout.fragment_apply_purchase_detail));
        return view;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        setTitle(R.string.apply_purchase);
        purchaseAdapter = new ApplyDetailsPurchaseAdapter(Act, purchaseDetailsList);
        purchaseListView.setAdapter(purchaseAdapter);
        purchaseListView.setOnItemClickListener(this);
    }

    @Override
    public void setData(ApplyDetail applyDetail) {
        if (applyDetail != null && applyDetail.getApprovalContent() != null && applyDetail.getApprovalContent().length() > 0) {
            // TextUtils.equals is null-safe, so a missing type name just skips parsing.
            if (TextUtils.equals("采购", applyDetail.getTypeName())) {
                //采购
                getApplyPurchaseContent(applyDetail.getApprovalContent());
                initThisData();
            }
        }
    }

    /**
     * 解析采购申请
     * @param approvalContent
     */
    private void getApplyPurchaseContent(String approvalContent) {
        String json = unescapeOnce(approvalContent);
        Gson gson = new Gson();
        // Malformed JSON makes Gson throw JsonSyntaxException, which propagates out of setData.
        purchaseBean = gson.fromJson(json, ApplyTypeModel.PurchaseBean.class);

    }


    /**
     * 初始化采购内容
     */
    public void initThisData(){
        if (purchaseBean != null) {
            ApplyTypeModel.Purchase purchase = purchaseBean.getPurchase();
            purchaseTypeTv.setText(purchase.getPurchaseType());
            purchaseDateTv.setText(purchase.getEnd());
            purchaseReasonTv.setText(purchase.getReason());
            purchaseTotalAmountTv.setText(purchase.getTotalAmount());
            // A null or empty budget leaves the budget view as it was, instead of being formatted
            // into the budget string resource.
            if (!TextUtils.isEmpty(purchase.getTotalBudget())) {
                purchaseTotalBudgetTv.setText(Act.getString(R.string.apply_purchase_budget_yuan, purchase.getTotalBudget()));
            }
            purchaseRemarkTv.setText(purchase.getRemark());
            // clear then addAll replaces the rows, so repeated setData calls do not append
            // duplicates.
            purchaseDetailsList.clear();
            purchaseDetailsList.addAll(purchase.getPurchaseDetails());
            purchaseAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The attachment list and image grid of the base screen report here too; they keep the base handling.
        if (parent.getId() != R.id.purchase_list_view) {
            super.onItemClick(parent, view, position, id);
            return;
        }

        // Position 0 is ignored. Other rows pass the adapter item and its position to
        // ApplyDetailPurchaseTableActivity.start.
        if(position == 0){
            return;
        }

        ApplyDetailPurchaseTableActivity.start(Act, purchaseAdapter.getItem(position), position);
    }
}
