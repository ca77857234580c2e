/*
 * Shows a task's events as a paged list with pull-to-refresh, load-more, a completion toggle on
 * each row and a detail screen for each event. The first page and editType come in through the
 * arguments, and editType is passed on to the adapter and to the detail screen. Network replies
 * arrive in onHandleMessage: page replies go through initMoreData, and toggle replies replace one
 * row. The detail screen is opened with EDIT_TASK as its request code, and onActivityResult
 * patches the returned event into the list and then reloads from the first page.
 */
package com.garvevik.xiaoyingschedule.worktask.fragment.worktask;

import android.app.Activity;
import android.content.Intent;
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
import com.garvevik.xiaoyingschedule.entity.EventResultBean;
import com.garvevik.xiaoyingschedule.entity.EventsBean;
import com.garvevik.xiaoyingschedule.entity.TaskEventModel;
import com.garvevik.xiaoyingschedule.entity.TaskEventQueryResult;
import com.garvevik.xiaoyingschedule.worktask.activity.TaskDetailEventDetailActivity;
import com.garvevik.xiaoyingschedule.worktask.adapter.TaskEventAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TaskDetailTaskEventFragment extends BaseNewFragment implements BaseQuickAdapter.OnItemClickListener
        , BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.taskEventListRecyclerView)
    RecyclerView taskEventListRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    TaskEventAdapter taskEventAdapter;

    List<EventsBean> eventsBeanList;

    EventResultBean eventResultBean;

    String taskId;
    /**
     * Names the next page to fetch: it is set to the argument page plus one, reset to 1 by a
     * refresh, and raised by one after each non-empty reply.
     */
    int pageIndex;
    int pageSize = 10;

    TaskEventQueryResult taskEventQueryResult;

    /**
     * The row whose completion toggle is waiting for a reply; it is set just before the request
     * and read when the reply arrives.
     */
    int alterPosition;

    int editType;

    public final static int CAN_EDIT_EVENT = 0x279;

    public final static int CAN_NOT_EDIT_EVENT = 0x11f;

    /**
     * Request code for the event detail screen; onActivityResult acts only on results that carry
     * it.
     */
    public static final int EDIT_TASK = 0x399;


    public static TaskDetailTaskEventFragment newInstance(EventResultBean eventResultBean, String taskId, int editType) {
        Bundle args = new Bundle();
        args.putParcelable("eventResultBean", eventResultBean);
        args.putString("taskId", taskId);
        args.putInt("editType", editType);

        TaskDetailTaskEventFragment fragment = new TaskDetailTaskEventFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_detail_event;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        eventsBeanList = new ArrayList<>();
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            eventResultBean = bundle.getParcelable("eventResultBean");
            taskId = bundle.getString("taskId");
            editType = bundle.getInt("editType");
        }

        // Plus one because the argument page is already shown.
        pageIndex = eventResultBean.getPageIndex() + 1;




        if (eventResultBean.getEvents() != null && eventResultBean.getEvents().size() > 0) {
            eventsBeanList.addAll(eventResultBean.getEvents());
        }

        taskEventListRecyclerView.addItemDecoration(new
                DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        taskEventAdapter = new TaskEventAdapter(R.layout.item_task_detail_event, eventsBeanList);
        taskEventAdapter.setType(editType);
        taskEventAdapter.setOnItemClickListener(this);
        taskEventAdapter.setOnItemChildClickListener(this);
        taskEventListRecyclerView.setAdapter(taskEventAdapter);


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                upDateAddEvents();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Unlike a refresh, this does not reset pageIndex, so it asks for the page after
                // the last one loaded; the indicator ends only when the handler receives the reply
                // or Api.ERROR.
                Api.doGet(null, Api.API_WORK_TASK_DETAIL_GET_TASK_EVENT_DETAIL, mHandler, false,
                        Api.apiPathBuild().getTaskEventDetailApi(taskId, pageIndex, pageSize, getToken()));
            }
        });

    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);

        switch (msg.what) {
            case Api.API_WORK_TASK_DETAIL_GET_TASK_EVENT_DETAIL:
                refreshLayout.finishLoadMore(true);
                // Both indicators are ended because this message id answers both a refresh and a
                // load-more.
                refreshLayout.finishRefresh(true);
                taskEventQueryResult = (TaskEventQueryResult) msg.obj;

                initMoreData();
                break;
            // A failed request ends a pending load-more, so the list can be pulled up again.
            case Api.ERROR:
                refreshLayout.finishLoadMore(false);
                break;
            case Api.API_WORK_TASK_DETAIL_ALTER_EVENT_IS_COMPLETE:
                TaskEventModel taskEventModel = (TaskEventModel) msg.obj;
                // Only a Code of 0 replaces the row; any other code leaves the old event in place.
                if (taskEventModel.getCode() == 0) {
                    eventsBeanList.set(alterPosition, taskEventModel.getData());
                    taskEventAdapter.notifyDataSetChanged();
                }


                break;
        }

    }

    /**
     * An empty or missing page changes nothing; a reply while pageIndex is 1 replaces the list,
     * and any other reply is appended. Example: arguments with PageIndex 1 give pageIndex 2; a
     * refresh sets it to 1, its reply clears and refills the list, and pageIndex goes back to 2.
     */
    private void initMoreData() {
        if (taskEventQueryResult.getData() != null && taskEventQueryResult.getData().getEvents() != null &&
                taskEventQueryResult.getData().getEvents().size() > 0) {
            if (pageIndex == 1)
                eventsBeanList.clear();
            eventsBeanList.addAll(taskEventQueryResult.getData().getEvents());
            pageIndex++;
            taskEventAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        TaskDetailEventDetailActivity.start(getContext(),this, eventsBeanList.get(position),editType,EDIT_TASK);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.task_event_status:
                alterPosition = position;
                EventsBean eventsBean = eventsBeanList.get(position);
                // Sends the inverse of the row's current isIsComplete value, so each tap flips it;
                // the list changes only when the reply arrives.
                Api.doPost(null, Api.API_WORK_TASK_DETAIL_ALTER_EVENT_IS_COMPLETE, mHandler, false, Api.apiPathBuild().alterTaskEventIsCompleteApi(getToken(),
                        eventsBean.getEventId(), !eventsBean.isIsComplete()), new HashMap<>());
                break;
        }
    }


    /**
     * pageSize is reset to 10 along with pageIndex, so a refresh always loads the first ten
     * events.
     */
    public void upDateAddEvents() {
        pageIndex = 1;
        pageSize = 10;
        Api.doGet(null, Api.API_WORK_TASK_DETAIL_GET_TASK_EVENT_DETAIL, mHandler, false,
                Api.apiPathBuild().getTaskEventDetailApi(taskId, pageIndex, pageSize, getToken()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case EDIT_TASK:
                if (Activity.RESULT_OK == resultCode) {
                    if (data != null) {
                        EventsBean eventsBean = data.getParcelableExtra("EventsBean");
                        // The event is matched by id, and only the first match is replaced.
                        if(eventsBean!=null&&eventsBeanList!=null) {
                            for (int i = 0; i < eventsBeanList.size(); i++) {
                                if(eventsBean.getEventId().equals(eventsBeanList.get(i).getEventId()) ){
                                    eventsBeanList.set(i,eventsBean);
                                    taskEventAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }

                    }

                    // Reloads from page 1 even after the local patch, so the list ends up matching
                    // the server; this also runs when no event came back.
                    upDateAddEvents();
                }
                break;
        }
    }
}
