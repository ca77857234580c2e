/*
 * Shows an order confirmation for a list of selected items and their goods total, and posts the
 * order as JSON. newInstance stores the list and total in the arguments, onCreate reads them back,
 * and initData fills the address, freight, totals and item list, which is drawn by
 * EmployeeSubmitOrderGoodsAdapter. Clicks push separate screens for the address and the remark,
 * and this fragment takes an address and a remark from event-bus events handled on the main
 * thread. The pay button submits only once an address is set, and a reply with code 0 pushes the
 * payment screen with the returned data.
 */
package com.garvevik.xiaoyingschedule.employeecare;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.entity.AddressListItemApiModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfString;
import com.garvevik.xiaoyingschedule.entity.EventEmployeeRemark;
import com.garvevik.xiaoyingschedule.entity.ShoppingCommodityEntity;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;
import com.garvevik.xiaoyingschedule.utils.MyTextUtils;
import com.garvevik.xiaoyingschedule.utils.NumberFormatUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeSubmitOrderFragment extends BasicFragment implements View.OnClickListener {
    @BindView(R.id.return_back)
    ImageView returnBack;
    @BindView(R.id.title_text_view)
    TextView titleTextView;
    @BindView(R.id.title_layout)
    FrameLayout titleLayout;
    @BindView(R.id.title_linear_layout)
    LinearLayout titleLinearLayout;
    @BindView(R.id.submit_order_address_tv)
    TextView submitOrderAddressTv;
    @BindView(R.id.submit_order_name_and_sex_tv)
    TextView submitOrderNameAndSexTv;
    @BindView(R.id.submit_order_telephone_number_tv)
    TextView submitOrderTelephoneNumberTv;
    @BindView(R.id.submit_order_account_ll)
    LinearLayout submitOrderAccountLl;
    @BindView(R.id.submit_order_address_ll)
    LinearLayout submitOrderAddressLl;
    @BindView(R.id.submit_order_store_name_and_address_tv)
    TextView submitOrderStoreNameAndAddressTv;
    @BindView(R.id.submit_order_recycler_view)
    RecyclerView submitOrderRecyclerView;
    @BindView(R.id.submit_order_freight_tv)
    TextView submitOrderFreightTv;
    @BindView(R.id.submit_order_total_price_tv)
    TextView submitOrderTotalPriceTv;
    @BindView(R.id.submit_order_remarks_tv)
    TextView submitOrderRemarksTv;
    @BindView(R.id.submit_order_remark_ll)
    LinearLayout submitOrderRemarkLl;
    @BindView(R.id.submit_order_scrollview)
    NestedScrollView submitOrderScrollview;
    @BindView(R.id.submit_order_bottom_total_price_tv)
    TextView submitOrderBottomTotalPriceTv;
    @BindView(R.id.submit_order_pay_tv)
    TextView submitOrderPayTv;

    /**
     * Host activity, cast in onAttach. Its token, title bar, bottom bar and strings are used
     * throughout, so attaching to any other activity type makes the cast throw ClassCastException.
     */
    EmployeeCareActivity Act;
    /**
     * Items to order, read from the arguments. The same list feeds the adapter and the Menus array
     * of the request.
     */
    List<ShoppingCommodityEntity.RightBean> mOrderRightBeanList;
    /**
     * Chosen delivery address. It stays null until an address event arrives, and while it is null
     * the pay button only shows a toast.
     */
    AddressListItemApiModel mAddressListItemApiModel;
    EmployeeSubmitOrderGoodsAdapter employeeSubmitOrderGoodsAdapter;
    /**
     * Text from the latest remark event, or null if none has arrived.
     */
    String remark;
    /**
     * Goods total from the arguments, without freight. Freight is added only when totals are
     * displayed.
     */
    double totalPrice;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Act = (EmployeeCareActivity) context;
    }

    /**
     * Puts the items and total into the arguments bundle so they are kept if the fragment is
     * recreated. onCreate reads them back under the same two keys.
     */
    public static EmployeeSubmitOrderFragment newInstance(ArrayList<ShoppingCommodityEntity.RightBean> mOrderRightBeanList, double totalPrice) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("mOrderRightBeanList", mOrderRightBeanList);
        args.putDouble("totalPrice", totalPrice);
        EmployeeSubmitOrderFragment fragment = new EmployeeSubmitOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_employee_submit_order;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the list stays null and totalPrice stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mOrderRightBeanList = bundle.getParcelableArrayList("mOrderRightBeanList");
            totalPrice = bundle.getDouble("totalPrice");
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // The two @Subscribe handlers at the bottom rely on event-bus use being turned on here.
        setNeedRegisterEventBus(true);

        initTitle();

        submitOrderAddressLl.setOnClickListener(this);
        submitOrderRemarkLl.setOnClickListener(this);
        submitOrderPayTv.setOnClickListener(this);
    }

    /**
     * Hides the activity's title bar and bottom bar in favour of this fragment's own bar. That bar
     * is made taller by the status bar height and its top padding is set to the same amount, so
     * its content sits below the status bar. For example, a 48px bar with a 24px status bar
     * becomes 72px tall with 24px top padding.
     */
    private void initTitle() {
        Act.titleLinearLayout.setVisibility(View.GONE);
        ViewGroup.LayoutParams lp = titleLayout.getLayoutParams();
        lp.height += MeasureUtil.getStatusBarHeight(Act);
        titleLayout.setLayoutParams(lp);
        titleLayout.setPadding(titleLayout.getPaddingLeft(), MeasureUtil.getStatusBarHeight(Act), titleLayout.getPaddingRight(), titleLayout.getPaddingBottom());
        Act.bottomBar.setVisibility(View.GONE);
        returnBack.setOnClickListener(this);
    }

    /**
     * Fills every view from the current fields, applying remark and address again if they were
     * already set when this runs.
     */
    @Override
    protected void initData() {
        if (remark != null) {
            submitOrderRemarksTv.setText(remark);
        }

        if (mAddressListItemApiModel != null) {
            submitOrderAccountLl.setVisibility(View.VISIBLE);
            // Shows the address followed by the house number in parentheses, so address "Block A"
            // with house number "12" reads "Block A(12)".
            submitOrderAddressTv.setText(mAddressListItemApiModel.getAddress() + "(" + mAddressListItemApiModel.getHouseNumber() + ")");
            // A sex code of 1 picks the man string, and any other value picks the women string.
            submitOrderNameAndSexTv.setText(String.format(Act.getString(R.string.sth_brackets_sth), mAddressListItemApiModel.getName(), mAddressListItemApiModel.getSex() == 1 ? getString(R.string.man) : getString(R.string.women)));
            submitOrderTelephoneNumberTv.setText(mAddressListItemApiModel.getPhone());
        } else {
            // With no address the account row is hidden, and the address line shows the same
            // prompt that the pay button toasts.
            submitOrderAddressTv.setHint("请选择收货地址");
            submitOrderAccountLl.setVisibility(View.GONE);
        }
        submitOrderFreightTv.setText(MyTextUtils.formatPrice(Act, EmployeeCareActivity.FREIGHT_MONEY.doubleValue()));
        // Both total views show goods plus freight. For example, totalPrice 30.5 with freight 5
        // gives 35.5 before formatting.
        submitOrderTotalPriceTv.setText(NumberFormatUtil.formatDoubleNumber(EmployeeCareActivity.FREIGHT_MONEY.doubleValue() + totalPrice));
        submitOrderBottomTotalPriceTv.setText(NumberFormatUtil.formatDoubleNumber(EmployeeCareActivity.FREIGHT_MONEY.doubleValue() + totalPrice));

        // The list sits inside the NestedScrollView, so its own nested scrolling and focus are
        // turned off and the outer view does the scrolling.
        submitOrderRecyclerView.setHasFixedSize(true);
        submitOrderRecyclerView.setNestedScrollingEnabled(false);
        submitOrderRecyclerView.setFocusable(false);

        // Resets the scroll view's top and scrolls it to y=10, a small offset from the top.
        submitOrderScrollview.setTop(0);
        submitOrderScrollview.smoothScrollTo(0, 10);

        // The adapter shares this fragment's list reference. A null list shows no rows because the
        // adapter counts null as zero items.
        employeeSubmitOrderGoodsAdapter = new EmployeeSubmitOrderGoodsAdapter(Act, mOrderRightBeanList);
        submitOrderRecyclerView.setAdapter(employeeSubmitOrderGoodsAdapter);

    }

    /**
     * Routes clicks by view id for the four listeners set in initView and initTitle.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_back:
                popFragment();
                break;
            case R.id.submit_order_address_ll:
                pushFragment(EmployeeCareAddressFragment.newInstance());
                break;
            case R.id.submit_order_remark_ll:
                pushFragment(EmployeeAddRemarkFragment.newInstance());
                break;
            case R.id.submit_order_pay_tv:
                // An address is required here because modelToJson reads its id.
                if (mAddressListItemApiModel != null) {
                    apiSubmitOrder();
                } else ToastUtil.showToast("请选择收货地址");
                break;
        }
    }

    /**
     * Builds the body with modelToJson and posts it with the activity's token as a query
     * parameter. Only a reply code of 0 leads on. The payment screen is then pushed through
     * runOnUiThread, because pushFragment changes the UI.
     */
    private void apiSubmitOrder() {

        String url = "https://webapi.schedule-app.example/api/EmpWelfare/order_add?Token=" + Act.token;
        String jsonModel = null;
        try {
            jsonModel = modelToJson();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttp3Utils.getInstance().doPostByJson(url, jsonModel, new ObjectCallBack<ApiResultOfString>() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(ApiResultOfString apiResult) {
                if (apiResult.getCode() == 0) {
                    Act.runOnUiThread(() -> {
                        pushFragment(EmployeePayOrderFragment.newInstance(apiResult.getData()));
                    });
                }
            }
        });
    }

    /**
     * The body holds AddressId; PayAccountName, read from the saved-account shared preferences (an
     * empty string if unset); Remark; and Menus, with one object per item carrying its MenuId and
     * Qty. For example, two items give two entries in Menus, in list order.
     */
    private String modelToJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("AddressId", mAddressListItemApiModel.getAddressId());
        jsonObject.put("PayAccountName", Act.getSharedPreferences(Act.getString(R.string.save_account_sp), Context.MODE_PRIVATE).getString(Act.getString(R.string.save_account), ""));
        // org.json drops a key whose value is null, so an order without a remark sends no Remark
        // field.
        jsonObject.put("Remark", remark);
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mOrderRightBeanList.size(); i++) {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("MenuId", mOrderRightBeanList.get(i).getMenuBean().getMenuId());
            jsonObject1.put("Qty", mOrderRightBeanList.get(i).getAmount());
            jsonArray.put(jsonObject1);
        }
        jsonObject.put("Menus", jsonArray);
        return jsonObject.toString();
    }

    /**
     * Runs on the main thread, so it can set the text view directly. The stored remark is also
     * read by initData and modelToJson.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void subscribeRemarks(EventEmployeeRemark eventEmployeeRemark) {
        remark = eventEmployeeRemark.getRemark();
        submitOrderRemarksTv.setText(eventEmployeeRemark.getRemark());
    }

    /**
     * Only stores the address and updates no views itself. The address is drawn by initData.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void subscribeAddress(AddressListItemApiModel addressListItemApiModel) {
        mAddressListItemApiModel = addressListItemApiModel;
    }

}
