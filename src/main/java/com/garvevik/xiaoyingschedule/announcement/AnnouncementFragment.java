/*
 * Shows a paged, pull-to-refresh list of announcements loaded from the server and opens a detail
 * screen for a tapped row. initData resets paging and requests page one, and onViewCreated binds
 * the adapter and listeners. Refresh and load-more then request further pages through
 * getRecordDataForHttp. Results are applied on the UI thread: page one replaces the list, later
 * pages append, and a short page turns off load-more. The adapter reads the same list instance
 * this fragment changes.
 */
package com.garvevik.xiaoyingschedule.announcement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.entity.TheResultOfListOfNoticeList;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementFragment extends BasicFragment implements View.OnClickListener, OnLoadMoreListener,
        OnRefreshListener, AdapterView.OnItemClickListener {

    private BasicActivity Act;
    /**
     * 公告列表
     */
    private List<TheResultOfListOfNoticeList.NoticeList> announcementList;
    private AnnouncementAdapter announcementAdapter;
    private final int DRAFT_STATUS = 0;
    private final int NORMAL_STATUS = 1;

    @BindView(R.id.fragment_announcement_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.announcement_list_view)
    ListView announcementListView;
    @BindView(R.id.no_announcement_layout)
    LinearLayout noContentLayout;

    /**
     * One-based page number sent with each request. Page 1 clears the list when its result
     * arrives.
     */
    int pageIndex = 1;
    int pageSize = 10;

    public static AnnouncementFragment newInstance() {

        Bundle args = new Bundle();

        AnnouncementFragment fragment = new AnnouncementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_announcement_new;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Act = getHoldingActivity();
        Act.topBar.setVisibility(View.VISIBLE);
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.titleOnBar.setVisibility(View.VISIBLE);
        Act.titleOnBar.setText(R.string.announcement);
    }

    @Override
    protected void initData() {
        // Creates a fresh list each time initData runs. initEvent gives the adapter whatever
        // instance exists at that moment, so all later updates must go through clear and addAll
        // rather than reassignment.
        announcementList = new ArrayList<>();
        pageIndex = 1;
        getRecordDataForHttp();
    }

    private void initEvent() {
        Act.leftTopImage.setOnClickListener(this);
        // The adapter shares announcementList by reference, so the list must already exist here.
        announcementAdapter = new AnnouncementAdapter(Act, announcementList);
        announcementListView.setAdapter(announcementAdapter);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        announcementListView.setOnItemClickListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEvent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_button:
                popFragment();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the row's notice object itself, so the detail screen shows it without a new
        // request.
        pushFragment(AnnouncementDetailFragment.newInstance(announcementList.get(position)));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Advances the page only while load-more is enabled; update disables it after a short
        // page.
        if (refreshlayout.isEnableLoadMore()) {
            pageIndex++;
            getRecordDataForHttp();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

        // Refresh restarts at page one, so the success handler replaces the rows rather than
        // appending.
        pageIndex = 1;
        getRecordDataForHttp();
    }

    /**
     * 分页请求服务器数据，第一页时先清空原有数据，再导入新数据
     */
    private void getRecordDataForHttp() {
        String url = "http://webapi.notice-server.example/api/notice/get_list" + "?Token=" + Act.token + "&status=1" + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize;

        OkHttp3Utils.getInstance(Act).doGet(url, null, new ObjectCallBack<TheResultOfListOfNoticeList>() {
            @Override
            public void onFailure(Exception e) {
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure both indicators stop, and the empty view reflects whatever
                        // rows are already loaded.
                        smartRefreshLayout.finishLoadmore();
                        smartRefreshLayout.finishRefresh();
                        setNoContent(announcementList.size());
                    }
                });
            }

            @Override
            public void onSuccess(final TheResultOfListOfNoticeList content) {

                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Page one clears old rows first. For example, a refresh returning 4 items
                        // leaves exactly 4 rows, while page 3 adds its items after the earlier
                        // pages.
                        if (pageIndex == 1)
                            announcementList.clear();
                        announcementList.addAll(content.getData());
                        smartRefreshLayout.finishLoadmore();
                        smartRefreshLayout.finishRefresh();
                        update(content.getData().size());
                    }
                });
            }
        });
    }

    private void update(int newSize) {
        // Fewer items than pageSize marks the last page. With pageSize 10, a page of 7 disables
        // load-more, while a page of 10 keeps it on.
        if (newSize < pageSize)
            smartRefreshLayout.setEnableLoadMore(false);
        else
            smartRefreshLayout.setEnableLoadMore(true);

        announcementAdapter.notifyDataSetChanged();
        // The empty state depends on the adapter's full count, not on the size of the latest page.
        setNoContent(announcementAdapter.getCount());
    }

    private void setNoContent(int totalCount) {
        // Zero rows shows the no-announcement layout and hides the list; any rows do the reverse.
        if (totalCount == 0) {
            noContentLayout.setVisibility(View.VISIBLE);
            announcementListView.setVisibility(View.GONE);
        } else {
            noContentLayout.setVisibility(View.GONE);
            announcementListView.setVisibility(View.VISIBLE);
        }
    }
}
