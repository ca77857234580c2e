/*
 * Settings screen for Wi-Fi attendance that lists nearby Wi-Fi networks by name and MAC address.
 * initView checks whether the GPS provider is on: if it is, the latest scan results are copied
 * into lists at once; if not, the system location settings open, and onActivityResult reads the
 * results after the user returns. lists is the same list object held by SetWIFIAdapter, and the
 * no-data image is the list's empty view while it holds nothing. setTopAndBottom sets the host
 * activity's title bar and hides its bottom tab.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.baidulocation.PermissionUtils;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.entity.ApiWiFiList;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description: wifi考勤
 */
public class SetWIFICheckOnWorkAttendanceFragment extends BasicFragment {
    /**
     * Set in onAttach, so it is ready before initView uses it to reach the location and Wi-Fi
     * services.
     */
    BasicActivity Act;
    private SetWIFIAdapter wifiAdapter;
    List<ApiWiFiList.Data.WIfiList> lists = new ArrayList<>();
    @BindView(R.id.lv_wifi)
    ListView lvWifi;
    @BindView(R.id.no_data_iv)
    ImageView ivNOData;

    public static SetWIFICheckOnWorkAttendanceFragment newInstance() {
        return new SetWIFICheckOnWorkAttendanceFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Act = (BasicActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set_wifi;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        //检查权限；
        if (PermissionUtils.checkLocationPermission()) {
            //判断GPS是否打开
            System.out.println("checkGPSIsOpen:" + checkGPSIsOpen());
        }
        // Example: with GPS off, lists stays empty, the no-data image shows, and the settings
        // screen started with request code 100 returns to onActivityResult.
        if (checkGPSIsOpen()) {
            getWifi();
        } else {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 100);//100.回调
        }
        // The adapter is created after getWifi, so results read on the GPS-on path show without a
        // notify call.
        wifiAdapter = new SetWIFIAdapter(getContext(), lists);
        lvWifi.setAdapter(wifiAdapter);
        lvWifi.setEmptyView(ivNOData);
//        提环头部控件和底部的tab
        setTopAndBottom();
    }

    @Override
    protected void initData() {
    }


    //检查系统GPS是否处于打开状态
    private boolean checkGPSIsOpen() {
        // Only the GPS provider is checked; network-based location alone gives false.
        boolean isOpen = false;
        LocationManager locationManager = (LocationManager) Act.getSystemService(Context.LOCATION_SERVICE);
        isOpen = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);

        return isOpen;
    }

    //获取wifi名称和mac地址
    public void getWifi() {
        // getScanResults returns the results of the last scan the system ran; this code starts no
        // scan of its own.
        WifiManager wifiManager = (WifiManager) Act.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = wifiManager.getScanResults();
        System.out.println("results:" + results.size());
        // Each ScanResult becomes one entry, with SSID as the name and BSSID as the MAC, appended
        // to lists.
        for (int i = 0; i < results.size(); i++) {
            System.out.println("results:" + i + ":" + results.get(i).SSID + "      " + results.get(i).BSSID);
            ApiWiFiList.Data.WIfiList list = new ApiWiFiList.Data.WIfiList();
            list.setWifiName(results.get(i).SSID);
            list.setWifiMac(results.get(i).BSSID);
            lists.add(list);
        }
    }

    /**
     * 提环头部控件和底部的tab
     */
    private void setTopAndBottom() {
        getHoldingActivity().titleOnBar.setText(R.string.wifi_attendance);
        getHoldingActivity().leftTopImage.setVisibility(View.VISIBLE);
        getHoldingActivity().bottomTab.setVisibility(View.GONE);

        // The back image pops this fragment off the stack.
        getHoldingActivity().leftTopImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popFragment();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked; the current GPS state alone decides whether
        // the list is filled or the toast is shown.
        if (checkGPSIsOpen()) {
            getWifi();
            //更新wifi数据
            wifiAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showToast("请开启GPS服务");
        }
    }
}
