/*
 * Keeps one circular progress dialog for the whole app and shows or dismisses it on request. A
 * single lazily built manager is handed out, and the dialog itself lives in a static field.
 * Starting reuses that dialog, unless the caller is no longer the current activity or that
 * activity is finishing; then the old dialog is dismissed and a new one is built for the given
 * context.
 */
package com.garvevik.xiaoyingschedule.customview.progressdialog;

import android.content.Context;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.AppManager;

public class CustomCircleProgressBarDialogManager {

    private static CustomCircleProgressBarDialogManager customCircleProgressBarDialogManager;
    private static CustomCircleProgressBarDialog customCircleProgressbarDialog = null;


    public static synchronized CustomCircleProgressBarDialogManager getInstance() {

        if (customCircleProgressBarDialogManager == null) {
            synchronized (CustomCircleProgressBarDialogManager.class) {
                if (customCircleProgressBarDialogManager == null) {
                    customCircleProgressBarDialogManager = new CustomCircleProgressBarDialogManager();
                }
            }
        }

        return customCircleProgressBarDialogManager;
    }

    public void startProgressDialog(Context context) {
        // The dialog belongs to the window of the activity that built it. It is dropped first when
        // another activity is now current or the current one is finishing.
        if (AppManager.getInstance().currentActivity() != context || AppManager.getInstance().currentActivity().isFinishing()) {
            stopProgressDialog();
        }

        if (customCircleProgressbarDialog == null) {
            customCircleProgressbarDialog = new CustomCircleProgressBarDialog(context, R.style.MyDialogStyleBottom);
            customCircleProgressbarDialog.show();
        } else {
            customCircleProgressbarDialog.show();
        }
    }

    public void stopProgressDialog() {
        if (customCircleProgressbarDialog != null) {
            customCircleProgressbarDialog.dismiss();
        }
        // Clearing the field makes the next start build a fresh dialog.
        customCircleProgressbarDialog = null;
    }


}
