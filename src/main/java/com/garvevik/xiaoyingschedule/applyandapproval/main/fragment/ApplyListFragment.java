/*
 * Shows one paged list of apply, approval or voucher records and lets the user refresh, page,
 * search, open and delete them. The from argument picks which list endpoint doGetApplyList calls
 * and which delete call is made, while type is passed to the apply and approval queries and also
 * gates swiping and deleting. Requests go through Api with mHandler, and their replies come back
 * in onHandleMessage, which merges each page into mDataList and then settles the refresh layout.
 * pageIndex, isRefresh, isLoadMore and isSearch are shared between the request side and the reply
 * handler, so each request path sets them before calling doGetApplyList.
 */
package com.garvevik.xiaoyingschedule.applyandapproval.main.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.ApplyDetailActivity;
import com.garvevik.xiaoyingschedule.applyandapproval.ApplyDetailFragmentFactory;
import com.garvevik.xiaoyingschedule.applyandapproval.ApplyDetailsFragment;
import com.garvevik.xiaoyingschedule.applyandapproval.main.ApplyMainActivity;
import com.garvevik.xiaoyingschedule.applyandapproval.main.ApplySearchActivity;
import com.garvevik.xiaoyingschedule.applyandapproval.main.adapter.ApplyListAdapter;
import com.garvevik.xiaoyingschedule.applyandapproval.main.bean.ApplyDeleteBean;
import com.garvevik.xiaoyingschedule.applyandapproval.main.bean.ApplyListBean;
import com.garvevik.xiaoyingschedule.applyandapproval.main.widget.SwipeItemLayout;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.base.fragment.BaseNewFragment;
import com.garvevik.xiaoyingschedule.main.adapter.work.adapteranimation.FadeInLeftAnimator;
import com.garvevik.xiaoyingschedule.rongmsg.ApplyContent;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

public class ApplyListFragment extends BaseNewFragment {

    public static final int FROM_APPLY = 1;//申请
    /**
     * 报销
     */
    public static final int FROM_APPLICATION_VOUCHER = 2;
    public static final int FROM_EXAMINATION = 3;//审批
    @BindView(R.id.fragment_apply_list_recycle_view)
    RecyclerView applyListRecycleView;
    @BindView(R.id.apply_list_smart_refresh)
    SmartRefreshLayout refreshLayout;
    /**
     * from stays -1 until initData reads the arguments; any value other than the three FROM
     * constants makes doGetApplyList send nothing.
     */
    private int type, from = -1;
    /**
     * pageIndex is one-based and grows by one per load-more; pageSize is sent with every list
     * request.
     */
    private int pageIndex = 1, pageSize = 10;
    /**
     * Set just before a request and cleared by the reply handler, these tell it which
     * refresh-layout gesture to finish.
     */
    private boolean isRefresh = false,isLoadMore = false;
    private ApplyListBean applyListBean;
    /**
     * Backing rows for the adapter; pages are appended to it, and it is cleared only when a page-1
     * reply arrives for a refresh or a search.
     */
    private ArrayList<ApplyListBean.AppListItemBean.RecordsBean> mDataList = new ArrayList<>();
    private ApplyListAdapter adapter;
    /**
     * Set by the two search methods so that the first page of the search reply replaces the old
     * rows; the handler resets it.
     */
    private boolean isSearch;
    /**
     * Both filters are sent together with apply and approval queries, so setting one keeps the
     * other; an empty string means no filter.
     */
    private String searchType = "", searchText = "";

