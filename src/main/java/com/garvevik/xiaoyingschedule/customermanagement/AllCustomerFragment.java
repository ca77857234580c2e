/*
 * Shows a paged list of the customers the user can see, fetched from the backend with the
 * activity's token. Refresh always loads page 1 and replaces the list. Load more requests page
 * mIndex and appends to it. Load more is turned on only after a full page of PAGE_SIZE rows, and
 * mIndex moves forward only on full pages. Network callbacks parse the JSON "Data" array off the
 * main thread and then change mList, mAdapter.list and the views through runOnUiThread. Tapping a
 * row opens its detail, the top right image opens a new customer form, and the search bar opens
 * the customer search.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Optional;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.entity.CustomerListItem;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllCustomerFragment extends BasicFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    private static final String TAG = "AllCustomerFragment";

    /**
     * Used both as the page size sent to the server and as the test for whether another page may
     * exist.
     */
    private static int PAGE_SIZE = 30;
    /**
     * Next page that loadMore requests; it becomes 2 after a full first page and grows by one
     * after each full later page.
     */
    int mIndex;

    @BindView(R.id.custom_search_layout_tv)
    TextView searchTextTv;
    @BindView(R.id.all_customer_refresh_layout)
    SmartRefreshLayout allCustomerRefreshLayout;
    @BindView(R.id.all_customer_lv)
    ListView allCustomerLv;
    @BindView(R.id.network_failed_tv)
    TextView networkFailedTv;
    @BindView(R.id.no_data_iv)
    ImageView noDataIv;

    /**
     * Rows shown by the list view; refresh replaces the object, so mAdapter.list is reassigned
     * after each change.
     */
    List<CustomerListItem> mList;
    CustomerListAdapter mAdapter;

    public static AllCustomerFragment newInstance() {
        return new AllCustomerFragment();
    }

    @Override
    @OnClick({R.id.return_button, R.id.right_top_image_on_bar, R.id.custom_search_layout_ll})
    @Optional
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.return_button:
                popFragment();
                break;
            case R.id.right_top_image_on_bar:
                pushFragment(NewCustomerFragment.newInstance());
                break;
            case R.id.custom_search_layout_ll:
                pushFragment(SearchCustomerFragment.newInstance(1));
                break;
        }
    }

    @OnItemClick(R.id.all_customer_lv)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.all_customer_lv:
                // Position indexes mList, the same list the adapter shows.
                pushFragment(CustomerDetailFragment.newInstance(mList.get(position).getCustomerId()));
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        loadMore();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_customer;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        getHoldingActivity().titleOnBar.setVisibility(View.VISIBLE);
        getHoldingActivity().titleOnBar.setText(R.string.all_customer);
        getHoldingActivity().leftTopImage.setVisibility(View.VISIBLE);
        getHoldingActivity().rightTopImage.setVisibility(View.VISIBLE);
        getHoldingActivity().rightTopImage.setImageResource(R.drawable.xinjian);
        getHoldingActivity().leftTopImage.setOnClickListener(this);
        getHoldingActivity().rightTopImage.setOnClickListener(this);
        searchTextTv.setText(getString(R.string.search_name_memo_principle));

        allCustomerRefreshLayout.setOnRefreshListener(this);
        allCustomerRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        mList = new ArrayList<>();
        mAdapter = new CustomerListAdapter(this, mList, 1);
        allCustomerLv.setAdapter(mAdapter);
        mIndex = 1;
        // Load more stays off until a refresh returns a full page.
        allCustomerRefreshLayout.setEnableLoadMore(false);
        refresh();
    }

    private void refresh() {
        if (GlobeData.isConnected(getHoldingActivity())) {
            // Refresh always asks for page 1 with an empty name filter.
            String url = "https://api.backend.example/api/customermanageV1/visiblecustomer?Token="
                    + getHoldingActivity().token + "&name=&pageIndex=" + 1 + "&pageSize=" + PAGE_SIZE;
            OkHttp3Utils.getInstance().doGet(url, new HashMap<>(), new HashMap<>(), new OkHttp3Utils.NetCallback() {
                @Override
                public void onFailure(IOException e) {
                    // On failure the list and no-data image are hidden, the network-failed text is
                    // shown, and the refresh is marked failed.
                    getHoldingActivity().runOnUiThread(() -> {
                        allCustomerLv.setVisibility(View.GONE);
                        noDataIv.setVisibility(View.GONE);
                        networkFailedTv.setVisibility(View.VISIBLE);
                        allCustomerRefreshLayout.finishRefresh(false);
                    });
                    Log.e(TAG, "refresh.onFailure: ", e);
                }

                @Override
                public void onSuccess(String content) {
                    Log.i(TAG, "refresh.onSuccess: " + content);

                    // A JSON-null "Data" leaves the list and the views untouched and only ends
                    // the refresh.
                    if (!new JsonParser().parse(content).getAsJsonObject().get("Data").isJsonNull()) {
                        // mList is replaced by a new object on the main thread, so the adapter is
                        // handed the new list below.
                        List<CustomerListItem> list = new Gson().fromJson(new JsonParser().parse(content).getAsJsonObject().getAsJsonArray("Data"), new TypeToken<List<CustomerListItem>>() {}.getType());
                        getHoldingActivity().runOnUiThread(() -> {
                            mList = list;
                            if (mList.size() == 0) {
                                allCustomerLv.setVisibility(View.GONE);
                                networkFailedTv.setVisibility(View.GONE);
                                noDataIv.setVisibility(View.VISIBLE);
                                allCustomerRefreshLayout.setEnableLoadMore(false);
                            } else {
                                networkFailedTv.setVisibility(View.GONE);
                                noDataIv.setVisibility(View.GONE);
                                allCustomerLv.setVisibility(View.VISIBLE);
                                // Example: 30 rows turn load more on and set mIndex to 2; 12 rows
                                // leave it off, since no further page can exist.
                                if (mList.size() < PAGE_SIZE) {
                                    allCustomerRefreshLayout.setEnableLoadMore(false);
                                } else {
                                    allCustomerRefreshLayout.setEnableLoadMore(true);
                                    mIndex = 2;
                                }
                            }
                            // mList is a new object after this refresh, so the adapter is pointed
                            // at it before the notify.
                            mAdapter.list = mList;
                            mAdapter.notifyDataSetChanged();
                            allCustomerRefreshLayout.finishRefresh(true);
                        });
                    } else {
                        getHoldingActivity().runOnUiThread(() -> allCustomerRefreshLayout.finishRefresh(true));
                    }
                }
            });
        } else {
            // Offline: the same failed-network views are shown as on a request failure, with a
            // toast added.
            allCustomerLv.setVisibility(View.GONE);
            noDataIv.setVisibility(View.GONE);
            networkFailedTv.setVisibility(View.VISIBLE);
            ToastUtil.showToast(getString(R.string.network_unavailable));
            allCustomerRefreshLayout.finishRefresh(false);
        }
    }

    private void loadMore() {
        if (GlobeData.isConnected(getHoldingActivity())) {
            // Requests page mIndex with the same size and empty name filter as refresh.
            String url = "https://api.backend.example/api/customermanageV1/visiblecustomer?Token="
                    + getHoldingActivity().token + "&name=&pageIndex=" + mIndex + "&pageSize=" + PAGE_SIZE;

            OkHttp3Utils.getInstance().doGet(url, new HashMap<>(), new HashMap<>(), new OkHttp3Utils.NetCallback() {
                @Override
                public void onFailure(IOException e) {
                    // A failed page keeps the pages already loaded on screen.
                    getHoldingActivity().runOnUiThread(() -> allCustomerRefreshLayout.finishLoadmore());
                    Log.e(TAG, "loadMore.onFailure: ", e);
                }

                @Override
                public void onSuccess(String content) {
                    Log.i(TAG, "loadMore.onSuccess: " + content);
                    if (!new JsonParser().parse(content).getAsJsonObject().get("Data").isJsonNull()) {
                        List<CustomerListItem> list = new Gson().fromJson(new JsonParser().parse(content).getAsJsonObject().getAsJsonArray("Data"), new TypeToken<List<CustomerListItem>>() {}.getType());
                        // mIndex moves on the network thread before the UI update. For example, if
                        // page 2 returns 30 rows, mIndex becomes 3 and the next load asks for page
                        // 3. If it returns 5 rows, mIndex stays and load more is switched off
                        // below.
                        if (list.size() == PAGE_SIZE)
                            mIndex++;
                        // mList is extended and the adapter notified on the main thread.
                        getHoldingActivity().runOnUiThread(() -> {
                            mList.addAll(list);
                            if (list.size() < PAGE_SIZE)
                                allCustomerRefreshLayout.setEnableLoadMore(false);
                            mAdapter.list = mList;
                            mAdapter.notifyDataSetChanged();
                            allCustomerRefreshLayout.finishLoadmore();
                        });
                    } else {
                        getHoldingActivity().runOnUiThread(() -> allCustomerRefreshLayout.finishLoadmore());
                    }
                }
            });
        } else {
            // Offline, only a toast is shown and the load-more state ends; the rows already on
            // screen stay.
            ToastUtil.showToast(getString(R.string.network_unavailable));
            allCustomerRefreshLayout.finishLoadmore();
        }
    }
}
