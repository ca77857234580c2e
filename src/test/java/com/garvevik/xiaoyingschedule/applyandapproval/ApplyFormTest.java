package com.garvevik.xiaoyingschedule.applyandapproval;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.main.ApplyMainActivity;

import org.junit.Test;

import java.util.Arrays;

import stubserver.ApprovalRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A5 choose a template, A6 the common part of every form and its submit, A7.x one test per form. */
public class ApplyFormTest extends ApplyTestBase {

    /** A5: 申请 → 新建 opens the template chooser (enabled templates only, by category); returns it. */
    static ApplyNewApplySelectTemplateActivity openTemplates() throws Exception {
        loggedInAs(P1);
        ApplyMainActivity apply = follow(tapWorkApp(openMain(), "申请"), ApplyMainActivity.class);
        click(apply.findViewById(R.id.apply_menu_rl));
        ApplyNewApplySelectTemplateActivity a = follow(shadowOf(apply).getNextStartedActivity(), ApplyNewApplySelectTemplateActivity.class);
        RecyclerView groups = a.findViewById(R.id.apply_template_expandable_list_view);
        waitFor("templates", () -> recyclerTexts(groups).containsAll(Arrays.asList("考勤(5)", "人事(3)", "财务(5)", "行政(3)")));
        return a;
    }

    /** Taps a template in the chooser's grid and returns the form it opens. */
    static ApplyBasicFragment openForm(ApplyNewApplySelectTemplateActivity a, String name) {
        RecyclerView groups = a.findViewById(R.id.apply_template_expandable_list_view);
        RecyclerView.Adapter outer = groups.getAdapter();
        for (int i = 0; i < outer.getItemCount(); i++) {
            RecyclerView.ViewHolder h = outer.createViewHolder(groups, outer.getItemViewType(i));
            outer.bindViewHolder(h, i);
            RecyclerView grid = h.itemView.findViewById(R.id.MyRecyclerView);
            for (int p = 0; p < grid.getAdapter().getItemCount(); p++) {
                RecyclerView.ViewHolder c = grid.getAdapter().createViewHolder(grid, 0);
                grid.getAdapter().bindViewHolder(c, p);
                View cell = c.itemView.findViewById(R.id.apply_layout);
                if (name.equals(cell.getTag())) {
                    click(cell);
                    ApplyBasicFragment form = top(a, ApplyBasicFragment.class);
                    waitFor("the approver", () -> rowTexts(form.getView().findViewById(R.id.lv_approver)).contains("李四"));
                    return form;
                }
            }
        }
        throw new AssertionError("no template " + name);
    }

    /** Submits the form and waits for the detail of the new application; returns the stored application. */
    static ApprovalRoutes.Apply submit(android.support.v4.app.FragmentActivity a, ApplyBasicFragment form) {
        int before = ApprovalRoutes.shared.applies.size();
        click(form.getView().findViewById(R.id.bottom_bar_single_tab));
        shows(a, ApplyDetailsFragment.class, "张三");
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return ApprovalRoutes.shared.applies.get(before);
    }

    /** A6 + A7.9 通用: the form shows my department and its leader as approver; title and content are required. */
    @Test
    public void generalForm() throws Exception {
        ApplyNewApplySelectTemplateActivity a = openTemplates();
        ApplyBasicFragment form = openForm(a, "通用");
        View v = form.getView();
        assertTrue(texts(v).containsAll(Arrays.asList("研发部", "提交至：研发部", "李四")));
        click(v.findViewById(R.id.bottom_bar_single_tab));
        assertEquals("标题不能为空", lastToast());
        type(v, R.id.apply_title_content, "团建活动");
        type(v, R.id.apply_content_detail, "周五下午部门团建");
        ApprovalRoutes.Apply filed = submit(a, form);
        assertEquals("{\"General\":{\"Title\":\"团建活动\",\"Content\":\"周五下午部门团建\"}}", filed.contentText());
        System.out.println("DETAIL " + texts(top(a, ApplyDetailsFragment.class).getView()));
        System.out.println("FLOW " + recyclerTexts(top(a, ApplyDetailsFragment.class).getView().findViewById(R.id.custom_apply_details_normal_list)));
        assertTrue(texts(top(a, ApplyDetailsFragment.class).getView()).containsAll(Arrays.asList("团建活动", "周五下午部门团建", "张三")));
    }
}
