/*
 * Robolectric tests that log in, open 优学 from the Work tab and walk its pages as a user would.
 * Each test starts at openYouxue, taps views by id, and uses top() to check which fragment is on
 * top of the host and page() to check which page the school-level pager shows. Along the way they
 * check the title bar text, which of the bottom bar and the two-tab bar is visible, and content
 * from the seed data. back() taps the title bar arrow, and the tests check that a pushed page
 * returns to the one below with its pager tab and bars as before, and that a back press on the
 * home page finishes the activity.
 */
package com.garvevik.xiaoyingschedule.youxue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.excellentlystudy.CurriculumTableFragment;
import com.garvevik.xiaoyingschedule.excellentlystudy.YouxueWorkPlanFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 优学 from the Work tab's tile — the loan information, the school levels, contacting the teacher. */
public class YouxueTest extends YouxueTestBase {

    /** 助学贷款 with its bottom apply bar, then 申请资质 and 公司简介 and back out of 优学. */
    @Test
    public void schoolLoanInformation() throws Exception {
        YouxueActivity act = openYouxue();
        assertEquals("优学", act.titleOnBar.getText().toString());
        // Each page's own title replaces 优学 on the shared title bar, so titleOnBar is read again
        // after each tap.
        click(act.findViewById(R.id.youxue_school_loan_ll));
        top(act, SchoolLoanFragment.class);
        assertEquals("助学贷款", act.titleOnBar.getText().toString());
        assertEquals(View.VISIBLE, act.bottomBar.getVisibility());
        // The loan page shows the single-button bottom bar, never the two-tab bar; the two share
        // the bottom of the activity.
        assertEquals(View.GONE, act.twoTabsBar.getVisibility());
        assertEquals("申请助学贷款", act.bottomText.getText().toString());

        click(act.findViewById(R.id.school_loan_apply_qualification_tv));
        TextView text = top(act, ApplyQualificationFragment.class).applyQualificationTv;
        assertEquals("申请资质", act.titleOnBar.getText().toString());
        assertTrue(text.getText().toString().startsWith("申请条件"));
        assertEquals(View.GONE, act.bottomBar.getVisibility());
        // Back from a page pushed over the loan page has to show the bottom bar again, as checked
        // two lines on.
        back(act);
        top(act, SchoolLoanFragment.class);
        assertEquals(View.VISIBLE, act.bottomBar.getVisibility());

        click(act.findViewById(R.id.school_loan_company_introduction_tv));
        top(act, CompanyIntroductionFragment.class);
        assertEquals("公司简介", act.titleOnBar.getText().toString());
        back(act);
        top(act, SchoolLoanFragment.class);
        assertEquals("助学贷款", act.titleOnBar.getText().toString());

        // The first back leaves the loan page for the home page, whose bar is hidden; only a
        // further back on the home page finishes the activity.
        back(act);
        top(act, YouxueFragment.class);
        assertEquals("优学", act.titleOnBar.getText().toString());
        assertEquals(View.GONE, act.bottomBar.getVisibility());
        back(act);
        assertTrue(act.isFinishing());
    }

