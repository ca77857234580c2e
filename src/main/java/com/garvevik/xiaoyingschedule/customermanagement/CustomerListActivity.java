/*
 * Shows a paged, letter-grouped list of customers, either the user's own or all customers
 * depending on the ACTIVITY_TYPE extra, with a side letter index, search, create, call and SMS
 * actions. Each page request goes through Api.doGet with mHandler, and the reply arrives in
 * onHandleMessage. There every new customer gets a pinyin sort key, is appended to sourceList, the
 * whole list is re-sorted, and initAdapter rebuilds the sections. currentIndex is the page number
 * shared by the first load, onLoadMore, onRefresh and the failure paths, while totalCount decides
 * in setEmptyLayout whether more pages may load. Index touches and list scrolls both set the
 * highlighted letter, and needAutoIndex keeps them from overriding each other.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.customview.CustomIndexView;
import com.garvevik.xiaoyingschedule.customview.CustomTipDialog;
import com.garvevik.xiaoyingschedule.customview.pinnedheaderlistview.PinnedHeaderListView;
import com.garvevik.xiaoyingschedule.customview.progressdialog.CustomCircleProgressBarDialogManager;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfCustomers;
import com.garvevik.xiaoyingschedule.entity.CustomerModel;
import com.garvevik.xiaoyingschedule.utils.MyTextUtils;
import com.garvevik.xiaoyingschedule.utils.RxPermissionsUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 我的客户、所有客户
 */
