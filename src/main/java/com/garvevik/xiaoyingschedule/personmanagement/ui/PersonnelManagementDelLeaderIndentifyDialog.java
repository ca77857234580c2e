/*
 * Confirmation dialog for removing a department's leader, built through its static Builder. The
 * builder finds the PersonnelManagementSetLeaderFragment in the activity's main container.
 * create() inflates the layout and wires the OK and cancel buttons. OK calls the fragment's
 * clearDepartmentLeader and then dismisses its delLeaderIndentifyDialog; cancel only dismisses.
 */
package com.garvevik.xiaoyingschedule.personmanagement.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;

public class PersonnelManagementDelLeaderIndentifyDialog extends Dialog {
    public PersonnelManagementDelLeaderIndentifyDialog(Context context) {
        super(context);
    }

    public PersonnelManagementDelLeaderIndentifyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder implements View.OnClickListener{

        TextView confirm;

        TextView cancle;

        TextView delete_leader_identify;

        PersonnelManagementSetLeaderFragment fragment;

        private Context context;
        PersonnelAdministrationActivity Act;
        String postName;
        int personNumInPost;

        /**
         * The context must be a PersonnelAdministrationActivity and the container fragment a
         * PersonnelManagementSetLeaderFragment, or the casts throw ClassCastException.
         */
        public Builder(Context context) {
            this.context = context;
            Act = (PersonnelAdministrationActivity) context;
            fragment = (PersonnelManagementSetLeaderFragment) Act.getSupportFragmentManager()
                    .findFragmentById(R.id.main_activity_container);
        }

        public Builder(Context context,String postName,int personNumInPost) {
            this.context = context;
            this.postName = postName;
            this.personNumInPost = personNumInPost;
            Act = (PersonnelAdministrationActivity) context;
            fragment = (PersonnelManagementSetLeaderFragment) Act.getSupportFragmentManager()
                    .findFragmentById(R.id.main_activity_container);
        }

        public PersonnelManagementDelLeaderIndentifyDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Uses the app's Dialog style, as the other personnel dialogs do.
            final PersonnelManagementDelLeaderIndentifyDialog dialog = new PersonnelManagementDelLeaderIndentifyDialog(context,R.style.Dialog);

            View dialogView = inflater.inflate(R.layout.dialog_personnel_management_del_leader_identify, null);
            dialog.addContentView(dialogView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            delete_leader_identify = (TextView) dialogView.findViewById(R.id.delete_leader_identify);

            confirm = (TextView) dialogView.findViewById(R.id.okButton);
            confirm.setOnClickListener(this);

            cancle = (TextView) dialogView.findViewById(R.id.cancleButton);
            cancle.setOnClickListener(this);
            return dialog;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.okButton:
                    // The leader is cleared before the dialog closes, which is the reverse of the
                    // delete-post dialog's order.
                    confirm();
                    fragment.delLeaderIndentifyDialog.dismiss();
                    break;
                case R.id.cancleButton:
                    // Relies on the fragment's delLeaderIndentifyDialog field holding this dialog;
                    // no change is made on cancel.
                    fragment.delLeaderIndentifyDialog.dismiss();
                    break;
            }
        }

        private void confirm() {
            fragment.clearDepartmentLeader();
        }
    }
}
