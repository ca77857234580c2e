/*
 * Groups helpers shared by several screens: static countdown values for the verification-code
 * screens, string styling that splits a text into two or three ranges with their own text
 * appearances, and soft-keyboard calls that run either at once or 200 ms later. It also holds
 * integer request and result codes for the department and person pickers.
 */
package com.garvevik.xiaoyingschedule;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class GlobeDataForTeam3 {

	// =====================================Register_Activity=======================================//
	// 倒计时的时间（毫秒数）
	public static long countdown_register;
	// =====================================Register_Activity=======================================//

	// =====================================Login_Activity=======================================//
	// 倒计时的时间（毫秒数）
	public static long countdown_login;
	// =====================================Login_Activity=======================================//

	// ==================================ForgetPassword_Activity=====================================//
	// 倒计时的时间（毫秒数）
	public static long countdown_forgetPassword;
	// ==================================ForgetPassword_Activity=====================================//

	// ==================================IdentityAuthentication_Activity=====================================//
	// 增加下属帐号时的倒计时的时间（毫秒数）
	public static long countdown_addSubsidiary;
	// 修改密码时的的倒计时的时间（毫秒数）
	public static long countdown_alterPassword;
	// ==================================IdentityAuthentication_Activity=====================================//

	//===============================administrator_ResetPassword_Activity=============================//
	// 管理员重置手机号时的的倒计时的时间（毫秒数）
	public static long countdown_administrator_resetPassword;
	//===============================administrator_ResetPassword_Activity=============================//
	public static SpannableString changeTextColor(Context context,
			String text, int position,int appearance1,int appearance2) {

		// The first span covers [0, position) with appearance1 and the second covers [position,
		// length) with appearance2; for example, "Code: 123" with position 5 styles "Code:" and "
		// 123" separately. position must lie within 0..text.length() or setSpan throws.
		SpannableString sp = new SpannableString(text);

		sp.setSpan(new TextAppearanceSpan(context, appearance1), 0, position,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		sp.setSpan(new TextAppearanceSpan(context, appearance2), position,
				text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return sp;
	}

	public static SpannableString changeTextColor(Context context,
			String text, int arg1, int arg2,int appearance1,int appearance2,int appearance3) {

		// Three ranges, [0, arg1), [arg1, arg2) and [arg2, length), need 0 ≤ arg1 ≤ arg2 ≤
		// text.length(); for example, "Sent 60s ago" with arg1 5 and arg2 8 yields "Sent ", "60s"
		// and " ago".
		SpannableString sp = new SpannableString(text);

		sp.setSpan(new TextAppearanceSpan(context, appearance1), 0, arg1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		sp.setSpan(new TextAppearanceSpan(context, appearance2), arg1, arg2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		sp.setSpan(new TextAppearanceSpan(context, appearance3), arg2, text.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return sp;
	}

	public static void delayShowKeyBoard(Context context) {

		// A Handler built without a Looper binds to the calling thread's Looper, so this must be
		// called from a thread that has one, such as the main thread.
		Handler delayRun = new Handler();
		delayRun.postDelayed(new Runnable() {
			public void run() {
				// 得到InputMethodManager的实例
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the current state: it shows the keyboard if hidden and
				// hides it if it is already up.
				imm.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 200);
	}
	
	public static void delayHideKeyBoard(final Context context,final View view) {

		Handler delayRun = new Handler();
		delayRun.postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				// 隐藏软键盘
				imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			}
		}, 200);
	}

	public static boolean isKeyBoardShowing(Context context) {

		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Reports InputMethodManager.isActive(), which tells whether some view is currently active
		// in the input method, and also prints the value to standard output.
		System.out.println("imm.isActive():"+imm.isActive());
		return imm.isActive();
	}

	public static void showKeyBoard(Context context) {

		// 得到InputMethodManager的实例
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Same toggle as delayShowKeyBoard but without the delay, so calling it while the keyboard
		// is shown closes it.
		imm.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);

	}

	public static void hideKeyBoard(Context context, View view) {

		// Flag 0 here, unlike HIDE_NOT_ALWAYS in delayHideKeyBoard, also hides a keyboard that was
		// opened with SHOW_FORCED.
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 隐藏软键盘
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

	}
	
	//命令码
	/**
	 * 选择分公司的请求码
	 */
	public static final int CHOOSE_DEPARTMENT_REQUEST = 0x182;//386
	/**
	 * 选择分公司的结果码
	 */
	public static final int CHOOSE_DEPARTMENT_RESULT = 0x301;//769
	/**
	 * 选择多人的请求码
	 */
	public static final int CHOOSE_MULTI_TRANSACTOR_REQUEST = 0x210;
	/**
	 * 选择一个人的请求码
	 */
	public static final int CHOOSE_TRANSACTOR_REQUEST = 0x211;
	/**
	 * 选择一个人的结果码
	 */
	public static final int CHOOSE_TRANSACTOR_RESULT = 20160529;
	
	
}
