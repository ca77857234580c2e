/*
 * Gathers what an attendance sign-in needs, namely location, the current Wi-Fi and a
 * network-corrected time, and serialises it to JSON. The constructor reads the Wi-Fi connection,
 * registers a receiver that keeps wifiName current, and sets date either from a stored clock
 * offset or by fetching server time on a background thread. Callers set the address, and may
 * override the date, before calling postDataToJson. The receiver is registered on the Activity
 * passed in, and unRegisterNetworkConnectChangeReceiver removes it.
 */
package com.garvevik.xiaoyingschedule.attendance;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.customview.progressdialog.CustomCircleProgressBarDialogManager;
import com.garvevik.xiaoyingschedule.entity.Address;
import com.garvevik.xiaoyingschedule.entity.AtdSignRequest;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AttendanceManage {
    private Address address;
    /**
     * Gives second-precision text such as 2000-01-02 03:04:05, the form used for signTime.
     */
    public SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private String date;
    private String wifiMac;
    private String wifiName;
    private Activity context;
    private WifiManager wifiManager;
    private WifiInfo wifiInfo;
    /**
     * Milliseconds to add to SystemClock.elapsedRealtime to get server wall-clock time. For
     * example, server time 1,000,000 read at elapsed 400 gives 999,600, so elapsed 1,400 later
     * maps to 1,001,000.
     */
    private long timeDiff;
    private WifiReceiver wifiReceiver;

    /**
     * getWifiInfo runs first because it sets wifiManager, which postDataToJson and the receiver
     * both use.
     */
    public AttendanceManage(Activity context) {
        this.context = context;
        getWifiInfo();
        getTime();
    }

    private AttendanceManage manage;

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns null after a toast when the address or the date is not yet known; otherwise returns
     * JSON for a request of type 0 with an empty reason.
     */
    public String postDataToJson() {
        String postData = null;
        Gson gson = new Gson();
        AtdSignRequest atdSignRequest = new AtdSignRequest();
        if (address != null) {
            atdSignRequest.setLatitude(address.getLatLng().latitude);
            atdSignRequest.setLongitude(address.getLatLng().longitude);
            //获取wifi信息
            wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                atdSignRequest.setWifiMac(wifiInfo.getBSSID());
                atdSignRequest.setWifiName(wifiName);
            }
            if (date != null) {
                atdSignRequest.setSignTime(date);
                atdSignRequest.setReason("");
                atdSignRequest.setType(0);
                postData = gson.toJson(atdSignRequest);
            } else {
                ToastUtil.showToast("正在校对时间，请稍后");
            }
        } else {
            ToastUtil.showToast("正在初始化位置信息，请稍后");
        }
        return postData;
    }

    private void getWifiInfo() {
        registerNetworkConnectChangeReceiver();
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            wifiMac = wifiInfo.getBSSID();
        }
        // Android reports a readable SSID wrapped in double quotes, so dropping the first and last
        // characters turns "Office" in quotes into Office. This step runs only when a BSSID was
        // found.
        if (wifiMac != null) {
            wifiName = wifiInfo.getSSID().substring(1, wifiInfo.getSSID().length() - 1);
        }
    }

    private void getTime() {
        timeDiff = SharedPreferencesUtil.readLong("timeDiff");
        // With no positive stored offset the time is fetched from the network; otherwise date is
        // computed locally from the offset.
        if (timeDiff <= 0) {
            getCurrentDate();
        } else {
            date = sdf.format(new Date(timeDiff + SystemClock.elapsedRealtime()));
        }
    }

    public void getCurrentDate() {
        // The blocking HTTP request runs off the calling thread, and its result comes back through
        // runOnUiThread.
        new Thread(() -> getNetTime()).start();
    }

    // 获取网络时间
    private void getNetTime() {
        URL url = null;// 取得资源对象
        URLConnection uc = null;
        try {
            url = new URL("https://www.baidu.com");
            uc = url.openConnection();// 生成连接对象
            uc.connect(); // 发出连接
            // The value is the response Date header in milliseconds since the epoch, or 0 when the
            // header is absent.
            long ld = uc.getDate(); // 取得网站日期时间
            // The fields and the progress dialog are updated on the UI thread, where the
            // activity's code reads them.
            context.runOnUiThread(() -> {
                CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
                timeDiff = ld - SystemClock.elapsedRealtime();
                SharedPreferencesUtil.writeLong("timeDiff", timeDiff);
                System.out.println("timeDiff:" + ld + "," + SystemClock.elapsedRealtime() + "," + timeDiff);
                // date is taken from the server time itself, and later calls to getTime reuse the
                // stored offset.
                date = sdf.format(new Date(ld));
            });
        } catch (Exception e) {
            e.printStackTrace();
            context.runOnUiThread(() -> ToastUtil.showToast("网络异常"));
        } finally {
            // The https URL yields an HttpsURLConnection, a subclass of HttpURLConnection, so it
            // is disconnected here.
            if (uc instanceof HttpURLConnection) {
                ((HttpURLConnection) uc).disconnect();
            }
        }
    }

    /**
     * Registers for several Wi-Fi and connectivity actions; onReceive acts only on network-state
     * and Wi-Fi-state changes.
     */
    private void registerNetworkConnectChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        wifiReceiver = new WifiReceiver();
        context.registerReceiver(wifiReceiver, intentFilter);
    }

    public void unRegisterNetworkConnectChangeReceiver() {
        // Pairs with the registration made in the constructor; unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        context.unregisterReceiver(wifiReceiver);
    }

    public class WifiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // wifiInfo is cleared on every broadcast and set again only on a connected
            // network-state event; postDataToJson re-reads it before use.
            wifiInfo = null;
            // 信号强度变化，不做处理
            if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {
            } else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                System.out.println("网络状态改变");
                // Network-state broadcasts carry the NetworkInfo extra that this state check
                // reads.
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    System.out.println("wifi网络连接断开");
                } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                    WifiInfo wifiInfo1 = wifiManager.getConnectionInfo();
                    wifiInfo = wifiInfo1;
                    //获取当前wifi名称
                    if (wifiInfo != null && wifiInfo.getSSID() != null) {
                        // Refreshes wifiName on each connect, stripping the quotes the same way as
                        // in getWifiInfo.
                        wifiName = wifiInfo.getSSID().substring(1, wifiInfo.getSSID().length() - 1);
                    }
                    //连接到网络
                    System.out.println("连接到网络 " + wifiInfo.getSSID() + "," + wifiInfo.getMacAddress() + "," + wifiInfo.getBSSID());
                }
            } else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {  //监听wifi的打开与关闭，与wifi的连接无关
                // A missing extra counts as disabled, and both branches only log the change.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                    System.out.println("系统关闭wifi");
                } else if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                    System.out.println("系统开启wifi");
                }
            }
        }
    }
}
