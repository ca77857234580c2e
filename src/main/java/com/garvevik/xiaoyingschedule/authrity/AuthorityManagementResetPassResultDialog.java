/*
 * Builds a themed dialog that shows the result text of a password reset, with one OK button that
 * closes it. The Builder needs its context to be an AuthorityManagementActivity whose
 * main_activity_container holds an AuthorityManagementManagersAuthoritiesFragment. On OK it
 * dismisses the dialog stored in that fragment's dialogResult field, so the fragment must keep the
 * created dialog there before the button is pressed.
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
 * 用户用于权限中的管理员重置密码的Dialog 主要显示是否成功重置密码
 */

public class AuthorityManagementResetPassResultDialog extends Dialog {

	public AuthorityManagementResetPassResultDialog(Context context, int theme) {
		super(context, theme);
	}

	public AuthorityManagementResetPassResultDialog(Context context) {
		super(context);
	}

	public static class Builder implements View.OnClickListener {
		private Context context;
		TextView confirm;
		TextView resetPassResultTextView;
		AuthorityManagementActivity Act;
		AuthorityManagementManagersAuthoritiesFragment fragment;
		String result;

		public Builder(Context context) {
			this.context = context;
			// The cast throws ClassCastException for any other context; the fragment lookup
			// happens once, here, so it is whatever fragment occupies the container when the
			// builder is made.
			Act = (AuthorityManagementActivity) context;
			fragment = (AuthorityManagementManagersAuthoritiesFragment) Act.getSupportFragmentManager()
					.findFragmentById(R.id.main_activity_container);
		}
		
		public Builder(Context context,String result){
			this.context = context;
			this.result=result;
			Act = (AuthorityManagementActivity) context;
			fragment = (AuthorityManagementManagersAuthoritiesFragment) Act.getSupportFragmentManager()
					.findFragmentById(R.id.main_activity_container);
		}

		/**
		 * Create the custom dialog
		 */
		@SuppressWarnings("InflateParams")
		public AuthorityManagementResetPassResultDialog create() {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			/*
			 * instantiate the dialog with the custom Theme
			 */
			final AuthorityManagementResetPassResultDialog dialog = new AuthorityManagementResetPassResultDialog(
					context, R.style.Dialog);
			// Inflated without a parent, then attached through addContentView with full width and
			// content height.
			View dialogView = inflater.inflate(
					R.layout.dialog_authority_management_reset_pass_result, null);
			dialog.addContentView(dialogView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			/*
			 * set the result text and the confirm button
			 */
			resetPassResultTextView=(TextView)dialogView.findViewById(R.id.resetPassResult);
			// A null or empty result keeps whatever text the layout defines.
			if (result!= null&&result.length()>0) {
				resetPassResultTextView.setText(result);
			}
			
			confirm = (TextView) dialogView.findViewById(R.id.okButton);
			// The builder itself is the listener, so onClick can reach its fields, including
			// fragment.
			confirm.setOnClickListener(this);
			

			return dialog;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.okButton:
				//确定按钮
				confirm();
				//关闭结果对话框
				fragment.dialogResult.dismiss();
				break;

			default:
				break;
			}

		}

		/**********
		 * 确定按钮触发事件
		 *********/
		private void confirm() {
			
		}
	}
}
