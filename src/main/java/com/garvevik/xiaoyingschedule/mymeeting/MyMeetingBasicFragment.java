/*
 * Shows the meetings of one status as a paged list with pull-to-refresh, and each subclass picks
 * the status by implementing setStatus. initData installs an empty MyMeetingAdapter and loads page
 * 1. Pull-down runs onRefresh to reload page 1, and pull-up runs onLoadMore for the next page,
 * both through getMyMeetingForHttp. The request callback records the page size and posts the
 * records to update on the UI thread. update replaces the list on page 1 and appends on later
 * pages. A page shorter than pageSize turns load-more off, and an empty adapter shows the
 * no-content image.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfMyMeetingList;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 会议列表fragment基类
 */

public abstract class MyMeetingBasicFragment extends BasicFragment implements AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.my_meeting_lv)
    ListView myMeetingLv;
    @BindView(R.id.custom_no_content_image)
    ImageView customNoContentImage;
    @BindView(R.id.my_meeting_swipe)
    SmartRefreshLayout myMeetingSwipe;

    /**
     * Page to request, starting at 1. onLoadMore advances it, and a failed request steps it back.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    public MyMeetingAdapter adapter;

    /**
     * Record count of the last successful page, which is 0 until one arrives. It is compared with
     * pageSize to decide whether another page may exist.
     */
    private int currentSize;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_meeting_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The fragment itself handles pull-down, pull-up and row taps.
        myMeetingSwipe.setOnLoadMoreListener(this);
        myMeetingSwipe.setOnRefreshListener(this);
        myMeetingLv.setOnItemClickListener(this);
    }


    @Override
    protected void initData() {
        // Resetting to 1 makes update replace rather than append when the first response arrives.
        pageIndex = 1;
        adapter = new MyMeetingAdapter(getHoldingActivity(), new ArrayList<>());
        myMeetingLv.setAdapter(adapter);
        getMyMeetingForHttp();
    }
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageIndex = 1;
        getMyMeetingForHttp();
    }

    private void getMyMeetingForHttp() {
        int status=setStatus();
        // The URL is built fresh on each call, so it sends the status, page and token in force at
        // that moment. The search parameter is always empty.
        String url = "http://webapi.office-app.example/api/meeting/get_mymeeting?Token=" + getHoldingActivity().token + "&status=" + status + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&search=";
        OkHttp3Utils.getInstance(getHoldingActivity()).doGet(url, new HashMap<>(), new ObjectCallBack<ApiResultOfListOfMyMeetingList>() {

            @Override
            public void onFailure(Exception e) {
                // Undoes the increment from onLoadMore, so the same page is requested again next
                // time; page 1 stays at 1. Both finish calls end whichever indicator is running.
                if (pageIndex > 1) pageIndex--;
                myMeetingSwipe.finishRefresh();
                myMeetingSwipe.finishLoadmore();
            }

            @Override
            public void onSuccess(ApiResultOfListOfMyMeetingList content) {
                myMeetingSwipe.finishRefresh();
                myMeetingSwipe.finishLoadmore();
                // A null data list leaves both the adapter and currentSize unchanged.
                if (content.getData() != null) {
                    currentSize = content.getData().size();
                    final List<ApiResultOfListOfMyMeetingList.MyMeetingList> list = content.getData();

                    // update touches views and the adapter, so it is posted to the UI thread.
                    getHoldingActivity().runOnUiThread(() -> update(list));
                }
            }
        });

    }


    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // With currentSize 7 and pageSize 10 the last page was short, so nothing is fetched. With
        // 10, another page may follow and pageIndex moves, for example, from 2 to 3. Before any
        // success currentSize is 0, so this also returns.
        if (currentSize < pageSize) return;
        pageIndex++;
        getMyMeetingForHttp();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Opens the details screen for the meeting id of the tapped row.
        pushFragment(MyMeetingDetailsFragment.newInstance(adapter.getItem(position).getMeetingId()));
    }

    //子类返回要查询的会议状态
    protected abstract int setStatus();
    /**
     * pageIndex is read when the response arrives, so page 1 replaces the adapter's list and later
     * pages are appended to it.
     */
    private void update(List<ApiResultOfListOfMyMeetingList.MyMeetingList> list){
        if (pageIndex == 1) {
            adapter.setList(list);
        } else {
            adapter.addList(list);
        }
        // For example, a page of 4 with pageSize 10 disables load-more, while a full page of 10
        // keeps it enabled even if the next page turns out empty.
        if (currentSize < pageSize) {
            myMeetingSwipe.setEnableLoadMore(false);
        } else {
            myMeetingSwipe.setEnableLoadMore(true);
        }
        adapter.notifyDataSetChanged();
        // This uses the adapter's total count, so the image shows only when nothing at all is
        // loaded.
        setNoContent(adapter.getCount());
    }

    private void setNoContent(int size) {
        if (size == 0) {
            customNoContentImage.setVisibility(View.VISIBLE);
        } else {
            customNoContentImage.setVisibility(View.GONE);
        }
    }
}
