/*
 * Lets the user pick a customer for a visit from a paged list fetched from the web API, and
 * returns the choice to the calling activity as its result. initData creates the adapter over
 * mList and runs refresh, which asks for page 1. The SmartRefreshLayout's pull and load-more
 * gestures call refresh and loadMore, which request pages through OkHttp3Utils and apply the
 * replies on the UI thread. Those two paths share mList, mIndex and the load-more switch: refresh
 * replaces the list and loadMore appends to it. Tapping a row ends the activity with that
 * customer; tapping the search area opens SearchCustomerFragment instead.
 */
package com.garvevik.xiaoyingschedule.customervisit;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customermanagement.CustomerListAdapter;
import com.garvevik.xiaoyingschedule.customermanagement.SearchCustomerFragment;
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
import java.util.Map;

public class ChooseVisitCustomerFragment extends BasicFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, AdapterView.OnItemClickListener {
    private static final String TAG = "ChooseVisitCustomerFragment";
    //客户的适配器
    CustomerListAdapter mAdapter;
    List<CustomerListItem> mList;


    @BindView(R.id.all_customer_refresh_layout)
    SmartRefreshLayout allCustomerRefreshLayout;
    @BindView(R.id.all_customer_lv)
    ListView allCustomerLv;
    @BindView(R.id.no_data_iv)
    ImageView noDataIv;
    @BindView(R.id.network_failed_tv)
    TextView networkFailedTv;
    @BindView(R.id.custom_search_layout_tv)
    TextView searchTextTv;

    /**
     * Rows asked for per page. A reply with exactly this many rows is taken to mean that more
     * pages may follow.
     */
    private static int PAGE_SIZE = 30;
    /**
     * The next page number that loadMore will request; pages start at 1.
     */
    int mIndex;



    public static ChooseVisitCustomerFragment newInstance() {
        return new ChooseVisitCustomerFragment();
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_customer;
    }



    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        getHoldingActivity().titleOnBar.setText(R.string.choose_visit_customer);
        getHoldingActivity().leftTopImage.setVisibility(View.VISIBLE);
        getHoldingActivity().rightTopImage.setVisibility(View.GONE);
        getHoldingActivity().bottomTab.setVisibility(View.GONE);
        getHoldingActivity().leftTopImage.setOnClickListener(this);
        allCustomerLv.setOnItemClickListener(this);

        //初始化搜索框
        searchTextTv.setText(getString(R.string.search_name_memo_principle));


