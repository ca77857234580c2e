/*
 * Notice that a position name already exists. Builder.create inflates a shared layout, replaces
 * its reason text with the duplicate-name message and wires the single OK button to
 * Builder.onClick, which only dismisses the dialog.
 */
package com.garvevik.xiaoyingschedule.personmanagement.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;

/**
 * 提示职位名称已存在（添加、编辑职位时重名）。只有一个“确定”按钮，点后关闭。
 */
public class PersonnelManagementPostHasContainsDialog extends Dialog {

    public PersonnelManagementPostHasContainsDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder implements View.OnClickListener {

        private Context context;
        /**
         * Set by create; onClick dismisses this instance, so create must be called before the
         * button is clicked.
         */
        private PersonnelManagementPostHasContainsDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public PersonnelManagementPostHasContainsDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new PersonnelManagementPostHasContainsDialog(context, R.style.Dialog);
            // Reuses the layout of the cannot-delete-position dialog; only the message text
            // differs.
            View dialogView = inflater.inflate(R.layout.dialog_personnel_management_cannot_delete_position, null);
            dialog.addContentView(dialogView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView message = (TextView) dialogView.findViewById(R.id.cannotDeleteReason);
            message.setText("该职位名称已存在，请换一个名称");
            dialogView.findViewById(R.id.okButton).setOnClickListener(this);
            return dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
}
