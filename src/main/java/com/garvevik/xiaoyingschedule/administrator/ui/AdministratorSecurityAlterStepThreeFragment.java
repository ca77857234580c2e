/*
 * Runs the last step of the administrator password reset. The admin types the new password twice,
 * and the confirm button is enabled only while both fields are non-empty. Local checks run next;
 * if they pass, the queue id and verification code from the previous step are posted with the
 * password to the reset endpoint. On success the password is stored on the activity and in shared
 * preferences, a success image shows for one second, and the authentication screen replaces this
 * one. passString01 and passString02 are the state shared between the two text watchers, the
 * validation and the success handler.
 */
package com.garvevik.xiaoyingschedule.administrator.ui;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AdministratorSecurityAlterStepThreeFragment extends
		BasicOldFragment implements View.OnClickListener {
	View rootView;
	TextView security;
	private EditText administratorPassword;
	private EditText confirmPassword;
	private TextView ensure_alter_pass;
	AdministratorActivity Act;
	ImageView newError;
	ImageView comfirError;
	ImageView success;

	/**
	 * Both mirrors start empty, so the confirm button stays disabled until each field has been
	 * typed into.
	 */
	String passString01 = "";
	String passString02 = "";

	@SuppressLint({ "NewApi", "ValidFragment" })
	public AdministratorSecurityAlterStepThreeFragment() {

	}

	String queueId;
	String codesString;

	/**
	 * The values also go into the arguments bundle, so a copy rebuilt through the no-argument
	 * constructor can still read them in onCreateView.
	 */
	@SuppressLint({ "NewApi", "ValidFragment" })
	public AdministratorSecurityAlterStepThreeFragment(String queueId,
			String codesString) {
		this.queueId = queueId;
		this.codesString = codesString;
		Bundle args = new Bundle();
		args.putString("queueId", queueId);
		args.putString("codesString", codesString);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.fragment_administrator_security_alter_password_step03,
				container, false);

		// The host must be an AdministratorActivity, or this cast throws; Act supplies the top
		// bar, the fragment manager and the token.
		this.Act = (AdministratorActivity) this.getActivity();
		// The arguments take precedence over the constructor fields because only they survive
		// recreation.
		if (getArguments() != null) {
			queueId = getArguments().getString("queueId");
			codesString = getArguments().getString("codesString");
		}

		initViews();
		initViewEvents();

		// The button starts disabled; only the watchers re-enable it, once both fields hold text.
		ensure_alter_pass.setEnabled(false);
		return rootView;

	}

	private void initViews() {
		success = (ImageView) rootView
				.findViewById(R.id.administrator_security_alter_success);

		security = (TextView) rootView
				.findViewById(R.id.administrator_security_step03_swich);
		administratorPassword = (EditText) rootView
				.findViewById(R.id.administrator_security_step03_new_password);
		confirmPassword = (EditText) rootView
				.findViewById(R.id.administrator_security_step03_new_password_comfir);

		newError = (ImageView) rootView
				.findViewById(R.id.administrator_security_step03_new_password_error_image_01);
		comfirError = (ImageView) rootView
				.findViewById(R.id.administrator_security_step03_new_password_error_image_02);

		ensure_alter_pass = (TextView) rootView
				.findViewById(R.id.administrator_security_step03_comfir);
	}

	private void initViewEvents() {
		security.setOnClickListener(this);
		administratorPassword.addTextChangedListener(textWatcher02);
		confirmPassword.addTextChangedListener(textWatcher03);
		ensure_alter_pass.setOnClickListener(this);
	}

	@Override
	public void onResume() {

		// The top bar belongs to the activity, so each resume re-applies the title and makes this
		// fragment the listener for the top-left image.
		Act.topBar.setVisibility(View.VISIBLE);
		Act.leftTopImage.setVisibility(View.VISIBLE);
		Act.leftTopImage.setOnClickListener(this);
		Act.titleOnBar.setText(R.string.admin_39);

		super.onResume();
	}

	/**
	 * The watchers for the two fields apply the same rule. Each updates its own mirror and hides
	 * its own error icon, then enables the button only if both mirrors are non-empty. Example:
	 * "abc" with an empty confirmation gives a disabled button with the round_appointer_04
	 * background.
	 */
	TextWatcher textWatcher02 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			passString01 = s.toString();

			newError.setVisibility(View.GONE);

			if (passString01.length() > 0 && passString02.length() > 0) {
				ensure_alter_pass.setEnabled(true);
				ensure_alter_pass
						.setBackgroundResource(R.drawable.round_appointer_03);
			} else {
				ensure_alter_pass.setEnabled(false);
				ensure_alter_pass
						.setBackgroundResource(R.drawable.round_appointer_04);

			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	};

	TextWatcher textWatcher03 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			passString02 = s.toString();

			comfirError.setVisibility(View.GONE);

			if (passString01.length() > 0 && passString02.length() > 0) {
				ensure_alter_pass.setEnabled(true);
				ensure_alter_pass
						.setBackgroundResource(R.drawable.round_appointer_03);
			} else {
				ensure_alter_pass.setEnabled(false);
				ensure_alter_pass
						.setBackgroundResource(R.drawable.round_appointer_04);

			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	};

	@Override
	public void onClick(View v) {
		// The keyboard is hidden before any action, so it does not stay over the next screen.
		Act.hideInputMethod();

		switch (v.getId()) {
		case R.id.return_button:
			administratorAuthenticationFragment(passString01);
			break;
		case R.id.administrator_security_step03_swich:
			administratorArterFragment();
			break;
		case R.id.administrator_security_step03_comfir:

			ensureAlterPass();
			break;

		default:
			break;
		}
	}

	/**
	 * Removes whatever sits in the main container and records the change on the back stack. A
	 * tagged authentication fragment is reused if one exists; otherwise a new one gets the
	 * password. commitAllowingStateLoss lets this also run from the delayed success callback after
	 * state may have been saved.
	 */
	@SuppressLint({ "NewApi", "ValidFragment" })
	private void administratorAuthenticationFragment(String pass) {
		Act.fgRoot = Act.fragmentManager
				.findFragmentById(R.id.main_activity_container);

		Fragment fg = Act.fragmentManager
				.findFragmentByTag("AdministratorAuthenticationFragment");
		Act.Ft = Act.fragmentManager.beginTransaction();
		Act.Ft.remove(Act.fgRoot);
		Act.Ft.addToBackStack(null);
		if (fg == null) {
			Act.Ft.add(R.id.main_activity_container,
					new AdministratorAuthenticationFragment(pass),
					"AdministratorAuthenticationFragment");
		} else {
			Act.Ft.add(R.id.main_activity_container, fg);
		}

		Act.Ft.commitAllowingStateLoss();
	}

	@SuppressLint({ "NewApi", "ValidFragment" })
	private void administratorArterFragment() {
		Act.fgRoot = Act.fragmentManager
				.findFragmentById(R.id.main_activity_container);

		Fragment fg = Act.fragmentManager
				.findFragmentByTag("AdministratorAlterPasswordFragment");
		Act.Ft = Act.fragmentManager.beginTransaction();
		Act.Ft.remove(Act.fgRoot);
		Act.Ft.addToBackStack(null);
		if (fg == null) {
			Act.Ft.add(R.id.main_activity_container,
					new AdministratorAlterPasswordFragment(),
					"AdministratorAlterPasswordFragment");
		} else {
			Act.Ft.add(R.id.main_activity_container, fg);
		}

		// Plain commit throws IllegalStateException if the activity state has already been saved.
		Act.Ft.commit();
	}

	/**
	 * The checks do not return early, so every failing check can show its icon in one pass.
	 * Example: "12345" twice passes the empty, blank and match checks, then fails the length
	 * check, so both icons show and nothing is posted.
	 */
	private void ensureAlterPass() {

		Boolean isError = false;

		if (passString01.length() == 0 || passString02.length() == 0) {

			isError = true;

			if (passString01.length() == 0) {
				newError.setVisibility(View.VISIBLE);
			}

			if (passString02.length() == 0) {
				comfirError.setVisibility(View.VISIBLE);
			}

		}

		// Catches input made only of spaces, such as six spaces, which has length but trims to
		// empty.
		if (passString01.trim().length() == 0
				|| passString02.trim().length() == 0) {

			isError = true;

			if (passString01.trim().length() == 0) {
				newError.setVisibility(View.VISIBLE);
			}

			if (passString02.trim().length() == 0) {
				comfirError.setVisibility(View.VISIBLE);
			}
		}

		// A mismatch marks only the confirmation field as wrong.
		if (!passString01.equals(passString02)) {
			isError = true;

			comfirError.setVisibility(View.VISIBLE);
		}

		// The accepted length of the new password is 6 to 64 characters inclusive: 64 passes and
		// 65 fails.
		if (passString01.length() < 6 || passString01.length() > 64) {
			isError = true;

			if (passString01.length() < 6 || passString01.length() > 64) {
				newError.setVisibility(View.VISIBLE);
			}

			if (passString02.length() < 6 || passString02.length() > 64) {
				comfirError.setVisibility(View.VISIBLE);
			}
		}

		// The request goes out only when no check above set isError.
		if (!isError) {
			authResetPassword(queueId, codesString, passString01);
		}

	}

	private void authResetPassword(String queueId, String validateCode,
			String password) {
		// The activity's token is passed as a query parameter rather than in the JSON body.
		String url = "http://api.example/api/auth/resetPassword?Token="
				+ Act.token;
		String json = "";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("QueueId", queueId);
			jsonObject.put("ValidateCode", validateCode);
			jsonObject.put("Password", password);
			json = jsonObject.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Both callbacks switch to the UI thread through runOnUiThread before they touch views or
		// show a toast.
		OkHttp3Utils.getInstance(Act).doPostByJson(url, json,
				new OkHttp3Utils.NetCallback() {

					@Override
					public void onFailure(IOException e) {
						Act.runOnUiThread(new Runnable() {

							@Override
							public void run() {

								ToastUtil.showToast(Act
										.getString(R.string.network_failed));

							}
						});
					}

					@Override
					public void onSuccess(final String content) {
						Act.runOnUiThread(new Runnable() {
							@Override
							public void run() {

								authResetPasswordSuccess();
							}

						});
					}

				});

	}

	/**
	 * Updates the in-memory admin password and the copy persisted under "adminPassword"; commit
	 * writes synchronously.
	 */
	public void authResetPasswordSuccess() {

		// 重置密码成功
		Act.adminPassword = passString01;
		SharedPreferences PreferSys = Act.getSharedPreferences(
				Act.getString(R.string.preference_system),
				android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = PreferSys.edit();
		editor.putString("adminPassword", passString01);
		editor.commit();

		success.setVisibility(View.VISIBLE);

		// A Handler created here binds to the UI thread's looper, because this method is reached
		// through runOnUiThread. After 1000 ms it hides the image and navigates away.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				success.setVisibility(View.GONE);

				administratorAuthenticationFragment(passString01);

			}
		}, 1000);

	}
}
