/*
 * A dialog with hours and minutes fields for entering a custom approval reminder interval, built
 * through its nested Builder. The Builder inflates the layout, prefills the fields and watches the
 * minutes field: a whole number up to 59 is stored, and a larger one shows the wrong-time text. On
 * confirm it writes hours + "小时" + minutes + "分钟" into the last entry of the fragment's timeLists,
 * refreshes that fragment's adapter and dismisses the dialog; cancel only dismisses. Both buttons
 * dismiss through the fragment's stored dialog field, so the fragment must assign that field from
 * create.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;

public class SetCustomSetApprovalRemindTimeDialog extends Dialog {


	public SetCustomSetApprovalRemindTimeDialog(Context context, int theme) {
		super(context, theme);
	}



	public SetCustomSetApprovalRemindTimeDialog(Context context) {
		super(context);
	}

	/**
	 * Builds one dialog and then serves as the click listener for its buttons, so the views it
	 * finds in create stay in use until the dialog closes.
	 */
	public static class Builder implements View.OnClickListener {
		private Context context;



		EditText setHours;
		EditText setMinutes;
		TextView wrongTimes;
		TextView confirm;
		TextView cancel;

		BasicActivity Act;
		SetApprovalRemindTimeFragment fragment;

		String hours;
		String minutes;


		/**
		 * The fragment is taken from the activity's main container; if the context is not a
		 * BasicActivity or that fragment is not a SetApprovalRemindTimeFragment, the casts throw
		 * ClassCastException.
		 */
		public Builder(Context context) {
			this.context = context;
			Act = (BasicActivity) context;
			fragment = (SetApprovalRemindTimeFragment) Act
					.getSupportFragmentManager().findFragmentById(
							R.id.main_activity_container);
		}

		/**
		 * Same lookup, plus hours and minutes to prefill from a previously saved custom interval.
		 */
		public Builder(Context context,String hours,String minutes) {
			this.context = context;
			Act = (BasicActivity) context;
			fragment = (SetApprovalRemindTimeFragment) Act
					.getSupportFragmentManager().findFragmentById(
							R.id.main_activity_container);

			this.hours=hours;
			this.minutes=minutes;
		}



		public SetCustomSetApprovalRemindTimeDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			final SetCustomSetApprovalRemindTimeDialog dialog = new SetCustomSetApprovalRemindTimeDialog(
					context, R.style.Dialog);
			View layout = inflater.inflate(
					R.layout.dialog_custom_set_approval_remind_time, null);
			dialog.addContentView(layout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));


			wrongTimes=(TextView) layout.findViewById(R.id.wrong_time);
			setHours=(EditText) layout.findViewById(R.id.custom_set_approval_hours);
			setMinutes=(EditText) layout.findViewById(R.id.custom_set_approval_minutes);

			// The fields stay empty when no values are passed, as with the one-argument
			// constructor.
			if (hours!=null&&hours.length()>0){
				setHours.setText(hours);
			}

			if (minutes!=null&&minutes.length()>0){
				setMinutes.setText(minutes);
			}

			// Only the minutes field is watched. hours is read from its field when a valid
			// minute value is typed and again on confirm.
			setMinutes.addTextChangedListener(watcher);


			confirm = (TextView) layout.findViewById(R.id.okButton);
			cancel = (TextView) layout.findViewById(R.id.cancelButton);

			confirm.setOnClickListener(this);
			cancel.setOnClickListener(this);


			return dialog;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.okButton:
					confirm();
					break;

				case R.id.cancelButton:
					fragment.setCustomSetApprovalRemindTimeDialog.dismiss();
					break;

			}
		}

		private void  confirm(){
			// Nothing is saved until minutes holds a value, either from the prefill or from a
			// valid entry in the minutes field.
			if (minutes==null){
				return;
			}
			// Hours are read again here, so edits made to the hours field after the minutes were
			// typed are kept.
			hours=setHours.getText().toString();
			// Replaces the last entry, which the adapter always draws as the custom row, so the
			// list keeps its size.
			fragment.timeLists.remove(fragment.timeLists.size()-1);
			fragment.timeLists.add(hours+"小时"+minutes+"分钟");
			fragment.chooseRemindTimeAdapter.notifyDataSetChanged();
			fragment.setCustomSetApprovalRemindTimeDialog.dismiss();
		}

		private TextWatcher watcher = new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				int minutes_count;
				try {
					minutes_count=Integer.parseInt(s.toString());
				} catch (NumberFormatException e) {
					// field cleared or not a number yet
					return;
				}
				// Example: typing 75 shows the wrong-time text and keeps the earlier minutes;
				// typing 45 stores "45" and hides the text again.
				if (minutes_count>59){
					wrongTimes.setVisibility(View.VISIBLE);

				}
				else{

					hours=setHours.getText().toString();
					minutes=minutes_count+"";
					wrongTimes.setVisibility(View.GONE);

				}


			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};

	}
}
