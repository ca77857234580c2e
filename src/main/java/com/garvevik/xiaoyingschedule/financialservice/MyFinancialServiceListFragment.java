/*
 * Shows the user's financial service records in a pull-to-refresh list, either submitted ones or
 * saved but not yet submitted ones, depending on the type passed to newInstance. initView reads
 * that type, hooks up the refresh listeners and the adapter, and initData starts the first fetch.
 * Each response is posted to the UI thread, appended to recordsList, and then update() refreshes
 * the adapter and switches between the list and the empty-state layout. Tapping a saved row opens
 * an edit screen chosen from the record's firm flag and type id. Adapter buttons call back here
 * for the contact dialog and for delete confirmation, which posts the record id and removes the
 * row once the server answers.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customview.YesOrNoWithTitlePopupWindow;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfString;
import com.garvevik.xiaoyingschedule.entity.TheResultOfFinancialQueryResultApiModel;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyFinancialServiceListFragment extends BasicFragment implements AdapterView.OnItemClickListener, OnLoadMoreListener, OnRefreshListener, MyFinancialServiceListAdapter.ButtonOnClickListener {

    @BindView(R.id.my_financial_service_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.my_financial_service_listview)
    ListView recordsListView;
    @BindView(R.id.my_financial_service_no_content_layout)
    LinearLayout noContentLayout;
    @BindView(R.id.my_financial_service_list_layout)
    FrameLayout recordsLayout;

    /**
     * Holding activity; it supplies the token put into every request URL and runs the network
     * callbacks' view work on the UI thread.
     */
    private BasicActivity Act;
    /**
     * Rows shown by the adapter; every change to it below is followed by notifyDataSetChanged,
     * either directly or through update().
     */
    List<TheResultOfFinancialQueryResultApiModel.FinancialQueryResultApiModel.FinancialBean> recordsList = new ArrayList<TheResultOfFinancialQueryResultApiModel.FinancialQueryResultApiModel.FinancialBean>();
    MyFinancialServiceListAdapter listAdapter;
    /**
     * Used only as the Bundle key for the list type.
     */
    private static String TAG = "MyFinancialServiceListType";
    private int type;//代表服务类型，申请完成（FINANCIAL_SERVICE_APPLY）和保存还未申请的（FINANCIAL_SERVICE_SAVE）
    /**
     * Any type other than APPLY is handled like SAVE when choosing the fetch URL and the delete
     * prompt, but only exactly SAVE enables row taps.
     */
    public static int FINANCIAL_SERVICE_APPLY = 0;
    public static int FINANCIAL_SERVICE_SAVE = 1;

    /**
     * Puts the type under the TAG key so that initView can read it back from getArguments().
     */
    public static MyFinancialServiceListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(TAG, type);
        MyFinancialServiceListFragment fragment = new MyFinancialServiceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_financial_service_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Must be set before the adapter is built and before any request reads Act.token.
        Act = getHoldingActivity();
        type = getArguments().getInt(TAG);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);

        // The list field outlives the view, so it is emptied here; a rebuilt view then starts
        // empty instead of showing rows left over from before.
        recordsList.clear();
        listAdapter = new MyFinancialServiceListAdapter(Act, recordsList);
        listAdapter.setButtonOnClickListener(this);
        recordsListView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();

        // Only saved records are editable; the submitted list gets no item click handler.
        if (type == FINANCIAL_SERVICE_SAVE) {
            recordsListView.setOnItemClickListener(this);
        }
    }

    @Override
    protected void initData() {
        // First load; later loads come only from pull-to-refresh.
        getRecordsForHttp();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A firm/type pair with no matching case yields null, so the tap is ignored.
        BasicFragment fragment = getEditFragment(position);
        if (fragment != null)
            pushFragment(fragment);
    }

    //针对保存记录获取所对应的编辑页面
    private BasicFragment getEditFragment(int position) {
        // A record whose isFirm is 1 uses the corporate table and any other value uses the
        // personal table. Every case passes the record's id and stored data. Several screens serve
        // more than one type id and take a leading variant number, which is not always the type
        // id: type 6 passes 0, type 8 passes 1 and type 7 passes 2 to the same flow-and-credit
        // screen.
        BasicFragment fragment = null;
        //是否是法人
        if (recordsList.get(position).getIsFirm() == 1) {
            switch (recordsList.get(position).getTypeId()) {
                case 1://法人-租赁融资
                    fragment = FinancialServiceApplyLeaseFinancingFragment.newInstance(recordsList.get(position).get_id(), recordsList.get(position).getData());
                    break;
                case 2://法人-债券融资
                    fragment = FinancialChildCompanyBondFinancingFragment.newInstance(recordsList.get(position).get_id(), recordsList.get(position).getData());
                    break;
                case 3://法人-信贷ABS
                    // Types 3 and 10 share this screen and are told apart by the type id passed
                    // in.
                    fragment = FinancialChildCompanyABSFragment.newInstance(3, recordsList.get(position).get_id(), recordsList.get(position).getData());
                    break;
                case 4://法人-债券风险顾问
                    fragment = FinancialChildCompanyBondRiskManagementFragment.newInstance(recordsList.get(position).get_id(), recordsList.get(position).getData());
                    break;
                case 5://法人-票据融资
                    fragment = FinancialServiceApplyBillFinancingFragment.newInstance(recordsList.get(position).get_id(), recordsList.get(position).getData());
                    break;
                case 6://法人-资金不一致流动性
                    fragment = FinancialServiceApplyFlowAndCreditFragment.newInstance(0, recordsList.get(position).get_id(), recordsList.get(position).getData());
                    break;
                case 7://法人-提高授信额度
                    fragment = FinancialServiceApplyFlowAndCreditFragment.newInstance(2, recordsList.get(position).get_id(), recordsList.get(position).getData());
                    break;
                case 8://法人-表外转化表内
                    fragment = FinancialServiceApplyFlowAndCreditFragment.newInstance(1, recordsList.get(position).get_id(), recordsList.get(position).getData());
                    break;
                case 9://法人-信托融资
                    fragment = FinancialServiceApplyTrustFinancingFragment.newInstance(recordsList.get(position).get_id(), recordsList.get(position).getData());
                    break;
                case 10://法人-企业ABS
                    fragment = FinancialChildCompanyABSFragment.newInstance(10, recordsList.get(position).get_id(), recordsList.get(position).getData());
                    break;
                case 11://法人-私募可转债
                    // Types 11 through 14 share this screen, each passing its own type id.
                    fragment = FinancialServiceApplyFourCompanyFragment.newInstance(11, recordsList.get(position).get_id(), recordsList.get(position).getData());
                    break;
                case 12://法人-融资租赁
                    fragment = FinancialServiceApplyFourCompanyFragment.newInstance(12, recordsList.get(position).get_id(), recordsList.get(position).getData());
                    break;
                case 13://法人-PE基金
                    fragment = FinancialServiceApplyFourCompanyFragment.newInstance(13, recordsList.get(position).get_id(), recordsList.get(position).getData());
                    break;
                case 14://法人-集团财务公司
                    fragment = FinancialServiceApplyFourCompanyFragment.newInstance(14, recordsList.get(position).get_id(), recordsList.get(position).getData());
                    break;
                case 15://法人-股权投资
                    fragment = FinancialServiceApplyEquityInvestmentFragment.newInstance(recordsList.get(position).get_id(), recordsList.get(position).getData());
                    break;
            }
        } else {
            switch (recordsList.get(position).getTypeId()) {
                case 1://个人-个人住房按揭贷款
                    // Most personal types share this screen, keyed by type id; types 9 and 11 have
                    // their own screens.
                    fragment = FinancialChildPersonCustomFragment.newInstance(1, recordsList.get(position).get_id(), recordsList.get(position).getData());
                    break;
                case 2://个人-公积金贷款
                    fragment = FinancialChildPersonCustomFragment.newInstance(2, recordsList.get(position).get_id(), recordsList.get(position).getData());
                    break;
                case 3://个人-商业贷款
                    fragment = FinancialChildPersonCustomFragment.newInstance(3, recordsList.get(position).get_id(), recordsList.get(position).getData());
                    break;
                case 4://个人-过桥贷款
                    fragment = FinancialChildPersonCustomFragment.newInstance(4, recordsList.get(position).get_id(), recordsList.get(position).getData());
                    break;
                case 5://个人-债务重组贷款
                    fragment = FinancialChildPersonCustomFragment.newInstance(5, recordsList.get(position).get_id(), recordsList.get(position).getData());
                    break;
                case 6://个人-普通信用卡
                    fragment = FinancialChildPersonCustomFragment.newInstance(6, recordsList.get(position).get_id(), recordsList.get(position).getData());
                    break;
                case 7://个人-金卡信用卡
                    fragment = FinancialChildPersonCustomFragment.newInstance(7, recordsList.get(position).get_id(), recordsList.get(position).getData());
                    break;
                case 8://个人-白金信用卡
                    fragment = FinancialChildPersonCustomFragment.newInstance(8, recordsList.get(position).get_id(), recordsList.get(position).getData());
                    break;
                case 9://个人-专属理财
                    fragment = FinancialChildPersonFinanceFragment.newInstance(recordsList.get(position).get_id(), recordsList.get(position).getData());
                    break;
                case 10://个人-高端手表
                    fragment = FinancialChildPersonCustomFragment.newInstance(10, recordsList.get(position).get_id(), recordsList.get(position).getData());
                    break;
                case 11://个人-商业保险
                    fragment = FinancialChildPersonCommercialInsuranceFragment.newInstance(recordsList.get(position).get_id(), recordsList.get(position).getData());
                    break;
                case 12://个人-生活卡
                    fragment = FinancialChildPersonCustomFragment.newInstance(12, recordsList.get(position).get_id(), recordsList.get(position).getData());
                    break;
            }
        }
        return fragment;
    }

    /**
     * Intentionally empty; update() turns load-more off after every successful response, so paging
     * never starts.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Emptied before refetching because the success path only appends; without this a refresh
        // would duplicate every row.
        recordsList.clear();
        listAdapter.notifyDataSetChanged();
        getRecordsForHttp();
    }

    /**
     * Picks the submitted or saved endpoint from the type and posts an empty JSON object as the
     * body; the token travels in the query string.
     */
    private void getRecordsForHttp() {
        String url;
        if (type == FINANCIAL_SERVICE_APPLY)
            url = "https://api.example/api/financial/GetSubmit?Token=" + Act.token;
        else
            url = "https://api.example/api/financial/GetSave?Token=" + Act.token;
        // log without the token query
        Log.d("http", url.substring(0, url.indexOf('?')));
        OkHttp3Utils.getInstance(Act).doPostByJson(url, new JSONObject().toString(), new ObjectCallBack<TheResultOfFinancialQueryResultApiModel>() {
            @Override
            public void onFailure(Exception e) {
                // View changes are posted through the activity's runOnUiThread because they touch
                // views.
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both finish calls are made so that whichever indicator is active,
                        // refresh or load-more, stops.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                        // A failed request always shows the empty-state layout, whatever the list
                        // holds.
                        setNoContent(0);
                    }
                });
            }

            @Override
            public void onSuccess(final TheResultOfFinancialQueryResultApiModel content) {
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result or null data leaves the list as it is; update() then shows
                        // the empty layout if nothing was loaded.
                        if (content != null && content.getData() != null) {
                            recordsList.addAll(content.getData().getList());
                        }
                        Log.d("onSuccess", " = " + recordsList.size());
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                        update();
                    }
                });
            }
        });
    }

    /**
     * Shared finish step for fetch and delete: disables load-more, redraws the list and recomputes
     * the empty state.
     */
    private void update() {
        smartRefreshLayout.setEnableLoadMore(false);
        listAdapter.notifyDataSetChanged();
        // Uses the adapter's count rather than recordsList.size().
        setNoContent(listAdapter.getCount());
    }

    /**
     * A count of zero shows the placeholder and hides the list container; any other count does the
     * reverse.
     */
    private void setNoContent(int count) {
        if (count == 0) {
            noContentLayout.setVisibility(View.VISIBLE);
            recordsLayout.setVisibility(View.GONE);
        } else {
            noContentLayout.setVisibility(View.GONE);
            recordsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Informational dialog only: both buttons just dismiss it.
     */
    @Override
    public void contactConsumerService() {
        final YesOrNoWithTitlePopupWindow yesOrNoWithTitlePopupWindow = new YesOrNoWithTitlePopupWindow(Act, "联系客服", "客服电话:0000-0000000", "确定", "取消");
        yesOrNoWithTitlePopupWindow.setYesOnclickListerner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yesOrNoWithTitlePopupWindow.dismiss();
            }
        });
        yesOrNoWithTitlePopupWindow.setNoOnclickListerner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yesOrNoWithTitlePopupWindow.dismiss();
            }
        });
        yesOrNoWithTitlePopupWindow.setBoldText();
        yesOrNoWithTitlePopupWindow.show();
    }

    /**
     * The prompt text depends on the list type; nothing is sent until the user confirms.
     */
    @Override
    public void deleteRecord(final int position) {
        String content;
        if (type == FINANCIAL_SERVICE_APPLY)
            content = "是否删除已申请的金融服务？";
        else
            content = "是否删除已保存的金融服务？";
        // The object, not the position, is kept, so the later removal targets this record even if
        // rows shift while the dialog is open.
        final TheResultOfFinancialQueryResultApiModel.FinancialQueryResultApiModel.FinancialBean record = recordsList.get(position);
        final YesOrNoWithTitlePopupWindow yesOrNoWithTitlePopupWindow = new YesOrNoWithTitlePopupWindow(Act, "删除提示", content, "确定", "取消");
        yesOrNoWithTitlePopupWindow.setYesOnclickListerner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is the one captured when the dialog was opened.
                deleteForHttp(record);
                yesOrNoWithTitlePopupWindow.dismiss();
            }
        });
        yesOrNoWithTitlePopupWindow.setNoOnclickListerner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yesOrNoWithTitlePopupWindow.dismiss();
            }
        });
        yesOrNoWithTitlePopupWindow.setBoldText();
        yesOrNoWithTitlePopupWindow.show();
    }

    /**
     * Sends a one-element JSON array holding the record's id as the request body.
     */
    private void deleteForHttp(final TheResultOfFinancialQueryResultApiModel.FinancialQueryResultApiModel.FinancialBean record) {
        String url = "https://api.example/api/financial/FinDelete?Token=" + Act.token;
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(record.get_id());
        String json = jsonArray.toString();
        Log.d("delete", json);
        // A failed delete is ignored, so the row stays in the list.
        OkHttp3Utils.getInstance(Act).doPostByJson(url, json, new ObjectCallBack<ApiResultOfString>() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(ApiResultOfString content) {
                // The returned result is not inspected; any successful response removes the row.
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recordsList.remove(record);
                        // Recomputes the empty state, so deleting the last row brings up the
                        // placeholder.
                        update();
                    }
                });
            }
        });
    }


}
