package com.garvevik.xiaoyingschedule.personmanagement;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.AppTestBase;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.choosesingledepartment.ChooseSingleDepartmentActivity;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelAdministrationActivity;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelAdministrationFragment;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelManagementChoosePositionFragment;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelManagementEmployeeBaseMessageFragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opens personnel management as a user does: login, the Work tab, the "人事管理" tile. */
public abstract class PersonnelTestBase extends AppTestBase {

    /** Logged in as the phone's account, the Work tab's "人事管理" tile tapped. */
    static PersonnelAdministrationActivity openPersonnel(String phone) throws Exception {
        return personnelScreen(phone).get();
    }

    /** The same, as a controller that can make the screen again (the phone turned). */
    static ActivityController<PersonnelAdministrationActivity> personnelScreen(String phone) throws Exception {
        loggedInAs(phone);
        NewMainActivity main = openMain();
        click(workTile(main, "人事管理"));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull("no activity was started", started);
        ActivityController<PersonnelAdministrationActivity> screen = Robolectric.buildActivity(PersonnelAdministrationActivity.class, started).setup();
        idle();
        return screen;
    }

    /** The fragment the activity shows, once it is of the type. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T showing(PersonnelAdministrationActivity act, Class<T> type) {
        Fragment[] f = new Fragment[1];
        waitFor(type.getSimpleName(), () -> type.isInstance(f[0] = act.getSupportFragmentManager().findFragmentById(R.id.main_activity_container))
                && f[0].isResumed());
        return (T) f[0];
    }

    /** Taps the row of the list whose texts hold the text. */
    static void tapRow(AdapterView<?> list, String text) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (texts(row).contains(text)) {
                list.performItemClick(row, i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + items((AbsListView) list));
    }

    /** Texts of every item of a list or grid, as the user sees them when scrolling through it. */
    static List<String> items(AbsListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
            out.addAll(texts(row));
        }
        return out;
    }

    /** The view of the tree whose text is the text. */
    static View withText(View v, String text) {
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

    /** Logged in as the company's leader, the unit (by its path from the company) shown in employee base information. */
    static PersonnelManagementEmployeeBaseMessageFragment openUnit(String phone, String... path) throws Exception {
        PersonnelAdministrationActivity act = openPersonnel(phone);
        tapRow(view(menu(act), R.id.personnelGridView), "员工基本信息管理");
        PersonnelManagementEmployeeBaseMessageFragment base = showing(act, PersonnelManagementEmployeeBaseMessageFragment.class);
        for (String unit : path) {
            tapRow(view(base, R.id.unit_list), unit);
        }
        return base;
    }

    /** Types the text into the field of a one-field editor and taps the top bar's save. */
    static void enter(PersonnelAdministrationActivity act, Fragment editor, String text) {
        ((EditText) view(editor, R.id.contentEditext)).setText(text);
        click(act.rightTopText);
    }

    /** The unit picker the screen started: the unit ticked by its path, confirmed, its result handed back. */
    static void pickUnit(PersonnelAdministrationActivity act, String... path) {
        ShadowActivity.IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
        ChooseSingleDepartmentActivity picker = follow(started.intent, ChooseSingleDepartmentActivity.class);
        Fragment f = picker.getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
        ListView list = f.getView().findViewById(R.id.choose_department_list);
        waitFor("the units to choose from", () -> list.getAdapter() != null);
        for (int i = 0; i < path.length - 1; i++) {
            tapRow(list, path[i]);
        }
        View row = rowWith(list, path[path.length - 1]);
        click(row.findViewById(R.id.item_choose_transactor_department_select_space));
        click(picker.findViewById(R.id.bottom_bar_single_tab));
        assertTrue(picker.isFinishing());
        shadowOf(act).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** A row of the list whose texts hold the text, as the list shows it. */
    static View rowWith(AbsListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text + " in " + items(list));
    }

    /** The position chooser (the positions screen in a picker mode): the category's drawer opened, the position ticked, confirmed. */
    static void pickPosition(PersonnelAdministrationActivity act, String category, String position) {
        PersonnelManagementChoosePositionFragment chooser = showing(act, PersonnelManagementChoosePositionFragment.class);
        ListView categories = view(chooser, R.id.post_type_list);
        waitFor("the categories", () -> items(categories).contains(category));
        tapRow(categories, category);
        ViewGroup tags = view(chooser, R.id.choose_post_viewgroup);
        waitFor("the positions of " + category, () -> withText(tags, position) != null);
        click(tagOf(tags, position));
        click(act.rightTopTextOnBar);
    }

    /** The tag (a child of the tag layout) showing the text. */
    static View tagOf(ViewGroup tags, String text) {
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (texts(tags.getChildAt(i)).contains(text)) {
                return tags.getChildAt(i);
            }
        }
        throw new AssertionError("no tag " + text);
    }

    /** The view showing the text in the newest window that has it (a popup over the screen). */
    static View inPopup(String text) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View found = withText(windows.getRootView(names[i]), text);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no popup shows " + text);
    }

    /** The menu of the personnel module, its tiles enabled. */
    static PersonnelAdministrationFragment menu(PersonnelAdministrationActivity act) {
        PersonnelAdministrationFragment menu = showing(act, PersonnelAdministrationFragment.class);
        waitFor("the tiles enabled", () -> act.personnels != null && menu.personnelManagementListAdapter.getItemIsEnable(0));
        return menu;
    }

    /** An employee's record as the server gives it to the company's leader. */
    static JsonObject detail(String profileId) throws Exception {
        URL url = new URL("http://webapi.staffhub.example/api/Employee/detail?Token=" + login("13800019001").getToken() + "&ProfileId=" + profileId);
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("Data");
        }
    }

    static <T extends View> T view(Fragment f, int id) {
        T v = f.getView().findViewById(id);
        assertNotNull(v);
        return v;
    }
}
