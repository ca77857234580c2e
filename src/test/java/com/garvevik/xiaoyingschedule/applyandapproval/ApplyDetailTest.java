package com.garvevik.xiaoyingschedule.applyandapproval;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.activity.ApplyDetailRecoverableExpenseTableActivity;
import com.garvevik.xiaoyingschedule.applyandapproval.main.ApplyMainActivity;
import com.garvevik.xiaoyingschedule.utils.VoicePlayUtil;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.List;

import stubserver.ApprovalRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** View a detail and its line items, revoke, ask for skip-level approval, re-apply a copy. */
public class ApplyDetailTest extends ApplyTestBase {

    static ApplyMainActivity myApplications() throws Exception {
        loggedInAs(P1);
        return follow(tapWorkApp(openMain(), "申请"), ApplyMainActivity.class);
    }

    static ApplyDetailsFragment detail(ApplyDetailActivity d, String text) {
        return shows(d, ApplyDetailsFragment.class, text);
    }

    static void menu(ApplyDetailsFragment f, String entry) {
        click(f.mMenuRl);
        tapText(dialog(), entry);
    }

    /** A finished 报销 from 已结束: applicant, fields, the flow with the approver's comment; a line opens its table screen. */
    @Test
    public void finishedReimbursement() throws Exception {
        ApplyDetailActivity d = openRow(myApplications(), 1, "报销金额：420.50元");
        ApplyDetailsFragment f = detail(d, "同意报销");
        List<String> t = texts(f.getView());
        assertTrue(t.toString(), t.containsAll(Arrays.asList("张三", "工程师", "已通过", "SQ202404203", "交通费", "餐费", "李四-总经理", "已通过")));
        android.widget.ListView lv = f.getView().findViewById(R.id.reimburse_list_view);
        lv.performItemClick(lv.getChildAt(2), 2, 2);
        ApplyDetailRecoverableExpenseTableActivity line = follow(shadowOf(d).getNextStartedActivity(), ApplyDetailRecoverableExpenseTableActivity.class);
        List<String> lt = texts(line.getWindow().getDecorView());
        assertTrue(lt.toString(), lt.containsAll(Arrays.asList("餐费", "午餐")));
    }

    /** My pending application filed with two pictures and a recording, from 进行中: the pictures show, enlarged
     *  too, and the recording plays from where the server serves it; 复制 shows them again in the form. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picturesAndRecording() throws Exception {
        String photos = upload(P1, "场地.jpg", photo()) + "," + upload(P1, "菜单.jpg", photo());
        fileApply(P1, "tp-ty", general("团建场地"), "p2", photos, upload(P1, "录音.mp3", new byte[0]));
        ApplyDetailActivity d = openRow(myApplications(), 0, "审批事项：团建场地");
        ApplyDetailsFragment f = detail(d, "团建场地");
        GridView pictures = f.getView().findViewById(R.id.image_grid_view);
        showsPictures(pictures, 2, R.id.item_apply_details_image);
        pictures.performItemClick(pictures.getChildAt(1), 1, 1);
        Intent viewer = shadowOf(d).getNextStartedActivity();
        assertEquals(200, status(viewer.getStringArrayListExtra("imagePaths").get(1)));
        // the device's player takes any address without fetching it; the test fetches the one it gets
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ListView voices = f.getView().findViewById(R.id.voice_list_view);
        click(voices.getChildAt(0).findViewById(R.id.voice_layout));
        assertTrue(VoicePlayUtil.isPlayingVoice());
        assertEquals(200, status(VoicePlayUtil.getPlayingFilePath()));
        menu(f, "复制");
        ApplyBasicFragment form = top(d, ApplyBasicFragment.class);
        showsPictures(form.getView().findViewById(R.id.gv_image_upload), 2, R.id.iv_image_preview);
        assertEquals(Arrays.asList("0″"), rowTexts(form.getView().findViewById(R.id.lv_voice)));
    }

    /** A 出差 whose reason runs over two lines shows the reason as written. */
    @Test
    public void travelReasonOnTwoLines() throws Exception {
        fileApply(P1, "tp-cc", "{\"BusinessTrip\":{\"Start\":\"2024-06-03 09:00\",\"End\":\"2024-06-04 18:00\",\"Days\":\"2\","
                + "\"Destination\":\"杭州\",\"Traffic\":\"高铁\",\"Reason\":\"拜访客户\\n签订合同\"}}", "p2");
        ApplyDetailActivity d = openRow(myApplications(), 0, "出差地点：杭州");
        detail(d, "拜访客户\n签订合同");
    }

