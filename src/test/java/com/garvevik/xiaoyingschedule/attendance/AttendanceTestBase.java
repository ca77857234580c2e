package com.garvevik.xiaoyingschedule.attendance;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.AppTestBase;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.progressdialog.CustomCircleProgressBarDialogManager;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import stubserver.ApprovalRoutes;
import stubserver.AttendanceRoutes;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The attendance screens as a user in China reaches them: login, the Work tab's "考勤" tile. */
public abstract class AttendanceTestBase extends AppTestBase {

    protected NewMainActivity main;
    protected AttendanceActivity act;
    protected AttendanceRoutes.Attendance data;
    private final List<AttendanceRoutes.Rule> rules = new ArrayList<>();
    private final List<Map<String, Object>> signs = new ArrayList<>();
    protected final List<String> applies = new ArrayList<>();
    private TimeZone zone;

    /** The phone's clock runs in China's time zone, as the app's own clock-time sums assume. */
    @Before
    public void inChina() throws Exception {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        data = AttendanceRoutes.attendance(server.store);
        // a fresh process: no request of an earlier test holds on to its activity for a progress dialog
        Field ctx = OkHttp3Utils.class.getDeclaredField("mContext1");
        ctx.setAccessible(true);
        ctx.set(null, null);
        Field dialog = CustomCircleProgressBarDialogManager.class.getDeclaredField("customCircleProgressbarDialog");
        dialog.setAccessible(true);
        dialog.set(null, null);
    }

    /** Rules and records a test made are dropped afterwards. */
    @After
    public void dropTestData() {
        TimeZone.setDefault(zone);
        data.rules.removeAll(rules);
        data.signs.removeAll(signs);
        synchronized (ApprovalRoutes.shared) {
            ApprovalRoutes.shared.applies.removeIf(a -> applies.contains(a.id));
        }
    }

    /**
     * A rule of the unit of the company ("" the whole company), every day of the week, by place (the stand-in
     * location) or by the Wi-Fi "XY-Office"; its clock times in seconds of the day (one pair when two are given).
     */
    protected AttendanceRoutes.Rule rule(String companyId, String unit, int atdType, int... times) {
        AttendanceRoutes.Rule r = new AttendanceRoutes.Rule();
        r.companyId = companyId;
        if (!unit.isEmpty()) {
            r.departmentIds.add(unit);
        }
        r.days.addAll(Arrays.asList(1, 2, 3, 4, 5, 6, 7));
        r.fstSign = times[0];
        r.fstOut = times[1];
        r.lstSign = times.length > 2 ? times[2] : -1;
        r.lstOut = times.length > 2 ? times[3] : -1;
        r.atdType = atdType;
        AttendanceRoutes.Place p = new AttendanceRoutes.Place();
        p.name = "钱江新城";
        p.lat = 30.247794;
        p.lng = 120.217985;
        p.radius = 500;
        r.places.add(p);
        AttendanceRoutes.Wifi w = new AttendanceRoutes.Wifi();
        w.name = "XY-Office";
        w.mac = "24:69:68:a0:b1:c9";
        r.wifis.add(w);
        data.rules.add(0, r);
        rules.add(r);
        return r;
    }

    /** The office hours 09:00-12:00 and 13:30-18:00, every day, for the unit of the company. */
    protected AttendanceRoutes.Rule officeHours(String companyId, String unit) {
        return rule(companyId, unit, 0, 9 * 3600, 12 * 3600, 13 * 3600 + 1800, 18 * 3600);
    }

    /** The clock time so many minutes from now, within today. */
    protected static int inMinutes(int minutes) {
        return Math.max(0, Math.min(23 * 3600 + 59 * 60, LocalTime.now().toSecondOfDay() + minutes * 60));
    }

