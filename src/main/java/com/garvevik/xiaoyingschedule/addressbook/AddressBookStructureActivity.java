/*
 * Hosts the company structure list in a single fragment. The first start passes the company tree
 * and a department id inside a bundle. The plain start passes neither, so the fragment receives
 * nulls.
 */
package com.garvevik.xiaoyingschedule.addressbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.entity.CompanyAllTree;

public class AddressBookStructureActivity extends BaseNewActivity {
    private CompanyAllTree.CompanyTree allCompany;
    private String departmentId;

    public static void start(Context mContext, CompanyAllTree.CompanyTree allCompany, String departmentId) {
        Intent intent = new Intent(mContext, AddressBookStructureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("allCompany", allCompany);
        bundle.putString("departmentId", departmentId);
        intent.putExtra("bundle", bundle);
        mContext.startActivity(intent);
    }

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, AddressBookStructureActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected int addContentView() {
        return R.layout.activity_new_custom_layout;
    }

    /**
     * The fragment is added only when none exists yet, so after a restore the existing one stays
     * and no second copy is stacked.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setSwipeBackEnable(true);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            allCompany = bundle.getParcelable("allCompany");
            departmentId = bundle.getString("departmentId");
        }
        if (findFragment(AddressBookStructureFragment.class) == null) {
            loadRootFragment(R.id.activity_new_custom_content, AddressBookStructureFragment.newInstance(allCompany, departmentId));
        }
    }

}
