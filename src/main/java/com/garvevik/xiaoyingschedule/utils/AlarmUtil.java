/*
 * Plays the default notification sound or runs a short vibration, each as a one-shot alert.
 */
package com.garvevik.xiaoyingschedule.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

public class AlarmUtil {

    public static void startNotifyAlarm(Context context) {
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // getDefaultUri can return null when no default sound is set, and then nothing plays.
        if (notification != null) {
            Ringtone r = RingtoneManager.getRingtone(context, notification);
            r.play();
        }
    }

    public static void startNotifyVibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern is off 0 ms, on 300 ms, off 200 ms, on 300 ms; repeat index -1 plays it
        // once.
        vibrator.vibrate(new long[]{0, 300, 200, 300}, -1);
    }
}
