/*
 * Drives the administrator console's grid of areas against the test server. It opens the console
 * under a given account, checks which tiles are enabled, and taps tiles to see what each one
 * starts. The tap helper builds a tile's view from the grid's adapter, clicks it, runs pending
 * main-thread work and takes the next started activity. The test then follows that activity into
 * the screen under test, or checks it is null when nothing starts. Scheme checks read
 * server.schemes by lowercased request path to confirm that requests went over https.
 */
package com.garvevik.xiaoyingschedule.administrator;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.administrator.ui.AdministratorFragment;
import com.garvevik.xiaoyingschedule.applytypemanager.ApprovalTypeManagementActivity;
import com.garvevik.xiaoyingschedule.authrity.AuthorityManagementActivity;
import com.garvevik.xiaoyingschedule.enterpriseInformation.EnterpriseInformationActivity;
import com.garvevik.xiaoyingschedule.enterprisearchitecture.EnterpriseArchitectureActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The console's areas, open as the server's list of the module's areas says, lead to their screens. */
public class AdministratorConsoleTest extends AdminTestBase {

    /**
     * Returns the intent of the activity the tap started, or null when it started none. Taking it
     * from the shadow removes it from the queue, so each later tap sees only its own.
     */
    private static Intent tap(AdministratorFragment console, int position) {
        AdapterView<?> grid = view(console, R.id.administrator_gridview);
        // The item view is made fresh from the adapter for this position, so the click works even
        // when the grid has not laid that row out. Every tile is clicked with row id 0.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
        // Runs what the click posted before the started activity is read.
        idle();
        return shadowOf(console.getActivity()).getNextStartedActivity();
    }

    /** The leader has every area; 企业信息管理, 组织架构管理 and 审批类型管理 open the company's information, units and types. */
    @Test
    public void leaderOpensTheAreas() throws Exception {
        AdministratorFragment console = openConsole("13800018001", "hx2024admin");
        // The leader sees five tiles. Position 0 opens company information, 1 the units, 2 the
        // approval types, 3 nothing, and 4 the authority screen, as the taps below check.
        assertEquals(5, ((AdapterView<?>) view(console, R.id.administrator_gridview)).getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            assertTrue("area " + i, tile(console, i).isEnable());
        }
        assertEquals("https", server.schemes.get("/api/module/get_childmodule"));

        EnterpriseInformationActivity info = follow(tap(console, 0), EnterpriseInformationActivity.class);
        waitFor("the company", () -> "恒信企业管理有限公司".equals(
                ((TextView) info.findViewById(R.id.enterprise_information_company_name)).getText().toString()));
        assertEquals("https", server.schemes.get("/api/company/mycompany"));

        EnterpriseArchitectureActivity units = follow(tap(console, 1), EnterpriseArchitectureActivity.class);
        Fragment tree = showing(units, com.garvevik.xiaoyingschedule.enterprisearchitecture.EnterpriseArchitectureFragment.class);
        // containsAll rather than equality, since the tree's view may hold other text besides the
        // unit names.
        waitFor("the units", () -> texts(tree.getView()).containsAll(java.util.Arrays.asList("恒信企业管理有限公司", "行政部", "财务部", "技术部")));

        // 审批类型管理 lists the company's own approval types, not another company's as well
        ApprovalTypeManagementActivity types = follow(tap(console, 2), ApprovalTypeManagementActivity.class);
        // the list shows once the rights check (over https) has answered
        waitFor("the types", () -> types.findViewById(R.id.approval_type_management_type_lv) != null
                && ((ListView) types.findViewById(R.id.approval_type_management_type_lv)).getAdapter() != null);
        ListView typeList = types.findViewById(R.id.approval_type_management_type_lv);
        // Rows must come in exactly this order, and only this company's four types may appear.
        assertEquals(java.util.Arrays.asList("考勤", "人事", "财务", "行政"), rowTexts(typeList));
        assertNull("公告管理 opens nothing", tap(console, 3));
        // Only the started intent's class is checked; the authority activity is not followed.
        assertEquals(AuthorityManagementActivity.class.getName(), tap(console, 4).getComponent().getClassName());
    }

    /** A manager given only 公告管理 finds the other areas greyed; tapping one of them does nothing. */
    @Test
    public void managerHasOnlyTheirAreas() throws Exception {
        AdministratorFragment console = openConsole("13800018006", "tn2024ab");
        assertTrue(tile(console, 3).isEnable());
        // Every position except 3 must be disabled for this account.
        for (int i : new int[]{0, 1, 2, 4}) {
            assertFalse("area " + i, tile(console, i).isEnable());
        }
        // Disabled tiles start nothing, so tap returns null.
        assertNull(tap(console, 0));
        assertNull(tap(console, 4));
    }
}
