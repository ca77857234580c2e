/*
 * Exercises the authority management screens against the test server. It covers the unit tree with
 * its people, the managers list and its search, a person's page of held and available modules, the
 * approval-type and personnel sub-pages, and resetting a manager's password. person taps a unit
 * and then a person; page waits until that person's held modules have loaded before the test acts
 * on them. Results are checked both on screen and by asking the server directly, through held and
 * an inline loop that read the enabled entries of the getfunc answer.
 */
package com.garvevik.xiaoyingschedule.administrator;

import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.authrity.AuthorityManagementActivity;
import com.garvevik.xiaoyingschedule.authrity.AuthorityManagementConfigureApprovalTypeFunctionFragment;
import com.garvevik.xiaoyingschedule.authrity.AuthorityManagementFragment;
import com.garvevik.xiaoyingschedule.authrity.AuthorityManagementManagersAuthoritiesFragment;
import com.garvevik.xiaoyingschedule.authrity.AuthorityManagementManagersFragment;
import com.garvevik.xiaoyingschedule.authrity.AuthorityManagementSetPersonnelManagementFragment;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Picking a person from the units, the managers, a person's modules, resetting a manager's password. */
public class AuthorityTest extends AdminTestBase {

    /**
     * Account of the company's leader; it is also sent as the account for the direct server
     * queries.
     */
    private static final String LEADER = "13800018001";

    /**
     * Sets let module grids be compared whatever order the grids list them in.
     */
    private static Set<String> set(String... s) {
        return new HashSet<>(Arrays.asList(s));
    }

    /** The unit opened by its path, the person tapped: their permissions page, their modules loaded. */
    private static AuthorityManagementManagersAuthoritiesFragment person(AuthorityManagementActivity act, String unit, String name) {
        Fragment tree = showing(act, AuthorityManagementFragment.class);
        // The unit is found by its text in the unit list, and the person's row then in the people
        // list below it.
        tapItem(view(tree, R.id.department_list), unit);
        tapItem(view(tree, R.id.person_not_assigned_department_list), name);
        return page(act, name);
    }

    private static AuthorityManagementManagersAuthoritiesFragment page(AuthorityManagementActivity act, String name) {
        AuthorityManagementManagersAuthoritiesFragment page = showing(act, AuthorityManagementManagersAuthoritiesFragment.class);
        // Checks the page belongs to the named person.
        assertEquals(name, ((TextView) view(page, R.id.administor_name)).getText().toString());
        // The held modules come from the server, so the grid is polled until it is non-empty
        // before anything reads it.
        waitFor("the modules of " + name, () -> !items(view(page, R.id.myAuthorityGridView)).isEmpty());
        return page;
    }

    /** Units level by level with their people; the leader's own entry cannot be changed; a member's page opens. */
    @Test
    public void pickAPersonFromTheUnits() throws Exception {
        AuthorityManagementActivity act = openAuthority(LEADER, "hx2024admin");
        AuthorityManagementFragment tree = showing(act, AuthorityManagementFragment.class);
        assertEquals("权限管理", act.titleOnBar.getText().toString());
        // The company row shows its name and level 1, its units sit at level 2, and only the
        // leader is listed directly under the company.
        assertEquals(Arrays.asList("恒信企业管理有限公司", "1级"), texts(view(tree, R.id.companyLinearLayout)));
        assertEquals(Arrays.asList("行政部 2级单元", "财务部 2级单元", "技术部 2级单元"), items(view(tree, R.id.department_list)));
        AdapterView<?> people = view(tree, R.id.person_not_assigned_department_list);
        assertEquals(Arrays.asList("孟凡 总经理"), items(people));
        tapItem(people, "孟凡");
        // Tapping the leader's own entry shows an image toast instead of opening a page, and the
        // same tree fragment stays.
        assertTrue(ShadowToast.getLatestToast().getView() instanceof ImageView);
        assertTrue(showing(act, AuthorityManagementFragment.class) == tree);

        tapItem(view(tree, R.id.department_list), "行政部");
        // Opening a unit adds it to the path above the list, and the people list now holds that
        // unit's members.
        assertEquals(Arrays.asList("恒信企业管理有限公司", "行政部"), texts(view(tree, R.id.choose_unit_viewgroup)));
        assertEquals(Arrays.asList("林雪 行政经理", "白露 行政专员", "唐宁 行政助理"), items(people));
        // the company's leader as the app keeps it once set on this phone (白露 here) wears the badge in her unit
        SharedPreferencesUtil.writeString(act.getString(R.string.adminProfileId), "p18d");
        assertEquals(View.VISIBLE, people.getAdapter().getView(1, null, people).findViewById(R.id.administor_badge).getVisibility());
        tapItem(people, "白露");
        AuthorityManagementManagersAuthoritiesFragment page = page(act, "白露");
        assertEquals("行政部-行政专员", ((TextView) view(page, R.id.administor_post)).getText().toString());
        // Both grids are compared as sets. 人事管理0/7 means none of personnel's seven parts are
        // given, matching the seven parts the personnel page lists in changeAPersonsModules.
        assertEquals(set("企业文档", "审批类型管理"), new HashSet<>(items(view(page, R.id.myAuthorityGridView))));
        assertEquals(set("人事管理0/7", "行政管理", "财务管理", "考勤管理", "企业信息管理", "组织架构管理", "权限管理", "公告管理"),
                new HashSet<>(items(view(page, R.id.AllAuthorityGridView))));
    }

