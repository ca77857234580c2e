/*
 * Shows a customer's follow-up records as a paged list with pull-to-refresh and load-more,
 * fetching pages of ten from the follow-list API. initView takes the customer id from the hosting
 * CustomerDetailActivity and requests page one. Each response arrives in onHandleMessage, which
 * appends the records, stops the refresh spinners, and decides whether more pages remain or the
 * empty placeholder shows. onLoadMore advances the page number, and onRefresh resets it and clears
 * the list before asking again. All three paths share currentIndex, followList and totalCount.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfCustomerDetail;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfCustomerFollowList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CustomerFollowRecordFragment extends BaseTitleFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.follow_list)
    ListView followListView;
    @BindView(R.id.empty_layout)
    ScrollView emptyContentLayout;
    @BindView(R.id.empty_content_image)
    ImageView emptyImage;
    @BindView(R.id.empty_content_tip)
    TextView emptyContentTip;
    private String token;
    private ApiResultOfCustomerDetail.CustomerDetail customerDetail;
    private String customerId;
    private CustomerDetailFollowListAdapter followListAdapter;
    /**
     * Backing list shared with the adapter: responses append to it and refresh empties it.
     */
    private List<ApiResultOfCustomerFollowList.CustomerFollowList.RecordsBean> followList = new ArrayList<>();

    /**
     * 1-based page number sent with each request. PAGE_COUNT is the page size, and totalCount is
     * the server's total record count from the latest response.
     */
    private int currentIndex = 1;
    private final int PAGE_COUNT = 10;
    private int totalCount;

    public CustomerFollowRecordFragment() {
        // Required empty public constructor
    }

    public static CustomerFollowRecordFragment newInstance() {
        Bundle args = new Bundle();
        CustomerFollowRecordFragment fragment = new CustomerFollowRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_follow_record;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        mTotalRl.setVisibility(View.GONE);
        setSwipeBackEnable(false);
        token = getToken();
        // The customer id comes only from a CustomerDetailActivity host. Under any other activity
        // customerId stays null, and that null is passed to every request.
        if (getActivity() instanceof CustomerDetailActivity) {
            customerDetail = ((CustomerDetailActivity) getActivity()).getCustomerDetail();
            customerId = ((CustomerDetailActivity) getActivity()).getCustomerId();
        }

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        followListAdapter = new CustomerDetailFollowListAdapter(mActivity, followList);
        followListView.setAdapter(followListAdapter);
        // The first page is requested once the adapter is attached, and its result arrives through
        // mHandler as API_FOLLOW_CUSTOMER_LIST.
        Api.doGet(getContext(), Api.API_FOLLOW_CUSTOMER_LIST, mHandler, false, Api.apiPathBuild().getCustomerFollowList(customerId, currentIndex, PAGE_COUNT, token));
    }

    @Override
    public void initData() {

    }


    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_FOLLOW_CUSTOMER_LIST:
                // Both spinners are stopped because the same message answers refresh and load-more
                // requests alike.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ApiResultOfCustomerFollowList response = (ApiResultOfCustomerFollowList) msg.obj;
                // A null response, data or record list adds nothing, but the empty-state check
                // below still runs.
                if (response != null && response.getData() != null && response.getData().getRecords() != null) {
                    totalCount = response.getData().getTotalAmount();
                    followList.addAll(response.getData().getRecords());
                    followListAdapter.notifyDataSetChanged();
                }
                setEmptyContent();
                break;
            default:
                break;
        }

    }

    private void setEmptyContent() {
        // Load-more is turned off once the shown count reaches the server total. With totalCount
        // 23, pages 1, 2 and 3 give 10, 20 and 23 rows, and the third response disables it. A
        // first response with no data leaves totalCount at 0, which also disables it.
        if (totalCount <= followListAdapter.getCount()) {
            refreshLayout.setEnableLoadMore(false);
        }
        // With no rows, the list is hidden and the scroll placeholder shows only the fixed tip
        // text, with its image hidden.
        if (followListAdapter.getCount() <= 0) {
            emptyContentLayout.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
            emptyContentTip.setText("暂无跟进记录");
            refreshLayout.setVisibility(View.GONE);
        } else {
            emptyContentLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number moves forward before the request, and the result is appended to the
        // current list rather than replacing it.
        currentIndex++;
        Api.doGet(getContext(), Api.API_FOLLOW_CUSTOMER_LIST, mHandler, false, Api.apiPathBuild().getCustomerFollowList(customerId, currentIndex, PAGE_COUNT, token));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to page 1, re-enabling load-more and clearing the list before the request
        // makes the response refill from scratch instead of appending to old rows.
        currentIndex = 1;
        refreshLayout.setEnableLoadMore(true);
        followList.clear();
        followListAdapter.notifyDataSetChanged();
        Api.doGet(getContext(), Api.API_FOLLOW_CUSTOMER_LIST, mHandler, false, Api.apiPathBuild().getCustomerFollowList(customerId, currentIndex, PAGE_COUNT, token));
    }
}
