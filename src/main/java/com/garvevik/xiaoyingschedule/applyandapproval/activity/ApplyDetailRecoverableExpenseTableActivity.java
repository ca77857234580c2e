/*
 * Shows one recoverable-expense entry of an application on a read-only detail screen. start puts
 * the entry into the Intent, and initViews reads it back, titles the screen with the entry's
 * number and styles the bar. initData then shows the amount, formatted without digit grouping,
 * along with the type and details text.
 */
package com.garvevik.xiaoyingschedule.applyandapproval.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.entity.ApplyRecoverableExpense;
import com.garvevik.xiaoyingschedule.utils.MyTextUtils;

import java.text.NumberFormat;

/**
 * @类   名：ApplyDetailRecoverableExpenseTableActivity
 * @功能描述：申请-详情-可抵报销费用-明细
 */

public class ApplyDetailRecoverableExpenseTableActivity extends BaseNewActivity {


    @BindView(R.id.recoverable_expense_money)
    TextView recoverableExpenseMoney;
    @BindView(R.id.recoverable_expense_type)
    TextView recoverableExpenseType;
    @BindView(R.id.recoverable_expense_detail_message)
    TextView recoverableExpenseDetailMessage;
    ApplyRecoverableExpense applyRecoverableExpense;
    /**
     * A single default-locale formatter is reused for the amount. Its grouping flag is switched
     * off in initData before the first format.
     */
    private NumberFormat nf = NumberFormat.getInstance();

    /**
     * The extra key must match the one read in initViews. No position is passed for this kind of
     * entry.
     */
    public static void start(Context context, ApplyRecoverableExpense applyRecoverableExpense) {
        Intent intent = new Intent(context, ApplyDetailRecoverableExpenseTableActivity.class);
        intent.putExtra("applyRecoverableExpense", applyRecoverableExpense);
        context.startActivity(intent);
    }

    @Override
    protected int addContentView() {
        return R.layout.activity_apply_detail_recoverable_expense_table;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("明细");
        setSwipeBackEnable(true);
        Intent intent = getIntent();
        if (intent != null) {
            applyRecoverableExpense = intent.getParcelableExtra("applyRecoverableExpense");
        }
        // The title stays 明细 unless an entry arrived, in which case the entry's number replaces
        // it.
        setTitle("明细");
        if (applyRecoverableExpense != null) {
            setTitle(applyRecoverableExpense.getApplyRecoverableExpenseNumber());
        }
        mTitleTxt.setTextColor(ContextCompat.getColor(this, R.color._1A1A1A));
        mTotalRl.setBackgroundColor(ContextCompat.getColor(this, R.color._ffffff));
        setBackImage(R.drawable.back_black);
        mTitleBottomLine.setVisibility(View.VISIBLE);
        initData();
    }

    private void initData() {
        // Grouping is off, so 12345.5 shows as 12345.5 rather than 12,345.5. The default instance
        // also keeps at most three fraction digits, e.g. 2.71828 shows as 2.718.
        nf.setGroupingUsed(false);
        // With no entry, the views keep their layout text.
        if (applyRecoverableExpense != null) {
            recoverableExpenseMoney.setText(getString(R.string.string_apply_recoverable_expense_yuan, nf.format(applyRecoverableExpense.getApplyRecoverableExpenseMoney())));
            recoverableExpenseType.setText(MyTextUtils.isEmpty(applyRecoverableExpense.getApplyRecoverableExpenseType()));
            recoverableExpenseDetailMessage.setText(MyTextUtils.isEmpty(applyRecoverableExpense.getApplyRecoverableMoneyDetails()));
        }
    }
}
