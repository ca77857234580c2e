/*
 * Lists customers fetched page by page from a remote endpoint, using the host activity's token, in
 * a pull-to-refresh ListView that can also load more rows. refresh always requests page 1 and
 * replaces mList, while loadMore requests page mIndex and appends to it. Each decides from whether
 * the page came back full what mIndex becomes and whether load-more stays on, so loadMore only
 * runs after refresh has enabled it. Network callbacks parse the JSON "Data" array and make every
 * view and list change through runOnUiThread. The SMS and permission callbacks read the adapter's
 * mPosition, and the adapter's broadcast receiver is registered in initData and removed in
 * onDestroyView.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MyCustomerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyCustomerFragment extends BasicFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, SmsSendObserver.SmsSendListener {

    private static final String TAG = "MyCustomerFragment";
    /**
     * Rows per request; a page of exactly this size means more may follow, and anything shorter
     * ends paging.
     */
    private static int PAGE_SIZE = 30;
    @BindView(R.id.custom_search_layout_tv)
    TextView searchTextTv;
    @BindView(R.id.all_customer_refresh_layout)
    SmartRefreshLayout myCustomerRefreshLayout;
    @BindView(R.id.all_customer_lv)
    ListView myCustomerLv;
    @BindView(R.id.network_failed_tv)
    TextView networkFailedTv;
    @BindView(R.id.no_data_iv)
    ImageView noDataIv;
    /**
     * Built in initData over mList; its list field is reassigned whenever mList is replaced, so
     * both point at the same rows.
     */
    CustomerListAdapter mAdapter;
    List<CustomerListItem> mList;
    /**
     * Page number the next loadMore requests: 1 after initData, set to 2 by a full first page, and
     * raised by each further full page.
     */
    int mIndex;

    public MyCustomerFragment() {

    }

    public static MyCustomerFragment newInstance() {
        return new MyCustomerFragment();
    }

    @Override
    public void onSmsSendEvent(boolean state) {
        // Reads the customer at the adapter's mPosition, so mList must still hold that row when
        // the SMS result arrives.
        Log.d(TAG, "发送短信: " + mList.get(mAdapter.mPosition).getPhone());
        // Only a successful send is recorded as a contact, with the SMS type string.
        if (state) {
            mAdapter.updateContactTime(getContext(), mList.get(mAdapter.mPosition).getCustomerId(), "短信");
        }
    }

    @Optional
    @OnClick({R.id.return_button, R.id.right_top_image_on_bar, R.id.custom_search_layout_ll})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_button:
                popFragment();
                break;
            case R.id.right_top_image_on_bar:
                pushFragment(NewCustomerFragment.newInstance());
                break;
            case R.id.custom_search_layout_ll:
                pushFragment(SearchCustomerFragment.newInstance(0));
            default:
                break;
        }
    }


    @OnItemClick(R.id.all_customer_lv)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.all_customer_lv:
                // Opens the detail screen for the tapped row's customer id, taken from mList at
                // the clicked position.
                pushFragment(CustomerDetailFragment.newInstance(mList.get(position).getCustomerId()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh();

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 11:
                // For request code 11, the SMS to the customer at the adapter's mPosition is sent
                // only when the first result is granted; a denial or an empty result array does
                // nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mAdapter.sendSms(mList.get(mAdapter.mPosition).getPhone());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_customer;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // Configures the hosting activity's shared title bar: a visible title, both corner images,
        // the right one set to a new-item icon, and both routed to onClick.
        getHoldingActivity().titleOnBar.setVisibility(View.VISIBLE);
        getHoldingActivity().titleOnBar.setText(R.string.my_customer);
        getHoldingActivity().leftTopImage.setVisibility(View.VISIBLE);
        getHoldingActivity().rightTopImage.setVisibility(View.VISIBLE);
        getHoldingActivity().rightTopImage.setImageResource(R.drawable.xinjian);
        getHoldingActivity().leftTopImage.setOnClickListener(this);
        getHoldingActivity().rightTopImage.setOnClickListener(this);
        searchTextTv.setText(getString(R.string.search_name_memo));
        // Pulling down calls refresh and pulling up calls loadMore, through the overrides above.
        myCustomerRefreshLayout.setOnRefreshListener(this);
        myCustomerRefreshLayout.setOnLoadMoreListener(this);

    }

    @Override
    protected void initData() {
        // mList and the adapter start on the same empty list, so clicks and callbacks have a list
        // to index before the first response.
        mList = new ArrayList<>();
        mAdapter = new CustomerListAdapter(this, mList, 0);
        // The adapter's receiver listens for SMS-sent and outgoing-call broadcasts on the
        // activity; this registration is paired with the unregister in onDestroyView.
        IntentFilter filter = new IntentFilter();
        filter.addAction("SENT_SMS_ACTION");
        filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        getHoldingActivity().registerReceiver(mAdapter.mReceiver, filter);// 注册短信发送和拨出电话广播接收器
        myCustomerLv.setAdapter(mAdapter);
        mIndex = 1;
        // Load-more stays off until refresh sees a full first page.
        myCustomerRefreshLayout.setEnableLoadMore(false);
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initData; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        getHoldingActivity().unregisterReceiver(mAdapter.mReceiver);
    }

    private void refresh() {
        if (GlobeData.isConnected(getHoldingActivity())) {
            // Always asks for page 1 with an empty name filter, so a refresh discards every page
            // loaded before.
            String request = "https://api.crm-service.example/api/customermanageV1/mycustomer?Token=" + getHoldingActivity().token + "&name=&pageIndex=" + 1 + "&pageSize=" + PAGE_SIZE;
            OkHttp3Utils.getInstance(getHoldingActivity()).doGet(request, new HashMap<String, String>(), new HashMap<String, String>(), new OkHttp3Utils.NetCallback() {
                @Override
                public void onFailure(IOException e) {
                    // View changes are posted with runOnUiThread; a failure shows only the
                    // network-failed text and reports the refresh as failed.
                    getHoldingActivity().runOnUiThread(() -> {
                        myCustomerLv.setVisibility(View.GONE);
                        noDataIv.setVisibility(View.GONE);
                        networkFailedTv.setVisibility(View.VISIBLE);
                        myCustomerRefreshLayout.finishRefresh(false);
                    });
                    Log.e(TAG, "refresh.onFailure: ", e);
                }

                @Override
                public void onSuccess(String response) {
                    Log.i(TAG, "refresh.onSuccess: " + response);
                    // A null "Data" value leaves the current list and views untouched and only
                    // ends the refresh animation.
                    if (!new JsonParser().parse(response).getAsJsonObject().get("Data").isJsonNull()) {
                        // The new list object is parsed here and assigned to mList on the UI
                        // thread, together with the adapter update.
                        final List<CustomerListItem> list = new Gson().fromJson(new JsonParser().parse(response).getAsJsonObject().getAsJsonArray("Data"), new TypeToken<List<CustomerListItem>>() {
                        }.getType());
                        getHoldingActivity().runOnUiThread(() -> {
                            mList = list;
                            // An empty page shows the no-data image in place of the list.
                            if (mList.size() == 0) {
                                myCustomerLv.setVisibility(View.GONE);
                                networkFailedTv.setVisibility(View.GONE);
                                noDataIv.setVisibility(View.VISIBLE);
                                myCustomerRefreshLayout.setEnableLoadMore(false);
                            } else {
                                networkFailedTv.setVisibility(View.GONE);
                                noDataIv.setVisibility(View.GONE);
                                myCustomerLv.setVisibility(View.VISIBLE);
                                // A page shorter than PAGE_SIZE is the whole result: 12 of 30 rows
                                // keeps load-more off, while a full 30 turns it on.
                                if (mList.size() < PAGE_SIZE) {
                                    myCustomerRefreshLayout.setEnableLoadMore(false);
                                } else {
                                    myCustomerRefreshLayout.setEnableLoadMore(true);
                                    // page 1 is loaded, the next page is 2
                                    mIndex = 2;
                                }
                            }
                            // The adapter must be handed the new list object; notifying alone
                            // would redraw the old one.
                            mAdapter.list = mList;
                            mAdapter.notifyDataSetChanged();
                            myCustomerRefreshLayout.finishRefresh(true);
                        });

                    } else {
                        getHoldingActivity().runOnUiThread(() -> myCustomerRefreshLayout.finishRefresh(true));
                    }
                }
            });
        } else {
            // Offline, this branch runs on the calling thread without any request and marks the
            // refresh as failed.
            myCustomerLv.setVisibility(View.GONE);
            noDataIv.setVisibility(View.GONE);
            networkFailedTv.setVisibility(View.VISIBLE);
            ToastUtil.showToast(getString(R.string.network_unavailable));
            myCustomerRefreshLayout.finishRefresh(false);
        }
    }

    private void loadMore() {
        if (GlobeData.isConnected(getHoldingActivity())) {
            // Same request as refresh but for page mIndex, for example page 2 right after a full
            // first page.
            String request = "https://api.crm-service.example/api/customermanageV1/mycustomer?Token=" + getHoldingActivity().token + "&name=&pageIndex=" + mIndex + "&pageSize=" + PAGE_SIZE;
            OkHttp3Utils.getInstance(getHoldingActivity()).doGet(request, new HashMap<String, String>(), new HashMap<String, String>(), new OkHttp3Utils.NetCallback() {
                @Override
                public void onFailure(IOException e) {
                    // A failed page hides the whole list, including rows already loaded, and shows
                    // the network-failed text.
                    getHoldingActivity().runOnUiThread(() -> {
                        myCustomerLv.setVisibility(View.GONE);
                        noDataIv.setVisibility(View.GONE);
                        networkFailedTv.setVisibility(View.VISIBLE);
                        myCustomerRefreshLayout.finishLoadmore();
                    });
                    Log.e(TAG, "loadMore.onFailure: ", e);
                }

                @Override
                public void onSuccess(String response) {
                    Log.i(TAG, "loadMore.onSuccess: " + response);
                    // A null "Data" only ends the load-more animation; mIndex and the list stay as
                    // they were.
                    if (!new JsonParser().parse(response).getAsJsonObject().get("Data").isJsonNull()) {
                        // list is captured by the Runnable below, so it must stay effectively
                        // final.
                        List<CustomerListItem> list = new Gson().fromJson(new JsonParser().parse(response).getAsJsonObject().getAsJsonArray("Data"), new TypeToken<List<CustomerListItem>>() {
                        }.getType());
                        getHoldingActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // mIndex advances only on a full page. For example, 30 items on page 2
                                // make the next request page 3. A shorter page is the last one.
                                if (list.size() == PAGE_SIZE) {
                                    mIndex++;
                                } else {
                                    myCustomerRefreshLayout.setEnableLoadMore(false);
                                }
                                // This appends to the list the adapter already holds, then
                                // reassigns the same list and redraws.
                                mList.addAll(list);
                                mAdapter.list = mList;
                                mAdapter.notifyDataSetChanged();
                                myCustomerRefreshLayout.finishLoadmore();
                            }
                        });
                    } else {
                        getHoldingActivity().runOnUiThread(() -> myCustomerRefreshLayout.finishLoadmore());
                    }
                }
            });
        } else {
            // Offline, no request is made and the load-more animation ends at once.
            myCustomerLv.setVisibility(View.GONE);
            noDataIv.setVisibility(View.GONE);
            networkFailedTv.setVisibility(View.VISIBLE);
            ToastUtil.showToast(getString(R.string.network_unavailable));
            myCustomerRefreshLayout.finishLoadmore();
        }
    }
}
