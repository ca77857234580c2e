/*
 * Shows the customer management hub: a pull-to-refresh list of recently contacted customers, plus
 * rows and bar buttons that push other customer screens. initView sets up the holding activity's
 * bars and the refresh listener, and initData creates mList and the adapter, registers the
 * adapter's receiver for outgoing calls and attaches the adapter to the list. Each onStart reloads
 * the recent-customer list through refresh() and fetches the manager list for the holding
 * CustomerManagementActivity. SMS send results and the SMS permission result both use the row
 * index in mAdapter.mPosition; a successful send records the contact and reloads the list.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Optional;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.entity.CustomerListItem;
import com.garvevik.xiaoyingschedule.entity.ManagerListModel;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshListener for the pull-down gesture, View.OnClickListener for the bar images
 * wired in initView, and SmsSendListener for SMS send outcomes.
 */
public class CustomerManagementFragment extends BasicFragment implements OnRefreshListener,View.OnClickListener,SmsSendObserver.SmsSendListener {
    private static final String TAG = "CustomerManagementFragment";
    @BindView(R.id.customer_management_refresh_layout)
    SmartRefreshLayout mCustomerManagementRefreshLayout;

    @BindView(R.id.customer_management_my_customer_ll)
    LinearLayout mCustomerManagementMyCustomerLl;
    @BindView(R.id.customer_management_all_customer_ll)
    LinearLayout mCustomerManagementAllCustomerLl;
    @BindView(R.id.customer_management_nearby_customer_ll)
    LinearLayout mCustomerManagementNearbyCustomerLl;
    @BindView(R.id.customer_management_recent_contact_customer_lv)
    CustomMyListView mCustomerManagementRecentContactCustomerLv;
    @BindView(R.id.custom_search_layout_ll)
    LinearLayout custom_search_layout_ll;
    @BindView(R.id.custom_search_layout_tv)
    TextView searchTextTv;

    CustomerListAdapter mAdapter;

    /**
     * Holds the rows shown by mAdapter; refresh replaces it and mAdapter.list with the same new
     * instance, so positions from onItemClick and mAdapter.mPosition index into it.
     */
    List<CustomerListItem> mList;
    public static CustomerManagementFragment newInstance() {
        return new CustomerManagementFragment();
    }

    /**
     * On success, looks up the phone and customer id of the row at mAdapter.mPosition, records the
     * contact time with the SMS label, then reloads so the list shows the new contact; a failed
     * send changes nothing.
     */
    @Override
    public void onSmsSendEvent(boolean isSuccess) {
        if(isSuccess){
            Log.d(TAG, "发送短信: "+mList.get(mAdapter.mPosition).getPhone());
            mAdapter.updateContactTime(getContext(),mList.get(mAdapter.mPosition).getCustomerId(),"短信");
            // 联系后，重新刷新数据
            refresh();
        }
    }


    @Optional
    @OnClick({R.id.customer_management_all_customer_ll,R.id.customer_management_my_customer_ll,R.id.customer_management_nearby_customer_ll,R.id.return_button,R.id.right_top_image_on_bar,R.id.custom_search_layout_ll})
    public void onClick(View view){
        switch(view.getId()){
            case R.id.customer_management_all_customer_ll://全部客户
                BasicFragment fragment = AllCustomerFragment.newInstance();
                pushFragment(fragment);
                break;
            case R.id.customer_management_my_customer_ll:
                pushFragment(MyCustomerFragment.newInstance());
                break;
            case R.id.customer_management_nearby_customer_ll:
                pushFragment(new CustomerNearbyFragment());
                break;
            case R.id.return_button://返回按钮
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

    /**
     * position comes from the list view and is used directly as an index into mList, which is
     * valid because the adapter shows the same list instance.
     */
    @OnItemClick(R.id.customer_management_recent_contact_customer_lv)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        switch(parent.getId()){
            case R.id.customer_management_recent_contact_customer_lv:
                pushFragment(CustomerDetailFragment.newInstance(mList.get(position).getCustomerId()));
                break;
        }
    }




    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_management;
    }

    /**
     * Hides the bottom tab, shows the title bar with both corner images, gives the right image the
     * new-item icon, and routes both images' clicks to onClick.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        getHoldingActivity().bottomTab.setVisibility(View.GONE);
        getHoldingActivity().topBar.setVisibility(View.VISIBLE);
        getHoldingActivity().titleOnBar.setVisibility(View.VISIBLE);
        getHoldingActivity().titleOnBar.setText(R.string.customer_management);
        getHoldingActivity().leftTopImage.setVisibility(View.VISIBLE);
        getHoldingActivity().rightTopImage.setVisibility(View.VISIBLE);
        getHoldingActivity().rightTopImage.setImageResource(R.drawable.xinjian);
        getHoldingActivity().leftTopImage.setOnClickListener(this);
        getHoldingActivity().rightTopImage.setOnClickListener(this);
        mCustomerManagementRefreshLayout.setOnRefreshListener(this);
        searchTextTv.setText(getString(R.string.search_name_memo_principle));
    }

    /**
     * The adapter must exist before registering, because the receiver belongs to the adapter; the
     * receiver listens for outgoing calls.
     */
    @Override
    protected void initData() {
        mList = new ArrayList<>();
        mAdapter = new CustomerListAdapter(this,mList,0);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);// 监测拨打电话
        getHoldingActivity().registerReceiver(mAdapter.mReceiver,intentFilter);

