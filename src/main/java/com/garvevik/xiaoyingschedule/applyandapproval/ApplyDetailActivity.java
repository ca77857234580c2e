/*
 * Hosts ApplyDetailsFragment to show one application's details. The static helpers pack
 * fragmentName, applyId, status, type and, optionally, approvalID into the Intent. They either
 * just start the activity or start it for a result from an activity or a fragment. initViews reads
 * those extras back and chooses a fragment factory based on whether a non-null approvalID was
 * supplied. It attaches the fragment only on first creation.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;

public class ApplyDetailActivity extends BaseNewActivity {
    /**
     * This field and the following fields hold copies of the launch extras, read in initViews.
     */
    private String fragmentName = "";
    private String applyId = "";
    private int status;
    private int type;
    private ApplyDetailsFragment detailFragment;
    private String approvalID;

    /**
     * This overload and the next two carry approvalID; the overloads without it make initViews use
     * the three-argument factory.
     */
    public static void start(Context context, String fragmentName, String applyId, int status, int type,String approvalID) {
        Intent intent = new Intent(context, ApplyDetailActivity.class);
        intent.putExtra("fragmentName", fragmentName);
        intent.putExtra("applyId", applyId);
        intent.putExtra("status", status);
        intent.putExtra("type", type);
        intent.putExtra("approvalID", approvalID);
        context.startActivity(intent);
    }

    /**
     * Launching from the fragment returns the result to that fragment's onActivityResult, with the
     * given request code.
     */
    public static void startForResult(Fragment context, int code, String fragmentName, String applyId, int status, int type,String approvalID) {
        Intent intent = new Intent(context.getContext(), ApplyDetailActivity.class);
        intent.putExtra("fragmentName", fragmentName);
        intent.putExtra("applyId", applyId);
        intent.putExtra("status", status);
        intent.putExtra("type", type);
        intent.putExtra("approvalID", approvalID);
        context.startActivityForResult(intent, code);
    }

    public static void startForResult(Activity context, int code, String fragmentName, String applyId, int status, int type,String approvalID) {
        Intent intent = new Intent(context, ApplyDetailActivity.class);
        intent.putExtra("fragmentName", fragmentName);
        intent.putExtra("applyId", applyId);
        intent.putExtra("status", status);
        intent.putExtra("type", type);
        intent.putExtra("approvalID", approvalID);
        context.startActivityForResult(intent, code);
    }

    public static void start(Context context, String fragmentName, String applyId,int status,int type) {
        Intent intent = new Intent(context, ApplyDetailActivity.class);
        intent.putExtra("fragmentName", fragmentName);
        intent.putExtra("applyId", applyId);
        intent.putExtra("status", status);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void startForResult(Activity context, int code, String fragmentName, String applyId,int status,int type) {
        Intent intent = new Intent(context, ApplyDetailActivity.class);
        intent.putExtra("fragmentName", fragmentName);
        intent.putExtra("applyId", applyId);
        intent.putExtra("status", status);
        intent.putExtra("type", type);
        context.startActivityForResult(intent, code);
    }

    @Override
    protected int addContentView() {
        return R.layout.activity_new_custom_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Hides the base title bar, shows the status-bar area and enables swipe-back.
        mTotalRl.setVisibility(View.GONE);
        setSwipeBackEnable(true);
        statusBarRl.setVisibility(View.VISIBLE);
        // Expects the launch Intent to carry extras, which every start helper here provides.
        fragmentName = getIntent().getExtras().getString("fragmentName");
        applyId = getIntent().getExtras().getString("applyId");
        // getInt yields 0 when the key is absent.
        status=getIntent().getExtras().getInt("status");
        type = getIntent().getExtras().getInt("type");
        // Both checks matter: an approvalID key stored with a null value still goes to the factory
        // without approvalID.
        if (getIntent().getExtras().containsKey("approvalID") && getIntent().getExtras().getString("approvalID",null)!=null) {
            approvalID = getIntent().getExtras().getString("approvalID");
            detailFragment = ApplyDetailsFragment.newInstance(fragmentName, applyId,type,approvalID);
        } else {
            detailFragment = ApplyDetailsFragment.newInstance(fragmentName, applyId,type);
        }
        // After recreation the framework restores the previously attached fragment, so the newly
        // built detailFragment is not added again.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.activity_new_custom_content, status==4 && type==3?detailFragment:detailFragment);
        }
    }
}
