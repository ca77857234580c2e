/*
 * Abstract base for a map screen that keeps a filter address in step with the centre of a Baidu
 * map and shows a device-location marker. When the view is created, it lets the subclass build its
 * header and footer, then installs the map, marker and relocate listeners. Without a preset
 * filterAddress it requests coarse location permission and a fix. onLocationSuccess fills both
 * address fields, centres the map and redraws the marker. Each finished map move copies the new
 * centre into filterAddress and, when online, reverse geocodes it to fill in names. Marker taps
 * open an info window or a subclass popup, chosen by getShowWay.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.Manifest;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.baidulocation.LocationUtils;
import com.garvevik.xiaoyingschedule.baidulocation.MapUtils;
import com.garvevik.xiaoyingschedule.baidulocation.PopupInfoView;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.custominterface.OnItemViewClickListener;
import com.garvevik.xiaoyingschedule.customview.GifView;
import com.garvevik.xiaoyingschedule.entity.Address;
import com.garvevik.xiaoyingschedule.utils.LogUtils;
import com.garvevik.xiaoyingschedule.utils.RxPermissionsUtils;

import java.util.List;

/**
 * Subclasses supply the header/footer, popup view, tap style and callbacks. This class owns
 * mBaiduMap, the two Address objects and the listeners.
 */
public abstract class MapFragment extends BasicFragment implements View.OnClickListener ,OnItemViewClickListener,LocationUtils.LocationListener {
    private final String TAG = "MapFragment";
    @BindView(R.id.map_mapview)
    protected MapView mMapView;
    @BindView(R.id.map_relocation_fl)
    protected FrameLayout relocationFl;

    Bundle mBundle;
    /**
     * 地图对象
     */
    protected BaiduMap mBaiduMap;

    /**
     * Passed as the yOffset of the info window in tap style 1, on top of the 47-pixel lift applied
     * in onMarkerClick.
     */
    private final int deviation = -30;
    protected BasicActivity Act;

    protected PopupInfoView popupInfoView;
    /**
     * Device location used only for the location marker; it is assigned only in onLocationSuccess,
     * so it stays null until a fix arrives.
     */
    private Address address;
    /**
     * Current filter location. A subclass may set it before the view is created to skip the
     * location request; otherwise it is filled by onLocationSuccess and then moved by every
     * finished map drag.
     */
    protected Address filterAddress;
    /**
     * 屏幕中心gif
     */
    @BindView(R.id.map_center_gif)
    protected GifView centerGif;

    public void setBundle(Bundle bundle){
        mBundle = bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached so later callbacks can reach the activity for the application context, string
        // resources, the UI thread and the connectivity check.
        Act = getHoldingActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //设置header和footer
        setTopAndBottom();

        //监听事件
        initialEvent();

        LogUtils.i(TAG,"filterAddress:"+filterAddress);
        // No preset filter address: fall back to the device location. When requestPermissions
        // returns true, the fix is requested at once; otherwise requestPermissionListener calls
        // getLocation only if the user grants.
        if(null == filterAddress)
        {
            if (RxPermissionsUtils.requestPermissions(getHoldingActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 0, requestPermissionListener)) {
                getLocation();
            }
            return;
        }
        // The map is centred before the marker is added; if address is still null,
        // addLocationMarker catches the NullPointerException and adds nothing.
        setMap();
        addLocationMarker();
    }

    /**
     * Shared by the start-up request and the relocate button, so both paths end in getLocation
     * only on a granted response.
     */
    RxPermissionsUtils.RequestPermissionListener requestPermissionListener = new RxPermissionsUtils.RequestPermissionListener() {
        @Override
        public void requestPermissionsResponse(int responseCode, boolean granted) {
            if(granted)
                getLocation();
        }

        @Override
        public void requestEachPermissionsResponse(int responseCode, int requestCodeSize, String permissions) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // MapView must be told about each lifecycle step, so resume, pause and destroy are
        // forwarded to it after the fragment's own handling.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @CallSuper
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // initialEvent, setMap and every popup method dereference mBaiduMap, so this must have run
        // before any of them.
        mBaiduMap = mMapView.getMap();
    }

