/*
 * Shows a scrolling list of task participants handed over by the caller. start packs the list into
 * an Intent under the "personList" key, and initViews reads it back, copies it into the list the
 * adapter already holds, and refreshes the adapter. The adapter is built around attendPeopleList
 * before any data arrives, so that list has to be filled in place and never replaced.
 */
package com.garvevik.xiaoyingschedule.worktask.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.entity.TaskDetailModel;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;
import com.garvevik.xiaoyingschedule.worktask.adapter.TaskDetailPersonAdapter;

import java.util.ArrayList;

public class TaskDetailPersonDetailActivity extends BaseNewActivity {
    @BindView(R.id.attend_people_recycler_view)
    RecyclerView attendPeopleRecyclerView;

    /**
     * Backing list shared with the adapter by reference; it stays empty when the Intent carries no
     * list.
     */
    private ArrayList<TaskDetailModel.TaskDetail.ParterListBean> attendPeopleList;
    private TaskDetailPersonAdapter taskDetailPersonAdapter;
    /**
     * List read from the Intent; it is used only as the source copied into attendPeopleList.
     */
    private ArrayList<TaskDetailModel.TaskDetail.ParterListBean> attendPeople;


    @Override
    protected int addContentView() {
        return R.layout.activity_task_detail_person_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Styles the inherited title bar (visible bottom line, white background, dark title text,
        // black back arrow) before setting the title.
        setSwipeBackEnable(true);
        mTitleBottomLine.setVisibility(View.VISIBLE);
        mTotalRl.setBackgroundResource(R.color._ffffff);
        mTitleTxt.setTextColor(ContextCompat.getColor(this, R.color._1A1A1A));
        setBackImage(R.drawable.back_black);
        setTitle("参与人员");
        attendPeopleList = new ArrayList<>();
        taskDetailPersonAdapter = new TaskDetailPersonAdapter(this, attendPeopleList);
        attendPeopleRecyclerView.setAdapter(taskDetailPersonAdapter);
        // Adds 25 density-independent units of space below each row, scaled by MeasureUtil's
        // density: at density 2.0 that is 50 pixels, and the int cast drops any fraction.
        attendPeopleRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = (int) (25 * MeasureUtil.getDensity(TaskDetailPersonDetailActivity.this));
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            attendPeople = intent.getParcelableArrayListExtra("personList");
            if (attendPeople != null) {
                // addAll plus notifyDataSetChanged is needed because the adapter keeps its own
                // reference to attendPeopleList, so assigning a new list here would leave the
                // adapter showing nothing.
                attendPeopleList.addAll(attendPeople);
                taskDetailPersonAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Callers open the screen through this method; the extra key must match the one initViews
     * reads.
     */
    public static void start(Context context, ArrayList<TaskDetailModel.TaskDetail.ParterListBean> list) {
        Intent starter = new Intent(context, TaskDetailPersonDetailActivity.class);
        starter.putParcelableArrayListExtra("personList", list);
        context.startActivity(starter);
    }
}
