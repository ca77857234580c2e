/*
 * Creates conferences from the conference list screen as 13800000001 (张三). An instant conference
 * goes through the people picker straight into the call, and the server's record is then read back
 * with another account's token. A booked conference fills the order form: title filtering,
 * duration picker, people, and image, file and voice attachments uploaded through runUploads.
 * After it is submitted, the list and details screens show what was saved. Both tests poll with
 * waitFor, since the server calls and uploads finish asynchronously.
 */
package com.garvevik.xiaoyingschedule.videoconference;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.ServiceManager;
import com.garvevik.xiaoyingschedule.entity.ApplyObject;
import com.garvevik.xiaoyingschedule.entity.VideoConferenceDetail;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starting a conference at once, and booking one with attachments. */
public class ConferenceCreateTest extends ConferenceTestBase {

    @Before
    public void grant() {
        // Storage permissions are granted along with the camera and microphone because the booking
        // test reads and writes attachment files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** 发起会议 → people → the conference is created at once and the call starts with the host's controls. */
    @Test
    public void startInstantConference() throws Exception {
        VideoConferenceActivity act = openConferences("13800000001");
        click(act.startConference);
        pickPeople(act, true);
        // The call is started only after the create request returns, so the test waits until a
        // started activity is queued, then takes it.
        waitFor("the call", () -> shadowOf(act).peekNextStartedActivity() != null);
        Intent intent = shadowOf(act).getNextStartedActivity();
        VideoConferenceDetail detail = (VideoConferenceDetail) intent.getSerializableExtra("detail");
        assertEquals("张三", detail.getCreator().getName());
        VideoConferenceShowVideoActivity call = follow(intent, VideoConferenceShowVideoActivity.class);
        waitFor("joined", () -> "加会成功".equals(lastToast()));
        // The creator gets the host controls, and the member grid lists 张三, 李四 and 王五 in that
        // order.
        assertEquals(View.VISIBLE, call.findViewById(R.id.video_conference_show_top_host).getVisibility());
        GridView members = call.findViewById(R.id.video_conference_show_top_member_gv);
        assertEquals(Arrays.asList("张三", "李四", "王五"), adapterTexts(members));
        assertEquals("https", server.schemes.get("/api/videomeeting/create"));
        assertEquals("https", server.schemes.get("/api/videomeeting/vmmlist"));
        // Right after creation the room holds only the host, p1.
        assertEquals(Arrays.asList("p1"), room(detail.getMeetingCode()));

        // The record is read with the token of 13800000002, not the creator's, by the meeting ID
        // from the detail extra.
        JsonObject record = http("http://webapi.schedule.example/api/videomeeting/vmdetail?Token=" + token("13800000002")
                + "&videoMeetingID=" + detail.getVideoMeetingId(), null).getAsJsonObject().getAsJsonObject("Data");
        assertEquals("张三的会议", record.get("Title").getAsString());
        assertEquals("进行中", record.get("Status").getAsString());
        assertEquals(3, record.get("HeadCount").getAsInt());
        assertEquals(detail.getMeetingPassword(), record.get("MeetingPassword").getAsString());
        // p3 has an invitation waiting, read from the server without being delivered here.
        assertEquals(Arrays.asList("VIDEO_CONFERENCE_INVITATION_RESULT"), deliverPushesTo("p3"));

        // one conference at a time
        ServiceManager.getInstance().addService(VideoConferenceShowVoipFloatService.class,
                Robolectric.buildService(VideoConferenceShowVoipFloatService.class).get());
        try {
            click(act.startConference);
            pickPeople(act, true);
            assertEquals("正在会议中,无法发起新的会议", lastToast());
        } finally {
            ServiceManager.getInstance().stopService(VideoConferenceShowVoipFloatService.class);
        }
        // each conference gets a password of its own
        click(act.startConference);
        pickPeople(act, true);
        waitFor("the second call", () -> shadowOf(act).peekNextStartedActivity() != null);
        VideoConferenceDetail second = (VideoConferenceDetail) shadowOf(act).getNextStartedActivity().getSerializableExtra("detail");
        assertNotEquals(detail.getMeetingPassword(), second.getMeetingPassword());
    }

    /** The pushes waiting for another account, without delivering them here. */
    private static List<String> deliverPushesTo(String profileId) throws Exception {
        // Each Route keeps only the part after its last dot; a Route without a dot gives
        // lastIndexOf -1, so the whole string is kept.
        List<String> actions = new ArrayList<>();
        http("http://webapi.meetingapp.example/stub/videomeeting/pushes?profileId=" + profileId, null).getAsJsonArray()
                .forEach(e -> {
                    String a = e.getAsJsonObject().get("Route").getAsString();
                    actions.add(a.substring(a.lastIndexOf('.') + 1));
                });
        return actions;
    }

    /**
     * Writes size zero bytes to a file in the app's external cache directory, overwriting any
     * earlier file of that name.
     */
    private static File file(String name, int size) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /** Picks a file for the upload button's 图片 or 文件, as the system picker returns it. */
    private static void attach(VideoConferenceActivity act, View form, int option, File f) {
        click(form.findViewById(R.id.ib_apply_upload));
        click(popup(act, option));
        // The for-result request carries the request code that receiveResult needs. The same start
        // also sits in the plain started-activity queue, and taking it there keeps later
        // getNextStartedActivity calls from returning it.
        ShadowActivity.IntentForResult request = shadowOf(act).getNextStartedActivityForResult();
        shadowOf(act).getNextStartedActivity();
        // The picked file comes back as a file Uri in a RESULT_OK intent; idle lets the form add
        // it, and runUploads sends the queued upload.
        shadowOf(act).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        idle();
        runUploads();
    }

    /** 预约会议 with a title, content, a duration, people and attachments; too few people are refused first. */
    @Test
    public void bookConferenceWithAttachments() throws Exception {
        VideoConferenceActivity act = openConferences("13800000001");
        click(act.orderConference);
        VideoConferenceOrderFragment order = top(act, VideoConferenceOrderFragment.class);
        View form = order.getView();
        assertEquals("预约会议", act.titleOnBar.getText().toString());
        EditText title = form.findViewById(R.id.conference_title_content);
        // An empty title falls back to the hint, built from the creator's name.
        assertEquals("张三的会议", title.getHint().toString());
        // The start time shown on the form is kept for comparison with the details, which show it
        // with ":00" seconds added.
        String start = ((TextView) form.findViewById(R.id.start_conference_text)).getText().toString();

        click(act.bottomBar);
        // Submitting with no one picked is refused with a toast; nothing is sent.
        assertEquals("至少要选中两个人才能预约会议", lastToast());

        // typed at the cursor: fullwidth punctuation stays, an emoji goes even as the first character
        title.getText().insert(title.getSelectionStart(), "发布会！");
        assertEquals("发布会！", title.getText().toString());
        title.setText("");
        title.getText().insert(title.getSelectionStart(), "\uD83D\uDE00");
        assertEquals("", title.getText().toString());
        title.setText("产品发布筹备会");
        ((EditText) form.findViewById(R.id.conference_content_detail)).setText("确认发布流程和分工");
        click(form.findViewById(R.id.estimateTimeLinearLayout));
        com.garvevik.xiaoyingschedule.customview.CustomNumberPickerView durations =
                (com.garvevik.xiaoyingschedule.customview.CustomNumberPickerView) popup(act, R.id.video_conference_continued_time_number_picker);
        // Picker value 3, confirmed with the left tab, shows as 1小时.
        durations.setValue(3);
        click(popup(act, R.id.bottom_bar_two_tabs_the_left));
        assertText("1小时", form.findViewById(R.id.estimateTime));

        GridView people = form.findViewById(R.id.gv_attend_conference_people);
        // The icon of the grid's second item opens the people picker; once people are picked, the
        // grid holds four items.
        click(people.getAdapter().getView(1, null, people).findViewById(R.id.contact_group_set_item_icon));
        pickPeople(act, true);
        assertEquals(4, people.getAdapter().getCount());

        attach(act, form, R.id.tv_image, file("现场照片.png", 2000));
        attach(act, form, R.id.tv_file, file("发布流程.pdf", 3000));
        // a voice note, held for more than the 1.5 s minimum: listed and sent (the recorder stand-in's recording is empty,
        // which the upload server refuses, so it comes without an id)
        View record = form.findViewById(R.id.tv_voice_button);
        long t = SystemClock.uptimeMillis();
        // The up event is stamped 1700 ms after the down, and the thread also sleeps 1.7 s, so the
        // hold passes the minimum by either clock.
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertText("松开 结束", record);
        Thread.sleep(1700);
        record.dispatchTouchEvent(MotionEvent.obtain(t, t + 1700, MotionEvent.ACTION_UP, 5, 5, 0));
        // The voice note counts as sent only once it is in the list and an upload service has been
        // started.
        waitFor("the voice note", () -> order.applyVoices.size() == 1
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        assertEquals(1, ((ListView) form.findViewById(R.id.lv_voice)).getAdapter().getCount());
        runUploads();
        GridView images = form.findViewById(R.id.gv_image_upload);
        // Each attachment must have a server ID, and the file and voice must be in the uploaded
        // state, before the form is submitted.
        waitFor("uploaded", () -> order.applyImages.get(0).getId() != null && order.applyFiles.get(0).getId() != null
                && order.applyFiles.get(0).getUploadingState() == ApplyObject.APPLY_UPLOADED
                && order.applyVoices.get(0).getUploadingState() == ApplyObject.APPLY_UPLOADED && order.applyVoices.get(0).getId() != null);
        assertEquals(1, images.getAdapter().getCount());

        click(act.bottomBar);
        // A successful submit replaces the order form in the main container with the conference
        // lists.
        waitFor("back to the lists", () -> act.getSupportFragmentManager().findFragmentById(R.id.main_activity_container) instanceof VideoConferenceFragment);
        ListView undo = top(act, VideoConferenceFragment.class).getView().findViewById(R.id.conference_undo_list);
        waitFor("the booked conference", () -> adapterTexts(undo).contains("产品发布筹备会"));
        tapRow(undo, "产品发布筹备会");
        VideoConferenceDetailFragment detail = top(act, VideoConferenceDetailFragment.class);
        waitFor("its details", () -> texts(detail.getView()).contains("确认发布流程和分工"));
        // The saved meeting gets a password of its own, not "1".
        assertNotEquals("1", detail.mDetail.getMeetingPassword());
        List<String> shown = texts(detail.getView());
        // The title carries the head count, and the attendees are joined by 、.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("产品发布筹备会(3人)", "张三", start + ":00", "1小时", "张三、李四、王五")));
        assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.apply_details_normal_opinion_picture_image).getVisibility());
        click(detail.getView().findViewById(R.id.apply_details_normal_opinion_files_image));
        // Tapping the files icon fills the static file list of ShowFilesActivity, whose first
        // entry is the attached PDF.
        assertEquals("发布流程.pdf", com.garvevik.xiaoyingschedule.showoptions.ShowFilesActivity.files.get(0).getFileName());
    }
}
