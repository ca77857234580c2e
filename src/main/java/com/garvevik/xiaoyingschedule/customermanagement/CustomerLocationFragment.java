/*
 * Shows one customer address on a Baidu map, with a marker and a popup giving the city, district
 * and name. onCreate reads the address from the fragment bundle and falls back to default strings
 * and a fixed coordinate. initView takes the map from the bound MapView and sets up the title bar.
 * onViewCreated then centers the map, adds the marker and opens the popup, so the bound map and
 * the address must both exist by that point. Resume, pause and destroy are passed on to the
 * MapView.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.baidulocation.MapUtils;
import com.garvevik.xiaoyingschedule.baidulocation.PopupInfoView;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.entity.Address;
import com.garvevik.xiaoyingschedule.utils.LogUtils;

public class CustomerLocationFragment extends BasicFragment implements View.OnClickListener {

    /**
     * Holding activity, whose title bar widgets initTopAndBottom changes.
     */
    private BasicActivity Act;

    @BindView(R.id.tv_visit_date_and_time)
    TextView tvDateAndTime;

    @BindView(R.id.customer_visit_record_details_location_map_view)
    protected MapView mMapView;

    protected BaiduMap mBaiduMap;

    protected PopupInfoView popupInfoView;

    Address address;

    private final String TAG = "CustomerLocationFragment";
    private String visitDate;

    public void setVisitDate(String date) {
        visitDate = date;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Act = getHoldingActivity();
        // A missing or null address entry leads to the fallback below.
        address = getBundle().getParcelable("address");
        if (address == null) {
            // The fallback is built from string resources and a fixed coordinate, so later map and
            // popup code gets a non-null address.
            address = new Address("", "", getHoldingActivity().getString(R.string.default_city),
                    getHoldingActivity().getString(R.string.default_district),
                    getHoldingActivity().getString(R.string.default_address), new LatLng(30.247794, 120.217985), "");
        }
        LogUtils.d(TAG, "address:" + address);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_visit_location;
    }

    @Override
    protected void initView(View layout, Bundle savedInstanceState) {
        // Reads the bound MapView, so binding must be complete before this call; setMap, the
        // marker and the popup all use mBaiduMap.
        mBaiduMap = mMapView.getMap();
        initEvent();
        initTopAndBottom();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setMap();
        addLocationMarker();
        // The popup is offset by -30 dp converted to pixels; with a density of 3.0, for example,
        // yOffset is -90.
        showPopupInfoView(new LatLng(address.getLatLng().latitude, address.getLatLng().longitude),
                -(int) (30.0f * getHoldingActivity().getDensity()));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view is told about each lifecycle change so it can resume, pause and release
        // itself in step with the fragment.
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

    private void initEvent() {
    }

    private void initTopAndBottom() {
        Act.leftTopImage.setImageResource(R.drawable.arrow_white);
        Act.titleOnBar.setVisibility(View.VISIBLE);
        // The title depends on the target fragment: a CustomerDetailFragment gets one string, and
        // any other target or no target gets the visit-location string.
        if (getTargetFragment() instanceof CustomerDetailFragment) {
            Act.titleOnBar.setText(R.string.zwh_location);
        } else {
            Act.titleOnBar.setText(R.string.customer_visit_location);
        }
        Act.rightTopImage.setVisibility(View.GONE);
        Act.rightTopText.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // The date-and-time line is hidden in this fragment.
        tvDateAndTime.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    private void setMap() {
        // A NullPointerException from the map or the address is caught and printed, so a failed
        // setup is logged and the app does not crash.
        try {
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            // Zoom level 15 is applied first, then the center moves to the address point.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(address.getLatLng()));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    protected void addLocationMarker() {
        try {
            MapUtils mapUtils = new MapUtils();
            // The marker is drawn with the zhongxindian drawable at the address point.
            mBaiduMap.addOverlay(mapUtils.addMarker(address.getLatLng(),
                    R.drawable.zhongxindian, 9));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    protected void showPopupInfoView(LatLng llInfo, int yOffset) {
        // The popup object is created once and reused; each call builds a new InfoWindow from it
        // at the given point and offset.
        if (popupInfoView == null) {
            popupInfoView = getPopupInfoView();
        }

        InfoWindow mInfoWindow = new InfoWindow(popupInfoView.create(getHoldingActivity().getBaseContext()), llInfo, yOffset);
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    @CallSuper
    protected void hidePopupInfoView() {
        mBaiduMap.hideInfoWindow();
    }

    /**
     * Subclasses can override this to supply a different popup.
     */
    protected PopupInfoView getPopupInfoView() {
        return new MarkerPopupInfoView();
    }

    class MarkerPopupInfoView extends PopupInfoView<MarkerPopupInfoView.ViewHolder> {


        @Override
        protected int getLayoutResource() {
            return R.layout.customer_management_create_customer_marker_popup_info_view;
        }

        @Override
        public ViewHolder onCreateViewHolder(View itemView) {
            return new ViewHolder(itemView);
        }

        class ViewHolder extends PopupInfoView.ViewHolder {
            @BindView(R.id.customer_management_create_customer_marker_popup_info_view_address_tv)
            TextView addressTv;

            public ViewHolder(View itemView) {
                super(itemView);
            }

        }

        @Override
        public void setInfo(MarkerPopupInfoView.ViewHolder holder, int position) {
            // The text is the city_district_address format, filled with the city, district and
            // name of the fragment's address.
            holder.addressTv.setText(String.format(getHoldingActivity().getString(R.string.city_district_address), address.getCity(), address.getDistrict(), address.getName()));
        }
    }
}
