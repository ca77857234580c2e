/*
 * Requests one customer's detail through Api and receives it on mHandler in onHandleMessage, then
 * fills the header and builds the two-tab pager. Every action button and the menu wait until
 * customerDetail is set. Editing and following run as child activities whose outcome returns in
 * onActivityResult, and deleting is a POST whose reply returns in onHandleMessage. Any change
 * marks the result RESULT_OK and reloads the detail, which makes the pager recreate both tabs so
 * they read the fresh object.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfBoolean;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfCustomerDetail;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.HashMap;

/**
 * 客户详情：头部显示客户头像、名称和跟进情况，下面是“客户资料 / 跟进记录”两个页签。
 * 启动参数 CUSTOMER_ID；详情（Api 40003）加载完成后才创建两个页签，页签从本页读取 getCustomerDetail()。
 * 负责人或公司管理员可以编辑、删除客户。客户被编辑、删除或新增了跟进时以 RESULT_OK 返回。
 */
public class CustomerDetailActivity extends BaseNewActivity implements View.OnClickListener {

    /**
     * Intent extra key holding the customer id. loadDetail finishes the screen when it is missing
     * or empty.
     */
    public static final String CUSTOMER_ID = "CUSTOMER_ID";

    /**
     * Request codes that onActivityResult checks to decide whether the customer changed.
     */
    private static final int REQUEST_EDIT_CUSTOMER = 101;
    private static final int REQUEST_FOLLOW = 102;
    /**
     * 跟进记录行打开跟进详情时用的请求码（见 CustomerDetailFollowListAdapter）。
     */
    private static final int REQUEST_FOLLOW_DETAIL = 1000;

    /**
     * Null until the first detail response arrives. onClick and onMenuClick return early while it
     * is null.
     */
    private String customerId;
    private ApiResultOfCustomerDetail.CustomerDetail customerDetail;

    private ImageView avatarIv;
    private TextView nameTv;
    private TextView followInfoTv;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Created on the first showDetail and reused by later reloads.
     */
    private DetailPagerAdapter pagerAdapter;

    @Override
    protected int addContentView() {
        return R.layout.activity_customer_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("客户详情");
        setBackImage(R.drawable.back_black);
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(getResources().getColor(R.color._1A1A1A));
        mTotalRl.setBackgroundResource(R.color._ffffff);
        mBackRl.setVisibility(View.VISIBLE);
        // The menu area starts hidden. showDetail reveals it only for users allowed to manage the
        // customer.
        mMenuRl.setVisibility(View.GONE);
        setSwipeBackEnable(true);
        statusBarRl.setVisibility(View.VISIBLE);

        avatarIv = (ImageView) findViewById(R.id.customer_detail_avatar);
        nameTv = (TextView) findViewById(R.id.customer_detail_name);
        followInfoTv = (TextView) findViewById(R.id.customer_detail_follow_info);
        tabLayout = (TabLayout) findViewById(R.id.customer_detail_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.customer_detail_view_pager);
        findViewById(R.id.customer_detail_call_tv).setOnClickListener(this);
        findViewById(R.id.customer_detail_message_tv).setOnClickListener(this);
        findViewById(R.id.customer_detail_follow_tv).setOnClickListener(this);

        // The id is read before loadDetail, which depends on it.
        customerId = getIntent().getStringExtra(CUSTOMER_ID);
        loadDetail();
    }

    /**
     * Read by the tab fragments. Returns null until the detail has loaded.
     */
    public ApiResultOfCustomerDetail.CustomerDetail getCustomerDetail() {
        return customerDetail;
    }

    public String getCustomerId() {
        return customerId;
    }

    private void loadDetail() {
        if (TextUtils.isEmpty(customerId)) {
            ToastUtil.showToast("客户不存在");
            finish();
            return;
        }
        // The response comes back asynchronously to onHandleMessage, with msg.what set to
        // Api.API_CUSTOMER_DETAIL.
        Api.doGet(this, Api.API_CUSTOMER_DETAIL, mHandler, false, Api.apiPathBuild().getCustomerDetail(customerId, getToken()));
    }

    @Override
    public void onHandleMessage(Message msg) {
        // The base class handles the message first. The switch below reacts only to the two
        // request codes started in this activity.
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_CUSTOMER_DETAIL:
                ApiResultOfCustomerDetail result = (ApiResultOfCustomerDetail) msg.obj;
                // A missing body or missing data means the customer cannot be shown, so the screen
                // closes instead of showing empty fields.
                if (result == null || result.getData() == null) {
                    ToastUtil.showToast("客户不存在");
                    finish();
                    return;
                }
                customerDetail = result.getData();
                showDetail();
                break;
            case Api.API_DELETE_CUSTOMER:
                ApiResultOfBoolean deleteResult = (ApiResultOfBoolean) msg.obj;
                // Only a non-null result whose data flag is true counts as a deletion, which also
                // returns RESULT_OK to the caller.
                if (deleteResult != null && deleteResult.isData()) {
                    ToastUtil.showToast("删除成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showToast("删除失败");
                }
                break;
        }
    }