    /** The managers in the screen's default order (by time, newest first), searched by name; a manager opens their page. */
    @Test
    public void managersSortedAndSearched() throws Exception {
        AuthorityManagementActivity act = openAuthority(LEADER, "hx2024admin");
        click(act.rightImageOnBar);
        Fragment managers = showing(act, AuthorityManagementManagersFragment.class);
        assertEquals("管理员", act.titleOnBar.getText().toString());
        AdapterView<?> list = view(managers, R.id.authority_management_managers_list);
        assertEquals(Arrays.asList("孟凡 总经理", "林雪 行政经理", "高远 财务主管", "唐宁 行政助理"), items(list));
        ((SearchView) view(managers, R.id.authority_management_managers_searchView)).setQuery("林", false);
        assertEquals(Arrays.asList("林雪 行政经理"), items(list));
        tapItem(list, "林雪");
        page(act, "林雪");
    }

    /** Deleting the search text brings every manager back, in the order shown before the search. */
    @Test
    public void clearedSearchShowsAllManagers() throws Exception {
        AuthorityManagementActivity act = openAuthority(LEADER, "hx2024admin");
        click(act.rightImageOnBar);
        Fragment managers = showing(act, AuthorityManagementManagersFragment.class);
        AdapterView<?> list = view(managers, R.id.authority_management_managers_list);
        SearchView search = view(managers, R.id.authority_management_managers_searchView);
        // The full list is taken before searching, so the restored list can be compared with it in
        // order, not only by its members.
        List<String> all = items(list);
        search.setQuery("唐", false);
        assertEquals(Arrays.asList("唐宁 行政助理"), items(list));
        search.setQuery("", false);
        assertEquals(all, items(list));
    }

    /** The user leaves the app while a person's modules are being saved; back in the app, the save has closed
     *  the person's page and the units show. */
    @Test
    public void saveAnsweredWhileAway() throws Exception {
        AuthorityManagementActivity act = openAuthority(LEADER, "hx2024admin");
        AuthorityManagementManagersAuthoritiesFragment page = person(act, "行政部", "唐宁");
        tapItem(view(page, R.id.AllAuthorityGridView), "财务管理");
        // rightTopText saves the modules. The activity is then paused, stopped and its state
        // saved, as when the user presses home, before the save's answer arrives.
        act.rightTopText.performClick();
        Instrumentation home = InstrumentationRegistry.getInstrumentation();
        home.callActivityOnPause(act);
        home.callActivityOnStop(act);
        home.callActivityOnSaveInstanceState(act, new Bundle());
        // Polls the server until the added module is held, so the save is answered while the
        // activity is stopped.
        waitFor("the save", () -> held("p18f", "d181").contains("财务管理"));
        // The short sleep, then idle, lets the answer's handling reach the main looper and run
        // before the activity is brought back.
        Thread.sleep(300);
        idle();
        home.callActivityOnRestart(act);
        home.callActivityOnStart(act);
        home.callActivityOnResume(act);
        // After restart and resume the tree is showing, so the page closed in the background
        // without failing.
        showing(act, AuthorityManagementFragment.class);
    }

    /** The modules the person holds in the unit, as the server lists them. */
    private static Set<String> held(String profileId, String departmentId) {
        Set<String> held = new HashSet<>();
        try {
            // Only entries whose Enable is true count as held; the query is made with the leader's
            // account.
            for (JsonElement e : ask("http://webapi.example/api/auth/getfunc?profileId=" + profileId + "&departmentId=" + departmentId, LEADER).getAsJsonArray("Data")) {
                if (e.getAsJsonObject().get("Enable").getAsBoolean()) {
                    held.add(e.getAsJsonObject().get("Name").getAsString());
                }
            }
        } catch (Exception e) {
            // Any failure becomes an assertion error, so held declares no checked exception and
            // can be used inside a waitFor condition.
            throw new AssertionError(e);
        }
        return held;
    }

    /** A manager with 权限管理 may not change the leader's permissions, but may change another manager's. */
    @Test
    public void managerCannotChangeTheLeader() throws Exception {
        AuthorityManagementActivity act = openAuthority("13800018002", "lx2024ab");
        click(act.rightImageOnBar);
        AdapterView<?> list = view(showing(act, AuthorityManagementManagersFragment.class), R.id.authority_management_managers_list);
        tapItem(list, "孟凡");
        // A manager who tries to open the leader's entry gets a refusal toast, and no page opens.
        assertEquals("对不起,你无权为其分配权限", lastToast());
        tapItem(list, "唐宁");
        AuthorityManagementManagersAuthoritiesFragment page = page(act, "唐宁");
        // she hands out only what she holds herself
        assertTrue(items(view(page, R.id.myAuthorityGridView)).contains("公告管理"));
        // The available grid lists only modules the acting manager holds, and personnel counts two
        // parts there instead of seven.
        assertEquals(set("人事管理0/2", "行政管理", "企业信息管理", "组织架构管理", "权限管理"),
                new HashSet<>(items(view(page, R.id.AllAuthorityGridView))));
    }

