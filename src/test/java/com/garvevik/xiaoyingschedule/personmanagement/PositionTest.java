/*
 * Drives the positions screens of the personnel module through the UI, entering from the menu's
 * "职位管理" tile with the company leader's account. Each test checks what the screens show and which
 * server paths were requested over https. The private helpers open the positions list and wait for
 * a named category. They also open a category's drawer of position tags. Every return to the list
 * after a save or delete goes through categoriesShown, so later steps act only on a refreshed
 * list.
 */
package com.garvevik.xiaoyingschedule.personmanagement;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelAdministrationActivity;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelManagementAddNewPostFragment;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelManagementAddNewPostTypeFragment;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelManagementChoosePositionFragment;
import com.garvevik.xiaoyingschedule.personmanagement.ui.SearchPositionFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Browsing and searching positions, adding and renaming a category, adding, editing and deleting a position. */
public class PositionTest extends PersonnelTestBase {

    private static PersonnelManagementChoosePositionFragment openPositions(PersonnelAdministrationActivity act) {
        // The wait for "职能类" ends only once the category list has loaded, not merely once the
        // fragment is showing.
        tapRow(view(menu(act), R.id.personnelGridView), "职位管理");
        return categoriesShown(act, "职能类");
    }

    private static PersonnelManagementChoosePositionFragment categoriesShown(PersonnelAdministrationActivity act, String category) {
        // This is used both when entering and after each save or delete. A caller that has just
        // created or renamed a category passes that name, so the wait covers the refresh.
        PersonnelManagementChoosePositionFragment positions = showing(act, PersonnelManagementChoosePositionFragment.class);
        waitFor("the categories", () -> items(view(positions, R.id.post_type_list)).contains(category));
        return positions;
    }

    /** The positions of the category, as the drawer shows them once the category is tapped. */
    private static ViewGroup openCategory(PersonnelManagementChoosePositionFragment positions, String category, String position) {
        // Tapping the row opens its drawer. The wait ends only when a tag with exactly the given
        // position text exists, so the caller names a position expected to be there.
        tapRow(view(positions, R.id.post_type_list), category);
        ViewGroup tags = view(positions, R.id.choose_post_viewgroup);
        waitFor("the positions of " + category, () -> withText(tags, position) != null);
        return tags;
    }

    private static List<String> tagTexts(ViewGroup tags) {
        return texts(tags);
    }

    /** Categories with their number of positions; a category's positions; a search grouped by category. */
    @Test
    public void browseAndSearchPositions() throws Exception {
        PersonnelAdministrationActivity act = openPersonnel("13800019001");
        PersonnelManagementChoosePositionFragment positions = openPositions(act);
        assertEquals("职位管理", act.titleOnBar.getText().toString());
        // Rows alternate a category name with its position count, so the first five items are two
        // categories with two positions each, then the third category. subList ignores any later
        // rows.
        assertEquals(Arrays.asList("管理类", "2", "技术类", "2", "职能类"), items(view(positions, R.id.post_type_list)).subList(0, 5));
        ViewGroup tags = openCategory(positions, "技术类", "工程师");
        // server.schemes is keyed by API path. The getjob request made when the category opened
        // must have used https.
        assertEquals("https", server.schemes.get("/api/companyjob/getjob"));
        assertEquals(Arrays.asList("工程师", "测试工程师"), tagTexts(tags));

        // The search bar opens a separate search fragment. The query is submitted with the
        // keyboard's send action.
        click(view(positions, R.id.custom_search_layout_ll));
        SearchPositionFragment search = showing(act, SearchPositionFragment.class);
        EditText field = view(search, R.id.custom_searchview_et);
        field.setText("工程");
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ListView results = view(search, R.id.post_type_and_post_name_list);
        waitFor("the results", () -> results.getAdapter() != null);
        // Results are grouped: a category row comes before its matching positions.
        assertEquals(Arrays.asList("技术类", "工程师", "测试工程师"), items(results));
        // A result opens the add-position fragment in edit mode, prefilled with the position's
        // name and statement.
        tapRow(results, "测试工程师");
        PersonnelManagementAddNewPostFragment edit = showing(act, PersonnelManagementAddNewPostFragment.class);
        assertEquals("编辑职位", act.titleOnBar.getText().toString());
        assertEquals("测试工程师", ((EditText) view(edit, R.id.postName)).getText().toString());
        assertEquals("软件测试", ((EditText) view(edit, R.id.position_statement)).getText().toString());
    }

    /** A new category (a name in use is refused by the dialog), then renamed. */
    @Test
    public void addAndRenameACategory() throws Exception {
        PersonnelAdministrationActivity act = openPersonnel("13800019001");
        openPositions(act);
        click(act.rightImageOnBar);
        PersonnelManagementAddNewPostTypeFragment choose = showing(act, PersonnelManagementAddNewPostTypeFragment.class);
        assertEquals("选择类别", act.titleOnBar.getText().toString());
        // The category chooser that the right image opened also holds the add-category button.
        click(view(choose, R.id.addNewType));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.dialog_input_post_type_name);
        name.setText("技术类");
        // A name already in use shows the in-use hint and disables confirm, so no duplicate can be
        // created.
        assertTrue(dialog.findViewById(R.id.postTypehasContains).isShown());
        assertFalse(dialog.findViewById(R.id.dialog_post_type_confirm).isEnabled());
        name.setText("后勤类");
        click(dialog.findViewById(R.id.dialog_post_type_confirm));
        waitFor("the new category", () -> items(view(choose, R.id.post_type_list)).contains("后勤类"));
        assertEquals("https", server.schemes.get("/api/companyjob/addcategory"));

