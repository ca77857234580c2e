/*
 * Shows an in-call video preview as a small draggable window over other apps, and reopens the full
 * video activity when tapped. onCreate reads the user's own profile id, registers with
 * ServiceManager and builds the window parameters once. Each onStartCommand takes the profile id,
 * uid and channel from the intent, removes any earlier float view and inflates a fresh one. The
 * new view is bound to local video when the passed profile id is the user's own, and to the remote
 * stream for that uid and channel otherwise. A tap starts VideoConferenceShowVideoActivity and
 * asks ServiceManager to stop the service, and onDestroy removes the view.
 */
package com.garvevik.xiaoyingschedule.videoconference;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.ServiceManager;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import renmelio.sdk.RENMELIO;
import renmelio.sdk.interfacekit.ITBUIVideoModuleKit;

public class VideoConferenceShowVoipFloatService extends Service {

    /**
     * These are the target of the preview, copied from the start intent; they persist across
     * starts, so an intent without these extras reuses the previous values.
     */
    String currentProfileId;
    short currentUid;
    int currentChannelId;
    private WindowManager mWindowManager;
    private View mFloatView;
    Intent dataIntent;
    private WindowManager.LayoutParams mLayoutParams;
    /**
     * mLast* track the pointer between move events for dragging, and mStart* hold the down
     * position so a drag can be told apart from a tap.
     */
    private int mLastX = 0, mLastY = 0, mStartX = 0, mStartY = 0;
    private FrameLayout glSurfaceView;
    private static final String TAG = "FloatService";
    ITBUIVideoModuleKit itbuiVideoModuleKit;
    String iProfileId;

    private int mFloatWinWidth, mFloatWinHeight, mFloatWinMarginTop, mFloatWinMarginRight;
    int screenWidth;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is compared with currentProfileId to choose between local and remote video, and it
        // is an empty string when nothing is stored.
        iProfileId = SharedPreferencesUtil.readString("userData_ProfileId", "");

