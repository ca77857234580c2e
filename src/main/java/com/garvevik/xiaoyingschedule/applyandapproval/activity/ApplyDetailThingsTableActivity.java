/*
 * Shows one item of a goods request on a read-only detail screen. start puts the item into the
 * Intent. initViews reads it back, uses its number as the title and styles the bar, and initData
 * then fills the name, quantity and purpose views. No position is carried.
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
import com.garvevik.xiaoyingschedule.entity.ApplyApplyThings;
import com.garvevik.xiaoyingschedule.utils.MyTextUtils;

/**
 * @类   名：ApplyDetailThingsTableActivity
 * @功能描述：申请-详情-事物申请-明细
 */

public class ApplyDetailThingsTableActivity extends BaseNewActivity {


    @BindView(R.id.thing_name)
    TextView thingName;
    @BindView(R.id.thing_number)
    TextView thingNumber;
    @BindView(R.id.thing_use_way)
    TextView thingUseWay;
    ApplyApplyThings applyApplyThings;

    /**
     * The extra key must equal the one read back in initViews.
     */
    public static void start(Context context, ApplyApplyThings applyApplyThings) {
        Intent intent = new Intent(context, ApplyDetailThingsTableActivity.class);
        intent.putExtra("applyApplyThings", applyApplyThings);
        context.startActivity(intent);
    }

    @Override
    protected int addContentView() {
        return R.layout.activity_apply_detail_things_table;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Unlike the sibling screens, no placeholder title is set before the extras are read.
        setSwipeBackEnable(true);
        Intent intent = getIntent();
        if (intent != null) {
            applyApplyThings = intent.getParcelableExtra("applyApplyThings");
        }
        // The default title 明细 is kept only when no item arrived. Otherwise the item's number
        // replaces it.
        setTitle("明细");
        if (applyApplyThings != null) {
            setTitle(applyApplyThings.getApplyThingNuMber());
        }

        mTitleTxt.setTextColor(ContextCompat.getColor(this, R.color._1A1A1A));
        mTotalRl.setBackgroundColor(ContextCompat.getColor(this, R.color._ffffff));
        setBackImage(R.drawable.back_black);
        mTitleBottomLine.setVisibility(View.VISIBLE);
        initData();
    }

    private void initData() {
        // Without an item, each view keeps its layout text.
        if (applyApplyThings != null) {
            thingName.setText(MyTextUtils.isEmpty(applyApplyThings.getApplyThingName()));
            thingNumber.setText(MyTextUtils.isEmpty(applyApplyThings.getApplyThingsSum()));
            thingUseWay.setText(MyTextUtils.isEmpty(applyApplyThings.getApplyThingsUse()));
        }
    }
}
