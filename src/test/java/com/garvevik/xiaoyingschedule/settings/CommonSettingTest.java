/*
 * Exercises the general-settings screen and the screens it opens: the stranger-search switch,
 * cache clearing, notification switches, the Wi-Fi list used for attendance, and the about and
 * service-agreement pages. Every test reaches the screen through openCommon, which signs one fixed
 * phone in on the Me tab and follows the tap on the general row. Checks read back three kinds of
 * state: the server account through account(), the app's system SharedPreferences file named by a
 * string resource, and static flags on BasicActivity. Robolectric shadows supply location, Wi-Fi,
 * clipboard and started-activity results.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.main.fragment.MeInfoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "通用" screen: notification switches, strangers may find me, clear cache, Wi-Fi names, about, agreement. */
public class CommonSettingTest extends SettingsTestBase {

    /**
     * All tests here share this one account; strangersMayFindMeSwitch ends with its switch back
     * on, so the server setting is left as it started.
     */
    private static final String PHONE = "13916000008";

    /**
     * Opens a fresh Me tab on each call, so a test calling it twice gets two separate screens.
     */
    private CommonSettingActivity openCommon() throws Exception {
        MeInfoFragment me = meTab(PHONE);
        return openFromMe(me, R.id.common_layout, CommonSettingActivity.class);
    }