    /** 初中: scores and one course's figures, campus news and an article, the timetable by weekday; then 高中's own content. */
    @Test
    public void middleSchoolScoresNewsAndTimetable() throws Exception {
        YouxueActivity act = openYouxue();
        click(act.findViewById(R.id.youxue_middle_school_ll));
        SchoolDetailFragment detail = top(act, SchoolDetailFragment.class);
        assertEquals("初中", act.titleOnBar.getText().toString());
        // The middle school level has three tabs in this order; the university test checks a
        // different set.
        assertEquals(Arrays.asList("成绩查询", "校园资讯", "课程表"), titles(detail));

        // 成绩查询 (the only page with 联系老师 / 确认签收 below it)
        ScoreQueryFragment scores = (ScoreQueryFragment) page(detail);
        // The two-tab bar is read while the pager sits on its first page, 成绩查询.
        assertEquals(View.VISIBLE, act.twoTabsBar.getVisibility());
        assertEquals("联系老师", act.leftOfTwoTabs.getText().toString());
        assertEquals("确认签收", act.rightOfTwoTabs.getText().toString());
        assertTrue(texts(scores.getView()).contains("初二上学期期中考试"));
        ListView scoreList = scores.getView().findViewById(R.id.score_query_list);
        // rowTexts flattens all rows into one list, so each subject's score and ">" marker appear
        // as three entries in row order.
        assertEquals(Arrays.asList("语文", "106分", ">", "数学", "110分", ">", "英语", "104分", ">", "物理", "85分", ">",
                "历史", "78分", ">"), rowTexts(scoreList));
        // tapRow builds each row from the adapter and clicks the first one showing the text.
        tapRow(scoreList, "数学");
        GradeDetailFragment grade = top(act, GradeDetailFragment.class);
        assertEquals("数学", act.titleOnBar.getText().toString());
        assertEquals(View.GONE, act.bottomBar.getVisibility());
        // containsAll checks the figures are present without fixing their order in the list.
        assertTrue(rowTexts(grade.lvGradeDetailList).containsAll(Arrays.asList("班内平均分", "110.2", "进退步", "-67", "重点线", "110.5")));
        back(act);
        // The fragment is fetched again after back, since top() only asserts the type of what now
        // sits last in the manager's list.
        detail = top(act, SchoolDetailFragment.class);
        assertEquals(Arrays.asList("成绩查询", "校园资讯", "课程表"), titles(detail));
        assertEquals(View.VISIBLE, act.twoTabsBar.getVisibility());

        // 校园资讯
        click(detail.llTitles.getChildAt(1));
        CampusInformationFragment news = (CampusInformationFragment) page(detail);
        assertEquals(View.GONE, act.bottomBar.getVisibility());
        List<String> rows = rowTexts(news.mListVew);
        // The row texts form the failure message, so a seed change shows what was found.
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("北京2018年中考:部分科目可选考", "2017/6/29",
                "中考查分成为中考流程的一个重要环节，中考查分时需要注意什么？", "2017/9/13")));
        // The date picks the second article, not the first row.
        tapRow(news.mListVew, "2017/9/13");
        CampusInformationDetailFragment article = top(act, CampusInformationDetailFragment.class);
        assertEquals("资讯详情", act.titleOnBar.getText().toString());
        assertEquals("中考查分成为中考流程的一个重要环节，中考查分时需要注意什么？", article.mTitle.getText().toString());
        assertTrue(article.mDetail.getText().toString().contains("北京中考成绩查询时间"));
        back(act);
        detail = top(act, SchoolDetailFragment.class);
        // After back from the article the pager still shows the news tab, not the scores tab.
        assertTrue(page(detail) instanceof CampusInformationFragment);
        assertEquals(View.GONE, act.bottomBar.getVisibility());

        // 课程表: Monday first, then the tapped weekday
        click(detail.llTitles.getChildAt(2));
        CurriculumTableFragment timetable = (CurriculumTableFragment) page(detail);
        assertEquals(View.GONE, act.bottomBar.getVisibility());
        RecyclerView periods = timetable.getView().findViewById(R.id.youxue_curriculum_table_recycler_view);
        // Only the first four texts are compared; the size check below fixes the length of the
        // Monday list.
        assertEquals(Arrays.asList("第一节", "语文", "第二节", "数学"), recyclerTexts(periods).subList(0, 4));
        assertEquals(16, recyclerTexts(periods).size());
        // Tapping Wednesday refills the same RecyclerView, so periods is read again without a new
        // lookup.
        click(timetable.getView().findViewById(R.id.add_contract_party_Wednesday));
        assertEquals(Arrays.asList("第一节", "英语", "第二节", "语文"), recyclerTexts(periods).subList(0, 4));

        // 高中 shows its own exam and news
        back(act);
        click(act.findViewById(R.id.youxue_high_school_ll));
        detail = top(act, SchoolDetailFragment.class);
        assertEquals("高中", act.titleOnBar.getText().toString());
        // 高中 opens on its scores page, with its own exam title.
        assertTrue(texts(page(detail).getView()).contains("高二上学期期中考试"));
        click(detail.llTitles.getChildAt(1));
        assertTrue(rowTexts(((CampusInformationFragment) page(detail)).mListVew).contains("2018年北京高考全年升学计划"));
    }

    /** 大学: 成绩查询, 课程表 and 工作计划 (no campus news); ten periods a day and the recommended jobs. */
    @Test
    public void universityTimetableAndWorkPlan() throws Exception {
        YouxueActivity act = openYouxue();
        click(act.findViewById(R.id.youxue_university_ll));
        SchoolDetailFragment detail = top(act, SchoolDetailFragment.class);
        // The university level has no 校园资讯, so below index 1 is 课程表 and index 2 is 工作计划.
        assertEquals(Arrays.asList("成绩查询", "课程表", "工作计划"), titles(detail));
        assertTrue(texts(page(detail).getView()).contains("2017-2018学年第一学期期末考试"));

        click(detail.llTitles.getChildAt(1));
        RecyclerView periods = page(detail).getView().findViewById(R.id.youxue_curriculum_table_recycler_view);
        // Here the adapter count is checked, ten periods, rather than a count of texts.
        assertEquals(10, periods.getAdapter().getItemCount());
        assertEquals(Arrays.asList("第一节", "英语（基础）"), recyclerTexts(periods).subList(0, 2));

        click(detail.llTitles.getChildAt(2));
        YouxueWorkPlanFragment plan = (YouxueWorkPlanFragment) page(detail);
        assertEquals(View.GONE, act.bottomBar.getVisibility());
        List<String> jobs = recyclerTexts(plan.getView().findViewById(R.id.youxue_work_plan_recycler_view));
        // The first seven texts are the fields of the first job card in order, from title to date.
        assertEquals(Arrays.asList("招聘专员兼职实习生", "1-2K", "杭州市", "西湖区", "不限", "本科", "9月9日"), jobs.subList(0, 7));
        assertTrue(jobs.containsAll(Arrays.asList("招聘专员", "校园拓展经理", "4-8K")));
    }

    /** 联系老师 below the scores opens the message form; 发送 confirms; back returns to the school page as it was. */
    @Test
    public void contactTheTeacher() throws Exception {
        YouxueActivity act = openYouxue();
        click(act.findViewById(R.id.youxue_middle_school_ll));
        top(act, SchoolDetailFragment.class);
        // 联系老师 is the left tab while the school page shows 成绩查询.
        click(act.leftOfTwoTabs);
        SuggestionFeedbackFragment form = top(act, SuggestionFeedbackFragment.class);
        assertEquals("意见反馈", act.titleOnBar.getText().toString());
        assertEquals(View.GONE, act.bottomBar.getVisibility());
        EditText message = form.etSuggestion;
        message.setText("孩子下周请假两天");
        click(form.btSend);
        // The toast confirms the send.
        assertEquals("发送成功", lastToast());

        back(act);
        SchoolDetailFragment detail = top(act, SchoolDetailFragment.class);
        assertEquals("初中", act.titleOnBar.getText().toString());
        assertEquals(Arrays.asList("成绩查询", "校园资讯", "课程表"), titles(detail));
        // After back the pager is again on its first page, 成绩查询, so the two-tab bar is visible
        // again.
        assertTrue(page(detail) instanceof ScoreQueryFragment);
        assertEquals(View.VISIBLE, act.twoTabsBar.getVisibility());
    }
}
