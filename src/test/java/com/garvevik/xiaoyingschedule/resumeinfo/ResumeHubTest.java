package com.garvevik.xiaoyingschedule.resumeinfo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ResumeInfoBean;
import com.garvevik.xiaoyingschedule.resumeinfo.ui.activity.PreviewResumeActivity;
import com.garvevik.xiaoyingschedule.resumeinfo.ui.activity.ResumeInfoActivity;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The résumé hub and its preview. */
public class ResumeHubTest extends ResumeTestBase {

    /** 张三's seeded résumé: header, two entries in each section, skills and evaluation; then the preview. */
    @Test
    public void showsMyResumeAndPreviewsIt() throws Exception {
        ResumeInfoActivity act = openResume("13800000001");
        ListView list = hubList(act);
        List<String> shown = rowTexts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(
                "张三", "男", "北京市海淀区", "3-5年", "1990年01月01日", "13800000001", "zhangsan@company.example",
                "在职-考虑机会", "Android工程师", "软件开发、互联网服务", "深圳市", "8000-10000元", "本科", "全职",
                "教育经历", "2008.09-2012.07", "北京理工大学", "2012.09-2015.07", "清华大学", "添加教育经历",
                "工作经历", "2017.03-2020.06", "小盈科技有限公司", "盈创贸易有限公司", "添加工作经历",
                "项目经历", "移动办公平台", "客户管理系统", "添加项目经历",
                "Java", "精通", "Kotlin", "一般", "踏实肯干，善于沟通")));

        // 预览: a read-only page of the same résumé
        click(act.findViewById(R.id.linear_resume_info_bottom_btn));
        PreviewResumeActivity preview = follow(shadowOf(act).getNextStartedActivity(), PreviewResumeActivity.class);
        List<String> previewed = rowTexts(preview.findViewById(R.id.list_view_preview_resume));
        assertTrue(previewed.toString(), previewed.containsAll(Arrays.asList(
                "张三", "北京理工大学", "清华大学", "小盈科技有限公司", "盈创贸易有限公司", "移动办公平台", "客户管理系统",
                "Java", "踏实肯干，善于沟通")));
        click(preview.findViewById(R.id.btn_preview_resume_back));
        assertTrue(preview.isFinishing());

        // back leaves the résumé
        click(act.findViewById(R.id.btn_resume_info_back));
        assertTrue(act.isFinishing());
    }

    /** A new résumé: empty sections to add to, and no preview until basic info, education and work are there. */
    @Test
    public void newResumeCannotBePreviewed() throws Exception {
        ResumeInfoActivity act = openResume(newUser("周九"));
        List<String> shown = rowTexts(hubList(act));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("基本信息", "教育经历", "工作经历", "项目经历", "添加")));
        assertFalse(shown.contains("添加教育经历"));

        click(act.findViewById(R.id.linear_resume_info_bottom_btn));
        assertEquals("请先完善简历信息再预览", lastToast());
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    /** A résumé answer with no data, handed to the preview as the hub hands its résumé: the page closes instead of failing. */
    @Test
    public void previewOfAResumeWithNoDataCloses() throws Exception {
        ResumeInfoBean empty = new Gson().fromJson("{\"Code\":0,\"Message\":\"成功\",\"Data\":null}", ResumeInfoBean.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("resume_info", empty);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewResumeActivity.class);
        intent.putExtra("resume_info_bundle", bundle);
        PreviewResumeActivity preview = follow(intent, PreviewResumeActivity.class);
        assertTrue(preview.isFinishing());
    }
}
