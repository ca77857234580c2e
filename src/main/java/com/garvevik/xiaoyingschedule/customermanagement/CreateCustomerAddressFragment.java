/*
 * Shows a map screen for picking a customer address. An address passed in the "address" argument
 * becomes filterAddress, and a popup above the map point shows its city, district and name. The
 * popup hides when the map starts moving and returns after reverse geocoding or a location fix.
 * Tapping the search bar pushes AddressSearcherFragment with request code 0, and its result
 * replaces filterAddress in onActivityResult. Saving hands filterAddress back as the "address"
 * extra.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.baidulocation.PopupInfoView;
import com.garvevik.xiaoyingschedule.entity.Address;
import com.garvevik.xiaoyingschedule.utils.LogUtils;

public class CreateCustomerAddressFragment extends MapFragment {

    @BindView(R.id.merge_search_layout_ll)
    LinearLayout searchLayoutLL;
    @BindView(R.id.merge_search_layout_tv)
    TextView searchLayoutTv;
    final String TAG = "CreateCustomerAddressFragment";


    /**
     * The address is read before the view exists so onViewCreated can place the popup at once.
     * Without arguments, filterAddress keeps its existing value.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            filterAddress = getArguments().getParcelable("address");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.i(TAG,"filterAddress:"+filterAddress);

        if(filterAddress!=null){
            // The y offset is 30 dp in pixels, negated to lift the popup above the point. At
            // density 2.0 it is -(int)(60.0) = -60.
            showPopupInfoView(filterAddress.getLatLng(),-1,-(int)(30*getDensity()));
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_create_customer;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);

        centerGif.setMovieResource(R.raw.zhongxindian);

        searchLayoutTv.setText(Act.getString(R.string.search_address));


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setTopAndBottom() {
        Act.rightTopImage.setVisibility(View.GONE);

        Act.topBar.setVisibility(View.VISIBLE);
        Act.titleOnBar
                .setVisibility(View.VISIBLE);
        Act.titleOnBar.setText(Act.getString(R.string.zwh_location));

        Act.leftTopImage.setVisibility(View.VISIBLE);

        Act.rightTopText.setVisibility(View.VISIBLE);
        Act.rightTopText.setText(Act.getString(R.string.save_team3));

        Act.bottomBar.setVisibility(View.GONE);
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
        // The activity's top-bar views are shared, so this fragment registers itself as their
        // listener and onClick sorts the clicks by view id.
        Act.leftTopImage.setOnClickListener(this);
        Act.rightTopText.setOnClickListener(this);
        searchLayoutLL.setOnClickListener(this);
    }

    @Override
    protected int getShowWay() {
        return 3;
    }

    /**
     * Left empty, so calls to it from the base class add no marker on this screen.
     */
    @Override
    protected void addLocationMarker() {

    }

    @Override
    public void onLocationSuccess(final BDLocation location) {
        super.onLocationSuccess(location);
        // The popup update goes through runOnUiThread, so the view work runs on the main thread
        // whatever thread delivered the location.
        Act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPopupInfoView(new LatLng(location.getLatitude(),location.getLongitude()),-1,-(int)(30*getDensity()));
            }
        });

    }

    @OnClick(R.id.map_relocation_fl)
    @Override
    public void onClick(View v) {
        // Only map_relocation_fl is bound by the annotation. The right top text, the left top
        // image and the search bar reach this method through the listeners set in initialEvent.
        switch (v.getId()){
            case R.id.right_top_text_on_bar:
                save();
                break;
            case R.id.merge_search_layout_ll:
                // The search screen opens only once an address is known, and the info window is
                // hidden first.
                if(filterAddress!=null){
                    mBaiduMap.hideInfoWindow();
                    enterAddressSearcherFragment();
                }
                break;
            case R.id.return_button:
                popFragment();
                break;
            case R.id.map_relocation_fl:
                super.onClick(v);
                break;
        }
    }

    private void save() {
        Intent i = new Intent();
        // The result carries whatever filterAddress holds at this moment, null included. Pushed by
        // a fragment (the customer form), it goes back to that fragment; otherwise the hosting
        // activity closes with it.
        i.putExtra("address",filterAddress);
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);
            popFragment();
            return;
        }
        getActivity().setResult(Activity.RESULT_OK,i);
        getActivity().finish();
    }

    private void enterAddressSearcherFragment() {
        AddressSearcherFragment addressSearcherFragment = new AddressSearcherFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("address",filterAddress);
        addressSearcherFragment.setBundle(bundle);
        // Request code 0 is the value onActivityResult checks, so changing one requires changing
        // the other.
        addressSearcherFragment.setTargetFragment(this,0);
        pushFragment(addressSearcherFragment);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==0){
            // A cancelled or data-less result leaves filterAddress unchanged.
            if(resultCode==Activity.RESULT_OK&&data!=null){
                filterAddress = data.getParcelableExtra("address");
                LogUtils.d(TAG,"filterAddress:"+filterAddress);
            }
        }
    }

    @Override
    public void onItemViewClick(View view, int position) {
        super.onItemViewClick(view, position);
    }

    /**
     * Pairs with reverseGeoCodeSuccess: the popup hides when map movement starts and comes back at
     * the geocoded point, with the same 30 dp offset.
     */
    @Override
    protected void onMapChangeStart() {
        hidePopupInfoView();
    }

    @Override
    protected void reverseGeoCodeSuccess(LatLng latLng) {
        showPopupInfoView(latLng,-1,-(int)(30*getDensity()));
    }

    @Override
    protected void showPopupWindow(int lastPosition, int position) {

    }

    @Override
    protected PopupInfoView getPopupInfoView() {
        return new MarkerPopupInfoView();
    }

    /**
     * Popup text is built from filterAddress when the popup is drawn, so it needs a non-null
     * address and shows whatever filterAddress holds at that moment.
     */
    class MarkerPopupInfoView extends PopupInfoView<MarkerPopupInfoView.ViewHolder> {
        @Override
        protected int getLayoutResource() {
            return R.layout.customer_management_create_customer_marker_popup_info_view;
        }

        @Override
        public ViewHolder onCreateViewHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        public void setInfo(ViewHolder viewHolder, int position) {
            viewHolder.addressTv.setText(String.format(Act.getString(R.string.city_district_address),filterAddress.getCity(),filterAddress.getDistrict(),filterAddress.getName()));
        }

        class ViewHolder extends PopupInfoView.ViewHolder {

            @BindView(R.id.customer_management_create_customer_marker_popup_info_view_address_tv)
            TextView addressTv;


            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }


    /**
     * Needs the fragment to be attached, since it reads metrics through getActivity(). Density is
     * the dp-to-pixel scale, for example 3.0 on a 480 dpi screen.
     */
    public float getDensity() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        return dm.density;
    }

}
