/*
 * Exercises approval-type administration through the UI and checks each change against the
 * server's own records through call. manage logs in, starts ApprovalTypeManagementActivity with a
 * bare intent and waits for the type list's adapter. Later screens are fragments pushed on that
 * activity, found with showing or top. Setup outside the feature under test, such as creating a
 * type or detaching templates, goes straight to the server before the screen opens, so the first
 * load already reflects it. One test ends in the applicant's template chooser to show that moving
 * or switching off a template changes what users can pick.
 */
package com.garvevik.xiaoyingschedule.applytypemanager;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.ApplyBasicFragment;
import com.garvevik.xiaoyingschedule.applyandapproval.ApplyCreateGoOutFragment;
import com.garvevik.xiaoyingschedule.applyandapproval.ApplyNewApplySelectTemplateActivity;
import com.garvevik.xiaoyingschedule.applyandapproval.main.ApplyMainActivity;
import com.garvevik.xiaoyingschedule.customview.CustomNumberPickerView;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Approval types and templates administration (审批类型管理), on the records new applications are made from. */
public class ApprovalTypeTest extends ModuleTestBase {

    /**
     * Base of the approval-type endpoints; call appends the account token with ? or & as needed,
     * so URLs built on it carry only their own parameters.
     */
    static final String TYPES = "http://backend.example/api/ApprovalType/";

    /** The screen as the administrator console's 审批类型管理 tile starts it (no extras), once it lists the types. */
    static ApprovalTypeManagementActivity manage(String phone) throws Exception {
        loggedInAs(phone);
        NewMainActivity main = openMain();
        ApprovalTypeManagementActivity a = follow(new Intent(main, ApprovalTypeManagementActivity.class), ApprovalTypeManagementActivity.class);
        // Waiting on the adapter and not just the fragment keeps callers from reading a list that
        // has not loaded yet.
        waitFor("the types", () -> top(a, ApprovalTypeManagementFragment.class) != null && top(a, ApprovalTypeManagementFragment.class).adapter != null);
        return a;
    }

    static ApprovalTypeManagementFragment main(ApprovalTypeManagementActivity a) {
        return top(a, ApprovalTypeManagementFragment.class);
    }

    /** Taps the operations button of a type's row and returns the rename / delete popup. */
    static PopupWindow operations(ApprovalTypeManagementActivity a, String type) {
        // The icon area of the row, not the row itself, opens the operations popup; popup then
        // returns the latest popup window the application shadow recorded.
        click(row(main(a).typesList, type).findViewById(R.id.approval_type_management_fragment_type_item_icon_ll));
        return popup();
    }

    static ApprovalTypeManagementTemplatesWarehouseFragment warehouse(ApprovalTypeManagementActivity a) {
        click(main(a).templatesWarehouseLl);
        ApprovalTypeManagementTemplatesWarehouseFragment w = showing(a, ApprovalTypeManagementTemplatesWarehouseFragment.class);
        // The warehouse is pushed over the type list; a null adapter means its templates have not
        // arrived yet.
        waitFor("the templates", () -> w.adapter != null);
        return w;
    }

