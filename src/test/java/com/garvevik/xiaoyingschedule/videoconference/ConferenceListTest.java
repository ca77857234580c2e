package com.garvevik.xiaoyingschedule.videoconference;

import android.app.Dialog;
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

/** E1: the conference lists of the 视频会议 tile, and what the swipe menus do to a conference. */
public class ConferenceListTest extends ConferenceTestBase {

    private static void swipeButton(ListView list, String title, VideoConferenceActivity act) {
        View row = row(list, title);
        click(find(row, b -> b instanceof TextView && "删除".equals(((TextView) b).getText().toString())));
    }

    private static void confirm(String question) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) d.findViewById(R.id.alter_dialog_title)).getText().toString());
        click(d.findViewById(R.id.okButton));
    }

    /** E1: in progress, not started and ended conferences; cancelling one's own, refusing another's, deleting an ended one. */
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
        List<String> doneRows = adapterTexts(done);
        assertTrue(doneRows.toString(), doneRows.containsAll(Arrays.asList("项目复盘会", "(2)", "已结束", "年度预算评审", "发起人:王五")));

        swipeButton(undo, "招聘需求沟通", act);
        confirm("这将取消“招聘需求沟通”安排，并通知给参会人员，是否确定删除？");
        waitFor("cancelled", () -> !adapterTexts(undo).contains("招聘需求沟通"));

        swipeButton(undo, "供应商对接会", act);
        confirm("这将拒绝“供应商对接会”安排，并通知给发起人，是否确定删除？");
        waitFor("refused", () -> !adapterTexts(undo).contains("供应商对接会"));
        assertEquals(Arrays.asList("p3/已接听", "p1/已拒绝"), members("13800000003", "vm8"));

        swipeButton(done, "年度预算评审", act);
        confirm("确定删除“年度预算评审”会议吗?");
        waitFor("deleted", () -> !adapterTexts(done).contains("年度预算评审"));

        // what the server keeps: gone from the lists of the one who acted; the creator's cancel is gone for all
        String p1 = http("http://webapi.schedule.example/api/videomeeting/vmlist?Token=" + token("13800000001")
                + "&PageIndex=1&PageSize=10", null).toString();
        assertFalse(p1.contains("招聘需求沟通") || p1.contains("供应商对接会") || p1.contains("年度预算评审"));
        String p3 = http("http://webapi.schedule.example/api/videomeeting/vmlist?Token=" + token("13800000003")
                + "&PageIndex=1&PageSize=10", null).toString();
        assertTrue(p3.contains("年度预算评审") && p3.contains("供应商对接会") && !p3.contains("招聘需求沟通"));
    }
}
