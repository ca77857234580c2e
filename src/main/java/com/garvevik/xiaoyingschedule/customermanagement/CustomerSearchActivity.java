/*
 * Searches customers as the user types and shows the matches page by page, in one of three modes
 * picked by an intent extra. Each change of the search text cancels requests still tagged with
 * mHandler, empties customerList and asks for page 1; load-more asks for the next page with the
 * same key. Answers come back to onHandleMessage, which appends mapped rows to customerList, the
 * same list object the adapter reads, then lets setEmptyContent switch load-more and the empty
 * tip. The call and SMS buttons on a row first go through a permission request, and
 * currentClickPosition carries the row across its asynchronous answer.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.customview.CustomTipDialog;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfCustomerListQueryModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfCustomers;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.MyTextUtils;
import com.garvevik.xiaoyingschedule.utils.RxPermissionsUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CustomerSearchActivity extends BaseNewActivity implements TextWatcher, OnRefreshListener, OnLoadMoreListener,
        RxPermissionsUtils.RequestPermissionListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.empty_content_layout)
    LinearLayout emptyContentLayout;
    @BindView(R.id.empty_content_tip)
    TextView emptyContentTip;
    private String token;
    /**
     * Request codes passed with each permission request and matched again in
     * requestPermissionsResponse to tell call from SMS.
     */
    private final int REQUEST_CALL_PHONE = 0;
    private final int REQUEST_SEND_SMS = 1;
    /**
     * 1-based page number sent with each request; reset to 1 on a new key or a refresh, and raised
     * by one for each load-more.
     */
    private int currentIndex = 1;
    private final int PAGE_COUNT = 10;
    /**
     * Row total that setEmptyContent compares with the adapter's count; it comes from the server
     * in the search mode and is forced to Integer.MAX_VALUE in the other two.
     */
    private int totalCount;
    /**
     * Row index saved before a permission request, since the answer may arrive later through
     * requestPermissionsResponse.
     */
    private int currentClickPosition;
    private CustomerListAdapter customerListAdapter;
    /**
     * Shared with the adapter by reference, so clearing or adding here changes what the list shows
     * after notifyDataSetChanged.
     */
    private List<Customer> customerList = new ArrayList<>();
    private CustomTipDialog callPhoneDialog;
    /**
     * 标识当前搜索类型，分别为我的客户、全部客户和客户搜索
     */
    private int searchType;
    public static final String EXTRA_SEARCH_TYPE = "EXTRA_SEARCH_TYPE";
    public static final int EXTRA_SEARCH_MY_CUSTOMER = 0;
    public static final int EXTRA_SEARCH_ALL_CUSTOMER = 1;
    public static final int EXTRA_SEARCH_CUSTOMER = 2;
    /**
     * Trimmed search text sent with every page request, so load-more keeps asking for the key
     * typed last.
     */
    private String currentKey;

    @Override
    protected int addContentView() {
        return R.layout.activity_customer_search;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTotalRl.setVisibility(View.GONE);
        setSwipeBackEnable(true);
        statusBarRl.setVisibility(View.VISIBLE);
        token = getToken();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        searchEt.addTextChangedListener(this);
        emptyContentTip.setText("没有找到相关客户");
        searchEt.setHint("姓名/备注名/负责人");
        // The keyboard toggle runs 300 ms later on a Handler created here, not during view setup.
        new Handler().postDelayed(() -> showInputMethod(), 300);
        customerListAdapter = new CustomerListAdapter(this, customerList);
        lv.setAdapter(customerListAdapter);
        lv.setOnItemClickListener(this);
        searchEt.setOnEditorActionListener(this);
        // Pull-to-refresh and load-more stay off until the search text is non-blank; onTextChanged
        // turns them on.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        // An intent without the extra falls back to 2, the general customer search.
        searchType = getIntent().getIntExtra(EXTRA_SEARCH_TYPE, 2);
    }

    private void showInputMethod() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // This toggles the soft keyboard, so it shows it only if it is hidden when the delayed
        // call runs.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @OnClick(R.id.search_cancel_tv)
    public void onViewClicked() {
        onBackClick();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Answers still due for the earlier keys are cancelled and dropped, so they add no rows to
        // the new key's and show none under blank text.
        OkHttp3Utils.getInstance().okHttpCancelByTag(mHandler);
        mHandler.removeCallbacksAndMessages(null);
        // Only trimmed text counts, so a key of spaces acts like empty text, and "  Li " searches
        // for "Li".
        if (s.toString().trim().length() > 0) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
            currentIndex = 1;
            currentKey = s.toString().trim();
            customerList.clear();
            startSearch();
        } else {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
            emptyContentLayout.setVisibility(View.GONE);
            lv.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number rises before the request goes out, and the rows that come back are
        // appended to those already shown.
        currentIndex++;
        startSearch();
    }

    /**
     * Goes back to page 1, drops the answers still due and clears the rows first, so the response
     * replaces the list instead of adding to it.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentIndex = 1;
        // Load-more may have been switched off by setEmptyContent on the last page, so a refresh
        // turns it back on.
        refreshLayout.setEnableLoadMore(true);
        OkHttp3Utils.getInstance().okHttpCancelByTag(mHandler);
        mHandler.removeCallbacksAndMessages(null);
        customerList.clear();
        startSearch();
    }

    private void startSearch() {
        // Each mode calls its own endpoint with the same key, page and page size; the request
        // constant given here is what onHandleMessage matches against msg.what. A searchType
        // outside the three constants sends nothing.
        switch (searchType) {
            case EXTRA_SEARCH_MY_CUSTOMER:
                Api.doGet(null, Api.API_MY_CUSTOMER, mHandler, false, Api.apiPathBuild().getMyCustomers(currentKey, currentIndex, PAGE_COUNT, token));
                break;
            case EXTRA_SEARCH_ALL_CUSTOMER:
                Api.doGet(null, Api.API_ALL_CUSTOMER, mHandler, false, Api.apiPathBuild().getAllCustomers(currentKey, currentIndex, PAGE_COUNT, token));
                break;
            case EXTRA_SEARCH_CUSTOMER:
                Api.doGet(null, Api.API_CUSTOMER_LIST_SEARCH, mHandler, false, Api.apiPathBuild().searchCustomers(currentIndex, PAGE_COUNT, currentKey, "", token));
                break;
        }

    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Both spinners are stopped for every message, whichever of refresh or load-more started
        // the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        switch (msg.what) {
            case Api.API_CUSTOMER_LIST_SEARCH:
                ApiResultOfCustomerListQueryModel result = (ApiResultOfCustomerListQueryModel) msg.obj;
                // A null result, data or record list adds no rows, but the empty tip and load-more
                // are still updated from the rows already held.
                if (result != null) {
                    if (result.getData() != null) {
                        if (result.getData().getRecords() != null) {
                            customerList.addAll(getCustomerList(result.getData().getRecords()));
                            // The server total lets setEmptyContent stop load-more once every row
                            // is held.
                            totalCount = result.getData().getTotalCount();
                            customerListAdapter.notifyDataSetChanged();
                        }
                    }
                }
                setEmptyContent();
                break;
            case Api.API_MY_CUSTOMER:
            case Api.API_ALL_CUSTOMER:
                ApiResultOfCustomers response = (ApiResultOfCustomers) msg.obj;
                if (response != null) {
                    if (response.getData() != null) {
                        // These endpoints give no total, so a non-empty page sets it to
                        // Integer.MAX_VALUE and the count check in setEmptyContent then does not
                        // turn load-more off.
                        if (response.getData().size() > 0) {
                            customerList.addAll(getMyAllCustomerList(response.getData()));
                            totalCount = Integer.MAX_VALUE;
                            customerListAdapter.notifyDataSetChanged();
                        }
                    }
                }
                setEmptyContent();
                break;
        }
    }


    private void setEmptyContent() {
        // Load-more stops once the held rows reach the total: with a total of 23 and pages of 10,
        // the count goes 10, 20, 23, and at 23 the check 23 <= 23 turns it off.
        if (totalCount <= customerListAdapter.getCount()) {
            refreshLayout.setEnableLoadMore(false);
        }
        if (customerListAdapter.getCount() <= 0) {
            emptyContentLayout.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        } else {
            emptyContentLayout.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps each server record to a Customer with id, face URL, name, position and phone in that
     * order; the caller checks the list for null first.
     */
    private List<Customer> getCustomerList(List<ApiResultOfCustomerListQueryModel.CustomerListQueryModel.CustomerModel> list) {
        List<Customer> cuslist = new ArrayList<>();
        for (ApiResultOfCustomerListQueryModel.CustomerListQueryModel.CustomerModel customer : list) {
            cuslist.add(new Customer(customer.getCustomerId(), customer.getFaceUrl(), customer.getCustomerName(), customer.getPosition(), customer.getPhone()));
        }
        return cuslist;
    }

    /**
     * Same mapping as getCustomerList, for the records of the my-customer and all-customer
     * endpoints.
     */
    private List<Customer> getMyAllCustomerList(List<ApiResultOfCustomers.Customer> list) {
        List<Customer> cuslist = new ArrayList<>();
        for (ApiResultOfCustomers.Customer customer : list) {
            cuslist.add(new Customer(customer.getCustomerId(), customer.getFaceUrl(), customer.getCustomerName(), customer.getPosition(), customer.getPhone()));
        }
        return cuslist;
    }

    /**
     * Shows customerList rows with an avatar, a name, an optional position line, call and SMS
     * buttons, and a divider between rows.
     */
    class CustomerListAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;
        private List<Customer> customerList;

        public CustomerListAdapter(Context context, List<Customer> customerList) {
            layoutInflater = LayoutInflater.from(context);
            // Keeps the activity's list itself, so changes made by the activity appear after
            // notifyDataSetChanged.
            this.customerList = customerList;
        }

        @Override
        public int getCount() {
            return customerList.size();
        }

        @Override
        public Object getItem(int position) {
            return customerList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Customer customer = customerList.get(position);
            ViewHolder holder;
            // A new row is inflated only when no recycled view is given; the holder rides in the
            // view's tag so a recycled row reuses its looked-up views.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_custom_customer, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The avatar URL is the fixed host followed by the formatted face URL; icon_avatar is
            // shown both while loading and on failure.
            ImageLoader.displayImageWithPlaceholder("http://img.sample-host.example/" + FormatImageUrlUtil.formatIntentImages(customer.getFaceUrl(), 2), holder.customerAvatar, R.drawable.icon_avatar, R.drawable.icon_avatar);
            holder.customerName.setText(customer.getName());
            // TextUtils.isEmpty is true for null too, so a missing position hides the second line
            // instead of showing it blank.
            if (TextUtils.isEmpty(customer.getPosition())) {
                holder.customerRemarkName.setVisibility(View.GONE);
            } else {
                holder.customerRemarkName.setVisibility(View.VISIBLE);
                holder.customerRemarkName.setText(customer.getPosition());
            }
            // Listeners are set again on every bind so a recycled row calls back with its current
            // position, not the one it was made for.
            holder.callPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCallClick(position);
                }
            });
            holder.sendSMS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSmsClick(position);
                }
            });
            // Only the last row hides its divider; the others show it, which also resets a
            // recycled view that was last before.
            if (position == customerList.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        /**
         * Filled by ButterKnife.bind through the generated binding class for this holder.
         */
        class ViewHolder {
            @BindView(R.id.customer_avatar)
            CustomCircleImageView customerAvatar;
            @BindView(R.id.customer_name)
            TextView customerName;
            @BindView(R.id.customer_remark_name)
            TextView customerRemarkName;
            @BindView(R.id.call_phone)
            ImageView callPhone;
            @BindView(R.id.send_sms)
            ImageView sendSMS;
            @BindView(R.id.item_divider)
            View divider;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    public void onCallClick(int position) {
        currentClickPosition = position;
        // A true return acts at once. Otherwise the user's answer, grant or denial, goes through
        // requestPermissionsResponse.
        if (RxPermissionsUtils.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE, this)) {
            callPhone(currentClickPosition);
        }
    }

    public void onSmsClick(int position) {
        currentClickPosition = position;
        // Same flow as onCallClick, with the SMS permission and its own request code.
        if (RxPermissionsUtils.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS}, REQUEST_SEND_SMS, this)) {
            sendSms(currentClickPosition);
        }
    }

    private void callPhone(final int position) {
        // A confirm dialog shows the formatted number; a new dialog is made on each call and
        // stored so its own buttons can dismiss it.
        callPhoneDialog = new CustomTipDialog(this, MyTextUtils.getFormatPhone(customerList.get(position).getPhone()), "取消", "确定");
        callPhoneDialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhoneDialog.dismiss();
            }
        });
        callPhoneDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The customer is looked up again when confirm is pressed, so it reads whatever
                // row is at that index then. ACTION_DIAL opens the dialer with the number filled
                // in and leaves placing the call to the user.
                Uri uriPhone = Uri.parse("tel:" + customerList.get(position).getPhone());
                Intent intent = new Intent(Intent.ACTION_DIAL, uriPhone);
                startActivity(intent);
                callPhoneDialog.dismiss();
            }
        });
        callPhoneDialog.show();
    }

    private void sendSms(int position) {
        // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the customer; no
        // message is sent from here.
        Uri uriMessage = Uri.parse("smsto:" + customerList.get(position).getPhone());
        Intent intent = new Intent(Intent.ACTION_SENDTO, uriMessage);
        startActivity(intent);
    }

    @Override
    public void requestEachPermissionsResponse(int requestCode, int responseCode, String permission) {

    }

    @Override
    public void requestPermissionsResponse(int requestCode, boolean isGranted) {
        // The request code picks the action; a denial shows a toast and does nothing else.
        switch (requestCode) {
            case REQUEST_CALL_PHONE:
                if (isGranted) {
                    callPhone(currentClickPosition);
                } else {
                    ToastUtil.showToast("没有拨打电话的权限");
                }
                break;
            case REQUEST_SEND_SMS:
                if (isGranted) {
                    sendSms(currentClickPosition);
                } else {
                    ToastUtil.showToast("没有发送短信的权限");
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, CustomerDetailActivity.class);
        // The detail screen receives the customer id under the key "CUSTOMER_ID".
        intent.putExtra("CUSTOMER_ID", customerList.get(position).getCustomerId());
        startActivity(intent);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                GlobeDataForTeam3.hideKeyBoard(this, searchEt);
                break;
        }
        return true;
    }

    /**
     * Holds the five fields the list and its actions need, mapped from either of the two server
     * record types.
     */
    class Customer {
        private String customerId;
        private String faceUrl;
        private String name;
        private String position;
        private String phone;

        public Customer(String customerId, String faceUrl, String name, String position, String phone) {
            this.customerId = customerId;
            this.faceUrl = faceUrl;
            this.name = name;
            this.position = position;
            this.phone = phone;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
