/*
 * Tests the organisation-unit screen, where one activity swaps three fragments in one container:
 * the unit list, the add-sub-unit form and the unit editor. The helpers re-read the current
 * fragment after idling, since a click may replace it, and units asserts that the list is showing
 * before reading its rows. The activity's shared bottomText, rightTopText and leftTopImage do
 * different things per fragment. On the list, bottomText opens the add form; on the forms,
 * rightTopText saves and leftTopImage goes back; on the editor, bottomText deletes. Results are
 * checked on screen and in the company's departments in server.store, which stored flattens into
 * parent>child strings.
 */
package com.garvevik.xiaoyingschedule.company;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.enterprisearchitecture.EnterpriseArchitectureActivity;
import com.garvevik.xiaoyingschedule.enterprisearchitecture.EnterpriseArchitectureAddSonFragment;
import com.garvevik.xiaoyingschedule.enterprisearchitecture.EnterpriseArchitectureEditorFragment;
import com.garvevik.xiaoyingschedule.enterprisearchitecture.EnterpriseArchitectureFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Browsing the organisation units, adding a sub-unit, editing or deleting a unit, in a company of the test's own.
 * The screen opens as the administrator console's "组织架构管理" tile opens it (that console belongs to the
 * administrator module); the list of existing units comes from the personnel module's allDepartment.
 */
public class OrganisationTest extends CompanyTestBase {

    /**
     * Each test assigns this before any helper runs, and reassigns it after every recreate because
     * the old instance is gone.
     */
    private EnterpriseArchitectureActivity act;

    private Fragment current() {
        // Idles first so pending fragment transactions commit; otherwise the lookup could return
        // the fragment being replaced.
        idle();
        return act.getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
    }

    private ListView units() {
        Fragment f = current();
        assertTrue("showing " + f, f instanceof EnterpriseArchitectureFragment);
        return f.getView().findViewById(R.id.enterprise_architecture_listview);
    }

