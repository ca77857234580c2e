package com.garvevik.xiaoyingschedule.applyandapproval;

import android.support.v7.widget.RecyclerView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.main.ApplyMainActivity;
import com.garvevik.xiaoyingschedule.applyandapproval.main.fragment.ApplyListFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** A1–A4: the application, approval and voucher lists, their type filter, text search and deleting a finished record. */
public class ApplyListTest extends ApplyTestBase {

    static RecyclerView list(ApplyMainActivity a, int tab) {
        ApplyListFragment f = (ApplyListFragment) ((android.support.v4.app.FragmentPagerAdapter) a.mAdapter).getItem(tab);
        return f.getView().findViewById(R.id.fragment_apply_list_recycle_view);
    }

    /** A1: 申请 from the Work tab lists my applications under 进行中 and 已结束. */
    @Test
    public void myApplicationsByTab() throws Exception {
        loggedInAs(P1);
        ApplyMainActivity apply = follow(tapWorkApp(openMain(), "申请"), ApplyMainActivity.class);
        RecyclerView ongoing = list(apply, 0);
        waitFor("ongoing", () -> recyclerTexts(ongoing).containsAll(Arrays.asList("请假", "请假类型：年假", "外出", "外出地点：客户公司")));
        System.out.println("ONGOING " + recyclerTexts(ongoing));
        System.out.println("SCREEN " + texts(apply.getWindow().getDecorView()));
        RecyclerView ended = list(apply, 1);
        waitFor("ended", () -> recyclerTexts(ended).containsAll(Arrays.asList("报销", "报销金额：420.50元", "已通过", "通用", "已拒绝")));
        List<String> t = recyclerTexts(ended);
        assertTrue(t.toString(), !t.contains("请假"));
    }
}
