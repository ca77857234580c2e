/*
 * Drives the résumé hub through a full add, edit and delete cycle for an education entry, and
 * then, in one loop, for a work entry and a project entry. Each test starts from a freshly
 * registered user, so no other test's data appears in the hub. Each cycle clicks a section's
 * empty-section row to open a form fragment, fills the form through the helpers, saves, and waits
 * until both the success toast and the hub row appear. Editing reopens the row's content area and
 * saves with the right tab, while deleting uses the left tab and a confirmation popup. Dates come
 * from the current month, so the assertions hold in whatever month the tests run.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.resumeinfo.ui.activity.ResumeInfoActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Add, edit and delete an education, work and project entry from the hub's rows. */
public class ResumeEntriesTest extends ResumeTestBase {

    /**
     * Shifts the current month by add and formats it as year-month. Calendar.add carries across
     * year ends, so in January month(-1) gives December of the year before.
     */
    private static String month(int add) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, add);
        return new SimpleDateFormat("yyyy-MM").format(c.getTime());
    }

    /** Picks the end month first (this month), then the start month (the month before, the latest it allows). */
    private static void pickMonths(View form, int startId, int endId) {
        click(form.findViewById(endId));
        // confirmPicker acts on the most recently shown dialog, so each picker click must be
        // confirmed before the next picker opens.
        confirmPicker();
        click(form.findViewById(startId));
        confirmPicker();
        // These exact start and end strings are what the edit step later expects the reloaded form
        // to show.
        assertEquals(month(-1), ((TextView) form.findViewById(startId)).getText().toString());
        assertEquals(month(0), ((TextView) form.findViewById(endId)).getText().toString());
    }

    /**
     * Sets the text directly instead of simulating keystrokes; Android still runs any TextWatcher
     * on the field, which is what the character counters rely on.
     */
    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * Waits for the toast first, then for the hub to be visible again with a row showing the saved
     * text. The null check is needed because hub returns null when no ResumeFragment is among the
     * fragments.
     */
    private static void saved(ResumeInfoActivity act, String toast, String shown) {
        waitFor(toast, () -> toast.equals(lastToast()));
        waitFor(shown, () -> hub(act) != null && hub(act).isVisible() && rowTexts(hubList(act)).contains(shown));
    }

    /** Opens the hub row of the entry for editing. */
    private static void openEntry(ResumeInfoActivity act, String name) {
        // Clicks the row's content area rather than the empty-section area used for adding, which
        // opens that entry's form for editing.
        click(row(hubList(act), name).findViewById(R.id.item_resume_info_content_rl));
    }

    @Test
    public void educationEntry() throws Exception {
        ResumeInfoActivity act = openResume(newUser("吴十"));
        // A new user's education section has no entries, so its row exposes the empty-section
        // layout that opens the add form.
        click(row(hubList(act), "教育经历").findViewById(R.id.item_resume_info_null_rl));
        ResumeLearningFragment add = top(act, ResumeLearningFragment.class);
        assertEquals("添加教育经历", act.titleText.getText().toString());
        View form = add.getView();

        // a required field left empty: a hint, nothing is sent
        click(act.bottomText);
        // With every field blank, the first field reported is the school name, and the form stays
        // on top.
        assertEquals("请填写学校名称", lastToast());
        assertTrue(add.isVisible());

        type(form, R.id.resume_learning_school_name_et, "北京大学");
        type(form, R.id.resume_learning_professional_et, "数学");
        pickMonths(form, R.id.resume_learning_time_of_enrollment_et, R.id.resume_learning_date_of_graduation_et);
        click(form.findViewById(R.id.resume_learning_qualifications_et));
        View degree = latestPopup().getContentView();
        click(degree.findViewById(R.id.bottom_bar_two_tabs_the_left)); // 确认 the preset 本科
        assertEquals("本科", ((TextView) form.findViewById(R.id.resume_learning_qualifications_et)).getText().toString());
        click(act.bottomText);
        saved(act, "添加教育经历成功", "北京大学");
        // In the hub each month's dash becomes a dot, and start and end are joined by a dash, so
        // the two picked months form one row text.
        assertTrue(rowTexts(hubList(act)).contains(month(-1).replace('-', '.') + "-" + month(0).replace('-', '.')));

        // edit: the form shows the entry; the changed school replaces it
        openEntry(act, "北京大学");
        ResumeLearningFragment edit = top(act, ResumeLearningFragment.class);
        assertEquals("编辑教育经历", act.titleText.getText().toString());
        assertEquals("数学", ((EditText) edit.getView().findViewById(R.id.resume_learning_professional_et)).getText().toString());
        assertEquals(month(-1), ((TextView) edit.getView().findViewById(R.id.resume_learning_time_of_enrollment_et)).getText().toString());
        type(edit.getView(), R.id.resume_learning_school_name_et, "北京大学光华学院");
        // Editing saves with the right tab, not the bottom button used for adding; the left tab
        // deletes.
        click(act.rightOfTwoTabs);
        saved(act, "修改教育经历成功", "北京大学光华学院");
        // The old name must be gone, which shows that the edit replaced the entry instead of
        // adding a second one.
        assertFalse(rowTexts(hubList(act)).contains("北京大学"));

        // delete after the confirmation
        openEntry(act, "北京大学光华学院");
        click(act.leftOfTwoTabs);
        assertEquals("是否删除", ((TextView) latestPopup().getContentView().findViewById(R.id.dialog_custom_hint)).getText().toString());
        click(latestPopup().getContentView().findViewById(R.id.dialog_custom_confirm));
        // One wait covers the toast, the hub's return and the row's removal, since the delete
        // answer arrives asynchronously.
        waitFor("deleted", () -> "删除教育经历成功".equals(lastToast()) && hub(act) != null && hub(act).isVisible()
                && !rowTexts(hubList(act)).contains("北京大学光华学院"));
    }

    /** Work and project entries share one form (ResumeCustomFragment); the titles, hints and requests differ. */
    @Test
    public void workAndProjectEntries() throws Exception {
        ResumeInfoActivity act = openResume(newUser("郑一"));
        // Each row holds, in order: the section row text, the add-form title, a label the form
        // must show, the name typed, the second field's value, the toast suffix shared by add,
        // edit and delete, and the edit-form title.
        String[][] kinds = {
                {"工作经历", "添加工作经历", "公司名称", "晨星文化传媒有限公司", "设计师", "工作经历成功", "编辑工作经历"},
                {"项目经历", "添加项目经历", "项目名称", "品牌升级", "负责人", "项目经历成功", "编辑项目经历"}};
        for (String[] k : kinds) {
            click(row(hubList(act), k[0]).findViewById(R.id.item_resume_info_null_rl));
            // Chooses the expected fragment subclass from the section name. Both subclasses use
            // the same view ids, which is why the resume_work ids also serve the project entry.
            Class<? extends ResumeCustomFragment> type = k[0].equals("工作经历") ? ResumeWorkCustomFragment.class : ResumeProjectCustomFragment.class;
            View form = top(act, type).getView();
            assertEquals(k[1], act.titleText.getText().toString());
            assertTrue(texts(form).contains(k[2]));
            type(form, R.id.resume_work_company_name_et, k[3]);
            type(form, R.id.resume_work_job_et, k[4]);
            pickMonths(form, R.id.resume_work_come_date_et, R.id.resume_work_leave_date_et);
            type(form, R.id.resume_work_content_et, "负责视觉设计");
            // The counter shows the typed characters out of a limit of 800; the six-character
            // description gives 6.
            assertEquals("6/800", ((TextView) form.findViewById(R.id.resume_work_count)).getText().toString());
            click(act.bottomText);
            // Each toast is the kind's suffix with an add, edit or delete prefix in front.
            saved(act, "添加" + k[5], k[3]);

            openEntry(act, k[3]);
            assertEquals(k[6], act.titleText.getText().toString());
            View edit = top(act, type).getView();
            assertEquals(k[4], ((EditText) edit.findViewById(R.id.resume_work_job_et)).getText().toString());
            type(edit, R.id.resume_work_company_name_et, k[3] + "二期");
            click(act.rightOfTwoTabs);
            saved(act, "修改" + k[5], k[3] + "二期");

            openEntry(act, k[3] + "二期");
            click(act.leftOfTwoTabs);
            click(latestPopup().getContentView().findViewById(R.id.dialog_custom_confirm));
            waitFor("deleted", () -> ("删除" + k[5]).equals(lastToast()) && hub(act) != null && hub(act).isVisible()
                    && !rowTexts(hubList(act)).contains(k[3] + "二期"));
        }
        // After both cycles, with their entries gone, the section header rows must still be in the
        // hub.
        ListView list = hubList(act);
        assertTrue(rowTexts(list).containsAll(java.util.Arrays.asList("工作经历", "项目经历")));
    }
}
