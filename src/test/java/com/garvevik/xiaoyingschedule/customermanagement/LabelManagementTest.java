/*
 * Drives the label-group editor end to end as the company's admin: from the customer home through
 * the create form into the label chooser, then into the management list, where one group is added,
 * one edited and one deleted. Each editor screen is reached with next, and its finished state is
 * handed back with returnResult, which is what makes the management list load the groups again.
 * items builds the adapter's rows anew on every call, so each waitFor poll sees the latest data.
 * The last check reads the stub server's stored tags directly instead of the screen.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.widget.EditText;
import android.widget.ListView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.CustomerRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The company's admin adds, edits and deletes label groups from the label chooser. */
public class LabelManagementTest extends CustomerTestBase {

    @Test
    public void addEditAndDeleteLabelGroups() throws Exception {
        CustomerManagementActivity home = openCustomers("13800000002");
        // the admin of the company, as the app keeps it once the company was created on this phone
        SharedPreferencesUtil.writeString("person_profiled", "p2");
        SharedPreferencesUtil.writeString(home.getString(R.string.adminProfileId), "p2");
        click(home.mMenuRl);
        CreateCustomerActivity create = next(home, CreateCustomerActivity.class);
        click(create.findViewById(R.id.new_customer_label_ll));
        CustomerLabelActivity labels = next(create, CustomerLabelActivity.class);
        assertTrue(screen(labels).contains("标签管理"));
        // The groups arrive asynchronously, so the list is polled until a known group appears
        // instead of being read once.
        waitFor("the label groups", () -> items(labels.findViewById(R.id.customer_label_list_view)).contains("客户来源"));
        click(labels.mMenuRl);
        LabelManagementActivity manage = next(labels, LabelManagementActivity.class);
        ListView groups = manage.findViewById(R.id.group_label_list);
        // items flattens each row's texts in order, so every group contributes its name followed
        // by its option count: two groups of two options each give four entries.
        assertEquals(Arrays.asList("客户级别", "2", "客户来源", "2"), items(groups));

        // 添加: a name and at least one option
        click(manage.mMenuRl);
        EditLabelActivity add = next(manage, EditLabelActivity.class);
        click(add.mMenuRl);
        // Saving validates the name before the options, so one tap of the menu shows one toast and
        // leaves the editor open.
        assertEquals("标签名字不能为空", lastToast());
        ((EditText) add.findViewById(R.id.label_name_et)).setText("客户行业");
        click(add.mMenuRl);
        assertEquals("至少要有一个选项", lastToast());
        // Each tap adds one empty option row; options lays the screen out first, so both rows
        // exist as views before they are read.
        click(add.findViewById(R.id.add_option_layout));
        click(add.findViewById(R.id.add_option_layout));
        List<EditText> options = options(add);
        options.get(0).setText("零售");
        options.get(1).setText("制造业");
        click(add.mMenuRl);
        waitFor("added", add::isFinishing);
        // returnResult asserts that the editor is finishing and delivers its result to the
        // management screen, which triggers the reload awaited next.
        returnResult(manage, add);
        waitFor("the new group", () -> items(groups).contains("客户行业"));
        assertEquals(Arrays.asList("客户级别", "2", "客户来源", "2", "客户行业", "2"), items(groups));

        // 编辑: rename an option and drop the other
        tapRow(groups, "客户来源");
        EditLabelActivity edit = next(manage, EditLabelActivity.class);
        List<EditText> sources = options(edit);
        assertEquals("展会", sources.get(0).getText().toString());
        sources.get(0).setText("展会邀约");
        // The delete icon is looked up within the second option's own row, so only that option
        // goes and the group's count drops from 2 to 1.
        click(((android.view.ViewGroup) sources.get(1).getParent()).findViewById(R.id.delete_iv));
        click(edit.mMenuRl);
        waitFor("edited", edit::isFinishing);
        returnResult(manage, edit);
        // Equality instead of contains also checks the order of the groups and each option count
        // after the edit.
        waitFor("the edited group", () -> items(groups).equals(Arrays.asList("客户级别", "2", "客户来源", "1", "客户行业", "2")));

        // 删除标签
        tapRow(groups, "客户行业");
        EditLabelActivity delete = next(manage, EditLabelActivity.class);
        click(delete.findViewById(R.id.delete_label));
        waitFor("deleted", delete::isFinishing);
        returnResult(manage, delete);
        waitFor("the group gone", () -> !items(groups).contains("客户行业"));

        // back in the chooser, the groups are loaded again
        manage.onBackPressedSupport();
        returnResult(labels, manage);
        // The chooser reloads only after the management screen's result reaches it; the renamed
        // option showing proves that.
        waitFor("the chooser reloaded", () -> items(labels.findViewById(R.id.customer_label_list_view)).contains("展会邀约"));
        // The second stored group of company c1 is the source group, so the rename and the dropped
        // option are checked on the server's data as well.
        CustomerRoutes.Tag source = CustomerRoutes.data(server.store).tagsOf("c1").get(1);
        assertEquals(1, source.CustomerChildTag.size());
        assertEquals("展会邀约", source.CustomerChildTag.get(0).ChildTagName);
    }

    /** The option fields of the label editor, top first, as laid out. */
    private static List<EditText> options(EditLabelActivity a) {
        // Measuring and laying out the whole window is what makes the RecyclerView create its
        // child rows; without it the loop below can find no children.
        screen(a);
        android.support.v7.widget.RecyclerView list = a.findViewById(R.id.label_option_list_view);
        List<EditText> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i).findViewById(R.id.label_option_et));
        }
        return out;
    }
}
