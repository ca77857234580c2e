/*
 * Shows the amount due for one order and pays it through AliPayUtil when the submit text is
 * tapped. The order id arrives in the fragment arguments built by newInstance and is read back in
 * onCreate. The host must be an EmployeeCareActivity: its token goes into both requests, and its
 * title and bottom bars are hidden while this screen shows. initData fetches the order detail to
 * fill in the price. The submit click posts a pay request and hands the returned string to
 * AliPayUtil, and a reported success pops the whole back stack.
 */
package com.garvevik.xiaoyingschedule.employeecare;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfString;
import com.garvevik.xiaoyingschedule.entity.TheResultOfOrderDetailApiModel;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.AliPayUtil;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;
import com.garvevik.xiaoyingschedule.utils.MyTextUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import org.json.JSONObject;

public class EmployeePayOrderFragment extends BasicFragment implements View.OnClickListener {

    @BindView(R.id.return_back)
    ImageView returnBack;
    @BindView(R.id.title_text_view)
    TextView titleTextView;
    @BindView(R.id.title_linear_layout)
    LinearLayout titleLinearLayout;
    @BindView(R.id.title_layout)
    FrameLayout titleLayout;
    @BindView(R.id.tv_merchant_name)
    TextView tvMerchantName;
    @BindView(R.id.ll_alipay_method)
    LinearLayout llAlipayMethod;
    @BindView(R.id.iv_merchant_logo)
    ImageView ivMerchantLogo;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.tv_payment_price)
    TextView tvPaymentPrice;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Host activity, captured in onAttach. It supplies the token, the title and bottom bars, and
     * runOnUiThread for network callbacks.
     */
    EmployeeCareActivity Act;
    /**
     * Order to show and pay; stays null when no arguments were set.
     */
    String orderId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to any other activity type.
        Act = (EmployeeCareActivity) context;
    }

    /**
     * Keeping the id in the arguments bundle lets the system recreate the fragment with the same
     * order. onCreate reads it back under the same "orderId" key.
     */
    public static EmployeePayOrderFragment newInstance(String orderId) {

        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        EmployeePayOrderFragment fragment = new EmployeePayOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments are absent when the fragment was built with the plain constructor instead of
        // newInstance.
        if (null != args) {
            orderId = args.getString("orderId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_employee_payment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Uses Act, which onAttach sets; the platform calls onAttach before the fragment's view
        // exists.
        initTitle();
        tvSubmit.setOnClickListener(this);
    }

    /**
     * 初始化新标题
     */
    private void initTitle() {
        // Hides the activity's shared title bar so this fragment's own title layout takes its
        // place.
        Act.titleLinearLayout.setVisibility(View.GONE);
        //初始化titleLayout的高度
        ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
        // Grows the title bar by the status bar height and pads its top by the same amount, so its
        // content sits below the status bar. For example, a 48 px bar with a 24 px status bar
        // becomes 72 px tall with 24 px top padding.
        layoutParams.height += MeasureUtil.getStatusBarHeight(Act);
        titleLayout.setLayoutParams(layoutParams);
        titleLayout.setPadding(titleLayout.getPaddingLeft(), MeasureUtil.getStatusBarHeight(Act),
                titleLayout.getPaddingRight(), titleLayout.getPaddingBottom());
        Act.bottomBar.setVisibility(View.GONE);
        //设置return监听
        returnBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        apiGetOrderDetail();
    }

    @Override
    public void onClick(View v) {
        // Both views register this fragment as their listener. Other ids fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.return_back:
                popFragment();
                break;
            case R.id.tv_submit:
                apiPayOrder();
                break;
        }
    }

    /**
     * 获取订单详情
     */
    private void apiGetOrderDetail() {
        // The token and order id are appended directly to the query string.
        String url = "https://webapi.example/api/EmpWelfare/order_detail?";
        url += "Token=" + Act.token + "&orderId=" + orderId;
        OkHttp3Utils.getInstance().doGet(url, null, new ObjectCallBack<TheResultOfOrderDetailApiModel>() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(TheResultOfOrderDetailApiModel theResultOfOrderDetailApiModel) {
                // Only a successful result reaches the views; otherwise nothing on screen changes.
                if (theResultOfOrderDetailApiModel.isSuccessful()) {
                    // The view update is posted to the main thread because views may only be
                    // touched there, whatever thread the callback runs on.
                    Act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initOrderView(theResultOfOrderDetailApiModel.getData());
                        }
                    });
                }

            }
        });
    }

    /**
     * 初始化订单界面
     */
    private void initOrderView(TheResultOfOrderDetailApiModel.OrderDetailApiModel data) {
        // The same formatted total fills both the price line and the confirm_payment format string
        // on the button, so the two always show one amount.
        tvPaymentPrice.setText(MyTextUtils.formatPrice(Act, data.getTotalAmount()));
        tvSubmit.setText(String.format(getString(R.string.confirm_payment),
                MyTextUtils.formatPrice(Act, data.getTotalAmount())));
    }

    /**
     * 支付订单
     */
    private void apiPayOrder() {
        // The body is an empty JSON object, "{}". The order is identified only by the query
        // parameters.
        String url = "https://webapi.example/api/alipay/pay?Token=" + ((EmployeeCareActivity) Act).token + "&orderId=" + orderId;
        OkHttp3Utils.getInstance().doPostByJson(url, new JSONObject().toString(), new ObjectCallBack<ApiResultOfString>() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(final ApiResultOfString apiResultOfString) {
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The result callback is registered before aliPay is called with the data
                        // string from the pay response.
                        AliPayUtil aliPayUtil = new AliPayUtil(Act);
                        aliPayUtil.setAliPayResultCallBack(new AliPayUtil.AliPayResultCallBack() {
                            @Override
                            public void onSucceed(String message) {
                                ToastUtil.showToast("支付成功");
                                // Pops every entry on the activity's back stack at once, leaving
                                // this whole flow rather than returning to the previous screen.
                                Act.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            }

                            @Override
                            public void onFailure(String message) {
                                // A failed payment only shows a toast. The fragment stays open, so
                                // the user can tap submit again.
                                ToastUtil.showToast("支付失败");
                            }
                        });
                        aliPayUtil.aliPay(apiResultOfString.getData());
                    }
                });

            }
        });
    }
}