    private void showDetail() {
        nameTv.setText(customerDetail.getCustomerName());
        // With a follow count of 3 and no follow time, the line reads 已跟进3次. When a follow time is
        // present, it is appended after two spaces.
        String followInfo = "已跟进" + customerDetail.getFollowCounts() + "次";
        if (!TextUtils.isEmpty(customerDetail.getFollowTime())) {
            followInfo += "  最近跟进：" + customerDetail.getFollowTime();
        }
        followInfoTv.setText(followInfo);
        ImageLoader.displayImageWithPlaceholder("http://img.sample-host.example/"
                        + FormatImageUrlUtil.formatIntentImages(customerDetail.getFaceUrl(), 2),
                avatarIv, R.drawable.icon_avatar, R.drawable.icon_avatar);
        // canManage is evaluated on every load, so a reload after an edit re-checks who may use
        // the menu.
        if (canManage()) {
            mMenuRl.setVisibility(View.VISIBLE);
            setMenuBtn(0, "更多", 2, false);
        } else {
            mMenuRl.setVisibility(View.GONE);
        }
        // 页签在取得详情后才创建；重新加载时整页重建，两个页签都读到最新的详情
        if (pagerAdapter == null) {
            pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
        } else {
            // notifyDataSetChanged affects existing pages only because getItemPosition returns
            // POSITION_NONE.
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 客户负责人或公司管理员可以编辑、删除客户。
     */
    private boolean canManage() {
        // Requires a non-empty current profile id. Access is then granted when that id equals the
        // customer's principal id or the admin profile id stored in the system preferences.
        // customerDetail must be non-null here, which holds because only showDetail calls this.
        String myId = getProfileId();
        if (TextUtils.isEmpty(myId)) {
            return false;
        }
        String adminId = getSharedPreferences(getString(R.string.preference_system), Context.MODE_PRIVATE)
                .getString(getString(R.string.adminProfileId), "");
        return TextUtils.equals(myId, customerDetail.getPrincipalId()) || TextUtils.equals(myId, adminId);
    }

    @Override
    protected void onMenuClick() {
        // Ignored until the detail is loaded, since both menu actions need it.
        if (customerDetail == null) {
            return;
        }
        new AlertDialog.Builder(this)
                .setItems(new String[]{"编辑客户", "删除客户"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is 编辑客户. Any other index is 删除客户.
                        if (which == 0) {
                            editCustomer();
                        } else {
                            confirmDelete();
                        }
                    }
                })
                .show();
    }

    private void editCustomer() {
        Intent intent = new Intent(this, CreateCustomerActivity.class);
        intent.putExtra(CreateCustomerActivity.CUSTOMER_ID, customerId);
        // Both the id and the loaded detail object go to the edit screen. A RESULT_OK from that
        // screen triggers a reload in onActivityResult.
        intent.putExtra(CreateCustomerActivity.CUSTOMER_DETAIL, customerDetail);
        startActivityForResult(intent, REQUEST_EDIT_CUSTOMER);
    }

    private void confirmDelete() {
        new AlertDialog.Builder(this)
                .setMessage("确定删除该客户？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete request carries an empty form body. The outcome arrives in
                        // onHandleMessage under Api.API_DELETE_CUSTOMER.
                        Api.doPost(CustomerDetailActivity.this, Api.API_DELETE_CUSTOMER, mHandler, false,
                                Api.apiPathBuild().deleteCustomer(customerId, getToken()), new HashMap<String, String>());
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        // All three buttons are inert until the detail has loaded.
        if (customerDetail == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.customer_detail_call_tv:
                if (TextUtils.isEmpty(customerDetail.getPhone())) {
                    ToastUtil.showToast("该客户没有电话号码");
                } else {
                    // ACTION_DIAL only fills in the dialer and does not place the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerDetail.getPhone())));
                }
                break;
            case R.id.customer_detail_message_tv:
                if (TextUtils.isEmpty(customerDetail.getPhone())) {
                    ToastUtil.showToast("该客户没有电话号码");
                } else {
                    // The smsto URI opens a messaging app addressed to the customer's phone
                    // number.
                    startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + customerDetail.getPhone())));
                }
                break;
            case R.id.customer_detail_follow_tv:
                Intent intent = new Intent(this, ChooseFollowTypeActivity.class);
                intent.putExtra(ChooseFollowTypeActivity.CUSTOMER_ID, customerId);
                // The customer's remind type goes along as FOLLOW_TIME_TYPE. This request counts
                // as a change only when it returns FINISH_CUSTOM_FOLLOW_REMOVE_ITEM_RESULT_CODE,
                // not RESULT_OK.
                intent.putExtra(ChooseFollowTypeActivity.FOLLOW_TIME_TYPE, customerDetail.getRemindType());
                startActivityForResult(intent, REQUEST_FOLLOW);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is matched with its own success code. For example, an edit that
        // returns RESULT_CANCELED leaves both the screen and its result unchanged.
        boolean changed = (requestCode == REQUEST_EDIT_CUSTOMER && resultCode == RESULT_OK)
                || (requestCode == REQUEST_FOLLOW && resultCode == ChooseFollowTypeActivity.FINISH_CUSTOM_FOLLOW_REMOVE_ITEM_RESULT_CODE)
                || (requestCode == REQUEST_FOLLOW_DETAIL && resultCode == RESULT_OK);
        if (changed) {
            // The result is set before reloading, so the caller still sees the change even if the
            // user leaves before the new detail arrives.
            setResult(RESULT_OK);
            loadDetail();
        }
    }

    /**
     * Two fixed pages. Each newInstance takes no arguments, so every page has to get its customer
     * data from this activity.
     */
    private class DetailPagerAdapter extends FragmentStatePagerAdapter {
        private final String[] titles = {"客户资料", "跟进记录"};

        DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the profile page, and any other position is the follow record page.
            return position == 0 ? CustomerDetailInfoFragment.newInstance() : CustomerFollowRecordFragment.newInstance();
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * POSITION_NONE marks every page as stale, so notifyDataSetChanged destroys and recreates
         * both fragments instead of keeping the old ones.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }
}