    /** The template as the server lists it for the administration (Id, Name, TypeId, Enable). */
    static JsonObject template(String id) throws Exception {
        // Reads the full template list as P2 and scans it by Id, so checks see the server's state
        // rather than the screen's; it throws if the id is absent.
        for (JsonElement e : call(P2, "GET", TYPES + "gettemplate").getAsJsonArray("Data")) {
            if (id.equals(e.getAsJsonObject().get("Id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no template " + id);
    }

    static String newType(String name) throws Exception {
        // Creates a type directly on the server and returns the new id from Data; the name is
        // URL-encoded as UTF-8 because the names are not ASCII.
        return call(P2, "POST", TYPES + "create?Name=" + URLEncoder.encode(name, "UTF-8")).get("Data").getAsString();
    }

    /** Choosing a template as the user does (申请 → +): each category of the template chooser with its template names. */
    static Map<String, List<String>> chooser() {
        // Takes the user's path: the 申请 tile, then apply_menu_rl, then the chooser activity that
        // click starts.
        ApplyMainActivity apply = follow(tapWorkApp(openMain(), "申请"), ApplyMainActivity.class);
        click(apply.findViewById(R.id.apply_menu_rl));
        ApplyNewApplySelectTemplateActivity a = follow(shadowOf(apply).getNextStartedActivity(), ApplyNewApplySelectTemplateActivity.class);
        RecyclerView groups = a.findViewById(R.id.apply_template_expandable_list_view);
        waitFor("the categories", () -> groups.getAdapter() != null && groups.getAdapter().getItemCount() > 0);
        Map<String, List<String>> out = new LinkedHashMap<>();
        for (int i = 0; i < groups.getAdapter().getItemCount(); i++) {
            // Each category is bound into a fresh view holder of view type 0, so every category is
            // read even if the RecyclerView never laid it out; each bound holder carries its own
            // grid of templates.
            RecyclerView.ViewHolder h = groups.getAdapter().createViewHolder(groups, 0);
            groups.getAdapter().bindViewHolder(h, i);
            String name = ((TextView) h.itemView.findViewById(R.id.apply_select_template_expandable_list_parent_name)).getText().toString();
            RecyclerView grid = h.itemView.findViewById(R.id.MyRecyclerView);
            List<String> cells = new ArrayList<>();
            for (int p = 0; p < grid.getAdapter().getItemCount(); p++) {
                RecyclerView.ViewHolder c = grid.getAdapter().createViewHolder(grid, 0);
                grid.getAdapter().bindViewHolder(c, p);
                // A cell's template name is read from the tag of apply_layout, not from any text.
                cells.add((String) c.itemView.findViewById(R.id.apply_layout).getTag());
            }
            // The category label carries a parenthesised suffix, and the key keeps only the part
            // before '('; a label 行政(n) becomes 行政. A label without '(' makes indexOf return -1,
            // and substring then throws.
            out.put(name.substring(0, name.indexOf('(')), cells);
        }
        return out;
    }

    /** The types are listed with 新建类型 usable; a type opens its templates with their status. */
    @Test
    public void listsTypesAndTheirTemplates() throws Exception {
        ApprovalTypeManagementActivity a = manage(P2);
        // schemes records, per request path, the scheme the app used; the function-list request
        // must have gone over https.
        assertEquals("https", server.schemes.get("/api/auth/myfunc"));
        ApprovalTypeManagementFragment f = main(a);
        assertEquals("审批类型管理", f.mTitleTxt.getText().toString());
        assertTrue(rowTexts(f.typesList).containsAll(Arrays.asList("考勤", "人事", "财务", "行政")));
        TextView create = f.getView().findViewById(R.id.bottom_bar_single_tab);
        assertEquals("新建类型", create.getText().toString());
        // With the module's functions the button has this opaque colour; without them it is the
        // grey 0xFFCCCCCC checked in the next test.
        assertEquals(0xFFFEA000, create.getCurrentTextColor());

        tapRow(f.typesList, "考勤");
        ApprovalTypeManagementTypeFragment type = showing(a, ApprovalTypeManagementTypeFragment.class);
        assertEquals("考勤", type.mTitleTxt.getText().toString());
        // Template rows on the type page read name then status first.
        assertEquals(Arrays.asList("请假", "已启用"), texts(row(type.templatesLv, "请假")).subList(0, 2));
        assertTrue(rowTexts(type.templatesLv).containsAll(Arrays.asList("加班", "出差", "补卡")));
    }

    /** A user without the module's functions: everything is grey and does nothing; the server refuses too. */
    @Test
    public void withoutPermissionNothingIsChanged() throws Exception {
        ApprovalTypeManagementActivity a = manage(P1);
        ApprovalTypeManagementFragment f = main(a);
        TextView create = f.getView().findViewById(R.id.bottom_bar_single_tab);
        assertEquals(0xFFCCCCCC, create.getCurrentTextColor());
        // This click must open nothing; that is checked below, together with the rename attempt.
        click(create);
        PopupWindow ops = operations(a, "行政");
        assertEquals(0xFFCCCCCC, ((TextView) ops.getContentView().findViewById(R.id.text_document_transport_left)).getCurrentTextColor());
        // 重命名 on the popup closes it but opens neither the create nor the rename dialog.
        click(ops.getContentView().findViewById(R.id.document_transport_left_layout));
        assertFalse(ops.isShowing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ApprovalTypeManagementFragmentCreateNewTypeDialog
                || ShadowDialog.getLatestDialog() instanceof ApprovalTypeManagementFragmentRenameTypeDialog);

        ApprovalTypeManagementTemplatesWarehouseFragment w = warehouse(a);
        tapRow(w.templatesList, "请假");
        // Tapping a template leaves the warehouse on top, so no template editor was pushed.
        assertEquals(w, top(a, android.support.v4.app.Fragment.class));
        // The server refuses as well: it still answers HTTP 200, which call asserts, but the
        // envelope's Code is 600100.
        assertEquals(600100, call(P1, "POST", TYPES + "create?Name=x").get("Code").getAsInt());
    }

    /** 新建类型 refuses an empty name and the server an existing one; a new name creates the type, listed last. */
    @Test
    public void createsType() throws Exception {
        ApprovalTypeManagementActivity a = manage(P2);
        click(main(a).getView().findViewById(R.id.bottom_bar_single_tab));
        Dialog d = dialog();
        assertTrue(d instanceof ApprovalTypeManagementFragmentCreateNewTypeDialog);
        assertTrue(texts(d.getWindow().getDecorView()).containsAll(Arrays.asList("新建类型", "[请输入类型名称]", "取消", "确定")));
        EditText name = d.findViewById(R.id.dialog_create_or_rename_input_name);
        // A name of spaces only is refused as empty, locally, before any request.
        name.setText("  ");
        click(d.findViewById(R.id.dialog_create_or_rename_confirm));
        assertEquals("名称不能为空", lastToast());
        name.setText("考勤");
        click(d.findViewById(R.id.dialog_create_or_rename_confirm));
        // The duplicate is refused by the server, hence the wait for the toast; the dialog stays
        // open so the name can be corrected.
        waitFor("the server's refusal", () -> "该类型已存在".equals(lastToast()));
        assertTrue(d.isShowing());

        name.setText("印章");
        click(d.findViewById(R.id.dialog_create_or_rename_confirm));
        waitFor("the dialog closed", () -> !d.isShowing());
        List<String> rows = rowTexts(main(a).typesList);
        // A newly created type is appended at the end of the list.
        assertEquals("印章", rows.get(rows.size() - 1));
        // Confirms on the server by searching the raw reply text for the name field.
        assertTrue(call(P2, "GET", TYPES + "gettype").toString().contains("\"Name\":\"印章\""));
    }

    /** 重命名 shows the name; an unchanged name is refused, a new one renames the type. */
    @Test
    public void renamesType() throws Exception {
        // The type is created on the server before the screen opens, so the first listing includes
        // it.
        String id = newType("临时");
        ApprovalTypeManagementActivity a = manage(P2);
        PopupWindow ops = operations(a, "临时");
        assertTrue(texts(ops.getContentView()).containsAll(Arrays.asList("重命名", "删除", "取消")));
        click(ops.getContentView().findViewById(R.id.document_transport_left_layout));
        Dialog d = dialog();
        assertTrue(d instanceof ApprovalTypeManagementFragmentRenameTypeDialog);
        EditText name = d.findViewById(R.id.dialog_create_or_rename_input_name);
        // The rename dialog opens with the current name; confirming it unchanged is refused with
        // 名称未修改.
        assertEquals("临时", name.getText().toString());
        click(d.findViewById(R.id.dialog_create_or_rename_confirm));
        assertEquals("名称未修改", lastToast());

        name.setText("外勤");
        click(d.findViewById(R.id.dialog_create_or_rename_confirm));
        waitFor("the dialog closed", () -> !d.isShowing());
        assertTrue(rowTexts(main(a).typesList).contains("外勤"));
        assertFalse(rowTexts(main(a).typesList).contains("临时"));
        // The server keeps the id and changes only the name; matching this exact JSON text also
        // relies on Id being written just before Name.
        assertTrue(call(P2, "GET", TYPES + "gettype").toString().contains("{\"Id\":\"" + id + "\",\"Name\":\"外勤\""));
    }

    /** A type with templates cannot be deleted; an empty one is, after 确定. */
    @Test
    public void deletesOnlyEmptyType() throws Exception {
        String id = newType("待删");
        ApprovalTypeManagementActivity a = manage(P2);
        // 考勤 still has templates, so 删除 only toasts and opens no confirmation dialog.
        click(operations(a, "考勤").getContentView().findViewById(R.id.document_transport_right_layout));
        assertEquals("该类型下还有模板，无法删除", lastToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ApprovalTypeManagementFragmentDeleteTypeDialog);

        click(operations(a, "待删").getContentView().findViewById(R.id.document_transport_right_layout));
        Dialog d = dialog();
        assertTrue(d instanceof ApprovalTypeManagementFragmentDeleteTypeDialog);
        assertTrue(texts(d.getWindow().getDecorView()).contains("确定删除该审批类型吗？"));
        click(d.findViewById(R.id.dialog_custom_confirm));
        waitFor("the dialog closed", () -> !d.isShowing());
        assertFalse(rowTexts(main(a).typesList).contains("待删"));
        // The new type's id no longer appears anywhere in the server's type list.
        assertFalse(call(P2, "GET", TYPES + "gettype").toString().contains(id));
    }

    /** 添加模板 offers the templates of no type; none ticked is refused; the ticked ones join the type, enabled. */
    @Test
    public void addsTemplatesToType() throws Exception {
        // Detaching tp-ll and tp-wp on the server first leaves them without a type, which puts
        // them among the templates offered for adding.
        call(P2, "POST", "http://api.sample-office.example/api/ApprovalType/deletetemplate?id=tp-ll");
        call(P2, "POST", "http://api.sample-office.example/api/ApprovalType/deletetemplate?id=tp-wp");
        ApprovalTypeManagementActivity a = manage(P2);
        tapRow(main(a).typesList, "人事");
        ApprovalTypeManagementTypeFragment type = showing(a, ApprovalTypeManagementTypeFragment.class);
        click(type.getView().findViewById(R.id.bottom_bar_single_tab));
        ApprovalTypeManagementTypeAddTemplateFragment add = showing(a, ApprovalTypeManagementTypeAddTemplateFragment.class);
        ListView list = add.getView().findViewById(R.id.approval_type_management_type_add_template_fragment_templates_lv);
        waitFor("the templates", () -> list.getAdapter() != null);
        assertEquals("https", server.schemes.get("/api/approvaltype/gettemplate"));
        assertEquals("选择模板", add.mTitleTxt.getText().toString());
        assertFalse(rowTexts(list).contains("补卡"));
        int tick = R.id.approval_type_management_type_add_template_fragment_template_select_iv;
        assertEquals(View.VISIBLE, row(list, "领料").findViewById(tick).getVisibility());
        assertEquals(View.GONE, row(list, "员工转正").findViewById(tick).getVisibility());
        // With nothing ticked, the menu button refuses with a toast and the page stays.
        click(add.mMenuRl);
        assertEquals("请至少选择一个模板", lastToast());

        tapRow(list, "领料");
        tapRow(list, "物品领用");
        click(add.mMenuRl);
        // Saving pops back to the type page, whose list then holds its earlier templates plus the
        // two added ones.
        waitFor("back on the type", () -> type.isVisible());
        assertTrue(rowTexts(type.templatesLv).containsAll(Arrays.asList("员工离职", "员工转正", "人员需求")));
        // shownRow reads the laid-out children after idling, so it sees the refreshed row as shown
        // rather than a fresh adapter build.
        assertEquals(Arrays.asList("领料", "已启用"), shownRow(type.templatesLv, "领料").subList(0, 2));
        assertEquals(Arrays.asList("物品领用", "已启用"), shownRow(type.templatesLv, "物品领用").subList(0, 2));
        // On the server tp-wp now carries TypeId at2, which is 人事's id since that is the type it
        // was added to, and it is enabled.
        assertEquals("at2", template("tp-wp").get("TypeId").getAsString());
        assertTrue(template("tp-wp").get("Enable").getAsBoolean());
    }

    /** A template's swipe menu 删除, after 确定, takes it out of the type (and disables it). */
    @Test
    public void removesTemplateFromType() throws Exception {
        ApprovalTypeManagementActivity a = manage(P2);
        tapRow(main(a).typesList, "财务");
        ApprovalTypeManagementTypeFragment type = showing(a, ApprovalTypeManagementTypeFragment.class);
        // The swipe menu's 删除 view is found by its text inside the adapter-built row and clicked
        // directly, without a swipe gesture.
        click(withText(row(type.templatesLv, "付款"), "删除"));
        Dialog d = dialog();
        assertTrue(d instanceof ApprovalTypeManagementTypeFragmentDeleteDialog);
        assertTrue(texts(d.getWindow().getDecorView()).contains("确定删除该模板吗？"));
        click(d.findViewById(R.id.dialog_custom_confirm));
        waitFor("the dialog closed", () -> !d.isShowing());
        assertFalse(rowTexts(type.templatesLv).contains("付款"));
        // Only the chosen template leaves; its neighbour 报销 stays.
        assertTrue(rowTexts(type.templatesLv).contains("报销"));
        // Removal detaches the template on the server: TypeId becomes an empty string and Enable
        // false.
        assertEquals("", template("tp-fk").get("TypeId").getAsString());
        assertFalse(template("tp-fk").get("Enable").getAsBoolean());
    }

    /** The warehouse lists every template with type and status; 合同 moves to 行政 and 出差 is switched off,
     *  and a new application's template chooser follows. */
    @Test
    public void warehouseMovesAndSwitchesOffTemplates() throws Exception {
        ApprovalTypeManagementActivity a = manage(P2);
        ApprovalTypeManagementTemplatesWarehouseFragment w = warehouse(a);
        assertEquals("https", server.schemes.get("/api/approvaltype/gettemplate"));
        assertEquals("模板库", w.mTitleTxt.getText().toString());
        assertFalse(rowTexts(w.templatesList).contains("补卡"));
        // Warehouse rows read name, type and status; 补卡 is not listed at all.
        assertEquals(Arrays.asList("合同", "财务", "已启用"), texts(row(w.templatesList, "合同")));
        assertEquals(Arrays.asList("用章", "行政", "未启用"), texts(row(w.templatesList, "用章")));

        tapRow(w.templatesList, "合同");
        ApprovalTypeManagementTemplatesWarehouseTemplateFragment t = showing(a, ApprovalTypeManagementTemplatesWarehouseTemplateFragment.class);
        assertEquals("编辑模板：合同", t.mTitleTxt.getText().toString());
        assertEquals("已启用", t.statusTv.getText().toString());
        assertEquals("财务", t.typeNameTv.getText().toString());
        // The type row opens a popup whose number-picker wheel lists the type names.
        click(t.typeLl);
        PopupWindow picker = popup();
        CustomNumberPickerView wheel = picker.getContentView().findViewById(R.id.leave_type_number_picker);
        List<String> names = Arrays.asList(wheel.getDisplayedValues());
        assertTrue(names.containsAll(Arrays.asList("考勤", "人事", "财务", "行政")));
        // The wheel is set by index into its displayed values, so the index of 行政 is looked up
        // rather than assumed.
        wheel.setValue(names.indexOf("行政"));
        // The left button of the two-tab bar confirms the pick, which only updates the editor;
        // nothing is saved until mMenuRl.
        click(picker.getContentView().findViewById(R.id.bottom_bar_two_tabs_the_left));
        assertEquals("行政", t.typeNameTv.getText().toString());
        click(t.mMenuRl);
        waitFor("back in the warehouse", () -> w.isVisible());
        // After saving, the warehouse row shows 合同 under 行政 and still enabled.
        assertEquals(Arrays.asList("合同", "行政", "已启用"), shownRow(w.templatesList, "合同"));

        tapRow(w.templatesList, "出差");
        ApprovalTypeManagementTemplatesWarehouseTemplateFragment trip = showing(a, ApprovalTypeManagementTemplatesWarehouseTemplateFragment.class);
        // Tapping the status icon flips 已启用 to 未启用 in the editor before saving.
        click(trip.statusIv);
        assertEquals("未启用", trip.statusTv.getText().toString());
        click(trip.mMenuRl);
        waitFor("back in the warehouse", () -> w.isVisible());
        assertEquals(Arrays.asList("出差", "考勤", "未启用"), shownRow(w.templatesList, "出差"));

        // The chooser reads the saved changes: 合同 now sits under 行政 and not 财务, and the
        // switched-off 出差 is gone from 考勤; the map's text is the failure message.
        Map<String, List<String>> chooser = chooser();
        assertTrue(chooser.toString(), chooser.get("行政").contains("合同"));
        assertFalse(chooser.get("财务").contains("合同"));
        assertFalse(chooser.toString(), chooser.get("考勤").contains("出差"));
    }

    /** A template of no type must be given one before saving; 表单预览 opens its form without the approvers. */
    @Test
    public void previewsFormAndAsksForType() throws Exception {
        // Detaching tp-wc first leaves it without a type, so its warehouse row shows only name and
        // status.
        call(P2, "POST", "http://api.sample-office.example/api/ApprovalType/deletetemplate?id=tp-wc");
        ApprovalTypeManagementActivity a = manage(P2);
        ApprovalTypeManagementTemplatesWarehouseFragment w = warehouse(a);
        assertEquals(Arrays.asList("外出", "未启用"), texts(row(w.templatesList, "外出")));
        tapRow(w.templatesList, "外出");
        ApprovalTypeManagementTemplatesWarehouseTemplateFragment t = showing(a, ApprovalTypeManagementTemplatesWarehouseTemplateFragment.class);
        // Saving a template without a type is refused with a toast and the editor stays.
        click(t.mMenuRl);
        assertEquals("请选择模板所属类型", lastToast());

        // 表单预览 pushes the template's application form; for 外出 it is the go-out form, with the
        // approver chooser hidden.
        click(t.detailsLl);
        ApplyBasicFragment form = showing(a, ApplyBasicFragment.class);
        assertTrue(form instanceof ApplyCreateGoOutFragment);
        assertEquals("外出", form.mTitleTxt.getText().toString());
        assertEquals(View.GONE, form.getView().findViewById(R.id.apply_custom_choose_person).getVisibility());
    }
}
