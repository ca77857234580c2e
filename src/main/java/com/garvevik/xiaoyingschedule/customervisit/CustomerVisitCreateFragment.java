/*
 * Screen for creating a field visit. It shows the current time, finds the device location through
 * LocationUtils once coarse-location permission is granted, centres a Baidu map on it and draws a
 * marker with an address popup. The user picks a customer through ChooseVisitCustomerActivity, and
 * the result returns via onActivityResult. Sign-in posts the coordinates, place text, check-in
 * time and customer id as JSON and closes the screen on success. The address field is the shared
 * state: onLocationSuccess writes it, and setMap, addLocationMarker, signIn and the popup's
 * setInfo read it, so sign-in is refused until a fix arrives.
 */
package com.garvevik.xiaoyingschedule.customervisit;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.baidulocation.LocationUtils;
import com.garvevik.xiaoyingschedule.baidulocation.MapUtils;
import com.garvevik.xiaoyingschedule.baidulocation.PopupInfoView;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customview.YesOrNoPopupWindow;
import com.garvevik.xiaoyingschedule.entity.Address;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.LogUtils;
import com.garvevik.xiaoyingschedule.utils.RxPermissionsUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerVisitCreateFragment extends BasicFragment implements View.OnClickListener, LocationUtils.LocationListener , BasicActivity.OnBackPressedListener{

    private static final String TAG = "CustomerVisitCreateFragment";
    /**
     * The path ends in "?", so signIn appends the Token query parameter directly after it.
     */
    private static final String SIGN_IN="api/customervisitV1/addvisit?";
    /**
     * The holding activity is set in initView. onResume and onPause use it to register and clear
     * this fragment as the back-press listener.
     */
    BasicActivity Act;
    @BindView(R.id.tv_visit_date_and_time)
    TextView tvDateAndTime;
    @BindView(R.id.ib_reset)
    ImageButton ibReset;
    @BindView((R.id.tv_customer_name))
    TextView tvCustomerName;
    @BindView((R.id.ib_arrow))
    ImageButton ibArrow;
    @BindView(R.id.rl_choose_customer)
    LinearLayout rlChooseCustomer;
    @BindView(R.id.tv_sign_in)
    TextView tvSignIn;
    @BindView(R.id.customer_visit_create_map_view)
    MapView mMapView;
    @BindView(R.id.map_view_foreground)
    View mapViewForeground;
    BaiduMap mBaiduMap;
    protected Address address;
    protected PopupInfoView popupInfoView;
    /**
     * dataAndTime holds the full timestamp sent to the server, and dataAndTimeSimple the shorter
     * text shown on screen. getTimeNow sets both.
     */
    String dataAndTime,dataAndTimeSimple;
    String customerId, customerName;
    /**
     * The chooser activity must finish with CHOOSE_VISIT_CUSTOMER_RESULT for this request for its
     * pick to be accepted.
     */
    public final static int CHOOSE_VISIT_CUSTOMER_REQUEST = 8547;
    public final static int CHOOSE_VISIT_CUSTOMER_RESULT = 8548;
    /**
     * Only the granted case acts here, ignoring the request code. A denial leaves the address
     * unset, so sign-in keeps showing the wait message.
     */
    RxPermissionsUtils.RequestPermissionListener requestPermissionListener = new RxPermissionsUtils.RequestPermissionListener() {
        @Override
        public void requestPermissionsResponse(int RequestCode, boolean isGranted) {
            if (isGranted){
                getLocation();
                Log.d("requestPermissionsResponse","requestPermissionsResponse");
            }
        }

        @Override
        public void requestEachPermissionsResponse(int RequestCode, int responseCode, String permission) {

        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no fix yet, location permission is requested. A true return goes straight to
        // getLocation; otherwise the listener above starts it when granted.
        if (address==null){
            if(RxPermissionsUtils.requestPermissions(getHoldingActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 0, requestPermissionListener)) {
                getLocation();
            }
        }else {
            setMap();
            addLocationMarker();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // The listener is held only while resumed, so back presses reach this fragment only while
        // it is in front.
        Act.setOnBackPressedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        Act.clearOnBackPressedListener();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_visit_create_new_record;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Act must be assigned before the setup calls below and before any click or back press
        // uses it.
        Act = getHoldingActivity();

        initEvent();
        initTopAndBottom();
        // Every map call in this class goes through mBaiduMap, so nothing may touch the map before
        // this line runs.
        mBaiduMap=mMapView.getMap();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 127 with the first permission granted triggers a location request
        // here. The requests in this class pass 0 and use the listener path instead.
        if (requestCode==127&&grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
            getLocation();
        }
    }

    private void initEvent() {
        ibReset.setOnClickListener(this);
        tvSignIn.setOnClickListener(this);
        tvCustomerName.setOnClickListener(this);
        ibArrow.setOnClickListener(this);
        rlChooseCustomer.setOnClickListener(this);
        getTimeNow();
        tvDateAndTime.setText(dataAndTimeSimple);

    }

    private void initTopAndBottom() {
        getHoldingActivity().customerVisitTitle.setVisibility(View.GONE);
        getHoldingActivity().titleOnBar.setText(getHoldingActivity().getString(R.string.create_new_field_visit));
        getHoldingActivity().titleOnBar.setVisibility(View.VISIBLE);
        getHoldingActivity().rightTopImage.setVisibility(View.GONE);
        getHoldingActivity().leftTopTextOnBar.setOnClickListener(this);
        getHoldingActivity().leftTopImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {


    }
    protected void getLocation(){
        // A fresh LocationUtils is made per request, with this fragment as listener, so the result
        // arrives in onLocationSuccess or onLocationFail.
        LocationUtils locationUtils=new LocationUtils();
        locationUtils.setLocationListener(this);
        locationUtils.getLocation(getHoldingActivity().getApplication());
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The return button goes through the same confirmation as a hardware back press.
            case R.id.return_button:
                onBackPress();
                break;
            case R.id.ib_reset:
                reset();
                break;
            case R.id.ib_arrow:
            case R.id.tv_customer_name:
            case R.id.rl_choose_customer:
                // The picked customer comes back in onActivityResult under
                // CHOOSE_VISIT_CUSTOMER_REQUEST.
                Intent intent = new Intent(getHoldingActivity(), ChooseVisitCustomerActivity.class);
                startActivityForResult(intent, CHOOSE_VISIT_CUSTOMER_REQUEST);
                break;
            case R.id.tv_sign_in:
                signIn();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPress() {
        // Once a customer has been chosen, leaving asks for confirmation. Yes closes the screen,
        // no only dismisses the popup, and either way the dismiss listener fades the map overlay
        // back out.
        if (isEdited()){
            final YesOrNoPopupWindow popupWindow = new YesOrNoPopupWindow(Act);
            popupWindow.setYesOnclickListerner(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    popFragment();
                }
            });
            popupWindow.setNoOnclickListerner(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            popupWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dismissAnimation();
                }
            });
            // The overlay is faded in before the popup opens, and dismissAnimation reverses it
            // from the same 0.6 alpha.
            showAnimation();
            popupWindow.show();
        }else {
            popFragment();
        }
    }

    private void showAnimation() {
        // Dims the map by fading its foreground view from transparent to 0.6 alpha over 360 ms
        // while the confirmation popup is up.
        ObjectAnimator anim = ObjectAnimator.ofFloat(mapViewForeground, "alpha", 0f, 0.6f);
        anim.setDuration(360);
        anim.start();
    }
    private void dismissAnimation(){
        ObjectAnimator anim = ObjectAnimator.ofFloat(mapViewForeground, "alpha", 0.6f, 0f);
        anim.setDuration(320);
        anim.start();
    }
    private void reset() {
        // Reset refreshes the shown time and asks for a new fix. The next onLocationSuccess
        // replaces the address and redraws the map.
        getTimeNow();
        tvDateAndTime.setText(dataAndTimeSimple);
        if(RxPermissionsUtils.requestPermissions(getHoldingActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},0,requestPermissionListener)) {
            getLocation();
        }
    }

    private void signIn() {
        // Without a fix there are no coordinates to send, so the user is told to wait and nothing
        // is posted.
        if (address==null){
            ToastUtil.showToast(getContext().getString(R.string.wait_gps_located));
        }else {
            String url = "https://webapi.oa-service.example/"+SIGN_IN +"Token=" +getHoldingActivity().token;
            JSONObject object = new JSONObject();
            // The time is read again so checkInTime is the moment of sign-in, while the time shown
            // on screen is left as it was.
            getTimeNow();
            try {
                if(address!=null){
                    object.put("longitude",address.getLatLng().longitude);
                    object.put("latitude",address.getLatLng().latitude);
                    // City, district and place name are joined with no separator.
                    object.put("location",address.getCity()+address.getDistrict()+address.getName());
                }
                object.put("checkInTime", dataAndTime );
                object.put("CustomerId", customerId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A network failure is only printed, so the screen stays open with no message to the
            // user.
            OkHttp3Utils.getInstance(getHoldingActivity()).doPostByJson(url, object.toString(), new OkHttp3Utils.NetCallback() {
                @Override
                public void onFailure(IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onSuccess(String content) {
                    Log.d(TAG, "onSuccess content: " + content);
                    try {
                        JSONObject object = new JSONObject(content);
                        // Expects a boolean "Successful" and a string "Message". A missing key or
                        // unparsable body throws JSONException, which is only printed.
                        if (object.getBoolean("Successful")) {
                            getHoldingActivity().popFragment();
                        } else {
                            showConnectFailMessage(object.getString("Message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    private void getTimeNow() {
        Calendar calendar= Calendar.getInstance();
        // Both formats read the same Calendar instant, so the sent and shown times agree. The
        // first gives year-month-day with seconds, the second month-day with hours and minutes.
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA) ;
        SimpleDateFormat simpleDateFormatSimple =new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA) ;
        dataAndTime =simpleDateFormat.format(calendar.getTime()) ;
        dataAndTimeSimple =simpleDateFormatSimple.format(calendar.getTime()) ;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. The result Intent is assumed to be non-null with extras holding
        // customer_name and customer_id.
        if (requestCode == CHOOSE_VISIT_CUSTOMER_REQUEST && resultCode == CHOOSE_VISIT_CUSTOMER_RESULT) {
            Bundle bundle = data.getExtras();
            customerName = bundle.getString("customer_name");
            customerId = bundle.getString("customer_id");
            tvCustomerName.setText(customerName);
        }
    }

    @Override
    public void onLocationSuccess(final BDLocation location) {
        LogUtils.d(TAG,"location.getTime() != null:"+(location.getTime() != null));
        if (location.getTime() != null) {
            // Both branches build the same Address. The place name is empty when the fix has no
            // POI list or an empty one.
            address=new Address(location.getCountry(),
                    location.getProvince(),
                    location.getCity(),
                    location.getDistrict(),
                    location.getPoiList() == null || location.getPoiList().isEmpty() ? "" : location.getPoiList().get(0).getName(),
                    new LatLng(location.getLatitude(),location.getLongitude()),
                    "");

        }else {
            address=new Address(
                    location.getCountry(),
                    location.getProvince(),
                    location.getCity(),
                    location.getDistrict(),
                    location.getPoiList() == null || location.getPoiList().isEmpty() ? "" : location.getPoiList().get(0).getName(),
                    new LatLng(location.getLatitude(),location.getLongitude()),
                    ""
            );
        }
        // setMap runs on the callback's thread, while clearing the map, the marker and the popup
        // are posted to the UI thread.
        setMap();
        getHoldingActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing first removes the previous marker and info window, so a reset does not
                // stack them.
                mBaiduMap.clear();
                addLocationMarker();
                // A negative offset of 30 times the screen density lifts the popup above the
                // marker.
                showPopupInfoView(new LatLng(location.getLatitude(), location.getLongitude()), -(int) (30 * getHoldingActivity().getDensity()));
            }
        });
    }

    @Override
    public void onLocationFail() {

    }
    /**
     * Zooms to level 15, then centres on the address. A null address or map is caught and printed,
     * leaving the map as it was.
     */
    private void setMap(){
        try {
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15f));
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(address.getLatLng()));
        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }
    /**
     * A null address or map is caught the same way, so no marker is drawn.
     */
    protected void addLocationMarker() {
        try {
            MapUtils mapUtils = new MapUtils();
            mBaiduMap.addOverlay(mapUtils.addMarker(address.getLatLng(), R.drawable.zhongxindian, 9));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
    protected void showPopupInfoView(LatLng llInfo, int yOffset) {
        // The popup helper is built once and reused, while create builds a fresh view for each
        // info window.
        if (popupInfoView == null) {
            popupInfoView = getPopupInfoView();
        }

        //地图marker覆盖物的信息显示窗体
        InfoWindow mInfoWindow = new InfoWindow(popupInfoView.create(getHoldingActivity().getBaseContext()), llInfo, yOffset);

        //显示infoWindow
        mBaiduMap.showInfoWindow(mInfoWindow);

    }
    /**
     * 隐藏infoView
     */
    @CallSuper
    protected void hidePopupInfoView() {
        mBaiduMap.hideInfoWindow();
    }

    /**
     * Kept separate from showPopupInfoView so a subclass can supply a different popup.
     */
    protected PopupInfoView getPopupInfoView() {
        return new MarkerPopupInfoView();
    }
    private boolean isEdited(){
        // Only a chosen customer counts as an edit. Reset time or location changes do not trigger
        // the confirmation.
        return !TextUtils.isEmpty(tvCustomerName.getText());
    }

     /**
      * An inner class rather than a static one, because setInfo reads the fragment's address and
      * holding activity.
      */
     class MarkerPopupInfoView extends PopupInfoView<MarkerPopupInfoView.ViewHolder> {

        @Override
        protected int getLayoutResource() {
            return R.layout.customer_visit_create_marker_popup_info_view;
        }

        @Override
        public MarkerPopupInfoView.ViewHolder onCreateViewHolder(View view) {
            return new MarkerPopupInfoView.ViewHolder(view);
        }

        @Override
        public void setInfo(MarkerPopupInfoView.ViewHolder viewHolder, int position) {
            // Needs address to be set; fills the string resource's three arguments with city,
            // district and place name.
            viewHolder.addressTv.setText(String.format(getHoldingActivity().getString(R.string.city_district_address),address.getCity(),address.getDistrict(),address.getName()));
        }

         /**
          * addressTv is filled by the generated binding class when the holder is built through
          * PopupInfoView.ViewHolder.
          */
         class ViewHolder extends PopupInfoView.ViewHolder {

            @BindView(R.id.customer_visit_create_marker_popup_info_view_address_tv)
            TextView addressTv;

            public ViewHolder(View itemView) {
                super(itemView);

            }
        }
    }
}