        ServiceManager.getInstance().addService(VideoConferenceShowVoipFloatService.class, this);
        itbuiVideoModuleKit = RENMELIO.getInstance().getVideoModuleKit();
        Log.d(TAG, "onCreate: ");
        // This must run before any createFloatView, which needs mWindowManager and mLayoutParams;
        // onCreate always runs before the first onStartCommand.
        createWindowManager();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        dataIntent = intent;
        // The intent can be null when the system restarts the service, and the extras can be
        // absent; in both cases the fields keep their earlier values.
        if (dataIntent != null && dataIntent.getExtras() != null && dataIntent.getExtras().containsKey("currentProfileId")) {
            currentProfileId = dataIntent.getExtras().getString("currentProfileId");
            currentUid = dataIntent.getExtras().getShort("currentUid");
            currentChannelId = dataIntent.getExtras().getInt("currentChannelId");
        }
        // Each start inflates a new view, so the old one is taken off the window first; on the
        // first start mFloatView is null and nothing is removed.
        removeFloatView();
        createFloatView();
        System.out.println("currentProfileId:" + currentProfileId + ",currentUid:" + currentUid);
        // This uses Service's default restart behaviour, which is why a null intent is handled
        // above.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        if (ServiceManager.getInstance().getService(VideoConferenceShowVoipFloatService.class) != null) {
            ServiceManager.getInstance().stopService(VideoConferenceShowVoipFloatService.class);
        }
        removeFloatView();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void createWindowManager() {
        Log.d(TAG, "createWindowManager: ");
        mWindowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        // The width is 80% of the screen divided by three, and the height keeps a 3:4 ratio: on a
        // 1080 px screen, 1080*0.8/3 = 288 and 288*4/3 = 384.
        mFloatWinWidth = (int) ((screenWidth * 0.8) / 3);
        mFloatWinHeight = mFloatWinWidth * 4/3;
        mFloatWinMarginTop = (int) getResources().getDimension(R.dimen.dp_03);
        mFloatWinMarginRight = (int) getResources().getDimension(R.dimen.dp_03);
        mLayoutParams = new WindowManager.LayoutParams();
        // The window type depends on the manufacturer string and the API level; every other device
        // gets a toast-type window.
        if ("Xiaomi".equals(Build.MANUFACTURER) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        mLayoutParams.format = PixelFormat.RGBA_8888;
        // The window is not focusable and not touch-modal, so key input and touches outside the
        // small window still reach the window below it.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        // With top-right gravity, x is the distance from the right edge and y the distance from
        // the top, and the drag code relies on this.
        mLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        mLayoutParams.x = mFloatWinMarginRight;
        mLayoutParams.y = mFloatWinMarginTop;
        mLayoutParams.width = mFloatWinWidth;
        mLayoutParams.height = mFloatWinHeight;

    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // The platform dimension is looked up by name; getIdentifier returns 0 when it is missing,
        // and the method then returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    private void createFloatView() {
        Log.d(TAG, "createFloatView: ");
        LayoutInflater inflater = LayoutInflater.from(this);
        // The view is inflated without a parent because the window manager attaches it directly.
        mFloatView = inflater.inflate(R.layout.view_video_conference_floatview, null);
        glSurfaceView = (FrameLayout) mFloatView.findViewById(R.id.video_conference_surfaceView);
        // This keeps the screen awake while the preview window is shown.
        glSurfaceView.setKeepScreenOn(true);

        mWindowManager.addView(mFloatView, mLayoutParams);

        // Returning false lets the view's own touch handling run, so a short press still reaches
        // the click listener below.
        mFloatView.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                mLastX = mStartX = (int) event.getRawX();
                mLastY = mStartY = (int) event.getRawY();
            } else if (MotionEvent.ACTION_UP == action) {
                int diffX = (int) event.getRawX() - mStartX;
                int diffY = (int) event.getRawY() - mStartY;
                // A release more than 5 px from the down point on either axis counts as a drag,
                // and returning true consumes it so no click fires.
                if (Math.abs(diffX) > 5 || Math.abs(diffY) > 5) {
                    return true;
                }
            } else if (MotionEvent.ACTION_MOVE == action) {
                int diffX = (int) event.getRawX() - mLastX;
                int diffY = (int) event.getRawY() - mLastY;
                // Because x is measured from the right edge, moving the finger 20 px right lowers
                // x by 20 and the window follows; y grows downward as usual.
                mLayoutParams.x = mLayoutParams.x - diffX;
                mLayoutParams.y = mLayoutParams.y + diffY;
                mWindowManager.updateViewLayout(mFloatView, mLayoutParams);
                // The last point is updated after each move, so the next delta is measured from
                // here and not from the down point.
                mLastX = (int) event.getRawX();
                mLastY = (int) event.getRawY();
            }
            return false;
        });
        // 跳转到Activity
        mFloatView.setOnClickListener(v -> {
            maxZoom2WebRtcActivity();
            ServiceManager.getInstance().stopService(VideoConferenceShowVoipFloatService.class);
        });

        // The video module is bound only when the conference module is there (the call initialised
        // it; initialising it again would drop the running conference). Otherwise only a toast is
        // shown and the window stays empty.
        boolean isInit = RENMELIO.getInstance().getConfUIModuleKit() != null;
        if (isInit) {
            System.out.println("本地:" + currentProfileId);
            if (currentProfileId != null) {
                    // The view is added even when no video ends up bound, in which case the window
                    // shows an empty view.
                    LocalUserView userView = new LocalUserView(this);
                    glSurfaceView.addView(userView);
                    if (currentProfileId.equals(iProfileId)) {
                        // The local view is bound only when isVideoInputDevice() reports false;
                        // otherwise nothing is bound here.
                        if (!RENMELIO.getInstance().getVideoModuleKit().isVideoInputDevice()) {
                            int result = itbuiVideoModuleKit.bindLocalVideoView(userView);
                            System.out.println("result:"+result);
                            if (result == 0) {
                                System.out.println("本地视频成功");
                            }
                        }
                    } else {
                        // Remote video is bound to this view first, then playback starts for the
                        // same uid and channel; a result of 0 is treated as success.
                        itbuiVideoModuleKit.bindVideoView(currentUid, currentChannelId, userView);
                        int result = itbuiVideoModuleKit.playVideo(currentUid, currentChannelId);
                        if (result == 0) {
                            System.out.println("远程视频成功");
                        }
                    }
            }
        } else {
            ToastUtil.showToast("初始化会控模块失败");
        }
    }

    private void removeFloatView() {
        Log.d(TAG, "removeFloatView: ");
        // This guard covers a call made before the window manager or any view exists, such as on
        // the first start.
        if (mFloatView != null && mWindowManager != null) {
            mWindowManager.removeView(mFloatView);
        }
    }

    private void maxZoom2WebRtcActivity() {
        Intent intent = new Intent(this, VideoConferenceShowVideoActivity.class);
        // This flag is needed because the activity is started from a service context, which has no
        // task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
