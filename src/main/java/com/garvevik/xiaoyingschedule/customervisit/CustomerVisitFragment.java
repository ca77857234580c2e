/*
 * Shows the user's visit drafts in a swipeable pager with dot indicators, above a paged
 * pull-to-refresh list of visit records that can be scoped to "mine" or "all". initView builds the
 * adapters, listeners and the holding activity's top bar, and initData needs those adapters.
 * initData then fetches the drafts and the first page for the current scope. Network callbacks
 * parse the response into entity objects and post every view change to the UI thread with
 * runOnUiThread. The fields MineOrAll and pageIndex form each list query: a scope switch or
 * refresh resets pageIndex to 1, and only a full page advances it.
 */
package com.garvevik.xiaoyingschedule.customervisit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customview.CircleIndicator;
import com.garvevik.xiaoyingschedule.customview.CustomAutofitViewPager;
import com.garvevik.xiaoyingschedule.entity.CustomerDraftRecord;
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

public class CustomerVisitFragment extends BasicFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * The scope value goes out as the type query parameter and to listAdapter.setType; MineOrAll
     * holds the current scope and starts at MINE.
     */
    public static final int MINE = 0;
    public static final int ALL = 1;
    private int MineOrAll = MINE;


    @BindView(R.id.vp_drafts)
    CustomAutofitViewPager viewPager;
    @BindView(R.id.cl_indicator)
    CircleIndicator indicator;
    @BindView(R.id.lv_customer_visit)
    ListView lvCustomerVisit;
    @BindView(R.id.rfl_customer_visit_record)
    SmartRefreshLayout rflCustomerVisitRecord;
    @BindView(R.id.tv_connection_error)
    TextView tvConnectionError;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.ll_draft_bar)
    LinearLayout llDraftBar;

    private CustomerVisitViewPageAdapter pageAdapter;
    private CustomerVisitListAdapter listAdapter;
    /**
     * Created once and shared with the pager adapter, so refreshDraftViewPager changes it in place
     * with clear and addAll rather than reassigning it.
     */
    private List<CustomerDraftRecord.Data> draftRecordsGroup = new ArrayList<>();
    /**
     * Holds the last page received; it is replaced on every successful list response.
     */
    private List<CustomerVisitRecord.Data> visitRecordsGroup;
    /**
     * The 1-based number of the next page to request.
     */
    private int pageIndex = 1;
    /**
     * A response with fewer items than this is taken as the last page and turns off load-more.
     */
    private final int PAGE_SIZE = 16;
    private static final String TAG = "CustomerVisitFragment";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_visit_main_page;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires pageAdapter from initView; brings the pager, list position and dots back in
        // line with draftRecordsGroup each time the fragment resumes.
        pageAdapter.notifyDataSetChanged();
        lvCustomerVisit.setSelection(0);
        initIndicator();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice playback once the fragment leaves the foreground.
        if (VoicePlayUtil.isPlayingVoice()) {
            VoicePlayUtil.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // These ids belong to the holding activity's bar views, wired in initTopAndBottom; a tap
        // on the scope already shown is ignored, so no duplicate request is sent.
        switch (v.getId()) {
            case R.id.customer_visit_of_all: {
                if (MineOrAll != ALL) {
                    showAllVisitRecord();
                }
                break;
            }
            case R.id.customer_visit_of_mine: {
                if (MineOrAll != MINE) {
                    showMyVisitRecord();
                }
                break;
            }
            case R.id.return_button: {
                popFragment();
                break;
            }
            case R.id.right_top_image_on_bar: {
                enterCreateDraft();
                break;
            }
        }
    }

    private void enterCreateDraft() {
        // Caps drafts at ten: with 10 or more, a toast asks the user to submit one first instead
        // of opening the create screen.
        if (draftRecordsGroup.size() >= 10) {
            ToastUtil.showToast(getContext().getString(R.string.submit_draft_first));
        } else {
            pushFragment(new CustomerVisitCreateFragment());
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initEvent();
        initTopAndBottom();

    }

    private void initEvent() {
        // pageAdapter must exist before initIndicator below, which reads its count.
        pageAdapter = new CustomerVisitViewPageAdapter(getContext(), draftRecordsGroup);
        viewPager.setAdapter(pageAdapter);
        visitRecordsGroup = new ArrayList<>();
        listAdapter = new CustomerVisitListAdapter(getContext(), visitRecordsGroup);
        listAdapter.setMode(0);
        lvCustomerVisit.setAdapter(listAdapter);
        // ivNoData is the list's empty view but starts hidden; the ListView toggles it again when
        // the adapter's data changes.
        lvCustomerVisit.setEmptyView(ivNoData);
        ivNoData.setVisibility(View.GONE);
        lvCustomerVisit.setOnItemClickListener(this);
        rflCustomerVisitRecord.setOnRefreshListener(this);
        rflCustomerVisitRecord.setOnLoadMoreListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //停止滑动到下一页之前
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the selected dot in step with the draft page on screen.
                indicator.setCurrentPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //滑动状态
            }
        });
        initIndicator();

        indicator.setCurrentPage(pageAdapter.getmCurrentPosition());
    }

    private void initIndicator() {
        Log.d(TAG, "initIndicator 初始化");
        // Dots appear only for more than one draft page: 3 drafts give 3 dots with the first
        // selected, while 0 or 1 reset the indicator to zero and hide it.
        if (pageAdapter.getCount() > 1) {
            indicator.initData(pageAdapter.getCount(), 0);
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.initData(0, 0);
            indicator.setVisibility(View.GONE);
        }
    }


    private void initTopAndBottom() {
        // Sets up the activity's shared top bar for this screen: the mine/all switch plus back and
        // new buttons shown, the other bar items and the bottom bar hidden, and the four buttons
        // routed to onClick.
        getHoldingActivity().customerVisitTitle.setVisibility(View.VISIBLE);
        getHoldingActivity().topBar.setVisibility(View.VISIBLE);
        getHoldingActivity().leftTopImage.setVisibility(View.VISIBLE);
        getHoldingActivity().rightTopImage.setImageResource(R.drawable.xinjian);
        getHoldingActivity().rightTopImage.setVisibility(View.VISIBLE);
        getHoldingActivity().titleOnBar.setVisibility(View.GONE);
        getHoldingActivity().leftTopTextOnBar.setVisibility(View.GONE);
        getHoldingActivity().bottomBar.setVisibility(View.GONE);
        getHoldingActivity().rightTopText.setVisibility(View.GONE);
        getHoldingActivity().customerVisitOfMine.setOnClickListener(this);
        getHoldingActivity().customerVisitOfAll.setOnClickListener(this);
        getHoldingActivity().leftTopImage.setOnClickListener(this);
        getHoldingActivity().rightTopImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // MineOrAll is a field, so a rerun on the same instance reloads the scope last chosen
        // rather than always MINE.
        getVisitDrafts();
        if (MineOrAll != ALL) {
            showMyVisitRecord();
        } else {
            showAllVisitRecord();
        }
    }

    private static final String CUSTOMER_VISIT = "api/customervisitV1/mycustomervisit?";

    /**
     * Requests one page for the current scope and pageIndex; isLoadMore decides whether the page
     * replaces or extends the list and which refresh animation ends. Example: first page of "all"
     * sends type=1&pageIndex=1&pageSize=16.
     */
    private void getCustomerVisit(final boolean isLoadMore) {
        String url = "https://api.visit-backend.example/" + CUSTOMER_VISIT + "Token=" + getHoldingActivity().token
                + "&type=" + MineOrAll + "&pageIndex=" + pageIndex + "&pageSize=" + PAGE_SIZE;
        Log.d(TAG, "getCustomerVisit type:" + MineOrAll + " pageIndex:" + pageIndex);
        OkHttp3Utils.getInstance(getHoldingActivity()).
                doGet(url, new HashMap<String, String>(), new HashMap<String, String>(), new OkHttp3Utils.NetCallback() {
                    @Override
                    public void onFailure(IOException e) {
                        e.printStackTrace();
                        // The user may have left the screen while the request was under way.
                        if (getActivity() == null) {
                            return;
                        }
                        showConnectFailMessage(getContext().getString(R.string.connect_exception));
                        // The pending refresh or load-more animation is ended, and the list and
                        // empty view give way to the connection-error text.
                        getHoldingActivity().runOnUiThread(() -> {
                            if (isLoadMore) {
                                rflCustomerVisitRecord.finishLoadmore();
                            } else {
                                rflCustomerVisitRecord.finishRefresh();
                            }
                            Log.d(TAG, "显示连接错误页面");
                            lvCustomerVisit.setVisibility(View.GONE);
                            ivNoData.setVisibility(View.GONE);
                            tvConnectionError.setVisibility(View.VISIBLE);
                        });
                    }

                    @Override
                    public void onSuccess(String content) {
                        // The animation is ended before parsing, so it stops even when the server
                        // reports a failure.
                        getHoldingActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isLoadMore) {
                                    rflCustomerVisitRecord.finishLoadmore();
                                } else {
                                    rflCustomerVisitRecord.finishRefresh();
                                }
                            }
                        });
                        Log.d(TAG, "getCustomerVisit response received");
                        CustomerVisitRecord visitRecord = CustomerVisitRecord.objectFromData(content);
                        // On a reported failure the server's message is shown and the list stays
                        // as it was.
                        if (visitRecord.isSuccessful()) {
                            reFreshVisitListView(visitRecord, isLoadMore);
                        } else {
                            showConnectFailMessage(visitRecord.getMessage());
                        }
                    }

                });


    }

    private void reFreshVisitListView(final CustomerVisitRecord visitRecord, final boolean isLoadMore) {
        getHoldingActivity().runOnUiThread(() -> {
            Log.d(TAG, "获取到数据刷新页面");
            lvCustomerVisit.setVisibility(View.VISIBLE);
            tvConnectionError.setVisibility(View.GONE);
            // With PAGE_SIZE 16: a page of 16 keeps load-more on and moves pageIndex from 1 to 2,
            // while a page of 9 turns it off and leaves pageIndex alone.
            if (visitRecord.getData().size() < PAGE_SIZE) {
                rflCustomerVisitRecord.setEnableLoadMore(false);
            } else {
                rflCustomerVisitRecord.setEnableLoadMore(true);
                pageIndex++;
            }
            visitRecordsGroup = visitRecord.getData();
            // A refresh hands the new page to the adapter as its list; load-more appends the page
            // to the list the adapter already holds.
            if (!isLoadMore) {
                listAdapter.mList = visitRecordsGroup;
            } else {
                listAdapter.mList.addAll(visitRecordsGroup);
            }
            listAdapter.notifyDataSetChanged();
        });

    }

    private void getVisitDrafts() {
        // Drafts come in one unpaged request and go to refreshDraftViewPager.
        String url = "https://api.visit-backend.example/" + VISIT_DRAFT + "Token=" + getHoldingActivity().token;
        OkHttp3Utils.getInstance(getHoldingActivity()).
                doGet(url, new HashMap<String, String>(), new HashMap<String, String>(), new OkHttp3Utils.NetCallback() {
                    @Override
                    public void onFailure(IOException e) {
                        if (getActivity() == null) {
                            return;
                        }
                        showConnectFailMessage(getContext().getString(R.string.connect_exception));
                    }

                    @Override
                    public void onSuccess(String content) {
                        Log.d(TAG, "getVisitDrafts response received");
                        CustomerDraftRecord draftRecord = CustomerDraftRecord.objectFromData(content);
                        if (draftRecord.isSuccessful()) {
                            refreshDraftViewPager(draftRecord);
                        } else {
                            showConnectFailMessage(draftRecord.getMessage());

                        }
                    }
                });

    }

    private void refreshDraftViewPager(final CustomerDraftRecord draftRecord) {
        getHoldingActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                draftRecordsGroup.clear();
                draftRecordsGroup.addAll(draftRecord.getData());
                // The draft bar is hidden when there are no drafts, and the dots are rebuilt
                // because the page count may have changed.
                if (draftRecordsGroup.size() == 0) {
                    llDraftBar.setVisibility(View.GONE);
                } else {
                    llDraftBar.setVisibility(View.VISIBLE);
                }
                pageAdapter.notifyDataSetChanged();
                initIndicator();
            }
        });

    }

    private static final String VISIT_DRAFT = "api/customervisitV1/myvisitdraft?";

    private void showAllVisitRecord() {
        // Marks "all" as the active tab with swapped colours and backgrounds, then tells the
        // adapter and reloads from page 1.
        getHoldingActivity().customerVisitOfMine.setTextColor(ContextCompat.getColor(getContext(), R.color._ffffff));
        getHoldingActivity().customerVisitOfAll.setTextColor(ContextCompat.getColor(getContext(), R.color._fea000));
        getHoldingActivity().customerVisitOfMine.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.round_left_orange));
        getHoldingActivity().customerVisitOfAll.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.round_right_white));
        MineOrAll = ALL;
        listAdapter.setType(MineOrAll);
        pageIndex = 1;
        getCustomerVisit(false);

    }

    private void showMyVisitRecord() {
        // Mirrors showAllVisitRecord for the user's own records.
        getHoldingActivity().customerVisitOfAll.setTextColor(ContextCompat.getColor(getContext(), R.color._ffffff));
        getHoldingActivity().customerVisitOfMine.setTextColor(ContextCompat.getColor(getContext(), R.color._fea000));
        getHoldingActivity().customerVisitOfAll.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.round_right_orange));
        getHoldingActivity().customerVisitOfMine.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.round_left_white));
        MineOrAll = MINE;
        listAdapter.setType(MineOrAll);
        pageIndex = 1;
        getCustomerVisit(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG, "点击跳转到对应记录");
        // position indexes the adapter's mList, the list on screen, and opens that record's detail
        // by its visit id.
        CustomerVisitFragmentEnterHelper.enterCustomerVisitRecordFragment(getHoldingActivity(), listAdapter.mList.get(position).getVisitId());
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        Log.d(TAG, "开始加载更多数据");
        // Requests pageIndex, which already points past the last full page.
        getCustomerVisit(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        Log.d(TAG, "开始刷新数据");
        // Pull-to-refresh starts again at page 1 and replaces the list.
        pageIndex = 1;
        getCustomerVisit(false);
    }
}
