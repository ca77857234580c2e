/*
 * Drives the personnel screens under Robolectric against a test server to check how an existing
 * employee's record is edited, saved and closed. Each test logs in through openUnit and takes the
 * PersonnelAdministrationActivity that hosts every fragment. It then moves through sub-screens
 * (the edit, remark, unit-picker, position-picker and photo screens) and fetches the record
 * fragment again with showing after each one returns, rather than reusing an earlier reference.
 * Outcomes are checked on screen and in server.store. The test that blanks a stored job puts it
 * back in a finally block.
 */
package com.garvevik.xiaoyingschedule.personmanagement;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.choosesingledepartment.ChooseSingleDepartmentActivity;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelAdministrationActivity;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelManagementAddNewMemberFragment;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelManagementEditMessageFragment;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelManagementEditRemarkFragment;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelManagementEmployeeBaseMessageFragment;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelManagementSelectImageOrPhotoActivity;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

import java.util.Arrays;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing an employee's record (with the unit picker and the position chooser), marking one resigned. */
public class EmployeeRecordTest extends PersonnelTestBase {

    /**
     * Taps the named person's row in the people list, then waits until the record's texts include
     * the job number, because the tap alone does not mean the details are filled in. Since the
     * number is the readiness signal, callers must pass the number as currently saved; after a
     * save that is the new one, as the second call in editAnEmployeesRecord does.
     */
    private static PersonnelManagementAddNewMemberFragment openRecord(PersonnelManagementEmployeeBaseMessageFragment base, String name, String number) {
        tapRow(view(base, R.id.person_not_assigned_department_list), name);
        PersonnelAdministrationActivity act = (PersonnelAdministrationActivity) base.getActivity();
        PersonnelManagementAddNewMemberFragment record = showing(act, PersonnelManagementAddNewMemberFragment.class);
        waitFor("the record of " + name, () -> texts(record.getView()).contains(number));
        return record;
    }

