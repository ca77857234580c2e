/*
 * Static navigation helpers, each showing one customer-visit screen in the activity's main
 * container through a fragment transaction added to the back stack. Each one looks up a fragment
 * tagged with its class name and reuses it with new arguments, or else builds a new one and adds
 * it under that tag, so one tagged instance per screen is reused. The private constructor stops
 * instantiation.
 */
package com.garvevik.xiaoyingschedule.customervisit;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.entity.Address;

public class CustomerVisitFragmentEnterHelper {
    private CustomerVisitFragmentEnterHelper() {
    }

    public static void enterCustomerVisitCreateFragment(BasicActivity act) {
        // The back-stack entry name matches the tag, so popping returns to the screen that was
        // replaced.
        CustomerVisitCreateFragment fg = (CustomerVisitCreateFragment) act.fragmentManager.findFragmentByTag("CustomerVisitCreateFragment");
        FragmentTransaction Ft = act.fragmentManager.beginTransaction();
        Ft.addToBackStack("CustomerVisitCreateFragment");
        if (fg == null) {
            CustomerVisitCreateFragment fragment = new CustomerVisitCreateFragment();
            Ft.replace(R.id.main_activity_container, fragment, "CustomerVisitCreateFragment");
        } else {
            Ft.replace(R.id.main_activity_container, fg);
        }
        Ft.commit();
    }

    /**
     * mode 1 makes id a visit id; any other mode makes it a customer id. A new fragment receives
     * both through newInstance, while a reused one is updated through setters.
     */
    public static void enterCustomerVisitEditorFragment(BasicActivity act, int mode, String id) {
        CustomerVisitEditorFragment fg = (CustomerVisitEditorFragment) act.fragmentManager.findFragmentByTag("CustomerVisitEditorFragment");
        FragmentTransaction Ft = act.fragmentManager.beginTransaction();
        Ft.addToBackStack("CustomerVisitEditorFragment");
        if (fg == null) {
            CustomerVisitEditorFragment fragment = CustomerVisitEditorFragment.newInstance(mode, id);
            Ft.replace(R.id.main_activity_container, fragment, "CustomerVisitEditorFragment");
        } else {
            fg.setmMode(mode);
            // The same id string goes to a different field depending on mode, as in newInstance.
            if (mode == 1) {
                fg.setVisitId(id);
            } else {
                fg.setCustomerId(id);
            }
            Ft.replace(R.id.main_activity_container, fg);
        }
        Ft.commit();
    }

    public static void enterCustomerVisitRecordFragment(BasicActivity act, String visitId) {
        // The visit id is set through a setter whether the fragment is new or reused.
        CustomerVisitDetailRecordFragment fg = (CustomerVisitDetailRecordFragment) act.fragmentManager.findFragmentByTag("CustomerVisitDetailRecordFragment");
        FragmentTransaction Ft = act.fragmentManager.beginTransaction();
        Ft.addToBackStack("CustomerVisitDetailRecordFragment");
        if (fg == null) {
            CustomerVisitDetailRecordFragment fragment = new CustomerVisitDetailRecordFragment();
            fragment.setVisitId(visitId);
            Ft.replace(R.id.main_activity_container, fragment, "CustomerVisitDetailRecordFragment");
        } else {
            fg.setVisitId(visitId);
            Ft.replace(R.id.main_activity_container, fg);
        }
        Ft.commit();
    }

    public static void enterCustomerVisitFragment(BasicActivity act) {
        CustomerVisitFragment fg = (CustomerVisitFragment) act.fragmentManager.findFragmentByTag("CustomerVisitFragment");
        FragmentTransaction Ft = act.fragmentManager.beginTransaction();
        Ft.addToBackStack("CustomerVisitFragment");
        if (fg == null) {
            CustomerVisitFragment fragment = new CustomerVisitFragment();
            Ft.replace(R.id.main_activity_container, fragment, "CustomerVisitFragment");
        } else {
            Ft.replace(R.id.main_activity_container, fg);
        }
        Ft.commit();
    }

    /**
     * The address travels in a new Bundle under the key "address", together with the visit date,
     * for both new and reused fragments.
     */
    public static void enterCustomerVisitLocationFragment(BasicActivity act, String Time, Address address) {
        CustomerVisitLocationFragment fg = (CustomerVisitLocationFragment) act.fragmentManager.findFragmentByTag("CustomerVisitLocationFragment");
        FragmentTransaction Ft = act.fragmentManager.beginTransaction();
        Ft.addToBackStack("CustomerVisitLocationFragment");
        if (fg == null) {
            CustomerVisitLocationFragment fragment = new CustomerVisitLocationFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("address", address);
            fragment.setBundle(bundle);
            fragment.setVisitDate(Time);
            Ft.replace(R.id.main_activity_container, fragment, "CustomerVisitLocationFragment");
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("address", address);
            fg.setBundle(bundle);
            fg.setVisitDate(Time);
            Ft.replace(R.id.main_activity_container, fg);
        }
        Ft.commit();
    }
}
