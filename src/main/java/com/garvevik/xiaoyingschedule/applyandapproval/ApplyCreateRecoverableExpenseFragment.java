/*
 * Hosts the reimbursement form: a list of expense rows, each with an amount, a category and
 * details, plus a running total. onCreate seeds one blank row, and onViewCreated binds the views
 * and creates the adapter over that list. When an existing apply detail is present, its rows
 * replace the blank one and a copy is kept as the baseline for edit detection. The adapter writes
 * edits into the rows and calls setSumMoney. checkInfo validates the rows, applyContentToJson
 * serializes them with Gson, and setApplyOtherData reports the displayed total.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.entity.ApplyDetail;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 创建报销
 */

public class ApplyCreateRecoverableExpenseFragment extends ApplyBasicFragment implements View.OnClickListener, ApplyCreateRecoverableAdapter.OnSumMoneyChangeListener {

    TextView sumMoney;
    TextView addDetails;
    CustomMyListView detailsListView;
    /**
     * This list is shared with the adapter by reference, and the adapter edits and removes its
     * rows in place.
     */
    List<ApplyTypeModel.ReimBursed> applyBxes = new ArrayList<>();
    /**
     * Holds field-by-field copies of the loaded rows, filled only when an existing apply is
     * loaded; it is compared against applyBxes to detect changes.
     */
    List<ApplyTypeModel.ReimBursed> copyApplyBxes = new ArrayList<>();
    ApplyCreateRecoverableAdapter detailsAdapter;
    /**
     * US symbols keep '.' as the decimal point, so setApplyOtherData can parse the shown total
     * back with Double.parseDouble.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

    public ApplyCreateRecoverableExpenseFragment() {
        TAG = "ApplyCreateRecoverableExpenseFragment";

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initThisData();
    }

    @Override
    protected int childView() {
        return R.layout.fragment_apply_create_recoverable_expense;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initThisView();
        initThisEvent();
        setTopAndBottom();

        // This runs after initThisEvent, so the adapter exists when the loaded rows are handed to
        // it.
        if (applyDetail != null) {
            initApplyDetailData(applyDetail);
        }

    }

    public void initThisData() {
        // An amount of -1 marks a value not yet entered, and the form starts with this one blank
        // row.
        applyBxes.add(new ApplyTypeModel.ReimBursed(-1, "", ""));
    }

    private void setTopAndBottom() {
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(ContextCompat.getColor(mContext, R.color._1A1A1A));
        mTotalRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color._ffffff));
        setBackImage(R.drawable.back_black);
        setTitle(R.string.apply_recover);
    }

    private void initThisEvent() {
        addDetails.setOnClickListener(this);
        detailsAdapter = new ApplyCreateRecoverableAdapter(act, applyBxes, this);
        detailsListView.setAdapter(detailsAdapter);
    }

    private void initThisView() {
        addDetails = (TextView) rootView.findViewById(R.id.apply_create_recoverable_expense_add_detail);
        sumMoney = (TextView) rootView.findViewById(R.id.apply_create_recoverable_expense_money_sum);
        detailsListView = (CustomMyListView) rootView.findViewById(R.id.apply_create_recoverable_expense_details_list);
    }

    @Override
    public void setSumMoney() {
        // Empty amounts (-1) count as 0: rows of 12.5, -1 and 3 give 15.5, shown as "15.50".
        double sum = 0;
        for (int i = 0; i < detailsAdapter.getList().size(); i++) {
            double item = detailsAdapter.getList().get(i).getAmount();
            if (item == -1) {
                item = 0;
            }
            sum += item;
        }
        Log.d("setSumMoney11:", decimalFormat.format(sum));
        Log.d("setSumMoney:", "" + sum);
        if (sum == 0) {
            sumMoney.setText("0.00");
        } else {
            sumMoney.setText(decimalFormat.format(sum));
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.apply_create_recoverable_expense_add_detail:
                hideInputMethod();
                // New rows are blank like the initial one; the rebind from notifyDataSetChanged
                // calls setSumMoney through the adapter's getView.
                detailsAdapter.add(new ApplyTypeModel.ReimBursed(-1, "", ""));
                detailsAdapter.notifyDataSetChanged();

                break;
        }
    }

    @Override
    public boolean checkInfo() {
        // The check stops at the first incomplete row and shows a single toast. The amount is
        // checked before the category, and details are optional.
        boolean hasInfo = true;
        for (ApplyTypeModel.ReimBursed bx : detailsAdapter.getList()) {
            if (bx.getAmount() == -1) {
                ToastUtil.showToast(act.getString(R.string.apply_tip_expense_money));
                hasInfo = false;
                break;
            }
            if (bx.getCategories().length() == 0) {
                ToastUtil.showToast(act.getString(R.string.apply_tip_expense_type));
                hasInfo = false;
                break;
            }
        }
        return hasInfo;
    }

    @Override
    public String applyContentToJson() {
        return getBxString(detailsAdapter.getList());
    }

    @Override
    public void setApplyOtherData(ApplyTypeModel.ApplyModelOtherData model) {
        try {
            // The total is parsed as displayed, so it carries the two-decimal formatting of
            // setSumMoney; unparsable text falls back to 0.0.
            Double a = Double.parseDouble(sumMoney.getText().toString().trim());
            model.setTotalAmount(a);
        } catch (NumberFormatException e) {
            model.setTotalAmount(0.0);
            e.printStackTrace();
        }
    }

    private String getBxString(List<ApplyTypeModel.ReimBursed> bxs) {
        // The rows are wrapped in a ReimBursedBean, the same type that initApplyDetailData parses
        // the approval content into.
        ApplyTypeModel.ReimBursedBean bxData = new ApplyTypeModel.ReimBursedBean(bxs);
        Gson gson = new Gson();
        return gson.toJson(bxData);
    }

    public static ApplyCreateRecoverableExpenseFragment newInstance() {
        return new ApplyCreateRecoverableExpenseFragment();
    }

    public static ApplyCreateRecoverableExpenseFragment newInstance(ApplyDetail applyDetail) {
        ApplyCreateRecoverableExpenseFragment fragment = new ApplyCreateRecoverableExpenseFragment();
        Bundle args = new Bundle();
        // Packs the type id and the serializable detail under the keys "typeId" and "applyDetail".
        args.putString("typeId", applyDetail.getTypeId());
        args.putSerializable("applyDetail", applyDetail);
        fragment.setArguments(args);
        return fragment;
    }

    public static ApplyCreateRecoverableExpenseFragment newInstance(String typeid) {
        ApplyCreateRecoverableExpenseFragment fragment = new ApplyCreateRecoverableExpenseFragment();
        Bundle args = new Bundle();
        args.putString("typeId", typeid);
        fragment.setArguments(args);
        return fragment;
    }

    private void initApplyDetailData(ApplyDetail applyDetail) {
        // Drops the blank row added in onCreate.
        applyBxes.clear();
        Gson gson = new Gson();
        ApplyTypeModel.ReimBursedBean bursedBean = gson.fromJson(applyDetail.getApprovalContent(), ApplyTypeModel.ReimBursedBean.class);
        // If the content holds no rows, the list stays empty after the clear.
        if (bursedBean.getReimBursed() != null) {
            applyBxes.addAll(bursedBean.getReimBursed());
            for (int i = 0; i < applyBxes.size(); i++) {
                ApplyTypeModel.ReimBursed reimBursed = applyBxes.get(i);
                // New objects are made rather than copying references, because the adapter edits
                // the originals in place and the baseline must not follow those edits.
                copyApplyBxes.add(new ApplyTypeModel.ReimBursed(reimBursed.getAmount(), reimBursed.getCategories(), reimBursed.getDetails()));
            }
            // This is the same instance the adapter already holds; the notify rebinds the rows
            // and, through getView, refreshes the total.
            detailsAdapter.setList(applyBxes);
            detailsAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected boolean isEdited() {
        return isApplyBxesEdited();
    }

    private boolean isApplyBxesEdited() {
        boolean isEdited = false;
        // New apply: any added row counts as an edit, and a single row counts only if its amount
        // is set or its category or details are non-empty.
        if (applyDetail == null) {
            isEdited = false;
            if (applyBxes.size() > 1) {
                isEdited = true;
            } else {
                for (ApplyTypeModel.ReimBursed reimBursed : applyBxes) {
                    //如果金额，类型，详情都未编辑，说明无编辑项；否则有；
                    isEdited = reimBursed.getAmount() != -1;
                    isEdited = isEdited || !TextUtils.isEmpty(reimBursed.getCategories());
                    isEdited = isEdited || !TextUtils.isEmpty(reimBursed.getDetails());
                    if (isEdited) break;
                }
            }
        } else {
            // Existing apply: a change in row count, or any differing field at the same index,
            // counts as an edit.
            if (applyBxes.size() != copyApplyBxes.size()) {
                isEdited = true;
            } else {
                for (int i = 0; i < applyBxes.size(); i++) {
                    ApplyTypeModel.ReimBursed reimBursed = applyBxes.get(i);
                    ApplyTypeModel.ReimBursed copyReimBursed = copyApplyBxes.get(i);
                    if (reimBursed.getAmount() != copyReimBursed.getAmount() || !TextUtils.equals(reimBursed.getCategories(), copyReimBursed.getCategories()) || !TextUtils.equals(reimBursed.getDetails(), copyReimBursed.getDetails())) {
                        isEdited = true;
                        break;
                    }
                }
            }
        }
        return isEdited;
    }
}
