/*
 * Shows a form for an address with name, sex, phone, address and house number, and posts it as
 * JSON to the server to create a new address or update an existing one. When the fragment is
 * created with an AddressRequest, initView fills the form from it, and saving goes to the update
 * endpoint with that request's AddressId. Otherwise the form starts blank with male selected and
 * saves to the add endpoint. The fragment is itself the TextWatcher for all four text fields: it
 * dims and disables the confirm button while any of them is empty. A successful response calls
 * popFragment.
 */
package com.garvevik.xiaoyingschedule.employeecare;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.entity.AddressRequest;
import com.garvevik.xiaoyingschedule.entity.TheResultOfString;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增地址
 */
public class EmployeeAddressInsertFragment extends BasicFragment implements TextWatcher {
    /**
     * Host activity, set in onAttach. The cast throws if the fragment is attached to any other
     * activity type. Its token, title bar and bottom bar are used here.
     */
    private EmployeeCareActivity Act;
    @BindView(R.id.insert_address_name)
    EditText insertAddressName;//名字
    @BindView(R.id.insert_address_man)
    Button insertAddressMan;//男
    @BindView(R.id.insert_address_women)
    Button insertAddressWomen;//女
    @BindView(R.id.insert_address_number)
    EditText insertAddressNumber;//填写手机号
    @BindView(R.id.insert_address_address)
    EditText insertAddressAddress;//填写地址
    @BindView(R.id.insert_address_address_iv)
    LinearLayout insertAddressAddressIv;
    @BindView(R.id.insert_address_house_number)
    EditText insertAddressHouseNumber;// 门牌号
    @BindView(R.id.insert_address_confirm)
    Button insertAddressConfirm;//确认
    /**
     * Holds the number sent as Sex. initView sets it through setSexStatus, to 1 for a new address
     * or to the request's sex when editing.
     */
    private int sexType = -1;//默认为空 1为男  2为女
    /**
     * Non-null only in edit mode. Its presence selects the update endpoint and supplies the
     * AddressId.
     */
    private AddressRequest request;

