/*
 * Shows where a customer visit took place, on a Baidu map, along with the visit's date and time.
 * onCreate takes the address from the bundle passed to setBundle and falls back to default
 * resource strings when there is none. onViewCreated then centres the map on that address, adds a
 * marker there and opens an info window that shows the city, district and name. initData reformats
 * the string given to setVisitDate for the date label. The fragment's resume, pause and destroy
 * callbacks are forwarded to the MapView.
 */
package com.garvevik.xiaoyingschedule.customervisit;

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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CustomerVisitLocationFragment extends BasicFragment implements View.OnClickListener {

    private final String TAG = "CustomerVisitLocationFragment";

    @BindView(R.id.customer_visit_record_details_location_map_view)
    protected MapView mMapView;

    /**
     * Taken from mMapView in initView. setMap, addLocationMarker, showPopupInfoView and
     * hidePopupInfoView all use it.
     */
    protected BaiduMap mBaiduMap;

    /**
     * Created on first use in showPopupInfoView and reused afterwards.
     */
    protected PopupInfoView popupInfoView;

    Address address;

    @BindView(R.id.tv_visit_date_and_time)
    TextView tvDateAndTime;

    private String visitDate;

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    Bundle bundle;

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    private BasicActivity Act;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Act = getHoldingActivity();
        // setBundle must be called before the fragment is created; a null bundle throws
        // NullPointerException here. The address is read from the "address" parcelable key.
        address = bundle.getParcelable("address");
        // Without an address the fragment uses default country, province, city, district and
        // address strings plus a fixed coordinate, so the later map calls always have a location.
        if (address == null) {
            address = new Address(getHoldingActivity().getString(R.string.default_country),
                    getHoldingActivity().getString(R.string.default_province),
                    getHoldingActivity().getString(R.string.default_city),
                    getHoldingActivity().getString(R.string.default_district),
                    getHoldingActivity().getString(R.string.default_address),
                    new LatLng(30.247794, 120.217985), "");
        }

        LogUtils.d(TAG, "address:" + address);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setMap();
        addLocationMarker();
        // The y offset is 30 scaled by screen density, negated. At a density of 2.0 it gives -60
        // pixels.
        showPopupInfoView(new LatLng(address.getLatLng().latitude, address.getLatLng().longitude), -(int) (30 * getHoldingActivity().getDensity()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_visit_location;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The map is taken from the view bound by the ViewBinding class.
        mBaiduMap = mMapView.getMap();
        initEvent();
        initTopAndBottom();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView is driven through the fragment's lifecycle so it resumes, pauses and is
        // destroyed together with the fragment.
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
        getHoldingActivity().leftTopImage.setImageResource(R.drawable.arrow_white);
        getHoldingActivity().titleOnBar.setText(R.string.customer_visit_location);
        getHoldingActivity().rightTopImage.setVisibility(View.GONE);

        // Clicks on the title bar's left image reach onClick, which pops the fragment when the id
        // is return_button.
        getHoldingActivity().leftTopImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        try {
            // The input pattern accepts months and days with one or two digits. The output pattern
            // pads them to two digits and drops the year and the seconds.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss", Locale.CHINA);
            Date date = sdf.parse(visitDate);
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
            tvDateAndTime.setText(sdf2.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            // If the visit date cannot be parsed, the label is blanked instead of showing stale
            // text.
            tvDateAndTime.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_button:
                popFragment();
                break;
        }
    }

    private void setMap() {
        try {
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            // The map zooms to level 15 first and is then centred on the address, so the marker
            // appears in the middle of the view.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15.0f));
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(address.getLatLng()));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    protected void addLocationMarker() {
        try {
            MapUtils mapUtils = new MapUtils();
            // MapUtils builds the marker option from the coordinate, the marker drawable and 9;
            // addOverlay places it on the map.
            mBaiduMap.addOverlay(mapUtils.addMarker(address.getLatLng(), R.drawable.zhongxindian, 9));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    protected void showPopupInfoView(LatLng llInfo, int yOffset) {
        // The popup helper is created once, but every call inflates a new view for a new
        // InfoWindow at the given coordinate.
        if (popupInfoView == null) {
            popupInfoView = getPopupInfoView();
        }
        InfoWindow mInfoWindow = new InfoWindow(popupInfoView.create(getHoldingActivity().getBaseContext()), llInfo, yOffset);
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    /**
     * Overrides must call super so the map's info window is actually hidden.
     */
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
            return R.layout.customer_visit_create_marker_popup_info_view;
        }

        @Override
        public ViewHolder onCreateViewHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        public void setInfo(ViewHolder viewHolder, int info) {
            // The info argument is ignored. The text comes from the fragment's address, with city,
            // district and name put into the city_district_address format string.
            viewHolder.addressTv.setText(String.format(getHoldingActivity().getString(R.string.city_district_address), address.getCity(), address.getDistrict(), address.getName()));
        }

        class ViewHolder extends PopupInfoView.ViewHolder {
            @BindView(R.id.customer_visit_create_marker_popup_info_view_address_tv)
            TextView addressTv;

            public ViewHolder(View view) {
                super(view);
            }
        }
    }


}
