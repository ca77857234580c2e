/*
 * Builds and handles the dialog that offers an app update. Builder inflates a confirm/cancel
 * layout into a dialog styled R.style.Dialog, sets the hint text and listens to both buttons
 * itself. Either button dismisses the dialog through VersionManager's updateDialog field, so
 * create's result must be stored there before a click; confirm then starts the download only when
 * GlobeData reports a connection, and otherwise shows a no-network toast.
 */
package com.garvevik.xiaoyingschedule.versionupdate;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

public class NewVersionUpdateDialog extends Dialog {

	public NewVersionUpdateDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder  implements
			android.view.View.OnClickListener{
		private Context context;

		VersionManager versionManager;

		private TextView hint;
		private TextView confirm;
		private TextView cancel;
		
		NewMainActivity Act;

		/**
		 * 构造器
		 * 
		 * @param context
		 */
		public Builder(Context context) {
			this.context = context;
			// The cast requires the context to be a NewMainActivity; any other context throws
			// ClassCastException here.
			Act = (NewMainActivity) context;
		}

		/**
		 * Keeps the manager so that later clicks can dismiss its dialog and start the download.
		 */
		public NewVersionUpdateDialog create(VersionManager versionManager) {
			this.versionManager = versionManager;
			LayoutInflater inflater = (LayoutInflater) context
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			NewVersionUpdateDialog dialog = new NewVersionUpdateDialog(context, R.style.Dialog);
			View dialogView = inflater.inflate(R.layout.dialog_custom_confirm_or_cancel,null);
			
			// Content fills the dialog's width and wraps its height.
			dialog.addContentView(dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			hint = (TextView) dialogView
					.findViewById(R.id.dialog_custom_hint);
			confirm = (TextView) dialogView
					.findViewById(R.id.dialog_custom_confirm);
			cancel = (TextView) dialogView
					.findViewById(R.id.dialog_custom_cancel);

			hint.setText(Act.getString(R.string.new_version_update));
			
			confirm.setOnClickListener(this);
			cancel.setOnClickListener(this);

			
			return dialog;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.dialog_custom_cancel:
				// updateDialog is assigned by VersionManager.checkUpdate from the value create
				// returns.
				versionManager.updateDialog.dismiss();
				break;
			case R.id.dialog_custom_confirm:
				versionManager.updateDialog.dismiss();
				// The dialog is dismissed before the network check, so it closes even when there
				// is no connection.
				confirm();
				break;
			}
		}
		
		private void confirm(){

			if(!GlobeData.isConnected(Act)){
				ToastUtil.showToast(Act.getString(R.string.no_network));
			}else {
				versionManager.startDownLoad();
			}
		}

	}
	
	
}
