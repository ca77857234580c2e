/*
 * Shows the user's apply records as a paged, pull-to-refresh list and opens a details page when a
 * row is tapped. initView finds the views, wires the listeners and adapter, then fetches page 1.
 * Refresh, becoming visible again and load-more all go through getRecordDateForHttp, which
 * requests the current pageIndex. The callback turns each record into an Apply and hands the list
 * to update on the UI thread. update replaces the rows for page 1 or appends them for later pages,
 * then switches load-more and the empty image. pageIndex, pageSize and TotalCount are shared by
 * the listeners, the request and the callback.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfApplyRecordQueryResultModel;
import com.garvevik.xiaoyingschedule.entity.Apply;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ApplyViewpagerRecordsFragment extends BaseTitleFragment implements AdapterView.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {
    ApplyActivity ApplyAct;
    SmartRefreshLayout swipeRefreshLayout;
    public ApplyNormalAdapter applyingAdapter;
    ListView applyingListView;
    List<Apply> applies = new ArrayList<>();
    FrameLayout noContent;
    @BindView(R.id.apply_approval_custom_no_content_image)
    ImageView applyApprovalCustomNoContentImage;
    /**
     * pageIndex is 1-based and is raised before each load-more request. TotalCount holds the
     * server's total from the last successful response and starts at 0.
     */
    int pageIndex = 1, pageSize = 10, TotalCount;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_approval_viewpage_custom;
    }

    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
        // The host must be an ApplyActivity or this cast throws. The activity supplies the token
        // for requests and the UI thread for callbacks.
        ApplyAct = (ApplyActivity) getActivity();
        //初始化
        pageIndex = 1;
        pageSize = 10;
        // initEvent needs the views found here, and the fetch needs the adapter created in
        // initEvent, so these three calls must stay in this order.
        initView(rootView);
        initEvent();
        getRecordDateForHttp();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Refetches from page 1 whenever the page becomes visible again, replacing the list.
            pageIndex = 1;
            getRecordDateForHttp();
        }
    }

    private void initView(View view) {
        swipeRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.apply_approval_custom_swipe);
        applyingListView = (ListView) view.findViewById(R.id.apply_approval_custom_listview);
        noContent = (FrameLayout) view.findViewById(R.id.apply_approval_custom_no_content);
    }

    private void initEvent() {
        swipeRefreshLayout.setOnLoadMoreListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        applyingAdapter = new ApplyNormalAdapter(ApplyAct, applies);
        applyingListView.setAdapter(applyingAdapter);
        applyingListView.setOnItemClickListener(this);
    }

    /**
     * 获取审批记录
     */
    public void getRecordDateForHttp() {
        // The token, current pageIndex and pageSize go into the query string. With pageIndex 2 and
        // pageSize 10, the second page of ten records is requested.
        String url = "https://webapi.schedule-host.example/api/Apply/Record?" +
                "Token=" + ApplyAct.getToken() +
                "&PageIndex=" + pageIndex +
                "&PageSize=" + pageSize;
        OkHttp3Utils.getInstance(ApplyAct).doGet(url, null, new ObjectCallBack<ApiResultOfApplyRecordQueryResultModel>() {
            @Override
            public void onFailure(Exception e) {
                ApplyAct.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure a load-more step is undone, so the next attempt asks for the
                        // same page again; page 1 stays at 1. Both spinners are stopped so the
                        // layout does not stay in a loading state.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        swipeRefreshLayout.finishLoadmore();
                        swipeRefreshLayout.finishRefresh();
                    }
                });
            }

            @Override
            public void onSuccess(ApiResultOfApplyRecordQueryResultModel content) {
                swipeRefreshLayout.finishLoadmore();
                swipeRefreshLayout.finishRefresh();
                // The total and the mapped list are final locals so the UI-thread runnable can
                // capture them. Each record becomes an Apply with a fixed false flag.
                final int TotalCount = content.getData().getTotalCount();
                final List<Apply> applyList = new ArrayList<>();
                for (ApiResultOfApplyRecordQueryResultModel.ApplyRecordQueryResultModel.Records records : content.getData().getRecords()) {
                    applyList.add(new Apply(records.getCreaterProfileId(), records.getCreaterName(), records.getCreateFaceUrl(), records.getApplyID(), records.getApplySysType(), records.getApplyTypeName(), records.getContext(), records.getCreateTime(), records.getTimeSpan(), records.getStatus(), records.getStatusDesc(), false, records.getApprovalID(), records.getModifiedTime()));
                }
                ApplyAct.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        update(applyList, TotalCount);
                    }
                });
            }
        });
    }

    private void update(List<Apply> applies, int TotalCount) {
        this.TotalCount = TotalCount;
        // pageIndex is read when the response is applied. Page 1 results replace the adapter's
        // rows, while later pages are appended.
        if (pageIndex == 1) {
            applyingAdapter.setApplies(applies);
        } else {
            applyingAdapter.addApplies(applies);
        }
        // Load-more is disabled once the list holds every record or the requested pages reach the
        // total. With 23 records and page size 10, pages give 10, 20, 23, and load-more turns off
        // after the third page.
        if (applyingAdapter.getCount() >= TotalCount || pageIndex * pageSize >= TotalCount) {
            swipeRefreshLayout.setEnableLoadMore(false);
        } else {
            swipeRefreshLayout.setEnableLoadMore(true);
        }
        applyingAdapter.notifyDataSetChanged();
        // The empty image follows the adapter's count after the update: an empty page 1 shows it,
        // and any rows hide it.
        setNoContent(applyingAdapter.getCount());
    }

    private void setNoContent(int count) {
        if (count == 0) {
            applyApprovalCustomNoContentImage.setVisibility(View.VISIBLE);
        } else {
            applyApprovalCustomNoContentImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        chooseApplyFragment(applyingAdapter.getItem(position).getApplyTypeName(), applyingAdapter.getItem(position).getApplyID());
    }

    private void chooseApplyFragment(String type, String id) {
        // The tapped row's type name and id select the details page. It is opened through the
        // parent fragment, which must be an ApplyFragment or the cast throws.
        ApplyDetailsFragment fragment = ApplyDetailsFragment.newInstance(type, id, 1);
        ((ApplyFragment) getParentFragment()).start(fragment);
    }

    //加载下一页
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // No request is made when the adapter already holds TotalCount items, so pageIndex is only
        // raised while more records remain.
        if (applyingAdapter.getCount() != TotalCount) {
            pageIndex++;
            getRecordDateForHttp();
        }
    }

    //重新刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh always restarts at page 1 so that update replaces the rows instead of appending
        // them.
        pageIndex = 1;
        getRecordDateForHttp();
    }
}