    /**
     * Add mode: the empty arguments bundle has no "request" key, so initView takes the blank-form
     * branch.
     */
    public static EmployeeAddressInsertFragment newInstance() {
        Bundle args = new Bundle();
        EmployeeAddressInsertFragment fragment = new EmployeeAddressInsertFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Edit mode: the request is stored as a Serializable under the "request" key that initView
     * checks for.
     */
    public static EmployeeAddressInsertFragment newInstance(AddressRequest request) {
        Bundle args = new Bundle();
        args.putSerializable("request", request);

        EmployeeAddressInsertFragment fragment = new EmployeeAddressInsertFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the stored values into the form and highlights the stored sex.
     */
    private void setEditData(AddressRequest request) {
        insertAddressName.setText(request.getName());
        insertAddressNumber.setText(request.getPhone());
        insertAddressAddress.setText(request.getAddress());
        insertAddressHouseNumber.setText(request.getHouseNumber());
        setSexStatus(request.getSex());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Act = (EmployeeCareActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_employee_care_insert_address;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (getArguments() != null && getArguments().containsKey("request")) {
            request = (AddressRequest) getArguments().getSerializable("request");
            setEditData(request);
            // The text listeners are not attached yet, so the setText calls above never reach
            // onTextChanged. This branch therefore enables the confirm button directly.
            insertAddressConfirm.setAlpha(1);
            insertAddressConfirm.setEnabled(true);
        } else {
            // A new address defaults to male, so sexType is already 1 before the user taps either
            // button.
            setSexStatus(1);
        }
        initTop();
        // The listeners are attached only after any prefill, so they react only to the user's own
        // edits.
        insertAddressName.addTextChangedListener(this);
        insertAddressNumber.addTextChangedListener(this);
        insertAddressAddress.addTextChangedListener(this);
        insertAddressHouseNumber.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs after every edit in any of the four fields and re-checks all of them, not only s. For
     * example, with name, phone and address filled but house number empty, the button stays at
     * alpha 0.6 and disabled. Typing one character into house number makes it opaque and enabled.
     * Phone length is not checked here.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (insertAddressName.getText().length() <= 0
                || insertAddressNumber.getText().length() <= 0
                || insertAddressAddress.getText().length() <= 0
                || insertAddressHouseNumber.getText().length() <= 0) {
            insertAddressConfirm.setAlpha((float) 0.6);
            insertAddressConfirm.setEnabled(false);
        } else {
            insertAddressConfirm.setAlpha(1);
            insertAddressConfirm.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Restyles the activity's shared title bar for this screen and hides the bottom bar.
     */
    private void initTop() {
        Act.titleLinearLayout.setBackgroundResource(R.drawable.care_top_bg);
        Act.titleText.setText("新增地址");
        Act.titleText.setTextColor(ContextCompat.getColor(Act, R.color._ffffff));
        Act.back.setImageResource(R.drawable.arrow_white);
        Act.bottomBar.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
    }

    /**
     * The sex buttons only change the highlighted choice. Confirm checks the fields in the order
     * below and shows a toast for the first failure instead of sending.
     */
    @OnClick({R.id.insert_address_man, R.id.insert_address_women, R.id.insert_address_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.insert_address_man://点击男
                setSexStatus(1);
                break;
            case R.id.insert_address_women://点击女
                setSexStatus(2);
                break;
            case R.id.insert_address_confirm://确认
                if (TextUtils.isEmpty(insertAddressName.getText())) {
                    ToastUtil.showToast("请输入姓名");
                } else if (TextUtils.isEmpty(insertAddressNumber.getText()) || insertAddressNumber.getText().length() != 11) {
                    ToastUtil.showToast("请输入11位手机号码");
                } else if (TextUtils.isEmpty(insertAddressAddress.getText())) {
                    ToastUtil.showToast("请输入地址");
                } else if (TextUtils.isEmpty(insertAddressHouseNumber.getText())) {
                    ToastUtil.showToast("请输入门牌号");
                } else if (sexType == -1) {
                    ToastUtil.showToast("请选择性别");
                } else {
                    requestInsertAddress();
                }
                break;
        }
    }

    /**
     * Builds the request body from the current field text. AddressId comes from request in edit
     * mode and is otherwise left as the initial empty string. Sex is written as the int held in
     * sexType.
     */
    private String getJsonData() {
        String addressId = "";
        if (request != null) {
            addressId = request.getAddressId();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("AddressId", addressId);
            object.put("Name", insertAddressName.getText().toString());
            object.put("Sex", sexType);
            object.put("Phone", insertAddressNumber.getText().toString());
            object.put("Address", insertAddressAddress.getText().toString());
            object.put("HouseNumber", insertAddressHouseNumber.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Picks the add or update endpoint by whether request is set, adds the activity's token as a
     * query parameter, and posts the JSON body.
     */
    private void requestInsertAddress() {
        String url;
        if (request == null) {
            url = "https://webapi.example-host.example/api/address/info_add?Token=" + Act.token;
        } else {
            url = "https://webapi.example-host.example/api/address/info_update?Token=" + Act.token;
        }
        String json = getJsonData();
        OkHttp3Utils.getInstance(Act).doPostByJson(url, json, new ObjectCallBack<TheResultOfString>() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(TheResultOfString content) {
                // Only a non-null result that reports success closes the form. Otherwise the form
                // stays open with its contents.
                if (content != null && content.isSuccessful()) {
                    popFragment();
                }
            }
        });
    }

    /**
     * Stores the choice and swaps text colors and backgrounds so the chosen button is highlighted
     * and the other is plain. Any value other than 1 highlights the women button. For example,
     * setSexStatus(2) sets sexType to 2, highlights women and resets men.
     */
    private void setSexStatus(int type) {
        sexType = type;
        if (type == 1) {
            insertAddressMan.setTextColor(ContextCompat.getColor(Act, R.color._fea000));
            insertAddressMan.setBackgroundResource(R.drawable.rectangle_ffffff_fea000_05);
            insertAddressWomen.setTextColor(ContextCompat.getColor(Act, R.color._1A1A1A));
            insertAddressWomen.setBackgroundResource(R.drawable.rectangle_ffffff_848484_05);
        } else {
            insertAddressWomen.setTextColor(ContextCompat.getColor(Act, R.color._fea000));
            insertAddressWomen.setBackgroundResource(R.drawable.rectangle_ffffff_fea000_05);
            insertAddressMan.setTextColor(ContextCompat.getColor(Act, R.color._1A1A1A));
            insertAddressMan.setBackgroundResource(R.drawable.rectangle_ffffff_848484_05);
        }
    }
}
