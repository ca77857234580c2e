/*
 * Runs a settings screen that shows the cache size, opens three sub-screens, clears the cache, and
 * reads and sets on the server whether strangers can search for the user. initViews reads the
 * token, shows the cache size and requests the current search flag. Server replies arrive in
 * onHandleMessage, keyed by API constant. The checkbox listener is attached only after that first
 * reply, so loading the flag does not send it back to the server. Clearing the cache shows a
 * progress dialog, runs on a worker thread and finishes through message 0 on the main-looper
 * handler.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.CacheDataManager;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.customview.progressdialog.CustomCircleProgressBarDialogManager;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfBoolean2;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

public class CommonSettingActivity extends BaseNewActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.notification_management)
    TextView notificationManageLayout;
    @BindView(R.id.wifi_attendance)
    TextView wifiAttendanceLayout;
    @BindView(R.id.stranger_can_search_me)
    CheckBox strangerCheckBox;
    @BindView(R.id.clear_cache_layout)
    LinearLayout clearCacheLayout;
    @BindView(R.id.cache_size)
    TextView cacheSizeTv;
    @BindView(R.id.about_jallarix)
    TextView aboutJallarixLayout;
    @BindView(R.id.clearCache)
    ImageView clearingCacheImage;
    private String token;
    /**
     * The handler is tied to the main looper, so message 0 sent from the worker thread touches
     * views on the UI thread; any other message code is ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        // The dialog is stopped first, so it closes even when the size lookup
                        // below throws; in that case the exception is printed and the old size
                        // text stays.
                        CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
                        ToastUtil.showToast("清理完成");
                        cacheSizeTv.setText(CacheDataManager.getTotalCacheSize(CommonSettingActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("通用");
        setBackImage(R.drawable.back_black);
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(getResources().getColor(R.color.tb_black));
        mTotalRl.setBackgroundResource(R.color.color_resume_info_white);
        mBackRl.setVisibility(View.VISIBLE);
        mMenuRl.setVisibility(View.GONE);

        setSwipeBackEnable(true);
        statusBarRl.setVisibility(View.VISIBLE);

        // The token is read once here and reused by both the get and set requests.
        token = getToken();
        try {
            cacheSizeTv.setText(CacheDataManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The reply is routed through mHandler and handled in onHandleMessage under
        // API_ALLOW_SEARCH.
        Api.doGet(this, Api.API_ALLOW_SEARCH, mHandler, false, Api.apiPathBuild().isAllowSearch(token));
    }

    @Override
    protected int addContentView() {
        return R.layout.activity_common_setting;
    }

    /**
     * The generated binding wires these four ids to this method; the checkbox is not among them
     * and gets its listener in onHandleMessage.
     */
    @OnClick({R.id.notification_management, R.id.wifi_attendance, R.id.clear_cache_layout, R.id.about_jallarix})
    @Override
    public void onClick(View v) {
        // Intent stays null for the clear-cache case, which works in place rather than opening a
        // screen.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.notification_management:
                intent = new Intent(this, NotificationManagementActivity.class);
                break;
            case R.id.wifi_attendance:
                intent = new Intent(this, WifiAttendanceActivity.class);
                break;
            case R.id.clear_cache_layout:
                clearCache();
                break;
            case R.id.about_jallarix:
                intent = new Intent(this, AboutJallarixActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.stranger_can_search_me:
                Log.d("onCheckedChanged", " = " + isChecked);
                // Sends the new checked state right away; the local preference is written only
                // when the reply arrives.
                Api.doGet(this, Api.API_SET_ALLOW_SEARCH, mHandler, false, Api.apiPathBuild()
                        .setAllowSearch(token, isChecked));
                break;
        }
    }

    @Override
    public void onHandleMessage(android.os.Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_SET_ALLOW_SEARCH:
                // Stores the checkbox's state at reply time; nothing is read from msg.obj here.
                SharedPreferencesUtil.writeBoolean(getString(R.string.canSearchMe), strangerCheckBox.isChecked());
                break;
            case Api.API_ALLOW_SEARCH:
                ApiResultOfBoolean2 result = (ApiResultOfBoolean2) msg.obj;
                // The value is set before the listener is attached; in the reverse order this
                // setChecked would fire onCheckedChanged and send the loaded value back as a set
                // request.
                strangerCheckBox.setChecked(result.isData());
                strangerCheckBox.setOnCheckedChangeListener(this);
                break;
        }
    }


    private void clearCache() {
        // The dialog is shown on the UI thread before the worker starts and is closed by handler
        // case 0.
        CustomCircleProgressBarDialogManager.getInstance().startProgressDialog(this);
        new Thread(new ClearCacheRunnable()).start();
    }

    /**
     * As a non-static inner class it reaches the activity's handler; it touches no views itself
     * because it runs off the UI thread.
     */
    private class ClearCacheRunnable implements Runnable {
        public void run() {
            try {
                CacheDataManager.clearAllCache(CommonSettingActivity.this);
                // Message 0 is posted whatever is left; its handler shows the new size.
                handler.sendEmptyMessage(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
