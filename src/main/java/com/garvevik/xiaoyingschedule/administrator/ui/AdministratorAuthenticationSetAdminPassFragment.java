/*
 * Collects a new administrator password twice, checks it locally, and sends it to the server, then
 * swaps in the authentication screen. Two text watchers keep passString01 and passString02 equal
 * to the current field contents and hide each field's error icon on every edit. The confirm button
 * runs ensureAlterPass, which rejects mismatched, short, long or badly formed input with a toast
 * and otherwise calls authSetPassword. The network reply is handed to the UI thread, where success
 * stores the password on the host activity and replaces the current fragment.
 */
package com.garvevik.xiaoyingschedule.administrator.ui;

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
import java.util.HashMap;

public class AdministratorAuthenticationSetAdminPassFragment extends
		BasicOldFragment implements View.OnClickListener {
	View rootView;
	AdministratorActivity Act;
	private TextView describe_label1;
	private TextView describe_label2;
	private EditText administratorPassword;
	private EditText confirmPassword;
	private TextView ensure_alter_pass;
	private ImageView passwordError01;
	private ImageView passwordError02;
	/**
	 * Mirrors of the two fields, written only by the watchers; they start empty so the checks work
	 * before any typing.
	 */
	String passString01 = "";
	String passString02 = "";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_administrator_ausetthentication_set_password, container, false);
		// The cast requires the host to be AdministratorActivity, whose top bar, token and
		// fragment manager are used throughout.
		Act = (AdministratorActivity) getActivity();
		initViews();
		initViewEvents();
		return rootView;
	}
	
	private void initViews(){
		describe_label1=(TextView) rootView.findViewById(R.id.describe_label1);
		describe_label2=(TextView) rootView.findViewById(R.id.describe_label2);
		administratorPassword=(EditText) rootView.findViewById(R.id.administratorPassword);
		confirmPassword=(EditText) rootView.findViewById(R.id.confirmPassword);
		ensure_alter_pass=(TextView) rootView.findViewById(R.id.ensure_alter_pass);
		passwordError01=(ImageView) rootView.findViewById(R.id.administratorPassword_error_image_01);
		passwordError02=(ImageView) rootView.findViewById(R.id.administratorPassword_error_image_02);
		
	}
	
	private void initViewEvents(){
		administratorPassword.addTextChangedListener(textWatcher01);
		confirmPassword.addTextChangedListener(textWatcher02);
		ensure_alter_pass.setOnClickListener(this);
	}
	
	/**
	 * 密码监听
	 */
	TextWatcher textWatcher01 = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			passString01 = s.toString();
			passwordError01.setVisibility(View.GONE);

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
	/**
	 * 确认密码监听
	 */
	TextWatcher textWatcher02 = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			passString02 = s.toString();
			passwordError02.setVisibility(View.GONE);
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
		// The top bar belongs to the activity and is shared with its other fragments, so each
		// resume re-applies its visibility, title and back listener.
		Act.topBar.setVisibility(View.VISIBLE);
		Act.leftTopImage.setVisibility(View.VISIBLE);
		Act.leftTopImage.setOnClickListener(this);
		Act.titleOnBar.setText(R.string.admin_47);
		describe_label1.setText(R.string.admin_48);
		describe_label2.setText(R.string.admin_49);
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// The soft keyboard is hidden first, for every clicked view.
		Act.hideInputMethod();
		switch (v.getId()) {
		// The back control closes the whole activity rather than popping a fragment.
		case R.id.return_button:
			Act.finish();
			break;
		case R.id.ensure_alter_pass:
			ensureAlterPass();
			break;
		
		default:
			break;
		}

	}
	
	private void ensureAlterPass(){
		Boolean isError = false;

		// Checks run in this order and stop at the first failure: mismatch, under 6, over 16, then
		// character rules. For example "abc12" in both fields passes the match but fails the
		// length check with reset_password006, while "abc123" reaches checkFormat.
		if (!passString01.equals(passString02)) {
			isError = true;
			ToastUtil.showToast(getString(R.string.reset_password005));
		} else if (passString01.length() < 6) {
			isError = true;
			ToastUtil.showToast(getString(R.string.reset_password006));
		} else if (passString01.length() > 16) {
			isError = true;
			ToastUtil.showToast("密码不能超过16位");

		} else {
			isError = !checkFormat(passString01);
			System.out.println("isError:" + isError);
			if (!isError) {
				authSetPassword(passString01);
			}
		}
	}
	
	/**
	 * 初始化密码
	 */
	public void authSetPassword(String password) {
		// The token and the password travel as query parameters of the POST; both maps passed to
		// doPost are empty.
		String url="";
		url = "https://webapi.example/api/auth/Password?" + "Token=" + Act.token+"&"+"Password="+password;
	
		OkHttp3Utils.getInstance(Act).doPost(url, new HashMap<String, String>(), new HashMap<String, String>(), new OkHttp3Utils.NetCallback() {
			
			@Override
			public void onSuccess(String content) {
				// Work is posted to the UI thread because it shows toasts and runs a fragment
				// transaction.
				Act.runOnUiThread(new Runnable(){

					@Override
					public void run() {
						authSetPasswordSuccess();
					}
					
				});
			}
			
			@Override
			public void onFailure(IOException e) {
				Act.runOnUiThread(new Runnable(){

					@Override
					public void run() {
						ToastUtil.showToast(Act.getString(R.string.network_failed));
					}
					
				});
			}
		});
	}
	
	/**
	 * 初始化密码成功
	 */
	public void authSetPasswordSuccess(){
		// The accepted password is kept on the activity and also handed to the authentication
		// screen.
		Act.adminPassword = passString01;
		administratorAuthenticationFragment(passString01);
	}
	
	/**
	 * administratorAuthenticationFragment
	 */
	private void administratorAuthenticationFragment(String passString01) {
		// Removes whatever fragment occupies the container and records the swap on the back stack,
		// then shows the tagged authentication fragment, reusing an existing instance or creating
		// one with the new password.
		Act.fgRoot = Act.fragmentManager.findFragmentById(R.id.main_activity_container);
		Fragment fg = Act.fragmentManager.findFragmentByTag("AdministratorAuthenticationFragment");
		Act.Ft = Act.fragmentManager.beginTransaction();// 开始事务
		Act.Ft.remove(Act.fgRoot);
		Act.Ft.addToBackStack(null);
		if (fg == null) {
			Act.Ft.add(R.id.main_activity_container,
					new AdministratorAuthenticationFragment(passString01), "AdministratorAuthenticationFragment");
		} else {
			Act.Ft.add(R.id.main_activity_container, fg);
		}
		// commitAllowingStateLoss lets the transaction go through even if the activity has already
		// saved its state, which can happen because this runs after an asynchronous reply.
		Act.Ft.commitAllowingStateLoss();
	}
	/**
	 * 验证密码格式
	 */
	private boolean checkFormat(String password) {
		
		boolean result = false;

		// A whitespace-only password of 6 to 16 characters passes the length checks and is
		// rejected here with reset_password010.
		if (password.trim().length() == 0) {
			ToastUtil.showToast(getString(R.string.reset_password010));
			return result;
		} else {
			boolean hasNumber = false;
			boolean hasLetter = false;
			
			for (int i = 0; i < password.length(); i++) {
				char text = password.charAt(i);
				// Character.isDigit and isLetter accept any Unicode digit or letter, not only
				// ASCII ones.
				if (Character.isDigit(text)) {
					hasNumber = true;
				} else if (Character.isLetter(text)) {
					hasLetter = true;
				} else {
					// Any other character is tested alone against a pattern needing six to sixteen
					// characters, which a single character never matches, so one such character
					// rejects the password with reset_password011.
					String RegEx = "^[0-9A-Za-z]{6,16}$";
					if (!String.valueOf(text).matches(RegEx)) {
						ToastUtil.showToast(getString(R.string.reset_password011));
						return result;
					}
				}
			}

			// Both kinds must appear: "123456" fails with reset_password008 and "abcdef" with
			// reset_password009, while "abc123" returns true.
			if (!(hasNumber)) {
				ToastUtil.showToast(getString(R.string.reset_password008));
			} else if (!(hasLetter)) {
				ToastUtil.showToast(getString(R.string.reset_password009));
			} else {
				result = true;
			}

		}
		

		return result;
	}

	
	
}
