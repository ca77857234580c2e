/*
 * Fills the basic-information form of a new résumé through the UI. It checks the toast for the
 * first missing field and the toast for a malformed phone number. Expected industries are picked
 * on their own screen and returned to the form. Picker fields are opened and then confirmed with
 * confirmPicker. The saved values are read back from the résumé hub's rows and from the editor
 * opened again. The second test opens two industry groups at once and taps a chosen industry
 * twice.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.resumeinfo.ui.activity.ResumeInfoActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Basic information of a new résumé, with the expected industries chosen on their own screen. */
public class ResumeBasicInfoTest extends ResumeTestBase {

    private static String text(View form, int id) {
        // This works for EditText fields too, since EditText extends TextView.
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private static void choose(ResumeInfoActivity act, String industry) {
        // The box is kept in a one-element array because the lambda cannot assign a local
        // variable.
        CheckBox[] box = new CheckBox[1];
        waitFor(industry, () -> {
            // Industry boxes exist only once the expanded group's children are laid out. Each poll
            // therefore lays out the activity before searching the window for exactly that text.
            layOut(act);
            return (box[0] = (CheckBox) withText(act.getWindow().getDecorView(), industry)) != null;
        });
        click(box[0]);
    }

    @Test
    public void fillsBasicInformationOfANewResume() throws Exception {
        ResumeInfoActivity act = openResume(newUser("周九"));
        // The header area of the hub's basic-information row is what opens the editor on top.
        click(row(hubList(act), "基本信息").findViewById(R.id.rl_header_resume_second_base_info_total));
        ResumeBaseInformationFragment editor = top(act, ResumeBaseInformationFragment.class);
        assertEquals("基本信息", act.titleText.getText().toString());
        View form = editor.getView();

        // nothing filled in: the first missing field is named
        click(act.bottomText);
        // With everything empty, only the name is reported.
        assertEquals("请填写姓名", lastToast());

        ((EditText) form.findViewById(R.id.name)).setText("周九");
        click(form.findViewById(R.id.girl));
        click(form.findViewById(R.id.birthData));
        confirmPicker();
        click(form.findViewById(R.id.nowIn));
        confirmPicker();
        // The confirmed location is written into the separate "now" text view, not into the
        // clickable row.
        assertEquals("北京市东城区", text(form, R.id.now));
        click(form.findViewById(R.id.workExperience));
        confirmPicker();
        ((EditText) form.findViewById(R.id.phone)).setText("1391234");
        ((EditText) form.findViewById(R.id.emailAddress)).setText("zhoujiu@company.example");
        click(form.findViewById(R.id.job_hunting_status));
        confirmPicker();
        ((EditText) form.findViewById(R.id.expectJobs)).setText("UI设计");

        // expected industries: groups from the server, children when a group opens, at most 3
        click(form.findViewById(R.id.expected_industry));
        ResumeExpectedIndustryFragment industries = top(act, ResumeExpectedIndustryFragment.class);
        ExpandableListView groups = industries.getView().findViewById(R.id.workTypeExpandableListView);
        // Waiting for all three groups avoids reading an adapter that is still filling.
        waitFor("industry groups", () -> groups.getExpandableListAdapter().getGroupCount() == 3);
        click(act.bottomText);
        // At least one industry must be chosen before confirming.
        assertEquals("至少选择一个行业", lastToast());
        layOut(act);
        // Laying out first gives the list's first child a view to pass to performItemClick, which
        // expands the first group.
        groups.performItemClick(groups.getChildAt(0), 0, 0); // 互联网/IT
        choose(act, "软件开发");
        choose(act, "电子商务");
        // The counter shows the number chosen out of the limit of three. The chosen list keeps the
        // order of the taps.
        assertEquals("2/3", text(industries.getView(), R.id.chooseSum));
        assertEquals(Arrays.asList("软件开发", "电子商务"), recyclerTexts(industries.getView().findViewById(R.id.hasChooseRecyclerView)));
        click(act.bottomText);

        editor = top(act, ResumeBaseInformationFragment.class);
        form = editor.getView();
        // Chosen industries come back joined by "、", and the fields filled in earlier are kept.
        assertEquals("软件开发、电子商务", text(form, R.id.expected_industry_text_view));
        assertEquals("周九", text(form, R.id.name));
        click(form.findViewById(R.id.workNature));
        confirmPicker();
        click(form.findViewById(R.id.expectedSalary));
        confirmPicker();
        click(form.findViewById(R.id.expected_city));
        confirmPicker();
        click(form.findViewById(R.id.resume_learning_qualifications_et));
        confirmPicker();

        // a phone number in the wrong form is refused
        click(act.bottomText);
        // The seven-digit phone is refused by its format once the other fields are filled.
        assertEquals("请输入正确的手机号", lastToast());
        ((EditText) form.findViewById(R.id.phone)).setText("13912345678");
        click(act.bottomText);

        // The wait needs the hub visible with the expected job among its rows, so the save has
        // round-tripped.
        waitFor("the hub with the basic information", () -> hub(act) != null && hub(act).isVisible()
                && rowTexts(hubList(act)).contains("UI设计"));
        List<String> shown = rowTexts(hubList(act));
        // If a value is missing, the failure message lists every row shown.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("周九", "女", "北京市东城区", "应届生", "13912345678",
                "zhoujiu@company.example", "离职-随时到岗", "软件开发、电子商务", "北京市", "1000-2000元", "博士", "全职")));

        // opened again, the editor shows what was saved
        click(row(hubList(act), "周九").findViewById(R.id.rl_header_resume_second_base_info_total));
        View again = top(act, ResumeBaseInformationFragment.class).getView();
        assertEquals("周九", text(again, R.id.name));
        assertEquals("软件开发、电子商务", text(again, R.id.expected_industry_text_view));
        assertEquals("离职-随时到岗", text(again, R.id.job_status_text_view));
        // The gender radio button is restored to the option saved.
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.girl)).isChecked());
    }

    /** A group opened before the first group's industries arrive gets its own; a chosen industry tapped again stays chosen once. */
    @Test
    public void industriesStayWithTheirGroupAndAreChosenOnce() throws Exception {
        ResumeInfoActivity act = openResume(newUser("吴十"));
        click(row(hubList(act), "基本信息").findViewById(R.id.rl_header_resume_second_base_info_total));
        click(top(act, ResumeBaseInformationFragment.class).getView().findViewById(R.id.expected_industry));
        ResumeExpectedIndustryFragment industries = top(act, ResumeExpectedIndustryFragment.class);
        ExpandableListView groups = industries.getView().findViewById(R.id.workTypeExpandableListView);
        waitFor("industry groups", () -> groups.getExpandableListAdapter().getGroupCount() == 3);
        // The second group is tapped at once, before the first group's industries load.
        // getFlatListPosition finds its row whatever the first group shows.
        groups.performItemClick(null, 0, 0); // 互联网/IT
        groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)), 1); // 金融, at once
        waitFor("金融's industries", () -> {
            layOut(act);
            return texts(groups).contains("证券");
        });
        // No children appear under the first group, and the second group's two industries sit
        // under it before the third group.
        assertEquals(Arrays.asList("互联网/IT", "金融", "银行", "证券", "教育培训"), texts(groups));

        choose(act, "银行");
        layOut(act);
        // Tapping a chosen box again keeps one entry: the count stays at one of three.
        click(withText(groups, "银行")); // tapped again
        assertEquals("1/3", text(industries.getView(), R.id.chooseSum));
        assertEquals(Arrays.asList("银行"), recyclerTexts(industries.getView().findViewById(R.id.hasChooseRecyclerView)));
    }
}
