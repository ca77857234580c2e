/*
 * Lets the user choose how follow-up reminders are scheduled and returns the choice to the calling
 * screen. The incoming extras set the checkbox and radio buttons, and their listeners keep
 * followTimeType and the visibility of the setting panels in step. In fixed-time mode a tap opens
 * a reusable wheel picker whose custom layout adds a 1 to 30 day wheel beside the hour and minute
 * wheels; confirming formats the result into the shown text and into currentDay and currentTime.
 * The save menu puts the type, the shown text and both parts into the result Intent and closes the
 * screen.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FollowTimeSettingActivity extends BaseNewActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener,CompoundButton.OnCheckedChangeListener {

    private int followTimeType;//0:不开启,1:固定时间,2:自定义跟进

    @BindView(R.id.open_follow_notify)
    CheckBox openNotifyCheckBox;

    @BindView(R.id.open_notify_layout)
    LinearLayout settingNotifyLayout;

    @BindView(R.id.notify_setting_group)
    RadioGroup notifySettingGroup;

    @BindView(R.id.unify_time_radio)
    RadioButton unifyTimeRadio;

    @BindView(R.id.unify_time_layout)
    LinearLayout unifyTimeLayout;

    @BindView(R.id.custom_time_radio)
    RadioButton customTimeRadio;

    @BindView(R.id.unify_time)
    TextView unifyTimeTv;

    private String uniteFollowTime;

    private TimePickerView datePicker;

    /**
     * Day wheel created inside the picker's custom layout; null until the picker has been built,
     * and getTime reads its selected index.
     */
    private WheelView futureDay;

    /**
     * Holds "1" to "30", so index i of the day wheel maps to the string for i + 1.
     */
    private List<String> futureDayList;

    /**
     * Returned as is when the time picker is never confirmed (or the passed-in time, see
     * initThisView). getTime replaces both values.
     */
    private String currentDay = "30";

    private String currentTime = "09:30";

    @Override
    protected int addContentView() {
        return R.layout.activity_follow_time_setting;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("跟进时间设置");
        setBackImage(R.drawable.back_black);
        setMenuBtn(0, "保存", 2, false);
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(getResources().getColor(R.color.tb_black));
        mTotalRl.setBackgroundResource(R.color.color_resume_info_white);
        mMenuBtn.setTextColor(getResources().getColor(R.color._1A1A1A));
        mBackRl.setVisibility(View.VISIBLE);
        mMenuRl.setVisibility(View.VISIBLE);
        setSwipeBackEnable(true);
        statusBarRl.setVisibility(View.VISIBLE);
        initThisView();
    }

    private void initThisView() {
        futureDayList = new ArrayList<>();
        for(int i = 1; i <= 30; i++){
            futureDayList.add(String.valueOf(i));
        }
        // Listeners are attached before the extras are applied, so the setChecked calls below run
        // them and derive followTimeType and panel visibility. Example for type 1: checking the
        // box finds no radio selected yet and leaves the type unchanged, then checking
        // unifyTimeRadio sets it to 1 and shows the fixed-time row.
        openNotifyCheckBox.setOnCheckedChangeListener(this);
        notifySettingGroup.setOnCheckedChangeListener(this);
        followTimeType = getIntent().getIntExtra("FollowTimeType",0);
        uniteFollowTime = getIntent().getStringExtra("UniteFollowTime");
        switch (followTimeType){
            case 0:
                openNotifyCheckBox.setChecked(false);
                break;
            case 1:
                openNotifyCheckBox.setChecked(true);
                unifyTimeRadio.setChecked(true);
                // Only fixed-time mode shows the passed-in time. The text is null when the extra
                // is absent. A shown "3天后09:00" is also what saving returns unless re-picked.
                unifyTimeTv.setText(uniteFollowTime);
                if (uniteFollowTime != null && uniteFollowTime.contains("天后")) {
                    // For "3天后09:00", indexOf returns 1, so currentDay is "3" and currentTime
                    // starts two characters later at "09:00"; text without the marker keeps the
                    // defaults.
                    currentDay = uniteFollowTime.substring(0, uniteFollowTime.indexOf("天后"));
                    currentTime = uniteFollowTime.substring(uniteFollowTime.indexOf("天后") + 2);
                }
                break;
            case 2:
                openNotifyCheckBox.setChecked(true);
                // The group listener sets the type to 2 and hides the fixed-time row.
                customTimeRadio.setChecked(true);
                break;
        }
    }

    @Override
    protected void onMenuClick() {
        super.onMenuClick();
        Intent intent = new Intent();
        intent.putExtra("FollowTimeType",followTimeType);
        // The shown text is sent even when the type is 0 or 2, so the caller receives whatever it
        // holds at that moment, possibly an empty string.
        intent.putExtra("UniteFollowTime",unifyTimeTv.getText().toString().trim());
        intent.putExtra("UniteFollowTime_Day",currentDay);
        intent.putExtra("UniteFollowTime_Time",currentTime);
        setResult(RESULT_OK,intent);
        onBackClick();
    }

    @Override
    @OnClick({R.id.setting_unify_time_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_unify_time_layout:
                initDatePopupWindow();
                break;
            default:
                break;

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.unify_time_radio:
                followTimeType = 1;
                unifyTimeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.custom_time_radio:
                followTimeType = 2;
                unifyTimeLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            settingNotifyLayout.setVisibility(View.VISIBLE);
            // On enabling, the type follows whichever radio is checked; if none is, followTimeType
            // keeps its previous value.
            switch (notifySettingGroup.getCheckedRadioButtonId()){
                case R.id.unify_time_radio:
                    followTimeType = 1;
                    break;
                case R.id.custom_time_radio:
                    followTimeType = 2;
                    break;
                default:
                    break;
            }
        }else{
            followTimeType = 0;
            settingNotifyLayout.setVisibility(View.GONE);
        }
    }

    protected final void initDatePopupWindow() {
        // The picker is built only on the first tap and reused afterwards, so later taps show the
        // same wheels again.
        if(datePicker == null) {
            datePicker = createTimeSelectPopupWindow(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    unifyTimeTv.setText(getTime(date));
                }
            });
        }
        datePicker.show();
    }

    private TimePickerView createTimeSelectPopupWindow(TimePickerView.OnTimeSelectListener listener) {
        // Only the fourth and fifth flags are true, which in TimePickerView's year-to-second order
        // enables just the hour and minute wheels; the picker starts at the current time and the
        // wheels wrap around.
        return new TimePickerView.Builder(this, listener)
                .setType(new boolean[]{false, false, false, true, true, false}).setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false).setDividerColor(Color.parseColor("#00ffffff"))
                .setContentSize(19).setDate(Calendar.getInstance())
                .setLayoutRes(R.layout.picker_view_unite_follow_time, customListener)
                .isCyclic(true).build();
    }

    /**
     * Runs when the picker builds its custom layout; it wires the confirm and cancel buttons and
     * creates the day wheel and the fixed "天后" label wheel next to the time wheels.
     */
    private CustomListener customListener = new CustomListener() {

        @Override
        public void customLayout(View v) {
            TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
            Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
            btnSubmit.setTag("submit");
            btnCancel.setTag("cancel");
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // returnData passes the wheels' time to the OnTimeSelectListener from
                    // initDatePopupWindow, which formats it through getTime before the picker
                    // closes.
                    datePicker.returnData();
                    datePicker.dismiss();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes without calling the listener, so the text, currentDay and
                    // currentTime keep their values.
                    datePicker.dismiss();
                }
            });
            btnSubmit.setText("确定");
            btnCancel.setText("取消");
            tvTitle.setText("设置时间");
            btnSubmit.setTextColor(getResources().getColor(R.color._1A1A1A));
            btnCancel.setTextColor(getResources().getColor(R.color._1A1A1A));
            tvTitle.setTextColor(getResources().getColor(R.color._1A1A1A));
            btnSubmit.setTextSize(15f);
            btnCancel.setTextSize(15f);
            tvTitle.setTextSize(17f);
            RelativeLayout rv_top_bar = (RelativeLayout) v
                    .findViewById(R.id.rv_topbar);
            rv_top_bar.setBackgroundColor(getResources().getColor(R.color._f8f8f8));
            futureDay = (WheelView) v.findViewById(R.id.future_day);
            futureDay.setAdapter(new ArrayWheelAdapter<>(futureDayList));
            // The day wheel starts on "1" when the picker is built.
            futureDay.setCurrentItem(0);
            futureDay.setDividerColor(Color.parseColor("#00ffffff"));
            futureDay.setTextSize(19);
            // A one-item, non-cyclic wheel used only to show the "天后" suffix in line with the
            // other wheels.
            WheelView finalText = (WheelView) v.findViewById(R.id.static_final_text);
            List<String> text = new ArrayList<>();
            text.add("天后");
            finalText.setAdapter(new ArrayWheelAdapter<>(text));
            finalText.setCurrentItem(0);
            finalText.setDividerColor(Color.parseColor("#00ffffff"));
            finalText.setCyclic(false);
            finalText.setTextSize(19f);
        }
    };

    /**
     * Updates currentDay and currentTime as a side effect as well as returning the label; only the
     * hour and minute of the date are used. Example: day wheel index 4 and a picked time of 14:05
     * give currentDay "5", currentTime "14:05" and "5天后14:05".
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        currentDay = futureDayList.get(futureDay.getCurrentItem());
        currentTime = format.format(date);
        return currentDay + "天后" +  currentTime;
    }
}
