/*
 * Shows the customer-management home screen, with entries for search, the user's customers and all
 * customers, plus a list of recently followed customers loaded from the API. initViews sets up the
 * toolbar and the list, then requests the recent customers. The reply arrives in onHandleMessage,
 * which refills the list shared with CustomerFollowAdapter. Pull-to-refresh and a RESULT_OK return
 * from the detail screen repeat that request. The call and SMS buttons on a row store the row
 * position and ask for the matching permission; the action then runs either at once or from the
 * permission callback.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.customview.CustomTipDialog;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfCustomers;
import com.garvevik.xiaoyingschedule.entity.ManagerListModel;
import com.garvevik.xiaoyingschedule.utils.MyTextUtils;
import com.garvevik.xiaoyingschedule.utils.RxPermissionsUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户管理界面
 */

public class CustomerManagementActivity extends BaseNewActivity
        implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener, AdapterView.OnItemClickListener
        , CustomerFollowAdapter.OnItemButtonClickListener, RxPermissionsUtils.RequestPermissionListener {

    private static final String TAG = "CustomerManagementActivity";

    @BindView(R.id.customer_management_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.custom_search_layout_ll)
    LinearLayout searchLayout;
    @BindView(R.id.search_text_layout)
    LinearLayout searchTextLayout;
    @BindView(R.id.custom_search_layout_tv)
    TextView searchHintTextView;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.customer_management_my_customer_ll)
    LinearLayout myCustomersLayout;
    @BindView(R.id.customer_management_all_customer_ll)
    LinearLayout allCustomersLayout;
    @BindView(R.id.customer_management_nearby_customer_ll)
    LinearLayout nearbyCustomersLayout;

    @BindView(R.id.customer_management_follow_customer_lv)
    CustomMyListView followCustomersListView;
    /**
     * Built with the same list instance as followCustomerList below, so the adapter renders
     * whatever that list holds after notifyDataSetChanged.
     */
    private CustomerFollowAdapter customerFollowAdapter;
    /**
     * Handed to the adapter in initThisView and later only cleared and refilled, never reassigned,
     * so the adapter keeps seeing the current rows.
     */
    private List<ApiResultOfCustomers.Customer> followCustomerList;


    @BindView(R.id.empty_layout)
    ScrollView emptyContentLayout;
    @BindView(R.id.empty_content_tip)
    TextView emptyContentTip;

    private String token;
    private List<ManagerListModel.DataBean> mManagerList;

    private int currentIndex = 1;
    private final int PAGE_SIZE = 10;

    /**
     * These request codes let requestPermissionsResponse tell which tapped action a permission
     * result belongs to: 0 for a call, 1 for an SMS.
     */
    private final int REQUEST_CALL_PHONE = 0;
    private final int REQUEST_SEND_SMS = 1;

    /**
     * Row index of the last call or SMS tap. It is kept because the permission result can arrive
     * later, through a callback that has no position argument.
     */
    private int currentClickPosition;

    /**
     * Request code for the detail screen; a RESULT_OK reply to it triggers a reload in
     * onActivityResult.
     */
    private final int REQUEST_CODE_DETAIL = 100;

    private CustomTipDialog callPhoneDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int addContentView() {
        return R.layout.activity_customer_management;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        scrollView.smoothScrollTo(0, 0);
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

        // Must run before the request below, because it reads the token that getRecentCustomers
        // puts into the path; issuing the request first would send a null token.
        initThisView();

        // 获取最近联系的客户
        Api.doGet(this, Api.API_RECENT_FOLLOW_CUSTOMER, mHandler, false,
                Api.apiPathBuild().getRecentCustomers(token));
    }

    public List<ManagerListModel.DataBean> getManagerList() {
        return mManagerList;
    }

    public void setManagerList(List<ManagerListModel.DataBean> managerList) {
        mManagerList = managerList;
    }

    private void initThisView() {

        token = getToken();

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is active. Paging stays off here and again after every reply, so
        // the empty onLoadMore is never reached.
        refreshLayout.setEnableLoadMore(false);

        followCustomerList = new ArrayList<>();
        customerFollowAdapter = new CustomerFollowAdapter(this, followCustomerList, this);
        followCustomersListView.setAdapter(customerFollowAdapter);
        followCustomersListView.setOnItemClickListener(this);

        searchTextLayout.setGravity(Gravity.LEFT);
        searchHintTextView.setText("姓名/备注名/负责人");

    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Sends the same request as initViews; the refresh spinner is stopped in onHandleMessage
        // when the reply comes back.
        Api.doGet(this, Api.API_RECENT_FOLLOW_CUSTOMER, mHandler, false,
                Api.apiPathBuild().getRecentCustomers(token));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    @OnClick({R.id.custom_search_layout_ll, R.id.customer_management_my_customer_ll
            , R.id.customer_management_all_customer_ll, R.id.customer_management_nearby_customer_ll})
    public void onClick(View v) {
        Intent intent = null;
        // Search opens with EXTRA_SEARCH_TYPE 2. The two list entries open CustomerListActivity
        // with ACTIVITY_TYPE 0 for the user's customers and 1 for all customers. The nearby entry
        // only shows a toast and leaves intent null, so no screen starts.
        switch (v.getId()) {
            case R.id.custom_search_layout_ll:
                intent = new Intent(CustomerManagementActivity.this, CustomerSearchActivity.class);
                intent.putExtra("EXTRA_SEARCH_TYPE", 2);
                break;
            case R.id.customer_management_my_customer_ll:
                intent = new Intent(CustomerManagementActivity.this, CustomerListActivity.class);
                intent.putExtra("ACTIVITY_TYPE", 0);
                break;
            case R.id.customer_management_all_customer_ll:
                intent = new Intent(CustomerManagementActivity.this, CustomerListActivity.class);
                intent.putExtra("ACTIVITY_TYPE", 1);
                break;
            case R.id.customer_management_nearby_customer_ll:
                ToastUtil.showToast("优化中");
                break;
        }
        if (intent != null)
            startActivity(intent);

    }

    @Override
    protected void onMenuClick() {
        super.onMenuClick();
        Intent intent = new Intent(CustomerManagementActivity.this, CreateCustomerActivity.class);
        startActivity(intent);
    }

    @Override
    public void onHandleMessage(Message msg) {
        // Called before the switch for every message type, so the spinner also stops on replies
        // this screen does not handle.
        refreshLayout.finishRefresh();
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_RECENT_FOLLOW_CUSTOMER:
                ApiResultOfCustomers response = (ApiResultOfCustomers) msg.obj;
                // A null response or null data keeps the previous rows. Otherwise the list is
                // cleared and refilled in place, so the adapter's reference stays valid.
                if (response != null && response.getData() != null) {
                    followCustomerList.clear();
                    followCustomerList.addAll(response.getData());
                    customerFollowAdapter.notifyDataSetChanged();
                }
                // Visibility follows the adapter count after the update. For example, an empty
                // data list hides the list view, while a null reply over three old rows leaves it
                // visible.
                if (customerFollowAdapter.getCount() <= 0) {
                    followCustomersListView.setVisibility(View.GONE);
                } else {
                    followCustomersListView.setVisibility(View.VISIBLE);
                }
                refreshLayout.setEnableLoadMore(false);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(CustomerManagementActivity.this, CustomerDetailActivity.class);
        // position indexes followCustomerList directly, because the adapter was built on that same
        // list.
        intent.putExtra("CUSTOMER_ID", followCustomerList.get(position).getCustomerId());
        startActivityForResult(intent, REQUEST_CODE_DETAIL);
    }

    @Override
    public void onFollowClick(int position) {
        // Hands the row's remind type and customer id to the follow-type chooser; no result is
        // expected, so the list is not reloaded afterwards.
        Intent intent = new Intent(CustomerManagementActivity.this, ChooseFollowTypeActivity.class);
        intent.putExtra("FOLLOW_TIME_TYPE", followCustomerList.get(position).getRemindType());
        intent.putExtra("CUSTOMER_ID", followCustomerList.get(position).getCustomerId());
        startActivity(intent);
    }

    @Override
    public void onCallClick(int position) {
        currentClickPosition = position;
        // When requestPermissions returns true, the dialog opens now. Otherwise callPhone is left
        // to requestPermissionsResponse, which reads the stored currentClickPosition.
        if (RxPermissionsUtils.requestPermissions(this,
                new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE, this)) {
            callPhone(currentClickPosition);
        }
    }

    @Override
    public void onSmsClick(int position) {
        currentClickPosition = position;
        // Same flow as onCallClick, but for SEND_SMS with request code 1; the stored position is
        // read again in the permission callback.
        if (RxPermissionsUtils.requestPermissions(this,
                new String[]{Manifest.permission.SEND_SMS}, REQUEST_SEND_SMS, this)) {
            sendSms(currentClickPosition);
        }
    }

    /**
     * Shows a confirm dialog with the formatted number. Only the right button opens the dialer
     * with the raw number, and both buttons dismiss the dialog. The dialog is kept in a field so
     * the listeners can reach it.
     */
    private void callPhone(final int position) {
        callPhoneDialog = new CustomTipDialog(this,
                MyTextUtils.getFormatPhone(followCustomerList.get(position).getPhone()),
                "取消", "确定");
        callPhoneDialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhoneDialog.dismiss();
            }
        });
        callPhoneDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uriPhone = Uri.parse("tel:" + followCustomerList.get(position).getPhone());
                // ACTION_DIAL only opens the dialer prefilled with the number; the user still has
                // to place the call there.
                Intent intent = new Intent(Intent.ACTION_DIAL, uriPhone);
                startActivity(intent);
                callPhoneDialog.dismiss();
            }
        });
        callPhoneDialog.show();
    }

    private void sendSms(int position) {
        // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the customer's
        // phone, where the user writes the text.
        Uri uriMessage = Uri.parse("smsto:" + followCustomerList.get(position).getPhone());
        Intent intent = new Intent(Intent.ACTION_SENDTO, uriMessage);
        startActivity(intent);
    }

    @Override
    public void requestEachPermissionsResponse(int requestCode, int responseCode, String permission) {

    }

    @Override
    public void requestPermissionsResponse(int requestCode, boolean isGranted) {
        // Routes by request code to the action the user tapped. A denial only shows a toast, and
        // the stored position is left in place for the next tap to overwrite.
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
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the detail screen reports RESULT_OK; a back press or cancel leaves the
        // list as it is.
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == RESULT_OK) {
            onRefresh(refreshLayout);
        }
    }
}
