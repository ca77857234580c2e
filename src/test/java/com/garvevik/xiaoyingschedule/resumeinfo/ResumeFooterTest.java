/*
 * Covers the two editors reached from the hub's footer rows. One is the skill list, where skills
 * are added through a text dialog, rated with a seek bar and deleted after a confirmation before
 * the right title button saves them. The other is the self-evaluation text editor. Both tests
 * start from a fresh user and wait for the success toast and for the hub to show the saved
 * content. The evaluation test then reopens the editor to check that the text reloads.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.resumeinfo.ui.activity.ResumeInfoActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Skills and self-evaluation, both opened from the hub's footer. */
public class ResumeFooterTest extends ResumeTestBase {

    /**
     * Fills the text field of the most recently shown popup and confirms it, so it must run right
     * after the add button has opened the dialog.
     */
    private static void addSkill(String name) {
        View dialog = latestPopup().getContentView();
        ((EditText) dialog.findViewById(R.id.dialog_edit_text)).setText(name);
        click(dialog.findViewById(R.id.dialog_custom_confirm));
    }

    /**
     * Searches only the children the list has laid out, so it finds nothing before layOut. A
     * missing name fails the test instead of returning null.
     */
    private static View skillRow(ListView skills, String name) {
        for (int i = 0; i < skills.getChildCount(); i++) {
            if (texts(skills.getChildAt(i)).contains(name)) {
                return skills.getChildAt(i);
            }
        }
        throw new AssertionError("no skill " + name);
    }

    @Test
    public void editsSkills() throws Exception {
        ResumeInfoActivity act = openResume(newUser("王二"));
        click(row(hubList(act), "技能").findViewById(R.id.rl_foot_resume_info));
        ResumeSkillFragment skills = top(act, ResumeSkillFragment.class);
        assertEquals("技能", act.titleText.getText().toString());
        ListView list = skills.getView().findViewById(R.id.resume_skill_list_view);

        View add = skills.getView().findViewById(R.id.add_skill_layout);
        click(add);
        addSkill("Photoshop");
        click(add);
        addSkill("Sketch");
        click(add);
        addSkill("Photoshop"); // twice: the dialog says so and keeps it once
        View dialog = latestPopup().getContentView();
        // On a duplicate the dialog stays open with its already-exists notice visible, so it has
        // to be cancelled explicitly.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.exist_skill_text).getVisibility());
        click(dialog.findViewById(R.id.dialog_custom_cancel));
        // Each row yields three texts in order: the name, the level label and the delete label.
        // New skills start with the default level label.
        assertEquals(Arrays.asList("Photoshop", "一般", "删除", "Sketch", "一般", "删除"), rowTexts(list));

        // rate Sketch 90, then delete Photoshop after the confirmation
        layOut(act);
        // Rows exist as children only after the layOut call above.
        SeekBar bar = skillRow(list, "Sketch").findViewById(R.id.skill_level_seek_bar);
        bar.setProgress(90);
        // setProgress alone does not end a drag, so the listener's stop-tracking callback is
        // called directly. The level-label check that follows depends on this call.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals("专家", ((TextView) skillRow(list, "Sketch").findViewById(R.id.skill_level)).getText().toString());
        click(skillRow(list, "Photoshop").findViewById(R.id.skill_delete));
        click(latestPopup().getContentView().findViewById(R.id.dialog_custom_confirm));
        assertEquals(Arrays.asList("Sketch", "专家", "删除"), rowTexts(list));

        click(act.rightText);
        waitFor("saved skills", () -> "保存技能成功".equals(lastToast()) && hub(act) != null && hub(act).isVisible()
                && rowTexts(hubList(act)).contains("Sketch"));
        List<String> shown = rowTexts(hubList(act));
        // The hub shows a different label for the same rating than the editor does, so the saved
        // row is checked for the hub's own wording.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Sketch", "精通")));
        assertFalse(shown.contains("Photoshop"));
    }

    @Test
    public void editsSelfEvaluation() throws Exception {
        ResumeInfoActivity act = openResume(newUser("陈三"));
        click(row(hubList(act), "个人评价").findViewById(R.id.rl_foot_resume_info_item_person_evaluate));
        ResumeDescriptionFragment description = top(act, ResumeDescriptionFragment.class);
        assertEquals("个人评价", act.titleText.getText().toString());
        ((EditText) description.getView().findViewById(R.id.description_edit_text)).setText("认真负责，乐于学习");
        // Nine characters of text give 9 against the 500 limit.
        assertEquals("9/500", ((TextView) description.getView().findViewById(R.id.text_count)).getText().toString());
        click(act.rightText);
        waitFor("saved evaluation", () -> "保存个人评价成功".equals(lastToast()) && hub(act) != null && hub(act).isVisible()
                && rowTexts(hubList(act)).contains("认真负责，乐于学习"));

        // opened again it shows the saved text
        click(row(hubList(act), "个人评价").findViewById(R.id.rl_foot_resume_info_item_person_evaluate));
        // The editor reloads the text from the saved résumé, not from the earlier fragment.
        assertEquals("认真负责，乐于学习", ((EditText) top(act, ResumeDescriptionFragment.class).getView()
                .findViewById(R.id.description_edit_text)).getText().toString());
    }
}
