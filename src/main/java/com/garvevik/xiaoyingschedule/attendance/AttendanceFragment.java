/*
 * Drives the attendance sign-in screen: it fetches the day's rule times and actual sign records
 * from the server, shows them as a list, and decides which of up to four sign steps (first
 * sign-in, first sign-out, last sign-in, last sign-out) the big button performs next. Time is not
 * read from the device clock. An offset between a web server's Date header and elapsedRealtime is
 * kept in timeDiff, and every status check adds elapsedRealtime back to it. initData runs
 * getCurrentDate or getSignStatusAndData, then setData, then setAttendanceStatus; a minute-tick
 * receiver re-runs setAttendanceStatus and a wifi receiver tracks the network name. A sign posts
 * location and wifi data through goSign, first asking for a reason through showPop when the
 * current time is outside that step's on-time window, and Baidu location results place a marker
 * and an info window on the map.
 */
package com.garvevik.xiaoyingschedule.attendance;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.baidulocation.LocationUtils;
import com.garvevik.xiaoyingschedule.baidulocation.MapUtils;
import com.garvevik.xiaoyingschedule.baidulocation.PopupInfoView;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.customview.progressdialog.CustomCircleProgressBarDialogManager;
import com.garvevik.xiaoyingschedule.entity.Address;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfEmployeeJobApiModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfSignMainStatusAipModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfString;
import com.garvevik.xiaoyingschedule.entity.AtdSignRequest;
import com.garvevik.xiaoyingschedule.entity.ModelAttendanceDetail;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.AlarmUtil;
import com.garvevik.xiaoyingschedule.utils.LogUtils;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;
import com.garvevik.xiaoyingschedule.utils.RxPermissionsUtils;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

/**
 * 打卡Module主页面
 */
