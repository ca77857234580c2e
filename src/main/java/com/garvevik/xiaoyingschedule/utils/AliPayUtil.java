package com.garvevik.xiaoyingschedule.utils;

import android.app.Activity;

/**
 * 支付宝支付。No Alipay payment SDK is part of this build, so a payment can never be completed:
 * aliPay reports every order as not paid through the callback, on the main thread.
 */
public class AliPayUtil {

    private Activity activity;
    private AliPayResultCallBack aliPayResultCallBack;

    public AliPayUtil(Activity activity) {
        this.activity = activity;
    }

    public void setAliPayResultCallBack(AliPayResultCallBack aliPayResultCallBack) {
        this.aliPayResultCallBack = aliPayResultCallBack;
    }

    /**
     * @param orderInfo 服务端签好名的订单信息
     */
    public void aliPay(String orderInfo) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (aliPayResultCallBack != null) {
                    aliPayResultCallBack.onFailure("支付未完成");
                }
            }
        });
    }

    /**
     * 支付结果回调
     */
    public static abstract class AliPayResultCallBack {
        public abstract void onSucceed(String message);

        public abstract void onFailure(String message);
    }
}
