/*
 * Shows one purchase line item of an application on a read-only detail screen. start packs the
 * item and its position into the Intent, and initViews reads them back and styles the title bar.
 * initData then fills the text views, skipping the budget when it is empty.
 */
package com.garvevik.xiaoyingschedule.applyandapproval.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;
import com.garvevik.xiaoyingschedule.utils.MyTextUtils;

/**
 * @类   名：ApplyDetailPurchaseTableActivity
 * @功能描述：申请-详情-采购-明细
 */

public class ApplyDetailPurchaseTableActivity extends BaseNewActivity {

    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.goods_number)
    TextView goodsNumber;
    @BindView(R.id.goods_model)
    TextView goodsModel;
    @BindView(R.id.goods_specifications)
    TextView goodsSpecifications;
    @BindView(R.id.plan_purchase_money)
    TextView planPurchaseMoney;
    @BindView(R.id.explain)
    TextView explain;
    ApplyTypeModel.PurchaseDetailsBean purchaseDetailsBean;
    int position;

    /**
     * These keys must match the ones read in initViews. The order of the two extras does not
     * matter.
     */
    public static void start(Context context, ApplyTypeModel.PurchaseDetailsBean purchaseDetailsBean, int position) {
        Intent intent = new Intent(context, ApplyDetailPurchaseTableActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("purchaseDetailsBean", purchaseDetailsBean);
        context.startActivity(intent);
    }

    @Override
    protected int addContentView() {
        return R.layout.activity_apply_detail_purchase_table;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Temporary title. It stays only when no item arrives, because the positioned title below
        // is set only for a present item.
        setTitle("明细");
        setSwipeBackEnable(true);
        Intent intent = getIntent();
        if (intent != null) {
            purchaseDetailsBean = intent.getParcelableExtra("purchaseDetailsBean");
            // A missing position extra defaults to 1.
            position = intent.getIntExtra("position", 1);
        }
        if (purchaseDetailsBean != null) {
            // For example, position 2 gives the title 采购明细2.
            setTitle("采购明细" + position);
        }
        mTitleTxt.setTextColor(ContextCompat.getColor(this, R.color._1A1A1A));
        mTotalRl.setBackgroundColor(ContextCompat.getColor(this, R.color._ffffff));
        setBackImage(R.drawable.back_black);
        mTitleBottomLine.setVisibility(View.VISIBLE);
        initData();
    }

    private void initData() {
        // With no item, every view keeps its layout text.
        if (purchaseDetailsBean != null) {
            goodsName.setText(MyTextUtils.isEmpty(purchaseDetailsBean.getName()));
            goodsNumber.setText(MyTextUtils.isEmpty(purchaseDetailsBean.getAmount()));
            goodsModel.setText(MyTextUtils.isEmpty(purchaseDetailsBean.getVersion()));
            goodsSpecifications.setText(MyTextUtils.isEmpty(purchaseDetailsBean.getNorm()));
            // TextUtils.isEmpty is true for both null and "", so a missing budget leaves the
            // view's layout text instead of a template with a blank amount.
            if (!TextUtils.isEmpty(purchaseDetailsBean.getBudget())) {
                planPurchaseMoney.setText(getString(R.string.apply_purchase_budget_yuan, purchaseDetailsBean.getBudget()));
            }
            explain.setText(MyTextUtils.isEmpty(purchaseDetailsBean.getDirections()));
        }
    }
}
