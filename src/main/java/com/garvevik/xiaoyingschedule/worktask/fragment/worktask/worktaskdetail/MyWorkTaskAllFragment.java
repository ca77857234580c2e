/*
 * Shows one status-filtered, paged list of work tasks in a RecyclerView inside a
 * SmartRefreshLayout. initData reads the status type, search text and form from the arguments and
 * may send the first request. doGetWorkTask asks for page pageIndex using the current filters, and
 * onHandleMessage merges each reply into mDataList. The flags isRefresh, isLoadMore and isSearch
 * record why a request was sent, so the reply knows whether to clear the list and which spinner to
 * stop. EventBus system messages and results from TaskDetailActivity either reload the list or
 * change single items.
 */
package com.garvevik.xiaoyingschedule.worktask.fragment.worktask.worktaskdetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.base.fragment.BaseNewFragment;
import com.garvevik.xiaoyingschedule.main.adapter.work.adapteranimation.FadeInLeftAnimator;
import com.garvevik.xiaoyingschedule.rongmsg.EventGTDSysMsgContent;
import com.garvevik.xiaoyingschedule.worktask.activity.TaskDetailActivity;
import com.garvevik.xiaoyingschedule.worktask.adapter.WorkTaskBaseAdapter;
import com.garvevik.xiaoyingschedule.worktask.bean.worktask.WorkTaskListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

public class MyWorkTaskAllFragment extends BaseNewFragment implements View.OnClickListener {
    /**
     * Argument keys written by newInstance and read back in initData.
     */
    public static String SEARCH_TYPE_TAG = "search_type_tag";
    public static String SEARCH_TEXT_TAG = "search_text_tag";

    @BindView(R.id.work_task_smart_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.work_task_recycler)
    RecyclerView recyclerView;

    private WorkTaskBaseAdapter adapter;
    private WorkTaskListBean workTaskListBean;

    /**
     * Page counter that starts at 1. Load-more adds one before it requests, and a failed load-more
     * subtracts one again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    private String searchType = "all";
    private String searchText = "";
    /**
     * Starts as "-999", so the first changeWorkTask call with any other text, even "", runs a
     * search.
     */
    private String lastsearchText = "-999";
    /**
     * -999 is the default form. 1 turns off pull-to-refresh and delays the first load until a
     * search arrives.
     */
    private int formTag = -999;


    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private boolean isSearch = false;

    /**
     * List shared with the adapter. When a reply finds it empty, it gets one placeholder item with
     * task ID "-999".
     */
    private ArrayList<WorkTaskListBean.WorkTaskBean.MangeTaskListBean> mDataList = new ArrayList<>();


    public MyWorkTaskAllFragment() {
        // Required empty public constructor
    }


    public static MyWorkTaskAllFragment newInstance() {
        return newInstance("all");
    }

    public static MyWorkTaskAllFragment newInstance(String searchType) {
        return newInstance(searchType, "", -999);
    }

