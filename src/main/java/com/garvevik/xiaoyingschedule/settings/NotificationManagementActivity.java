/*
 * Shows a notification settings screen with six check boxes, each tied to a boolean preference key
 * and a static flag on BasicActivity. During setup, initViews styles the inherited title bar and
 * calls initView. initView reads the stored values into the BasicActivity flags, then checks the
 * boxes from those flags. Every later toggle reaches onCheckedChanged, which updates the matching
 * flag and writes the value through SharedPreferencesUtil under the same key initView reads. The
 * tip text follows the receive-new-notification flag in both places.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;

public class NotificationManagementActivity extends BaseNewActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Opened lazily in initView and reused on later calls; mode 0 is Context.MODE_PRIVATE.
     */
    private SharedPreferences mSharedPreferences;

    /**
     * These check boxes are filled in by NotificationManagementActivity_ViewBinding, which also
     * routes each box's check changes to onCheckedChanged.
     */
    @BindView(R.id.receive_new_notification)
    CheckBox receiveNewNotifyCB;
    @BindView(R.id.notification_sound)
    CheckBox notificationSoundCB;
    @BindView(R.id.notification_vibration)
    CheckBox notificationVibrationCB;
    @BindView(R.id.attendance_notify)
    CheckBox attendanceNotifyCB;
    @BindView(R.id.attendance_sound)
    CheckBox attendanceSoundCB;
    @BindView(R.id.attendance_vibration)
    CheckBox attendanceVibrationCB;
    /**
     * Shows tip_two while new notifications are received, and tip_one otherwise.
     */
    @BindView(R.id.notification_tip_text)
    TextView notificationTipText;

    /**
     * Shows the back button, hides the menu and turns swipe-back on, then loads the saved settings
     * into the screen.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("通知管理");
        setBackImage(R.drawable.back_black);
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(getResources().getColor(R.color.tb_black));
        mTotalRl.setBackgroundResource(R.color.color_resume_info_white);
        mBackRl.setVisibility(View.VISIBLE);
        mMenuRl.setVisibility(View.GONE);
        setSwipeBackEnable(true);
        statusBarRl.setVisibility(View.VISIBLE);

        initView();

    }

    /**
     * The flags must be loaded before the boxes are checked, because each setChecked reads the
     * flag just assigned. A missing key takes its default. Every default is true except
     * set_attendance_to_clock_is_shake, so on a first run five boxes are checked and attendance
     * vibration is not.
     */
    private void initView() {
        if (mSharedPreferences == null) {
            mSharedPreferences = getSharedPreferences(getString(R.string.preference_system), 0);
        }
        BasicActivity.isReceiveNewNotification= mSharedPreferences.getBoolean("set_is_receive_new_notification",true);
        BasicActivity.isNewNotificationShowDetail=mSharedPreferences.getBoolean("set_is_new_notification_show_detail",true);
        BasicActivity.isRing = mSharedPreferences.getBoolean("set_is_ring",true);
        BasicActivity.isShake= mSharedPreferences.getBoolean("set_is_shake",true);

        BasicActivity.isAttendanceToClock=mSharedPreferences.getBoolean("set_attendance_to_clock",true);
        // The attendance sound flag is read from set_system_sound_is_ring, the same key that
        // onCheckedChanged writes for attendance_sound.
        BasicActivity.isAttendanceToClockRing = mSharedPreferences.getBoolean("set_system_sound_is_ring",true);
        BasicActivity.isAttendanceToClockShake= mSharedPreferences.getBoolean("set_attendance_to_clock_is_shake",false);


        receiveNewNotifyCB.setChecked(BasicActivity.isReceiveNewNotification);
        notificationSoundCB.setChecked(BasicActivity.isRing);
        notificationVibrationCB.setChecked(BasicActivity.isShake);
        attendanceNotifyCB.setChecked(BasicActivity.isAttendanceToClock);
        attendanceSoundCB.setChecked(BasicActivity.isAttendanceToClockRing);
        attendanceVibrationCB.setChecked(BasicActivity.isAttendanceToClockShake);
        // This is the same rule onCheckedChanged applies when the master toggle changes.
        if(BasicActivity.isReceiveNewNotification){
            notificationTipText.setText(getString(R.string.notification_management_tip_two));
        }else{
            notificationTipText.setText(getString(R.string.notification_management_tip_one));
        }
    }

    @Override
    protected int addContentView() {
        return R.layout.activity_notification_management;
    }

    /**
     * Serves all six boxes by view id. Each case sets one BasicActivity flag and stores it under
     * the key initView reads, so the choice holds when the screen is reopened. For example,
     * unchecking notification_sound sets isRing to false and writes false to set_is_ring. Any
     * other id matches no case and has no effect.
     */
    @Override
    @OnCheckedChanged({R.id.receive_new_notification, R.id.notification_sound, R.id.notification_vibration,
            R.id.attendance_notify, R.id.attendance_sound, R.id.attendance_vibration})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.receive_new_notification:
                BasicActivity.isReceiveNewNotification = isChecked;
                SharedPreferencesUtil.writeBoolean("set_is_receive_new_notification", isChecked);

                // Only the master toggle changes the tip text; the other five cases leave it as
                // is.
                if(BasicActivity.isReceiveNewNotification){
                    notificationTipText.setText(getString(R.string.notification_management_tip_two));
                }else{
                    notificationTipText.setText(getString(R.string.notification_management_tip_one));
                }
                break;
            case R.id.notification_sound:
                BasicActivity.isRing = isChecked;
                SharedPreferencesUtil.writeBoolean("set_is_ring", isChecked);
                break;
            case R.id.notification_vibration:
                BasicActivity.isShake = isChecked;
                SharedPreferencesUtil.writeBoolean("set_is_shake", isChecked);
                break;
            case R.id.attendance_notify:
                BasicActivity.isAttendanceToClock = isChecked;
                SharedPreferencesUtil.writeBoolean("set_attendance_to_clock", isChecked);
                break;
            case R.id.attendance_sound:
                BasicActivity.isAttendanceToClockRing = isChecked;
                SharedPreferencesUtil.writeBoolean("set_system_sound_is_ring", isChecked);
                break;
            case R.id.attendance_vibration:
                BasicActivity.isAttendanceToClockShake = isChecked;
                SharedPreferencesUtil.writeBoolean("set_attendance_to_clock_is_shake", isChecked);
                break;
        }
    }
}
