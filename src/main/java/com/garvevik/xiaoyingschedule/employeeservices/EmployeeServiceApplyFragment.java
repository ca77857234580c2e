/*
 * Shows an appointment registration form inside EmployeeServiceActivity, using the activity's
 * title and bottom bar as the page header and submit button. A bottom popup with a two-entry
 * picker fills in the type label. On submit, checkInfo gates applyForHttp, which posts the form
 * built by createJson together with the activity token. A success response shows a toast and
 * empties the activity's fragment back stack. The borrowed bars are hidden again in onDestroyView.
 */
package com.garvevik.xiaoyingschedule.employeeservices;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customview.CustomNumberPickerView;
import com.garvevik.xiaoyingschedule.entity.ApiResult;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeServiceApplyFragment extends BasicFragment implements View.OnClickListener {

    @BindView(R.id.employee_service_choose_type_layout)
    LinearLayout chooseTypeLayout;
    @BindView(R.id.employee_service_choose_type_text)
    TextView typeTv;
    @BindView(R.id.employee_service_name)
    EditText nameEt;
    @BindView(R.id.employee_service_phone)
    EditText phoneEt;
    @BindView(R.id.employee_service_firm)
    EditText firmEt;
    @BindView(R.id.employee_service_remark)
    EditText remarkEt;

    /**
     * Service type id passed in through newInstance and sent as the Type field whatever the picker
     * shows; it is "" when the argument is missing.
     */
    private String typeId;

    private EmployeeServiceActivity Act;

    private ChooseTypePopupWindow chooseTypePopupWindow;

    /**
     * Index into the popup's selectList of the last confirmed choice. It starts at 0, so the
     * picker first opens on the first entry and later reopens on whatever was confirmed.
     */
    private int currentTypeId;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_employee_service_apply;
    }

    public static EmployeeServiceApplyFragment newInstance(String typeId) {

        Bundle args = new Bundle();
        args.putString("typeId", typeId);
        EmployeeServiceApplyFragment fragment = new EmployeeServiceApplyFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Act must be assigned before the popup is built below, because the popup's constructor
        // inflates its layout and anchors with it.
        Act = (EmployeeServiceActivity) getHoldingActivity();

        Act.bottomBar.setVisibility(View.VISIBLE);
        Act.bottomText.setVisibility(View.VISIBLE);
        Act.bottomText.setText("提交");
        Act.bottomText.setTextColor(ContextCompat.getColor(getHoldingActivity(), R.color._ffffff));
        Act.bottomText.setBackgroundResource(R.drawable.button_bg);
        Act.bottomText.setTextSize(18);

        // The activity's shared bottom text becomes the submit button, and its clicks arrive in
        // onClick with this fragment as listener.
        Act.bottomText.setOnClickListener(this);
        Act.titleLinearLayout.setVisibility(View.VISIBLE);
        Act.titleText.setText("预约登记");
        typeId = getArguments().getString("typeId", "");
        chooseTypeLayout.setOnClickListener(this);
        // The popup is built only once per fragment instance, so a repeated initView reuses the
        // existing one.
        if (chooseTypePopupWindow == null) {
            chooseTypePopupWindow = new ChooseTypePopupWindow();
        }


    }

    @Override
    protected void initData() {


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The title and bottom bar belong to the activity and outlive this view, so they are
        // hidden here to undo what initView showed.
        Act.bottomBar.setVisibility(View.GONE);
        Act.bottomText.setVisibility(View.GONE);
        Act.titleLinearLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // On a submit tap, the request is sent only when checkInfo passes.
            case R.id.bottom_bar_single_tab:

                if (checkInfo()) {
                    applyForHttp();
                }

                break;
            case R.id.employee_service_choose_type_layout:
                chooseTypePopupWindow.show();
                break;
        }
    }

    /**
     * Checks type, name and phone in that order and toasts only the first missing one. Name and
     * phone are trimmed, so whitespace-only input counts as empty; company and remark are not
     * checked.
     */
    private boolean checkInfo() {
        boolean flag = false;
        if (TextUtils.isEmpty(typeTv.getText())) {
            ToastUtil.showToast("请选择类型");

        } else if (TextUtils.isEmpty(nameEt.getText().toString().trim())) {
            ToastUtil.showToast("请输入姓名");
        } else if (TextUtils.isEmpty(phoneEt.getText().toString().trim())) {
            ToastUtil.showToast("请输入联系方式");
        } else {
            flag = true;
        }
        return flag;
    }

    private void applyForHttp() {
        // The session token from the activity travels as a query parameter, and the body is the
        // JSON from createJson.
        String url = "https://webapi.example/api/EmpService/SubmitData?Token=" + Act.token;
        String json = createJson();
        OkHttp3Utils.getInstance(Act).doPostByJson(url, json, new ObjectCallBack<ApiResult>() {


            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(ApiResult content) {
                // Only code 0 counts as success; any other code leaves the form unchanged with no
                // message.
                if (content.getCode() == 0) {
                    // The toast and the back stack change touch the UI, so they are posted to the
                    // main thread instead of running in the network callback.
                    Act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("提交成功");
                            // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every
                            // entry on the activity's back stack, not just this form.
                            Act.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                    });

                }
            }
        });
    }

    private String createJson() {

        JSONObject jsonObject = new JSONObject();
        try {
            // IsFirm is false only when the label equals the first picker entry; any other label,
            // in practice the second entry, sends true.
            if (TextUtils.equals("个人需求", typeTv.getText())) {
                jsonObject.put("IsFirm", false);
            } else {
                jsonObject.put("IsFirm", true);
            }
            jsonObject.put("Type", typeId);
            jsonObject.put("UserName", nameEt.getText().toString().trim());
            jsonObject.put("PhoneNum", phoneEt.getText().toString().trim());
            // Company and remark go out as empty strings when left blank.
            jsonObject.put("CompanyName", firmEt.getText().toString().trim());
            jsonObject.put("Remark", remarkEt.getText().toString().trim());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }


    /**
     * Bottom-anchored popup that offers the two type options in a number picker, with confirm on
     * the left tab and cancel on the right.
     */
    private class ChooseTypePopupWindow extends BasePopupWindow {
        private View mView;

        private String[] selectList = new String[]{"个人需求", "企业需求"};
        private CustomNumberPickerView numberPicker;

        private TextView confirm;
        private TextView cancel;


        public ChooseTypePopupWindow() {
            super(Act, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.R.style.Animation_InputMethod);
            mView = LayoutInflater.from(Act).inflate(R.layout.popup_window_create_leave_leave_type, null, false);
            setContentView(mView);
            numberPicker = (CustomNumberPickerView) mView.findViewById(R.id.leave_type_number_picker);
            numberPicker.setDisplayedValues(selectList);
            numberPicker.setMinValue(0);
            // The picker range 0..1 maps each index straight onto selectList, so getValue() can
            // index the array directly.
            numberPicker.setMaxValue(selectList.length - 1);
            FrameLayout frameLayout = (FrameLayout) mView.findViewById(R.id.bottom_bar);
            frameLayout.setVisibility(View.VISIBLE);
            FrameLayout twoTabsFrameLayout = (FrameLayout) frameLayout.findViewById(R.id.bottom_bar_two_tabs);
            twoTabsFrameLayout.setVisibility(View.VISIBLE);
            confirm = (TextView) twoTabsFrameLayout.findViewById(R.id.bottom_bar_two_tabs_the_left);
            cancel = (TextView) twoTabsFrameLayout.findViewById(R.id.bottom_bar_two_tabs_the_right);
            confirm.setText(Act.getResources().getString(R.string.zwh_confirm));
            confirm.setTextColor(Color.parseColor("#333333"));
            cancel.setTextColor(Color.parseColor("#333333"));
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm copies the picker index into currentTypeId and shows the matching
                    // text. For example, index 1 sets the label to the second entry, which later
                    // makes createJson send IsFirm true.
                    dismiss();

                    currentTypeId = numberPicker.getValue();
                    typeTv.setText(selectList[currentTypeId]);
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel closes the popup without touching currentTypeId or the label.
                    if (isShowing())
                        dismiss();
                }
            });


        }


        public void show() {
            // Hides the keyboard so it does not cover the popup. It also resets the picker to the
            // last confirmed index, so a scroll that was cancelled earlier is discarded.
            Act.hideInputMethod();
            numberPicker.setValue(currentTypeId);
            showAtLocation(Act.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
