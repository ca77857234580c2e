/*
 * Lists the user's saved addresses from the server and lets the user pick, edit or add one.
 * initData requests the list with the activity's token. On success the list is stored, and a new
 * EmployeeAddressAdapter is set on the ListView on the UI thread, with this fragment passed as the
 * OnEditAddress handler. Tapping a row posts the chosen AddressListItemApiModel on the default
 * EventBus and pops back. An edit request or the shared bottom button pushes the insert fragment
 * in edit or add mode.
 */
package com.garvevik.xiaoyingschedule.employeecare;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.entity.AddressListItemApiModel;
import com.garvevik.xiaoyingschedule.entity.AddressRequest;
import com.garvevik.xiaoyingschedule.entity.TheResultOfListOfAddressListItemApiModel;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 收货地址
 */
public class EmployeeCareAddressFragment extends BasicFragment implements OnEditAddress, View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.employee_care_address_lv)
    ListView employeeCareAddressLv;
    private EmployeeCareActivity Act;
    private EmployeeAddressAdapter adapter;
    /**
     * Replaced by each successful fetch and handed to a newly created adapter.
     */
    private List<AddressListItemApiModel> addressList;

    public static EmployeeCareAddressFragment newInstance() {
        Bundle args = new Bundle();
        EmployeeCareAddressFragment fragment = new EmployeeCareAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Act = (EmployeeCareActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_employee_care_address;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initTop();
        // Row clicks come to onItemClick below.
        employeeCareAddressLv.setOnItemClickListener(this);
    }

    /**
     * Restyles the activity's shared title and bottom bars for this screen. It also makes this
     * fragment the bottom text's click listener, so taps there arrive in onClick.
     */
    private void initTop() {
        Act.titleLinearLayout.setVisibility(View.VISIBLE);
        Act.titleText.setText("收货地址");
        Act.titleText.setTextColor(ContextCompat.getColor(Act, R.color._ffffff));
        Act.back.setImageResource(R.drawable.arrow_white);
        Act.titleLinearLayout.setBackgroundResource(R.drawable.care_top_bg);
        Act.bottomBar.setVisibility(View.VISIBLE);
        Act.bottomText.setVisibility(View.VISIBLE);
        Act.bottomText.setText("新增地址");
        Act.bottomText.setTextColor(ContextCompat.getColor(Act, R.color._ffffff));
        Act.bottomText.setBackgroundResource(R.color._fea000);
        Act.bottomText.setOnClickListener(this);
    }

    private void httpGetAddress() {
        String url = "http://webapi.example-host.example/api/address/info_list?Token=" + Act.token;
        OkHttp3Utils.getInstance(Act).doGet(url, new HashMap<>(), new ObjectCallBack<TheResultOfListOfAddressListItemApiModel>() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(TheResultOfListOfAddressListItemApiModel content) {
                if (content != null && content.isSuccessful()) {
                    addressList = content.getData();
                    // The adapter is created and attached through runOnUiThread, so the ListView
                    // is only touched on the UI thread.
                    Act.runOnUiThread(() -> {
                        adapter = new EmployeeAddressAdapter(addressList, Act, EmployeeCareAddressFragment.this);
                        employeeCareAddressLv.setAdapter(adapter);
                    });
                }
            }
        });
    }

    @Override
    protected void initData() {
        httpGetAddress();
    }

    /**
     * OnEditAddress callback. It opens the insert screen in edit mode, so saving goes to the
     * update endpoint with this request's AddressId.
     */
    @Override
    public void editAddress(AddressRequest request) {
        pushFragment(EmployeeAddressInsertFragment.newInstance(request));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the insert screen in add mode. Clicks from any other id do nothing.
            case R.id.bottom_bar_single_tab:
                pushFragment(EmployeeAddressInsertFragment.newInstance());
                break;
        }
    }

    /**
     * Looks up the row's model by position in the adapter and broadcasts it on the default
     * EventBus, so subscribers for AddressListItemApiModel receive the chosen address. The
     * fragment then pops itself.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AddressListItemApiModel addressListItemApiModel = adapter.getItem(position);
        EventBus.getDefault().post(addressListItemApiModel);
        popFragment();
    }
}
