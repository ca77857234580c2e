/*
 * Exercises the set-leader form of employee base information for a unit reached by its path from
 * the company. A person is picked in a separate picker activity started for a result, and its
 * result code and intent are handed back by hand with receiveResult. The test then chooses a
 * position, saves, and reads the stored leader from server.store. The first test sets a unit's
 * leader from another unit and then clears a leader. The second sets the company's leader, which
 * also lands in the app's preferences.
 */
package com.garvevik.xiaoyingschedule.personmanagement;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.choosesingletransactor.ChooseSingleTransactorActivity;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelAdministrationActivity;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelManagementEmployeeBaseMessageFragment;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelManagementSetLeaderFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Setting and clearing a unit's leader, with the person picker. */
public class UnitLeaderTest extends PersonnelTestBase {

    private static PersonnelManagementSetLeaderFragment openSetLeader(PersonnelManagementEmployeeBaseMessageFragment base) {
        // The set-leader fragment replaces the base fragment in the same activity. The title check
        // confirms the swap.
        click(view(base, R.id.personnelManageSetLeader));
        PersonnelAdministrationActivity act = (PersonnelAdministrationActivity) base.getActivity();
        PersonnelManagementSetLeaderFragment setLeader = showing(act, PersonnelManagementSetLeaderFragment.class);
        assertEquals("设置负责人", act.titleOnBar.getText().toString());
        return setLeader;
    }

    private static String text(PersonnelManagementSetLeaderFragment f, int id) {
        return ((TextView) view(f, id)).getText().toString();
    }

    /** The person picker the screen started, its units and people loaded. */
    private static ChooseSingleTransactorActivity picker(ShadowActivity.IntentForResult started) {
        ChooseSingleTransactorActivity picker = follow(started.intent, ChooseSingleTransactorActivity.class);
        // Taps must not reach an empty list, so the wait needs both the picker's personnels field
        // and the unassigned-people list's adapter to be set.
        waitFor("the people to choose from", () -> picker.personnels != null
                && ((ListView) picker.findViewById(R.id.choose_transactor_personnel_not_assigned_department_list)).getAdapter() != null);
        return picker;
    }

