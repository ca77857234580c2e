/*
 * Seeds past signs for three people of company c1 on one day and opens the clock-in page as the
 * leader. It then follows the 统计 menu: the category tabs with their head counts for that day, the
 * people listed under 迟到 and 漏打卡, and the unit chooser, whose choice must come back into the
 * statistics page. The two static helpers turn tab labels and a category page's rows into plain
 * strings for the assertions.
 */
package com.garvevik.xiaoyingschedule.attendance;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.choosedepartment.ChooseDepartmentActivity;
import com.garvevik.xiaoyingschedule.choosedepartment.ChooseDepartmentFragment;

import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A leader's units on one day, by the "统计" menu of the clock-in page; the units changed with the chooser. */
public class StatisticsTest extends AttendanceTestBase {

    /**
     * Gives labels in tab order; a tab without text would appear as "null", because String.valueOf
     * takes the text as an object.
     */
    private static List<String> tabs(TabLayout tabs) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return out;
    }

    /** The people of the page with the category name, as the page lists them. */
    private static List<String> people(AttendanceStatisticsFragment statistics, String category) {
        // Category pages are child fragments of the statistics page, and one whose view is not yet
        // created is passed over. That is why the test selects a page and idles before reading it.
        for (Fragment f : statistics.getChildFragmentManager().getFragments()) {
            if (f instanceof DepartmentCategoryFragment && f.getView() != null && category.equals(((DepartmentCategoryFragment) f).categoryName)) {
                return items(f.getView().findViewById(R.id.department_list));
            }
        }
        throw new AssertionError("no page " + category);
    }

    @Test
    public void leadersUnitsOnADay() throws Exception {
        officeHours("c1", "");
        LocalDate day = lastMonth(16);
        // Slots 1 to 4 use the shown times, except that p1 and p2 sign slot 1 late, at 09:20 and
        // 09:05. p3 signs only slots 1 and 2, leaving slots 3 and 4 unsigned.
        for (int k = 1; k <= 4; k++) {
            String at = new String[]{"08:58", "12:00", "13:30", "18:02"}[k - 1];
            signed("p1", "c1", day, k, k == 1 ? "09:20" : at);
            signed("p2", "c1", day, k, k == 1 ? "09:05" : at);
            if (k <= 2) {
                signed("p3", "c1", day, k, at);
            }
        }

        AttendanceFragment page = openAttendance("13800000002");
        waitFor("the leader's menu", () -> page.mMenuBtn.getVisibility() == View.VISIBLE);
        assertEquals("https", server.schemes.get("/api/employee/myjobs"));
        assertEquals("统计", String.valueOf(page.mMenuBtn.getText()));
        click(page.mMenuRl);
        AttendanceStatisticsFragment statistics = top(act, AttendanceStatisticsFragment.class);
        // today in my unit 总经办 and the units below it
        waitFor("today's figures", () -> tabs(statistics.tabLayout).size() == 7);
        assertEquals("总经办", String.valueOf(statistics.chooseDepartmentName.getText()));
        assertEquals("https", server.schemes.get("/api/employee/myjobs"));

        // The seeded day lies in the previous month, so the calendar is moved back one month
        // before the day is tapped.
        click(statistics.attendanceDayMonthLeft);
        tapDay(statistics.attendanceDayCalendarView, day);
        waitFor("the day's figures", () -> tabs(statistics.tabLayout).equals(Arrays.asList(
                "缺勤(0人)", "迟到(2人)", "早退(0人)", "漏打卡(1人)", "加班(0人)", "外出(0人)", "请假(0人)")));
        assertEquals("3/3", String.valueOf(statistics.signInAmount.getText()));
        assertEquals("统计人数", String.valueOf(statistics.signInLabel.getText()));
        // Index 1 is the 迟到 tab in the tab order asserted above, and index 3 below is 漏打卡.
        statistics.viewPager.setCurrentItem(1);
        idle();
        // 20 minutes late at 09:20 and 5 minutes late at 09:05 both put the start of the day at
        // 09:00.
        assertEquals(Arrays.asList("张三", "研发部-工程师", "迟到20分钟 09:20", "李四", "总经办-总经理", "迟到5分钟 09:05"),
                people(statistics, "迟到"));
        statistics.viewPager.setCurrentItem(3);
        idle();
        assertEquals(Arrays.asList("王五", "销售部-销售", "缺卡 签到 13:30、签退 18:00"), people(statistics, "漏打卡"));

        // the units to count, among mine
        click(statistics.chooseDepartment);
        ChooseDepartmentActivity chooser = follow(shadowOf(act).getNextStartedActivity(), ChooseDepartmentActivity.class);
        ChooseDepartmentFragment choose = (ChooseDepartmentFragment) chooser.getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
        ListView units = choose.getView().findViewById(R.id.choose_department_list);
        waitFor("the units", () -> units.getAdapter() != null);
        assertEquals("小盈科技有限公司", String.valueOf(choose.getView().<android.widget.TextView>findViewById(R.id.choose_department_company_name).getText()));
        assertTrue(items(units).contains("总经办"));
        // unticked and ticked again, 总经办 is the whole company, its only top unit
        View tick = layout(units.getAdapter().getView(0, null, units)).findViewById(R.id.enterprise_item_architecture_company_set);
        click(tick);
        click(layout(units.getAdapter().getView(0, null, units)).findViewById(R.id.enterprise_item_architecture_company_set));
        click(chooser.bottomText);
        assertTrue(chooser.isFinishing());
        // Idling lets the chooser's result reach the statistics page before its unit name is read.
        idle();
        assertEquals("小盈科技有限公司", String.valueOf(statistics.chooseDepartmentName.getText()));
        // With the whole company chosen, 迟到 still counts two, the same late people as under 总经办.
        waitFor("the company's figures", () -> tabs(statistics.tabLayout).get(1).equals("迟到(2人)"));
    }
}