        mCustomerManagementRecentContactCustomerLv.setAdapter(mAdapter);
    }

    /**
     * Undoes the receiver registration made in initData.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getHoldingActivity().unregisterReceiver(mAdapter.mReceiver);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        System.out.println("onActivityCreated");
    }


    /**
     * Both requests run again each time the fragment starts, so the recent list and the manager
     * list are reloaded then.
     */
    @Override
    public void onStart() {
        super.onStart();
        refresh();
        getManagerIdList();
    }

    /**
     * Does nothing but show a toast when offline. On success the parsed ManagerListModel's data
     * goes to the holding activity, and an empty result is passed as a new empty list; failures
     * are only logged.
     */
    private void getManagerIdList(){
        if(GlobeData.isConnected(getHoldingActivity())){

            // The session token from the holding activity travels as a query parameter.
            String url = "https://api.example/api/profile/getmanagerlist?" +
                    "Token="+getHoldingActivity().token;
            OkHttp3Utils.getInstance(getHoldingActivity()).doGet(url, null, new ObjectCallBack<ManagerListModel>() {
                @Override
                public void onFailure(Exception e) {
                                Log.e(TAG, "getManagerIdList.onFailure: ",e );
                }

                @Override
                public void onSuccess(ManagerListModel content) {

                    if (!content.getData().isEmpty()){
                        ((CustomerManagementActivity)getContext()).setManagerList(content.getData());
                    }else {
                        ((CustomerManagementActivity)getContext()).setManagerList(new ArrayList<>());
                    }
                }
            });
        }else {
            ToastUtil.showToast(getString(R.string.network_unavailable));
        }
    }


    /**
     * Fetches recent customers and replaces the list contents. The response's "Data" array is
     * parsed with Gson into CustomerListItem objects, and view changes are posted with
     * runOnUiThread. Every path, including failure and no network, ends with finishRefresh so the
     * pull-down indicator stops.
     */
    private void refresh(){
        if(GlobeData.isConnected(getHoldingActivity())){
            String url = "https://api.example/api/customermanageV1/recentcustomer?" +
                    "Token="+getHoldingActivity().token;
            OkHttp3Utils.getInstance(getHoldingActivity()).doGet(url, null, null,new OkHttp3Utils.NetCallback() {
                @Override
                public void onFailure(IOException e) {
                    getHoldingActivity().runOnUiThread(()->mCustomerManagementRefreshLayout.finishRefresh());
                    Log.e(TAG, "refresh.onFailure: ",e );
                }

                @Override
                public void onSuccess(String content) {
                    Log.i(TAG, "refresh.onSuccess: "+content);
                    // Parsing happens in the callback before posting, so only the list swap and
                    // view updates run in the posted block.
                    JsonObject jsonObject = new JsonParser().parse(content).getAsJsonObject();
                    JsonArray array = jsonObject.getAsJsonArray("Data");
                    Gson gson = new Gson();
                    List<CustomerListItem> newList = gson.fromJson(array, new TypeToken<List<CustomerListItem>>(){}.getType());
                    getHoldingActivity().runOnUiThread(()->{
                        // Clearing empties the old instance, which both fields share; the new list
                        // is then assigned to both so mList and the adapter stay the same object.
                        mAdapter.list.clear();
                        mList = newList;
                        mAdapter.list = mList;
                        mAdapter.notifyDataSetChanged();
                        mCustomerManagementRefreshLayout.finishRefresh();
                    });
                }
            });
        }else {
            ToastUtil.showToast(getString(R.string.network_unavailable));
            // No request is started here, so the refresh must be finished at once or the indicator
            // would keep spinning.
            mCustomerManagementRefreshLayout.finishRefresh();
        }

    }

    /**
     * Called when the user pulls the list down.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refresh();
    }

    /**
     * Only request code 11 is handled. If its first permission is granted, sends an SMS to the
     * phone of the row at mAdapter.mPosition. An empty result, which Android delivers when the
     * request is cancelled, or a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
                case 11:if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    mAdapter.sendSms(mList.get(mAdapter.mPosition).getPhone());
                }
                break;
        }
    }
}