    /**
     * Resolves the file name from the preference_system string resource, the same source the
     * assertions below depend on for the settings keys.
     */
    private static SharedPreferences system() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getString(R.string.preference_system), Context.MODE_PRIVATE);
    }

    // the switch shows the server's setting; each tap is stored on the server.
    @Test
    public void strangersMayFindMeSwitch() throws Exception {
        CommonSettingActivity common = openCommon();
        assertEquals("通用", common.mTitleTxt.getText().toString());
        CheckBox allow = common.findViewById(R.id.stranger_can_search_me);
        // The server's value arrives asynchronously, so the test polls instead of asserting once.
        waitFor("the server's setting", allow::isChecked);
        click(allow);
        waitFor("the new setting", () -> !account(PHONE).allowSearch);
        // The default passed is true, so this wait succeeds only once a false value has actually
        // been written, not when the key is missing.
        waitFor("the stored switch", () -> !system().getBoolean(common.getString(R.string.canSearchMe), true));
        click(allow);
        waitFor("the setting back on", () -> account(PHONE).allowSearch);
    }

    // the row shows the cache size; tapping it empties the cache.
    @Test
    public void clearCache() throws Exception {
        // Writes a 3 MB file (3 × 1024 × 1024 zero bytes) into the cache before the screen opens,
        // so the size label is computed with it present and ends in MB.
        Context app = RuntimeEnvironment.getApplication();
        File cached = new File(app.getCacheDir(), "images/old.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        CommonSettingActivity common = openCommon();
        assertTrue(text(common.getWindow().getDecorView(), R.id.cache_size).endsWith("MB"));
        click(common.findViewById(R.id.clear_cache_layout));
        // Clearing completes in the background; the toast marks completion, after which the label
        // must read 0B and the file must be gone.
        waitFor("the cleared cache", () -> "清理完成".equals(lastToast()));
        assertEquals("0B", text(common.getWindow().getDecorView(), R.id.cache_size));
        assertFalse(cached.exists());
    }

    // six switches, kept in the app's settings and its flags; the tip follows the new-message switch.
    @Test
    public void notificationSwitches() throws Exception {
        NotificationManagementActivity n = open(openCommon(), R.id.notification_management, NotificationManagementActivity.class);
        View s = n.getWindow().getDecorView();
        // The two arrays are parallel: initially[i] is the expected starting state of the switch
        // boxes[i]; only attendance vibration starts off.
        int[] boxes = {R.id.receive_new_notification, R.id.notification_sound, R.id.notification_vibration,
                R.id.attendance_notify, R.id.attendance_sound, R.id.attendance_vibration};
        boolean[] initially = {true, true, true, true, true, false};
        for (int i = 0; i < boxes.length; i++) {
            assertEquals(initially[i], ((CheckBox) s.findViewById(boxes[i])).isChecked());
        }
        // With new-message notifications on, the second tip text shows; turning them off switches
        // it to the first.
        assertEquals(n.getString(R.string.notification_management_tip_two), text(s, R.id.notification_tip_text));

        click(s.findViewById(R.id.receive_new_notification));
        click(s.findViewById(R.id.attendance_vibration));
        assertEquals(n.getString(R.string.notification_management_tip_one), text(s, R.id.notification_tip_text));
        // Each getBoolean default is the opposite of the expected value, so an assertion fails if
        // the key was never written.
        assertFalse(system().getBoolean("set_is_receive_new_notification", true));
        assertTrue(system().getBoolean("set_attendance_to_clock_is_shake", false));
        assertFalse(BasicActivity.isReceiveNewNotification);
        assertTrue(BasicActivity.isAttendanceToClockShake);

        // A new instance must read the saved switches back; tapping both again restores the
        // defaults, which also resets the BasicActivity statics shared by later tests in the same
        // JVM.
        NotificationManagementActivity again = Robolectric.buildActivity(NotificationManagementActivity.class).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.receive_new_notification)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.attendance_vibration)).isChecked());
        click(again.findViewById(R.id.receive_new_notification));
        click(again.findViewById(R.id.attendance_vibration));
        assertTrue(BasicActivity.isReceiveNewNotification);
        assertFalse(BasicActivity.isAttendanceToClockShake);
    }

    // with GPS off the location settings open first; back from them, the last scan is listed and a tap copies.
    @Test
    public void wifiNamesAndMacs() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Location permission granted and location on but the GPS provider off is the case where
        // the Wi-Fi screen first sends the user to the location settings.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION");
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        CommonSettingActivity common = openCommon();

        click(common.findViewById(R.id.wifi_attendance));
        WifiAttendanceActivity wifi = follow(shadowOf(common).getNextStartedActivity(), WifiAttendanceActivity.class);
        // The Wi-Fi screen starts the system location settings for a result; the intent is kept so
        // the result can be answered below.
        Intent settings = shadowOf(wifi).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        // GPS is turned on and the scan results are set before the result is delivered, so both
        // are in place when the screen handles it.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(
                scan("Office-5G", "a4:50:46:11:22:33"), scan("Office-Guest", "a4:50:46:11:22:34")));
        // Answers with RESULT_CANCELED, as Back from the system settings does; the list must still
        // appear.
        shadowOf(wifi).receiveResult(settings, android.app.Activity.RESULT_CANCELED, null);
        idle();
        ListView list = wifi.findViewById(R.id.wifi_list);
        // Each scan result yields six texts in order: name label, SSID, copy, MAC label, BSSID,
        // copy; two results give twelve.
        assertEquals(Arrays.asList("WiFi名称", "Office-5G", "复制", "MAC地址", "a4:50:46:11:22:33", "复制",
                "WiFi名称", "Office-Guest", "复制", "MAC地址", "a4:50:46:11:22:34", "复制"), rowTexts(list));

        // Adapter row 1 is the second network, so its MAC copy button must put the second BSSID on
        // the clipboard.
        View row = list.getAdapter().getView(1, null, list);
        click(row.findViewById(R.id.copy_wifi_mac));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("a4:50:46:11:22:34", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("成功复制Mac地址", lastToast());
    }

    /**
     * Only SSID and BSSID are filled in; every other field keeps its default.
     */
    private static ScanResult scan(String ssid, String bssid) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.BSSID = bssid;
        return r;
    }

    // about the app (logo, new-version pictures, the hotline) and the service agreement page.
    @Test
    public void aboutAndServiceAgreement() throws Exception {
        AboutJallarixActivity about = open(openCommon(), R.id.about_jallarix, AboutJallarixActivity.class);
        assertEquals(about.getString(R.string.about_jallarix), about.mTitleTxt.getText().toString());
        assertNotNull(((ImageView) about.findViewById(R.id.app_logo)).getDrawable());

        NewVersionIntroductionActivity intro = open(about, R.id.new_version_introduce_layout, NewVersionIntroductionActivity.class);
        // Each of the five introduction images must have a drawable set.
        for (int id : new int[]{R.id.new_version_1, R.id.new_version_2, R.id.new_version_3, R.id.new_version_4, R.id.new_version_5}) {
            assertNotNull(((ImageView) intro.findViewById(id)).getDrawable());
        }

        click(about.findViewById(R.id.contact_layout));
        // The hotline row opens the dialer with ACTION_DIAL, which places no call by itself.
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        ServiceAgreementActivity agreement = open(about, R.id.service_agreement_layout, ServiceAgreementActivity.class);
        assertEquals("服务协议", agreement.mTitleTxt.getText().toString());
        // Robolectric's WebView shadow records the loaded URL without fetching it, so the page
        // content is checked with a separate HTTP request to that URL.
        String url = shadowOf((WebView) agreement.findViewById(R.id.set_service_agreement_wv)).getLastLoadedUrl();
        assertEquals("http://webapi.agreement.example/xiaoyingplan.html", url);
        // A direct connection checks that the page answers with status 200 and that its UTF-8 text
        // contains the agreement title.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("服务协议"));
        }
    }
}
