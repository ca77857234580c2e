/*
 * Drives the new-application flow of the 申请 screen end to end under Robolectric, against a stub
 * server whose stored applications sit in ApprovalRoutes.shared.applies. openTemplates logs in as
 * P1, opens 申请 → 新建 and checks which templates the chooser lists; openForm taps one and returns
 * its form once the approver row shows 李四. Each test then fills fields through the small helpers,
 * checks each refusal with submitFails, and ends with submit, which returns the application the
 * server stored. openTemplates must run first in every test, because it logs in and records the 申请
 * screen in applyScreen, which generalForm later reads.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.customview.CustomNumberPickerView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.main.ApplyMainActivity;
import com.garvevik.xiaoyingschedule.choosepersons.ChooseColleaguesActivity;
import com.garvevik.xiaoyingschedule.main.bean.GroupChatDetailBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ApprovalRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choose a template, the common part of every form and its submit, one test per form. */
public class ApplyFormTest extends ApplyTestBase {

    /** The 申请 screen the last {@link #openTemplates} started from. */
    static ApplyMainActivity applyScreen;

    /** 申请 → 新建 opens the template chooser (enabled templates only, by category); returns it. */
    static ApplyNewApplySelectTemplateActivity openTemplates() throws Exception {
        // Logging in comes first, so the main screen opened next and every request the forms send
        // belong to P1 (张三).
        loggedInAs(P1);
        // Kept in the static field so generalForm can hand the detail's result back to this same
        // list screen and see its new row.
        applyScreen = follow(tapWorkApp(openMain(), "申请"), ApplyMainActivity.class);
        click(applyScreen.findViewById(R.id.apply_menu_rl));
        // The chooser is reached only through the intent the 申请 screen started; follow turns that
        // intent into a running activity.
        ApplyNewApplySelectTemplateActivity a = follow(shadowOf(applyScreen).getNextStartedActivity(), ApplyNewApplySelectTemplateActivity.class);
        RecyclerView groups = a.findViewById(R.id.apply_template_expandable_list_view);
        // The groups arrive from the server after the screen opens, so the test waits until all
        // four category headers show, each with its count, before reading any cells.
        waitFor("templates", () -> recyclerTexts(groups).containsAll(Arrays.asList("考勤(5)", "人事(3)", "财务(5)", "行政(3)")));
        List<String> names = new ArrayList<>();
        // Each cell carries its template name as its tag, which is the only way these helpers tell
        // cells apart.
        for (View cell : templates(a)) {
            names.add((String) cell.getTag());
        }
        assertTrue(names.toString(), names.containsAll(Arrays.asList("请假", "员工转正", "合同", "物品领用", "领料")));
        // The chooser must leave out 用章, although it is a known template name.
        assertFalse(names.contains("用章"));
        return a;
    }

    /** The template cells of the chooser's grids, each tagged with its template name. */
    static List<View> templates(ApplyNewApplySelectTemplateActivity a) {
        // Holders are created and bound straight from the adapters, not taken from laid-out
        // children, so every cell is found even when the list would not lay it out on screen. Each
        // call builds fresh views, so a click on one reaches the app only through the listeners
        // the binding sets.
        List<View> cells = new ArrayList<>();
        RecyclerView groups = a.findViewById(R.id.apply_template_expandable_list_view);
        RecyclerView.Adapter outer = groups.getAdapter();
        for (int i = 0; i < outer.getItemCount(); i++) {
            // The outer item's own view type is passed so a header or group row is built with the
            // layout meant for that position.
            RecyclerView.ViewHolder h = outer.createViewHolder(groups, outer.getItemViewType(i));
            outer.bindViewHolder(h, i);
            RecyclerView grid = h.itemView.findViewById(R.id.MyRecyclerView);
            for (int p = 0; p < grid.getAdapter().getItemCount(); p++) {
                // Every inner grid cell is built as view type 0; the lookup of apply_layout on the
                // next lines needs that layout.
                RecyclerView.ViewHolder c = grid.getAdapter().createViewHolder(grid, 0);
                grid.getAdapter().bindViewHolder(c, p);
                cells.add(c.itemView.findViewById(R.id.apply_layout));
            }
        }
        return cells;
    }

