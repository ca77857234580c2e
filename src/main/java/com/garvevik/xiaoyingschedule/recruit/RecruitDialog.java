/*
 * Builds a dialog from the confirm-or-cancel layout in the Dialog style; the private constructor
 * leaves Builder.create as the only way to get one.
 */
package com.garvevik.xiaoyingschedule.recruit;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garvevik.xiaoyingschedule.R;

public class RecruitDialog extends Dialog {

    private RecruitDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        public Builder(Context context) {
            this.context = context;
        }

        public RecruitDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final RecruitDialog dialog = new RecruitDialog(context, R.style.Dialog);
            // The content view is added before the dialog is returned, so callers can look up its
            // hint, confirm and cancel views ahead of show.
            View layout = inflater.inflate(R.layout.dialog_custom_confirm_or_cancel, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return dialog;
        }
    }
}
