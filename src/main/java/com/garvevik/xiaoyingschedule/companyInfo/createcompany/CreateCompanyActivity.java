/*
 * Hosts the create-company screen: start opens it for a result from a fragment, and initViews
 * turns on swipe-back and adds a CreateCompanyFragment to the content container unless one is
 * already found there.
 */
package com.garvevik.xiaoyingschedule.companyInfo.createcompany;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;

public class CreateCompanyActivity extends BaseNewActivity {

    public static final int CREATE_COMPANY = 586;

    public static void start(Context context, int type, Fragment fragment) {
        Intent starter = new Intent(context, CreateCompanyActivity.class);
        // The result comes back to this fragment's onActivityResult with type as the request code;
        // context is used only to build the intent.
        fragment.startActivityForResult(starter, type);
    }

    @Override
    protected int addContentView() {
        return R.layout.activity_create_company;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setSwipeBackEnable(true);
        CreateCompanyFragment createCompanyFragment = findFragment(CreateCompanyFragment.class);
        if (createCompanyFragment == null) {
            loadRootFragment(R.id.create_company_activity_content, CreateCompanyFragment.newInstance());
        }
    }

    @Override
    protected void onMenuClick() {
        super.onMenuClick();
    }
}