    /**
     * The arguments are read back in initData; from should be one of the FROM constants.
     */
    public static ApplyListFragment newInstance(int type, int from) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("from", from);
        ApplyListFragment applyListFragment = new ApplyListFragment();
        applyListFragment.setArguments(bundle);
        return applyListFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_list;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the subscriber below receives
        // ApplyContent events for the fragment's lifetime.
        EventBus.getDefault().register(this);
        applyListRecycleView.addOnItemTouchListener(
                new SwipeItemLayout.OnSwipeItemTouchListener(mActivity, position -> type == 2));
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        refreshLayout.setOnRefreshListener(refreshLayout -> refresh());
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The flag and the page number are raised before the request; an error reply undoes
            // both.
            isLoadMore = true;
            pageIndex++;
            doGetApplyList();
        });
        // The first page is requested as soon as the views exist, with both filters still empty.
        doGetApplyList();
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        type = arguments.getInt("type", 1);
        from = arguments.getInt("from", -1);
        // Without a from argument there is no list to load, so the host activity is sent back.
        if (from == -1) {
            mActivity.onBackPressedSupport();
        }
    }

    /**
     * Resets to page 1 and re-enables load-more, which an earlier empty page may have turned off;
     * the old rows stay until the page-1 reply arrives and clears them.
     */
    public void refresh() {
        isRefresh = true;
        pageIndex = 1;
        refreshLayout.setNoMoreData(false);
        if (!refreshLayout.isEnableLoadMore()) {
            refreshLayout.setEnableLoadMore(true);
        }
        doGetApplyList();
    }

    private void doGetApplyList() {
        // The apply and approval queries pass type; the voucher query does not take it.
        switch (from) {
            case FROM_APPLY:
                Api.doGet(null, Api.API_GET_APPLY_LIST,
                          mHandler, false,
                          Api.apiPathBuild().getApplyListInfo(pageSize, pageIndex, type, searchType, searchText, getToken()));
                break;
            case FROM_EXAMINATION:
                Api.doGet(null, Api.API_GET_EXAMINATION_LIST,
                          mHandler, false,
                          Api.apiPathBuild().getApprovalListInfo(pageSize, pageIndex, type, searchType, searchText, getToken()));
                break;
            case FROM_APPLICATION_VOUCHER:
                Api.doGet(null, Api.API_GET_APPLICATION_VOUCHER_LIST,
                          mHandler, false,
                          Api.apiPathBuild().getExtraListInfo(pageSize, pageIndex, searchType, searchText, getToken()));
                break;
        }
    }

    private void doDeleteApply(String id) {
        // Only apply and approval records can be deleted; for any other from no request is made.
        switch (from) {
            case FROM_APPLY:
                Api.doPost(null, Api.API_DELETE_APPLY,
                           mHandler, false, Api.apiPathBuild().deleteApply(id, getToken()), "");
                break;
            case FROM_EXAMINATION:
                Api.doPost(null, Api.API_DELETE_EXAMINATION,
                           mHandler, false, Api.apiPathBuild().deleteApproval(id, getToken()), "");
                break;
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_DELETE_APPLY:
            case Api.API_DELETE_EXAMINATION:
                ApplyDeleteBean applyDeleteBean = (ApplyDeleteBean) msg.obj;
                // A code of 0 counts as success and reloads from page 1; any other code is ignored
                // without feedback.
                if (applyDeleteBean.getCode() == 0) {
                    if (mActivity instanceof ApplySearchActivity) {
                        refresh();
                        mActivity.setResult(99);//搜索页面，如果删除数据则刷新列表页面
                    } else {
                        refresh();
                    }
                }
                break;
            case Api.API_GET_APPLY_LIST:
            case Api.API_GET_EXAMINATION_LIST:
            case Api.API_GET_APPLICATION_VOUCHER_LIST:
                applyListBean = (ApplyListBean) msg.obj;
                // Replies whose page number differs from the current pageIndex are dropped, e.g. a
                // page-3 reply that arrives after a refresh has set pageIndex back to 1.
                if (applyListBean.getData().getPageIndex() == pageIndex) {
                    if (isRefresh && pageIndex == 1) {
                        mDataList.clear();
                    }
                    if (isSearch && pageIndex == 1) {
                        mDataList.clear();
                        isSearch = false;
                    }
                    if (applyListBean != null) {
                        // A non-empty page is appended; an empty one marks the end of data, and if
                        // nothing is listed at all one blank record is added in its place.
                        if (applyListBean.getData().getRecords().size() != 0) {
                            mDataList.addAll(applyListBean.getData().getRecords());
                            recycleViewNotify();
                        } else {
                            if (mDataList.size() == 0) {//如果申请列表为0  显示为空占位视图
                                ApplyListBean.AppListItemBean.RecordsBean recordsBean = new ApplyListBean.AppListItemBean.RecordsBean();
                                recordsBean.setApprovalType("-999");
                                mDataList.add(recordsBean);
                                recycleViewNotify();
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                    // Whichever gesture started this request is finished here, whether or not the
                    // page had records.
                    if (isRefresh) {
                        isRefresh = false;
                        refreshLayout.finishRefresh();
                    }
                    if (isLoadMore){
                        isLoadMore = false;
                        refreshLayout.finishLoadMore();
                    }
                }
                break;
            // For -9999 a running refresh or load-more is finished, and a load-more gives its page back.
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
        }
    }

    private void recycleViewNotify() {
        // The adapter is built lazily on the first reply that changes the list; the layout
        // manager, animator and nested-scrolling setting are applied only then, and later calls
        // just notify it.
        if (adapter == null) {
            applyListRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
            // The adapter receives the two click listeners below together with from and type.
            adapter = new ApplyListAdapter(mActivity, mDataList, itemOnClickListener, itemDeleteOnClickListener, from, type);
            applyListRecycleView.setItemAnimator(new FadeInLeftAnimator());
            applyListRecycleView.setNestedScrollingEnabled(false);
            applyListRecycleView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 搜索申请or审批
     * 按照申请类型or审批类型
     *
     * @param searchType
     */
    public void doToSearchForType(String searchType) {
        // Same reset as refresh, but isSearch instead of isRefresh marks the reply, so the page-1
        // reply clears the rows and the refresh animation is not touched.
        this.searchType = searchType;
        isSearch = true;
        pageIndex = 1;
        refreshLayout.setNoMoreData(false);
        if (!refreshLayout.isEnableLoadMore()) {
            refreshLayout.setEnableLoadMore(true);
        }
        doGetApplyList();
    }

    /**
     * 搜索申请or审批
     * 按照字符串
     *
     * @param searchContent
     */
    public void doToSearchForContent(String searchContent) {
        // Called on every text change from the search fragment; an empty string clears the text
        // filter while keeping searchType.
        this.searchText = searchContent;
        isSearch = true;
        pageIndex = 1;
        refreshLayout.setNoMoreData(false);
        if (!refreshLayout.isEnableLoadMore()) {
            refreshLayout.setEnableLoadMore(true);
        }
        doGetApplyList();
    }

    /**
     * Reads the clicked record from the view's tag and opens its detail screen for a result with
     * ApplyMainActivity.CODE.
     */
    View.OnClickListener itemOnClickListener = v -> {
        ApplyListBean.AppListItemBean.RecordsBean recordsBean = (ApplyListBean.AppListItemBean.RecordsBean) v.getTag();
        ApplyDetailsFragment fragment = ApplyDetailFragmentFactory.createApplyDetailFragment(recordsBean.getApprovalTypeName());
        // The factory yields no fragment for an approval type name it does not know, so the click
        // only shows a toast; the created fragment is used only for this check.
        if (fragment==null){
            ToastUtil.showToast("异常的类型");
            return;
        }

        // Only the approval list passes the record's approval ID along to the detail screen.
        if (from == FROM_EXAMINATION) {
            ApplyDetailActivity.startForResult(mActivity, ApplyMainActivity.CODE, recordsBean.getApprovalTypeName(),
                                               recordsBean.getId(), recordsBean.getStatus(),from,recordsBean.getApprovalID());
        } else {
            ApplyDetailActivity.startForResult(mActivity, ApplyMainActivity.CODE, recordsBean.getApprovalTypeName(),
                                               recordsBean.getId(), recordsBean.getStatus(),from);
        }
    };

    View.OnClickListener itemDeleteOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ApplyListBean.AppListItemBean.RecordsBean recordsBean = (ApplyListBean.AppListItemBean.RecordsBean) v.getTag();
            // Deletion needs both an apply or approval list and type 2; any other click is
            // ignored.
            if ((from == FROM_APPLY || from == FROM_EXAMINATION) && type == 2)
                doDeleteApply(recordsBean.getId());
        }
    };
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void eventApplyMsg(ApplyContent applyContent){
    }
}
