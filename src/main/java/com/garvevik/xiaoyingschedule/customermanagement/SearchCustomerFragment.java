/*
 * Runs a paged customer search by name and shows the results in a list with pull-to-refresh and
 * load-more. The type argument picks the endpoint and the tap behaviour. Type 0 searches the
 * user's own customers. Any other type searches visible customers, and type 2 also returns the
 * tapped customer to the calling activity. refresh fetches page 1 and replaces mList, while
 * loadMore fetches page mIndex and appends to it. Both only change views inside runOnUiThread. The
 * activity's top bar is hidden while the search is shown and restored when the view is destroyed.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customervisit.CustomerVisitCreateFragment;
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

public class SearchCustomerFragment extends BasicFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, View.OnKeyListener, SmsSendObserver.SmsSendListener {

    private final static String TAG = "SearchCustomerFragment";
    @BindView(R.id.network_failed_tv)
    TextView networkFailedTv;
    @BindView(R.id.no_data_iv)
    ImageView noDataIv;
    @BindView(R.id.custom_searchview_cancel_tv)
    TextView searchCustomerCancelTv;
    @BindView(R.id.custom_searchview_et)
    EditText searchCustomerEt;
    @BindView(R.id.search_customer_lv)
    ListView searchCustomerLv;
    @BindView(R.id.search_customer_refresh_layout)
    SmartRefreshLayout searchCustomerRefreshLayout;

    /**
     * Adapter mode 0 is used for type 0, mode 1 for every other type.
     */
    CustomerListAdapter mAdapter;
    int mType;
    /**
     * refresh replaces this reference and loadMore appends to it, so mAdapter.list is reassigned
     * after each change to keep both pointing at the same list.
     */
    List<CustomerListItem> mList = new ArrayList<>();
    /**
     * Next 1-based page for loadMore. refresh sets it to 2 after a full first page, and loadMore
     * raises it after each full page.
     */
    int mIndex = 1;
    /**
     * A full page of 30 is the only sign that more results may exist.
     */
    private static int PAGE_SIZE = 30;

    /**
     * The type is stored in the arguments and read back in initData.
     */
    public static SearchCustomerFragment newInstance(int type) {
        SearchCustomerFragment fragment = new SearchCustomerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * The row is found through the adapter's mPosition. The contact time is recorded with method
     * "短信" (SMS) only when the message was sent.
     */
    @Override
    public void onSmsSendEvent(boolean sent) {
        Log.d(TAG, "发送短信: " + mList.get(mAdapter.mPosition).getPhone());
        if (sent) {
            mAdapter.updateContactTime(getContext(), mList.get(mAdapter.mPosition).getCustomerId(), "短信");
        }
    }

    /**
     * Only the cancel text is handled; it pops this fragment off the stack.
     */
    @OnClick({R.id.custom_searchview_cancel_tv})
    @Optional
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_searchview_cancel_tv:
                popFragment();
                break;
        }
    }

    /**
     * For type 2, the chosen name and id go back to the activity under
     * CHOOSE_VISIT_CUSTOMER_RESULT and the activity finishes. Other types open the customer's
     * detail page.
     */
    @OnItemClick({R.id.search_customer_lv})
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.search_customer_lv) {
            if (mType == 2) {
                BasicActivity act = getHoldingActivity();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("customer_name", mList.get(position).getCustomerName());
                bundle.putString("customer_id", mList.get(position).getCustomerId());
                intent.putExtras(bundle);
                act.setResult(CustomerVisitCreateFragment.CHOOSE_VISIT_CUSTOMER_RESULT, intent);
                act.finish();
            } else {
                pushFragment(CustomerDetailFragment.newInstance(mList.get(position).getCustomerId()));
            }
        }
    }

    /**
     * Enter with non-empty text starts a new search. Returning false leaves the key event to
     * default handling.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && !TextUtils.isEmpty(searchCustomerEt.getText().toString())) {
            refresh();
        }
        return false;
    }

    /**
     * Pull-to-refresh reruns the search from page 1 with the current text.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        loadMore();
    }

    /**
     * Restores the top bar that initView hid.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getHoldingActivity().topBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_customer;
    }

    /**
     * The single-line setting stops Enter from inserting a newline, so the key listener can use
     * Enter to start a search.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        getHoldingActivity().topBar.setVisibility(View.GONE);
        searchCustomerEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchCustomerEt.setSingleLine(true);
        searchCustomerEt.setOnKeyListener(this);
        searchCustomerRefreshLayout.setOnRefreshListener(this);
        searchCustomerRefreshLayout.setOnLoadMoreListener(this);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the keyboard so typing can start at once.
        GlobeDataForTeam3.showKeyBoard(getHoldingActivity());
    }

    @Override
    protected void initData() {
        // The type picks the hint and the adapter mode; types 1 and 2 both use mode 1 and the
        // visible-customer endpoint.
        mType = getBundle().getInt("type");
        if (mType == 0) {
            searchCustomerEt.setHint(getString(R.string.search_name_memo));
            mAdapter = new CustomerListAdapter(this, mList, 0);
        } else {
            searchCustomerEt.setHint(getString(R.string.search_name_memo_principle));
            mAdapter = new CustomerListAdapter(this, mList, 1);
        }
        searchCustomerLv.setAdapter(mAdapter);
        //初始禁用上拉加载更多
        searchCustomerRefreshLayout.setEnableLoadMore(false);
        // No request is sent while the box is empty; the first search waits for Enter or
        // pull-to-refresh.
        if (!TextUtils.isEmpty(searchCustomerEt.getText().toString()))
            refresh();
    }

    /**
     * Offline, this shows the failure view and a toast without sending anything. Online, it
     * requests page 1 of the endpoint chosen by mType.
     */
    private void refresh() {
        if (GlobeData.isConnected(getHoldingActivity())) {
            String url;
            // Uri.encode keeps spaces and symbols in the typed name from breaking the query
            // string.
            if (mType == 0)
                url = "https://api.example/api/customermanageV1/mycustomer?Token="
                        + getHoldingActivity().token + "&name="
                        + Uri.encode(searchCustomerEt.getText().toString()) + "&pageIndex=1" + "&pageSize=" + PAGE_SIZE;
            else
                url = "https://api.example/api/customermanageV1/visiblecustomer?Token="
                        + getHoldingActivity().token + "&name="
                        + Uri.encode(searchCustomerEt.getText().toString()) + "&pageIndex=1" + "&pageSize=" + PAGE_SIZE;
            Log.d(TAG, "refresh: " + searchCustomerEt.getText().toString());
            // Empty header and parameter maps are passed because everything travels in the URL.
            // The callbacks touch views only through runOnUiThread.
            OkHttp3Utils.getInstance(getHoldingActivity()).doGet(url, new HashMap<String, String>(), new HashMap<String, String>(), new OkHttp3Utils.NetCallback() {

                @Override
                public void onFailure(IOException e) {
                    // A failure hides both the list and the no-data image and shows the network
                    // text, and the refresh ends marked unsuccessful.
                    getHoldingActivity().runOnUiThread(() -> {
                        searchCustomerLv.setVisibility(View.GONE);
                        noDataIv.setVisibility(View.GONE);
                        networkFailedTv.setVisibility(View.VISIBLE);
                        searchCustomerRefreshLayout.finishRefresh(false);
                    });
                    Log.e(TAG, "refresh.onFailure: ", e);
                }

                @Override
                public void onSuccess(String content) {
                    Log.i(TAG, "refresh.onSuccess: " + content);
                    // A null "Data" ends the refresh as failed and keeps the current list and
                    // views unchanged.
                    if (!new JsonParser().parse(content).getAsJsonObject().get("Data").isJsonNull()) {
                        // The JSON array is parsed into CustomerListItem objects before switching
                        // to the UI thread.
                        List<CustomerListItem> list = new Gson().fromJson(
                                new JsonParser().parse(content).getAsJsonObject().getAsJsonArray("Data"),
                                new TypeToken<List<CustomerListItem>>() {
                                }.getType());
                        getHoldingActivity().runOnUiThread(() -> {
                            mList = list;
                            // No matches shows the no-data image and turns load-more off.
                            if (mList.size() == 0) {
                                searchCustomerLv.setVisibility(View.GONE);
                                networkFailedTv.setVisibility(View.GONE);
                                noDataIv.setVisibility(View.VISIBLE);
                                searchCustomerRefreshLayout.setEnableLoadMore(false);
                            } else {
                                networkFailedTv.setVisibility(View.GONE);
                                noDataIv.setVisibility(View.GONE);
                                searchCustomerLv.setVisibility(View.VISIBLE);
                                //列表数量不足一页，不启用上拉加载更多
                                if (mList.size() < PAGE_SIZE)
                                    searchCustomerRefreshLayout.setEnableLoadMore(false);
                                else {
                                    searchCustomerRefreshLayout.setEnableLoadMore(true);
                                    // Example: 30 results enable load-more, and the next loadMore
                                    // asks for page 2. With 12 results, load-more is turned off
                                    // and mIndex is left as it was.
                                    mIndex = 2;
                                }
                            }
                            // Reassigned because mList now refers to the freshly parsed list.
                            mAdapter.list = mList;
                            mAdapter.notifyDataSetChanged();
                            searchCustomerRefreshLayout.finishRefresh(true);
                        });
                    } else {
                        getHoldingActivity().runOnUiThread(() -> searchCustomerRefreshLayout.finishRefresh(false));
                    }
                }
            });
        } else {
            // This offline branch runs synchronously on the calling thread, with no request made.
            searchCustomerLv.setVisibility(View.GONE);
            noDataIv.setVisibility(View.GONE);
            networkFailedTv.setVisibility(View.VISIBLE);
            ToastUtil.showToast(getString(R.string.network_unavailable));
            searchCustomerRefreshLayout.finishRefresh(false);
        }

    }

    /**
     * Works like refresh but requests page mIndex and appends the results instead of replacing
     * them.
     */
    private void loadMore() {
        if (GlobeData.isConnected(getHoldingActivity())) {
            String url;
            if (mType == 0)
                url = "https://api.example/api/customermanageV1/mycustomer?Token="
                        + getHoldingActivity().token + "&name="
                        + Uri.encode(searchCustomerEt.getText().toString()) + "&pageIndex=" + mIndex + "&pageSize=" + PAGE_SIZE;
            else
                url = "https://api.example/api/customermanageV1/visiblecustomer?Token="
                        + getHoldingActivity().token + "&name="
                        + Uri.encode(searchCustomerEt.getText().toString()) + "&pageIndex=" + mIndex + "&pageSize=" + PAGE_SIZE;
            OkHttp3Utils.getInstance(getHoldingActivity()).doGet(url, new HashMap<String, String>(), new HashMap<String, String>(), new OkHttp3Utils.NetCallback() {

                @Override
                public void onFailure(IOException e) {
                    // A failure switches to the network-failed view and ends the load, leaving the
                    // items already loaded in mList.
                    getHoldingActivity().runOnUiThread(() -> {
                        searchCustomerLv.setVisibility(View.GONE);
                        noDataIv.setVisibility(View.GONE);
                        networkFailedTv.setVisibility(View.VISIBLE);
                        searchCustomerRefreshLayout.finishLoadmore();
                    });
                    Log.e(TAG, "loadMore.onFailure: ", e);
                }

                @Override
                public void onSuccess(String content) {
                    Log.i(TAG, "loadMore.onSuccess: " + content);
                    // A null "Data" just ends the load, with mIndex and the list unchanged.
                    if (!new JsonParser().parse(content).getAsJsonObject().get("Data").isJsonNull()) {
                        List<CustomerListItem> list = new Gson().fromJson(
                                new JsonParser().parse(content).getAsJsonObject().getAsJsonArray("Data"),
                                new TypeToken<List<CustomerListItem>>() {
                                }.getType());
                        //若加载到的数量为一整页，则说明需要进行下一次加载更多操作
                        if (list.size() == PAGE_SIZE) mIndex++;
                        // Example: if page 2 returns 30 items, mIndex becomes 3 and load-more
                        // stays on. If it returns 7, they are appended and load-more is turned
                        // off.
                        getHoldingActivity().runOnUiThread(() -> {
                            mList.addAll(list);
                            mAdapter.list = mList;
                            mAdapter.notifyDataSetChanged();
                            if (list.size() < PAGE_SIZE)
                                searchCustomerRefreshLayout.setEnableLoadMore(false);
                            searchCustomerRefreshLayout.finishLoadmore();
                        });
                    } else {
                        getHoldingActivity().runOnUiThread(() -> searchCustomerRefreshLayout.finishLoadmore());
                    }
                }
            });
        } else {
            // Offline: the same failure view and toast as refresh, with nothing appended.
            searchCustomerLv.setVisibility(View.GONE);
            noDataIv.setVisibility(View.GONE);
            networkFailedTv.setVisibility(View.VISIBLE);
            ToastUtil.showToast(getString(R.string.network_unavailable));
            searchCustomerRefreshLayout.finishLoadmore();
        }
    }

}
