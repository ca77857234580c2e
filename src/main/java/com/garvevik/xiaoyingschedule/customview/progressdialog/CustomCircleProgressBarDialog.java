package com.garvevik.xiaoyingschedule.customview.progressdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.garvevik.xiaoyingschedule.R;

/**
 * Waiting dialog with a round progress indicator on a transparent window. Back cancels it; a
 * touch outside does not.
 */
public class CustomCircleProgressBarDialog extends Dialog {

    public CustomCircleProgressBarDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_circle_progressbar);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
