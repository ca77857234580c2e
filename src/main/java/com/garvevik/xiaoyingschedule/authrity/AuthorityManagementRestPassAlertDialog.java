/*
 * Builds a themed confirmation dialog asking whether to reset an administrator password, with OK
 * and cancel buttons. The Builder casts its context to AuthorityManagementActivity and finds the
 * AuthorityManagementManagersAuthoritiesFragment in main_activity_container when it is
 * constructed. OK calls the fragment's resetAdministorPass and then dismisses the fragment's
 * dialog field; cancel only dismisses it.
 */
package com.garvevik.xiaoyingschedule.authrity;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;

/**
 * 
 * 用于目前用于权限中的管理员重置密码
 * 
 * 
 */

public class AuthorityManagementRestPassAlertDialog extends Dialog {

	public AuthorityManagementRestPassAlertDialog(Context context, int theme) {
		super(context, theme);
	}

	public AuthorityManagementRestPassAlertDialog(Context context) {
		super(context);
	}

	public static class Builder implements View.OnClickListener {
		private Context context;
		TextView cancel;
		TextView confirm;
		AuthorityManagementActivity Act;
		AuthorityManagementManagersAuthoritiesFragment fragment;

		public Builder(Context context) {
			this.context = context;
			// Throws ClassCastException unless the context is an AuthorityManagementActivity; the
			// fragment found here is held for all later clicks.
			Act = (AuthorityManagementActivity) context;
			fragment = (AuthorityManagementManagersAuthoritiesFragment) Act.getSupportFragmentManager()
					.findFragmentById(R.id.main_activity_container);
		}

		/**
		 * Create the custom dialog
		 */
		@SuppressWarnings("InflateParams")
		public AuthorityManagementRestPassAlertDialog create() {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			/*
			 * instantiate the dialog with the custom Theme
			 */
			final AuthorityManagementRestPassAlertDialog dialog = new AuthorityManagementRestPassAlertDialog(
					context, R.style.Dialog);
			View dialogView = inflater.inflate(
					R.layout.dialog_authority_management_reset_pass, null);
			dialog.addContentView(dialogView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			/*
			 * set the confirm and cancel buttons
			 */
			confirm = (TextView) dialogView.findViewById(R.id.okButton);
			cancel = (TextView) dialogView.findViewById(R.id.cancleButton);
			confirm.setOnClickListener(this);
			cancel.setOnClickListener(this);

			return dialog;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancleButton:
				// 是否重置密码的提示框取消按钮
				fragment.dialog.dismiss();
				break;
			case R.id.okButton:
				//确定按钮
				confirm();
				fragment.dialog.dismiss();
				break;

			default:
				break;
			}

		}

		/**********
		 * 确定重置密码
		 *********/
		private void confirm() {
			fragment.resetAdministorPass();
		}
	}
}
