package com.garvevik.xiaoyingschedule.administrator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.garvevik.xiaoyingschedule.AppTestBase;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.administrator.ui.AdministratorActivity;
import com.garvevik.xiaoyingschedule.administrator.ui.AdministratorAuthenticationFragment;
import com.garvevik.xiaoyingschedule.administrator.ui.AdministratorFragment;
import com.garvevik.xiaoyingschedule.authrity.AuthorityManagementActivity;
import com.garvevik.xiaoyingschedule.authrity.AuthorityManagementFragment;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the administrator area as a user does: login, the Work tab, the "综合管理" tile. The company 恒信企业管理有限公司
 * (data.json "administrator") has its leader 孟凡 (13800018001, administrator password hx2024admin), the managers 林雪
 * (13800018002, 权限管理 among others, lx2024ab), 高远 (13800018003, 财务管理, no password yet) and 唐宁
 * (13800018006, 公告管理, tn2024ab), and the members 白露 and 石磊.
 */
public abstract class AdminTestBase extends AppTestBase {

    /** Logged in as the phone's account, the Work tab's "综合管理" tile tapped. */
    static AdministratorActivity openAdmin(String phone) throws Exception {
        loggedInAs(phone);
        NewMainActivity main = openMain();
        click(workTile(main, "综合管理"));
        return follow(shadowOf(main).getNextStartedActivity(), AdministratorActivity.class);
    }

    /** The administrator area entered with the password: the console, its areas loaded. */
    static AdministratorFragment openConsole(String phone, String password) throws Exception {
        AdministratorActivity act = openAdmin(phone);
        enter(showing(act, AdministratorAuthenticationFragment.class), password);
        AdministratorFragment console = showing(act, AdministratorFragment.class);
        waitFor("the areas", () -> tile(console, 0).isEnable() || tile(console, 3).isEnable());
        return console;
    }

    /** The console's 权限管理 tapped: authority management with the company's units and staff and the caller's modules loaded. */
    static AuthorityManagementActivity openAuthority(String phone, String password) throws Exception {
        AdministratorFragment console = openConsole(phone, password);
        AdapterView<?> grid = view(console, R.id.administrator_gridview);
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 0);
        idle();
        AuthorityManagementActivity act = follow(shadowOf(console.getActivity()).getNextStartedActivity(), AuthorityManagementActivity.class);
        AuthorityManagementFragment tree = showing(act, AuthorityManagementFragment.class);
        waitFor("the company and the modules", () -> act.personnels != null && !act.intentAuthorityManagementAuthoritylists.isEmpty()
                && tree.personNotAssignDepartmentAdapter.getCount() > 0);
        return act;
    }

    /** Types the password on the log-in screen and taps 申请进入. */
    static void enter(Fragment login, String password) {
        type(login, R.id.administratorPassword, password);
        click(view(login, R.id.application_entry));
    }

    static com.garvevik.xiaoyingschedule.GlobeData.AdministratorItem tile(AdministratorFragment console, int position) {
        AdapterView<?> grid = view(console, R.id.administrator_gridview);
        return (com.garvevik.xiaoyingschedule.GlobeData.AdministratorItem) grid.getAdapter().getItem(position);
    }

    static View laidOut(View row) {
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        return row;
    }

    /** The fragment the activity shows, once it is of the type and resumed. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T showing(FragmentActivity act, Class<T> type) {
        Fragment[] f = new Fragment[1];
        waitFor(type.getSimpleName(), () -> type.isInstance(f[0] = act.getSupportFragmentManager().findFragmentById(R.id.main_activity_container))
                && f[0].isResumed());
        return (T) f[0];
    }

    /** Texts of each item of a list or grid, one string per item, as the rows are drawn from the top. */
    static List<String> items(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(String.join(" ", texts(laidOut(adapter.getView(i, null, list)))));
        }
        return out;
    }

    /** Taps the item whose texts begin with the text, after drawing the items as the screen does. */
    static void tapItem(AdapterView<?> list, String text) {
        List<String> items = items(list);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).startsWith(text)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + text + " in " + items);
    }

    static void type(Fragment f, int id, String text) {
        ((EditText) view(f, id)).setText(text);
    }

    static <T extends View> T view(Fragment f, int id) {
        T v = f.getView().findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + f.getResources().getResourceEntryName(id));
        }
        return v;
    }

    /** A server answer for the account, read as the app would get it. */
    static JsonObject ask(String url, String phone) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url + (url.contains("?") ? "&" : "?") + "Token=" + login(phone).getToken()).openConnection();
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
