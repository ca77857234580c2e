/*
 * Shows the details of one audit record, read-only. start packs the record into the intent as a
 * Parcelable under the key "auditRecordsBean". initViews styles the white title bar, reads that
 * extra back, and calls initData to fill the result, time, auditor and opinion views, but only
 * when a record is present.
 */
package com.garvevik.xiaoyingschedule.worktask.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.entity.AuditRecordsBean;
import com.garvevik.xiaoyingschedule.utils.MyTextUtils;

public class TaskDetailAuditDetailActivity extends BaseNewActivity {
    @BindView(R.id.audit_result)
    TextView auditResult;
    @BindView(R.id.audit_time)
    TextView auditTime;
    @BindView(R.id.audit_people)
    TextView auditPeople;
    @BindView(R.id.audit_opinion)
    TextView auditOpinion;

    /**
     * Stays null if the intent has no record, and then the text views keep whatever the layout
     * gives them.
     */
    AuditRecordsBean auditRecordsBean;

    public static void start(Context context, AuditRecordsBean auditRecordsBean) {
        Intent starter = new Intent(context, TaskDetailAuditDetailActivity.class);
        // The key must match the one read in initViews, and the bean must be Parcelable for
        // getParcelableExtra to return it.
        starter.putExtra("auditRecordsBean", auditRecordsBean);
        context.startActivity(starter);
    }

    @Override
    protected int addContentView() {
        return R.layout.activity_task_detail_audit_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setSwipeBackEnable(true);
        mTitleBottomLine.setVisibility(View.VISIBLE);
        mTotalRl.setBackgroundResource(R.color._ffffff);
        mTitleTxt.setTextColor(ContextCompat.getColor(this, R.color._1A1A1A));

        setBackImage(R.drawable.back_black);
        setTitle("审核详情");


        Intent intent = getIntent();
        if (intent != null) {
            auditRecordsBean = intent.getParcelableExtra("auditRecordsBean");
            if(auditRecordsBean!=null){
                initData();
            }

        }
    }

    private void initData() {
        // Status 1 shows "同意" (agree) and 2 shows "拒绝" (refuse). Any other value leaves the result
        // view unchanged, because the switch has no default.
        switch (auditRecordsBean.getAuditStatus()){
            case 1:
                auditResult.setText("同意");
                break;
            case 2:
                auditResult.setText("拒绝");
                break;
        }

        auditTime.setText(MyTextUtils.isEmpty(auditRecordsBean.getAuditTime()));
        auditPeople.setText(MyTextUtils.isEmpty(auditRecordsBean.getAuditProfileName()));
        auditOpinion.setText(MyTextUtils.isEmpty(auditRecordsBean.getAuditRemark()));

    }
}