    @CallSuper
    protected void initialEvent()
    {
        OnMapStatusChangeListener onMapStatusChangeListener = new OnMapStatusChangeListener();
        mBaiduMap.setOnMapStatusChangeListener(onMapStatusChangeListener);

        OnMarkerClickListener onMarkerClickListener = new OnMarkerClickListener();
        // The tap style is read once here, so getShowWay must already return its final value when
        // the view is created.
        onMarkerClickListener.setShowWay(getShowWay());
        mBaiduMap.setOnMarkerClickListener(onMarkerClickListener);

        relocationFl.setOnClickListener(this);
    }


    /**
     * A fresh LocationUtils per request; the fix comes back through onLocationSuccess or
     * onLocationFail on this fragment.
     */
    protected void getLocation() {
        LocationUtils locationUtils = new LocationUtils();
        locationUtils.setLocationListener(this);
        locationUtils.getLocation(Act.getApplication());
    }



    /**
     * 设置header和footer
     */
    protected abstract void setTopAndBottom();



    @CallSuper
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.map_relocation_fl:
                LogUtils.i(TAG,"@OnClick(R.id.map_relocation_fl)");
                if (RxPermissionsUtils.requestPermissions(getHoldingActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 0, requestPermissionListener)) {
                    getLocation();
                }
                break;
            default:
                break;
        }
    }

    /**
     * item视图被点击
     *
     * @param view 点击的视图
     * @param position 操作位置
     */
    @CallSuper
    @Override
    public void onItemViewClick(View view, int position) {
        LogUtils.i(TAG,"onItemViewClick");
        mBaiduMap.hideInfoWindow();
    }

    @CallSuper
    @Override
    public void onLocationSuccess(BDLocation location) {
        //Receive Location
        LogUtils.d(TAG, "location.getTime() != null:" + (location.getTime() != null));
        // A null time is treated as no real fix, and the default resource strings and fixed
        // coordinate are used instead. Two separate Address objects are built in each branch, so
        // later geocoding edits to filterAddress never change the marker position held in address.
        if (location.getTime() != null) {
            address = new Address(location.getCountry() == null ? "" : location.getCountry(),
                    location.getProvince() == null ? "" : location.getProvince(),
                    location.getCity() == null ? "" : location.getCity(),
                    location.getDistrict() == null ? "" : location.getDistrict(),
                    location.getPoiList() == null || location.getPoiList().isEmpty() ? "" : location.getPoiList().get(0).getName(),
                    new LatLng(location.getLatitude(), location.getLongitude()), "");
            filterAddress = new Address(location.getCountry() == null ? "" : location.getCountry(),
                    location.getProvince() == null ? "" : location.getProvince(),
                    location.getCity() == null ? "" : location.getCity(),
                    location.getDistrict() == null ? "" : location.getDistrict(),
                    location.getPoiList() == null || location.getPoiList().isEmpty() ? "" : location.getPoiList().get(0).getName(),
                    new LatLng(location.getLatitude(), location.getLongitude()), "");
        } else {
            address = new Address(Act.getString(R.string.default_country),
                    Act.getString(R.string.default_province),
                    Act.getString(R.string.default_city),
                    Act.getString(R.string.default_district),
                    Act.getString(R.string.default_address),
                    new LatLng(30.247794, 120.217985), "");
            filterAddress = new Address(Act.getString(R.string.default_country),
                    Act.getString(R.string.default_province),
                    Act.getString(R.string.default_city),
                    Act.getString(R.string.default_district),
                    Act.getString(R.string.default_address),
                    new LatLng(30.247794, 120.217985), "");
        }
        // clear removes every overlay, including any a subclass added, so only the fresh location
        // marker remains after a relocation.
        setMap();
        Act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBaiduMap.clear();
                addLocationMarker();
            }
        });
    }

    private void setMap(){
        try {
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            // Zoom is set before the centre; a null filterAddress throws inside this try and is
            // only logged.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(filterAddress.getLatLng()));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    protected void addLocationMarker(){
        try {
            MapUtils mapUtils = new MapUtils();
            // The marker is placed at address, the device location, not at filterAddress.
            mBaiduMap.addOverlay(mapUtils.addMarker(address.getLatLng(), R.drawable.weizhi, 9, 0.5f, 0.5f, false));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationFail() {

    }

    /**
     * Reverse geocodes the current filterAddress coordinate with a one-shot GeoCoder that each
     * reverse callback path destroys. Only reverseGeoCode is issued here, so the forward-geocode
     * callback is not triggered by this method.
     */
    private void geocoding() throws NullPointerException{
        // 创建地理编码检索实例
        final GeoCoder mSearch = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            public void onGetGeoCodeResult(GeoCodeResult result) {
                if (result == null
                        || result.error != SearchResult.ERRORNO.NO_ERROR) {
                }else{
                Log.d("GetGeoCoderResult", "GeoCoderResult\nLatLng:"+result.getLocation().longitude+","+result.getLocation().latitude+"; address:"+result.getAddress());
                filterAddress.setLatLng(new LatLng(result.getLocation().latitude,result.getLocation().longitude));
                mSearch.destroy();}
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result == null
                        || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    mSearch.destroy();
                    return;
                }
                LogUtils.d("MapFragment_onGetReverseGeoCodeResult","onGetReverseGeoCodeResult:"+"\n"+"\nbusinessCircle:"+result.getBusinessCircle()+"\nlocation:"+result.getLocation()+"\naddress:"+result.getAddress()+"\ncity:"+result.getAddressDetail().city+"\ncountryName:"+result.getAddressDetail().countryName+"\ndistrict:"+result.getAddressDetail().district+"\nprovince:"+result.getAddressDetail().province+"\nstreet:"+result.getAddressDetail().street+"\nstreetNumber:"+result.getAddressDetail().streetNumber+"\nsematicDescription:"+result.getSematicDescription()+"\ncityCode:"+result.getCityCode()+"\npoiInfos:"+result.getPoiList());
                // Country and province always come from the address detail; the remaining fields
                // depend on whether any POI was found.
                filterAddress.setCountry(result.getAddressDetail().countryName);
                filterAddress.setProvince(result.getAddressDetail().province);
                List<PoiInfo> poiInfos = result.getPoiList();
                for(PoiInfo info:poiInfos){
                    LogUtils.d("MapFragment_onGetReverseGeoCodeResult","info\nname:"+info.name+"; uid:"+info.uid+"; address:"+info.address+"; city:"+info.city+"; phoneNum:"+info.phoneNum+"; postCode:"+info.postCode+"; type:"+info.type+"; location:"+info.location+"; hasCaterDetails:"+info.hasCaterDetails+"; isPano:"+info.isPano);
                }
                // Example: POIs [A, B] give city A.city, district A.address, name A.name and uid
                // A.uid, then the subclass is told. With no POIs, detail city and district, the
                // formatted address as name and an empty uid are used, and reverseGeoCodeSuccess
                // is not called.
                if(poiInfos.size()>0){
                    PoiInfo poiInfo = poiInfos.get(0);
                    filterAddress.setCity(poiInfo.city);
                    filterAddress.setDistrict(poiInfo.address);
                    filterAddress.setName(poiInfo.name);
                    filterAddress.setUid(poiInfo.uid);
                    reverseGeoCodeSuccess(filterAddress.getLatLng());
                }else{
                    filterAddress.setCity(result.getAddressDetail().city);
                    filterAddress.setDistrict(result.getAddressDetail().district);
                    filterAddress.setName(result.getAddress());
                    filterAddress.setUid("");
                }
                // Destroying after use releases the one-shot searcher; the error branch above does
                // the same before returning.
                mSearch.destroy();
            }
        };
        mSearch.setOnGetGeoCodeResultListener(listener);
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(filterAddress.getLatLng()));
    }


    /**
     * The popup view is created once and reused; its item clicks go to onItemViewClick, which
     * hides the info window.
     */
    protected void showPopupInfoView(LatLng llInfo, int position, int yOffset) {
        if(null == popupInfoView){
            popupInfoView = getPopupInfoView();
            popupInfoView.setOnMarkerViewClickListener(this);
        }
        InfoWindow mInfoWindow = new InfoWindow(popupInfoView.create(Act.getBaseContext(),position), llInfo, yOffset);
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    @CallSuper
    protected void hidePopupInfoView(){
        mBaiduMap.hideInfoWindow();
    }

    /**
     * Called only for tap style 2, with the previously tapped position (or -1) and the new one.
     */
    protected abstract void showPopupWindow(int lastPosition,int position);

    /**
     * 获取弹出窗口View对象
     */
    protected abstract PopupInfoView getPopupInfoView();

    /**
     * 点击地图的显示样式
     */
    protected abstract int getShowWay();

    /**
     * 地图当前的状态改变开始事件
     */
    protected abstract void onMapChangeStart();

    /**
     * 地址反向地理编码成功，获得经纬度地址
     */
    protected abstract void reverseGeoCodeSuccess(LatLng latLng);

    private class OnMapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener{
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            // Forwards each drag or zoom start to the subclass.
            onMapChangeStart();
        }

        public void onMapStatusChange(MapStatus mapStatus){

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            LatLng latLng = mapStatus.target;
            // Map moves before any filter address exists are ignored.
            if (null == filterAddress) {
                return;
            }
            filterAddress.setLatLng(latLng);//记录上次筛选的经纬度
            // Offline, only the coordinate is updated, so the name fields keep their values from
            // the last lookup.
            if (GlobeData.isConnected(Act)) {
                try {
                    geocoding();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private class OnMarkerClickListener implements BaiduMap.OnMarkerClickListener{

        /**
         * -1 means no info window is open for any marker.
         */
        private int lastPosition = -1;
        private int showWay;

        public void setShowWay(int showWay){
            this.showWay = showWay;
        }

        @Override
        public boolean onMarkerClick(Marker marker) {
            // 获得marker中的数据
            System.out.println("marker.getExtraInfo():"+marker.getExtraInfo());
            // Markers without extra info are ignored, but the tap is still consumed by the return
            // below.
            if(marker.getExtraInfo()!= null){
                int position = marker.getExtraInfo().getInt("position");
                if(showWay == 1) {
                    // 获得marker的位置
                    LatLng ll = marker.getPosition();
                    Point p = mBaiduMap.getProjection().toScreenLocation(ll);
                    Log.e("onMarkerClick", "--!" + p.x + " , " + p.y);
                    // Lifts the anchor 47 screen pixels: a marker drawn at (200, 500) gives (200,
                    // 453), which is turned back into a LatLng so the window sits above the
                    // marker.
                    p.y -= 47;
                    LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);
                    Log.d("position == lastPosition", "position:" + position + ",lastPosition:" + lastPosition);
                    //再次点击同一个marker时隐藏弹出的view
                    if (position != -1 && position == lastPosition) {
                        lastPosition = -1;
                        hidePopupInfoView();
                    } else {
                        lastPosition = position;
                        showPopupInfoView(llInfo, position, deviation);
                    }
                }else if(showWay == 2){
                    // The old position is passed before being overwritten, so the subclass can
                    // tell which marker was selected before.
                    showPopupWindow(lastPosition,position);
                    lastPosition = position;
                }

            }
            // Returning true marks the tap as handled by this listener.
            return true;
        }
    }
}
