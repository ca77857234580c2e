/*
 * Confirmation dialog for deleting a post, built through its static Builder. The builder finds the
 * PersonnelManagementAddNewPostFragment in the activity's main container, inflates the layout and
 * puts the post name into the title when it is non-empty. Confirm dismisses the fragment's
 * canDeletePostDialog and then calls deletePostThread; cancel only dismisses. The fragment must
 * store the built dialog in canDeletePostDialog before either button is tapped.
 */
package com.garvevik.xiaoyingschedule.personmanagement.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;

public class PersonnelManagementCanDeletePostDialog extends Dialog {
    public PersonnelManagementCanDeletePostDialog(Context context, int theme) {
        super(context, theme);
    }

    public PersonnelManagementCanDeletePostDialog(Context context) {
        super(context);
    }

    public static class Builder implements View.OnClickListener{

        TextView confirm;
        TextView cancel;

        PersonnelManagementAddNewPostFragment fragment;

        TextView delete_post_name;

        private Context context;
        PersonnelAdministrationActivity Act;
        private String postName;

        /**
         * Both constructors need the context to be a PersonnelAdministrationActivity and the
         * container fragment to be a PersonnelManagementAddNewPostFragment; any other type throws
         * ClassCastException.
         */
        public Builder(Context context) {
            this.context = context;
            Act = (PersonnelAdministrationActivity) context;
            fragment = (PersonnelManagementAddNewPostFragment) Act.getSupportFragmentManager()
                    .findFragmentById(R.id.main_activity_container);
        }

        public Builder(Context context,String postName) {
            this.context = context;
            Act = (PersonnelAdministrationActivity) context;
            fragment = (PersonnelManagementAddNewPostFragment) Act.getSupportFragmentManager()
                    .findFragmentById(R.id.main_activity_container);
            this.postName = postName;
        }

        public PersonnelManagementCanDeletePostDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Uses the app's Dialog style rather than the default dialog theme.
            final PersonnelManagementCanDeletePostDialog dialog = new PersonnelManagementCanDeletePostDialog(context,R.style.Dialog);

            View dialogView = inflater.inflate(R.layout.dialog_personnel_management_can_delete_position, null);
            dialog.addContentView(dialogView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            confirm = (TextView) dialogView.findViewById(R.id.okButton);
            cancel = (TextView) dialogView.findViewById(R.id.cancleButton);

            delete_post_name = (TextView) dialogView.findViewById(R.id.alter_dialog_title);

            // A null or empty name leaves the title text from the layout.
            if(postName != null && postName.length() > 0){
                delete_post_name.setText("是否确定删除("+postName+")这个职位？");
            }

            confirm.setOnClickListener(this);
            cancel.setOnClickListener(this);
            return dialog;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.okButton:
                    // The dialog is dismissed before the delete starts, so it closes even while
                    // the deletion is still running.
                    fragment.canDeletePostDialog.dismiss();
                    confirm();
                    break;
                case R.id.cancleButton:
                   fragment.canDeletePostDialog.dismiss();
                    break;
            }
        }

        private void confirm() {
            fragment.deletePostThread();
        }
    }
}
