/*
 * First step of changing the administrator password through a security question: it shows the
 * question, takes the answer and asks the server to check it. The question arrives through the
 * constructor and is kept in the arguments bundle so onCreateView can restore it. The text watcher
 * keeps answerString current and enables the next button only for a non-empty answer; next passes
 * both strings to validateAnswer. A network success parses an email from the reply and moves to
 * step two, while a failure shows the error icon.
 */
package com.garvevik.xiaoyingschedule.administrator.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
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
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class AdministratorSecurityAlterStepOneFragment extends BasicOldFragment
		implements View.OnClickListener {
	View rootView;
	AdministratorActivity Act;
	TextView request;
	private EditText answer;
	ImageView step;
	ImageView Error;
	TextView oldPassword;
	private TextView next;
	String ask;
	String answerString = "";

	/**
	 * No-argument constructor for the framework to recreate the fragment; the question then comes
	 * back from the arguments.
	 */
	@SuppressLint({ "NewApi", "ValidFragment" })
	public AdministratorSecurityAlterStepOneFragment() {
	}

	@SuppressLint({ "NewApi", "ValidFragment" })
	public AdministratorSecurityAlterStepOneFragment(String ask) {
		this.ask = ask;
		// Saving ask in the arguments lets it survive recreation, when only the empty constructor
		// runs.
		Bundle args = new Bundle();
		args.putString("ask", ask);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(
						R.layout.fragment_administrator_security_alter_password_step01,
						container, false);
		Act = (AdministratorActivity) getActivity();
		if (getArguments() != null) {
			ask = getArguments().getString("ask");
		}
		initViews();
		initViewEvents();
		return rootView;
	}

	private void initViews() {
		oldPassword = (TextView) rootView
				.findViewById(R.id.administrator_security_alter_password);
		answer = (EditText) rootView
				.findViewById(R.id.administrator_security_answer);
		next = (TextView) rootView
				.findViewById(R.id.administrator_security_alter_pass_next);

		Error = (ImageView) rootView
				.findViewById(R.id.administrator_security_error_image);
		step = (ImageView) rootView
				.findViewById(R.id.administrator_security_step);
		request = (TextView) rootView
				.findViewById(R.id.administrator_security_request);

	}

	private void initViewEvents() {
		answer.addTextChangedListener(textWatcher01);
		oldPassword.setOnClickListener(this);
		next.setOnClickListener(this);
		// next starts disabled until the watcher sees a non-empty answer.
		next.setEnabled(false);
		request.setText(ask);

	}

	/**
	 * 安全问题答案监听
	 */
	TextWatcher textWatcher01 = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Each edit hides the error icon; a single character, even a space, is enough to
			// enable next.
			answerString = s.toString();
			Error.setVisibility(View.GONE);
			if (answerString.length() > 0) {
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
		Act.leftTopImage
				.setVisibility(View.VISIBLE);
		Act.leftTopImage.setOnClickListener(this);
		Act.titleOnBar.setText(R.string.admin_39);

		super.onResume();
	}

	@Override
	public void onClick(View v) {
		Act.hideInputMethod();
		switch (v.getId()) {
		// Back here opens the authentication fragment instead of finishing the activity.
		case R.id.return_button:
			administratorAuthenticationFragment();
			break;

		case R.id.administrator_security_alter_password:
			// Pops the back stack to return to the fragment shown before this step.
			Act.fragmentManager.popBackStack();
			break;

		case R.id.administrator_security_alter_pass_next:
			validateAnswer(ask, answerString);
			break;

		default:
			break;
		}
	}

	public void validateAnswer(String ask, String answer) {
		System.out.println("ask:" + ask);
		String url = "";
		// Question and answer are URL-encoded as UTF-8 so spaces and non-ASCII text survive in the
		// query; every Java platform supports UTF-8, so the catch is not expected to run.
		try {
			url = "https://webapi.example/"
					+ "api/auth/validateAnswer?" + "Token=" + Act.token + "&"
					+ "Ask=" + URLEncoder.encode(ask,"utf-8") + "&"
					+ "answer=" + URLEncoder.encode(answer,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		OkHttp3Utils.getInstance(Act).doPost(url,
				new HashMap<String, String>(), new HashMap<String, String>(),
				new OkHttp3Utils.NetCallback() {

					@Override
					public void onSuccess(final String content) {
						Act.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// The reply's Data field is taken as the email and step two is
								// shown; if parsing fails, the email is an empty string and step
								// two still opens.
								String email = parseValidateAnswerJson(content);
								validateAnswerSuccess(email);
							}

							private String parseValidateAnswerJson(
									String content) {
								String email = "";
								try {
									JSONObject json = new JSONObject(content);
									email = json.getString("Data");
								} catch (Exception e) {
									e.printStackTrace();
								}
								return email;
							}
						});
					}

					@Override
					public void onFailure(IOException e) {
						Act.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// A network failure shows the error icon and a toast; the icon
								// stays until the next edit of the answer.
								validateAnswerFailed();
								ToastUtil.showToast(Act.getString(R.string.network_failed));
							}

						});
					}

				});
	}

	public void validateAnswerSuccess(String email) {
		administratorSecurityAlterStepTwoFragment(email);
	}

	public void validateAnswerFailed() {
		Error.setVisibility(View.VISIBLE);
	}

	private void administratorAuthenticationFragment() {
		Act.fgRoot = Act.fragmentManager
				.findFragmentById(R.id.main_activity_container);
		Fragment fg = Act.fragmentManager
				.findFragmentByTag("AdministratorAuthenticationFragment");
		// Removes the current fragment, pushes the swap onto the back stack and adds the tagged
		// authentication fragment, reusing it if found. Plain commit is used here, and this method
		// runs only from the back click handler.
		Act.Ft = Act.fragmentManager.beginTransaction();// 开始事务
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

	private void administratorSecurityAlterStepTwoFragment(String email) {
		Act.fgRoot = Act.fragmentManager
				.findFragmentById(R.id.main_activity_container);
		Act.fragmentManager
				.findFragmentByTag("administratorSecurityAlterFragment");
		Act.Ft = Act.fragmentManager.beginTransaction();// 开始事务
		Act.Ft.remove(Act.fgRoot);
		Act.Ft.addToBackStack(null);
		// A new step-two fragment is always created with the email and the given tag.
		Act.Ft.add(R.id.main_activity_container,
				new AdministratorSecurityAlterStepTwoFragment(email),
				"administratorSecurityAlterFragment");
		// commitAllowingStateLoss lets the transaction go through even if the activity has already
		// saved its state, as this runs after an asynchronous reply.
		Act.Ft.commitAllowingStateLoss();
	}

}