    /** Job number, phone (a wrong number is refused first), unit, position, remark and ID-card photo changed and saved. */
    @Test
    public void editAnEmployeesRecord() throws Exception {
        // Logs in with the number the tests here share and opens the named unit; every later
        // screen is a fragment in this one activity.
        PersonnelManagementEmployeeBaseMessageFragment base = openUnit("13800019001", "市场部");
        PersonnelAdministrationActivity act = (PersonnelAdministrationActivity) base.getActivity();
        PersonnelManagementAddNewMemberFragment record = openRecord(base, "杨帆", "HX011");
        // Baseline values before any edit, so the assertions after the save show real changes.
        assertTrue(texts(record.getView()).containsAll(Arrays.asList("杨帆", "13800019011", "男", "1993-10-01", "市场部", "市场专员")));

        click(view(record, R.id.jobNumber));
        // The job number is typed into the generic edit fragment; enter is expected to return to
        // the record once the text is accepted.
        enter(act, showing(act, PersonnelManagementEditMessageFragment.class), "HX111");
        click(view(showing(act, PersonnelManagementAddNewMemberFragment.class), R.id.phoneNumber));
        PersonnelManagementEditMessageFragment phone = showing(act, PersonnelManagementEditMessageFragment.class);
        // A five-digit phone number is refused with the format toast, and the very same edit
        // fragment instance stays showing, so the valid number is then entered into it without
        // reopening it.
        enter(act, phone, "12345");
        assertEquals("手机号码格式不正确，请重新输入", lastToast());
        assertTrue(showing(act, PersonnelManagementEditMessageFragment.class) == phone);
        enter(act, phone, "13900019011");

        // Fetched again after the edit fragments, instead of relying on the reference taken before
        // them.
        record = showing(act, PersonnelManagementAddNewMemberFragment.class);
        click(view(record, R.id.unit));
        pickUnit(act, "人事部");
        // The unit text changes on the record as soon as the picker returns, before anything is
        // saved.
        assertEquals("人事部", ((TextView) view(record, R.id.unitTextView)).getText().toString());
        click(view(record, R.id.position));
        // The position is picked in two steps: first the category, then the position inside it.
        pickPosition(act, "职能类", "人事专员");
        record = showing(act, PersonnelManagementAddNewMemberFragment.class);
        click(view(record, R.id.remarkTextView));
        enter(act, showing(act, PersonnelManagementEditRemarkFragment.class), "调入人事部");
        record = showing(act, PersonnelManagementAddNewMemberFragment.class);
        // All five edited values must show together on the record before the save button is
        // pressed.
        assertTrue(texts(record.getView()).containsAll(Arrays.asList("HX111", "13900019011", "人事部", "人事专员", "调入人事部")));

        // the ID card's front, photographed (the phone's storage mounted) and uploaded
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The front ID-card tap starts the image-source sheet for a result. That sheet is run on
        // its own through follow, and its result is handed back to the record's activity by hand
        // with receiveResult, because Robolectric does not pass results between activities by
        // itself.
        click(view(record, R.id.front_id_card));
        ShadowActivity.IntentForResult sheet = shadowOf(act).getNextStartedActivityForResult();
        PersonnelManagementSelectImageOrPhotoActivity source = follow(sheet.intent, PersonnelManagementSelectImageOrPhotoActivity.class);
        // The second sheet option is the one that leads to the camera, as the action of the next
        // started intent confirms.
        click(source.findViewById(R.id.select_sheet_second));
        shadowOf(act).receiveResult(sheet.intent, shadowOf(source).getResultCode(), shadowOf(source).getResultIntent());
        ShadowActivity.IntentForResult camera = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The faked camera result carries a 60 by 40 bitmap under the data extra, the form a
        // thumbnail capture returns, and the upload starts from it.
        shadowOf(act).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888)));
        waitFor("the upload", () -> "上传成功".equals(lastToast()));
        // server.schemes is read by request path, so this shows the upload used HTTPS.
        assertEquals("https", server.schemes.get("/api/file/fileupload"));

        // The top-right bar text saves the record and leads back to the staff list, where the
        // store is then checked.
        click(act.rightTopText);
        base = showing(act, PersonnelManagementEmployeeBaseMessageFragment.class);
        // The saved employment is read directly from the store by profile and company, so the
        // check does not depend on what the app shows.
        Store.Account a = server.store.byProfile("p19k");
        assertEquals("d191", a.employment("c19").departmentId);
        assertEquals("人事专员", a.employment("c19").job);

        // the employee now shows in the other unit, and the record opens as saved
        click((android.view.View) withText(view(base, R.id.choose_unit_viewgroup), "华信人事示范有限公司").getParent());
        tapRow(view(base, R.id.unit_list), "人事部");
        // Waiting on the new job number also shows that the save reached the data the record loads
        // from.
        record = openRecord(base, "杨帆", "HX111");
        assertTrue(texts(record.getView()).containsAll(Arrays.asList("13900019011", "人事部", "人事专员", "调入人事部")));
        // The front photo's URL comes from the activity's loaded detail model. It is fetched from
        // the image host in the form FormatImageUrlUtil.formatIntentImages builds with 300, 180
        // and c, and a 200 response shows the uploaded file is served.
        String front = act.employeeDetailApiModel.getLicenseCarFrontUrl();
        HttpURLConnection photo = (HttpURLConnection) new URL("http://img.staffhub.example/"
                + FormatImageUrlUtil.formatIntentImages(front, 300, 180, "c")).openConnection();
        assertEquals(200, photo.getResponseCode());
    }

    /** A member with no position: next asks for one and the record stays open, unsaved, until one is chosen. */
    @Test
    public void editAMemberWithNoPosition() throws Exception {
        // The shared store's employment is blanked in place before the screen loads; the old job
        // is kept so the finally block can restore it for later tests.
        Store.Employment e = server.store.byProfile("p19b").employment("c19");
        String job = e.job;
        e.job = "";
        try {
            PersonnelManagementEmployeeBaseMessageFragment base = openUnit("13800019001", "技术部");
            PersonnelAdministrationActivity act = (PersonnelAdministrationActivity) base.getActivity();
            PersonnelManagementAddNewMemberFragment record = openRecord(base, "吴昊", "HX002");
            // An empty position is shown as empty text.
            assertEquals("", ((TextView) view(record, R.id.positionTextView)).getText().toString());
            // Save is refused with the empty-position toast. The same record instance stays
            // showing, and the store's job is still empty, so nothing was saved.
            click(act.rightTopText);
            assertEquals("职位不能为空", lastToast());
            assertTrue(showing(act, PersonnelManagementAddNewMemberFragment.class) == record);
            assertEquals("", e.job);

            // with a position chosen the record saves
            click(view(record, R.id.position));
            pickPosition(act, "技术类", "工程师");
            // With a position picked, the same save goes back to the staff list, and the
            // Employment object held above now carries the new job.
            click(act.rightTopText);
            showing(act, PersonnelManagementEmployeeBaseMessageFragment.class);
            assertEquals("工程师", e.job);
        } finally {
            e.job = job;
        }
    }

    /** A remark being typed stays when the app is left for a moment and come back to, and is kept on save. */
    @Test
    public void leaveTheAppWhileTypingARemark() throws Exception {
        PersonnelManagementEmployeeBaseMessageFragment base = openUnit("13800019001", "技术部");
        PersonnelAdministrationActivity act = (PersonnelAdministrationActivity) base.getActivity();
        PersonnelManagementAddNewMemberFragment record = openRecord(base, "吴昊", "HX002");
        click(view(record, R.id.remarkTextView));
        PersonnelManagementEditRemarkFragment remark = showing(act, PersonnelManagementEditRemarkFragment.class);
        EditText field = view(remark, R.id.contentEditext);
        // The remark editor opens with the saved remark, which is then overwritten in the field.
        assertEquals("试用期三个月", field.getText().toString());
        field.setText("试用期已满");
        // The activity is taken through pause, stop, restart, start and resume in the order
        // Android uses when the user leaves and comes back without the activity being destroyed,
        // so the fragment and field objects held here stay valid.
        Instrumentation home = InstrumentationRegistry.getInstrumentation();
        home.callActivityOnPause(act);
        home.callActivityOnStop(act);
        home.callActivityOnRestart(act);
        home.callActivityOnStart(act);
        home.callActivityOnResume(act);
        // After pending work runs, the same remark fragment must be resumed and still hold the
        // typed text, so coming back did not reload the saved remark over it.
        idle();
        assertTrue(remark.isResumed());
        assertEquals("试用期已满", field.getText().toString());
        // Here the save confirms the remark editor, which returns to the record showing the typed
        // remark.
        click(act.rightTopText);
        record = showing(act, PersonnelManagementAddNewMemberFragment.class);
        assertTrue(texts(record.getView()).contains("试用期已满"));
    }

    /** Back at once in the unit picker, before its units have loaded, closes it and leaves the unit as it was. */
    @Test
    public void leaveTheUnitPickerBeforeItLoads() throws Exception {
        PersonnelManagementEmployeeBaseMessageFragment base = openUnit("13800019001", "市场部");
        PersonnelAdministrationActivity act = (PersonnelAdministrationActivity) base.getActivity();
        PersonnelManagementAddNewMemberFragment record = openRecord(base, "杨帆", "HX011");
        click(view(record, R.id.unit));
        // started and shown with no moment yet for its units to arrive
        ChooseSingleDepartmentActivity picker = Robolectric.buildActivity(ChooseSingleDepartmentActivity.class,
                shadowOf(act).getNextStartedActivityForResult().intent).create().start().postCreate(null).resume().get();
        // The units list is taken before back so it can still be watched after the picker has
        // finished.
        ListView units = view(picker.getSupportFragmentManager().findFragmentById(R.id.main_activity_container), R.id.choose_department_list);
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        // The late load is allowed to complete after the picker has finished; the record must
        // still show the original unit, so a finished picker must not change it.
        waitFor("the units loaded", () -> units.getAdapter() != null);
        assertEquals("市场部", ((TextView) view(record, R.id.unitTextView)).getText().toString());
    }

    /** A colleague marked resigned after confirming leaves the unit and the company; one's own record can't be. */
    @Test
    public void markAnEmployeeResigned() throws Exception {
        // Without a unit name the top-level staff list opens, which holds the logged-in leader's
        // own record.
        PersonnelManagementEmployeeBaseMessageFragment base = openUnit("13800019001");
        PersonnelAdministrationActivity act = (PersonnelAdministrationActivity) base.getActivity();
        PersonnelManagementAddNewMemberFragment own = openRecord(base, "周敏", "HX001");
        // On one's own record the resign control is disabled.
        assertFalse(view(own, R.id.dimissionTextView).isEnabled());
        // The bar's left item leads back to the staff list, which is fetched again before the next
        // unit is opened.
        click(act.leftTopEditTextOnBar);

        base = showing(act, PersonnelManagementEmployeeBaseMessageFragment.class);
        tapRow(view(base, R.id.unit_list), "人事部");
        PersonnelManagementAddNewMemberFragment record = openRecord(base, "冯磊", "HX005");
        click(view(record, R.id.dimissionTextView));
        // getLatestDialog returns the confirmation opened by the resign tap; its text must warn
        // that the member is removed from the company contacts.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定将该成员设为离职吗？离职后将从公司通讯录中移除。"));
        click(confirm.findViewById(R.id.okButton));
        // The resignation counts as done once the store has no employment for this company. The
        // person must then be gone from the list and the profile left with no current company.
        waitFor("the resignation", () -> server.store.byProfile("p19e").employment("c19") == null);
        ListView people = view(showing(act, PersonnelManagementEmployeeBaseMessageFragment.class), R.id.person_not_assigned_department_list);
        assertFalse(items(people).contains("冯磊"));
        assertNull(server.store.byProfile("p19e").currentCompany);
    }
}