    /** Taps a template in the chooser's grid. */
    static void tapTemplate(ApplyNewApplySelectTemplateActivity a, String name) {
        // Cells are rebuilt on every call; the first one whose tag equals the name is clicked and
        // the search stops there.
        for (View cell : templates(a)) {
            if (name.equals(cell.getTag())) {
                click(cell);
                return;
            }
        }
        // An unknown name fails the test at once, so a typo does not pass silently as a tap that
        // opened nothing.
        throw new AssertionError("no template " + name);
    }

    /** Taps a template and returns the form it opens, once the approver is known. */
    static ApplyBasicFragment openForm(ApplyNewApplySelectTemplateActivity a, String name) {
        tapTemplate(a, name);
        // top can be null when the tap opened no form, as templateWithoutForm expects; here a form
        // is required.
        ApplyBasicFragment form = top(a, ApplyBasicFragment.class);
        // The approver is fetched after the form opens; until 李四 shows, a submit could go out with
        // no approver, so every form test waits here first.
        waitFor("the approver", () -> rowTexts(form.getView().findViewById(R.id.lv_approver)).contains("李四"));
        return form;
    }

    /** Submits the form and waits for the detail of the new application; returns the stored application. */
    static ApprovalRoutes.Apply submit(android.support.v4.app.FragmentActivity a, ApplyBasicFragment form) {
        // The count before submitting marks where the new application will land: if two were
        // stored before, the new one is read at index 2.
        int before = ApprovalRoutes.shared.applies.size();
        click(form.getView().findViewById(R.id.bottom_bar_single_tab));
        // The detail of the new application, showing the applicant 张三, is the sign that the server
        // accepted it.
        shows(a, ApplyDetailsFragment.class, "张三");
        // RESULT_OK is what the 申请 list needs to reload; generalForm forwards this very code to
        // it.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return ApprovalRoutes.shared.applies.get(before);
    }