    /** A 通用 whose content holds a quoted word and runs over two lines shows the content as written. */
    @Test
    public void generalContentWithQuoteOnTwoLines() throws Exception {
        fileApply(P1, "tp-ty", "{\"General\":{\"Title\":\"团建安排\",\"Content\":\"场地定在\\\"湖畔\\\"\\n周六出发\"}}", "p2");
        ApplyDetailActivity d = openRow(myApplications(), 0, "审批事项：团建安排");
        detail(d, "场地定在\"湖畔\"\n周六出发");
    }

    /** A pending application of mine is withdrawn from its ⋯ menu after confirming. */
    @Test
    public void revoke() throws Exception {
        String id = fileApply(P1, "tp-ty", general("借用投影仪"), "p2");
        ApplyDetailActivity d = openRow(myApplications(), 0, "审批事项：借用投影仪");
        ApplyDetailsFragment f = detail(d, "借用投影仪");
        menu(f, "撤销");
        assertTrue(texts(dialog()).contains("是否确定撤销该申请？"));
        tapText(dialog(), "确定");
        detail(d, "已撤销");
        assertEquals(4, find(id).status);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(d).getResultCode());
    }

    /** After a refusal the applicant asks the refuser's leader (越级审批); the leader gets it to decide. */
    @Test
    public void skipLevelAfterRefusal() throws Exception {
        String id = fileApply(P1, "tp-ty", general("参加行业展会"), "p3");
        assertEquals(0, decide(P3, id, 3, "请找总经理").get("Code").getAsInt());
        ApplyDetailActivity d = openRow(myApplications(), 1, "审批事项：参加行业展会");
        ApplyDetailsFragment f = detail(d, "请找总经理");
        assertTrue(texts(f.getView()).contains("已拒绝"));
        menu(f, "越级审批");
        assertTrue(texts(dialog()).contains("是否确定越级给李四进行审批？"));
        tapText(dialog(), "确定");
        detail(d, "李四-总经理");
        assertEquals(3, find(id).status);
        assertEquals(0, decide(P2, id, 2, "同意参加").get("Code").getAsInt());
        assertEquals(5, find(id).status);
    }

    /** 重发 opens the same form filled from a refused application; submitting files a new one. */
    @Test
    public void reapplyCopy() throws Exception {
        ApplyDetailActivity d = openRow(myApplications(), 1, "审批事项：购买新显示器");
        ApplyDetailsFragment f = detail(d, "预算不足");
        menu(f, "重发");
        ApplyBasicFragment form = top(d, ApplyBasicFragment.class);
        waitFor("the copy's approver", () -> rowTexts(form.getView().findViewById(R.id.lv_approver)).contains("李四"));
        assertEquals("购买新显示器", ((android.widget.TextView) form.getView().findViewById(R.id.apply_title_content)).getText().toString());
        type(form.getView(), R.id.apply_content_detail, "显示器损坏，申请更换一台");
        ApprovalRoutes.Apply copy = ApplyFormTest.submit(d, form);
        assertEquals("{\"General\":{\"Title\":\"购买新显示器\",\"Content\":\"显示器损坏，申请更换一台\"}}", copy.contentText());
        assertEquals(2, find("ar-4").status);
    }

    static ApprovalRoutes.Apply find(String id) {
        for (ApprovalRoutes.Apply a : ApprovalRoutes.shared.applies) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        throw new AssertionError(id);
    }
}