public class CustomerListActivity extends BaseNewActivity implements RxPermissionsUtils.RequestPermissionListener
        , CustomerPinnedListAdapter.OnItemButtonClickListener, CustomIndexView.OnItemTouchListener, AbsListView.OnScrollListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Values of the ACTIVITY_TYPE extra; a missing extra means my customers, and any value other
     * than ACTIVITY_MY_CUSTOMER takes the all-customers request path.
     */
    public static final int ACTIVITY_MY_CUSTOMER = 0;
    public static final int ACTIVITY_ALL_CUSTOMER = 1;
    public static final String ACTIVITY_TYPE = "ACTIVITY_TYPE";

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.custom_search_layout_ll)
    LinearLayout searchLayout;
    @BindView(R.id.search_text_layout)
    LinearLayout searchTextLayout;
    @BindView(R.id.custom_search_layout_tv)
    TextView searchHintTextView;
    @BindView(R.id.pinned_header_list_view)
    PinnedHeaderListView pinnedListView;
    @BindView(R.id.index_view)
    CustomIndexView indexView;
    @BindView(R.id.index_tip_text)
    TextView indexTipTv;
    @BindView(R.id.empty_content_layout)
    LinearLayout emptyContentLayout;
    @BindView(R.id.empty_content_tip)
    TextView emptyContentTip;

    private CustomerPinnedListAdapter customerListAdapter;
    private CustomTipDialog callPhoneDialog;
    private String currentClickCustomerPhone;

    /**
     * Request codes handed to RxPermissionsUtils and matched again in requestPermissionsResponse
     * to decide between dialing and texting.
     */
    private final int REQUEST_CALL_PHONE = 0;
    private final int REQUEST_SEND_SMS = 1;

    /**
     * Sections handed to the adapter, one per first key character; it is cleared and refilled in
     * place, then the adapter is told through notifyDataSetChanged.
     */
    private List<CustomerModel> customerModelList = new ArrayList<>();
    /**
     * Every customer loaded since the last refresh, kept sorted by pinyin key; the sections are
     * rebuilt from it after each non-empty page.
     */
    private List<ApiResultOfCustomers.Customer> sourceList = new ArrayList<>();
    private boolean needAutoIndex = true;//是否需要自动选中A-Z 在用户点击时为false
    /**
     * 1-based; raised before a load-more request and lowered back when that page fails or comes
     * back empty, so the same page is asked for again.
     */
    private int currentIndex = 1;// 加载页数
    private final int PAGE_COUNT = 10;// 每页数量 设置统一为10
    private String token;//客户密钥
    private int type;
    private int totalCount;//该页面对应接口返回的总客户数量
    private final int REQUEST_CODE_FOR_CUSTOMER_DETAIL = 100;//客户详情跳转 携带用于标记页面跳转的码

    @Override
    protected int addContentView() {
        return R.layout.activity_customer_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("客户管理");
        setBackImage(R.drawable.back_black);
        setMenuImage(R.drawable.add_black);
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(getResources().getColor(R.color.tb_black));
        mTotalRl.setBackgroundResource(R.color.color_resume_info_white);
        mBackRl.setVisibility(View.VISIBLE);
        mMenuRl.setVisibility(View.VISIBLE);
        setSwipeBackEnable(true);
        statusBarRl.setVisibility(View.VISIBLE);

        // Passed with every list request, both for the first page and for later refresh and
        // load-more calls.
        token = getToken();
        type = getIntent().getIntExtra(ACTIVITY_TYPE, ACTIVITY_MY_CUSTOMER);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // The progress dialog is stopped by the ERROR branch, by the empty-reply branch, or at the
        // end of initAdapter.
        CustomCircleProgressBarDialogManager.getInstance().startProgressDialog(this);
        if (type == ACTIVITY_MY_CUSTOMER) {
            setTitle("我的客户");
            Api.doGet(null, Api.API_MY_CUSTOMER, mHandler, false, Api.apiPathBuild().getMyCustomers("", currentIndex, PAGE_COUNT, token));
        } else {
            setTitle("所有客户");
            Api.doGet(null, Api.API_ALL_CUSTOMER, mHandler, false, Api.apiPathBuild().getAllCustomers("", currentIndex, PAGE_COUNT, token));
        }
        searchTextLayout.setGravity(Gravity.LEFT);
        searchHintTextView.setText("姓名/备注名/负责人");
    }

    @OnClick({R.id.custom_search_layout_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.custom_search_layout_ll:
                Intent intent = new Intent(this, CustomerSearchActivity.class);
                // The search screen receives 0 for my customers and 1 for all customers, mirroring
                // type.
                if (type == ACTIVITY_MY_CUSTOMER)
                    intent.putExtra("EXTRA_SEARCH_TYPE", 0);
                else
                    intent.putExtra("EXTRA_SEARCH_TYPE", 1);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onMenuClick() {
        super.onMenuClick();
        Intent intent = new Intent(this, CreateCustomerActivity.class);
        startActivity(intent);
    }

    @Override
    public void onHandleMessage(Message msg) {
        // Both indicators are finished on every reply, since refresh and load-more replies arrive
        // through the same handler with the same what codes.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.ERROR:
                // A failed load-more page is requested again by the next load-more.
                if (currentIndex > 1)
                    currentIndex--;
                CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
                break;
            case Api.API_MY_CUSTOMER:
            case Api.API_ALL_CUSTOMER:
                ApiResultOfCustomers response = (ApiResultOfCustomers) msg.obj;
                // Only a non-empty page is merged, and totalCount is taken from that reply.
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    totalCount = response.getTotalCount();
                    List<ApiResultOfCustomers.Customer> customerList = response.getData();
                    getPinYin(customerList);
                    sourceList.addAll(customerList);
                    // The whole list is re-sorted, not just the new page, so customers from a
                    // later page slot into earlier letter sections; Collections.sort is stable, so
                    // equal keys keep arrival order.
                    Collections.sort(sourceList, new Comparator<ApiResultOfCustomers.Customer>() {
                        @Override
                        public int compare(ApiResultOfCustomers.Customer lhs, ApiResultOfCustomers.Customer rhs) {
                            return lhs.getPinyin().compareTo(rhs.getPinyin());
                        }
                    });
                    // sourceList holds at least the page just added here, which initAdapter needs
                    // because it reads the first element.
                    initAdapter(sourceList);
                } else {
                    // A failed or empty load-more page is requested again by the next load-more.
                    if (currentIndex > 1)
                        currentIndex--;
                    // After a refresh that brought no customers, the old sections are dropped.
                    if (sourceList.isEmpty()) {
                        customerModelList.clear();
                        if (customerListAdapter != null)
                            customerListAdapter.notifyDataSetChanged();
                    }
                    CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
                }
                setEmptyLayout();
                break;
        }
    }

    /**
     * 根据当前项目数量是否为空 来确定显示哪一个界面
     */
    private void setEmptyLayout() {
        // Sums customers across all sections; with totalCount 23, pages of 10, 10 and 3 give 23,
        // which turns load-more off.
        int adapterSize = 0;
        for (CustomerModel model : customerModelList) {
            adapterSize += model.getCustomerList() == null ? 0 : model.getCustomerList().size();
        }
        // 当adapter item数量大于接口返回的数量 不在加载
        if (adapterSize >= totalCount) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }

        // customerModelList is empty when the first reply or a refresh brings no customers.
        if (customerModelList.size() <= 0) {
            refreshLayout.setVisibility(View.GONE);
            indexView.setVisibility(View.GONE);
            indexTipTv.setVisibility(View.GONE);
            emptyContentLayout.setVisibility(View.VISIBLE);
            emptyContentTip.setText("没有客户");
        }
    }

    /**
     * 获得客户名对应的拼音，用于排序和分组
     */
    private void getPinYin(List<ApiResultOfCustomers.Customer> list) {
        // Key rule per character: an ASCII letter becomes its lowercase form, a character in
        // U+4E00–U+9FA5 becomes its pinyin without tone, and anything else (digits, '+', '&', '#')
        // becomes '{', which sorts after 'z'. For example "Bob" gives "bob", "张3" gives "zhang{",
        // and an empty name becomes "#" and then "{".
        Pattern NUMBER_PATTERN = Pattern.compile("[0-9]*");
        Pattern LETTER_PATTERN = Pattern.compile("[a-zA-Z]");
        Pattern CHINESE_PATTERN = Pattern.compile("[\u4e00-\u9fa5]");
        for (ApiResultOfCustomers.Customer customer : list) {
            String pinyin = "";
            StringBuilder pinyinBuilder = new StringBuilder();
            try {
                String userName = customer.getCustomerName();
                //                用于页面统一显示
                if (TextUtils.isEmpty(userName))
                    userName = "#";
                char[] userNameCharArray = userName.toCharArray();

                for (char item : userNameCharArray) {
                    if (LETTER_PATTERN.matcher(String.valueOf(item)).matches())
                        pinyinBuilder.append(String.valueOf(item).toLowerCase());
                    else if (CHINESE_PATTERN.matcher(String.valueOf(item)).matches())
                        pinyinBuilder.append(PinyinHelper.convertToPinyinString(String.valueOf(item), "", PinyinFormat.WITHOUT_TONE));
                        //不是中文也不是英文 比如+ &  先临时用{处理 排序是它排在最后面
                    else
                        pinyinBuilder.append("{");
                }
                pinyin = pinyinBuilder.toString();
            } catch (PinyinException pinyinException) {
                pinyinException.printStackTrace();
            }
            customer.setPinyin(pinyin);
        }
    }

    /**
     * Consecutive customers whose keys share a first character form one section keyed by that
     * character in upper case, and those keys also become the side index labels. For example the
     * sorted keys an, bei, bob, zhang{, {x give sections A, B, Z and #, with B holding two
     * customers.
     */
    private void initAdapter(List<ApiResultOfCustomers.Customer> customerList) {
        for (ApiResultOfCustomers.Customer customer : customerList)
            Log.d("pinyin", customer.getPinyin());

        customerModelList.clear();

        // Requires a non-empty list; the first customer's key opens the first section.
        char lastKey = customerList.get(0).getPinyin().charAt(0);

        CustomerModel model = new CustomerModel();
        List<ApiResultOfCustomers.Customer> pro = new ArrayList<ApiResultOfCustomers.Customer>();
        List<String> indexList = new ArrayList<String>();
        for (ApiResultOfCustomers.Customer province : customerList) {
            // A change of first character closes the current section and starts a new one; the
            // section still open when the loop ends is closed below.
            if (province.getPinyin().charAt(0) != lastKey) {
                model.setKey(String.valueOf(lastKey).toUpperCase());
                model.setCustomerList(pro);
                customerModelList.add(model);
                indexList.add(model.getKey());
                model = new CustomerModel();
                pro = new ArrayList<ApiResultOfCustomers.Customer>();
                lastKey = province.getPinyin().charAt(0);
            }
            pro.add(province);
        }
        //排列后，最后一个为#  需要处理
        if (lastKey == '{')
            lastKey = '#';
        // Closes the final section; since '{' sorts after letters, the non-letter group can only
        // be this last one.
        model.setKey(String.valueOf(lastKey).toUpperCase());
        model.setCustomerList(pro);
        customerModelList.add(model);
        indexList.add(model.getKey());

        String[] indexStr = indexList.toArray(new String[indexList.size()]);
        for (String s : indexStr)
            Log.d("index", s);
        // The labels are exactly the section keys, which lets onItemTouchMove find a section by
        // comparing text.
        indexView.setIndexStr(indexStr);
        indexView.setVisibility(View.VISIBLE);

        // The adapter and its listeners are set up once, on the first non-empty reply; later pages
        // and refreshes only notify it.
        if (customerListAdapter == null) {
            customerListAdapter = new CustomerPinnedListAdapter(this, customerModelList, this);
            pinnedListView.setAdapter(customerListAdapter);
            pinnedListView.setOnItemClickListener(new OnSectionChildClick());
            indexView.setOnItemTouchListener(this);
        } else
            customerListAdapter.notifyDataSetChanged();

        CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
        // onScroll reads customerListAdapter, so the scroll listener is attached only after the
        // adapter exists.
        pinnedListView.setOnScrollListener(this);
    }

    /**
     * 客户条目的点击事件
     */
    class OnSectionChildClick extends PinnedHeaderListView.OnItemClickListener {

        //点击进入客户详情界面
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
            Intent intent = new Intent(CustomerListActivity.this, CustomerDetailActivity.class);
            // section indexes customerModelList and position indexes that section's customers.
            intent.putExtra("CUSTOMER_ID", customerModelList.get(section).getCustomerList().get(position).getCustomerId());
            // Finishing the detail screen with RESULT_OK reloads the list through
            // onActivityResult.
            startActivityForResult(intent, REQUEST_CODE_FOR_CUSTOMER_DETAIL);
        }

        @Override
        public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * 滑动后刷新：右侧索引选中状态
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // After an index touch the next scroll callback is skipped and the flag re-armed, so the
        // letter chosen by touch is not replaced by the one computed from the scroll it caused.
        if (!needAutoIndex) {
            needAutoIndex = true;
        } else {
            // This local currentIndex is a section number and shadows the page counter field of
            // the same name.
            int currentIndex = customerListAdapter.getSectionForPosition(firstVisibleItem);
            indexView.setCurrentIndex(currentIndex);
        }
    }

    @Override
    public void onCallClick(String phone) {
        currentClickCustomerPhone = phone;
        // The phone is stored first because requestPermissionsResponse receives only the request
        // code; a true return shows the dial dialog at once.
        if (RxPermissionsUtils.requestPermissions(CustomerListActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE, CustomerListActivity.this)) {
            callPhone(phone);
        }
    }

    @Override
    public void onSmsClick(String phone) {
        currentClickCustomerPhone = phone;
        if (RxPermissionsUtils.requestPermissions(CustomerListActivity.this, new String[]{Manifest.permission.SEND_SMS}, REQUEST_SEND_SMS, CustomerListActivity.this)) {
            sendSms(phone);
        }
    }

    private void callPhone(final String phone) {
        // The dialog shows the formatted number, while confirming dials the raw phone string.
        callPhoneDialog = new CustomTipDialog(CustomerListActivity.this, MyTextUtils.getFormatPhone(phone), "取消", "确定");
        callPhoneDialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhoneDialog.dismiss();
            }
        });
        callPhoneDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder phoneStr = new StringBuilder();
                phoneStr.append("tel:").append(phone);
                Uri uriPhone = Uri.parse(phoneStr.toString());
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                Intent intent = new Intent(Intent.ACTION_DIAL, uriPhone);
                startActivity(intent);
                callPhoneDialog.dismiss();
            }
        });
        callPhoneDialog.show();
    }

    private void sendSms(final String phone) {
        StringBuilder phoneStr = new StringBuilder();
        phoneStr.append("smsto:").append(phone);
        Uri smsToUri = Uri.parse(phoneStr.toString());
        // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to this phone.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        startActivity(sendIntent);
    }

    @Override
    public void requestEachPermissionsResponse(int requestCode, int responseCode, String permission) {

    }

    @Override
    public void requestPermissionsResponse(int requestCode, boolean isGranted) {
        switch (requestCode) {
            case REQUEST_CALL_PHONE:
                if (isGranted)
                    callPhone(currentClickCustomerPhone);
                else
                    ToastUtil.showToast("没有拨打电话的权限");
                break;
            case REQUEST_SEND_SMS:
                if (isGranted)
                    sendSms(currentClickCustomerPhone);
                else
                    ToastUtil.showToast("没有发送短信的权限");
                break;
        }
    }

    @Override
    public void onItemTouchMove(String currentIndexLabel) {
        needAutoIndex = false;//防止右侧快捷索引触摸时候 滑动快速暴跌
        indexTipTv.setText(currentIndexLabel);
        indexTipTv.setVisibility(View.VISIBLE);
        // Linear search for the section whose key equals the touched label; a label with no
        // matching section only shows the tip text.
        for (int i = 0; i < customerModelList.size(); i++) {
            if (TextUtils.equals(customerModelList.get(i).getKey(), currentIndexLabel)) {
                pinnedListView.setSelectionSection(i);
                indexView.setCurrentIndex(i);
                break;
            }
        }
    }

    @Override
    public void onItemTouchUp() {
        // Lifting the finger also skips the next automatic index update.
        needAutoIndex = false;
        indexTipTv.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page is advanced before the request; onHandleMessage steps it back if that page
        // fails or is empty.
        currentIndex++;
        if (type == ACTIVITY_MY_CUSTOMER)
            Api.doGet(null, Api.API_MY_CUSTOMER, mHandler, false, Api.apiPathBuild().getMyCustomers("", currentIndex, PAGE_COUNT, token));
        else
            Api.doGet(null, Api.API_ALL_CUSTOMER, mHandler, false, Api.apiPathBuild().getAllCustomers("", currentIndex, PAGE_COUNT, token));
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currentIndex = 1;//重置page页码
        // Emptying sourceList now makes the reply replace the list instead of appending;
        // customerModelList keeps the old sections until a non-empty reply or an empty successful
        // reply arrives.
        sourceList.clear();
        if (type == ACTIVITY_MY_CUSTOMER)
            Api.doGet(null, Api.API_MY_CUSTOMER, mHandler, false, Api.apiPathBuild().getMyCustomers("", currentIndex, PAGE_COUNT, token));
        else
            Api.doGet(null, Api.API_ALL_CUSTOMER, mHandler, false, Api.apiPathBuild().getAllCustomers("", currentIndex, PAGE_COUNT, token));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 when the detail screen returns RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_FOR_CUSTOMER_DETAIL)
            onRefresh(refreshLayout);

    }

}
