/*
 * Shows one payment line item of an application on a read-only detail screen. A caller opens it
 * through start, which puts the item and its position into the launching Intent. The base activity
 * then inflates the layout from addContentView and calls initViews. initViews reads those extras
 * back, styles the title bar and hands off to initData, which copies the item's fields into the
 * bound text views. Nothing is edited or written back.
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
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;
import com.garvevik.xiaoyingschedule.utils.MyTextUtils;

/**
 * @类   名：ApplyDetailPaymentTableActivity
 * @功能描述：申请-详情-付款-明细
 */

public class ApplyDetailPaymentTableActivity extends BaseNewActivity {

    @BindView(R.id.intercourse_unit_name)
    TextView intercourseUnitName;
    @BindView(R.id.payment_way)
    TextView paymentWay;
    @BindView(R.id.payment_money)
    TextView paymentMoney;
    @BindView(R.id.open_bank)
    TextView openBank;
    @BindView(R.id.account_name)
    TextView accountName;
    @BindView(R.id.open_bank_address)
    TextView openBankAddress;
    @BindView(R.id.explain)
    TextView explain;

    ApplyTypeModel.PaymentDetailsBean paymentDetailsBean;
    int position;

    /**
     * The extra keys written here must match the ones read in initViews. The item travels as a
     * Parcelable extra.
     */
    public static void start(Context context, ApplyTypeModel.PaymentDetailsBean paymentDetailsBean, int position) {
        Intent intent = new Intent(context, ApplyDetailPaymentTableActivity.class);
        intent.putExtra("paymentDetailsBean", paymentDetailsBean);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected int addContentView() {
        return R.layout.activity_apply_detail_payment_table;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Temporary title, always replaced below by the positioned title.
        setTitle("明细");
        setSwipeBackEnable(true);
        Intent intent = getIntent();
        if (intent != null) {
            paymentDetailsBean = intent.getParcelableExtra("paymentDetailsBean");
            // Falls back to 1 when no position extra was sent.
            position = intent.getIntExtra("position", 1);
        }
        // The position is appended as is, e.g. position 3 gives 付款明细3. This runs even when no item
        // arrived.
        setTitle("付款明细" + position);
        mTitleTxt.setTextColor(ContextCompat.getColor(this, R.color._1A1A1A));
        mTotalRl.setBackgroundColor(ContextCompat.getColor(this, R.color._ffffff));
        setBackImage(R.drawable.back_black);
        mTitleBottomLine.setVisibility(View.VISIBLE);
        initData();
    }

    private void initData() {
        // Without an item in the Intent, every view keeps the text its layout defines.
        if (paymentDetailsBean != null) {
            intercourseUnitName.setText(MyTextUtils.isEmpty(paymentDetailsBean.getFirmName()));
            paymentWay.setText(MyTextUtils.isEmpty(paymentDetailsBean.getPayType()));
            // The amount goes into a string resource template instead of through
            // MyTextUtils.isEmpty like the other fields.
            paymentMoney.setText(getString(R.string.apply_payment_amount_yuan, paymentDetailsBean.getPayAmount()));
            openBank.setText(MyTextUtils.isEmpty(paymentDetailsBean.getBank()));
            accountName.setText(MyTextUtils.isEmpty(paymentDetailsBean.getBankAccount()));
            openBankAddress.setText(MyTextUtils.isEmpty(paymentDetailsBean.getbankAccount()));
            explain.setText(MyTextUtils.isEmpty(paymentDetailsBean.getRemark()));
        }
    }
}
