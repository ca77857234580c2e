/*
 * Shows short toasts through one shared Toast built on the application context. Later messages
 * replace the text of the visible toast instead of queuing behind it.
 */
package com.garvevik.xiaoyingschedule.utils;

import android.widget.Toast;

import com.garvevik.xiaoyingschedule.baidulocation.LocationApplication;

public class ToastUtil {

    private static Toast toast;

    public static void showToast(String message) {
        // Reusing the existing Toast replaces its text in place. The duration is reset each time
        // to short.
        if (toast != null) {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast = Toast.makeText(LocationApplication.getContext(),
                    message, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public static void showToast(int stringId) {
        if (toast != null) {
            toast.setText(LocationApplication.getContext().getText(stringId));
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast = Toast.makeText(LocationApplication.getContext(),
                    LocationApplication.getContext().getText(stringId), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public static void cancel() {
        // Cancel keeps the reference, so the next showToast reuses the same Toast object.
        if (toast != null)
            toast.cancel();

    }

    public static void showTestToast(String message) {
    }
}
