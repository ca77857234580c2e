/*
 * Shows a customer's follow-up records as a paged list: the user pulls to refresh and scrolls to
 * load more, with pages fetched from a web API through OkHttp3Utils and parsed with Gson. initData
 * sets up the adapter and calls refresh, which fetches page 1 and replaces the list; loadMore
 * fetches the page held in mIndex and appends it. The two share mList, mIndex and the refresh
 * layout's load-more switch, which is turned on only after a full page arrives. The list, count,
 * no-data image and network-error views are shown or hidden as results come in, and UI changes
 * from the network callbacks go through runOnUiThread.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customervisit.CustomerVisitListAdapter;
import com.garvevik.xiaoyingschedule.entity.CustomerVisitRecord;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.garvevik.xiaoyingschedule.utils.VoicePlayUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 跟进记录 Fragment
 */
public class FollowUpRecordFragment extends BasicFragment implements View.OnClickListener, View.OnKeyListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.follow_up_record_refresh_layout)
    SmartRefreshLayout followUpRecordRefreshLayout;
    @BindView(R.id.follow_up_record_count_tv)
    TextView followUpRecordCountTv;
    @BindView(R.id.follow_up_record_lv)
    ListView followUpRecordLv;
    @BindView(R.id.network_failed_tv)
    TextView networkFailedTv;
    @BindView(R.id.no_data_iv)
    ImageView noDataIv;

    private static final String TAG = "FollowUpRecordFragment";
    /**
     * Records per request; a response shorter than this marks the last page.
     */
    private static int PAGE_SIZE = 16;
    /**
     * Next page number for loadMore to request, counting from 1.
     */
    int mIndex;
    String mCustomerId;
    List<CustomerVisitRecord.Data> mList;
    CustomerVisitListAdapter mAdapter;

    /**
     * The id is stored under the customerId key that initData reads back through getBundle.
     */
    public static FollowUpRecordFragment newInstance(String customerId) {
        FollowUpRecordFragment followUpRecordFragment = new FollowUpRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("customerId", customerId);
        followUpRecordFragment.setArguments(bundle);
        return followUpRecordFragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        //切换页面停止播放录音文件
        if (VoicePlayUtil.isPlayingVoice()) {
            VoicePlayUtil.stop();
        }
    }

    @Override
    @OnClick({R.id.return_button})
    @Optional
    public void onClick(View v) {
        // Ids other than return_button fall through and do nothing.
        switch (v.getId()) {
            case R.id.return_button:
                popFragment(CustomerDetailFragment.class.getSimpleName());
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acting only when the repeat count is 0 keeps a held back key from popping more than
        // once; returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            popFragment(CustomerDetailFragment.class.getSimpleName());
            return true;
        } else {
            return false;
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
        return R.layout.fragment_follow_up_record;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Configures the holding activity's shared title bar: the title is shown, the left image
        // is shown and wired to onClick, and the right image is hidden.
        getHoldingActivity().titleOnBar.setText(R.string.follow_up_record);
        getHoldingActivity().titleOnBar.setVisibility(View.VISIBLE);
        getHoldingActivity().leftTopImage.setVisibility(View.VISIBLE);
        getHoldingActivity().rightTopImage.setVisibility(View.GONE);
        getHoldingActivity().leftTopImage.setOnClickListener(this);

        // The fragment itself receives both pull-to-refresh and load-more events.
        followUpRecordRefreshLayout.setOnRefreshListener(this);
        followUpRecordRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        mCustomerId = getBundle().getString("customerId");
        mList = new ArrayList<>();
        mAdapter = new CustomerVisitListAdapter(getContext(), mList);
        mAdapter.setMode(1);
        followUpRecordLv.setAdapter(mAdapter);
        // Load-more stays off until refresh sees a full first page, so loadMore cannot run before
        // the first page arrives.
        mIndex = 1;
        followUpRecordRefreshLayout.setEnableLoadMore(false);
        refresh();
    }

    private void refresh() {
        if (GlobeData.isConnected(getHoldingActivity())) {
            // Always requests page 1, whatever mIndex holds.
            String url = "http://webapi.example/api/customermanageV1/followlist?Token=" + getHoldingActivity().token + "&customerId=" + mCustomerId + "&pageIndex=1&pageSize=" + PAGE_SIZE;
            Log.d(TAG, "跟进记录 customerId: " + mCustomerId);

            OkHttp3Utils.getInstance(getHoldingActivity()).doGet(url, new HashMap<>(), new HashMap<>(), new OkHttp3Utils.NetCallback() {
                @Override
                public void onFailure(IOException e) {
                    getHoldingActivity().runOnUiThread(() -> {
                        followUpRecordLv.setVisibility(View.GONE);
                        followUpRecordCountTv.setVisibility(View.GONE);
                        noDataIv.setVisibility(View.GONE);
                        networkFailedTv.setVisibility(View.VISIBLE);
                        followUpRecordRefreshLayout.finishRefresh(false);
                    });
                    Log.e(TAG, "refresh.onFailure: ", e);
                }

                @Override
                public void onSuccess(String content) {
                    Log.i(TAG, "refresh.onSuccess: " + content);
                    // A null Data field ends the refresh as failed without changing which views
                    // are visible.
                    if (!new JsonParser().parse(content).getAsJsonObject().get("Data").isJsonNull()) {
                        // The parsed list replaces mList, so the adapter's reference is repointed
                        // to it further down.
                        mList = new Gson().fromJson(new JsonParser().parse(content).getAsJsonObject().getAsJsonArray("Data"), new TypeToken<List<CustomerVisitRecord.Data>>() {
                        }.getType());
                        getHoldingActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty first page shows the no-data image and disables
                                // load-more.
                                if (mList.size() == 0) {
                                    followUpRecordLv.setVisibility(View.GONE);
                                    followUpRecordCountTv.setVisibility(View.GONE);
                                    networkFailedTv.setVisibility(View.GONE);
                                    noDataIv.setVisibility(View.VISIBLE);
                                    followUpRecordRefreshLayout.setEnableLoadMore(false);
                                } else {
                                    networkFailedTv.setVisibility(View.GONE);
                                    noDataIv.setVisibility(View.GONE);
                                    followUpRecordLv.setVisibility(View.VISIBLE);
                                    followUpRecordCountTv.setVisibility(View.VISIBLE);
                                    // The count shows how many records are loaded so far.
                                    followUpRecordCountTv.setText(getString(R.string.follow_up_count_format, mList.size()));
                                    // Example: 16 records enable load-more and set mIndex to 2; 10
                                    // records disable it and leave mIndex unchanged.
                                    if (mList.size() < PAGE_SIZE) {
                                        followUpRecordRefreshLayout.setEnableLoadMore(false);
                                    } else {
                                        followUpRecordRefreshLayout.setEnableLoadMore(true);
                                        //第一页已加载，下一页从第二页开始
                                        mIndex = 2;
                                    }
                                }
                                // Needed because the parse assigned a new list object to mList.
                                mAdapter.mList = mList;
                                mAdapter.notifyDataSetChanged();
                                followUpRecordRefreshLayout.finishRefresh(true);
                            }
                        });
                    } else {
                        getHoldingActivity().runOnUiThread(() -> followUpRecordRefreshLayout.finishRefresh(false));
                    }
                }
            });
        } else {
            // Without a connection no request is made; the error view and a toast are shown, and
            // the refresh ends as failed so the spinner stops.
            followUpRecordLv.setVisibility(View.GONE);
            followUpRecordCountTv.setVisibility(View.GONE);
            noDataIv.setVisibility(View.GONE);
            networkFailedTv.setVisibility(View.VISIBLE);
            ToastUtil.showToast(getString(R.string.network_unavailable));
            followUpRecordRefreshLayout.finishRefresh(false);
        }
    }

    private void loadMore() {
        if (GlobeData.isConnected(getHoldingActivity())) {
            // Requests the page held in mIndex.
            String url = "http://webapi.example/api/customermanageV1/followlist?Token=" + getHoldingActivity().token + "&customerId=" + mCustomerId + "&pageIndex=" + mIndex + "&pageSize=" + PAGE_SIZE;
            OkHttp3Utils.getInstance(getHoldingActivity()).doGet(url, new HashMap<>(), new HashMap<>(), new OkHttp3Utils.NetCallback() {
                @Override
                public void onFailure(IOException e) {
                    // A failed page hides the list already loaded and shows the network-error
                    // view.
                    getHoldingActivity().runOnUiThread(() -> {
                        followUpRecordLv.setVisibility(View.GONE);
                        followUpRecordCountTv.setVisibility(View.GONE);
                        noDataIv.setVisibility(View.GONE);
                        networkFailedTv.setVisibility(View.VISIBLE);
                        followUpRecordRefreshLayout.finishLoadmore();
                    });
                    Log.e(TAG, "loadMore.onFailure: ", e);
                }

                @Override
                public void onSuccess(String content) {
                    Log.i(TAG, "loadMore.onSuccess: " + content);
                    if (!new JsonParser().parse(content).getAsJsonObject().get("Data").isJsonNull()) {
                        List<CustomerVisitRecord.Data> list = new Gson().fromJson(new JsonParser().parse(content).getAsJsonObject().getAsJsonArray("Data"), new TypeToken<List<CustomerVisitRecord.Data>>() {
                        }.getType());
                        // mIndex advances only after a full page. Example: after page 2 returns 16
                        // records mIndex becomes 3; if page 3 then returns 5, mIndex stays 3, the
                        // count reads 37 and load-more turns off.
                        if (list.size() == PAGE_SIZE) {
                            mIndex++;
                        }
                        getHoldingActivity().runOnUiThread(() -> {
                            // Appends to the same list the adapter already holds.
                            mList.addAll(list);
                            followUpRecordCountTv.setText(getString(R.string.follow_up_count_format, mList.size()));
                            mAdapter.mList = mList;
                            mAdapter.notifyDataSetChanged();
                            followUpRecordRefreshLayout.finishLoadmore();
                            if (list.size() < PAGE_SIZE) {
                                followUpRecordRefreshLayout.setEnableLoadMore(false);
                            }
                        });
                    } else {
                        // A null Data field just ends the load and leaves load-more enabled.
                        getHoldingActivity().runOnUiThread(() -> followUpRecordRefreshLayout.finishLoadmore());
                    }
                }
            });
        } else {
            followUpRecordLv.setVisibility(View.GONE);
            followUpRecordCountTv.setVisibility(View.GONE);
            noDataIv.setVisibility(View.GONE);
            networkFailedTv.setVisibility(View.VISIBLE);
            ToastUtil.showToast(getString(R.string.network_unavailable));
            followUpRecordRefreshLayout.finishLoadmore();
        }
    }
}