    /** An application of the account's (a leave, a make-up clock-in), filed and passed by 李四 as their apps do it. */
    protected void passed(String phone, String templateId, String content) throws Exception {
        JsonObject approver = new JsonObject();
        approver.addProperty("ApprovalProfileId", "p2");
        approver.addProperty("DepartmentId", "");
        JsonArray approvers = new JsonArray();
        approvers.add(approver);
        JsonObject apply = new JsonObject();
        apply.addProperty("TypeID", templateId);
        apply.addProperty("ApprovalContent", content);
        apply.add("Approvers", approvers);
        String id = call("api/v2/Apply/CreateApply", phone, apply).getAsJsonObject("Data").get("Id").getAsString();
        applies.add(id);
        pass(id);
    }

    /** 李四 agrees to the application, the last step. */
    protected static void pass(String id) throws Exception {
        JsonObject decision = new JsonObject();
        decision.addProperty("ApplyRequestId", id);
        decision.addProperty("SkipType", "2");
        call("api/v2/Approval/AgreeAndPass", "13800000002", decision);
    }

    /** Posts to the stand-in server as the account's app does; the answer. */
    static JsonObject call(String path, String phone, JsonObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.office-app.example/" + path + "?request.token="
                + login(phone).getToken()).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** A clock-in record of the person in the company: sign k (1-4) at the date and time "HH:mm". */
    protected void signed(String profileId, String companyId, LocalDate date, int k, String time) {
        signs.add(data.add(profileId, companyId, date + " " + time + ":00", k));
    }

    /** The day of last month. */
    protected static LocalDate lastMonth(int dayOfMonth) {
        return LocalDate.now().minusMonths(1).withDayOfMonth(dayOfMonth);
    }

    /** Logged in as the phone's account, the Work tab's "考勤" tile tapped; the clock-in page once it has loaded. */
    protected AttendanceFragment openAttendance(String phone) throws Exception {
        loggedInAs(phone);
        main = openMain();
        click(workTile(main, "考勤"));
        act = follow(shadowOf(main).getNextStartedActivity(), AttendanceActivity.class);
        AttendanceFragment clockIn = top(act, AttendanceFragment.class);
        waitFor("the day's clock times", () -> clockIn.ivAttendance.isEnabled() || clockIn.attendanceCanNot.getVisibility() == View.VISIBLE);
        return clockIn;
    }

    static View layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        return v;
    }

    /** The topmost added fragment of the type in the activity or in a fragment below it. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T top(FragmentActivity a, Class<T> type) {
        T[] found = (T[]) new Fragment[1];
        collect(a.getSupportFragmentManager().getFragments(), type, found);
        assertNotNull("no " + type.getSimpleName(), found[0]);
        return found[0];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> void collect(List<Fragment> fragments, Class<T> type, T[] found) {
        for (Fragment f : fragments) {
            if (f != null && f.isAdded()) {
                if (type.isInstance(f)) {
                    found[0] = (T) f;
                }
                collect(f.getChildFragmentManager().getFragments(), type, found);
            }
        }
    }

    /** Texts of every row of a list or grid. */
    static List<String> items(AbsListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.addAll(texts(layout(adapter.getView(i, null, list))));
        }
        return out;
    }

    /** The popup the screen shows last (the clock-in's reason or refusal). */
    static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", p);
        return p.getContentView();
    }

    /** The text of the popup showing now ("" when none shows). */
    static String popupText() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null || !p.isShowing() ? "" : text(p.getContentView(), R.id.text);
    }

    /** The visible view of the tree showing exactly the text. */
    static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /** Taps the day on the calendar's shown month, as a user taps its number. */
    static void tapDay(MaterialCalendarView calendar, LocalDate date) throws Exception {
        CalendarDay day = CalendarDay.from(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        layout(calendar);
        View v = dayView(calendar, day);
        assertNotNull("no day " + date + " shown", v);
        click(v);
    }

    private static View dayView(View v, CalendarDay day) throws Exception {
        if (v.getClass().getSimpleName().equals("DayView") && v.getVisibility() == View.VISIBLE && v.isEnabled()) {
            Method getDate = v.getClass().getMethod("getDate");
            getDate.setAccessible(true);
            return day.equals(getDate.invoke(v)) ? v : null;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = dayView(((ViewGroup) v).getChildAt(i), day);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
