/*
 * Keeps one process-wide notification helper that owns a single NotificationCompat builder. The
 * builder is set up once with title, icons, ticker and a default tap action that opens
 * NewMainActivity. Callers change that shared builder (text, sound and vibrate defaults, tap
 * intent, icons) and then call showNotify, which builds a snapshot and posts it under the given
 * id. Settings therefore carry over into every later notification. setAndShowNotify chains these
 * steps and keeps a running count that cancelAll resets.
 */
package com.garvevik.xiaoyingschedule.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;

public class NotifyControl {
    public Notification notification;
    public NotificationManager mNotificationManager;
    public NotificationCompat.Builder mBuilder;
    private Context context;
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile NotifyControl mInstance;

    private NotifyControl(Context context) {
        this.context = context;
        initNotificationManager();
    }

    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public static NotifyControl getInstance(Context context) {
        NotifyControl temp = mInstance;
        if (temp == null) {
            synchronized (NotifyControl.class) {
                temp = mInstance;
                if (temp == null) {
                    temp = new NotifyControl(context);
                    mInstance = temp;
                }
            }
        }
        return temp;
    }

    private void initNotificationManager() {
        mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(context);
        mBuilder.build().flags = Notification.FLAG_AUTO_CANCEL;
        mBuilder.setAutoCancel(true);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.xiaoyinglogo2);
        mBuilder.setContentTitle("小赢计划").setSmallIcon(R.drawable.xiaoyinglogo2).setLargeIcon(bitmap).setTicker("小赢计划").setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT).setOngoing(false).setDefaults(Notification.DEFAULT_ALL);

        // 创建显示意图
        Intent resultIntent = new Intent(context, NewMainActivity.class);
        // 将显示意图封装到 延迟意图中
        // 指定 延迟意图的显示方式
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The default tap action opens NewMainActivity with its declared parent activities stacked
        // beneath it, using request code 0.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(NewMainActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
       mBuilder.setContentIntent(resultPendingIntent);
    }

    public void setNotify(String msgText) {
        mBuilder.setContentText(msgText);
    }

    /**
     * Builds from the builder's current state, so setNotify and the other setters must run first;
     * posting again with the same flag replaces that notification.
     */
    public void showNotify(int flag) {
        notification = mBuilder.build();
        mNotificationManager.notify(flag, notification);
    }

    public void setNotifyStatus(boolean sound, boolean vibrate) {
        // Lights are always on, and sound and vibrate are added as bits: sound=true, vibrate=false
        // gives DEFAULT_LIGHTS|DEFAULT_SOUND, replacing the DEFAULT_ALL set at init.
        int defaultStatus = Notification.DEFAULT_LIGHTS;
        if (sound)
            defaultStatus |= Notification.DEFAULT_SOUND;
        if (vibrate)
            defaultStatus |= Notification.DEFAULT_VIBRATE;

        mBuilder.setDefaults(defaultStatus);
    }

    public void setNotifyPendingIntent(Intent resultIntent) {
        // setFlags overwrites any flags the caller already put on this intent.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // requestCode rises by one per call, so each notification gets its own PendingIntent
        // rather than FLAG_UPDATE_CURRENT rewriting an earlier one.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        context,
                        requestCode++,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

       mBuilder.setContentIntent(resultPendingIntent);
    }

    private int number;
    private int requestCode;

    public int setAndShowNotify(Intent intent, String contentText, int notificationId) {
        // The count keeps growing across notification ids until cancelAll; the first call after
        // startup or after cancelAll shows and returns 1.
        number++;
        mBuilder.setNumber(number);
        setNotifyPendingIntent(intent);
        setNotify(contentText);
        showNotify(notificationId);
        return number; // the count just given to setNumber (Builder.mNumber is not public in support 28)
    }

    public void cancelAll() {
        number=0;
        mNotificationManager.cancelAll();
    }

    public void setNotShow() {
        // Leaves the small icon in place but clears the ticker and large icon for every later
        // build.
        mBuilder.setSmallIcon(R.drawable.xiaoyinglogo2);
        mBuilder.setTicker(null);
        mBuilder.setLargeIcon(null);
    }
}
