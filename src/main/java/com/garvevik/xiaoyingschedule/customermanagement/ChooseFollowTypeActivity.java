/*
 * Lets the user pick one of four follow-up channels for a customer, then opens
 * CreateCustomerFollowActivity with the customer id, the follow time type received at launch and a
 * FOLLOW_TYPE code for the chosen channel. initViews must read the launch extras before any click,
 * since onViewClicked only forwards the stored fields. When the follow-up screen returns RESULT_OK
 * under request code 0, this screen hands the customer id back to its own caller, closes through
 * onBackClick, and opens CustomerDetailActivity for the customer when AppManager reports none
 * open.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;

public class ChooseFollowTypeActivity extends BaseNewActivity {
    /**
     * UNITE_FOLLOW_TIME is also the fallback follow time type when the launching intent carries no
     * FOLLOW_TIME_TYPE extra.
     */
    public static final int UNITE_FOLLOW_TIME = 1;
    public static final int CUSTOM_FOLLOW_TIME = 2;
    public static final int START_CUSTOM_FOLLOW_REQUEST_CODE = 3;
    /**
     * Result code this screen sends back in onActivityResult, in place of RESULT_OK.
     */
    public static final int FINISH_CUSTOM_FOLLOW_REMOVE_ITEM_RESULT_CODE = 4;

    public static final String FOLLOW_TIME_TYPE = "FOLLOW_TIME_TYPE";
    public static final String CUSTOMER_ID = "CUSTOMER_ID";
    /**
     * Both values are read once from the launching intent in initViews and copied unchanged into
     * every follow-up intent.
     */
    private String customerId;
    private int followType;


    @Override
    protected int addContentView() {
        return R.layout.activity_choose_follow_type;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("选择跟进方式");
        setBackImage(R.drawable.back_black);
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(getResources().getColor(R.color.tb_black));
        mTotalRl.setBackgroundResource(R.color.color_resume_info_white);
        mBackRl.setVisibility(View.VISIBLE);
        mMenuRl.setVisibility(View.GONE);
        setSwipeBackEnable(true);
        statusBarRl.setVisibility(View.VISIBLE);
        customerId=getIntent().getStringExtra(CUSTOMER_ID);
        // A missing extra falls back to UNITE_FOLLOW_TIME, so followType is 1 unless the caller
        // passed another value.
        followType=getIntent().getIntExtra(FOLLOW_TIME_TYPE,UNITE_FOLLOW_TIME);
    }


    /**
     * Each of the four buttons maps to one FOLLOW_TYPE code: net 1, visit 3, chat 0, other 2; the
     * other two extras are the same for all of them.
     */
    @OnClick({R.id.net_follow, R.id.visit_follow, R.id.chat_follow, R.id.other_follow})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.net_follow:
                intent = new Intent(this, CreateCustomerFollowActivity.class);
                intent.putExtra(CUSTOMER_ID,customerId);
                intent.putExtra(FOLLOW_TIME_TYPE,followType);
                intent.putExtra("FOLLOW_TYPE",1);
                break;
            case R.id.visit_follow:
                intent = new Intent(this, CreateCustomerFollowActivity.class);
                intent.putExtra(CUSTOMER_ID,customerId);
                intent.putExtra(FOLLOW_TIME_TYPE,followType);
                intent.putExtra("FOLLOW_TYPE",3);

                break;
            case R.id.chat_follow:
                intent = new Intent(this, CreateCustomerFollowActivity.class);
                intent.putExtra(CUSTOMER_ID,customerId);
                intent.putExtra(FOLLOW_TIME_TYPE,followType);
                intent.putExtra("FOLLOW_TYPE",0);
                break;
            case R.id.other_follow:
                intent = new Intent(this, CreateCustomerFollowActivity.class);
                intent.putExtra(CUSTOMER_ID,customerId);
                intent.putExtra(FOLLOW_TIME_TYPE,followType);
                intent.putExtra("FOLLOW_TYPE",2);
                break;
        }
        // intent stays null only for a view id outside the four cases, and then nothing is
        // started.
        if(intent!=null){
            // Request code 0 is the value onActivityResult checks, so the two must change
            // together.
            startActivityForResult(intent,0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a follow-up screen closed without RESULT_OK, leaves this
        // screen open with no result set.
        if(requestCode==0&&resultCode==RESULT_OK){
            Intent intent = new Intent();
            Bundle bundle = new Bundle();//新建Bundle
            bundle.putString("remindid", customerId);//放入要返回的数据
            intent.putExtras(bundle);//传入Bundle
            // The caller receives result code 4 with the customer id under "remindid", set before
            // onBackClick runs.
            ChooseFollowTypeActivity.this.setResult(FINISH_CUSTOM_FOLLOW_REMOVE_ITEM_RESULT_CODE, intent);//设置返回结果
            onBackClick();
            // The detail screen is started only when AppManager finds no CustomerDetailActivity,
            // so an existing one is not opened twice.
            Activity detailActivity = AppManager.getInstance().getActivity(CustomerDetailActivity.class);
            if(detailActivity==null){
                Intent intent1=new Intent(this,CustomerDetailActivity.class);
                intent1.putExtra(CUSTOMER_ID,customerId);
                startActivity(intent1);
            }
        }
    }
}
