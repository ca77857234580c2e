/*
 * Shows a form for registering a takeout order and submits it to the server as JSON. The form
 * takes the person who ordered, the shop, a phone number, an optional remark and a delivery time.
 * initView sets up the host activity's shared top bar and sends clicks from the back control, the
 * time row and the post button to onClick. The time row opens a bottom popup with a 24-hour
 * TimePicker; the picker's changes are kept in hour and minute and only applied when the user
 * confirms. Posting runs checkTakeoutInfo first, and leaving with text typed goes through a
 * confirmation popup instead of closing at once.
 */
package com.garvevik.xiaoyingschedule.takeout;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customview.YesOrNoPopupWindow;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener; both popups are built lazily on first use and reused afterwards.
 */
public class AddTakeoutFragment extends BasicFragment implements View.OnClickListener {
    public PopupWindow timePickerPopupWindow;
    BasicActivity mActivity;
    @BindView(R.id.root_view)
    RelativeLayout rootViewRl;
    @BindView(R.id.ed_takeout_name)
    EditText nameEt;
    @BindView(R.id.ed_takeout_store)
    EditText storeEt;
    @BindView(R.id.ed_takeout_phone)
    EditText phoneEt;
    @BindView(R.id.ed_takeout_remark)
    EditText remarkEt;
    @BindView(R.id.add_takeout_time)
    TextView timeTv;
    @BindView(R.id.add_takeout_choose_time)
    LinearLayout chooseTimeLl;
    @BindView(R.id.tv_post_takeout)
    TextView postTv;
    private TextView cancelTv;
    private TextView confirmTv;
    private TimePicker timePicker;
    /**
     * Last time picked in the popup, updated only by the picker's change listener; both start at
     * 0, which confirm treats as outside the allowed window.
     */
    private int hour;
    private int minute;
    private static final String REGEX_PHONE_NUMBER = "^(0(10|2\\d|[3-9]\\d\\d)[- ]{0,3}\\d{7,8}|0?1[3584]\\d{9})$";
    /**
     * Created on the first back press that finds typed input, then reused.
     */
    private YesOrNoPopupWindow exitPopupWindow;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_takeout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The top bar, bottom tab and title belong to the host activity and are shared between
        // screens, so each screen sets their visibility and text when it opens.
        mActivity = getHoldingActivity();
        mActivity.topBar.setVisibility(View.VISIBLE);
        mActivity.bottomTab.setVisibility(View.GONE);
        mActivity.leftTopImage.setVisibility(View.VISIBLE);
        mActivity.titleOnBar.setVisibility(View.VISIBLE);
        mActivity.titleOnBar.setText("外卖登记");
        mActivity.leftTopImage.setOnClickListener(this);
        chooseTimeLl.setOnClickListener(this);
        postTv.setOnClickListener(this);
        nameEt.setFocusable(true);
        GlobeDataForTeam3.delayShowKeyBoard(mActivity);
    }

    @Override
    protected void initData() {

    }


    protected String getCalendarString(Calendar calendar) {
        String pattern = "HH:mm";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(calendar.getTime());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Leaves at once when all four text fields are empty; otherwise asks first, because
            // leaving discards what was typed.
            case R.id.return_button:
                if (checkIfEmpty()){
                    popFragment();
                }else {
                    showDialog();
                }
                break;
            case R.id.add_takeout_choose_time:
                initTimePickerPopupWindow();
                break;
            case R.id.tv_post_takeout:
                postTakeoutForHttp();
                break;
            default:
                break;
        }
    }

    public void showDialog() {
        if (exitPopupWindow == null) {
            exitPopupWindow = new YesOrNoPopupWindow(mActivity,"退出编辑后，将清空已填写内容","确定","取消");
            // Yes closes the popup and then pops this fragment; No only closes the popup and keeps
            // the form.
            exitPopupWindow.setYesOnclickListerner(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    exitPopupWindow.dismiss();
                    popFragment();
                }
            });
            exitPopupWindow.setNoOnclickListerner(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    exitPopupWindow.dismiss();
                }
            });
        }
        exitPopupWindow.show();
    }

    private String getTime(Date date) {
        String pattern = "HH:mm";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(date);
    }

    private void initTimePickerPopupWindow() {
        // Hides the keyboard first so it does not cover the popup shown at the bottom of the
        // screen.
        mActivity.hideInputMethod();
        // The popup view and its listeners are built only once; later calls show the same window,
        // so the picker keeps its last position and hour and minute keep their last values.
        if (timePickerPopupWindow == null) {
            View popupView = mActivity.getLayoutInflater().inflate(R.layout.popupwindow_time_picker, null);
            cancelTv = popupView.findViewById(R.id.cancel);
            confirmTv = popupView.findViewById(R.id.confirm);
            timePicker = popupView.findViewById(R.id.time_picker);
            timePicker.setIs24HourView(true);
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    timePickerPopupWindow.dismiss();
                }
            });
            confirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starts from the current date; only its hours and minutes are set, and only
                    // HH:mm is shown.
                    Date date = new Date();
                    // Only times from 11:30 through 12:00 are kept, and any other pick becomes
                    // 12:00. For example, 11:45 shows as 11:45, while 13:10, or an untouched
                    // picker at 0:00, shows as 12:00.
                    if ((hour == 11 && minute >= 30 && minute < 60) || (hour == 12 && minute == 0)) {
                        date.setHours(hour);
                        date.setMinutes(minute);
                    } else {
                        date.setHours(12);// 默认时间 12：00
                        date.setMinutes(0);
                    }
                    timeTv.setText(getTime(date));
                    timePickerPopupWindow.dismiss();
                }
            });
            timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
                    AddTakeoutFragment.this.hour = hour;
                    AddTakeoutFragment.this.minute = minute;
                }
            });
            timePickerPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable is needed for touches outside the window to dismiss it; color
            // 0 is fully transparent, so the popup layout's own look is kept.
            timePickerPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            // 设置点击popupwindow外屏幕其它地方消失
            timePickerPopupWindow.setOutsideTouchable(true);
        }
        timePickerPopupWindow.showAtLocation(rootViewRl, Gravity.BOTTOM, 0, 0);
    }

    private void postTakeoutForHttp() {
        // Nothing is sent unless checkTakeoutInfo passes; when it fails, it has already shown a
        // toast and focused the field at fault.
        if (checkTakeoutInfo()) {
            // The session token from the host activity goes in the query string, and the form goes
            // in the JSON body.
            String url = "http://webapi.example/api/takeout/add?Token=" + mActivity.token;
            String json = "";
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("TheName", nameEt.getText().toString());
                jsonObject.put("TheShopName", storeEt.getText().toString());
                jsonObject.put("ThePhone", phoneEt.getText().toString());
                // The time is sent as whatever timeTv shows at the moment; it is not part of the
                // validation.
                jsonObject.put("TheTime", timeTv.getText());
                jsonObject.put("TheRemark", remarkEt.getText().toString());
                json = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttp3Utils.getInstance(mActivity).doPostByJson(url, json, new OkHttp3Utils.NetCallback() {
                @Override
                public void onFailure(IOException e) {

                }

                @Override
                public void onSuccess(String content) {
                    // Fragment transactions belong on the main thread, so closing the form after
                    // success is posted there.
                    mActivity.runOnUiThread(() -> popFragment());
                }
            });
        }
    }

    /**
     * Checks in order that name, store and phone are present, then checks the phone format with
     * GlobeData.checkPhoneFormat. The first failure shows its toast, takes focus and leaves the
     * result false. Remark and time are never checked.
     */
    private boolean checkTakeoutInfo() {
        boolean flag = false;
        if (nameEt.getText() == null || nameEt.getText().toString().length() <= 0) {
            ToastUtil.showToast("请输入点单人");
            nameEt.requestFocus();
        } else if (storeEt.getText() == null || storeEt.getText().toString().length() <= 0) {
            ToastUtil.showToast("请输入店家");
            storeEt.requestFocus();
        } else if (phoneEt.getText() == null || phoneEt.getText().toString().length() <= 0) {
            ToastUtil.showToast("请输入手机号");
            phoneEt.requestFocus();
        } else if (!GlobeData.checkPhoneFormat(phoneEt.getText().toString())) {
            ToastUtil.showToast("手机号格式不正确");
            phoneEt.requestFocus();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * True only when name, store, phone and remark are all empty; the picked time is not looked
     * at, so a form with only a time set exits without a prompt.
     */
    public boolean checkIfEmpty() {
        if ((nameEt.getText() == null || nameEt.getText().toString().length() <= 0)
                && (storeEt.getText() == null || storeEt.getText().toString().length() <= 0)
                && (phoneEt.getText() == null || phoneEt.getText().toString().length() <= 0)
                && (remarkEt.getText() == null || remarkEt.getText().toString().length() <= 0)) {
            return true;
        }
        return false;
    }
}
