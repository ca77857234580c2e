/*
 * Lists nearby WiFi networks by name and MAC. After the toolbar is set up, it asks for coarse
 * location and then requires GPS to be on; only then does it read the WiFi scan results into the
 * list. If GPS is off, the location settings open and the list loads on return when GPS is on.
 * Permission outcomes arrive both from the request call's return value and from
 * requestPermissionsResponse, and both lead to checkGPS or a toast.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.entity.ApiWiFiList;
import com.garvevik.xiaoyingschedule.utils.RxPermissionsUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class WifiAttendanceActivity extends BaseNewActivity implements RxPermissionsUtils.RequestPermissionListener {

    @BindView(R.id.wifi_list)
    ListView wifiListView;
    /**
     * Rows shown by the adapter; getWifi appends to this list and does not clear it.
     */
    private List<ApiWiFiList.Data.WIfiList> wifiList = new ArrayList<>();
    private WiFiListAdapter wifiListAdapter;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("WiFi考勤");
        setBackImage(R.drawable.back_black);
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(this.getResources().getColor(R.color.tb_black));
        mTotalRl.setBackgroundResource(R.color.color_resume_info_white);
        mBackRl.setVisibility(View.VISIBLE);
        mMenuRl.setVisibility(View.GONE);
        setSwipeBackEnable(true);
        statusBarRl.setVisibility(View.VISIBLE);
        requestPermission();

    }

    @Override
    protected int addContentView() {
        return R.layout.activity_wifi_attendance;
    }

    private void requestPermission() {
        // Request code 6 is what requestPermissionsResponse matches before continuing.
        boolean hasLocationPermissions = RxPermissionsUtils.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                6, this);
        if (!hasLocationPermissions) {
            ToastUtil.showToast("没有定位权限");
        } else {
            checkGPS();
        }
    }

    private void checkGPS() {
        // Only the GPS provider is checked. If it is off, the system location settings open with
        // request code 100, and the list loads on return once GPS is on (onActivityResult).
        if (checkGPSIsOpen()) {
            getWifi();
        } else {
            Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(gpsIntent, 100);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored and the GPS state is read again; if it is still off, nothing loads
        // and nothing is shown.
        if (requestCode == 100 && checkGPSIsOpen()) {
            getWifi();
        }
    }

    private boolean checkGPSIsOpen() {
        boolean isOpen;
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        isOpen = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        return isOpen;
    }

    public void getWifi() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // getScanResults returns the most recent scan the system holds; no new scan is started
        // here.
        List<ScanResult> results = wifiManager.getScanResults();
        // results.size()返回的扫描到wifi的个数
        System.out.println("results:" + results.size());
        for (int i = 0; i < results.size(); i++) {
            // SSID扫描到的wifi的名称 BSSID 的Mac地址
            System.out.println("results:" + i + ":" + results.get(i).SSID + "      " + results.get(i).BSSID);
            // Each result becomes one row: the SSID as the name and the BSSID as the MAC.
            ApiWiFiList.Data.WIfiList wiFiList = new ApiWiFiList.Data.WIfiList();
            wiFiList.setWifiName(results.get(i).SSID);
            wiFiList.setWifiMac(results.get(i).BSSID);
            wifiList.add(wiFiList);
        }

        // Each call builds a new adapter over the same list.
        wifiListAdapter = new WiFiListAdapter(this, wifiList);
        wifiListView.setAdapter(wifiListAdapter);
    }

    /**
     * Per-permission results are not used; only the combined result in requestPermissionsResponse
     * drives the flow.
     */
    @Override
    public void requestEachPermissionsResponse(int requestcode, int responsecode, String grantedPermission) {

    }

    @Override
    public void requestPermissionsResponse(int requestcode, boolean result) {
        // Any other code, or a refusal, ends with the no-permission toast.
        if (requestcode == 6 && result) {
            checkGPS();
        } else {
            ToastUtil.showToast("没有定位权限");
        }
    }
}
