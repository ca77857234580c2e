/*
 * Shows one filtered work-task list (all, auditing, new, ongoing or over) with pull-to-refresh and
 * paging, using the same manager-list API as the public list. initData reads the type, search text
 * and form from the arguments and fetches page 1. Refresh, load-more and changeManagerTask set
 * pageIndex and flags before requesting again, and onHandleMessage merges each reply into
 * mDataList. The fragment registers on the default EventBus in initView and unregisters in
 * onDestroy; a system message refreshes the list when its type concerns this filter.
 */
package com.garvevik.xiaoyingschedule.worktask.fragment.worktask.worktaskdetail;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.base.fragment.BaseNewFragment;
import com.garvevik.xiaoyingschedule.main.adapter.work.adapteranimation.FadeInLeftAnimator;
import com.garvevik.xiaoyingschedule.rongmsg.EventGTDSysMsgContent;
import com.garvevik.xiaoyingschedule.worktask.activity.TaskDetailActivity;
import com.garvevik.xiaoyingschedule.worktask.activity.WorkTaskActivity;
import com.garvevik.xiaoyingschedule.worktask.adapter.WorkTaskBaseAdapter;
import com.garvevik.xiaoyingschedule.worktask.bean.worktask.WorkTaskListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

public class WorkTaskAllFragment extends BaseNewFragment implements View.OnClickListener {
    //参数键
    public static String SEARCH_TYPE_TAG = "search_type_tag";
    public static String SEARCH_TEXT_TAG = "search_text_tag";

    //查询的任务类型
    public static final String SEARCH_TYPE_ALL = "all";
    //待审核
    public static final String SEARCH_TYPE_AUDIT = "auditing";
    //新任务
    public static final String SEARCH_TYPE_NOT_START = "new";
    //执行中任务
    public static final String SEARCH_TYPE_ONGOING = "ing";
    //已完成任务
    public static final String SEARCH_TYPE_OVER = "over";
    //公共任务列表
    public static final String SEARCH_TYPE_PUBLIC = "public";
    @BindView(R.id.work_task_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.work_task_smart_refresh)
    SmartRefreshLayout refreshLayout;

    //适配器
    private WorkTaskBaseAdapter adapter;
    //请求接口参数
    //页码
    private int pageIndex = 1;
    //每页条数
    private int pageSize = 10;
    //搜索类型
    private String searchType = SEARCH_TYPE_ALL;
    //搜索内容---模糊查询
    private String searchText = "";
    //任务列表实体类
    private WorkTaskListBean workTaskListBean;
    //记录搜索字符
    private String lastSearchText = "-999";
    //Fragment嵌套
    private int formTag = -999;

    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private boolean isSearch;

    private ArrayList<WorkTaskListBean.WorkTaskBean.MangeTaskListBean> mDataList = new ArrayList<>();

    /**
     * 默认显示全部任务
     */
    public static WorkTaskAllFragment newInstance() {
        return newInstance(SEARCH_TYPE_ALL);
    }

    public static WorkTaskAllFragment newInstance(String searchType) {
        return newInstance(searchType, "", -999);
    }