    public static MyWorkTaskAllFragment newInstance(String searchType, String searchText, int formTag) {
        Bundle args = new Bundle();
        args.putString(SEARCH_TYPE_TAG, searchType);
        args.putString(SEARCH_TEXT_TAG, searchText);
        args.putInt("form", formTag);

        MyWorkTaskAllFragment workTaskAllFragment = new MyWorkTaskAllFragment();
        workTaskAllFragment.setArguments(args);
        return workTaskAllFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work_all_task;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // The check stops a second registration if initView runs again. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (formTag == 1) {
            refreshLayout.setEnableRefresh(false);
        }
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: on page 2, load-more asks for page 3. If that fails, the ERROR branch
                // sets pageIndex back to 2.
                isLoadMore = true;
                pageIndex++;
                doGetWorkTask();
            }
        });
    }

    /**
     * Goes back to page 1 and turns load-more on again after a no-more-data state. The old rows
     * stay on screen until the page-1 reply arrives and clears them.
     */
    private void refresh() {

        isRefresh = true;
        pageIndex = 1;
        refreshLayout.setNoMoreData(false);
        if (!refreshLayout.isEnableLoadMore()) {
            refreshLayout.setEnableLoadMore(true);

        }
        doGetWorkTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            searchType = getArguments().getString(SEARCH_TYPE_TAG, "all");
            searchText = getArguments().getString(SEARCH_TEXT_TAG, "");
            formTag = getArguments().getInt("form", -999);
        }
        // For other forms, the first load happens here only if the fragment is already visible.
        // Otherwise the list waits for a search, a refresh or an event.
        if (formTag == -999 || isVisible()) {
            doGetWorkTask();
        }
    }

    private void doGetWorkTask() {
        // The path is rebuilt on every call from searchType, pageIndex, pageSize and searchText.
        // Change those fields first, then call this.
        Api.doGet(null, Api.API_MY_WORK_TASK_LIST, mHandler, false, Api.apiPathBuild().getMyWorkTaskList(searchType, pageIndex, pageSize, searchText, false, getToken()));
    }


    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            // Ends a pending pull-to-refresh or load-more; a failed load-more steps pageIndex back.
            case Api.ERROR:
                if (isRefresh) {
                    isRefresh = false;
                    refreshLayout.finishRefresh();
                }
                if (isLoadMore) {
                    isLoadMore = false;
                    pageIndex--;
                    refreshLayout.finishLoadMore(false);
                }

                break;
            case Api.API_MY_WORK_TASK_LIST:
                workTaskListBean = (WorkTaskListBean) msg.obj;
                // A reply for a page other than pageIndex is ignored completely, flags and
                // spinners included. For example, a late page-2 reply that arrives after refresh
                // reset pageIndex to 1 is dropped.
                if (workTaskListBean.getData().getPageIndex() == pageIndex) {
                    // A refresh or a search replaces the list only when its page-1 reply arrives.
                    if (isRefresh && pageIndex == 1) {
                        mDataList.clear();
                    }
                    if (isSearch && pageIndex == 1) {
                        mDataList.clear();
                        isSearch = false;
                    }
                    if (workTaskListBean != null) {
                        if (workTaskListBean.getData().getMangeTaskList().size() != 0) {
                            mDataList.addAll(workTaskListBean.getData().getMangeTaskList());
                            recycleViewNotify();
                        } else {
                            // An empty page with nothing on screen gives one placeholder row with
                            // task ID "-999". Either way, load-more then reports that there are no
                            // more pages.
                            if (mDataList.size() == 0) {
                                WorkTaskListBean.WorkTaskBean.MangeTaskListBean mangeTaskListBean = new WorkTaskListBean.WorkTaskBean.MangeTaskListBean();
                                mangeTaskListBean.setTaskID("-999");
                                mDataList.add(mangeTaskListBean);
                                recycleViewNotify();
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                    if (isRefresh) {
                        isRefresh = false;
                        refreshLayout.finishRefresh();
                    }
                    if (isLoadMore) {
                        isLoadMore = false;
                        refreshLayout.finishLoadMore();
                    }
                }
                break;
        }
    }

    private void recycleViewNotify() {
        // The adapter and layout manager are set up when the first data arrives. Later calls give
        // the same list to upDataAdapter.
        if (adapter == null) {
            adapter = new WorkTaskBaseAdapter(mActivity, mDataList, itemOnClickListener);
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            recyclerView.setItemAnimator(new FadeInLeftAnimator());
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.upDataAdapter(mDataList);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

    }


    //点击item
    View.OnClickListener itemOnClickListener = v -> {
        // Each row's tag must hold its MangeTaskListBean. The detail screen reports back to
        // onActivityResult under the request code below.
        WorkTaskListBean.WorkTaskBean.MangeTaskListBean mangeTaskListBean = (WorkTaskListBean.WorkTaskBean.MangeTaskListBean) v.getTag();
        Intent intent = new Intent(mActivity, TaskDetailActivity.class);
        intent.putExtra("activityType", 515);
        intent.putExtra("taskId", mangeTaskListBean.getTaskID());
        intent.putExtra("statusDesc", mangeTaskListBean.getStatusDesc());
        Log.v("statusDesc", "statusDesc" + mangeTaskListBean.getStatusDesc());
        startActivityForResult(intent, START_TASK_DETAIL_FOR_MY_WORK_REQUEST_CODE);
    };

    /**
     * Result codes from TaskDetailActivity: update one item, remove one item, or reload after the
     * task was read.
     */
    public static final int FINISH_TASK_DETAIL_TO_MY_WORK_UPDATA_ITEM_RESULT_CODE = 2;
    public static final int FINISH_TASK_DETAIL_TO_MY_WORK_REMOVE_ITEM_RESULT_CODE = 3;
    public static final int FINISH_TASK_DETAIL_TO_MY_WORK_NET_TASK_HAS_READ = 4;

    public static final int START_TASK_DETAIL_FOR_MY_WORK_REQUEST_CODE = 1;

    @Subscribe
    public void onRefreshMessage(EventGTDSysMsgContent msg) {

        // "all" reloads on every message. Each other tab reloads only for the sysType values
        // listed for it, and an unknown searchType ignores the message.
        int type = msg.getSysType();
        switch (searchType) {
            case "all":
                refresh();
                break;
            case "new":
                if (type == 10 || type == 11 || type == 12 || type == -9) {
                    refresh();
                }
                break;
            case "ing":
                if (type == 10 || type == 11 || type == 9 || type == 13 || type == 12) {
                    refresh();
                }
                break;
            case "auditing":
                if (type == 16 || type == 14 || type == 15) {
                    refresh();
                }
                break;
            case "over":
                if (type == 15) {
                    refresh();
                }
                break;
        }
    }

    /**
     * Runs only when the text differs from the last search and the views are bound. Example: two
     * calls with "abc" send one request, and its page-1 reply replaces the list through isSearch.
     */
    public void changeWorkTask(String searchText) {
        if (!lastsearchText.equals(searchText) && refreshLayout != null) {
            lastsearchText = searchText;
            this.searchText = searchText;
            pageIndex = 1;
            isSearch = true;
            refreshLayout.setNoMoreData(false);
            doGetWorkTask();
        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // An update changes the task's progress inside the adapter without a network request.
        if (requestCode == START_TASK_DETAIL_FOR_MY_WORK_REQUEST_CODE && resultCode == FINISH_TASK_DETAIL_TO_MY_WORK_UPDATA_ITEM_RESULT_CODE) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String taskid = bundle.getString("taskid");
                int progress = bundle.getInt("progress");
                adapter.updateItem(taskid, progress);
            }

        } else if (requestCode == START_TASK_DETAIL_FOR_MY_WORK_REQUEST_CODE && resultCode == FINISH_TASK_DETAIL_TO_MY_WORK_REMOVE_ITEM_RESULT_CODE) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String taskid = bundle.getString("taskid");
                // After removing the row, posts a sysType 14 event. Every registered list reloads
                // if it is an "all" or "auditing" tab, and this fragment receives the event too.
                adapter.removeItem(taskid);
                EventGTDSysMsgContent content = new EventGTDSysMsgContent(14, taskid);
                EventBus.getDefault().post(content);
            }
        } else if (requestCode == START_TASK_DETAIL_FOR_MY_WORK_REQUEST_CODE && resultCode == FINISH_TASK_DETAIL_TO_MY_WORK_NET_TASK_HAS_READ) {
            // After a task is marked as read, the list reloads from page 1.
            refresh();
        }
    }
}
