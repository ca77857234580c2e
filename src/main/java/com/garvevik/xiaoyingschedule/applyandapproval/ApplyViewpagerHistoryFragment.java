/*
 * Shows the user's apply history as a paged list fed by an HTTP GET, with pull-to-refresh and
 * load-more from SmartRefreshLayout. pageIndex and pageSize drive every request: refresh and
 * becoming visible reset to page 1 and replace the adapter contents, load-more advances a page and
 * appends, and a failed request steps pageIndex back so the next load-more asks for the same page
 * again. After each successful page, update decides whether more pages remain and toggles the
 * empty-state image. Tapping a row opens ApplyDetailsFragment through the parent ApplyFragment.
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

public class ApplyViewpagerHistoryFragment extends BaseTitleFragment implements AdapterView.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {

    /**
     * Host activity, used for the token, the HTTP client context and posting results to the UI
     * thread.
     */
    ApplyActivity ApplyAct;
    @BindView(R.id.apply_approval_custom_no_content_image)
    ImageView applyApprovalCustomNoContentImage;
    SmartRefreshLayout swipeRefreshLayout;
    ApplyNormalAdapter applyingAdapter;
    ListView applyingListView;
    FrameLayout noContent;
    List<Apply> applies = new ArrayList<>();
    /**
     * TotalCount is the total row count reported by the latest successful response and is used to
     * stop paging.
     */
    int pageIndex = 1, pageSize = 10, TotalCount;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_approval_viewpage_custom;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // The hosting activity must be an ApplyActivity, or this cast throws.
        ApplyAct = ((ApplyActivity) getActivity());
        pageIndex = 1;
        pageSize = 10;
        // Views are found before initEvent attaches listeners and the adapter, and both come
        // before the first request whose callback uses them.
        initView(view);
        initEvent();
        getRecordDateForHttp();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again the first page is reloaded, replacing any pages
        // that were appended.
        if (!hidden) {
            pageIndex = 1;
            getRecordDateForHttp();
        }
    }

    private void initView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.apply_approval_custom_swipe);
        applyingListView = view.findViewById(R.id.apply_approval_custom_listview);
        noContent = view.findViewById(R.id.apply_approval_custom_no_content);

    }

    private void initEvent() {
        swipeRefreshLayout.setOnLoadMoreListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        applyingAdapter = new ApplyNormalAdapter(ApplyAct, applies);
        applyingListView.setAdapter(applyingAdapter);
        applyingListView.setOnItemClickListener(this);
    }

    public void getRecordDateForHttp() {
        // Token, PageIndex and PageSize are sent as query parameters; pageIndex starts at 1.
        String url = "http://webapi.schedule-app.example/api/Apply/history?Token=" + ApplyAct.getToken() + "&PageIndex=" + pageIndex + "&PageSize=" + pageSize;
        OkHttp3Utils.getInstance(ApplyAct).doGet(url, null, new ObjectCallBack<ApiResultOfApplyRecordQueryResultModel>() {
            @Override
            public void onFailure(Exception e) {
                ApplyAct.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rolls back the increment made by onLoadMore so a retry requests the same
                        // page; page 1 is never decremented.
                        if (pageIndex > 1) {
                            pageIndex -= 1;
                        }
                        // Both indicators are stopped because the failed call may have come from
                        // either a refresh or a load-more.
                        swipeRefreshLayout.finishLoadmore();
                        swipeRefreshLayout.finishRefresh();
                    }
                });

            }

            @Override
            public void onSuccess(ApiResultOfApplyRecordQueryResultModel content) {
                swipeRefreshLayout.finishLoadmore();
                swipeRefreshLayout.finishRefresh();
                final int TotalCount = content.getData().getTotalCount();
                List<Apply> applies = new ArrayList<>();
                // Each record is mapped to an Apply with its boolean flag set to false.
                for (ApiResultOfApplyRecordQueryResultModel.ApplyRecordQueryResultModel.Records records : content.getData().getRecords()) {
                    applies.add(new Apply(records.getCreaterProfileId(), records.getCreaterName(), records.getCreateFaceUrl(), records.getApplyID(), records.getApplySysType(),
                            records.getApplyTypeName(), records.getContext(), records.getCreateTime(), records.getTimeSpan(), records.getStatus(), records.getStatusDesc(), false, records.getApprovalID(), records.getModifiedTime()));
                }
                final List<Apply> finalApplies = applies;
                // The adapter is only changed on the UI thread.
                ApplyAct.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        update(finalApplies, TotalCount);
                    }
                });
            }
        });
    }

    private void update(List<Apply> applies, int TotalCount) {
        this.TotalCount = TotalCount;
        // Page 1 replaces the adapter's contents; any later page is appended.
        if (pageIndex == 1) {
            applyingAdapter.setApplies(applies);
        } else {
            applyingAdapter.addApplies(applies);
        }
        // Load-more turns off once the adapter holds the total or the pages requested cover it,
        // e.g. TotalCount 25 with pageSize 10: after page 3, 3 * 10 = 30 >= 25.
        if (applyingAdapter.getCount() >= TotalCount || pageIndex * pageSize >= TotalCount) {
            swipeRefreshLayout.setEnableLoadMore(false);
        } else {
            swipeRefreshLayout.setEnableLoadMore(true);
        }
        applyingAdapter.notifyDataSetChanged();
        setNoContent(applyingAdapter.getCount());
    }

    private void setNoContent(int count) {
        // Skipped entirely while the bound image is null.
        if (applyApprovalCustomNoContentImage != null) {
            if (count == 0)
                applyApprovalCustomNoContentImage.setVisibility(View.VISIBLE);
            else
                applyApprovalCustomNoContentImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        chooseApplyFragment(applyingAdapter.getItem(position).getApplyTypeName(), applyingAdapter.getItem(position).getApplyID());
    }

    private void chooseApplyFragment(String fragmentName, String ApplyID) {
        // getParentFragment must be an ApplyFragment, which pushes the details fragment.
        ApplyDetailsFragment newsFragment = ApplyDetailsFragment.newInstance(fragmentName, ApplyID, 1);
        ((ApplyFragment) getParentFragment()).start(newsFragment);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Advances only while the adapter's count differs from TotalCount, e.g. 10 of 25 loaded
        // requests page 2.
        if (applyingAdapter.getCount() != TotalCount) {
            pageIndex += 1;
            getRecordDateForHttp();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh always restarts from page 1, so update replaces the list instead of appending.
        pageIndex = 1;
        getRecordDateForHttp();
    }
}