    /**
     * The form is stored under "form"; 0 is the value that initView tests to turn off
     * pull-to-refresh.
     */
    public static WorkTaskAllFragment newInstance(String searchType, String searchText, int form) {
        Bundle args = new Bundle();
        args.putString(SEARCH_TYPE_TAG, searchType);
        args.putString(SEARCH_TEXT_TAG, searchText);
        args.putInt("form", form);
        WorkTaskAllFragment workTaskAllFragment = new WorkTaskAllFragment();
        workTaskAllFragment.setArguments(args);
        return workTaskAllFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work_all_task;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // The check stops a repeated initView from registering twice, which EventBus rejects by
        // throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (formTag == 0) {
            refreshLayout.setEnableRefresh(false);
        }

        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refresh();
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            isLoadMore = true;
            pageIndex++;
            doGetManagerTask();
        });
    }

    private void doGetManagerTask() {
        Api.doGet(null, Api.API_WORK_TASK_LIST, mHandler, false,
                Api.apiPathBuild().getManagerList(searchType, pageIndex,
                        pageSize, searchText, false, getToken()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Paired with the register call in initView, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        //接收传过来的参数

        if (getArguments() != null) {
            // Missing keys fall back to the all type and an empty search text.
            searchType = getArguments().getString(SEARCH_TYPE_TAG, SEARCH_TYPE_ALL);
            searchText = getArguments().getString(SEARCH_TEXT_TAG, "");
            formTag = getArguments().getInt("form", -999);
        }

        // Page 1 is requested whatever the form is.
        doGetManagerTask();
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);

        switch (msg.what) {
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
            case Api.API_WORK_TASK_LIST:
                //工作任务列表
                workTaskListBean = (WorkTaskListBean) msg.obj;

                // As in the public list, replies for a page other than pageIndex are dropped.
                if (workTaskListBean.getData().getPageIndex() == pageIndex) {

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
                            // With no tasks at all, a placeholder with task ID -999 becomes the
                            // only row; here it is drawn by the same adapter as real rows.
                            if (mDataList.size() == 0) {
                                WorkTaskListBean.WorkTaskBean.MangeTaskListBean mangeTaskListBean = new WorkTaskListBean.WorkTaskBean.MangeTaskListBean();
                                mangeTaskListBean.setTaskID("-999");
                                mDataList.add(mangeTaskListBean);
                                recycleViewNotify();
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            // Any empty page ends paging. A short non-empty page leaves paging
                            // open until an empty page returns.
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

    //适配器数据更新
    private void recycleViewNotify() {

        // The adapter and the RecyclerView are set up once; later replies only notify, because the
        // adapter holds mDataList itself.
        if (adapter == null) {
            adapter = new WorkTaskBaseAdapter(mActivity, mDataList, itemOnClickListener);
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            recyclerView.setItemAnimator(new FadeInLeftAnimator());
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    //任务列表Item事件
    View.OnClickListener itemOnClickListener = v -> {
        //点击的任务
        WorkTaskListBean.WorkTaskBean.MangeTaskListBean bean = (WorkTaskListBean.WorkTaskBean
                .MangeTaskListBean) v.getTag();
        // The casts require the row view's tag to be its MangeTaskListBean and the host activity
        // to be a WorkTaskActivity; 460 is passed as the detail screen's type.
        TaskDetailActivity.start(mActivity, bean.getTaskID(), 460,
                ((WorkTaskActivity)mActivity).isFunction);
    };

    /**
     * 任务数据刷新
     */
    private void refresh() {
        // Turns load-more back on if it was switched off, restarts at page 1 and lets the page-1
        // reply replace the list.
        isRefresh = true;
        pageIndex = 1;
        refreshLayout.setNoMoreData(false);
        if (!refreshLayout.isEnableLoadMore()) {
            refreshLayout.setEnableLoadMore(true);
        }
        doGetManagerTask();
    }

    //刷新界面
    @Subscribe
    public void onRefreshMessage(EventGTDSysMsgContent msg) {

        // Each filter refreshes only for the message types it lists, and the all list refreshes
        // for every type. Any other searchType, such as public, falls to default and never
        // refreshes.
        int type = msg.getSysType();

        switch (searchType) {
            case SEARCH_TYPE_ALL:
                //刷新
                refresh();
                break;
            case SEARCH_TYPE_AUDIT:
                // For example, a type 15 message refreshes both the auditing and the over lists.
                if (type == 16 || type == 14 || type == 15) {

                    //刷新
                    refresh();
                }
                break;
            case SEARCH_TYPE_NOT_START:
                if (type == 10 || type == 11 || type == 12 || type == -9) {
                    //刷新
                    refresh();
                }
                break;
            case SEARCH_TYPE_ONGOING:
                if (type == 10 || type == 11 || type == 9 || type == 13 || type == 12) {
                    //刷新
                    refresh();
                }
                break;
            case SEARCH_TYPE_OVER:
                if (type == 15) {
                    //刷新
                    refresh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 任务筛选
     */
    public void changeManagerTask(String searchText) {
        // lastSearchText is updated here, so repeating the same text sends nothing: searching "a"
        // twice makes one request.
        if (!lastSearchText.equals(searchText)) {
            lastSearchText = searchText;
            this.searchText = searchText;
            pageIndex = 1;
            isSearch = true;
            refreshLayout.setNoMoreData(false);
            doGetManagerTask();
        }
    }
}
