/*
 * Checks the personnel menu: its title and seven tiles for the company's leader, greyed tiles for
 * a user without rights, and units browsed level by level through the breadcrumb. It also checks a
 * search limited to a unit's own people, including after the activity is recreated. The tests wait
 * on the adapter's getItemIsEnable and on act.personnels before acting, because the tiles' enabled
 * state and the staff are filled in after the screen opens.
 */
package com.garvevik.xiaoyingschedule.personmanagement;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelAdministrationActivity;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelAdministrationFragment;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelManagementAddNewMemberFragment;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelManagementChoosePositionFragment;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelManagementEmployeeBaseMessageFragment;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelManagementNewColleagueFragment;
import com.garvevik.xiaoyingschedule.personmanagement.ui.SearchEmployeeFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The personnel-management menu and who may use its tiles; browsing the units and searching a unit's staff. */
public class PersonnelMenuTest extends PersonnelTestBase {

    /** The company's leader gets the menu from the Work tab's tile with the module's tiles enabled. */
    @Test
    public void menuOpensTheModulesScreens() throws Exception {
        PersonnelAdministrationActivity act = openPersonnel("13800019001");
        PersonnelAdministrationFragment menu = showing(act, PersonnelAdministrationFragment.class);
        GridView grid = view(menu, R.id.personnelGridView);
        // The tiles show before they are enabled, so the first tile's flag is awaited before any
        // tile is used.
        waitFor("the tiles enabled", () -> menu.personnelManagementListAdapter.getItemIsEnable(0));
        assertEquals("人事管理", act.titleOnBar.getText().toString());
        assertEquals(Arrays.asList("员工基本信息管理", "职位管理", "新同事", "员工合同管理", "人事提醒", "招聘信息", "数据备份"), items(grid));

        tapRow(grid, "新同事");
        showing(act, PersonnelManagementNewColleagueFragment.class);
        // Back returns to the menu, whose grid is looked up again from the fragment now showing.
        act.onBackPressed();
        tapRow(showing(act, PersonnelAdministrationFragment.class).getView().findViewById(R.id.personnelGridView), "职位管理");
        // The position tile opens the position chooser with its mark argument set to the tile's
        // title.
        assertEquals("职位管理", showing(act, PersonnelManagementChoosePositionFragment.class).getArguments().getString("mark"));
    }

    /** A colleague without personnel rights sees the tiles greyed, and tapping one does nothing. */
    @Test
    public void tilesStayDisabledWithoutRights() throws Exception {
        PersonnelAdministrationActivity act = openPersonnel("13800019010");
        PersonnelAdministrationFragment menu = showing(act, PersonnelAdministrationFragment.class);
        // Waiting for the staff to load means the disabled tiles checked next are not just the
        // state before loading.
        waitFor("the company's staff", () -> act.personnels != null);
        GridView grid = view(menu, R.id.personnelGridView);
        // Only the first three tiles are checked here.
        for (int i = 0; i < 3; i++) {
            assertFalse(menu.personnelManagementListAdapter.getItemIsEnable(i));
        }
        tapRow(grid, "员工基本信息管理");
        // The very same menu instance still showing means the tap was ignored.
        assertTrue(showing(act, PersonnelAdministrationFragment.class) == menu);
    }

