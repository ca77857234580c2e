/*
 * Confirm-or-cancel dialog shown over the subsidiary verification screen. Builder.create inflates
 * the shared confirm/cancel layout into a themed dialog and sets the hint text. It routes both
 * buttons back to the Builder, whose onClick forwards confirm to the verification fragment and
 * cancels through the dialog that fragment keeps.
 */
package com.garvevik.xiaoyingschedule.enterpriseInformation;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;

public class EnterpriseInformationAddSubsidiaryAddAnotherDialog extends Dialog {
    public EnterpriseInformationAddSubsidiaryAddAnotherDialog(Context context, int theme) {
        super(context, theme);
    }

    public EnterpriseInformationAddSubsidiaryAddAnotherDialog(Context context) {
        super(context);
    }

    public static class Builder implements View.OnClickListener {
        private Context context;
        int theme;
        EnterpriseInformationActivity Act;
        EnterpriseInformationAddSubsidiaryVerifyFragment fragment;
        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
            // Both casts are preconditions: the context must be the EnterpriseInformationActivity,
            // and the verification fragment must be the one in the main container when the Builder
            // is built, or a ClassCastException is thrown here.
            Act = (EnterpriseInformationActivity)context;
            fragment = (EnterpriseInformationAddSubsidiaryVerifyFragment) Act.getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
        }

        public EnterpriseInformationAddSubsidiaryAddAnotherDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final EnterpriseInformationAddSubsidiaryAddAnotherDialog dialog = new EnterpriseInformationAddSubsidiaryAddAnotherDialog(context, theme);
            View layout = inflater.inflate(R.layout.dialog_custom_confirm_or_cancel, null);

            dialog.addContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView hintText = (TextView) layout.findViewById(R.id.dialog_custom_hint);
            TextView confirmText = (TextView) layout.findViewById(R.id.dialog_custom_confirm);
            TextView cancelButton = (TextView) layout.findViewById(R.id.dialog_custom_cancel);
            hintText.setText(Act.getResources().getString(R.string.enterprise_information_150));
            // The Builder, not the dialog, is the click listener, and it keeps no reference to the
            // dialog it returns.
            confirmText.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            return dialog;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.dialog_custom_confirm:
                    fragment.confirmAddAnother();
                    break;
                case R.id.dialog_custom_cancel:
                    // Cancel dismisses through fragment.dialog, so the caller must store the
                    // dialog from create() in that field before it can be cancelled; confirm does
                    // not dismiss anything here.
                    fragment.dialog.dismiss();
                    break;
            }
        }
    }
}
