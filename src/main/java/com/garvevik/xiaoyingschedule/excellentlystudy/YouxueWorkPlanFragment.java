/*
 * Shows a fixed set of recommended jobs in a single-column RecyclerView. onCreate makes the empty
 * list and initData adds three hard-coded RecommendJob entries. onViewCreated builds the adapter
 * around that same list object, so the adapter reads whatever the list holds when it binds rows.
 */
package com.garvevik.xiaoyingschedule.excellentlystudy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.entity.RecommendJob;

import java.util.ArrayList;

public class YouxueWorkPlanFragment extends BasicFragment implements View.OnClickListener {


    @BindView(R.id.youxue_work_plan_recycler_view)
    RecyclerView recyclerView;
    YouxueWorkPlanRecommendJobRecyclerAdapter adapter;

    private ArrayList<RecommendJob> recommendJobs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        recommendJobs = new ArrayList<>();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_youxue_work_plan;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initialEvent();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

		recommendJobs.add(new RecommendJob("招聘专员兼职实习生", "1-2K", "杭州市", "西湖区", "不限", "本科",
				"9月9日"));
		recommendJobs.add(new RecommendJob("招聘专员", "4-8K", "杭州市", "西湖区", "不限", "本科",
				"9月9日"));
		recommendJobs.add(new RecommendJob("校园拓展经理", "4-8K", "杭州市", "西湖区", "不限", "本科",
				"9月9日"));

    }

    private void initialEvent() {

        // A span count of 1 gives one column, so each job row takes the full width.
        GridLayoutManager manager = new GridLayoutManager(getHoldingActivity(), 1);
        recyclerView.setLayoutManager(manager);
        // The adapter stores this recommendJobs reference rather than a copy, so entries added to
        // the list are the ones it counts and binds.
        adapter = new YouxueWorkPlanRecommendJobRecyclerAdapter(getHoldingActivity(), recommendJobs);
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
