/*
 * Starts a CreateCustomerAddressFragment as the first fragment inside the main activity layout. It
 * hands that fragment the Address parcel from the launching intent.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.os.Bundle;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.entity.Address;

public class SelectLocationActivity extends BasicActivity {

    @Override
    protected BasicFragment getFirstFragment() {
        // A missing extra yields null, which is passed on unchanged under the lowercase "address"
        // argument key.
        Address mAddress = getIntent().getParcelableExtra("Address");
        CreateCustomerAddressFragment  fragment = new CreateCustomerAddressFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("address", mAddress);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.main_activity_container;
    }

}
