/*
 * Shows the public task list in a pull-to-refresh RecyclerView, paging through the manager-list
 * API with searchType fixed to the public type. Refresh, load-more and search each set a flag and
 * pageIndex, then call doGetPublicTaskList. The reply arrives in onHandleMessage, which acts only
 * when the reply's page number matches pageIndex; it then clears or appends to mDataList and
 * finishes the pending refresh or load. mDataList backs two adapters, one for task rows and one
 * for the placeholder row shown when there are no tasks, and nowAdapter records which one is
 * attached. Tapping join posts a join request, and its reply marks the matching row as joined.
 */
package com.garvevik.xiaoyingschedule.worktask.fragment.worktask.worktaskdetail;

import android.content.Intent;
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
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.garvevik.xiaoyingschedule.worktask.activity.TaskDetailActivity;
import com.garvevik.xiaoyingschedule.worktask.adapter.PublicTaskAdapter;
import com.garvevik.xiaoyingschedule.worktask.bean.worktask.JoinTaskBean;
import com.garvevik.xiaoyingschedule.worktask.bean.worktask.WorkTaskListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class PublicWorkTaskFragment extends BaseNewFragment{

    @BindView(R.id.public_work_task_recycler)
    RecyclerView publicRecyclerView;
    @BindView(R.id.public_work_task_smart_refresh)
    SmartRefreshLayout publicSmartRefreshLayout;

    private WorkTaskListBean workTaskListBean;
    private PublicTaskAdapter adapter;
    /**
     * Second adapter over the same mDataList, using the no-data row layout; it is attached when
     * the list holds only the placeholder.
     */
    private PublicTaskAdapter noDataAdapter;
    /**
     * Set by searchPublicTask so that the next page-1 reply replaces the list instead of appending
     * to it; cleared once that reply is consumed.
     */
    private boolean isSearch;
    //请求接口参数
    private int pageIndex = 1;
    private int pageSize = 10;
    private String searchType = WorkTaskAllFragment.SEARCH_TYPE_PUBLIC;
    private String searchText = "";

    //辅助参数
    private String lastSearchText = "-999";
    /**
     * Adapter currently attached: -1 none yet, 0 the task adapter, 1 the no-data adapter. The two
     * notify methods use it to choose between notifyDataSetChanged and attaching their own
     * adapter.
     */
    private int nowAdapter = -1;

    /**
     * These mark which kind of request is in flight, so that the reply or the error closes the
     * matching SmartRefreshLayout animation.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    /**
     * Both adapters hold this same list instance, so it is cleared and appended in place and never
     * replaced.
     */
    private ArrayList<WorkTaskListBean.WorkTaskBean.MangeTaskListBean> mDataList = new ArrayList<>();

    /**
     * A form of -999 makes initData load the list straight away.
     */
    public static PublicWorkTaskFragment newInstance(){
        return newInstance(-999);
    }

    /**
     * A form of 2 turns off pull-to-refresh in initData; -999 loads at once.
     */
    public static PublicWorkTaskFragment newInstance(int form){
        Bundle args = new Bundle();
        args.putInt("form",form);
        PublicWorkTaskFragment publicWorkTaskFragment = new PublicWorkTaskFragment();
        publicWorkTaskFragment.setArguments(args);
        return publicWorkTaskFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_public_work_task;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Load-more is not offered while the rows do not fill the screen, and the footer stays
        // under the last row once no more data is reported.
        publicSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        publicSmartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);

        // Refresh restarts at page 1 and reopens paging; the old rows stay on screen until the
        // page-1 reply clears them.
        publicSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            pageIndex = 1;
            refreshLayout.setNoMoreData(false);
            doGetPublicTaskList();
        });

        // pageIndex is advanced before the request, and the error branch of onHandleMessage steps
        // it back.
        publicSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            isLoadMore = true;
            pageIndex ++;
            doGetPublicTaskList();
        });
    }

    /**
     * The request runs asynchronously; its result or error is delivered to mHandler and handled in
     * onHandleMessage.
     */
    private void doGetPublicTaskList(){
        Api.doGet(null, Api.API_WORK_TASK_LIST,mHandler,false,
                Api.apiPathBuild().getManagerList(searchType,pageIndex,pageSize,searchText,false,getToken()));
    }

    @Override
    public void initData() {

        // getArguments is read without a null check; both newInstance overloads set the arguments.
        int formTag = getArguments().getInt("form",-999);

        if(formTag == 2){
            publicSmartRefreshLayout.setEnableRefresh(false);
        }
        // Loads at once for the default form, otherwise only if the fragment is already visible;
        // in other cases the first load waits for a refresh or a search.
        if(formTag == -999 || isVisible()){
            doGetPublicTaskList();
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);

        switch (msg.what){
            // -9999 ends a pending refresh or load more. A failed load more steps pageIndex back.
            case Api.ERROR:
                if (isRefresh){
                    isRefresh = false;
                    publicSmartRefreshLayout.finishRefresh();
                }
                if (isLoadMore){
                    isLoadMore = false;
                    pageIndex--;
                    publicSmartRefreshLayout.finishLoadMore(false);
                }
                break;
            case Api.API_WORK_TASK_LIST:
                //工作任务列表
                workTaskListBean = (WorkTaskListBean) msg.obj;

                // Replies for any page other than pageIndex are ignored, e.g. a page-2 load-more
                // reply that arrives after a refresh has reset pageIndex to 1.
                if (workTaskListBean.getData().getPageIndex() == pageIndex){

                    // A refresh or a search replaces the list only when its page-1 reply arrives.
                    if(isRefresh && pageIndex == 1){
                        mDataList.clear();
                    }

                    if (isSearch && pageIndex == 1) {
                        mDataList.clear();
                        isSearch = false;
                    }

                    if(workTaskListBean != null){
                        // On a non-empty page the rows are appended and shown through the task
                        // adapter, and load-more is turned back on, since the empty branch can
                        // switch it off.
                        if(workTaskListBean.getData().getMangeTaskList().size() != 0){
                            mDataList.addAll(workTaskListBean.getData().getMangeTaskList());
                            recycleViewNotify();
                            publicSmartRefreshLayout.setEnableLoadMore(true);
                            // This compares the size of the whole list, not of the page. With
                            // pageSize 10, a first page of 7 rows ends paging. After pages of 10
                            // and 10 rows, a third page of 3 gives 23 rows, so paging stays open
                            // until an empty page returns.
                            if(mDataList.size() < pageSize){
                                publicSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }else {
                            // When the page is empty and nothing is shown, a placeholder with task
                            // ID -999 gives the no-data layout its single row; the join listener
                            // sends nothing for that ID.
                            if (mDataList.size() == 0) {
                                WorkTaskListBean.WorkTaskBean.MangeTaskListBean mangeTaskListBean = new WorkTaskListBean.WorkTaskBean.MangeTaskListBean();
                                mangeTaskListBean.setTaskID("-999");
                                mDataList.add(mangeTaskListBean);
                                recycleViewAddNoData();
                                publicSmartRefreshLayout.setEnableLoadMore(false);
                            }
                            // Any empty page, whether first or later, ends paging.
                            publicSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    if(isRefresh){
                        isRefresh = false;
                        publicSmartRefreshLayout.finishRefresh();
                    }

                    if (isLoadMore){
                        isLoadMore = false;
                        publicSmartRefreshLayout.finishLoadMore();
                    }
                }
                break;
            case Api.API_JOIN_TASK:
                JoinTaskBean joinTaskBean = ((JoinTaskBean)msg.obj);
                // Success means code 0, and getData holds the ID of the joined task. That ID is
                // used to find the row and set its joined flag in place.
                if (joinTaskBean != null && joinTaskBean.getCode() == 0){
                    ToastUtil.showToast(mActivity.getResources()
                            .getString(R.string.string_public_work_task_join_success));
                    // Only the first row with a matching ID is updated; the success toast is shown
                    // even if no row matches.
                    for (int i = 0; i < mDataList.size(); i++) {
                        WorkTaskListBean.WorkTaskBean.MangeTaskListBean mangeTaskListBean
                                = mDataList.get(i);
                        if (mangeTaskListBean.getTaskID().equals(joinTaskBean.getData())) {
                            mangeTaskListBean.setIsParter(true);
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                } else {
                    ToastUtil.showToast(mActivity.getResources()
                            .getString(R.string.string_public_work_task_join_failure));
                }
                break;
        }
    }

    /**
     * The first call builds the task adapter and sets up the RecyclerView. Later calls refresh the
     * adapter if it is already attached, or attach it again if the no-data adapter was showing.
     */
    private void recycleViewNotify(){
        if(adapter == null){
        adapter = new PublicTaskAdapter(R.layout.item_public_work_task,mDataList,joinOnClickListener);
        publicRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        publicRecyclerView.setItemAnimator(new FadeInLeftAnimator());
        publicRecyclerView.setNestedScrollingEnabled(false);
        publicRecyclerView.setAdapter(adapter);
            //Item点击事件
            adapter.setOnItemClickListener((adapter, view, position) -> {
                if (mDataList.get(position).isIsParter()) {
                    Intent intent = new Intent(mActivity, TaskDetailActivity.class);
                    intent.putExtra("activityType", 895);
                    intent.putExtra("taskId", mDataList.get(position).getTaskID());
                    startActivityForResult(intent, 0);
                } else {
                    //类型-已加入加入类型，未加入正常类型
                    //任务ID
                    Intent intent = new Intent(mActivity, TaskDetailActivity.class);
                    intent.putExtra("activityType", 699);
                    intent.putExtra("taskId", mDataList.get(position).getTaskID());
                    startActivityForResult(intent, 1);
                }
            });
        }else {
                if(nowAdapter == 0){
                    adapter.notifyDataSetChanged();
                }else {
                    publicRecyclerView.setAdapter(adapter);
                }
        }
        nowAdapter = 0;
    }

    /**
     * Same pattern as recycleViewNotify but for the placeholder layout. Both adapters share
     * mDataList, so switching changes only which layout draws the rows.
     */
    private void recycleViewAddNoData(){
        if(noDataAdapter == null){
            noDataAdapter = new PublicTaskAdapter(R.layout.item_work_task_no_data,mDataList,
                    joinOnClickListener);
            publicRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            publicRecyclerView.setItemAnimator(new FadeInLeftAnimator());
            publicRecyclerView.setNestedScrollingEnabled(false);
            publicRecyclerView.setAdapter(noDataAdapter);
            noDataAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            });
        }else {
                if(nowAdapter == 1){
                    noDataAdapter.notifyDataSetChanged();
                }else {
                    publicRecyclerView.setAdapter(noDataAdapter);
                }
        }
        nowAdapter = 1;
    }

    //加入事件
    View.OnClickListener joinOnClickListener = v -> {
        // The cast requires the view tag to be the task ID String; the placeholder ID -999 sends
        // no request.
        String taskId = (String) v.getTag();
        // This if has no braces and covers the doPost call below; its reply is handled under
        // API_JOIN_TASK.
        if (!taskId.equals("-999"))
            //加入任务
        Api.doPost(null,Api.API_JOIN_TASK,mHandler,false,
                Api.apiPathBuild().joinTask(taskId,getToken()),"");
    };

    /**
     * Starts a new search from page 1 unless the text equals lastSearchText; isSearch makes the
     * page-1 reply replace the list.
     */
    public void searchPublicTask(String searchText) {
        if (!lastSearchText.equals(searchText)) {
            this.searchText = searchText;
            pageIndex = 1;
            isSearch = true;
            publicSmartRefreshLayout.setNoMoreData(false);
            doGetPublicTaskList();
        }
    }

}
