/*
 * Builds the leave-request form: the user picks a leave type in a bottom picker popup, and the
 * fragment checks the form, turns it into JSON and fills the shared apply data. Type names start
 * as nine local strings and are replaced by a server list fetched in onViewCreated. The fields
 * keyValues, leaveType and leaveTypeNumber are shared by every method and decide whether a type
 * maps by server id or by picker index plus one. When an existing apply is loaded,
 * initApplyDetailData fills the form and isEdited compares the form against it; otherwise isEdited
 * compares against the defaults.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;
import com.garvevik.xiaoyingschedule.customview.CustomNumberPickerView;
import com.garvevik.xiaoyingschedule.entity.ApplyDetail;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;
import com.garvevik.xiaoyingschedule.entity.TheResultOfListOfKeyValue;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApplyCreateLeaveFragment extends BaseApplyCreateLeaveFragment implements View.OnClickListener {
    @BindView(R.id.leave_type_layout)
    LinearLayout leaveTypeLayout;

    @BindView(R.id.leave_type_text)
    TextView leaveTypeText;

    ChooseLeaveTypePopupWindow mChooseLeaveTypePopupWindow;
    /**
     * Leave types from the server; null until a fetch succeeds, and while null the type id is
     * derived as picker index plus one.
     */
    private List<TheResultOfListOfKeyValue.KeyValue> keyValues;
    /**
     * Names shown in the picker: the local list from onCreate, or the server names after a
     * successful fetch; showPopupWindow compares its identity to spot the replacement.
     */
    String[] leaveType;
    /**
     * Index into leaveType of the selected type; zero by default, so the picker opens on the first
     * entry until a type is chosen or loaded.
     */
    int leaveTypeNumber;
    /**
     * Apply loaded for editing, or null for a new one; applyContentToJson also overwrites it with
     * the content it builds.
     */
    ApplyTypeModel.Leave mApplyLeaveInfo;

    public ApplyCreateLeaveFragment() {
        TAG = ApplyCreateLeaveFragment.class.getSimpleName();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters because, without the server list, the id sent is index plus one, so
        // the first entry is id 1.
        leaveType = new String[]{mActivity.getString(R.string.leave_type_nianjia), mActivity.getString(R.string.leave_type_shijia),
                mActivity.getString(R.string.leave_type_bingjia), mActivity.getString(R.string.leave_type_tiaoxiujia),
                mActivity.getString(R.string.leave_type_hunjia), mActivity.getString(R.string.leave_type_chanjia),
                mActivity.getString(R.string.leave_type_peichanjia), mActivity.getString(R.string.leave_type_lutujia),
                mActivity.getString(R.string.leave_type_qita)};
    }

    @Override
    protected int childView() {
        return R.layout.fragment_apply_create_leave;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fetch starts before the popup is built and its result may arrive later, which is why
        // showPopupWindow checks builtWith.
        getLeaveType();

        setTopBottomBar();
        initView(view);

        // Built once per fragment instance, even when the view is created again.
        if (mChooseLeaveTypePopupWindow == null) {
            mChooseLeaveTypePopupWindow = new ChooseLeaveTypePopupWindow(getContext());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.leave_type_layout:
                showPopupWindow();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isEdited() {
        boolean isEdited = false;
        // New apply: edited unless the start date is still the default and every other field is
        // empty.
        if (mApplyLeaveInfo == null) {
            isEdited = !(defaultStartTime.equals(startDateText.getText().toString().trim())
                    && TextUtils.isEmpty(endDateText.getText().toString().trim())
                    && TextUtils.isEmpty(edReason.getText().toString().trim())
                    && TextUtils.isEmpty(edTimeOfLeave.getText().toString().trim())
                    && TextUtils.isEmpty(leaveTypeText.getText().toString().trim()));
        } else {
            String leaveTypeTextStr = "";
            if (keyValues != null) {
                for (int i = 0; i < keyValues.size(); i++) {
                    if ((keyValues.get(i).getId() + "").equals(mApplyLeaveInfo.getType())) {
                        leaveTypeTextStr = keyValues.get(i).getName();
                        break;
                    }
                }
            } else {
                // Without the server list the stored type is read as a one-based index, so type
                // "3" gives index 2.
                leaveTypeNumber = Integer.valueOf(mApplyLeaveInfo.getType()) - 1;
                leaveTypeTextStr = leaveType[leaveTypeNumber];
            }


            // Here the texts are compared untrimmed, unlike the new-apply branch.
            isEdited = !(TextUtils.equals(leaveTypeText.getText().toString(), leaveTypeTextStr)
                    && TextUtils.equals(startDateText.getText().toString(), mApplyLeaveInfo.getStart())
                    && TextUtils.equals(endDateText.getText().toString(), mApplyLeaveInfo.getEnd())
                    && TextUtils.equals(edTimeOfLeave.getText().toString(), mApplyLeaveInfo.getDays())
                    && TextUtils.equals(edReason.getText().toString(), mApplyLeaveInfo.getReason()));
        }
        return isEdited;
    }

    public static ApplyCreateLeaveFragment newInstance() {
        return new ApplyCreateLeaveFragment();
    }

    @Override
    protected void initApplyDetailData(ApplyDetail applyDetail) {
        Gson gson = new Gson();
        // The approval content is a JSON string that wraps the leave object.
        ApplyTypeModel.LeaveBean applyLeaveInfo = gson.fromJson(applyDetail.getApprovalContent(), ApplyTypeModel.LeaveBean.class);
        mApplyLeaveInfo = applyLeaveInfo.getLeave();

        if (mApplyLeaveInfo != null) {
            if (keyValues != null) {
                // With the server list loaded, the type is looked up by id.
                for (int i = 0; i < keyValues.size(); i++) {
                    if (mApplyLeaveInfo.getType().equals(keyValues.get(i).getId() + "")) {
                        leaveTypeNumber = i;
                        leaveTypeText.setText(keyValues.get(i).getName());
                        break;
                    }
                }
            } else {
                // Also sets leaveTypeNumber, so the picker opens on the loaded type.
                leaveTypeNumber = Integer.valueOf(mApplyLeaveInfo.getType()) - 1;
                leaveTypeText.setText(leaveType[leaveTypeNumber]);
            }
            // Switches the label to the filled-in text style.
            leaveTypeText.setTextColor(Color.parseColor("#333333"));
            leaveTypeText.setTextSize(16);

            startDateText.setText(applyLeaveInfo.getLeave().getStart());
            endDateText.setText(applyLeaveInfo.getLeave().getEnd());
            edTimeOfLeave.setText(String.valueOf(mApplyLeaveInfo.getDays()));
            edReason.setText(mApplyLeaveInfo.getReason());
        }


    }

    private void getLeaveType() {
        HashMap<String, Object> getLeaveTypeCollection = new HashMap<>();
        // The request carries no parameters; view updates inside the callback are posted through
        // runOnUiThread.
        OkHttp3Utils.getInstance().doGet("http://webapi.example/api/v2/Apply/GetLeaveType", getLeaveTypeCollection, new ObjectCallBack<TheResultOfListOfKeyValue>() {
            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onSuccess(TheResultOfListOfKeyValue content) {
                System.out.println("getLeaveType:" + content);
                // The list is accepted only when the success flag is set and the code is zero.
                if (content.isSuccessful() && content.getCode() == 0) {
                    keyValues = content.getData();
                    List<String> strings = new ArrayList<>();
                    for (int i = 0; i < keyValues.size(); i++) {
                        strings.add(keyValues.get(i).getName());
                    }
                    // A new array changes leaveType's identity, which makes showPopupWindow
                    // rebuild the picker.
                    leaveType = strings.toArray(new String[strings.size()]);

                    // If a loaded apply was shown before the list arrived, its label is looked up
                    // again by server id; with no match the label becomes empty.
                    if (mApplyLeaveInfo != null) {
                        String leaveTypeTextStr = "";

                        for (int i = 0; i < keyValues.size(); i++) {
                            if (mApplyLeaveInfo.getType().equals(keyValues.get(i).getId() + "")) {
                                leaveTypeTextStr = keyValues.get(i).getName();
                                break;
                            }
                        }

                        // Copied into a local so the lambda can capture it.
                        String finalLeaveTypeTextStr = leaveTypeTextStr;
                        act.runOnUiThread(() -> leaveTypeText.setText(finalLeaveTypeTextStr));
                    }
                }
            }
        });
    }

    private void setTopBottomBar() {
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(ContextCompat.getColor(mContext, R.color._1A1A1A));
        mTotalRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color._ffffff));
        setBackImage(R.drawable.back_black);
        setTitle(R.string.apply_leave);
    }

    private void showPopupWindow() {
        // The picker is rebuilt when the names have been replaced since it was built.
        if (mChooseLeaveTypePopupWindow.builtWith != leaveType) {
            for (int i = 0; i < leaveType.length; i++) {
                if (leaveType[i].equals(leaveTypeText.getText().toString())) {
                    leaveTypeNumber = i;
                    break;
                }
            }
            mChooseLeaveTypePopupWindow = new ChooseLeaveTypePopupWindow(getContext());
        }
        // Sets the picker to the current selection each time it opens.
        mChooseLeaveTypePopupWindow.setLeaveType(leaveTypeNumber);
        mChooseLeaveTypePopupWindow.show();
    }

    private boolean checkLeaveInfo() {
        boolean isChecked = false;

        // Checks run in order and stop at the first failure, which shows a toast; on the two days
        // checks the days field also gets focus.
        if (TextUtils.isEmpty(leaveTypeText.getText())) {
            ToastUtil.showToast("请选择请假类型");
        } else if (edTimeOfLeave.getText().toString().length() <= 0) {
            ToastUtil.showToast("请输入请假天数");
            edTimeOfLeave.requestFocus();
        } else if (parseDays(edTimeOfLeave.getText().toString()) > getDaysDifference(startDateText.getText().toString(), endDateText.getText().toString()) || parseDays(edTimeOfLeave.getText().toString()) == 0) {
            ToastUtil.showToast("请假天数输入有误");
            edTimeOfLeave.requestFocus();
        } else {
            isChecked = true;
        }

        return isChecked;
    }

    private void initView(View view) {
        leaveTypeLayout.setOnClickListener(this);
    }

    @Override
    public boolean checkInfo() {
        return checkLeaveInfo();
    }


    @Override
    public String applyContentToJson() {

        String type = "";
        // The type is the server id of the entry whose name matches the label; if none matches it
        // stays empty.
        if (keyValues != null) {
            for (int i = 0; i < keyValues.size(); i++) {
                if (leaveTypeText.getText().equals(keyValues.get(i).getName())) {
                    type = String.valueOf(keyValues.get(i).getId());
                    break;
                }
            }
        } else {
            // Without the server list the id is index plus one, so index 0 gives "1".
            type = String.valueOf((leaveTypeNumber + 1));
        }

        // Days is parsed as a float and written back as text, so an entry of 2 is stored as "2.0".
        mApplyLeaveInfo = new ApplyTypeModel.Leave(
                type, startDateText.getText().toString(),
                endDateText.getText().toString(),
                "" + Float.valueOf(edTimeOfLeave.getText().toString()),
                edReason.getText().toString()
        );
        ApplyTypeModel.LeaveBean leaveBean = new ApplyTypeModel.LeaveBean(mApplyLeaveInfo);
        // The wrapper object is passed to getQjString, and its result is returned.
        return getQjString(leaveBean);
    }

    @Override
    public void setApplyOtherData(ApplyTypeModel.ApplyModelOtherData otherData) {
        // With the server list loaded, the sub-type id comes from the name matching the label.
        // Otherwise it is the picker index plus one. For example, index 2 gives 3.
        if (keyValues != null) {
            for (int i = 0; i < keyValues.size(); i++) {
                if (leaveTypeText.getText().toString().equals(keyValues.get(i).getName())) {
                    otherData.setSonTypeName(keyValues.get(i).getName());
                    otherData.setSonTypeId(keyValues.get(i).getId());
                    break;
                }
            }
        } else {
            otherData.setSonTypeName(leaveType[leaveTypeNumber]);
            otherData.setSonTypeId(leaveTypeNumber + 1);
        }
        otherData.setStartTime(startDateText.getText().toString());
        otherData.setEndTime(endDateText.getText().toString());
        // Days is parsed as a double here, while applyContentToJson stores it as float text.
        otherData.setDays(Double.valueOf(edTimeOfLeave.getText().toString()));
        // The reason is trimmed here but not in applyContentToJson.
        otherData.setReason(edReason.getText().toString().trim());
    }

    /**
     * Bottom popup with a number picker over the current leaveType names; as an inner class it
     * writes the chosen type straight into the fragment's fields.
     */
    private class ChooseLeaveTypePopupWindow extends BasePopupWindow {
        CustomNumberPickerView numberPicker;

        /**
         * The names array the picker was built from, kept so showPopupWindow can tell when
         * leaveType was replaced.
         */
        String[] builtWith;

        TextView confirm;
        TextView cancel;

        public void show() {
            // Shown from its own content view with bottom gravity; the last two arguments go to
            // showAtLocation as x and y offsets.
            showAtLocation(mView, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        public void setLeaveType(int value) {
            numberPicker.setValue(value);
        }

        View mView;

        public ChooseLeaveTypePopupWindow(Context context) {
            super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.R.style.Animation_InputMethod);

            mView = LayoutInflater.from(context).inflate(R.layout.popup_window_create_leave_leave_type, null, false);
            setContentView(mView);

            numberPicker = mView.findViewById(R.id.leave_type_number_picker);
            builtWith = leaveType;
            // The range is 0 to length minus one, so the picker's value indexes the names it was
            // built with.
            numberPicker.setDisplayedValues(leaveType);
            numberPicker.setMinValue(0);
            numberPicker.setMaxValue(leaveType.length - 1);

            FrameLayout frameLayout = mView.findViewById(R.id.bottom_bar);
            frameLayout.setVisibility(View.VISIBLE);

            FrameLayout twoTabsFrameLayout = frameLayout.findViewById(R.id.bottom_bar_two_tabs);
            twoTabsFrameLayout.setVisibility(View.VISIBLE);

            // The left tab confirms and the right tab cancels.
            confirm = twoTabsFrameLayout.findViewById(R.id.bottom_bar_two_tabs_the_left);
            cancel = twoTabsFrameLayout.findViewById(R.id.bottom_bar_two_tabs_the_right);

            confirm.setText(getResources().getString(R.string.zwh_confirm));
            confirm.setTextColor(Color.parseColor("#333333"));
            cancel.setTextColor(Color.parseColor("#333333"));

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the picked index and shows its name; the label text is what later
                    // maps to a type id.
                    dismiss();
                    leaveTypeNumber = numberPicker.getValue();
                    leaveTypeText.setText(leaveType[leaveTypeNumber]);
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses only when the popup is showing.
                    if (isShowing()) {
                        dismiss();
                    }
                }
            });
        }

    }
}
