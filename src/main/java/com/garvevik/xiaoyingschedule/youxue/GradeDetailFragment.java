/*
 * Shows a detail list for one ScoreQueryFragment.Kecheng. newInstance copies the course title into
 * name and keeps the Kecheng. initView then uses name as the bar title and fills the list with
 * seven fixed label and value rows through GradeDetailAdapter. It also sets up the shared host
 * chrome: title and back image shown, right image and bottom bar hidden. The back image pops the
 * fragment.
 */
package com.garvevik.xiaoyingschedule.youxue;

import android.os.Bundle;
import android.support.v4.widget.Space;
import android.view.View;
import android.widget.BaseAdapter;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;

import java.util.ArrayList;
import java.util.List;

public class GradeDetailFragment extends BasicFragment implements View.OnClickListener {
    @BindView(R.id.lv_grade_detail_list)
    CustomMyListView lvGradeDetailList;
    @BindView(R.id.sp_empty)
    Space spEmpty;
    BaseAdapter gradeAdapter;
    String name;
    ScoreQueryFragment.Kecheng kecheng;

    /**
     * Must be set before initView runs, since initView reads name for the bar title; newInstance
     * does this.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setKecheng(ScoreQueryFragment.Kecheng kecheng) {
        this.kecheng = kecheng;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_grade_detail;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // A null name leaves the bar title blank.
        getHoldingActivity().titleOnBar.setText(name);
        getHoldingActivity().titleOnBar.setVisibility(View.VISIBLE);
        getHoldingActivity().leftTopImage.setVisibility(View.VISIBLE);
        // Each visibility is set here because these bar views are shared with other screens that
        // may have changed them.
        getHoldingActivity().rightTopImage.setVisibility(View.GONE);
        getHoldingActivity().leftTopImage.setOnClickListener(this);
        getHoldingActivity().bottomBar.setVisibility(View.GONE);
        // When the adapter has no rows, the list shows this Space instead.
        lvGradeDetailList.setEmptyView(spEmpty);
        // Labels and values are both strings, so the adapter shows them as given; for example
        // "-67" keeps its sign.
        List<GradeDetailAdapter.Grade> grades = new ArrayList<>();
        grades.add(new GradeDetailAdapter.Grade("班内平均分", "110.2"));
        grades.add(new GradeDetailAdapter.Grade("班内名次", "15"));
        grades.add(new GradeDetailAdapter.Grade("课内平均分", "112.3"));
        grades.add(new GradeDetailAdapter.Grade("课内名次", "172"));
        grades.add(new GradeDetailAdapter.Grade("进退步", "-67"));
        grades.add(new GradeDetailAdapter.Grade("本科线", "100"));
        grades.add(new GradeDetailAdapter.Grade("重点线", "110.5"));
        gradeAdapter = new GradeDetailAdapter(getContext(), grades);
        lvGradeDetailList.setAdapter(gradeAdapter);

    }

    @Override
    protected void initData() {

    }

    /**
     * kecheng must be non-null, since its getTitle() is read at once.
     */
    public static GradeDetailFragment newInstance(ScoreQueryFragment.Kecheng kecheng) {
        GradeDetailFragment gradeDetailFragment = new GradeDetailFragment();
        gradeDetailFragment.setName(kecheng.getTitle());
        gradeDetailFragment.setKecheng(kecheng);
        return gradeDetailFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_button:
                popFragment();
                break;
        }
    }
}
