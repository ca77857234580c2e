/*
 * Runs the middle step of the administrator password reset. It shows the account email, can
 * request a verification code, and checks the code the admin types against the server. On the "0"
 * result it reads QueueId from the response and opens step three with that id and the code. A
 * resend lockout drives the get-code button. On creation, timeDown starts a CountDownTime from
 * GlobeDataForTeam3.countdown_administrator_resetPassword. A successful send restarts the lockout
 * with 60-second timers. Each tick rewrites the button label, and the finish restores it.
 */
package com.garvevik.xiaoyingschedule.administrator.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.CustomThreadForTeam3;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AdministratorSecurityAlterStepTwoFragment extends
		BasicOldFragment implements View.OnClickListener {
	View rootView;
	TextView emailText;
	TextView oldPassword;
	private EditText code;
	private TextView next;
	ImageView Error;
	AdministratorActivity Act;
	ImageView step;
	TextView mailbox;
	TextView getCodeBtn;

	/**
	 * The timer currently rewriting the get-code label; timeDown and authSendCodeSuccess replace
	 * it.
	 */
	CountDownTime time;

	/**
	 * Mirrors the code field, kept current by textWatcher01 and sent by validateCode.
	 */
	String codeString = "";
	String email = "";

	@SuppressLint({ "NewApi", "ValidFragment" })
	public AdministratorSecurityAlterStepTwoFragment() {
	}

	/**
	 * The email also goes into the arguments bundle, so a copy rebuilt through the no-argument
	 * constructor can restore it.
	 */
	@SuppressLint({ "NewApi", "ValidFragment" })
	public AdministratorSecurityAlterStepTwoFragment(String mail) {
		this.email = mail;
		Bundle args = new Bundle();
		args.putString("email", mail);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(
						R.layout.fragment_administrator_security_alter_password_step02,
						container, false);

		this.Act = (AdministratorActivity) this.getActivity();

		initViews();
		initViewEvents();

		// This must run after initViews, because mailbox is only assigned there.
		if (getArguments() != null) {
			email = getArguments().getString("email");
		}
		mailbox.setText(email);

		// Next stays disabled until textWatcher01 sees at least one character.
		next.setEnabled(false);

		// Restores the lockout state when this screen is created.
		timeDown();

		return rootView;

	}

	private void initViews() {
		emailText = (TextView) rootView
				.findViewById(R.id.administrator_security_step02_mailbox_text);

		oldPassword = (TextView) rootView
				.findViewById(R.id.administrator_security_step02_swich);
		code = (EditText) rootView
				.findViewById(R.id.administrator_security_step02_code);
		next = (TextView) rootView
				.findViewById(R.id.administrator_security_step02_comfir);
		Error = (ImageView) rootView
				.findViewById(R.id.administrator_security_step02_error_image);
		step = (ImageView) rootView
				.findViewById(R.id.administrator_security_step02);

		mailbox = (TextView) rootView
				.findViewById(R.id.administrator_security_step02_mailbox);

		getCodeBtn = (TextView) rootView
				.findViewById(R.id.administrator_security_step02_get_code);
	}

	private void initViewEvents() {
		code.addTextChangedListener(textWatcher01);
		oldPassword.setOnClickListener(this);
		next.setOnClickListener(this);
		getCodeBtn.setOnClickListener(this);
	}

	/**
	 * Any edit hides the error icon. A non-empty code enables Next, and an empty one disables it
	 * again.
	 */
	TextWatcher textWatcher01 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			codeString = s.toString();
			Error.setVisibility(View.GONE);

			if (codeString.length() > 0) {
				next.setBackgroundResource(R.drawable.round_appointer_03);
				next.setEnabled(true);
			} else {
				next.setBackgroundResource(R.drawable.round_appointer_04);
				next.setEnabled(false);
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
	public void onResume() {
		Act.topBar.setVisibility(View.VISIBLE);
		Act.leftTopImage.setVisibility(View.VISIBLE);
		Act.leftTopImage.setOnClickListener(this);
		Act.titleOnBar.setText(R.string.admin_39);
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		Act.hideInputMethod();
		switch (v.getId()) {
		case R.id.return_button:
			administratorAuthenticationFragment();
			break;
		case R.id.administrator_security_step02_swich:
			administratorArterFragment();
			break;
		case R.id.administrator_security_step02_comfir:
			// Sends the current email and the mirrored code, not the field's text read at click
			// time.
			validateCode(email, codeString);
			break;

		case R.id.administrator_security_step02_get_code:
			System.out.println("email:" + email);
			authSendcode(email);
			break;

		default:
			break;
		}
	}

	/**
	 * Posts the account to the send-code endpoint. On success the lockout starts on the UI thread;
	 * on a network failure only a toast shows.
	 */
	private void authSendcode(String email) {
		String url = "http://api.example/api/auth/sendcode";
		String json = "";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Account", email);
			json = jsonObject.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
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

								authSendCodeSuccess();

							}

						});
					}

				});

	}

	/**
	 * The parameters are final so the anonymous callbacks and runnables can capture them.
	 */
	private void validateCode(final String email,final String codeString) {
		String url = "http://api.example/api/auth/ValidateCode";
		String json = "";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Account", email);
			jsonObject.put("Code", codeString);
			json = jsonObject.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttp3Utils.getInstance(Act).doPostByJson(url, json,
				new OkHttp3Utils.NetCallback() {

					@Override
					public void onFailure(IOException e) {
						Act.runOnUiThread(new Runnable() {

							@Override
							public void run() {

								validateCodeFailed();
								ToastUtil.showToast(Act
										.getString(R.string.network_failed));

							}
						});
					}

					@Override
					public void onSuccess(final String content) {
						// handleServerException turns the body into a status string. "0" leads to
						// step three. "1" changes nothing on screen. Any other value is shown as a
						// toast beside the error icon.
						String message = OkHttp3Utils
								.handleServerException(content);

						switch (message) {
						case "0":
							Act.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									String QueueId = parseValidateCodeJson(content);
									validateCodeSuccess(QueueId, codeString);
								}

								// Data is read as a string and parsed again to get QueueId.
								// Example: a Data value of {"QueueId":"q1"} yields "q1". Any
								// missing field or parse error leaves the result as "", which is
								// still handed to step three.
								private String parseValidateCodeJson(
										String result) {
									String QueueId = "";
									try {
										JSONObject jsonObject = new JSONObject(
												result);
										String Data = jsonObject
												.getString("Data");

										QueueId = new JSONObject(Data)
												.getString("QueueId");

									} catch (Exception e) {
										e.printStackTrace();
									}
									return QueueId;
								}

							});
							break;
						case "1":
							break;
						default:
							Act.runOnUiThread(new Runnable() {
								@Override
								public void run() {

									validateCodeFailed();
									ToastUtil.showToast(message);
								}

							});
							break;
						}
					}
				});
	}

	/**
	 * Makes the first character of emailText transparent with a span. The text needs at least one
	 * character, or setSpan's range 0 to 1 is out of bounds.
	 */
	private void setAlpha() {

		String str01 = emailText.getText().toString();

		SpannableStringBuilder builder = new SpannableStringBuilder(str01);

		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.TRANSPARENT);

		builder.setSpan(redSpan, 0, 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		emailText.setText(builder);
	}

	/**
	 * Fires onTick every interval until the time runs out, then onFinish. onFinish restores the
	 * label, the orange background and clickability.
	 */
	class CountDownTime extends CountDownTimer {

		public CountDownTime(long millisInFuture, long countDownInterval) {

			super(millisInFuture, countDownInterval);

		}

		@Override
		public void onFinish() {

			getCodeBtn.setText("获取验证码");

			getCodeBtn.setBackgroundColor(Act.getResources().getColor(
					R.color._fea000));
			getCodeBtn.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {

			// Integer division shows whole seconds: 59,500 ms remaining shows 59.
			getCodeBtn.setText("重新获取验证码\n" + millisUntilFinished / 1000);
		}
	}

	/**
	 * Greys out and disables the button. It then starts CustomThreadForTeam3's TimeCount and this
	 * fragment's CountDownTime, both with 60,000 ms and 1,000 ms steps.
	 */
	public void authSendCodeSuccess() {

		getCodeBtn.setBackgroundColor(Act.getResources().getColor(R.color._cccccc));
		getCodeBtn.setEnabled(false);
		CustomThreadForTeam3.TimeCount timeCount = new CustomThreadForTeam3.TimeCount(
				60000L, 1000L, 3);
		timeCount.start();

		time = new CountDownTime(60000, 1000);

		time.start();

	}

	public void validateCodeSuccess(String queueId,String codesString) {

		administratorSecurityAlterStepThreeFragment(queueId,codesString);
	}

	public void validateCodeFailed() {
		Error.setVisibility(View.VISIBLE);

	}

	/**
	 * Cancels any earlier timer so only one rewrites the label. The global value is used directly
	 * as milliseconds. If it is positive, the button stays disabled until onFinish. If it is zero
	 * or below, CountDownTimer.start calls onFinish at once, which leaves the button enabled.
	 */
	private void timeDown() {

		if (time != null) {
			time.cancel();
		}

		if (GlobeDataForTeam3.countdown_administrator_resetPassword > 0) {
			getCodeBtn.setBackgroundColor(getResources()
					.getColor(R.color._cccccc));
			getCodeBtn.setEnabled(false);
		} else {
			getCodeBtn.setBackgroundColor(getResources().getColor(
					R.color._fea000));
			getCodeBtn.setEnabled(true);
		}

		time = new CountDownTime(
				GlobeDataForTeam3.countdown_administrator_resetPassword, 1000);

		time.start();

	}

	private void administratorAuthenticationFragment() {
		Act.fgRoot = Act.fragmentManager
				.findFragmentById(R.id.main_activity_container);

		Fragment fg = Act.fragmentManager
				.findFragmentByTag("AdministratorAuthenticationFragment");
		Act.Ft = Act.fragmentManager.beginTransaction();
		Act.Ft.remove(Act.fgRoot);
		Act.Ft.addToBackStack(null);
		if (fg == null) {
			Act.Ft.add(R.id.main_activity_container,
					new AdministratorAuthenticationFragment(),
					"AdministratorAuthenticationFragment");
		} else {
			Act.Ft.add(R.id.main_activity_container, fg);
		}

		Act.Ft.commit();
	}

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

		Act.Ft.commit();
	}

	/**
	 * Always builds a new step-three fragment. commitAllowingStateLoss allows this from a network
	 * callback that may arrive after the activity saved its state.
	 */
	private void administratorSecurityAlterStepThreeFragment(String queueId, String codesString) {
		Act.fgRoot = Act.fragmentManager
				.findFragmentById(R.id.main_activity_container);

		Act.fragmentManager
				.findFragmentByTag("administratorSecurityAlterFragment");
		Act.Ft = Act.fragmentManager.beginTransaction();
		Act.Ft.remove(Act.fgRoot);
		Act.Ft.addToBackStack(null);
		Act.Ft.add(R.id.main_activity_container,
				new AdministratorSecurityAlterStepThreeFragment(queueId,codesString),
				"administratorSecurityAlterFragment");
		Act.Ft.commitAllowingStateLoss();
	}
}
