/*
 * Informational dialog shown when a post still has people assigned, built through its static
 * Builder. The builder keeps the post name and head count, and create() writes both into the
 * message. Its only button runs confirm(), which has an empty body, and then dismisses the
 * container fragment's canNotDeletePostDialog.
 */
package com.garvevik.xiaoyingschedule.personmanagement.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;

public class PersonnelManagementCanNotDeletePostDialog extends Dialog {
    public PersonnelManagementCanNotDeletePostDialog(Context context, int theme) {
        super(context, theme);
    }

    public PersonnelManagementCanNotDeletePostDialog(Context context) {
        super(context);
    }

    public static class Builder implements View.OnClickListener{

        TextView confirm;

        TextView cannotDeleteReason;

        PersonnelManagementAddNewPostFragment fragment;

        private Context context;
        PersonnelAdministrationActivity Act;
        String postName;
        int personNumInPost;

        /**
         * This constructor leaves postName null and personNumInPost 0, so string concatenation in
         * create() would print null and 0 in the message.
         */
        public Builder(Context context) {
            this.context = context;
            Act = (PersonnelAdministrationActivity) context;
            fragment = (PersonnelManagementAddNewPostFragment) Act.getSupportFragmentManager()
                    .findFragmentById(R.id.main_activity_container);
        }

        /**
         * Same fragment lookup and cast requirement as the short constructor, plus the values the
         * message needs.
         */
        public Builder(Context context,String postName,int personNumInPost) {
            this.context = context;
            this.postName = postName;
            this.personNumInPost = personNumInPost;
            Act = (PersonnelAdministrationActivity) context;
            fragment = (PersonnelManagementAddNewPostFragment) Act.getSupportFragmentManager()
                    .findFragmentById(R.id.main_activity_container);
        }

        public PersonnelManagementCanNotDeletePostDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final PersonnelManagementCanNotDeletePostDialog dialog = new PersonnelManagementCanNotDeletePostDialog(context,R.style.Dialog);

            View dialogView = inflater.inflate(R.layout.dialog_personnel_management_cannot_delete_position, null);
            dialog.addContentView(dialogView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            cannotDeleteReason = (TextView) dialogView.findViewById(R.id.cannotDeleteReason);
            // The post name is quoted twice around the count; for example, a post named Cashier
            // with 3 people gives a message that quotes Cashier, states 3 and quotes Cashier again
            // at the end.
            cannotDeleteReason.setText("\"" + postName + "\"" + "这个职位吗还有" + personNumInPost + "个人在任职,不能删除,请给他们更换职位后再来删除\"" + postName + "\"这个职位");

            confirm = (TextView) dialogView.findViewById(R.id.okButton);
            confirm.setOnClickListener(this);
            return dialog;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.okButton:
                    confirm();
                    // Relies on the fragment's canNotDeletePostDialog field holding this dialog.
                    fragment.canNotDeletePostDialog.dismiss();
                    break;
            }
        }

        private void confirm() {
        }
    }
}
