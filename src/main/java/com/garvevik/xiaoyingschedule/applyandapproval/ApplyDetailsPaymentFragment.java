/*
 * Shows the detail page of a payment application inside the shared apply-detail screen it extends.
 * onCreateView adds the payment layout to the base contentSpace. initView wires an adapter to
 * applyPaymentDetailsList. setData later parses the approval JSON into paymentBean and copies it
 * into the bound views and that same list. Because the adapter holds the list itself, initThisData
 * refreshes the rows by clearing and refilling it and calling notifyDataSetChanged, so initView
 * has to run before setData. Taps on the payment list open a per-row detail activity, while taps
 * from other lists go to the base handler.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.activity.ApplyDetailPaymentTableActivity;
import com.garvevik.xiaoyingschedule.entity.ApplyDetail;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;

import java.util.ArrayList;
import java.util.List;

public class ApplyDetailsPaymentFragment extends ApplyDetailsFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.apply_payment_start_date)
    TextView startDateTv;
    @BindView(R.id.apply_payment_end_date)
    TextView endDateTv;
    @BindView(R.id.apply_detail_payment_remark_layout)
    LinearLayout remarkLayout;

    @BindView(R.id.apply_payment_remark)
    TextView remarkTv;
    @BindView(R.id.payment_list_view)
    ListView paymentListView;
    @BindView(R.id.total_amount)
    TextView totalAmountTv;

    private ApplyDetailsPaymentAdapter applyPaymentAdapter;
    private ApplyTypeModel.PaymentBean paymentBean;
    /**
     * Shared with applyPaymentAdapter: it is passed to the adapter in initView and only ever
     * changed in place, never replaced, so the adapter always sees the current rows.
     */
    private List<ApplyTypeModel.PaymentDetailsBean> applyPaymentDetailsList = new ArrayList<>();//付款明细

    public static ApplyDetailsPaymentFragment newInstance() {
        return new ApplyDetailsPaymentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base call's return value is dropped. The payment layout from insertView is added to
        // contentSpace, and the base view field is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        contentSpace.addView(insertView(inflater, R.layout.fragment_apply_payment_detail));
        return view;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        setTitle(R.string.apply_payment);
        applyPaymentAdapter = new ApplyDetailsPaymentAdapter(Act, applyPaymentDetailsList);
        paymentListView.setAdapter(applyPaymentAdapter);
        paymentListView.setOnItemClickListener(this);

    }

    /**
     * 绑定初始化数据
     * @param applyDetail
     */
    @Override
    public void setData(ApplyDetail applyDetail) {
        // Null, missing or empty content leaves the screen untouched, and so does a type name
        // other than this literal. Calling equals on the literal keeps a null type name safe.
        if (applyDetail != null && applyDetail.getApprovalContent() != null && applyDetail.getApprovalContent().length() > 0) {
            if ("付款".equals(applyDetail.getTypeName())) {
                //付款
                getApplyPaymentContent(applyDetail.getApprovalContent());
                initThisData();
            }
        }
    }

    /**
     * 解析付款申请
     * @param approvalContent
     */
    private void getApplyPaymentContent(String approvalContent) {
        String json = unescapeOnce(approvalContent);
        Gson gson = new Gson();
        // Gson throws JsonSyntaxException on malformed JSON, and nothing here catches it.
        paymentBean = gson.fromJson(json, ApplyTypeModel.PaymentBean.class);

        Log.v("ApplyDetailsFragment", "paymentBean: " + paymentBean.toString());


    }


    /**
     * 初始化付款内容
     */
    public void initThisData(){
        if (paymentBean != null) {

            ApplyTypeModel.Payment payment = paymentBean.getPayment();
            startDateTv.setText(payment.getStart());
            endDateTv.setText(payment.getEnd());
            totalAmountTv.setText(Act.getString(R.string.apply_total_amount, payment.getTotalPay()));
            remarkTv.setText(payment.getRemark());
            // Clearing before addAll replaces the rows, so calling setData twice does not
            // duplicate them.
            applyPaymentDetailsList.clear();
            Log.d("物品明细:",payment.getPaymentDetails().size()+"");
            applyPaymentDetailsList.addAll(payment.getPaymentDetails());
            applyPaymentAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The attachment list and image grid of the base screen report here too; they keep the base handling.
        if (parent.getId() != R.id.payment_list_view) {
            super.onItemClick(parent, view, position, id);
            return;
        }
      // Position 0 never opens a detail screen. From position 1 on, the adapter item and its
      // position go to ApplyDetailPaymentTableActivity.start.
      if (position == 0)
          return;

        ApplyDetailPaymentTableActivity.start(Act, applyPaymentAdapter.getItem(position), position);
    }
}
