/*
 * Shows a paged pull-to-refresh list of approval records from the "my" endpoint, as the first page
 * of ApprovalFragment's pager. initView resets paging, binds the views, wires the adapter over the
 * initial empty applies list, and requests page 1. A successful request swaps in a new applies
 * list and posts update to the UI thread. update replaces or appends rows by pageIndex and turns
 * load-more on or off against the server total. Refresh, re-show and load-more all call the same
 * request, with pageIndex and TotalCount shared between them.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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

public class ApprovalHaveNotApprovedListFragment extends BaseTitleFragment implements AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    View view = null;
    ApprovalActivity Act;
    SmartRefreshLayout swipeRefreshLayout;
    ListView approvalingListView;
    ApprovalNormalAdapter approvalingAdapter;
    /**
     * The adapter starts on this empty list; each response then assigns a new list, which update
     * passes to the adapter.
     */
    List<Apply> applies = new ArrayList<>();
    String title;
    /**
     * Page of the latest request, starting at 1; onLoadMore increments it before requesting, and a
     * failure steps it back.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * Server total from the last success; while it is 0, an empty adapter matches it and
     * onLoadMore does nothing.
     */
    int TotalCount;
    FrameLayout noContent;
    /**
     * Assigned by ApprovalHaveNotApprovedListFragment_ViewBinding, not by initView.
     */
    @BindView(R.id.apply_approval_custom_no_content_image)
    ImageView applyApprovalCustomNoContentImage;

    public ApprovalHaveNotApprovedListFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_approval_viewpage_custom;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        Act = (ApprovalActivity) getActivity();
        pageIndex = 1;
        pageSize = 10;
        initView(view);
        initEvent();
        // Views and adapter are set up before this request, because its result goes straight to
        // the adapter.
        getRecordDateForHttp();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again it reloads page 1, so the first page replaces the
        // current rows.
        if (!hidden) {
            pageIndex = 1;
            getRecordDateForHttp();
        }
    }

    private void initView(View view) {
        swipeRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.apply_approval_custom_swipe);
        approvalingListView = (ListView) view.findViewById(R.id.apply_approval_custom_listview);
        noContent = (FrameLayout) view.findViewById(R.id.apply_approval_custom_no_content);
    }

    private void initEvent() {
        swipeRefreshLayout.setOnLoadMoreListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        approvalingAdapter = new ApprovalNormalAdapter(Act, applies);
        approvalingListView.setAdapter(approvalingAdapter);
        approvalingListView.setOnItemClickListener(this);
    }


    public void getRecordDateForHttp() {
        String url = "https://api.schedule-app.example/api/approval/my?Token=" + Act.getToken() + "&PageIndex=" + pageIndex + "&PageSize=" + pageSize;
        OkHttp3Utils.getInstance(Act).doGet(url, null, new ObjectCallBack<ApiResultOfApplyRecordQueryResultModel>() {

            @Override
            public void onFailure(Exception e) {
                Log.e("getRecordDateForHttp", "onFailure: ", e);
                // Restores the page that onLoadMore advanced past, so a retry asks for the same
                // page; page 1 stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                // Both indicators are stopped, because this one request serves refresh and
                // load-more.
                swipeRefreshLayout.finishLoadmore();
                swipeRefreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(ApiResultOfApplyRecordQueryResultModel content) {
                swipeRefreshLayout.finishLoadmore();
                swipeRefreshLayout.finishRefresh();
                // This local shadows the field; update stores it in the field.
                int TotalCount = content.getData().getTotalCount();
                // Holds only this page's rows; update decides whether they replace or extend the
                // adapter's rows.
                applies = new ArrayList<>();
                for (ApiResultOfApplyRecordQueryResultModel.ApplyRecordQueryResultModel.Records records : content.getData().getRecords()) {
                    applies.add(new Apply(records.getCreaterProfileId(), records.getCreaterName(), records.getCreateFaceUrl(), records.getApplyID(), records.getApplySysType(), records.getApplyTypeName(), records.getContext(), records.getCreateTime(), records.getTimeSpan(), records.getStatus(), records.getStatusDesc(), false, records.getApprovalID(), records.getModifiedTime()));
                }
                // Adapter and view work runs on the UI thread via the host activity.
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        update(applies, TotalCount);
                    }
                });
            }
        });

    }


    private void update(List<Apply> applies, int TotalCount) {
        this.TotalCount = TotalCount;
        // Page 1 replaces the adapter's rows; any higher page appends to them.
        if (pageIndex == 1) {
            approvalingAdapter.setApplies(applies);
        } else {
            approvalingAdapter.addApplies(applies);
        }
        // Example with TotalCount 15 and pageSize 10: page 1 gives 10 rows and 10 < 15, so
        // load-more stays on; page 2 brings the count to 15 and turns it off. A total of 0 turns
        // it off at once.
        if (approvalingAdapter.getCount() >= TotalCount || pageIndex * pageSize >= TotalCount) {
            swipeRefreshLayout.setEnableLoadMore(false);
        } else {
            swipeRefreshLayout.setEnableLoadMore(true);
        }
        approvalingAdapter.notifyDataSetChanged();
        setNoContent(approvalingAdapter.getCount());
    }

    private void setNoContent(int count) {
        // Skips the toggle when the image field is not bound, for example after unbind has cleared
        // it.
        if (applyApprovalCustomNoContentImage != null) {
            if (count == 0) {
                applyApprovalCustomNoContentImage.setVisibility(View.VISIBLE);
            } else {
                applyApprovalCustomNoContentImage.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        chooseApprovalFragment(approvalingAdapter.getItem(position).getApplyTypeName(), approvalingAdapter.getItem(position).getApplyID(), approvalingAdapter.getItem(position).getApprovalID());
    }

    private void chooseApprovalFragment(String applyTypeName, String applyId, String approvalID) {
        // Passes the row's type name, apply id, the fixed value 3 and the approval id; the parent
        // must be an ApprovalFragment, or the cast throws.
        ApplyDetailsFragment fragment = ApplyDetailsFragment.newInstance(applyTypeName, applyId, 3, approvalID);
        ((ApprovalFragment) getParentFragment()).start(fragment);
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Restarting at page 1 makes update replace the list, not append to it.
        pageIndex = 1;
        getRecordDateForHttp();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Advances only while the loaded count differs from the last known total, so an empty or
        // complete list requests nothing.
        if (approvalingAdapter.getCount() != TotalCount) {
            pageIndex++;
            getRecordDateForHttp();
        }
    }
}
