/*
 * Confirmation dialog for marking a member as departed. Builder.create inflates a shared layout,
 * sets the question text and sends both buttons to Builder.onClick. That method always dismisses
 * the dialog. On OK it looks up the fragment currently in main_activity_container and calls
 * setEmployeeLeaved only when that fragment is a PersonnelManagementAddNewMemberFragment.
 */
package com.garvevik.xiaoyingschedule.personmanagement.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;

/**
 * 确认将成员设为离职。确认后由当前的编辑成员页面（PersonnelManagementAddNewMemberFragment）
 * 提交离职请求。
 */
public class PersonnelManagementPersonDimissionDialog extends Dialog {

    public PersonnelManagementPersonDimissionDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder implements View.OnClickListener {

        private Context context;
        /**
         * Set by create and used by onClick, so create must run before any button can be clicked.
         */
        private PersonnelManagementPersonDimissionDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public PersonnelManagementPersonDimissionDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new PersonnelManagementPersonDimissionDialog(context, R.style.Dialog);
            // Reuses the layout of another dialog and only replaces the title text. It is inflated
            // without a parent, and explicit layout params are given when it is added.
            View dialogView = inflater.inflate(R.layout.dialog_personnel_management_can_delete_position, null);
            dialog.addContentView(dialogView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView title = (TextView) dialogView.findViewById(R.id.alter_dialog_title);
            title.setText("确定将该成员设为离职吗？离职后将从公司通讯录中移除。");
            dialogView.findViewById(R.id.okButton).setOnClickListener(this);
            dialogView.findViewById(R.id.cancleButton).setOnClickListener(this);
            return dialog;
        }

        @Override
        public void onClick(View v) {
            // Both buttons close the dialog first.
            dialog.dismiss();
            // OK does nothing more unless the context is a FragmentActivity and the visible
            // fragment is the member editor. In every other case the dialog just closes.
            if (v.getId() == R.id.okButton && context instanceof FragmentActivity) {
                Fragment fragment = ((FragmentActivity) context).getSupportFragmentManager()
                        .findFragmentById(R.id.main_activity_container);
                if (fragment instanceof PersonnelManagementAddNewMemberFragment) {
                    ((PersonnelManagementAddNewMemberFragment) fragment).setEmployeeLeaved();
                }
            }
        }
    }
}