public class AttendanceFragment extends AttendanceBasicFragment implements LocationUtils.LocationListener,
        View.OnClickListener {
    public static final String TAG = AttendanceFragment.class.getSimpleName();
    @BindView(R.id.iv_attendance)
    ImageView ivAttendance;
    @BindView(R.id.tv_attendance)
    TextView tvAttendance;
    @BindView(R.id.tv_attendance_date_and_time)
    TextView tvAttendanceDateAndTime;
    @BindView(R.id.attendance_can_not)
    TextView attendanceCanNot;
    @BindView(R.id.lv_attendance)
    CustomMyListView lvAttendance;
    @BindView(R.id.ib_reset)
    ImageButton ibReset;
    @BindView(R.id.attendance_wifi_layout)
    LinearLayout attendanceWifiLayout;
    @BindView(R.id.attendance_wifi_ib_arrow)
    ImageButton attendanceWifiIbArrow;
    @BindView(R.id.attendance_wifi_tip)
    TextView attendanceWifiTip;
    @BindView(R.id.attendance_wifi)
    TextView attendanceWifi;
    @BindView(R.id.attendance_map_view)
    MapView mMapView;
    /**
     * Adapter for the attendance list; init creates a new one for each run, together with a new
     * list.
     */
    private AttendanceAdapter adapter;
    /**
     * Rows shown in the list; setData clears it and adds one row per rule time that is not -1, in
     * step order 1 to 4.
     */
    private ArrayList<ModelAttendanceDetail> list;
    private View attendanceView;
    /**
     * Set to true by judeRoleIsLeader when any returned job has the leader flag; only then is the
     * statistics menu button shown.
     */
    private Boolean isLeader = false;
    /**
     * Last request built by postDataToJson; goSign's success handler reads its type to mark which
     * step was completed.
     */
    private AtdSignRequest atdSignRequest;
    private Date currentDate;
    /**
     * atdType comes from the server status and picks the text in showErrorPop. type is the next
     * sign step, 1 to 4, chosen by setAttendanceStatus and sent with the request. currentDateType
     * is the window the current minute falls in: 1 to 4 when it is the on-time window for that
     * step, -1 inside a working span.
     */
    private int atdType, type, currentDateType;
    /**
     * Rule times for the four steps, copied from the server's rule model; -1 means the step is
     * absent. rule1 still being -1 also means no rules have loaded yet, which TimeReceiver checks.
     * Divided by 60 they are compared with the minute of the day.
     */
    private int rule1 = -1, rule2 = -1, rule3 = -1, rule4 = -1;
    /**
     * Actual sign values from the server; setData treats -1 as not yet signed and rewrites -1 to
     * -2 for a step whose following rule time has passed.
     */
    private int actual1, actual2, actual3, actual4;
    private boolean hasFirstSign, hasFirstOut, hasLastSign, hasLastOut;//今天是否已进行打卡，打卡成功后将会变为true
    /**
     * Free-text reason sent with a sign; onClick clears it before each attempt and showPop fills
     * it from the dialog.
     */
    private String reason = "";
    /**
     * Formats the time sent with the status request. It has no explicit time zone, so it uses the
     * device's default zone, while the Calendar code in this class fixes GMT+8.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    WifiManager wifiManager;
    /**
     * Wifi connection snapshot; WifiReceiver clears it on every broadcast and refreshes it on
     * connect, and postDataToJson reads it again before signing.
     */
    private WifiInfo wifiInfo;
    private WifiReceiver wifiReceiver;
    /**
     * SSID without its surrounding quotes, set by WifiReceiver; it stays empty until a connected
     * broadcast arrives.
     */
    private String wifiName = "";
    /**
     * Latest position from onLocationSuccess; while it is null, initData requests a location
     * instead of redrawing the map.
     */
    protected Address address;
    private TimeReceiver timeReceiver;
    private long timeDiff;//网络时间与开机时长的差值，用于测算当前北京时间
    /**
     * Server status for the day; setData reads rule times, actual times and atdType from it.
     */
    private ApiResultOfSignMainStatusAipModel.SignMainStatusAipModel signMainStatusAipModel;
    BaiduMap mBaiduMap;
    protected PopupInfoView popupInfoView;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static AttendanceFragment newInstance() {
        Bundle args = new Bundle();
        AttendanceFragment fragment = new AttendanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The wifi manager is taken from the application context and shared by postDataToJson and
        // WifiReceiver.
        wifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated layout is cached in attendanceView, so a second onCreateView reuses it
        // instead of adding another copy to attendanceContainer; the method returns the base
        // class's view.
        if (attendanceView == null) {
            attendanceView = insertView(inflater, R.layout.fragment_attendance);
            attendanceContainer.addView(attendanceView);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        // Both receivers are registered here and unregistered in onDestroy. Unregistering a
        // receiver that was never registered throws IllegalArgumentException, so onDestroy relies
        // on this having run.
        registerNetworkConnectChangeReceiver();
        registerTimeTickReceiver();
    }

    @Override
    public void initData() {
        super.initData();

        // initData also runs each time the fragment is shown again through onHiddenChanged, so
        // initView and init repeat: the leader request is sent again and the list and adapter are
        // rebuilt.
        initView(view);
        init();

        // timeDiff starts at 0, so the first run fetches network time, which then loads the
        // status. Later runs compute the current time from the stored offset and load the status
        // directly.
        if (timeDiff <= 0) {
            getCurrentDate();
        } else {
            String date = sdf.format(new Date(timeDiff + SystemClock.elapsedRealtime()));
            getSignStatusAndData(date);
        }

        setSignInTextColor();
        setTopGone();
        // Without an address, a location is requested, at once when the permission call returns
        // true and otherwise through requestPermissionListener. With an address, the map is
        // redrawn from the cached position.
        if (address == null) {
            if (RxPermissionsUtils.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 0, requestPermissionListener)) {
                getLocation();
            }
        } else {
            setMap();
            mBaiduMap.clear();
            addLocationMarker();
            // The info window is offset by 30 density-scaled pixels; at density 3.0 the offset is
            // -90.
            showPopupInfoView(new LatLng(address.getLatLng().latitude, address.getLatLng().longitude),
                    -(int) (30 * MeasureUtil.getDensity(mContext)));
        }
    }


    /**
     * Sets up the orange title bar, hides the menu button until judeRoleIsLeader finds a leader
     * job, and wires clicks. The sign button stays disabled until setData receives a rule model.
     */
    protected void initView(View view) {
        mTotalRl.setVisibility(View.VISIBLE);
        mBackBtn.setVisibility(View.VISIBLE);

        mTitleTxt.setTextColor(ContextCompat.getColor(mContext, R.color._ffffff));

        mTotalRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color._fea000));

        setTitle(R.string.attendance);

        setMenuBtn(0, "", false);
        mMenuBtn.setVisibility(View.GONE);

        setBackImage(R.drawable.arrow_white);

        judeRoleIsLeader();

        ibReset.setOnClickListener(this);
        attendanceWifiLayout.setOnClickListener(this);
        ivAttendance.setEnabled(false);
        ivAttendance.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //重新初始化当前页面的数据内容
            initData();
        }
    }

    @Override
    protected void onMenuClick() {
        super.onMenuClick();
        // The statistics page is reachable only after the menu button has been made visible for a
        // leader.
        start(AttendanceStatisticsFragment.newInstance());
    }

    /**
     * 打卡页面的总初始化函数
     */
    protected void init() {
        // A fresh list and adapter are created on each call, so rows from an earlier run are
        // dropped until setData refills them.
        tvAttendanceDateAndTime.setText(StringData());
        mBaiduMap = mMapView.getMap();
        //百度Logo位置改为右上角
        mMapView.setLogoPosition(LogoPosition.logoPostionRightTop);
        //百度比例尺位置改为原点
        mMapView.setScaleControlPosition(new Point());
        list = new ArrayList<>();
        adapter = new AttendanceAdapter(mActivity, list);
        lvAttendance.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        //注册百度地图起始生命周期
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //注册百度地图起始生命周期
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        // The map view is released before both receivers are unregistered and before the base
        // class teardown.
        mMapView.onDestroy();
        mActivity.unregisterReceiver(wifiReceiver);
        mActivity.unregisterReceiver(timeReceiver);
        super.onDestroy();
    }

    @Override
    public void onLocationSuccess(final BDLocation location) {
        LogUtils.d(TAG, "location.getTime() != null:" + (location.getTime() != null));
        if (location.getTime() != null) {
            // Builds an Address from the Baidu fix, using the first POI name as its name, or an
            // empty string when there is no POI list.
            address = new Address(location.getCountry(), location.getProvince(),
                    location.getCity(), location.getDistrict(),
                    location.getPoiList() == null || location.getPoiList().isEmpty() ? "" : location.getPoiList().get(0).getName(),
                    new LatLng(location.getLatitude(), location.getLongitude()), "");
        } else {
            address = new Address(location.getCountry(), location.getProvince(),
                    location.getCity(), location.getDistrict(),
                    location.getPoiList() == null || location.getPoiList().isEmpty() ? "" : location.getPoiList().get(0).getName(),
                    new LatLng(location.getLatitude(), location.getLongitude()), "");
        }
        // setMap runs directly; clearing the map, adding the marker and showing the info window
        // are posted with runOnUiThread.
        setMap();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBaiduMap.clear();
                addLocationMarker();
                showPopupInfoView(new LatLng(location.getLatitude(), location.getLongitude()),
                        -(int) (30 * MeasureUtil.getDensity(mContext)));
            }
        });
    }

    @Override
    public void onLocationFail() {
        //定位失败时不做处理
    }

    /**
     * A new LocationUtils is created for each request with this fragment as listener, so results
     * arrive in onLocationSuccess or onLocationFail.
     */
    protected void getLocation() {//获取位置信息
        LocationUtils locationUtils = new LocationUtils();
        locationUtils.setLocationListener(this);
        locationUtils.getLocation(mActivity.getApplication());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_reset:
                reset();
                break;
            case R.id.attendance_wifi_layout:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.iv_attendance:
                // Signing needs a network connection; without one a toast is shown and nothing is
                // sent.
                if (!GlobeData.isConnected(mActivity)) {
                    ToastUtil.showToast(R.string.network_unavailable);
                    break;
                }
                reason = "";
                // Each step signs directly when the current minute is in that step's on-time
                // window (currentDateType equals the step); otherwise showPop asks for a late or
                // early reason first. Example: type 1 at 08:30 with first sign-in at 09:00 gives
                // currentDateType 1 and signs at once. At 09:10 currentDateType is -1, so the
                // reason dialog opens.
                switch (type) {
                    case 1:
                        if (currentDateType != 1) {
                            showPop(type);
                        } else {
                            System.out.println("打卡时间异常");
                            goSign();
                        }
                        break;
                    case 2:
                        if (currentDateType != 2) {
                            showPop(type);
                        } else {
                            System.out.println("打卡时间异常");
                            goSign();
                        }
                        break;
                    case 3:
                        // Last sign-in also counts as on time in window 2, the span from first
                        // sign-out up to the midpoint between first sign-out and last sign-in.
                        if (currentDateType != 3 && currentDateType != 2) {
                            showPop(type);
                        } else {
                            System.out.println("打卡时间异常");
                            goSign();
                        }
                        break;
                    case 4:
                        if (currentDateType != 4) {
                            showPop(type);
                        } else {
                            System.out.println("打卡时间异常");
                            goSign();
                        }
                        break;
                }
                break;
            case R.id.my_sign_in:

                // Opens the sign log, passing whether the can't-attend notice is currently hidden.
                start(AttendanceLogFragment.newInstance(attendanceCanNot.getVisibility() == View.GONE));
                break;
        }
    }

    /**
     * Refreshes the date text and asks for a new location fix through the same permission path as
     * initData.
     */
    private void reset() {
        tvAttendanceDateAndTime.setText(StringData());
        if (RxPermissionsUtils.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 0, requestPermissionListener)) {
            getLocation();
        }
    }


    /**
     * 根据当前时间与考勤规则更新打卡类型及图标样式
     */
    private void setAttendanceStatus() {

        // The current time is timeDiff plus elapsedRealtime, read in GMT+8 and reduced to the
        // minute of the day; 13:25 gives 13 * 60 + 25 = 805.
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        c.setTime(new Date(timeDiff + SystemClock.elapsedRealtime()));
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int currentMinuteOfDay = hour * 60 + minute;
        // Integer division by 60 puts the rule value on the same scale as currentMinuteOfDay; a
        // rule1 of 32400 gives 540, which is 09:00.
        double fstSign = rule1 / 60;
        double lstSign, fstOut, lstOut;
        double center;
        /**
         * 当前打卡状态判定逻辑
         */
        if (rule3 == -1 && rule4 == -1) {//判定为弹性工作时间 rule3，rule4 = -1
            // With only two rule times there are three windows. Before first sign-in it is on time
            // to sign in, after first sign-out it is on time to sign out, and in between the step
            // is sign-in until it is done, then sign-out. Example with 540 and 1080: at 12:00
            // (720), hasFirstSign false gives type 1 and true gives type 2.
            fstOut = rule2 / 60;
            if (currentMinuteOfDay < fstSign) {
                currentDateType = 1;
                type = 1;
            } else if (currentMinuteOfDay >= fstSign && currentMinuteOfDay < fstOut) {
                currentDateType = -1;
                if (!hasFirstSign) {
                    type = 1;
                } else if (!hasFirstOut) {
                    type = 2;
                } else {
                    type = 2;
                }
            } else {
                currentDateType = 2;
                type = 2;
            }
        } else {
            // center splits the midday break. With rule2 43200 and rule3 50400 it is (93600 / 2) /
            // 60 = 780, that is 13:00. Before center the break is the on-time window for first
            // sign-out (2); after it, the on-time window for last sign-in (3).
            center = (rule2 + rule3) / 2 / 60;
            lstSign = rule3 / 60;
            fstOut = rule2 / 60;
            lstOut = rule4 / 60;
            if (currentMinuteOfDay < fstSign) {
                currentDateType = 1;
                type = 1;
            } else if (currentMinuteOfDay >= fstSign && currentMinuteOfDay < fstOut) {
                // In the middle windows, type moves to the earliest step not yet marked done,
                // never earlier than the window's own step; once every step is done it stays at 4.
                currentDateType = -1;
                //首签未打，首签打卡
                if (!hasFirstSign) {
                    type = 1;
                } else if (!hasFirstOut) {
                    //中签
                    type = 2;
                } else if (!hasLastSign) {
                    type = 3;
                } else if (!hasLastOut) {
                    //末签
                    type = 4;
                } else {
                    type = 4;
                }
            } else if (currentMinuteOfDay >= fstOut && currentMinuteOfDay < center) {
                currentDateType = 2;
                type = 2;
                if (!hasFirstOut) {
                    type = 2;
                } else if (!hasLastSign) {
                    type = 3;
                } else if (!hasLastOut) {
                    //末签
                    type = 4;
                } else {
                    type = 4;
                }
            } else if (currentMinuteOfDay >= center && currentMinuteOfDay < lstSign) {
                currentDateType = 3;
                type = 3;
                if (!hasLastSign) {
                    type = 3;
                } else if (!hasLastOut) {
                    type = 4;
                } else {
                    type = 4;
                }
            } else if (currentMinuteOfDay >= lstSign && currentMinuteOfDay < lstOut) {
                // From last sign-in to last sign-out is the afternoon working span, so
                // currentDateType is -1 and signing there opens the reason dialog.
                currentDateType = -1;
                if (!hasLastSign) {
                    type = 3;
                } else if (!hasLastOut) {
                    type = 4;
                } else {
                    type = 4;
                }
            } else {
                // After the last sign-out time, type is fixed at 4 and counted as on time.
                currentDateType = 4;
                type = 4;
            }
        }
        // Steps 1 and 3 show the sign-in label, steps 2 and 4 the sign-out label; both use the
        // same icon.
        if (type == 1 || type == 3) {
            tvAttendance.setText(R.string.attendance_sign);
            ivAttendance.setImageResource(R.drawable.qiandao_liang);
        } else {
            tvAttendance.setText(R.string.attendance_sign_out);
            ivAttendance.setImageResource(R.drawable.qiandao_liang);
        }
        tvAttendanceDateAndTime.setText(StringData());

    }

    /**
     * Requests the user's jobs with the session token. If any job has the leader flag, the menu
     * button becomes visible with the statistics label on the UI thread. A failure is only logged,
     * which leaves the button hidden.
     */
    private void judeRoleIsLeader() {
        String url = "https://webapi.schedule-service.example/api/Employee/myjobs?Token=" + mActivity.getToken();
        OkHttp3Utils.getInstance().doGet(url, null, new ObjectCallBack<ApiResultOfListOfEmployeeJobApiModel>() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "initApplicantDepartmentInfo.onFailure: ", e);
            }

            @Override
            public void onSuccess(ApiResultOfListOfEmployeeJobApiModel apiResultOfListOfEmployeeJobApiModel) {
                Log.d(TAG, "initApplicantDepartmentInfo.onSuccess: " + apiResultOfListOfEmployeeJobApiModel);
                if (apiResultOfListOfEmployeeJobApiModel.getData() != null && apiResultOfListOfEmployeeJobApiModel.getData().size() > 0) {
                    for (int i = 0; i < apiResultOfListOfEmployeeJobApiModel.getData().size(); i++) {
                        if (apiResultOfListOfEmployeeJobApiModel.getData().get(i).isIsJobLeader()) {
                            isLeader = true;
                            break;
                        }
                    }
                }
                mActivity.runOnUiThread(() -> {
                    if (isLeader) {
                        mMenuBtn.setVisibility(View.VISIBLE);
                        setMenuBtn(0, "统计", false);
                    }
                });
            }
        });
    }

    /**
     * 获取当前日期所拥有的打卡信息
     *
     * @param date 当前日期字符串
     */
    private void getSignStatusAndData(final String date) {
        // Requests the day's rule and actual times, sending the given date string as the time
        // query parameter.
        String url = "https://webapi.schedule-service.example/api/atdSign/get_atdSignStatusAndData?Token=" + mActivity.getToken()
                + "&time=" + date;
        OkHttp3Utils.getInstance(mActivity).doGet(url, new HashMap<String, String>(), new ObjectCallBack<ApiResultOfSignMainStatusAipModel>() {
            @Override
            public void onFailure(Exception e) {
                // Turns off the shared error toast, then shows the can't-attend notice only when
                // the error message equals the server's text for no applicable attendance info;
                // any other failure leaves the screen unchanged.
                OkHttp3Utils.needShowErrorToast = false;
                mActivity.runOnUiThread(() -> {
                    LogUtils.v("getSignStatusAndData", e.getMessage());
                    if (e.getMessage() != null && e.getMessage().length() > 0 && "没有适用的考勤信息".equals(e.getMessage())) {
                        attendanceCanNot.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onSuccess(final ApiResultOfSignMainStatusAipModel apiResultOfSignMainStatusAipModel) {
                mActivity.runOnUiThread(() -> {
                    // The model is stored and setData runs inside runOnUiThread, because setData
                    // updates views.
                    signMainStatusAipModel = apiResultOfSignMainStatusAipModel.getData();
                    setData();
                });
            }
        });
    }

    /**
     * Builds the list and the done flags from signMainStatusAipModel and ends by choosing the next
     * step. When attendanceCanNot is not bound, all of this is skipped.
     */
    private void setData() {
        if (attendanceCanNot != null) {
            // Without a rule model, a toast and the can't-attend notice are shown, and the sign
            // button keeps its previous enabled state.
            if (signMainStatusAipModel == null || signMainStatusAipModel.getRuleTimeModel() == null) {
                ToastUtil.showToast("未设置考勤规则");
                attendanceCanNot.setVisibility(View.VISIBLE);
            } else {
                attendanceCanNot.setVisibility(View.GONE);
                ivAttendance.setImageResource(R.drawable.qiandao_liang);
                ivAttendance.setEnabled(true);
                mySignIn.setEnabled(true);
                if (signMainStatusAipModel.getRuleTimeModel() != null) {
                    rule1 = signMainStatusAipModel.getRuleTimeModel().getFstSign();
                    rule2 = signMainStatusAipModel.getRuleTimeModel().getFstOut();
                    rule3 = signMainStatusAipModel.getRuleTimeModel().getLstSign();
                    rule4 = signMainStatusAipModel.getRuleTimeModel().getLstOut();
                    actual1 = signMainStatusAipModel.getActualTimeModel().getFstSign();
                    actual2 = signMainStatusAipModel.getActualTimeModel().getFstOut();
                    actual3 = signMainStatusAipModel.getActualTimeModel().getLstSign();
                    actual4 = signMainStatusAipModel.getActualTimeModel().getLstOut();
                }
                atdType = signMainStatusAipModel.getAtdType();
                Calendar c = Calendar.getInstance();
                c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                c.setTime(new Date(timeDiff + SystemClock.elapsedRealtime()));
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                int currentMinuteOfDay = hour * 60 + minute;

                /**
                 * 每天刷新页面的时候，需要刷新列表的操作。
                 */
                list.clear();
                // A step not yet signed (-1) becomes -2 once the current minute passes the
                // following step's rule time. Example: first sign-in missing at 12:05 when first
                // sign-out is rule2 43200; 43200 / 60 = 720 and 725 > 720, so actual1 becomes -2.
                // Last sign-out has no following step, so actual4 is never rewritten.
                if (rule1 != -1) {
                    if (actual1 == -1) {
                        if (rule2 != -1) {
                            if (currentMinuteOfDay > rule2 / 60) {
                                actual1 = -2;
                            }
                        }
                    }
                    list.add(new ModelAttendanceDetail(1, rule1, actual1));
                }
                if (rule2 != -1) {
                    if (actual2 == -1) {
                        if (rule3 != -1) {
                            if (currentMinuteOfDay > rule3 / 60) {
                                actual2 = -2;
                            }
                        }
                    }
                    list.add(new ModelAttendanceDetail(2, rule2, actual2));
                }
                if (rule3 != -1) {
                    if (actual3 == -1) {
                        if (rule4 != -1) {
                            if (currentMinuteOfDay > rule4 / 60) {
                                actual3 = -2;
                            }
                        }
                    }
                    list.add(new ModelAttendanceDetail(3, rule3, actual3));
                }
                if (rule4 != -1) {
                    list.add(new ModelAttendanceDetail(4, rule4, actual4));
                }

                adapter.setList(list);
                adapter.notifyDataSetChanged();
                // Any value other than -1 counts as done, so a step rewritten to -2 above is
                // skipped by setAttendanceStatus rather than offered again.
                if (actual1 != -1) {
                    hasFirstSign = true;
                } else {
                    hasFirstSign = false;
                }
                if (actual2 != -1) {
                    hasFirstOut = true;
                } else {
                    hasFirstOut = false;
                }
                if (actual3 != -1) {
                    hasLastSign = true;
                } else {
                    hasLastSign = false;
                }
                if (actual4 != -1) {
                    hasLastOut = true;
                } else {
                    hasLastOut = false;
                }
                setAttendanceStatus();
            }
        }
    }

    /**
     * Builds the sign request and keeps it in atdSignRequest for goSign's success handler.
     * Coordinates are left out when there is no location fix yet. Wifi data is the current BSSID
     * with the name last seen by WifiReceiver. The sign time comes from the network-based clock,
     * and the type is the current next step.
     */
    private String postDataToJson() {
        Gson gson = new Gson();
        atdSignRequest = new AtdSignRequest();
        if (address != null) {
            atdSignRequest.setLatitude(address.getLatLng().latitude);
            atdSignRequest.setLongitude(address.getLatLng().longitude);
        }

        wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            atdSignRequest.setWifiMac(wifiInfo.getBSSID());
            atdSignRequest.setWifiName(wifiName);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        atdSignRequest.setSignTime(sdf.format(new Date(timeDiff + SystemClock.elapsedRealtime())));
        atdSignRequest.setReason(reason);
        atdSignRequest.setType(type);
        return gson.toJson(atdSignRequest);
    }


    /**
     * 执行打卡操作
     */
    private void goSign() {
        // Posts the JSON request. On success the step is marked done before setAttendanceStatus,
        // so the button moves to the next step at once; then the day's data is requested again to
        // refresh the list, and the ring and vibrate alerts run if their settings are on. On
        // failure the shared error toast is turned off and showErrorPop explains the failure by
        // atdType.
        String url = "https://webapi.schedule-service.example/api/atdSign/set_goSign?Token=" + mActivity.getToken();
        OkHttp3Utils.getInstance(mActivity).doPostByJson(url, postDataToJson(), new ObjectCallBack<ApiResultOfString>() {
            @Override
            public void onFailure(Exception e) {
                OkHttp3Utils.needShowErrorToast = false;
                mActivity.runOnUiThread(() -> showErrorPop(atdType));
            }

            @Override
            public void onSuccess(final ApiResultOfString content) {
                mActivity.runOnUiThread(() -> {
                    ToastUtil.showToast(R.string.attendance_ok);
                    setSign(atdSignRequest.getType());
                    setAttendanceStatus();
                    String date = sdf.format(new Date(timeDiff + SystemClock.elapsedRealtime()));
                    //当天打卡数据重新请求，更新列表界面。
                    getSignStatusAndData(date);

                    if (BasicActivity.isAttendanceToClockRing) {
                        AlarmUtil.startNotifyAlarm(mActivity);
                    }
                    if (BasicActivity.isAttendanceToClockShake) {
                        AlarmUtil.startNotifyVibrate(mActivity);
                    }
                });
            }
        });
    }

    /**
     * Marks one step done locally; values outside 1 to 4 change nothing.
     */
    private void setSign(int signType) {
        switch (signType) {
            case 1:
                hasFirstSign = true;
                break;
            case 2:
                hasFirstOut = true;
                break;
            case 3:
                hasLastSign = true;
                break;
            case 4:
                hasLastOut = true;
                break;
        }
    }


    /**
     * Shows a full-screen tip whose text depends on code: 0 for location, 1 for wifi, 2 for wifi
     * or location; any other code keeps the layout's own text. The OK button and the surrounding
     * space both dismiss it.
     */
    private void showErrorPop(int code) {
        View v = mActivity.getLayoutInflater().inflate(R.layout.popupwindow_ok_tip, null);
        final BasePopupWindow popupWindow = new BasePopupWindow(mActivity, MATCH_PARENT, MATCH_PARENT);
        popupWindow.setContentView(v);
        popupWindow.setChangeBackgroundAlpha(false);
        TextView text = (TextView) v.findViewById(R.id.text);
        TextView ok = (TextView) v.findViewById(R.id.yes);
        FrameLayout layout = (FrameLayout) v.findViewById(R.id.space);
        if (code == 0)
            text.setText(R.string.attendance_location_error);
        else if (code == 1)
            text.setText(R.string.attendance_wifi_error);
        else if (code == 2)
            text.setText(R.string.attendance_wifiorlocation_error);

        ok.setOnClickListener(v1 -> popupWindow.dismiss());
        layout.setOnClickListener(v12 -> popupWindow.dismiss());
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

    }

    /**
     * Shows a full-screen dialog with a reason field; steps 1 and 3 are worded as late arrival,
     * steps 2 and 4 as early leave. Confirming hides the keyboard, closes the dialog, saves the
     * text into reason and calls goSign. Cancelling or tapping outside only closes it, and an
     * empty field still signs with an empty reason.
     */
    private void showPop(final int type) {
        View v = mActivity.getLayoutInflater().inflate(R.layout.pop_contain_edit, null);
        final BasePopupWindow popupWindow = new BasePopupWindow(mActivity, MATCH_PARENT, MATCH_PARENT);
        popupWindow.setContentView(v);
        popupWindow.setChangeBackgroundAlpha(false);

        final TextView text = (TextView) v.findViewById(R.id.text);
        final EditText edit = (EditText) v.findViewById(R.id.edit);
        TextView editYes = (TextView) v.findViewById(R.id.edit_yes);
        TextView editNo = (TextView) v.findViewById(R.id.edit_no);
        FrameLayout layout = (FrameLayout) v.findViewById(R.id.space);

        if (type == 1 || type == 3) {
            text.setText("打卡迟到，请备注理由");
            edit.setHint(R.string.attendance_leave_tip);
        } else {
            text.setText("打卡早退，请备注理由");
            edit.setHint(R.string.attendance_early_tip);
        }

        editYes.setOnClickListener(view -> {
            changeInputMethod(text);
            popupWindow.dismiss();
            if (edit.getText() != null) {
                reason = edit.getText().toString();
                goSign();
            }
        });

        editNo.setOnClickListener(view -> {
            changeInputMethod(text);
            popupWindow.dismiss();
        });

        layout.setOnClickListener(view -> {
            changeInputMethod(text);
            popupWindow.dismiss();
        });
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

    }

    /**
     * Hides the soft keyboard using the window token of the given view, and does nothing if the
     * input service is unavailable.
     */
    public void changeInputMethod(TextView text) {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
        }
    }


    /**
     * Shows a progress dialog and runs getNetTime on a new thread, because Android does not allow
     * network calls on the main thread.
     */
    public void getCurrentDate() {

        CustomCircleProgressBarDialogManager.getInstance().startProgressDialog(mActivity);
        new Thread(() -> getNetTime()).start();
    }

    /**
     * Reads the server's Date header in milliseconds and stores timeDiff = ld minus
     * elapsedRealtime, also saved under the key timeDiff. elapsedRealtime keeps counting from
     * boot, so the current time is later rebuilt as timeDiff plus elapsedRealtime. If ld is T at
     * an elapsedRealtime of 5,000,000 ms, then at 5,060,000 ms the result is T + 60,000. Any
     * exception closes the dialog and shows a network error toast without loading the status.
     */
    private void getNetTime() {
        URL url;
        try {
            url = new URL("http://www.baidu.com");//取得资源对象
            URLConnection uc = url.openConnection();//生成连接对象
            uc.connect(); //发出连接
            long ld = uc.getDate(); //取得网站日期时间
            ((HttpURLConnection) uc).disconnect();
            mActivity.runOnUiThread(() -> {
                CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
                timeDiff = ld - SystemClock.elapsedRealtime();
                SharedPreferencesUtil.writeLong("timeDiff", timeDiff);
                System.out.println("timeDiff:" + ld + "," + SystemClock.elapsedRealtime() + "," + timeDiff);
                String date = sdf.format(new Date(ld));
                tvAttendanceDateAndTime.setText(StringData());
                getSignStatusAndData(date);
            });
        } catch (Exception e1) {
            e1.printStackTrace();
            mActivity.runOnUiThread(() -> {
                CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
                ToastUtil.showToast("网络异常");
            });
        }
    }

    /**
     * Builds a Chinese weekday and date label in GMT+8, using the network-based clock once
     * timeDiff is set and the device clock before that. Calendar numbers Sunday as 1, so 1 maps to
     * 天 and 2 to 7 map to 一 through 六; a Wednesday (4) gives 星期三.
     */
    private String StringData() {

        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        c.setTime(new Date(timeDiff > 0 ? timeDiff + SystemClock.elapsedRealtime() : System.currentTimeMillis()));
        String mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
        // Calendar months run from 0 to 11, hence the +1.
        String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
        String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
        String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(mWay)) {
            mWay = "天";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }
        return "星期" + mWay + "  " + mYear + "年" + mMonth + "月" + mDay + "日";
    }

    /**
     * wifi状态监控
     */
    public class WifiReceiver extends BroadcastReceiver {
        /**
         * Clears wifiInfo on every broadcast; only a connected network-state change fills it again
         * and updates the shown name. Signal-strength changes are ignored, and wifi on or off
         * events are only printed. Registered actions that match none of these branches only clear
         * wifiInfo.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            wifiInfo = null;
            if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {
                //信号强度变化不做处理
            } else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                System.out.println("网络状态改变");
                NetworkInfo info1 = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info1.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    System.out.println("wifi网络连接断开");
                } else if (info1.getState().equals(NetworkInfo.State.CONNECTED)) {
                    wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo == null || wifiInfo.getSSID() == null) {
                        attendanceWifi.setText("无");
                    } else {
                        // The first and last characters are cut off, which removes the quotes
                        // Android puts around a named network: "Office" with quotes becomes
                        // Office.
                        wifiName = wifiInfo.getSSID().substring(1, wifiInfo.getSSID().length() - 1);
                        attendanceWifi.setText(wifiName);
                    }
                    System.out.println("连接到网络 " + wifiInfo.getSSID() + "," + wifiInfo.getMacAddress() + "," + wifiInfo.getBSSID());
                }

            } else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                    System.out.println("系统关闭wifi");
                } else if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                    System.out.println("系统开启wifi");
                }
            }

        }
    }

    /**
     * 每分钟的时间广播，用于刷新当前打卡状态
     */
    public class TimeReceiver extends BroadcastReceiver {
        /**
         * ACTION_TIME_TICK arrives once a minute. The status is recomputed only after rules have
         * loaded (rule1 is no longer -1), so crossing a window boundary, such as the first sign-in
         * time, updates the button.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                if (rule1 != -1) {
                    setAttendanceStatus();
                }
            }
        }
    }


    /**
     * Permission callback used by initData and reset: a granted result requests a location, and
     * results for single permissions are ignored.
     */
    RxPermissionsUtils.RequestPermissionListener requestPermissionListener = new RxPermissionsUtils.RequestPermissionListener() {
        @Override
        public void requestEachPermissionsResponse(int requestCode, int responseCode, String permission) {

        }

        @Override
        public void requestPermissionsResponse(int requestCode, boolean isGranted) {
            if (isGranted) {
                getLocation();
            }
        }
    };

    /**
     * Listens for wifi state, network state, connectivity and supplicant changes; the receiver is
     * kept in wifiReceiver so onDestroy can unregister it.
     */
    private void registerNetworkConnectChangeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        wifiReceiver = new WifiReceiver();
        mActivity.registerReceiver(wifiReceiver, filter);
    }

    /**
     * ACTION_TIME_TICK can only be received by a receiver registered in code, so it is registered
     * here and kept in timeReceiver for onDestroy.
     */
    private void registerTimeTickReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        timeReceiver = new TimeReceiver();
        mActivity.registerReceiver(timeReceiver, filter);
    }

    /**
     * Sets a normal map at zoom 15, centred 0.006 degrees north of the address so the marker sits
     * below the centre. A NullPointerException, such as with no address yet, is caught and
     * printed, and the map keeps its previous state.
     */
    private void setMap() {
        try {
            //设置百度地图的类型为普通模式
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            //设置缩放级别
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));
            //设置中心点---关键点MapStatusUpdateFactory.newLatLng(LatLng)；传递位置坐标object给百度api即可。
            LatLng lng = new LatLng(address.getLatLng().latitude + 0.006, address.getLatLng().longitude);
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(lng));
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    /**
     * Adds the centre-point marker at the address; a null address is caught the same way as in
     * setMap.
     */
    protected void addLocationMarker() {
        try {
            MapUtils mapUtils = new MapUtils();
            mBaiduMap.addOverlay(mapUtils.addMarker(address.getLatLng(), R.drawable.zhongxindian, 9));
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    /**
     * Builds a new popup view through getPopupInfoView on every call and shows it as a Baidu info
     * window at llInfo, shifted by yOffset pixels.
     */
    protected void showPopupInfoView(LatLng llInfo, int yOffset) {
        popupInfoView = null;
        if (popupInfoView == null) {
            popupInfoView = getPopupInfoView();
        }
        InfoWindow mInfoWindow = new InfoWindow(popupInfoView.create(mActivity.getBaseContext()),
                llInfo, yOffset);
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    /**
     * Supplies the popup view used for the location marker; subclasses can return a different one.
     */
    protected PopupInfoView getPopupInfoView() {
        return new MarkerPopupInfoView();
    }

    /**
     * 当前的位置的popWindow的显示实现
     */
    class MarkerPopupInfoView extends PopupInfoView<MarkerPopupInfoView.ViewHolder> {

        /**
         * Layout for the marker popup; setInfo fills in its title and address.
         */
        @Override
        protected int getLayoutResource() {
            return R.layout.customer_visit_create_marker_popup_info_view;
        }

        @Override
        public ViewHolder onCreateViewHolder(View view) {
            return new ViewHolder(view);
        }

        /**
         * Shows the city, district and POI name of the current address through the formatted
         * string; the popup is shown only after address has been set.
         */
        @Override
        public void setInfo(ViewHolder viewHolder, int position) {
            viewHolder.title.setText(R.string.current_location);
            viewHolder.addressTv.setText(String.format(mActivity.getString(R.string.city_district_address), address.getCity(), address.getDistrict(), address.getName()));
        }

        class ViewHolder extends PopupInfoView.ViewHolder {
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.customer_visit_create_marker_popup_info_view_address_tv)
            TextView addressTv;

            public ViewHolder(View view) {
                super(view);
            }
        }
    }

}
