/*
 * Receives push notification callbacks. Both return false, so neither claims the event as handled,
 * and arrival only prints a log line.
 */
package com.garvevik.xiaoyingschedule.rongmsg;

import android.content.Context;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class RongNotificationReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage message) {
        System.out.println("接受");

        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage message) {
        return false;
    }
}