    /**
     * Builds each row afresh from the adapter rather than reading laid-out children, so rows are
     * found whether or not the ListView has drawn them. Fails with the list's texts when no row
     * contains the name.
     */
    private View unit(String name) {
        ListView list = units();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(name)) {
                return row;
            }
        }
        throw new AssertionError("no unit " + name + " in " + rowTexts(list));
    }

    /**
     * Must start on the list fragment. The form's level label is one more than the depth being
     * browsed: 2 at the company level and 3 inside a top unit. Saving answers asynchronously, so
     * it waits until the list is back and shows the name.
     */
    private void addUnit(String name, String level) {
        click(act.bottomText);
        assertTrue(current() instanceof EnterpriseArchitectureAddSonFragment);
        assertEquals(level, ((TextView) act.findViewById(R.id.enterprise_architecture_add_son_level)).getText().toString());
        type(act.findViewById(R.id.enterprise_architecture_add_son_name), name);
        click(act.rightTopText);
        waitFor("the unit " + name, () -> current() instanceof EnterpriseArchitectureFragment && rowTexts(units()).contains(name));
    }

    /**
     * The row's settings icon replaces the list with the editor for that unit.
     */
    private void openSettings(String name) {
        click(unit(name).findViewById(R.id.enterprise_item_architecture_company_set));
        assertTrue(current() instanceof EnterpriseArchitectureEditorFragment);
    }

    /**
     * For each department, finds the parent whose id equals its parentId and writes "parent>name",
     * using the company name when no department has that id. An empty parentId matches none, so
     * top units come out under the company. Output follows the store's order, and if ids repeat,
     * the last match wins.
     */
    private List<String> stored(Store.Company c) {
        List<String> out = new ArrayList<>();
        for (Store.Department d : c.departments) {
            Store.Department p = null;
            for (Store.Department x : c.departments) {
                if (x.id.equals(d.parentId)) {
                    p = x;
                }
            }
            out.add((p == null ? c.name : p.name) + ">" + d.name);
        }
        return out;
    }

    @Test
    public void browseAddEditAndDeleteUnits() throws Exception {
        Store.Account boss = newBoss("13917000031", "蒋三一", "远航物流有限公司");
        Store.Company company = server.store.company(boss.currentCompany);
        loggedInAs(boss.phone);
        act = follow(new Intent(openMain(), EnterpriseArchitectureActivity.class), EnterpriseArchitectureActivity.class);
        // The list opens at the company level, showing the company name and the first level label.
        assertTrue(texts(current().getView()).containsAll(Arrays.asList("远航物流有限公司", "1级单元")));

        // a name is needed; two units under the company
        click(act.bottomText);
        // Saving the empty form only toasts; leftTopImage then leaves the form without adding
        // anything.
        click(act.rightTopText);
        assertEquals("名称不能为空", lastToast());
        click(act.leftTopImage);
        addUnit("运营部", "2级单元");
        addUnit("财务部", "2级单元");
        // The server records the scheme per path requested, and both adding and listing must go
        // over https.
        assertEquals("https", server.schemes.get("/api/department/add"));
        assertEquals("https", server.schemes.get("/api/department/alldepartment"));
        assertEquals(Arrays.asList("运营部", "2级单元", "财务部", "2级单元"), rowTexts(units()));

        // open a unit, add a unit below it, and go back along the breadcrumb
        click(unit("运营部").findViewById(R.id.enterprise_item_architecture_liner));
        // The breadcrumb holds one entry per level from the company down, so inside a top unit it
        // has two.
        ViewGroup trail = current().getView().findViewById(R.id.enterprise_architecture_viewgroup);
        assertEquals(Arrays.asList("远航物流有限公司", "运营部"), texts(trail));
        // A new unit has nothing under it yet.
        assertEquals(0, units().getAdapter().getCount());
        addUnit("仓储组", "3级单元");
        // The trail's first entry returns to the company level and reloads its units.
        click(trail.getChildAt(0).findViewById(R.id.liner));
        assertEquals(Arrays.asList("运营部", "2级单元", "财务部", "2级单元"), rowTexts(units()));
        // The store keeps insertion order, and the new sub-unit hangs under its unit, not under
        // the company.
        assertEquals(Arrays.asList("远航物流有限公司>运营部", "远航物流有限公司>财务部", "运营部>仓储组"), stored(company));

        // rename a unit; a unit with units below it cannot be deleted, an empty one can
        openSettings("财务部");
        type(act.findViewById(R.id.enterprise_architecture_add_son_name), "财务中心");
        click(act.rightTopText);
        // Saving the editor returns to the list, which shows the new name.
        waitFor("the new name", () -> current() instanceof EnterpriseArchitectureFragment && rowTexts(units()).contains("财务中心"));
        openSettings("运营部");
        click(act.bottomText);
        // A unit that still has sub-units gets a refusal popup instead of a delete confirmation.
        PopupWindow refused = waitForPopup("the cannot-delete popup");
        assertEquals("“运营部”这个单元里面还有其他单元,无法删除", ((TextView) refused.getContentView()
                .findViewById(R.id.enterprise_architecture_popupwindow_cannot_title)).getText().toString());
        click(refused.getContentView().findViewById(R.id.enterprise_architecture_popupwindow_cannot_ok));
        // Goes back from the editor to the list before opening another unit's settings.
        click(act.leftTopImage);
        openSettings("财务中心");
        click(act.bottomText);
        PopupWindow confirm = waitForPopup("the delete confirmation");
        click(confirm.getContentView().findViewById(R.id.enterprise_architecture_popupwindow_confirm_yes));
        waitFor("the unit deleted", () -> current() instanceof EnterpriseArchitectureFragment
                && rowTexts(units()).equals(Arrays.asList("运营部", "2级单元")));
        // The deleted unit is gone from the store too, while the other unit and its sub-unit are
        // untouched.
        assertEquals(Arrays.asList("远航物流有限公司>运营部", "运营部>仓储组"), stored(company));

        // a unit added meanwhile elsewhere shows once the list loads the units again
        Store.Department hr = new Store.Department();
        hr.id = "d-hr-31";
        hr.name = "人事部";
        // An empty parentId places the unit directly under the company, as stored() reads it.
        hr.parentId = "";
        // Adds to the list under the store's monitor, so the change does not interleave with other
        // code that locks the store.
        synchronized (server.store) {
            company.departments.add(hr);
        }
        ((EnterpriseArchitectureFragment) current()).getAllDepartment();
        waitFor("the unit 人事部", () -> rowTexts(units()).contains("人事部"));
    }

    /** The screen made again (the phone turned) inside a unit, then on its 添加子单元 and on a unit's settings: each comes back as it was. */
    @Test
    public void unitScreensMadeAgain() throws Exception {
        Store.Account boss = newBoss("13917000032", "蒋三二", "远帆贸易有限公司");
        Store.Company company = server.store.company(boss.currentCompany);
        loggedInAs(boss.phone);
        // Kept as a controller so the screen can be recreated; act must be re-read after each
        // recreate.
        ActivityController<EnterpriseArchitectureActivity> screen = Robolectric.buildActivity(EnterpriseArchitectureActivity.class,
                new Intent(openMain(), EnterpriseArchitectureActivity.class)).setup();
        act = screen.get();
        addUnit("运营部", "2级单元");
        click(unit("运营部").findViewById(R.id.enterprise_item_architecture_liner));

        // recreate destroys the activity and rebuilds it from saved state, and the trail must
        // still show the unit the screen was inside.
        screen.recreate();
        act = screen.get();
        ViewGroup trail = current().getView().findViewById(R.id.enterprise_architecture_viewgroup);
        assertEquals(Arrays.asList("远帆贸易有限公司", "运营部"), texts(trail));

        click(act.bottomText);
        assertTrue(current() instanceof EnterpriseArchitectureAddSonFragment);
        screen.recreate();
        act = screen.get();
        // The add form, not the list, is restored after recreation.
        assertTrue(current() instanceof EnterpriseArchitectureAddSonFragment);
        // The form keeps both its parent name and its level across recreation.
        assertEquals("运营部", ((TextView) act.findViewById(R.id.enterprise_architecture_add_son_parent_name)).getText().toString());
        assertEquals("3级单元", ((TextView) act.findViewById(R.id.enterprise_architecture_add_son_level)).getText().toString());
        type(act.findViewById(R.id.enterprise_architecture_add_son_name), "仓储组");
        click(act.rightTopText);
        waitFor("the unit 仓储组", () -> current() instanceof EnterpriseArchitectureFragment && rowTexts(units()).contains("仓储组"));
        // The unit added after recreation is stored under the right parent.
        assertEquals(Arrays.asList("远帆贸易有限公司>运营部", "运营部>仓储组"), stored(company));

        openSettings("仓储组");
        screen.recreate();
        act = screen.get();
        // The editor comes back with both the unit's name and its parent filled in.
        assertTrue(current() instanceof EnterpriseArchitectureEditorFragment);
        assertEquals("仓储组", ((TextView) act.findViewById(R.id.enterprise_architecture_add_son_name)).getText().toString());
        assertEquals("运营部", ((TextView) act.findViewById(R.id.enterprise_architecture_add_son_parent_name)).getText().toString());
    }
}
