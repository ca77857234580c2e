package com.garvevik.xiaoyingschedule.applyandapproval;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.main.ApplyMainActivity;
import com.garvevik.xiaoyingschedule.choosepersons.ChooseSingleColleagueActivity;
import com.garvevik.xiaoyingschedule.main.bean.GroupChatDetailBean;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The approver agrees and passes, agrees and forwards, or refuses; the applicant sees the decision. */
public class ApprovalTest extends ApplyTestBase {

    /** The approver opens 审批 from the Work tab and the pending application from 待我审批. */
    static ApplyDetailActivity openPending(String phone, String title) throws Exception {
        loggedInAs(phone);
        ApplyMainActivity approvals = follow(tapWorkApp(openMain(), "审批"), ApplyMainActivity.class);
        assertTrue(texts(row(list(approvals, 0), "审批事项：" + title)).contains("张三"));
        return openRow(approvals, 0, "审批事项：" + title);
    }

    /** Taps 同意 or 拒绝 at the bottom of the detail (for 同意 also the choice in the dialog) and returns the decision screen. */
    static ApprovalAgreeOrRefuseApplyFragment decideOn(ApplyDetailActivity d, String title, String choice) {
        ApplyDetailsFragment f = shows(d, ApplyDetailsFragment.class, title);
        View bar = f.getView().findViewById(R.id.bottom_bar_two_tabs);
        assertEquals(View.VISIBLE, bar.getVisibility());
        if (choice.equals("拒绝")) {
            click(bar.findViewById(R.id.bottom_bar_two_tabs_the_right));
        } else {
            click(bar.findViewById(R.id.bottom_bar_two_tabs_the_left));
            tapText(dialog(), choice);
        }
        return shows(d, ApprovalAgreeOrRefuseApplyFragment.class, choice);
    }

    /** Filed in the app by 张三, it waits in 李四's 待我审批; 同意并通过 with a comment shows in both details. */
    @Test
    public void agreeAndPass() throws Exception {
        ApplyNewApplySelectTemplateActivity templates = ApplyFormTest.openTemplates();
        ApplyBasicFragment form = ApplyFormTest.openForm(templates, "通用");
        type(form.getView(), R.id.apply_title_content, "申请新工位");
        type(form.getView(), R.id.apply_content_detail, "靠窗的工位");
        String id = ApplyFormTest.submit(templates, form).id;
        ApplyDetailActivity d = openPending(P2, "申请新工位");
        ApprovalAgreeOrRefuseApplyFragment decision = decideOn(d, "申请新工位", "同意并通过");
        type(decision.getView(), R.id.approval_opinion_et, "同意，下周安排");
        click(decision.mMenuRl);
        waitFor("the toast", () -> "审批成功".equals(lastToast()));
        ApplyDetailsFragment f = shows(d, ApplyDetailsFragment.class, "同意，下周安排");
        assertTrue(texts(f.getView()).contains("已通过"));
        assertEquals(View.GONE, f.getView().findViewById(R.id.bottom_bar_two_tabs).getVisibility());
        assertEquals(id, shadowOf(d).getResultIntent().getStringExtra("applyid"));

        loggedInAs(P1);
        ApplyMainActivity mine = follow(tapWorkApp(openMain(), "申请"), ApplyMainActivity.class);
        ApplyDetailActivity applicant = openRow(mine, 1, "审批事项：申请新工位");
        List<String> t = texts(shows(applicant, ApplyDetailsFragment.class, "同意，下周安排").getView());
        assertTrue(t.toString(), t.containsAll(Arrays.asList("李四-总经理", "已通过")));
    }

    /** A refusal needs a reason; with one, the application ends refused and leaves the approver's pending list. */
    @Test
    public void refuseNeedsReason() throws Exception {
        String id = fileApply(P1, "tp-ty", general("报名外部培训"), "p2");
        ApplyDetailActivity d = openPending(P2, "报名外部培训");
        ApprovalAgreeOrRefuseApplyFragment decision = decideOn(d, "报名外部培训", "拒绝");
        click(decision.mMenuRl);
        assertEquals("请输入拒绝理由", lastToast());
        type(decision.getView(), R.id.approval_opinion_et, "本季度培训名额已满");
        click(decision.mMenuRl);
        ApplyDetailsFragment f = shows(d, ApplyDetailsFragment.class, "本季度培训名额已满");
        assertTrue(texts(f.getView()).contains("已拒绝"));
        assertEquals(2, ApplyDetailTest.find(id).status);
    }

    /** 同意并转交 needs the next approver (picked from the colleague list); the application goes on to that person. */
    @Test
    public void agreeAndForward() throws Exception {
        String id = fileApply(P1, "tp-ty", general("部门聚餐"), "p2");
        ApplyDetailActivity d = openPending(P2, "部门聚餐");
        ApprovalAgreeOrRefuseApplyFragment decision = decideOn(d, "部门聚餐", "同意并转交");
        click(decision.mMenuRl);
        assertEquals("请选择转交人", lastToast());
        click(decision.getView().findViewById(R.id.approval_next_approver_layout));
        Intent picker = shadowOf(d).getNextStartedActivity();
        assertEquals(ChooseSingleColleagueActivity.class.getName(), picker.getComponent().getClassName());
        GroupChatDetailBean.GroupChatDetail.MemberListBean next = new GroupChatDetailBean.GroupChatDetail.MemberListBean("p3", "王五", "");
        next.setDepartmentId("d3");
        decision.onActivityResult(5, Activity.RESULT_OK, new Intent().putExtra("callBackMember", next));
        click(decision.mMenuRl);
        ApplyDetailsFragment f = shows(d, ApplyDetailsFragment.class, "王五-销售");
        assertTrue(texts(f.getView()).contains("审批中"));
        assertEquals(1, ApplyDetailTest.find(id).status);
        assertEquals(0, decide(P3, id, 2, "").get("Code").getAsInt());
        assertEquals(5, ApplyDetailTest.find(id).status);
    }
}