    /** Units level by level with their people (a unit's leader first), the breadcrumb, and a search in the unit. */
    @Test
    public void browseUnitsAndSearchEmployees() throws Exception {
        PersonnelAdministrationActivity act = openPersonnel("13800019001");
        PersonnelAdministrationFragment menu = showing(act, PersonnelAdministrationFragment.class);
        waitFor("the company's units and staff", () -> act.personnels != null && menu.personnelManagementListAdapter.getItemIsEnable(0));
        tapRow(view(menu, R.id.personnelGridView), "员工基本信息管理");

        PersonnelManagementEmployeeBaseMessageFragment base = showing(act, PersonnelManagementEmployeeBaseMessageFragment.class);
        ListView units = view(base, R.id.unit_list);
        ListView people = view(base, R.id.person_not_assigned_department_list);
        assertEquals("员工基本信息管理", act.titleOnBar.getText().toString());
        assertTrue(texts(view(base, R.id.companyLinearLayout)).containsAll(Arrays.asList("华信人事示范有限公司", "1级")));
        // Each unit row gives its name and its level label, so three second-level units yield six
        // items.
        assertEquals(Arrays.asList("人事部", "2级单元", "技术部", "2级单元", "市场部", "2级单元"), items(units));

        tapRow(units, "技术部");
        // The breadcrumb now lists the company followed by the chosen unit.
        assertEquals(Arrays.asList("华信人事示范有限公司", "技术部"), texts(view(base, R.id.choose_unit_viewgroup)));
        assertEquals(Arrays.asList("测试组", "3级单元"), items(units));
        // The unit's leader comes first, so the first two items are the leader's name and post.
        assertEquals(Arrays.asList("郑洁", "部门经理"), items(people).subList(0, 2));
        assertTrue(items(people).containsAll(Arrays.asList("吴昊", "工程师")));

        tapRow(units, "测试组");
        assertTrue(items(people).containsAll(Arrays.asList("陈晨", "测试工程师")));
        // Clicking a breadcrumb entry's parent goes back to that level, and its sub-unit list
        // shows again.
        click((android.view.View) withText(view(base, R.id.choose_unit_viewgroup), "技术部").getParent());
        assertEquals(Arrays.asList("测试组", "3级单元"), items(units));

        // search among the unit's own people
        click(view(base, R.id.custom_search_layout_ll));
        SearchEmployeeFragment search = showing(act, SearchEmployeeFragment.class);
        EditText field = view(search, R.id.custom_searchview_et);
        field.setText("郑");
        // The search runs on the keyboard's search action, not while typing.
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idle();
        ListView results = view(search, R.id.apply_search_apply_listview);
        assertEquals(Arrays.asList("郑洁", "部门经理"), items(results));
        // A person from the sub-unit yields no result, so the search covers only the unit's own
        // people, not its sub-units.
        field.setText("陈晨");
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(0, results.getAdapter().getCount());

        field.setText("郑洁");
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idle();
        // Opening a result shows the record, which is awaited by the job number.
        tapRow(results, "郑洁");
        PersonnelManagementAddNewMemberFragment record = showing(act, PersonnelManagementAddNewMemberFragment.class);
        waitFor("the employee's record", () -> texts(record.getView()).contains("HX003"));
        assertTrue(texts(record.getView()).containsAll(Arrays.asList("郑洁", "13800019003", "女", "技术部", "部门经理")));
        // a unit's leader keeps her unit
        click(view(record, R.id.unit));
        // Tapping the unit on a unit leader's record is refused with this toast.
        assertEquals("该成员为当前部门领导,不能更换其所属单元", lastToast());
    }

    /** The search made again (the phone turned, or the app restored) still searches the unit's people. */
    @Test
    public void searchMadeAgain() throws Exception {
        // The controller is kept so the same activity can be recreated later.
        ActivityController<PersonnelAdministrationActivity> screen = personnelScreen("13800019001");
        tapRow(view(menu(screen.get()), R.id.personnelGridView), "员工基本信息管理");
        PersonnelManagementEmployeeBaseMessageFragment base = showing(screen.get(), PersonnelManagementEmployeeBaseMessageFragment.class);
        tapRow(view(base, R.id.unit_list), "技术部");
        click(view(base, R.id.custom_search_layout_ll));
        showing(screen.get(), SearchEmployeeFragment.class);

        // recreate destroys and rebuilds the activity as on rotation, so the search fragment below
        // is the one restored from saved state rather than opened again.
        screen.recreate();
        SearchEmployeeFragment search = showing(screen.get(), SearchEmployeeFragment.class);
        EditText field = view(search, R.id.custom_searchview_et);
        // The restored search must still be limited to the unit chosen before recreation, giving
        // only its leader.
        field.requestFocus();
        field.setText("郑");
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(Arrays.asList("郑洁", "部门经理"), items(view(search, R.id.apply_search_apply_listview)));
    }
}