    /** 通用 with the common part: the form shows my department and its leader as approver; title and content are required;
     *  two pictures picked at once are uploaded (in NATIVE graphics; their cells show no 上传失败) and sent with it, as is a
     *  recording; after submitting, the new application's detail opens showing the pictures and the list it came from shows it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void generalForm() throws Exception {
        ApplyNewApplySelectTemplateActivity a = openTemplates();
        ApplyBasicFragment form = openForm(a, "通用");
        View v = form.getView();
        assertTrue(texts(v).containsAll(Arrays.asList("研发部", "提交至：研发部", "李四")));
        // The stub server records the scheme used per path, so this proves the job lookup went
        // over https.
        assertEquals("https", server.schemes.get("/api/employee/myjobs"));
        click(v.findViewById(R.id.bottom_bar_single_tab));
        // With nothing typed, the title is the first field checked, so its toast is the one shown.
        assertEquals("标题不能为空", lastToast());
        type(v, R.id.apply_title_content, "团建活动");
        type(v, R.id.apply_content_detail, "周五下午部门团建");
        click(v.findViewById(R.id.ll_copy_to));
        // Only the chooser's start is checked; its answer is then built by hand and delivered on
        // the next lines.
        assertEquals(ChooseColleaguesActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        ArrayList<GroupChatDetailBean.GroupChatDetail.MemberListBean> copy = new ArrayList<>();
        copy.add(new GroupChatDetailBean.GroupChatDetail.MemberListBean("p3", "王五", ""));
        // Request code 45 and the callBackMembers extra are what the form reads back; one member,
        // 王五 (p3), becomes the sole copy-to entry.
        form.onActivityResult(45, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("callBackMembers", copy));
        assertTrue(texts(v).containsAll(Arrays.asList("抄送(1)", "王五")));
        // Storage and microphone permissions are granted before the press, so the recorder starts
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        TextView talk = v.findViewById(R.id.tv_voice_button);
        long down = SystemClock.uptimeMillis();
        // Down and up share the same downTime, making them one gesture; the real sleep keeps the
        // press held for over a second between them.
        talk.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(1100);
        talk.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        // The recording is added to applyVoices after the release is handled, so the test polls
        // rather than checking at once.
        waitFor("the recording", () -> form.applyVoices.size() == 1);
        click(v.findViewById(R.id.ib_apply_upload));
        click(dialog().findViewById(R.id.popup_window_album_tv));
        // The album intent is kept, because receiveResult needs the exact intent that was started
        // for a result in order to route the answer back.
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        // Both pictures go into one ClipData, as a multi-select picker returns them: the first
        // item creates it with the JPEG type, the second is appended.
        ClipData picked = null;
        for (String name : new String[]{"场地.jpg", "菜单.jpg"}) {
            File picture = new File(Environment.getExternalStorageDirectory(), name);
            // Real picture bytes are written to external storage so the file Uri handed back
            // points at a file the form can read and upload.
            Files.write(picture.toPath(), photo());
            ClipData.Item item = new ClipData.Item(Uri.fromFile(picture));
            if (picked == null) {
                picked = new ClipData("图片", new String[]{"image/jpeg"}, item);
            } else {
                picked.addItem(item);
            }
        }
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, result);
        // Uploads run only when asked; the wait below then needs every picture and the recording
        // to hold a server id, which is set only after its upload succeeds.
        runUploads();
        waitFor("the pictures uploaded", () -> form.applyImages.size() == 2 && form.applyImages.get(0).getId() != null
                && form.applyImages.get(1).getId() != null && form.applyVoices.get(0).getId() != null);
        // A failed upload leaves 上传失败 on its cell, so none may appear before submitting.
        assertFalse(itemTexts(v.findViewById(R.id.gv_image_upload)).contains("上传失败"));
        ApprovalRoutes.Apply filed = submit(a, form);
        assertEquals("https", server.schemes.get("/api/v2/apply/createapply"));
        assertEquals("{\"General\":{\"Title\":\"团建活动\",\"Content\":\"周五下午部门团建\"}}", filed.contentText());
        // Photo ids are sent comma-joined in the order the pictures were picked, e.g. ids 7 and 8
        // give "7,8".
        assertEquals(form.applyImages.get(0).getId() + "," + form.applyImages.get(1).getId(), filed.photoIds);
        assertEquals(form.applyVoices.get(0).getId(), filed.voiceIds);
        ApplyDetailsFragment detail = top(a, ApplyDetailsFragment.class);
        showsPictures(detail.getView().findViewById(R.id.image_grid_view), 2, R.id.item_apply_details_image);
        assertTrue(texts(detail.getView()).containsAll(Arrays.asList("团建活动", "周五下午部门团建", "李四-总经理", "审批中")));
        // The first flow of the first item goes to p2, the department leader 李四 shown on the form.
        assertEquals("p2", filed.items.get(0).flows.get(0).approver);
        assertEquals(Arrays.asList("p3"), filed.copyTo);
        assertTrue(itemTexts(detail.getView().findViewById(R.id.custom_apply_details_normal_grid)).contains("王五"));
        // The detail's result code is delivered by hand to the 申请 screen with request code 156,
        // which makes it reload its first list.
        applyScreen.onActivityResult(156, shadowOf(a).getResultCode(), null);
        waitFor("the new row", () -> recyclerTexts(list(applyScreen, 0)).contains("审批事项：团建活动"));
    }

    /**
     * A finger that moves a little on 按住 说话 while recording keeps the recording, which is then uploaded; a long
     * press on it offers to delete it, and deleting takes it off the form.
     */
    @Test
    public void recordingWithSlightMove() throws Exception {
        ApplyBasicFragment form = openForm(openTemplates(), "通用");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        TextView talk = form.getView().findViewById(R.id.tv_voice_button);
        long down = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The finger moves by 2 and 4 pixels while held; the recording must survive this small
        // move and still be kept on release.
        talk.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 12, 14, 0));
        Thread.sleep(1100);
        talk.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 12, 14, 0));
        waitFor("the recording", () -> form.applyVoices.size() == 1);
        runUploads();
        waitFor("the recording uploaded", () -> form.applyVoices.get(0).getId() != null);
        // The upload of the recording must have gone over https.
        assertEquals("https", server.schemes.get("/api/file/fileupload"));
        ListView voices = form.getView().findViewById(R.id.lv_voice);
        // The long-click listener is called directly with the laid-out first row, which opens the
        // delete popup.
        voices.getOnItemLongClickListener().onItemLongClick(voices, line(form.getView(), R.id.lv_voice, 0), 0, 0);
        // The delete choice lives in the latest popup window, not in a dialog.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.delete_layout));
        assertTrue(form.applyVoices.isEmpty());
    }

    /** A template with no form (领料) is listed but opens nothing. */
    @Test
    public void templateWithoutForm() throws Exception {
        ApplyNewApplySelectTemplateActivity a = openTemplates();
        tapTemplate(a, "领料");
        // A null form shows the tap opened nothing; the chooser fragment must still be on top and
        // visible.
        assertNull(top(a, ApplyBasicFragment.class));
        assertTrue(top(a, ApplyNewApplySelectTemplateFragment.class).isVisible());
    }

    // ---- helpers for the form fields ---------------------------------------------------------------------------------

    /** Opens the date picker behind the row and confirms the date it offers (now). */
    static void pickDate(View form, int row) {
        click(form.findViewById(row));
        // Confirming without turning the wheels takes the date the picker offers, so start and end
        // can fall on the same day.
        tapText(dialog(), "确定");
    }

    /** Picks the wheel value in the bottom picker the form just opened and confirms it. */
    static void pickWheel(int value) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        CustomNumberPickerView wheel = popup.getContentView().findViewById(R.id.leave_type_number_picker);
        // The value is set on the wheel directly and the left button confirms it; e.g. in
        // leaveForm value 2 shows 病假, which is stored as Type "3".
        wheel.setValue(value);
        click(popup.getContentView().findViewById(R.id.bottom_bar_two_tabs_the_left));
    }

    /** The i-th row of a line-item list, after the list has laid out its rows. */
    static View line(View form, int list, int i) {
        ListView lv = form.findViewById(list);
        // Rows of a ListView exist only after layout, so the helper waits until row i is present
        // before returning it.
        waitFor("line " + i, () -> lv.getChildCount() > i);
        return lv.getChildAt(i);
    }

    static void tapGrid(View form, int grid, int position) {
        GridView g = form.findViewById(grid);
        // The click passes no view, only the position, and idle lets the grid's handlers finish
        // before the test looks at the form.
        g.performItemClick(null, position, position);
        idle();
    }

    static void submitFails(ApplyBasicFragment form, String toast) {
        // The form stays open on a refused submit, so the same form can be fixed and submitted
        // again.
        click(form.getView().findViewById(R.id.bottom_bar_single_tab));
        assertEquals(toast, lastToast());
    }

    // ---- one test per form --------------------------------------------------------------------------------------------

    /** 请假: type from the wheel, start/end, days within the span (more days than the span is refused). */
    @Test
    public void leaveForm() throws Exception {
        ApplyNewApplySelectTemplateActivity a = openTemplates();
        ApplyBasicFragment form = openForm(a, "请假");
        View v = form.getView();
        // Before anything is filled, the leave type is the first check.
        submitFails(form, "请选择请假类型");
        click(v.findViewById(R.id.leave_type_layout));
        pickWheel(2);
        assertEquals("病假", ((TextView) v.findViewById(R.id.leave_type_text)).getText().toString());
        // Only the end is picked; the start keeps whatever the form set, so the span is short
        // enough that 3 days exceeds it.
        pickDate(v, R.id.end_date_layout);
        type(v, R.id.ed_time_of_leave, "3");
        // Three days over that short span are refused with this toast; one day then passes.
        submitFails(form, "请假天数输入有误");
        type(v, R.id.ed_time_of_leave, "1");
        type(v, R.id.ed_leave_reason, "看病");
        ApprovalRoutes.Apply filed = submit(a, form);
        // The typed "1" is stored as "1.0", and the detail shows it as "1.0天", so the days go
        // through a number on the way.
        assertTrue(filed.contentText(), filed.contentText().matches("\\{\"Leave\":\\{\"Type\":\"3\",\"Start\":\".+\",\"End\":\".+\",\"Days\":\"1.0\",\"Reason\":\"看病\"}}"));
        shows(a, ApplyDetailsFragment.class, "病假");
        assertTrue(texts(top(a, ApplyDetailsFragment.class).getView()).containsAll(Arrays.asList("1.0天", "看病")));
    }

    /** 外出: the days must be a number (a lone "." is refused), the place is required. */
    @Test
    public void goOutForm() throws Exception {
        ApplyNewApplySelectTemplateActivity a = openTemplates();
        ApplyBasicFragment form = openForm(a, "外出");
        View v = form.getView();
        pickDate(v, R.id.end_date_layout);
        type(v, R.id.ed_time_of_leave, ".");
        ((TextView) v.findViewById(R.id.ed_time_of_leave)).getEditableText().delete(0, 1);
        assertEquals(".", ((TextView) v.findViewById(R.id.ed_time_of_leave)).getText().toString());
        submitFails(form, "外出天数格式不正确");
        type(v, R.id.ed_time_of_leave, "0.5");
        // Once the days parse, the place is the next required field.
        submitFails(form, "请输入外出地点");
        type(v, R.id.ed_go_out_place, "市图书馆");
        ApprovalRoutes.Apply filed = submit(a, form);
        // Here "0.5" is stored exactly as typed, beside the place under Address.
        assertTrue(filed.contentText(), filed.contentText().contains("\"Days\":\"0.5\",\"Address\":\"市图书馆\""));
        shows(a, ApplyDetailsFragment.class, "市图书馆");
    }

    /** 加班. */
    @Test
    public void overtimeForm() throws Exception {
        ApplyNewApplySelectTemplateActivity a = openTemplates();
        ApplyBasicFragment form = openForm(a, "加班");
        View v = form.getView();
        pickDate(v, R.id.end_date_layout);
        type(v, R.id.ed_time_of_leave, "1");
        type(v, R.id.ed_leave_reason, "版本发布");
        ApprovalRoutes.Apply filed = submit(a, form);
        assertTrue(filed.contentText(), filed.contentText().startsWith("{\"Over\":{") && filed.contentText().contains("\"Reason\":\"版本发布\""));
        shows(a, ApplyDetailsFragment.class, "版本发布");
    }

    /** 出差: start and end are picked, the destination is required. */
    @Test
    public void travelForm() throws Exception {
        ApplyNewApplySelectTemplateActivity a = openTemplates();
        ApplyBasicFragment form = openForm(a, "出差");
        View v = form.getView();
        // The start time is checked before anything else on this form.
        submitFails(form, "请选择出差开始时间");
        pickDate(v, R.id.start_date_layout);
        pickDate(v, R.id.end_date_layout);
        type(v, R.id.ed_time_of_travel, "1");
        type(v, R.id.ed_destination_of_travel, "上海");
        type(v, R.id.ed_way_of_travel, "高铁");
        ApprovalRoutes.Apply filed = submit(a, form);
        assertTrue(filed.contentText(), filed.contentText().contains("\"Destination\":\"上海\",\"Traffic\":\"高铁\""));
        shows(a, ApplyDetailsFragment.class, "上海");
    }

    /** 员工离职: job, entry and leaving dates, one reason (single choice) and hand-over items (several). */
    @Test
    public void resignationForm() throws Exception {
        ApplyNewApplySelectTemplateActivity a = openTemplates();
        ApplyBasicFragment form = openForm(a, "员工离职");
        View v = form.getView();
        type(v, R.id.apply_employee_position, "工程师");
        pickDate(v, R.id.entry_date_layout);
        pickDate(v, R.id.leave_date_layout);
        submitFails(form, "离职原因不能为空");
        // The reason grid keeps one choice: tapping 0 and then 2 leaves only position 2, stored as
        // 家庭原因.
        tapGrid(v, R.id.apply_employee_leave_type_grid_view, 0);
        tapGrid(v, R.id.apply_employee_leave_type_grid_view, 2);
        // The hand-over grid keeps every tap: positions 0 and 1 are both stored, in that order, as
        // the Goods array.
        tapGrid(v, R.id.apply_employee_leave_hand_over_grid_view, 0);
        tapGrid(v, R.id.apply_employee_leave_hand_over_grid_view, 1);
        ApprovalRoutes.Apply filed = submit(a, form);
        assertTrue(filed.contentText(), filed.contentText().contains("\"Reason\":\"家庭原因\"") && filed.contentText().contains("\"Goods\":[\"工作交接\",\"资产交接\"]"));
        shows(a, ApplyDetailsFragment.class, "家庭原因");
    }

    /** 员工转正: job, type, entry date and months are required. */
    @Test
    public void confirmationForm() throws Exception {
        ApplyNewApplySelectTemplateActivity a = openTemplates();
        ApplyBasicFragment form = openForm(a, "员工转正");
        View v = form.getView();
        type(v, R.id.apply_employee_positive_position, "工程师");
        submitFails(form, "请选择转正类型");
        // Position 1 of the type grid is stored as 试用期延长.
        tapGrid(v, R.id.apply_employee_positive_type_layout, 1);
        pickDate(v, R.id.apply_employee_positive_date_layout);
        type(v, R.id.apply_employee_positive_month, "3");
        type(v, R.id.apply_employee_positive_summary, "按时完成试用期目标");
        ApprovalRoutes.Apply filed = submit(a, form);
        assertTrue(filed.contentText(), filed.contentText().contains("\"Type\":\"试用期延长\"") && filed.contentText().contains("\"Months\":\"3\""));
        shows(a, ApplyDetailsFragment.class, "按时完成试用期目标");
    }

    /** 人员需求: a zero amount is refused; a reason is required. */
    @Test
    public void staffingForm() throws Exception {
        ApplyNewApplySelectTemplateActivity a = openTemplates();
        ApplyBasicFragment form = openForm(a, "人员需求");
        View v = form.getView();
        type(v, R.id.apply_personnel_need_department_et, "研发部");
        type(v, R.id.apply_personnel_need_job_et, "测试工程师");
        type(v, R.id.apply_personnel_need_count_et, "0");
        // A count of 0 is refused with the form's own string resource, so the check follows that
        // text.
        submitFails(form, form.getString(R.string.string_apply_apply_personnel_need_count_zore_tip));
        type(v, R.id.apply_personnel_need_count_et, "2");
        pickDate(v, R.id.apply_personnel_need_date_select);
        // Position 1 of the reason grid is stored as 新增岗位.
        tapGrid(v, R.id.apply_personnel_need_gv, 1);
        ApprovalRoutes.Apply filed = submit(a, form);
        assertTrue(filed.contentText(), filed.contentText().contains("\"Job\":\"测试工程师\",\"Amount\":\"2\",\"Reason\":\"新增岗位\""));
        shows(a, ApplyDetailsFragment.class, "测试工程师");
    }

    /** 物品领用: one line per item, lines can be added; name and count are required. */
    @Test
    public void requisitionForm() throws Exception {
        ApplyNewApplySelectTemplateActivity a = openTemplates();
        ApplyBasicFragment form = openForm(a, "物品领用");
        View v = form.getView();
        type(line(v, R.id.applyThingsListView, 0), R.id.item_apply_things_name, "签字笔");
        // The first line exists from the start; a name without a count is refused.
        submitFails(form, "数量不能为空");
        type(line(v, R.id.applyThingsListView, 0), R.id.item_apply_things_count, "10");
        // The add button appends a second line, found through line(…, 1) once it is laid out.
        click(v.findViewById(R.id.apply_apply_things_add_button));
        type(line(v, R.id.applyThingsListView, 1), R.id.item_apply_things_name, "笔记本");
        type(line(v, R.id.applyThingsListView, 1), R.id.item_apply_things_count, "5");
        ApprovalRoutes.Apply filed = submit(a, form);
        assertTrue(filed.contentText(), filed.contentText().contains("{\"Name\":\"签字笔\",\"Count\":\"10\"") && filed.contentText().contains("{\"Name\":\"笔记本\",\"Count\":\"5\""));
        shows(a, ApplyDetailsFragment.class, "签字笔");
    }

    /** 报销: lines with amount and category; the total is shown. */
    @Test
    public void reimbursementForm() throws Exception {
        ApplyNewApplySelectTemplateActivity a = openTemplates();
        ApplyBasicFragment form = openForm(a, "报销");
        View v = form.getView();
        submitFails(form, "请输入报销金额");
        type(line(v, R.id.apply_create_recoverable_expense_details_list, 0), R.id.item_apply_recoverable_expense_money, "200");
        type(line(v, R.id.apply_create_recoverable_expense_details_list, 0), R.id.item_apply_recoverable_expense_type, "差旅费");
        click(v.findViewById(R.id.apply_create_recoverable_expense_add_detail));
        type(line(v, R.id.apply_create_recoverable_expense_details_list, 1), R.id.item_apply_recoverable_expense_money, "50.5");
        type(line(v, R.id.apply_create_recoverable_expense_details_list, 1), R.id.item_apply_recoverable_expense_type, "餐费");
        // The total sums the lines and shows two decimals: 200 + 50.5 gives 250.50.
        assertTrue(texts(v).contains("250.50"));
        ApprovalRoutes.Apply filed = submit(a, form);
        assertTrue(filed.contentText(), filed.contentText().contains("\"Categories\":\"差旅费\"") && filed.contentText().contains("\"Categories\":\"餐费\""));
        shows(a, ApplyDetailsFragment.class, "报销明细");
    }

    /** 采购: the type comes from the server's list; each line needs name and amount. */
    @Test
    public void purchaseForm() throws Exception {
        ApplyNewApplySelectTemplateActivity a = openTemplates();
        ApplyBasicFragment form = openForm(a, "采购");
        View v = form.getView();
        // The purchase type is the first required field.
        submitFails(form, form.getString(R.string.apply_purchase_choose_type));
        click(v.findViewById(R.id.apply_purchase_type_layout));
        // Value 1 of the wheel built from the server's list shows 电子设备.
        pickWheel(1);
        assertEquals("电子设备", ((TextView) v.findViewById(R.id.apply_purchase_type)).getText().toString());
        type(line(v, R.id.apply_create_purchase_details_list, 0), R.id.item_apply_purchase_product_name, "显示器");
        type(line(v, R.id.apply_create_purchase_details_list, 0), R.id.item_apply_purchase_count, "3");
        type(line(v, R.id.apply_create_purchase_details_list, 0), R.id.item_apply_purchase_amount, "3000");
        ApprovalRoutes.Apply filed = submit(a, form);
        // The count typed into the line (3) is stored under Amount next to the name.
        assertTrue(filed.contentText(), filed.contentText().contains("\"PurchaseType\":\"电子设备\"") && filed.contentText().contains("\"Name\":\"显示器\",\"Amount\":\"3\""));
        shows(a, ApplyDetailsFragment.class, "电子设备");
    }

    /** 付款: dates, and per line the payee, pay type (wheel) and amount. */
    @Test
    public void paymentForm() throws Exception {
        ApplyNewApplySelectTemplateActivity a = openTemplates();
        ApplyBasicFragment form = openForm(a, "付款");
        View v = form.getView();
        pickDate(v, R.id.start_date_layout);
        pickDate(v, R.id.end_date_layout);
        // The first payment line is fetched once and reused for all its fields.
        View row = line(v, R.id.apply_create_payment_details_list, 0);
        type(row, R.id.item_apply_payment_company_et, "星光印务");
        // With only the payee filled, the missing pay type is refused.
        submitFails(form, form.getString(R.string.apply_payment_select_pay_type));
        click(row.findViewById(R.id.item_apply_payment_pay_type_layout));
        // Wheel value 3 is stored as 支票.
        pickWheel(3);
        type(row, R.id.item_apply_payment_amount_et, "1800");
        ApprovalRoutes.Apply filed = submit(a, form);
        assertTrue(filed.contentText(), filed.contentText().contains("\"FirmName\":\"星光印务\",\"PayType\":\"支票\",\"PayAmount\":\"1800\""));
        shows(a, ApplyDetailsFragment.class, "付款明细");
    }

    /** 开票: the amount is also written in Chinese capitals. */
    @Test
    public void invoiceForm() throws Exception {
        ApplyNewApplySelectTemplateActivity a = openTemplates();
        ApplyBasicFragment form = openForm(a, "开票");
        View v = form.getView();
        click(v.findViewById(R.id.apply_bill_type_layout));
        pickWheel(1);
        type(v, R.id.apply_bill_title, "星光印务有限公司");
        type(v, R.id.apply_bill_amount, "1280");
        // The capitals follow the typed amount: 1280 reads 壹仟 (1000), 贰佰 (200), 捌拾 (80), with no
        // units word for the zero ones and 元整 for no fraction.
        assertEquals("壹仟贰佰捌拾元整", ((TextView) v.findViewById(R.id.apply_bill_capital_amount)).getText().toString());
        // Type, title and amount are not enough; the content is required too.
        submitFails(form, form.getString(R.string.apply_bill_input_content));
        type(v, R.id.apply_bill_content, "技术服务费");
        ApprovalRoutes.Apply filed = submit(a, form);
        assertTrue(filed.contentText(), filed.contentText().contains("\"BillType\":\"增值税专用发票\",\"BillName\":\"星光印务有限公司\",\"BillAmount\":\"1280\""));
        shows(a, ApplyDetailsFragment.class, "技术服务费");
    }

    /** 合同: number, category, content and the parties, each edited on its own screen. */
    @Test
    public void contractForm() throws Exception {
        ApplyNewApplySelectTemplateActivity a = openTemplates();
        ApplyBasicFragment form = openForm(a, "合同");
        View v = form.getView();
        type(v, R.id.contract_number, "HT-2024-001");
        type(v, R.id.contract_type, "采购合同");
        type(v, R.id.contract_content, "采购办公电脑二十台");
        // The contract's own fields alone are refused until party A has an organization.
        submitFails(form, "甲方单位名称不能为空");
        // Row 0 is 甲方 and row 1 is 乙方, as the parties list then shows.
        party(a, v, 0, "小盈科技有限公司");
        party(a, v, 1, "星光电脑城");
        assertTrue(rowTexts(v.findViewById(R.id.contract_parties_list_view)).containsAll(Arrays.asList("甲方", "小盈科技有限公司", "乙方", "星光电脑城")));
        ApprovalRoutes.Apply filed = submit(a, form);
        // The key is checked as ConTract, with that casing, exactly as the form sends it.
        assertTrue(filed.contentText(), filed.contentText().startsWith("{\"ConTract\":{\"Number\":\"HT-2024-001\",\"Category\":\"采购合同\"")
                && filed.contentText().contains("\"SubContractors\":\"乙方\",\"Organization\":\"星光电脑城\""));
        shows(a, ApplyDetailsFragment.class, "星光电脑城");
    }

    /** Edits one party of the contract on its own screen and saves it. */
    private static void party(ApplyNewApplySelectTemplateActivity a, View form, int i, String organization) {
        // Tapping the party's name opens its edit screen as the top fragment of the same activity.
        click(line(form, R.id.contract_parties_list_view, i).findViewById(R.id.apply_item_contract_part_name));
        ApplyCreateContractEditFragment edit = top(a, ApplyCreateContractEditFragment.class);
        type(edit.getView(), R.id.contract_edit_organization, organization);
        tapText(edit.getView(), "保存");
        // Saving closes the edit screen; waiting until it is gone ensures the next party row is
        // read from the form, not the edit screen.
        waitFor("back on the form", () -> top(a, ApplyCreateContractEditFragment.class) == null);
    }
}
