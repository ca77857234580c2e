/*
 * Shows a paged takeout list from the server, with pull to refresh, load more, a search entry and
 * a swipe menu that signs a row. getRecordDataForHttp fills takeoutList, which is also the
 * adapter's backing list. Page 1 replaces the list and later pages append to it, and update then
 * decides whether load more stays enabled. A daemon Timer fires every 60 seconds and posts to a
 * Handler, which calls checkNeedRefresh with the last maxId. If the server says there is new data,
 * page 1 is reloaded. onRefresh restarts the timer, and onDestroyView cancels it and clears it.
 */
package com.garvevik.xiaoyingschedule.takeout;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customview.slidemenulistview.CustomSwipeMenuListView;
import com.garvevik.xiaoyingschedule.customview.slidemenulistview.SwipeMenu;
import com.garvevik.xiaoyingschedule.customview.slidemenulistview.SwipeMenuCreator;
import com.garvevik.xiaoyingschedule.customview.slidemenulistview.SwipeMenuItem;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfBoolean2;
import com.garvevik.xiaoyingschedule.entity.TheResultOfTakeOutListQueryModel;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TakeoutFragment extends BasicFragment implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener, AdapterView.OnItemClickListener {
    /**
     * Cast to TakeoutActivity. It supplies the token for every request, the context for
     * OkHttp3Utils and runOnUiThread.
     */
    TakeoutActivity Act;
    @BindView(R.id.custom_search_layout_ll)
    LinearLayout search;
    @BindView(R.id.custom_search_layout_tv)
    TextView searchHintTv;
    @BindView(R.id.takeout_custom_swipe)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.takeout_custom_no_content_image)
    ImageView noContentImg;
    @BindView(R.id.takeout_custom_listview)
    CustomSwipeMenuListView takeoutListView;
    /**
     * This same list object is handed to TakeoutAdapter. It is only ever cleared and refilled in
     * place, never replaced, so the adapter keeps seeing the current rows.
     */
    List<TheResultOfTakeOutListQueryModel.TakeOutListQueryModel.TakeOutListModel> takeoutList;
    TakeoutAdapter takeoutAdapter;


    /**
     * 1-based page number. It goes up before a load more request and down again if that request
     * fails.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * Server total from the last successful list reply, stored by update. onLoadMore compares the
     * adapter count against it.
     */
    int TotalCount;
    /**
     * True while a row's swipe menu is open. onItemClick is ignored while it is set.
     */
    boolean existMenu;
    /**
     * Comes from the last successful list reply and is sent with each polling check.
     */
    private String maxId;
    private Timer loopingTimer;
    private LoopingTimerTask loopingTimerTask;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_takeaway;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Act = (TakeoutActivity) getHoldingActivity();
        Act.topBar.setVisibility(View.VISIBLE);
        getHoldingActivity().leftTopImage.setVisibility(View.VISIBLE);
        getHoldingActivity().titleOnBar.setVisibility(View.VISIBLE);
        getHoldingActivity().titleOnBar.setText("外卖列表");
        searchHintTv.setText("姓名/手机号/店家");
    }

    @Override
    protected void initData() {
        // takeoutList must exist before initEvent builds the adapter around it.
        takeoutList = new ArrayList<>();
        pageIndex = 1;
        getRecordDataForHttp();

        //开启轮询
        if (loopingTimer == null) {
            // Timer(true) runs on a daemon thread. The first check comes 60000 ms after scheduling
            // and then one every 60000 ms. Nothing is scheduled if a timer already exists.
            loopingTimer = new Timer(true);
            if (loopingTimerTask == null) {
                loopingTimerTask = new LoopingTimerTask();
                loopingTimer.schedule(loopingTimerTask, 60000, 60000);
            }
        }

    }

    private void initEvent() {
        getHoldingActivity().leftTopImage.setOnClickListener(this);
        search.setOnClickListener(this);
        takeoutAdapter = new TakeoutAdapter(Act, takeoutList);
        takeoutListView.setAdapter(takeoutAdapter);
        swipeRefreshLayout.setOnLoadMoreListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialSwipeMenu();
        initEvent();
    }

    @Override
    public void onDestroyView() {
        Log.e("onDestroyView", "onDestroyView");

        //结束轮询
        super.onDestroyView();
        // Both are cancelled and set to null, so that initData or resetTimerTask can build fresh
        // ones later. A cancelled Timer cannot schedule tasks again.
        if (loopingTimer != null) {
            loopingTimer.cancel();
            loopingTimer=null;
        }

        if (loopingTimerTask != null) {
            loopingTimerTask.cancel();
            loopingTimerTask=null;
        }
    }

    private void initialSwipeMenu() {
        // Each row gets two 75 dp buttons: index 0 is "签收" (sign) and index 1 is "取消" (cancel).
        // onMenuItemClick relies on this order.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem signItem = new SwipeMenuItem(
                        Act.getApplicationContext());
                signItem.setBackground(R.color._fea000);
                signItem.setWidth(dp2px(75));
                signItem.setTitle("签收");
                signItem.setTitleSize(14);
                signItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(signItem);

                SwipeMenuItem cancelItem = new SwipeMenuItem(Act.getApplicationContext());
                cancelItem.setBackground(R.color._FF0000);
                cancelItem.setWidth(dp2px(75));
                cancelItem.setTitle("取消");
                cancelItem.setTitleSize(14);
                cancelItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(cancelItem);
            }
        };
        takeoutListView.setMenuCreator(creator);
        takeoutListView.setOnItemClickListener(this);
        takeoutListView.setOnMenuItemClickListener(new CustomSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Both indexes clear existMenu because tapping a button closes the menu. Only
                // index 0 sends a request, and it uses the row's id.
                switch (index) {
                    case 0:
                        existMenu = false;
                        sign(position, takeoutList.get(position).getId());
                        break;
                    case 1:
                        existMenu = false;
                        break;
                }
            }
        });
        takeoutListView.setOnSwipeListener(new CustomSwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {

            }

            @Override
            public void onSwipeEnd(int position) {
                Log.d("OnSwipeListener", "position:" + position);
                // A position of -1 marks a swipe that left no row open.
                if (position == -1) {
                    existMenu = false;
                } else {
                    existMenu = true;
                }
            }
        });

        takeoutListView.setCheckSwipeableListener(new CustomSwipeMenuListView.CheckSwipeableListener() {
            @Override
            public boolean isSwipeable(int position) {
                // Only rows with status 1 can be swiped. The -1 check comes first so the list is
                // never indexed with -1.
                if (position == -1) {
                    return false;
                } else {
                    return takeoutList.get(position).getStatus() == 1;
                }
            }
        });
    }


    /**
     * Converts dp to pixels with the screen density and cuts off the fraction. For example, 75 dp
     * at density 2.0 gives 150 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.custom_search_layout_ll:
                pushFragment(new SearchTakeoutFragment());
                break;
            case R.id.return_button:
                popFragment();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Opens the detail in type 0 (sign) mode, and only for status 1 rows when no swipe menu is
        // open.
        if (!existMenu && takeoutList.get(position).getStatus() == 1) {
            pushFragment(TakeoutDetailFragment.getInstance(takeoutList.get(position), 0));
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // pageIndex is raised before the request so the request asks for the next page. If the
        // adapter count already equals TotalCount, nothing is requested.
        if (takeoutAdapter.getCount() != TotalCount) {
            pageIndex++;
            getRecordDataForHttp();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reloads from page 1 and restarts the polling, so the next check comes a full 60 seconds
        // after the manual refresh.
        pageIndex = 1;
        getRecordDataForHttp();
        resetTimerTask();
    }

    private void getRecordDataForHttp() {
        String url = "http://service.example/api/takeout/list_app?Token=" + Act.token
                + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&keyWorld=";
        OkHttp3Utils.getInstance(Act).doGet(url, null, new ObjectCallBack<TheResultOfTakeOutListQueryModel>() {
            @Override
            public void onFailure(Exception e) {
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Undoes the increment from onLoadMore, so a retry asks for the same page
                        // again. For example, a failed page 3 goes back to 2. pageIndex never
                        // drops below 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        swipeRefreshLayout.finishLoadmore();
                        swipeRefreshLayout.finishRefresh();
                    }
                });
            }

            @Override
            public void onSuccess(TheResultOfTakeOutListQueryModel content) {
                // The total is read here on the callback thread and passed into update on the UI
                // thread, where it is stored.
                int TotalCount = content.getData().getTotalCount();
                maxId =  content.getData().getMaxId();
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Page 1 replaces the rows and later pages append. For example, 10 rows
                        // plus a page 2 of 10 gives 20.
                        if (pageIndex==1){
                            takeoutList.clear();
                        }
                        takeoutList.addAll(content.getData().getRecords());
                        swipeRefreshLayout.finishLoadmore();
                        swipeRefreshLayout.finishRefresh();
                        update(TotalCount);
                    }
                });
            }
        });
    }

    private void update(int TotalCount) {
        this.TotalCount = TotalCount;
        // Load more is turned off once the loaded rows or the requested pages cover the total. For
        // example, pageIndex 3 with pageSize 10 and a total of 25 gives 30 ≥ 25, so it is
        // disabled. pageIndex 2 with 20 rows and a total of 25 keeps it enabled.
        if (takeoutAdapter.getCount() >= TotalCount || pageIndex * pageSize >= TotalCount) {
            swipeRefreshLayout.setEnableLoadMore(false);
        } else {
            swipeRefreshLayout.setEnableLoadMore(true);
        }
        takeoutAdapter.notifyDataSetChanged();
        setNoContent(takeoutAdapter.getCount());

    }

    private void setNoContent(int totalCount) {
        // An empty list hides the list view and shows the no-content image instead.
        if (totalCount == 0) {
            noContentImg.setVisibility(View.VISIBLE);
            takeoutListView.setVisibility(View.GONE);
        } else {
            noContentImg.setVisibility(View.GONE);
            takeoutListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A TimerTask cannot be scheduled again once it has been cancelled or scheduled, so a new task
     * is made each time. The Timer is rebuilt if onDestroyView cleared it.
     */
    private void resetTimerTask() {
        if (loopingTimer == null) {
            loopingTimer = new Timer(true);
        }
        if (loopingTimerTask != null) {
            loopingTimerTask.cancel();
        }
        loopingTimerTask = new LoopingTimerTask();
        loopingTimer.schedule(loopingTimerTask, 60000, 60000);
    }


    /**
     * On success, every local row with this id gets status 2 in place, without a reload. The row
     * then fails the status 1 checks for swiping and for clicking.
     */
    public void sign(int position,String takeoutId) {
        String url = "http://service.example/api/takeout/update_status?Token=" + Act.token+"&takeoutId="+takeoutId;
        OkHttp3Utils.getInstance(Act).doPost(url, new HashMap(), new HashMap(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
            }

            @Override
            public void onSuccess(String content) {
                Act.runOnUiThread(() -> {
                    for (TheResultOfTakeOutListQueryModel.TakeOutListQueryModel.TakeOutListModel model : takeoutList) {
                        if (takeoutId.equals(model.getId())) {
                            model.setStatus(2);
                        }
                    }
                    takeoutAdapter.notifyDataSetChanged();
                });
            }
        });
    }

    private void sort() {
        List<TheResultOfTakeOutListQueryModel.TakeOutListQueryModel.TakeOutListModel> unsignedList = new ArrayList<>();
        List<TheResultOfTakeOutListQueryModel.TakeOutListQueryModel.TakeOutListModel> signedList = new ArrayList<>();
        for (TheResultOfTakeOutListQueryModel.TakeOutListQueryModel.TakeOutListModel takeOutListModel : takeoutList) {
            if (takeOutListModel.getStatus() == 1) {
                unsignedList.add(takeOutListModel);
            } else {
                signedList.add(takeOutListModel);
            }
        }
        takeoutList.clear();
        takeoutList.addAll(unsignedList);
        takeoutList.addAll(signedList);
        unsignedList.clear();
        signedList.clear();
    }


    /**
     * Asks the server whether anything is newer than maxId. When the reply is both successful and
     * true, page 1 is reloaded on the UI thread. The timer keeps its own schedule and is not
     * reset.
     */
    private void checkNeedRefresh() {
        String url = "http://service.example/api/takeout/list_cycle?Token=" + Act.token
                + "&maxId=" + maxId;
        OkHttp3Utils.getInstance(Act).doGet(url, new HashMap(), new ObjectCallBack<ApiResultOfBoolean2>() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(ApiResultOfBoolean2 content) {
                if (content.isData()&&content.isSuccessful()) {
                    Act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pageIndex = 1;
                            getRecordDataForHttp();
                        }
                    });
                }
            }
        });
    }

    /**
     * 轮询的任务
     */
    class LoopingTimerTask extends TimerTask {

        /**
         * Runs on the Timer's thread. It only posts message 1, so the check itself runs on the
         * handler's thread.
         */
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Created with the looper of the thread that builds the fragment. Every message, whatever its
     * code, starts a polling check.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            checkNeedRefresh();
        }
    };



}