    /** A manager's modules changed: one given, an approval type ticked, a part of personnel management given. */
    @Test
    public void changeAPersonsModules() throws Exception {
        AuthorityManagementActivity act = openAuthority(LEADER, "hx2024admin");
        AuthorityManagementManagersAuthoritiesFragment page = person(act, "财务部", "高远");
        // Before any change the person holds these three modules.
        assertEquals(set("财务管理", "企业文档", "审批类型管理"), new HashSet<>(items(view(page, R.id.myAuthorityGridView))));
        tapItem(view(page, R.id.AllAuthorityGridView), "考勤管理");

        tapItem(view(page, R.id.myAuthorityGridView), "审批类型管理");
        Fragment types = showing(act, AuthorityManagementConfigureApprovalTypeFunctionFragment.class);
        assertEquals("审批类型权限", act.titleOnBar.getText().toString());
        AdapterView<?> typeList = view(types, R.id.configureDocumentFunctionList);
        assertEquals(Arrays.asList("考勤", "人事", "财务", "行政"), items(typeList));
        // Index 2 is the third type, 财务, which is already ticked. Tapping 人事 adds a second type,
        // while 考勤 stays unticked, as the server check below expects.
        assertTrue(act.approvalTypeFunctions.get(2).getIsChecked());
        tapItem(typeList, "人事");
        // rightTopText confirms the sub-page and returns to the person's page.
        click(act.rightTopText);

        page = showing(act, AuthorityManagementManagersAuthoritiesFragment.class);
        tapItem(view(page, R.id.AllAuthorityGridView), "人事管理");
        Fragment parts = showing(act, AuthorityManagementSetPersonnelManagementFragment.class);
        assertEquals(7, items(view(parts, R.id.AllPersonnelAuthorityGridView)).size());
        tapItem(view(parts, R.id.AllPersonnelAuthorityGridView), "新同事");
        assertEquals(Arrays.asList("新同事"), items(view(parts, R.id.myPersonnelAuthorityGridView)));
        click(act.rightTopText);

        page = showing(act, AuthorityManagementManagersAuthoritiesFragment.class);
        // Personnel now shows one of seven parts given, next to the module added before.
        assertTrue(items(view(page, R.id.myAuthorityGridView)).containsAll(Arrays.asList("人事管理1/7", "考勤管理")));
        // A third rightTopText saves the person's modules and returns to the tree.
        click(act.rightTopText);
        showing(act, AuthorityManagementFragment.class);
        assertEquals("https", server.schemes.get("/api/auth/mymanagefunc"));
        assertEquals("https", server.schemes.get("/api/auth/getfunc"));
        assertEquals("https", server.schemes.get("/api/auth/attachfuncstoempolyee"));

        Set<String> held = new HashSet<>();
        // Reads the saved result: each enabled module by Name, and each enabled FuncList entry as
        // module:entry, for example 审批类型管理:财务.
        for (JsonElement e : ask("http://webapi.example/api/auth/getfunc?profileId=p18c&departmentId=d182", LEADER).getAsJsonArray("Data")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("Enable").getAsBoolean()) {
                held.add(f.get("Name").getAsString());
            }
            for (JsonElement x : f.getAsJsonArray("FuncList")) {
                if (x.getAsJsonObject().get("Enable").getAsBoolean()) {
                    held.add(f.get("Name").getAsString() + ":" + x.getAsJsonObject().get("Name").getAsString());
                }
            }
        }
        assertTrue(held.toString(), held.containsAll(Arrays.asList("财务管理", "考勤管理", "人事管理", "新同事",
                "审批类型管理:财务", "审批类型管理:人事")));
        // The type left unticked and the module never given must not appear.
        assertTrue(held.toString(), !held.contains("审批类型管理:考勤") && !held.contains("行政管理"));
    }

    /** The leader resets a manager's administrator password: the manager has to set a new one. */
    @Test
    public void resetAManagersPassword() throws Exception {
        AuthorityManagementActivity act = openAuthority(LEADER, "hx2024admin");
        AuthorityManagementManagersAuthoritiesFragment page = person(act, "行政部", "林雪");
        click(view(page, R.id.resetPasswordManagement));
        // The reset asks for confirmation in a dialog first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.okButton));
        waitFor("the reset", () -> "重置成功,该管理员可以重新设置自己的管理密码了".equals(lastToast()));
        // Confirming closes the dialog once the success toast has shown.
        assertTrue(!dialog.isShowing());
        // The server now reports that the manager's account needs a password to be set again.
        assertTrue(ask("http://webapi.example/api/auth/needpassword", "13800018002").get("Data").getAsBoolean());
    }
}