        allCustomerRefreshLayout.setOnRefreshListener(this);
        allCustomerRefreshLayout.setOnLoadMoreListener(this);
    }

    @OnClick({R.id.custom_search_layout_ll, R.id.return_button})
    @Optional
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.custom_search_layout_ll:
                pushFragment(SearchCustomerFragment.newInstance(2));
                break;
            case R.id.return_button:
                popFragment();
                break;

        }
    }

    @Override
    protected void initData() {

        mList = new ArrayList<>();
        // The adapter gets mList here, but refresh later puts a new list in mList, so each load
        // also assigns mAdapter.list before notifying.
        mAdapter = new CustomerListAdapter(this, mList,2);
        allCustomerLv.setAdapter(mAdapter);
        mIndex = 1;
        // Load-more stays off until refresh sees a full first page.
        allCustomerRefreshLayout.setEnableLoadMore(false);
        refresh();


    }

    private void refresh() {
        if (GlobeData.isConnected(getHoldingActivity())) {
            // Always asks for page 1 with an empty name filter, whatever mIndex holds.
            String url = "https://webapi.company.example/api/customermanageV1/mycustomer?Token=" + getHoldingActivity().token + "&name=" + "&pageIndex=1&pageSize=" + PAGE_SIZE;
            Map<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            OkHttp3Utils.getInstance(getHoldingActivity()).doGet(url, headers, params, new OkHttp3Utils.NetCallback() {
                @Override
                public void onFailure(IOException e) {
                    // The list is hidden and the failed text is shown, and the refresh indicator
                    // is closed as unsuccessful.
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
                    // A JSON null Data counts as a failed refresh; otherwise the Data array is
                    // parsed into CustomerListItem objects with Gson.
                    if (!new JsonParser().parse(content).getAsJsonObject().get("Data").isJsonNull()) {
                        final List<CustomerListItem> list = new Gson().fromJson(
                                new JsonParser().parse(content).getAsJsonObject().getAsJsonArray("Data")
                                , new TypeToken<List<CustomerListItem>>() {
                                }.getType());

                        // All list and view changes are posted to the UI thread, so mList is only
                        // reassigned there.
                        getHoldingActivity().runOnUiThread(() -> {
                            mList = list;
                            // An empty page shows the no-data image in place of the list.
                            if (mList.size() == 0) {
                                allCustomerLv.setVisibility(View.GONE);
                                networkFailedTv.setVisibility(View.GONE);
                                noDataIv.setVisibility(View.VISIBLE);
                                allCustomerRefreshLayout.setEnableLoadMore(false);
                            } else {
                                networkFailedTv.setVisibility(View.GONE);
                                noDataIv.setVisibility(View.GONE);
                                allCustomerLv.setVisibility(View.VISIBLE);
                                // A first page shorter than PAGE_SIZE means nothing more to fetch,
                                // so load-more stays off and mIndex is left untouched; 30 rows
                                // turn it on.
                                if (mList.size() < PAGE_SIZE) {
                                    allCustomerRefreshLayout.setEnableLoadMore(false);
                                } else {
                                    allCustomerRefreshLayout.setEnableLoadMore(true);
                                    // page 1 was loaded, so the next page is 2
                                    mIndex = 2;
                                }
                            }

                            mAdapter.list = mList;
                            mAdapter.notifyDataSetChanged();
                            allCustomerRefreshLayout.finishRefresh(true);
                        });


                    } else {
                        // The indicator is still closed, so the spinner does not stay open on an
                        // empty Data.
                        getHoldingActivity().runOnUiThread(() -> allCustomerRefreshLayout.finishRefresh(false));
                    }
                }
            });
        } else {
            // When offline, no request is made: the failed text and a toast are shown, and the
            // refresh is closed as unsuccessful.
            allCustomerLv.setVisibility(View.GONE);
            noDataIv.setVisibility(View.GONE);
            networkFailedTv.setVisibility(View.VISIBLE);
            ToastUtil.showToast(getString(R.string.network_unavailable));
            allCustomerRefreshLayout.finishRefresh(false);
        }

    }

    private void loadMore() {
        if (GlobeData.isConnected(getHoldingActivity())) {
            // The same request as refresh, but for page mIndex; after a full first page, mIndex is
            // 2.
            String url = "https://webapi.company.example/api/customermanageV1/mycustomer?Token=" + getHoldingActivity().token + "&name=" + "&pageIndex=" + mIndex + "&pageSize=" + PAGE_SIZE;
            Map<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            OkHttp3Utils.getInstance(getHoldingActivity()).doGet(url, headers, params, new OkHttp3Utils.NetCallback() {
                @Override
                public void onFailure(IOException e) {
                    getHoldingActivity().runOnUiThread(() -> {
                        allCustomerLv.setVisibility(View.GONE);
                        noDataIv.setVisibility(View.GONE);
                        networkFailedTv.setVisibility(View.VISIBLE);
                        // The load-more indicator is closed even on failure, so the layout can
                        // accept the next gesture.
                        allCustomerRefreshLayout.finishLoadmore();
                    });
                    Log.e(TAG, "loadMore.onFailure: ", e);
                }

                @Override
                public void onSuccess(String content) {
                    Log.i(TAG, "loadMore.onSuccess: " + content);
                    if (!new JsonParser().parse(content).getAsJsonObject().get("Data").isJsonNull()) {
                        List<CustomerListItem> list = new Gson().fromJson(
                                new JsonParser().parse(content).getAsJsonObject().getAsJsonArray("Data")
                                , new TypeToken<List<CustomerListItem>>() {
                                }.getType());
                        getHoldingActivity().runOnUiThread(() -> {
                            // With PAGE_SIZE 30: if page 2 returns 30 rows, mIndex becomes 3 for
                            // the next call. If it returns 12, load-more turns off and mList ends
                            // with 42 items.
                            if (list.size() == PAGE_SIZE) {
                                mIndex++;
                            } else {
                                allCustomerRefreshLayout.setEnableLoadMore(false);
                            }
                            // Appends to the list that refresh put in place, which is also the
                            // adapter's list.
                            mList.addAll(list);
                            mAdapter.list = mList;
                            mAdapter.notifyDataSetChanged();
                            allCustomerRefreshLayout.finishLoadmore();
                        });


                    } else {
                        // A JSON null Data leaves the list and mIndex as they were and only closes
                        // the indicator.
                        getHoldingActivity().runOnUiThread(() -> allCustomerRefreshLayout.finishLoadmore());
                    }
                }
            });
        } else {
            // When offline, the list is hidden, the failed text and a toast are shown, and the
            // load-more indicator is closed.
            allCustomerLv.setVisibility(View.GONE);
            noDataIv.setVisibility(View.GONE);
            networkFailedTv.setVisibility(View.VISIBLE);
            ToastUtil.showToast(getString(R.string.network_unavailable));
            allCustomerRefreshLayout.finishLoadmore();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	Log.d(TAG, "点击 onItemClick" );
    	// Only taps on this list are handled, because the same listener could be attached
    	// elsewhere.
    	if(parent.getId() == R.id.all_customer_lv){
    		BasicActivity act = getHoldingActivity();
    		Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // position indexes mList because every load leaves the adapter pointing at mList.
            bundle.putString("customer_name", mList.get(position).getCustomerName());
            bundle.putString("customer_id", mList.get(position).getCustomerId());
            intent.putExtras(bundle);
    		// Hands the chosen name and id to whoever started this activity, under the keys
    		// customer_name and customer_id, with the result code defined on
    		// CustomerVisitCreateFragment.
    		act.setResult(CustomerVisitCreateFragment.CHOOSE_VISIT_CUSTOMER_RESULT, intent);
    		act.finish();
    	}

    }

    /**
     * A pull on the list reloads page 1 and replaces the current list.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refresh();
    }

    /**
     * A load-more gesture fetches page mIndex and appends it to the list.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        loadMore();
    }
}