    /** A leader from another unit picked, given a post held part-time there, saved; then a unit's leader cleared. */
    @Test
    public void setAndClearAUnitsLeader() throws Exception {
        PersonnelManagementEmployeeBaseMessageFragment base = openUnit("13800019001", "技术部", "测试组");
        PersonnelAdministrationActivity act = (PersonnelAdministrationActivity) base.getActivity();
        PersonnelManagementSetLeaderFragment setLeader = openSetLeader(base);
        // The breadcrumb lists the company, then each unit of the path.
        assertEquals(Arrays.asList("华信人事示范有限公司", "技术部", "测试组"), texts(view(setLeader, R.id.choose_transactor_department_viewgroup)));
        // Saving with no leader chosen is refused with a toast.
        click(act.rightTopText);
        assertEquals("领导人名字不能为空", lastToast());

        click(view(setLeader, R.id.personnel_manage_leader_name));
        ShadowActivity.IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
        ChooseSingleTransactorActivity picker = picker(started);
        assertEquals("选择负责人", picker.titleOnBar.getText().toString());
        // Confirming the picker with nobody selected is refused as well.
        click(picker.singleTab);
        assertEquals("请选择一名负责人", lastToast());
        ListView units = picker.findViewById(R.id.choose_transactor_department_list);
        ListView people = picker.findViewById(R.id.choose_transactor_personnel_not_assigned_department_list);
        // Unit rows pair each name with its level, so the three top units give six items.
        assertEquals(Arrays.asList("人事部", "2级", "技术部", "2级", "市场部", "2级"), items(units));
        tapRow(units, "技术部");
        // A unit's people are listed as name followed by position.
        assertTrue(items(people).containsAll(Arrays.asList("郑洁", "部门经理", "吴昊", "工程师")));
        tapRow(people, "郑洁");
        click(picker.singleTab);
        // The picker's result must be delivered by hand before the set-leader form can show the
        // pick.
        shadowOf(act).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        assertEquals("郑洁", text(setLeader, R.id.leader_name_textview));
        // A person from another unit is marked as holding a part-time post, so a position must
        // still be picked.
        assertEquals("兼任职位", text(setLeader, R.id.positionType));

        click(view(setLeader, R.id.leader_positon_LinearLayout));
        pickPosition(act, "管理类", "部门经理");
        setLeader = showing(act, PersonnelManagementSetLeaderFragment.class);
        assertEquals("部门经理", text(setLeader, R.id.leader_positon_textview));
        click(act.rightTopText);
        base = showing(act, PersonnelManagementEmployeeBaseMessageFragment.class);
        // The store's third department of company c19 must now hold the picked person's profile id
        // as its manager.
        assertEquals("p19c", server.store.company("c19").departments.get(2).managerProfileId);
        assertEquals("https", server.schemes.get("/api/department/setleader"));
        // The unit's people list shows the new leader first, with the post marked as part-time.
        assertEquals(Arrays.asList("郑洁", "(兼)部门经理"), items(view(base, R.id.person_not_assigned_department_list)).subList(0, 2));

        // the market department's own leader, cleared
        click((android.view.View) withText(view(base, R.id.choose_unit_viewgroup), "华信人事示范有限公司").getParent());
        tapRow(view(base, R.id.unit_list), "市场部");
        setLeader = openSetLeader(base);
        assertEquals("韩梅", text(setLeader, R.id.leader_name_textview));
        assertEquals("市场专员", text(setLeader, R.id.leader_positon_textview));
        click(view(setLeader, R.id.IsHaveUnitLeader));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.okButton));
        // setLeader is reassigned, so an effectively final copy is needed for the lambda.
        PersonnelManagementSetLeaderFragment cleared = setLeader;
        waitFor("the leader cleared", () -> text(cleared, R.id.leader_name_textview).isEmpty());
        // Clearing leaves the stored manager profile id as an empty string.
        assertEquals("", server.store.company("c19").departments.get(3).managerProfileId);
    }

    /** At the company level: the picker keeps to the company's own people (units can't be opened) and asks before
     *  leaving with a changed pick; the leader is saved. */
    @Test
    public void companyLeaderIsPickedAtTheCompanyLevel() throws Exception {
        // With no path given, the base fragment stays at the company level, so the leader being
        // set is the company's.
        PersonnelManagementEmployeeBaseMessageFragment base = openUnit("13800019001");
        PersonnelAdministrationActivity act = (PersonnelAdministrationActivity) base.getActivity();
        PersonnelManagementSetLeaderFragment setLeader = openSetLeader(base);
        click(view(setLeader, R.id.personnel_manage_leader_name));
        ShadowActivity.IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
        ChooseSingleTransactorActivity picker = picker(started);
        ListView units = picker.findViewById(R.id.choose_transactor_department_list);
        // At the company level a unit can't be opened; a toast explains why and the people list
        // stays the company's.
        tapRow(units, "技术部");
        assertEquals("公司领导人只能在当前单元进行设置", lastToast());
        ListView people = picker.findViewById(R.id.choose_transactor_personnel_not_assigned_department_list);
        tapRow(people, "周敏");
        picker.onBackPressed();
        // Going back with a changed pick opens a popup, found by its text among the windows.
        // Cancelling keeps the picker open.
        click(inPopup("退出此次编辑？").getRootView().findViewById(R.id.dialog_custom_cancel));
        assertFalse(picker.isFinishing());
        click(picker.singleTab);
        shadowOf(act).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        // Someone from the company's own people keeps their existing post under the plain position
        // type.
        assertEquals("职位", text(setLeader, R.id.positionType));
        assertEquals("人事经理", text(setLeader, R.id.leader_positon_textview));
        click(act.rightTopText);
        showing(act, PersonnelManagementEmployeeBaseMessageFragment.class);
        assertEquals("p19a", server.store.company("c19").leaderProfileId);
        // The company leader is saved both in the store and in the system preferences under the
        // admin profile id key.
        assertEquals("p19a", act.getSharedPreferences(act.getString(R.string.preference_system), Context.MODE_PRIVATE)
                .getString(act.getString(R.string.adminProfileId), ""));
    }
}
