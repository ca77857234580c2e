/*
 * Exercises the conference screen's three lists (in progress, not started, ended) and its detail
 * page against the server. Rows are read by asking each list's adapter to build its views and
 * collecting their texts, so the checks do not depend on scrolling or on what is on screen.
 * Swipe-menu actions are triggered by clicking the delete text inside a built row and are then
 * confirmed through the latest dialog. After the actions, the test queries the server's list for
 * the affected accounts to see what it kept. detailsAndEnter opens details by tapping rows, checks
 * attachments and whether the bottom bar lets the user in, and reads the conference passed to the
 * call screen.
 */
package com.garvevik.xiaoyingschedule.videoconference;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The conference lists of the 视频会议 tile, and what the swipe menus do to a conference. */
public class ConferenceListTest extends ConferenceTestBase {

    private static void swipeButton(ListView list, String title, VideoConferenceActivity act) {
        // The row is built by the adapter, so its swipe-menu delete text can be clicked directly
        // without any swipe gesture revealing it.
        View row = row(list, title);
        click(find(row, b -> b instanceof TextView && "删除".equals(((TextView) b).getText().toString())));
    }

    /** A finger pulls the list up past its end. */
    private static void pullUp(VideoConferenceActivity act, ViewGroup refresh) {
        // The screen is laid out first so the scroll view has real heights; scrolling to the
        // bottom of its child puts the list at its end, which is where a pull upwards loads the
        // next page.
        layout(act);
        ScrollView scroll = refresh.findViewById(R.id.scrollView);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        long t = SystemClock.uptimeMillis();
        // The gesture goes down at y=400, moves in 40-pixel steps from 380 to 100 (eight moves,
        // with event times from t+120 to t+400), and lifts at y=100 at t+500.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 380; y >= 100; y -= 40) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 500 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 100, 0));
        // Idling lets the refresh layout's callback and the page request it starts run before the
        // caller polls.
        idle();
    }

