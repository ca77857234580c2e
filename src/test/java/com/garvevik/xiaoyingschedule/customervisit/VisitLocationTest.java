package com.garvevik.xiaoyingschedule.customervisit;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.baidulocation.LocationApplication;
import com.garvevik.xiaoyingschedule.base.BluetoothApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import stubserver.VisitRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The application's start-up and the shared location and map helpers, as the check-in screen uses them. */
public class VisitLocationTest extends VisitTestBase {

    /**
     * The manifest's application keeps the context the toasts use; without the location permission
     * the check-in asks for it and 签到 waits (nothing is sent); granted, the place shows in the map's info window,
     * and "reset" locates again, the one info window showing the new place.
     */
    @Test
    public void checkInWaitsForTheLocation() throws Exception {
        openVisits("13800000001");
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BluetoothApplication);
        assertSame(app, LocationApplication.getContext());
        int drafts = VisitRoutes.drafts(server.store).size();

        click(host.rightTopImage);
        CustomerVisitCreateFragment create = top(CustomerVisitCreateFragment.class);
        ShadowActivity.IntentForResult dialog = shadowOf(host).getNextStartedActivityForResult(); // the system's question
        String[] asked = dialog.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION), Arrays.asList(asked));
        click(create.getView().findViewById(R.id.tv_sign_in));
        assertEquals("正在定位，请稍候", lastToast());
        idle();
        assertEquals(drafts, VisitRoutes.drafts(server.store).size());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        host.getFragmentManager().findFragmentByTag("RxPermissions")
                .onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        View map = create.getView().findViewById(R.id.customer_visit_create_map_view);
        waitFor("located", () -> texts(map).contains("杭州市上城区钱江新城"));

        System.setProperty("stub.location.address", "西湖文化广场");
        try {
            click(create.getView().findViewById(R.id.ib_reset));
            waitFor("located again", () -> texts(map).contains("杭州市上城区西湖文化广场"));
            assertEquals(Arrays.asList("位置", "杭州市上城区西湖文化广场"), texts(map));
        } finally {
            System.clearProperty("stub.location.address");
        }
    }
}
