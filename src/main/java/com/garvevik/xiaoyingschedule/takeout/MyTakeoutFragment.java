/*
 * Lists the user's own takeout records from the server page by page, with pull-to-refresh,
 * load-more, swipe-to-delete and links to the detail and add screens. The request, update and
 * delete paths share pageIndex, TotalCount and myTakeoutList. Refresh resets to page 1 and
 * replaces the list, load-more appends the next page, and every successful load ends in update,
 * which switches load-more and the empty image on or off. existMenu records whether a swipe menu
 * is open so that row taps are ignored while it is. Only rows with status 1 can be swiped or
 * opened.
 */
package com.garvevik.xiaoyingschedule.takeout;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customview.slidemenulistview.CustomSwipeMenuListView;
import com.garvevik.xiaoyingschedule.customview.slidemenulistview.SwipeMenu;
import com.garvevik.xiaoyingschedule.customview.slidemenulistview.SwipeMenuCreator;
import com.garvevik.xiaoyingschedule.customview.slidemenulistview.SwipeMenuItem;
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

public class MyTakeoutFragment extends BasicFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {
    BasicActivity mActivity;
    @BindView(R.id.my_takeout_custom_swipe)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.my_takeout_listview)
    CustomSwipeMenuListView myTakeoutListView;
    @BindView(R.id.my_takeout_custom_no_content_image)
    ImageView noContentImg;
    @BindView(R.id.tv_add_takeout)
    TextView addTakeoutTv;
    /**
     * Pages start at 1; pageIndex is the last page requested and is stepped back if that request
     * fails.
     */
    int pageSize = 10;
    int pageIndex = 1;
    //总数
    int TotalCount;
    private List<TheResultOfTakeOutListQueryModel.TakeOutListQueryModel.TakeOutListModel> myTakeoutList;
    TakeoutAdapter takeoutAdapter;
    /**
     * True while a row's swipe menu is open; set from onSwipeEnd and cleared when the delete item
     * is tapped.
     */
    boolean existMenu;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_takeout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mActivity = getHoldingActivity();
        mActivity.topBar.setVisibility(View.VISIBLE);
        mActivity.bottomTab.setVisibility(View.GONE);
        mActivity.leftTopImage.setVisibility(View.VISIBLE);
        mActivity.titleOnBar.setVisibility(View.VISIBLE);
        mActivity.titleOnBar.setText("我的外卖");
        mActivity.leftTopImage.setOnClickListener(this);
        addTakeoutTv.setOnClickListener(this);
        swipeRefreshLayout.setOnLoadMoreListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        initListView();
    }

    @Override
    protected void initData() {
        // A fresh list is made here and filled in place by later loads before the adapter is
        // notified; loading starts again from page 1.
        myTakeoutList = new ArrayList<>();
        pageIndex = 1;
        takeoutAdapter = new TakeoutAdapter(mActivity, myTakeoutList);
        myTakeoutListView.setAdapter(takeoutAdapter);
        getRecordDataForHttp();
    }

    private void initListView() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem signItem = new SwipeMenuItem(
                        mActivity.getApplicationContext());
                signItem.setBackground(R.color._FF0000);
                // The menu width is 75dp converted to pixels for the current screen.
                signItem.setWidth(dp2px(75));
                signItem.setTitle("删除");
                signItem.setTitleSize(14);
                signItem.setTitleColor(Color.WHITE);

                menu.addMenuItem(signItem);
            }
        };
        myTakeoutListView.setMenuCreator(creator);
        myTakeoutListView.setOnItemClickListener(this);
        // listen for menu item click event
        myTakeoutListView.setOnMenuItemClickListener(new CustomSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The menu holds a single item, so index 0 is delete.
                switch (index) {
                    case 0:
                        existMenu = false;
                        deleteTakeout(position);
                        break;
                    default:
                        break;
                }
            }
        });
        // set SwipeListener
        myTakeoutListView.setOnSwipeListener(new CustomSwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
                Log.e("postion", "position:" + position);
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
                Log.d("OnSwipeListener", "position:" + position);
                // An end position of -1 means no row's menu is left open.
                if (position == -1) {
                    existMenu = false;
                } else {
                    existMenu = true;
                }

            }
        });

        myTakeoutListView.setCheckSwipeableListener(new CustomSwipeMenuListView.CheckSwipeableListener() {
            @Override
            public boolean isSwipeable(int position) {
                // -1 means no row is under the touch, and that is never swipeable; otherwise only
                // status 1 records may show the delete menu.
                if (position == -1) {
                    return false;
                }
                return myTakeoutList.get(position).getStatus() == 1;
            }
        });
    }

    private int dp2px(int dp) {
        // Converts dp to pixels and truncates the result; for example, 75dp at density 2.0 gives
        // 150.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_button:
                popFragment();
                break;
            case R.id.tv_add_takeout:
                pushFragment(new AddTakeoutFragment());
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while a swipe menu is open.
        if (existMenu) {
            return;
        }
        // Only status 1 records open the detail screen.
        if (myTakeoutList.get(position).getStatus() == 1) {
            pushFragment(TakeoutDetailFragment.getInstance(myTakeoutList.get(position), 1));
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Asks for the next page only while the adapter shows a different number of rows than the
        // server total.
        if (takeoutAdapter.getCount() != TotalCount) {
            pageIndex++;
            getRecordDataForHttp();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageIndex = 1;
        getRecordDataForHttp();
    }

    private void getRecordDataForHttp() {
        String url = "https://webapi.example/api/takeout/list_own?Token=" + mActivity.token
                + "&pageIndex=" + pageIndex
                + "&pageSize=" + pageSize;
        OkHttp3Utils.getInstance(mActivity).doGet(url, null, new ObjectCallBack<TheResultOfTakeOutListQueryModel>() {
            @Override
            public void onFailure(Exception e) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rolls back the page that failed so the next load-more asks for it again;
                        // both indicators are stopped so that either spinner ends on failure.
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
                // Read on the callback thread and captured in a final local, while the list and
                // views are only changed inside the Runnable on the main thread.
                final int TotalCount = content.getData().getTotalCount();
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Page 1 replaces the list, which covers both the first load and a
                        // refresh; later pages append.
                        if (pageIndex == 1) {
                            myTakeoutList.clear();
                        }
                        myTakeoutList.addAll(content.getData().getRecords());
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
        // Load-more is turned off once all rows are shown or the requested pages cover the total.
        // For example, with a total of 23, page 2 gives 20 < 23 and stays on, while page 3 gives
        // 30 and turns it off.
        if (takeoutAdapter.getCount() >= TotalCount || pageIndex * pageSize >= TotalCount) {
            swipeRefreshLayout.setEnableLoadMore(false);
        } else {
            swipeRefreshLayout.setEnableLoadMore(true);
        }
        takeoutAdapter.notifyDataSetChanged();
        setNoContent(takeoutAdapter.getCount());
    }

    /**
     * A count of 0 swaps the list for the no-content image.
     */
    private void setNoContent(int count) {
        if (count == 0) {
            noContentImg.setVisibility(View.VISIBLE);
            myTakeoutListView.setVisibility(View.GONE);
        } else {
            noContentImg.setVisibility(View.GONE);
            myTakeoutListView.setVisibility(View.VISIBLE);
        }
    }

    private void deleteTakeout(int postion) {
        String url = "https://webapi.example/api/takeout/del_own?Token=" + mActivity.token
                + "&tId=" + myTakeoutList.get(postion).getId();
        // The item is captured before the request, so the later removal targets that record even
        // if a reload has shifted positions in the meantime.
        final TheResultOfTakeOutListQueryModel.TakeOutListQueryModel.TakeOutListModel item = myTakeoutList.get(postion);
        OkHttp3Utils.getInstance(mActivity).doPost(url, new HashMap<>(), new HashMap<>(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {

            }

            @Override
            public void onSuccess(String content) {
                mActivity.runOnUiThread(() -> {
                    // The local removal and the lower count update the screen at once; the refresh
                    // that follows reloads page 1 from the server to bring the list and total back
                    // in line.
                    if (myTakeoutList.remove(item)) {
                        update(TotalCount - 1);
                    }
                    onRefresh(swipeRefreshLayout);
                });
            }
        });
    }

}