    private static void confirm(String question) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog title must match exactly, which proves which of the three different
        // confirmations the swipe raised before OK is clicked.
        assertEquals(question, ((TextView) d.findViewById(R.id.alter_dialog_title)).getText().toString());
        click(d.findViewById(R.id.okButton));
    }

    /** In progress, not started and ended conferences; cancelling one's own, refusing another's, deleting an ended one. */
    @Test
    public void browseCancelRefuseDelete() throws Exception {
        VideoConferenceActivity act = openConferences("13800000001");
        VideoConferenceFragment home = top(act, VideoConferenceFragment.class);
        View v = home.getView();
        ListView doing = v.findViewById(R.id.conference_doing_list);
        ListView undo = v.findViewById(R.id.conference_undo_list);
        ListView done = v.findViewById(R.id.conference_done_list);
        assertEquals("视频会议", act.titleOnBar.getText().toString());
        List<String> doingRows = adapterTexts(doing);
        assertTrue(doingRows.toString(), doingRows.containsAll(Arrays.asList("研发例会", "(3)", "发起人:张三", "产品周会", "发起人:李四")));
        List<String> undoRows = adapterTexts(undo);
        assertTrue(undoRows.toString(), undoRows.containsAll(Arrays.asList("供应商对接会", "季度经营分析会", "招聘需求沟通", "客户需求评审", "未开始")));
        // ten a page: the ended ones come with the next page, loaded by pulling the list up at its end
        assertEquals(0, done.getAdapter().getCount());
        pullUp(act, v.findViewById(R.id.conference_swipe));
        waitFor("the next page", () -> done.getAdapter().getCount() == 2);
        // The page request reached the server over https.
        assertEquals("https", server.schemes.get("/api/videomeeting/vmlist"));
        List<String> doneRows = adapterTexts(done);
        assertTrue(doneRows.toString(), doneRows.containsAll(Arrays.asList("项目复盘会", "(2)", "已结束", "年度预算评审", "发起人:王五")));

        swipeButton(undo, "招聘需求沟通", act);
        // This conference belongs to the acting account, so deleting it cancels the whole
        // arrangement.
        confirm("这将取消“招聘需求沟通”安排，并通知给参会人员，是否确定删除？");
        waitFor("cancelled", () -> !adapterTexts(undo).contains("招聘需求沟通"));

        swipeButton(undo, "供应商对接会", act);
        // This conference was created by another account, so the same delete button refuses it
        // instead.
        confirm("这将拒绝“供应商对接会”安排，并通知给发起人，是否确定删除？");
        waitFor("refused", () -> !adapterTexts(undo).contains("供应商对接会"));
        // Meeting vm8 was created by p3: refusing it leaves p3 answered and p1 refused on the
        // server.
        assertEquals(Arrays.asList("p3/已接听", "p1/已拒绝"), members("13800000003", "vm8"));

        swipeButton(done, "年度预算评审", act);
        confirm("确定删除“年度预算评审”会议吗?");
        waitFor("deleted", () -> !adapterTexts(done).contains("年度预算评审"));
        // Deleting an ended conference goes through the cancel endpoint, and it also uses https.
        assertEquals("https", server.schemes.get("/api/videomeeting/cancel"));

        // what the server keeps: gone from the lists of the one who acted; the creator's cancel is gone for all
        String p1 = http("http://webapi.schedule.example/api/videomeeting/vmlist?Token=" + token("13800000001")
                + "&PageIndex=1&PageSize=10", null).toString();
        // Read with p1's own token, none of the three conferences acted on remains in p1's first
        // page of ten.
        assertFalse(p1.contains("招聘需求沟通") || p1.contains("供应商对接会") || p1.contains("年度预算评审"));
        String p3 = http("http://webapi.schedule.example/api/videomeeting/vmlist?Token=" + token("13800000003")
                + "&PageIndex=1&PageSize=10", null).toString();
        // p3 still sees the ended conference and the refused one, but not the conference that was
        // cancelled.
        assertTrue(p3.contains("年度预算评审") && p3.contains("供应商对接会") && !p3.contains("招聘需求沟通"));
    }

    private static VideoConferenceDetailFragment openDetail(VideoConferenceActivity act, int list, String title) {
        // Tapping the row replaces the container's fragment with the detail fragment. The title is
        // filled in after the details load and is followed by the head count, as in "(3人)", so the
        // wait checks only its start.
        tapRow(top(act, VideoConferenceFragment.class).getView().findViewById(list), title);
        VideoConferenceDetailFragment detail = top(act, VideoConferenceDetailFragment.class);
        TextView shown = detail.getView().findViewById(R.id.video_conference_title_tv);
        waitFor("the details of " + title, () -> shown.getText().toString().startsWith(title));
        return detail;
    }

    /** A booked conference's details and attachments; entering one that is about to start, and one in progress. */
    @Test
    public void detailsAndEnter() throws Exception {
        VideoConferenceActivity act = openConferences("13800000001");
        View v = openDetail(act, R.id.conference_undo_list, "季度经营分析会").getView();
        assertEquals("会议详情", act.titleOnBar.getText().toString());
        assertEquals("https", server.schemes.get("/api/videomeeting/vmdetail"));
        // The first five texts fix the header order: status, title with head count, host label,
        // host name, start-time label.
        assertEquals(Arrays.asList("未开始", "季度经营分析会(3人)", "主持人", "李四", "开始时间"), texts(v).subList(0, 5));
        assertTrue(texts(v).containsAll(Arrays.asList("预计时长", "1.5小时", "参会人员", "李四、张三、王五", "会议内容", "讨论第三季度经营数据")));
        assertEquals(View.VISIBLE, v.findViewById(R.id.apply_details_normal_opinion_files_image).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.apply_details_normal_opinion_picture_image).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.apply_details_normal_opinion_voice_image).getVisibility());
        // two days ahead: no way in yet
        assertEquals("会议未开始", act.bottomText.getText().toString());
        // The bar is not clickable, so tapping it could not enter a conference that is still two
        // days away.
        assertFalse(act.bottomBar.isClickable());

        click(v.findViewById(R.id.apply_details_normal_opinion_picture_image));
        android.content.Intent pictures = shadowOf(act).getNextStartedActivity();
        // Tapping the picture icon starts a viewer and passes the image URLs in the "imagePaths"
        // extra.
        assertEquals(Arrays.asList("http://img.meetings.example/videomeeting/vm2/经营数据.png"), pictures.getStringArrayListExtra("imagePaths"));
        click(v.findViewById(R.id.apply_details_normal_opinion_files_image));
        assertEquals(com.garvevik.xiaoyingschedule.showoptions.ShowFilesActivity.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        // ShowFilesActivity keeps the files it was given in a static list, which is read here to
        // check the attachment's name.
        assertEquals("季度报表.xlsx", com.garvevik.xiaoyingschedule.showoptions.ShowFilesActivity.files.get(0).getFileName());
        click(act.leftTopImage);

        // three minutes ahead: its room is opened (create2) and the user goes in
        openDetail(act, R.id.conference_undo_list, "客户需求评审");
        // The bar text is set only after the details load, so this waits for it rather than
        // asserting it at once.
        waitFor("进入会议", () -> "进入会议".equals(act.bottomText.getText().toString()));
        click(act.bottomBar);
        waitFor("the call", () -> shadowOf(act).peekNextStartedActivity() != null);
        android.content.Intent call = shadowOf(act).getNextStartedActivity();
        assertEquals(VideoConferenceShowVideoActivity.class.getName(), call.getComponent().getClassName());
        com.garvevik.xiaoyingschedule.entity.VideoConferenceDetail detail =
                (com.garvevik.xiaoyingschedule.entity.VideoConferenceDetail) call.getSerializableExtra("detail");
        assertEquals("vm6", detail.getVideoMeetingId());
        assertEquals("https", server.schemes.get("/api/videomeeting/create2"));
        // The code that create2 gave the newly opened room has seven characters.
        assertEquals(7, detail.getMeetingCode().length());
        // Another account's list now shows this conference with its creator and a head count of 2.
        assertTrue(http("http://api.meetings.example/api/videomeeting/vmlist?Token=" + token("13800000002") + "&PageIndex=1&PageSize=10", null)
                .toString().contains("\"Title\":\"客户需求评审\",\"Creator\":\"张三\",\"CreatorId\":\"p1\",\"HeadCount\":2"));
        click(act.leftTopImage);

        // in progress: straight in with its code
        openDetail(act, R.id.conference_doing_list, "产品周会");
        assertEquals("进入会议", act.bottomText.getText().toString());
        click(act.bottomBar);
        call = shadowOf(act).getNextStartedActivity();
        // A conference already in progress has its code in its details, and that code is passed
        // straight to the call screen.
        assertEquals("5120001", ((com.garvevik.xiaoyingschedule.entity.VideoConferenceDetail) call.getSerializableExtra("detail")).getMeetingCode());
    }
}
