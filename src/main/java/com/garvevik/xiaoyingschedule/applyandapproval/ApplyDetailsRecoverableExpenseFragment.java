/*
 * Shows the detail page of a reimbursement application inside the shared apply-detail screen.
 * setData parses the approval JSON into applyBxData. initThisData then turns each reimbursement
 * item into an ApplyRecoverableExpense row while summing their amounts into the total text. The
 * rows live in applyRecoverableExpenseArrayList, which initView hands to the adapter, so the list
 * is refilled in place and the adapter told to redraw; initView must therefore run before setData.
 * Tapping a row opens its detail activity, while taps from other lists go to the base handler.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.activity.ApplyDetailRecoverableExpenseTableActivity;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.entity.ApplyDetail;
import com.garvevik.xiaoyingschedule.entity.ApplyRecoverableExpense;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ApplyDetailsRecoverableExpenseFragment extends ApplyDetailsFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.reimburse_list_view)
    CustomMyListView reimburseListView;
    @BindView(R.id.total_amount)
    TextView totalAmountTv;

    /**
     * Last parsed content. It stays null until setData gets the matching type name with non-empty
     * content.
     */
    ApplyTypeModel.ReimBursedBean applyBxData;
    ArrayList<ApplyRecoverableExpense> applyRecoverableExpenseArrayList = new ArrayList< ApplyRecoverableExpense>();
    ApplyRecoverableExpenseDetailsAdapter applyRecoverableExpenseDetailsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base result is dropped. The inflated layout goes into contentSpace, and the base
        // view field is returned.
        super.onCreateView(inflater, container, savedInstanceState);
        contentSpace.addView(insertView(inflater, R.layout.fragment_apply_apply_recoverable_expense_detailes));
        return view;
    }

    public static ApplyDetailsRecoverableExpenseFragment newInstance() {
        return new ApplyDetailsRecoverableExpenseFragment();
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        setTitle(R.string.apply_recover);
        applyRecoverableExpenseDetailsAdapter = new ApplyRecoverableExpenseDetailsAdapter(Act, applyRecoverableExpenseArrayList);
        reimburseListView.setAdapter(applyRecoverableExpenseDetailsAdapter);
        reimburseListView.setOnItemClickListener(this);
    }

    @Override
    public void setData(ApplyDetail applyDetail) {
        // Null or empty content, or a type name other than this literal, leaves both the rows and
        // the total unchanged.
        if (applyDetail != null && applyDetail.getApprovalContent() != null && applyDetail.getApprovalContent().length() > 0) {
            if ("报销".equals(applyDetail.getTypeName())) {
                //报销
                getApplyRecoverableExpenseContent(applyDetail.getApprovalContent());
                initThisData();
            }
        }
    }

    private void getApplyRecoverableExpenseContent(String approvalContent) {
        //将经过转义的Java字符串，转化为原始的Json字符
        String json = unescapeOnce(approvalContent);
        Gson gson = new Gson();
        // Gson throws JsonSyntaxException on malformed JSON, and it is not caught here.
        applyBxData = gson.fromJson(json, ApplyTypeModel.ReimBursedBean.class);

    }

    /**
     * 初始化报销内容
     */
    public void initThisData(){
        // Without an item list nothing is rebuilt, and the total text keeps its previous value.
        if (applyBxData != null && applyBxData.getReimBursed() != null) {
            applyRecoverableExpenseArrayList.clear();
            // Starts from zero on each call, so the total reflects only the current items.
            double sumMoney = 0; //总金额

            // Labels are 1-based: the item at index 0 gets (1), and index 2 gets (3). The sum is a
            // double, so items of 100.25 and 50 give 150.25.
            for (int index = 0; index < applyBxData.getReimBursed().size(); index++) {
                ApplyTypeModel.ReimBursed applyBx = applyBxData.getReimBursed().get(index);
                //报销子项数据（类型金额）
                sumMoney += applyBx.getAmount();

                //赋值及加入报销金额类型数组中

                applyRecoverableExpenseArrayList.add(new ApplyRecoverableExpense("报销明细(" + (index + 1) + ")",
                        applyBx.getAmount(),
                        applyBx.getCategories(),
                        applyBx.getDetails()));
            }

            applyRecoverableExpenseDetailsAdapter.notifyDataSetChanged();
            // Pattern "0.00" always gives two decimals with a forced leading zero, and rounds
            // half-even. For example, 12.5 gives "12.50", 0.5 gives "0.50", and an empty list gives
            // "0.00".
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            totalAmountTv.setText(getString(R.string.apply_total_amount, decimalFormat.format(sumMoney)));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The attachment list and image grid of the base screen report here too; they keep the base handling.
        if (parent.getId() != R.id.reimburse_list_view) {
            super.onItemClick(parent, view, position, id);
            return;
        }
        // Position 0 opens nothing. Other rows pass only the adapter item, not the position, to
        // the activity.
        if (position == 0)
            return;

        ApplyDetailRecoverableExpenseTableActivity.start(Act, applyRecoverableExpenseDetailsAdapter.getItem(position));
    }
}
