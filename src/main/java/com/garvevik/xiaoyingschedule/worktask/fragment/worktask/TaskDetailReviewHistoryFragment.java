/*
 * Shows a task's audit-record history as a paged list with pull-to-refresh and load-more. The
 * first page arrives in the arguments; later pages are requested through Api.doGet, come back to
 * onHandleMessage, and are passed on to initLoadMoreData. pageIndex is shared by every request and
 * names the next page to fetch. auditRecordsBeanList is the same list the adapter draws from, so
 * it is changed in place and then announced with notifyDataSetChanged.
 */
package com.garvevik.xiaoyingschedule.worktask.fragment.worktask;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.base.fragment.BaseNewFragment;
import com.garvevik.xiaoyingschedule.entity.AuditRecordResultBean;
import com.garvevik.xiaoyingschedule.entity.AuditRecordsBean;
import com.garvevik.xiaoyingschedule.entity.TaskAuditRecordsResult;
import com.garvevik.xiaoyingschedule.worktask.activity.TaskDetailAuditDetailActivity;
import com.garvevik.xiaoyingschedule.worktask.adapter.TaskDetailReviewHistoryAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailReviewHistoryFragment extends BaseNewFragment implements BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.reviewHistoryListRecyclerView)
    RecyclerView reviewHistoryListRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    TaskDetailReviewHistoryAdapter taskEventAdapter;
    List<AuditRecordsBean> auditRecordsBeanList;
    String taskId;
    AuditRecordResultBean auditRecordResultBean;
    int pageIndex;
    /**
     * Sent with every request; a refresh resets it to 10.
     */
    int pageSize = 10;
    TaskAuditRecordsResult taskAuditRecordsResult;

    public static TaskDetailReviewHistoryFragment newInstance(AuditRecordResultBean auditRecordResultBean, String taskId) {
        Bundle args = new Bundle();
        args.putParcelable("auditRecordResultBean", auditRecordResultBean);
        args.putString("taskId", taskId);
        TaskDetailReviewHistoryFragment fragment = new TaskDetailReviewHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);

        switch (msg.what) {
            case Api.API_WORK_TASK_DETAIL_GET_TASK_REVIEW_HISTORY_DETAIL:
                // Both indicators are ended because the same message id answers both a refresh and
                // a load-more.
                refreshLayout.finishLoadMore(true);
                refreshLayout.finishRefresh(true);
                // Stored in a field because initLoadMoreData reads it from there.
                taskAuditRecordsResult = (TaskAuditRecordsResult) msg.obj;
                initLoadMoreData();
                break;
        }
    }

    /**
     * Empty or missing records change nothing, so pageIndex stays put and the next load-more asks
     * for the same page again. A reply while pageIndex is 1 came from a refresh and replaces the
     * list; any other reply is appended. Example: the first page had PageIndex 1, so pageIndex
     * starts at 2; a non-empty page 2 is appended and pageIndex becomes 3.
     */
    private void initLoadMoreData() {
        if (taskAuditRecordsResult.getData() != null && taskAuditRecordsResult.getData().getAuditRecords()!=null &&
                taskAuditRecordsResult.getData().getAuditRecords().size() > 0) {

            if (pageIndex == 1)
                auditRecordsBeanList.clear();

            auditRecordsBeanList.addAll(taskAuditRecordsResult.getData().getAuditRecords());
            taskEventAdapter.notifyDataSetChanged();
            pageIndex++;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_detail_review_history;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        auditRecordsBeanList = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            auditRecordResultBean = bundle.getParcelable("auditRecordResultBean");
            taskId = bundle.getString("taskId");
        }

        // Plus one because the page in the arguments is already shown, so the next request asks
        // for the following page.
        pageIndex = auditRecordResultBean.getPageIndex() + 1;

        if (auditRecordResultBean.getAuditRecords() != null && auditRecordResultBean.getAuditRecords().size() > 0) {
            auditRecordsBeanList.addAll(auditRecordResultBean.getAuditRecords());
        }

        reviewHistoryListRecyclerView.addItemDecoration(new
                DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The adapter shares auditRecordsBeanList, so click positions index this list directly.
        taskEventAdapter = new TaskDetailReviewHistoryAdapter(R.layout.item_task_detail_review_history, auditRecordsBeanList);
        taskEventAdapter.setOnItemClickListener(this);
        reviewHistoryListRecyclerView.setAdapter(taskEventAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                upDateReviewHistory();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The load-more indicator is ended before the request is sent, so it does not wait
                // for the reply.
                refreshLayout.finishLoadMore(true);
                Api.doGet(null, Api.API_WORK_TASK_DETAIL_GET_TASK_REVIEW_HISTORY_DETAIL, mHandler, false,
                        Api.apiPathBuild().getTaskReviewHistoryDetailApi(taskId, pageIndex, pageSize, getToken()));
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TaskDetailAuditDetailActivity.start(getContext(),auditRecordsBeanList.get(position));
    }


    /**
     * Also called by pull-to-refresh. Resetting pageIndex to 1 makes the next reply replace the
     * list instead of being appended to it.
     */
    public void upDateReviewHistory() {
        pageIndex = 1;
        pageSize = 10;
        Api.doGet(null, Api.API_WORK_TASK_DETAIL_GET_TASK_REVIEW_HISTORY_DETAIL, mHandler, false,
                Api.apiPathBuild().getTaskReviewHistoryDetailApi(taskId, pageIndex, pageSize, getToken()));
    }


}
