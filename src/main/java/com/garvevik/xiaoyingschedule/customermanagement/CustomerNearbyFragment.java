/*
 * Shows customers near the user's position on a map and opens a popup when a marker is tapped. A
 * location fix or a reverse geocode result triggers getData, which sends a GET request with the
 * centre coordinates and range. RequestNetCallback parses the reply into customers. Then, on the
 * UI thread, updateMarkersInfo groups customers that share identical coordinates into
 * customerMarkers, and updateMarker redraws the map. Each drawn marker carries its index in
 * customerMarkers. showPopupWindow uses that index to select the group, redraw it highlighted and
 * list its customers in a popup; dismissing the popup clears the selection and redraws again.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.baidulocation.MapUtils;
import com.garvevik.xiaoyingschedule.baidulocation.PopupInfoView;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;
import com.garvevik.xiaoyingschedule.custominterface.OnItemViewClickListener;
import com.garvevik.xiaoyingschedule.entity.CustomerNearby;
import com.garvevik.xiaoyingschedule.entity.CustomerNearbyMarker;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.LogUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses fields and hooks of MapFragment such as Act, mBaiduMap, centerGif and addLocationMarker.
 * The map is refreshed by clearing and re-adding every overlay, not by editing existing ones.
 */
public class CustomerNearbyFragment extends MapFragment implements View.OnClickListener,OnItemViewClickListener{
    final String TAG="CustomerNearbyFragment";
    /**
     * Latest customer list from the server. Its contents are replaced in place on each successful
     * reply, so the list object itself stays the same.
     */
    private List<CustomerNearby> customers;
    /**
     * Customers grouped by identical coordinates, one entry per map marker. A marker's index here
     * is what its overlay carries as "position" and what showPopupWindow receives.
     */
    private List<CustomerNearbyMarker> customerMarkers;
    /**
     * Popup for the currently opened marker; a new one is created on each showPopupWindow call.
     */
    NearbyCustomerPopupWindow mPopupWindow;
    /**
     * Sent unchanged as the range query parameter of every nearby request.
     */
    private double range = 3000;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lists are created once here and afterwards only cleared or refilled, so the
        // callback and the UI-thread updates always work on the same objects.
        customers = new ArrayList<>();
        customerMarkers = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_nearby;
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view,savedInstanceState);
        centerGif.setMovieResource(R.raw.zhongxindian);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setTopAndBottom() {
        // Shows the top bar with the nearby-customer title and the left top image, and hides the
        // bottom bar and the right top image while this screen is visible.
        Act.topBar.setVisibility(View.VISIBLE);
        Act.titleOnBar.setVisibility(View.VISIBLE);
        Act.titleOnBar.setText(Act.getString(R.string.nearby_customer));
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.bottomBar.setVisibility(View.GONE);
        Act.rightTopImage.setVisibility(View.GONE);
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
        // Clicks on the left top image go to onClick below, which handles the return button and
        // the relocation control.
        Act.leftTopImage.setOnClickListener(this);
    }

    @Override
    protected int getShowWay() {
        return 2;
    }

    @Override
    public void onLocationSuccess(BDLocation bdLocation) {
        super.onLocationSuccess(bdLocation);
        // Every location fix starts a fresh request centred on the reported coordinates.
        getData(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
    }

    private void getData(LatLng center) {
        // Without a connection the user gets a toast and no request is made, so the markers on the
        // map stay as they were.
        if(!GlobeData.isConnected(Act)) {
            ToastUtil.showToast(Act.getString(R.string.no_network));
            return;
        }
        RequestNetCallback myCallback = new RequestNetCallback();
        OkHttp3Utils utils = OkHttp3Utils.getInstance(Act);
        // Both maps stay empty; all request data, including the token, travels in the query
        // string.
        Map<String,String> params = new HashMap<>();
        Map<String,String> headers = new HashMap<>();
        // Example: a centre at latitude 30.5, longitude 114.3 with the default range sends
        // longitude=114.3, latitude=30.5 and range=3000.0, because the double is appended in its
        // string form.
        utils.doGet("https://webapi.company.example/api/customermanageV1/nearbycustomer?Token=" + Act.token + "&longitude="+center.longitude+
                "&latitude="+center.latitude+"&range="+range,params,headers ,myCallback);
    }

    /**
     * 整理标注相关信息
     */
    private void updateMarkersInfo() {
        // Rebuilt from scratch each time, so groups from an earlier reply never mix with the
        // current one.
        customerMarkers.clear();
        // Groups customers whose coordinates print identically. Example: A at (1,2), B at (3,4), C
        // at (1,2). At i=0 it creates marker [A]. At i=1 it finds no match and, at the last j,
        // creates [B]. At i=2 it matches j=0 and joins that group, giving markers [A,C] and [B].
        for(int i=0;i<customers.size();i++){
            LatLng latLng = new LatLng(customers.get(i).getLatitude(),
                    customers.get(i).getLongitude());
            // The first customer is handled separately because customerMarkers is still empty, so
            // the inner loop would not run and no marker would be created.
            if(i!=0){
                LogUtils.i(TAG,"customerMarkers.size():"+customerMarkers.size());
                for(int j=0;j<customerMarkers.size();j++){
                    LogUtils.i(TAG,"i"+i+",j:"+j);
                    LogUtils.d(TAG,"latLng.toString().equals(customerMarkers.get(j).toString()):"+
                            (latLng.toString().equals(customerMarkers.get(j).getLatLng().toString())));
                    // Coordinates are compared by their string form, so only exactly equal
                    // latitude and longitude values share a marker.
                    if(latLng.toString().equals(customerMarkers.get(j).getLatLng().toString())){
                        customerMarkers.get(j).getCustomers().add(customers.get(i));
                        break;
                    }else if(j==customerMarkers.size()-1){
                        createMarker(customers.get(i));
                        break;
                    }
                }
            }else{
                createMarker(customers.get(i));
            }

        }
    }

    private void createMarker(CustomerNearby nearby) {
        // Starts a group holding just this customer, placed at its coordinates; later customers at
        // the same spot are appended by updateMarkersInfo.
        CustomerNearbyMarker marker = new CustomerNearbyMarker();
        marker.setLatLng(new LatLng(nearby.getLatitude(), nearby.getLongitude()));
        marker.setCustomers(new ArrayList<CustomerNearby>());
        marker.getCustomers().add(nearby);
        customerMarkers.add(marker);
    }

    /**
     * 更新并初始化Marker
     */
    protected void updateMarker(){
        // Clearing removes every overlay, including the user's location marker, so that marker is
        // re-added before the customer markers.
        mBaiduMap.clear();
        addLocationMarker();
        addCustomerMarker();
    }

    /**
     * 初始化所有客户坐标标注
     */
    private void addCustomerMarker(){
        try{
            MapUtils mapUtils = new MapUtils();
            // Walks from the last group to the first, but each overlay still gets its group's real
            // index as its position.
            for (int position = customerMarkers.size() - 1; position >= 0; position--) {
                CustomerNearbyMarker marker = customerMarkers.get(position);
                TextView textView = (TextView) View.inflate(Act.getBaseContext(),
                        R.layout.textview_customer_nearby_marker, null);
                // A group of one gets a plain icon and a larger group shows its customer count. In
                // both cases the selected flag picks the highlighted background.
                int size = customerMarkers.get(position).getCustomers().size();
                if(size == 1){
                    if(marker.isSelected()) {
                        textView.setBackgroundResource(R.drawable.xuanzhong);
                    } else{
                        textView.setBackgroundResource(R.drawable.weixuanzhong);
                    }
                } else{
                    // Example: three customers at one spot show "3", and the text colour switches
                    // between white and the other colour with the selected state.
                    textView.setText(String.valueOf(size));
                    if(marker.isSelected()) {
                        textView.setTextColor(ContextCompat.getColor(Act.getBaseContext(),R.color._ffffff));
                        textView.setBackgroundResource(R.drawable.xuanzhong_more);
                    } else{
                        textView.setTextColor(ContextCompat.getColor(Act.getBaseContext(),R.color._fea000));
                        textView.setBackgroundResource(R.drawable.weixuanzhong_more);
                    }
                }

                // The inflated TextView becomes the marker's icon at the group's coordinates.
                Marker mMarker = (Marker) mBaiduMap.addOverlay(mapUtils.addMarker(marker.getLatLng(), textView,
                        9, 0.5f, 0.5f,false));

                // The index in customerMarkers is attached so that a tapped overlay can be mapped
                // back to its group.
                Bundle bundle = new Bundle();
                bundle.putInt("position",position);
                mMarker.setExtraInfo(bundle);
            }
        }catch(NullPointerException e){
            // A NullPointerException ends the loop, so any groups not yet drawn stay off the map.
            e.printStackTrace();
        }
    }

    @Override
    protected void reverseGeoCodeSuccess(LatLng center) {
        System.out.println("reverseGeoCodeSuccess");
        // Re-queries customers around the new map centre once its reverse geocode has completed.
        getData(center);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_button:
                // Closes this screen.
                popFragment();
                break;
            case R.id.map_relocation_fl:
                // Relocation clicks are passed on to the map base class's own handling.
                super.onClick(view);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMapChangeStart() {

    }

    @Override
    protected PopupInfoView getPopupInfoView() {
        return null;
    }

    /**
     * 显示PopupWindow
     * @param lastPosition      上个PopupWindow显示的位置
     * @param position          这次PopupWindow显示的位置
     */
    @Override
    protected void showPopupWindow(final int lastPosition,final int position) {
        // Marks the tapped group selected and redraws, so its marker shows the highlighted
        // background while the popup is open.
        CustomerNearbyMarker marker = customerMarkers.get(position);
        marker.setSelected(true);
        updateMarker();
        // The popup gets the group's own customer list, that is, every customer at that
        // coordinate.
        mPopupWindow = new NearbyCustomerPopupWindow(this,
                marker.getCustomers());
        mPopupWindow.show();
        mPopupWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Deselects the group by the same index, then redraws so its marker returns to the
                // normal background.
                customerMarkers.get(position).setSelected(false);
                updateMarker();
            }
        });
    }

    /**
     * Handles the reply to the nearby request; all UI work is posted to the activity's UI thread.
     */
    private class RequestNetCallback extends OkHttp3Utils.NetCallback{
        @Override
        public void onFailure(IOException e) {
            e.printStackTrace();
            // Network failures show the same generic connection message as malformed replies.
            showFailingMessage(getString(R.string.connect_exception));
        }

        @Override
        public void onSuccess(String content) {
            Log.d("CustomerNearbyFragment", "content:" + content);
            try {
                // Expected reply: an object with a boolean Successful, a Data array of customers
                // on success and a Message string otherwise. A missing key throws JSONException
                // and ends in the generic message.
                JSONObject dataObject = new JSONObject(content);
                Gson gson = new Gson();
                if (dataObject.getBoolean("Successful")) {
                    // Gson needs the TypeToken to know the element type of the list.
                    List<CustomerNearby> customers = gson.fromJson(dataObject.getJSONArray("Data").toString(),
                            new TypeToken<List<CustomerNearby>>() {
                            }.getType());
                    // Qualified with the outer class because the local variable above has the same
                    // name; clearing and refilling keeps the existing list object.
                    CustomerNearbyFragment.this.customers.clear();
                    CustomerNearbyFragment.this.customers.addAll(customers);
                    requestSuccessful();
                } else {
                    // Failure text from the server is shown to the user as is.
                    String message = dataObject.getString("Message");
                    showFailingMessage(message);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                showFailingMessage(getString(R.string.connect_exception));
            }
        }

        /**
         * 请求失败
         * @param message
         */
        private void showFailingMessage(final String message) {
            // Posted to the UI thread so the toast is shown there whichever thread runs the
            // callback.
            Act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(message);
                }
            });
        }

        /**
         * 请求成功
         */
        private void requestSuccessful() {
            System.out.println("customers.size():"+customers.size());
            Act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty reply clears all groups, so the redraw that follows leaves only the
                    // location marker.
                    if(customers.size() > 0) {
                        updateMarkersInfo();
                    } else {
                        customerMarkers.clear();
                    }
                    updateMarker();
                }
            });
        }
    }
}
