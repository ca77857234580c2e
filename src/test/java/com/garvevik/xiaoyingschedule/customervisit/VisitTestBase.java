package com.garvevik.xiaoyingschedule.customervisit;

import android.view.View;

import com.garvevik.xiaoyingschedule.customermanagement.CustomerTestBase;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;

import stubserver.CustomerRoutes;

import static org.robolectric.Shadows.shadowOf;

/** Field visits as a user reaches them: login, the Work tab, the "外勤拜访" tile. */
public abstract class VisitTestBase extends CustomerTestBase {

    protected CustomerVisitActivity host;

    /** Logged in as the phone's account, the Work tab's "外勤拜访" tile tapped: the visit records. */
    protected CustomerVisitFragment openVisits(String phone) throws Exception {
        loggedInAs(phone);
        main = openMain();
        click(workTile(main, "外勤拜访"));
        host = follow(shadowOf(main).getNextStartedActivity(), CustomerVisitActivity.class);
        return top(CustomerVisitFragment.class);
    }

    /** The fragment shown in the host once it is resumed. */
    @SuppressWarnings("unchecked")
    protected <T extends BasicFragment> T top(Class<T> type) {
        return top(host, type);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends BasicFragment> T top(BasicActivity in, Class<T> type) {
        Object[] f = new Object[1];
        waitFor(type.getSimpleName(), () -> type.isInstance(f[0] = in.getSupportFragmentManager().findFragmentById(R.id.main_activity_container))
                && ((T) f[0]).isResumed());
        return (T) f[0];
    }

    static View laidOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        return v;
    }

    protected CustomerRoutes.Data customers() {
        return CustomerRoutes.data(server.store);
    }
}