        click(act.leftTopEditTextOnBar);
        PersonnelManagementChoosePositionFragment positions = categoriesShown(act, "后勤类");
        // In rename mode, shown by the title, tapping a row opens a rename dialog prefilled with
        // the current name instead of the drawer.
        click(act.right_image_left_on_bar);
        assertEquals("重命名", act.titleOnBar.getText().toString());
        tapRow(view(positions, R.id.post_type_list), "后勤类");
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText newName = rename.findViewById(R.id.dialog_input_post_type_name);
        assertEquals("后勤类", newName.getText().toString());
        newName.setText("后勤保障类");
        click(rename.findViewById(R.id.dialog_post_type_confirm));
        // Both the new name being present and the old name being gone are required, so a list that
        // merely appended an entry would fail.
        waitFor("the renamed category", () -> items(view(positions, R.id.post_type_list)).contains("后勤保障类")
                && !items(view(positions, R.id.post_type_list)).contains("后勤类"));
        assertEquals("职位管理", act.titleOnBar.getText().toString());
    }

    /** A position added (a name is required), renamed (to a name in use first), deleted; one held by staff can't be. */
    @Test
    public void addEditAndDeleteAPosition() throws Exception {
        PersonnelAdministrationActivity act = openPersonnel("13800019001");
        openPositions(act);
        click(act.rightImageOnBar);
        PersonnelManagementAddNewPostTypeFragment choose = showing(act, PersonnelManagementAddNewPostTypeFragment.class);
        tapRow(view(choose, R.id.post_type_list), "职能类");
        // Confirming the chosen category with the top bar's right text leads to the add-position
        // form for it.
        click(act.rightTopTextOnBar);
        PersonnelManagementAddNewPostFragment add = showing(act, PersonnelManagementAddNewPostFragment.class);
        assertEquals("添加职位", act.titleOnBar.getText().toString());
        // Saving with an empty name is refused. The toast checked has an ImageView as its view.
        click(act.rightTopTextOnBar);
        assertTrue(ShadowToast.getLatestToast().getView() instanceof ImageView);
        ((EditText) view(add, R.id.postName)).setText("培训专员");
        ((EditText) view(add, R.id.position_statement)).setText("负责员工培训");
        click(act.rightTopTextOnBar);

        // The save requests both isexistjob and create, then returns to the positions list.
        PersonnelManagementChoosePositionFragment positions = categoriesShown(act, "职能类");
        assertEquals("https", server.schemes.get("/api/companyjob/isexistjob"));
        assertEquals("https", server.schemes.get("/api/companyjob/create"));
        click(tagOf(openCategory(positions, "职能类", "培训专员"), "培训专员"));
        PersonnelManagementAddNewPostFragment edit = showing(act, PersonnelManagementAddNewPostFragment.class);
        assertEquals("负责员工培训", ((EditText) view(edit, R.id.position_statement)).getText().toString());
        ((EditText) view(edit, R.id.postName)).setText("行政助理");
        click(act.rightTopTextOnBar);
        waitFor("the name-in-use message", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该职位名称已存在，请换一个名称"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.okButton));
        ((EditText) view(edit, R.id.postName)).setText("培训主管");
        click(act.rightTopTextOnBar);

        positions = categoriesShown(act, "职能类");
        ViewGroup tags = openCategory(positions, "职能类", "培训主管");
        assertEquals("https", server.schemes.get("/api/companyjob/edit"));
        // The old name must be gone, so the edit replaced the position rather than adding one.
        assertFalse(tagTexts(tags).contains("培训专员"));
        click(tagOf(tags, "培训主管"));
        edit = showing(act, PersonnelManagementAddNewPostFragment.class);
        click(view(edit, R.id.deletePosition));
        // The question names the position. After OK, both isexistempolyee and delete are
        // requested.
        waitFor("the delete question", () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否确定删除(培训主管)这个职位？"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.okButton));
        positions = categoriesShown(act, "职能类");
        // The wait uses "行政助理", a position that stays in the category, because the deleted one
        // can't end the wait.
        tags = openCategory(positions, "职能类", "行政助理");
        assertEquals("https", server.schemes.get("/api/companyjob/isexistempolyee"));
        assertEquals("https", server.schemes.get("/api/companyjob/delete"));
        assertFalse(tagTexts(tags).contains("培训主管"));

        // a position somebody holds
        click(tagOf(openCategory(positions, "技术类", "工程师"), "工程师"));
        // A position with a holder gets a refusal stating the holder count instead of a delete
        // question. The test ends without dismissing it.
        click(view(showing(act, PersonnelManagementAddNewPostFragment.class), R.id.deletePosition));
        waitFor("the refusal", () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(
                "\"工程师\"这个职位吗还有1个人在任职,不能删除,请给他们更换职位后再来删除\"工程师\"这个职位"));
    }
}
