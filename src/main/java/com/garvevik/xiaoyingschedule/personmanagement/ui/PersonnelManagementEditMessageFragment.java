/*
 * Edits one employee field of the host personnel activity, chosen by the "currentType" argument:
 * name, job number, phone or address. onResume takes over the activity's shared top bar and
 * applies that type's title, length limit and input type. The first resume after the view is
 * created also loads the "currentText" argument into the field. A text watcher keeps the
 * remaining-character counter current, and the save button validates the text and writes it into
 * the matching activity field before popping back.
 */
package com.garvevik.xiaoyingschedule.personmanagement.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam2;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

public class PersonnelManagementEditMessageFragment
		extends BasicOldFragment implements View.OnClickListener {
	/**
	 * Which field is edited. It is read from the arguments on every resume, and both the watcher
	 * and onClick branch on it. Because equals is called on it, it must be non-null by then, so
	 * the arguments must carry it.
	 */
	String currentType;
	private EditText contentEditext;
	private TextView numberOfRemainingInput;
	View rootView;
	/**
	 * Host activity, cast in onCreateView, which fails unless the host is a
	 * PersonnelAdministrationActivity. Its top-bar views are reconfigured here, and its employee
	 * fields receive the saved value.
	 */
	PersonnelAdministrationActivity Act;
	/**
	 * Reset each time a view is created, so a rebuilt view loads the argument text again.
	 */
	private boolean contentLoaded;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_personnel_management_edit_message, container, false);
		contentLoaded = false;
		Act = (PersonnelAdministrationActivity) getActivity();
		initViews();
		initViewEvents();
		return rootView;
	}

	private void initViews() {
		contentEditext = (EditText) rootView.findViewById(R.id.contentEditext);
        // Default width only; onResume sets it again for the job number, phone and address types.
        contentEditext.setEms(30);
		numberOfRemainingInput = (TextView) rootView.findViewById(R.id.numberOfRemainingInput);
	}

	private void initViewEvents() {
        // The keyboard is requested as soon as the view is built, so the user can type straight
        // away.
        GlobeDataForTeam3.showKeyBoard(Act);
		contentEditext.addTextChangedListener(watcher);
	}

	/**
	 * Character limit for the current type, set in onResume before any text is loaded. It stays 0
	 * until the first resume.
	 */
	int inputSum;

	// Updates the remaining-character counter and restores the hint when the field is emptied
	TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Remaining count equals the limit minus the current length. For example, a phone
			// field (limit 11) holding "1380" shows 7.
			int numbers = inputSum - s.toString().length();
			numberOfRemainingInput.setText(numbers + "");

			// Once the field is emptied, the type's hint is shown again. Only the four known types
			// get a hint.
			if (s.toString().length() == 0) {
				if (currentType.equals("employeeName")) {
					contentEditext.setHint("请输入姓名");
				} else if (currentType.equals("employeeJobNumber")) {
					contentEditext.setHint("请输入员工号");
				} else if (currentType.equals("employeePhone")) {
					contentEditext.setHint("请输入手机号");
				} else if (currentType.equals("employeeAddress")) {
					contentEditext.setHint("请输入联系地址");
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	public void onResume() {
		// The top bar belongs to the activity and is shared, so it is shown and rewired on every
		// resume and hidden again in onPause. Both the left image and the right text route their
		// clicks to onClick.
		Act.topBar.setVisibility(View.VISIBLE);
		Act.leftTopEditTextOnBar.setVisibility(View.GONE);
		Act.leftTopImage.setVisibility(View.GONE);
		Act.leftTopTextOnBar.setVisibility(View.GONE);
		Act.leftTopImage.setVisibility(View.VISIBLE);
		Act.leftTopImage.setOnClickListener(this);
		Act.rightTopText.setVisibility(View.VISIBLE);
		Act.rightTopText.setText(getResources().getString(R.string.admin_21));
		Act.rightTopText.setOnClickListener(this);
		Bundle bundle = getArguments();
		if (bundle != null) {
			currentType = bundle.getString("currentType");
		}
		// The argument text is loaded only once per view, so later resumes keep the current edits.
		if (contentLoaded) {
			// Dropping the bundle stops the branches below from reloading text that the user may
			// have changed. The limit, filter and input type are still applied again.
			bundle = null;
		}
		contentLoaded = true;
		if (currentType.equals("employeeName")) {
			Act.titleOnBar.setText("真实姓名");
			inputSum = 20;
			contentEditext.setInputType(InputType.TYPE_CLASS_TEXT);
			contentEditext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
			contentEditext.setSingleLine(false);
			if (bundle != null) {
				String content = bundle.getString("currentText");
				// Example: a name argument "张三" (length 2) is placed with the cursor at its end,
				// and the counter shows 20 − 2 = 18. An empty or missing value shows the hint and
				// the full limit.
				if (content != null && content.length() > 0) {
					contentEditext.setText(content);
					contentEditext.setSelection(content.length());
					numberOfRemainingInput.setText((20 - content.length()) + "");
				} else {
					contentEditext.setHint("请输入姓名");
					numberOfRemainingInput.setText("20");
				}
			}
		} else if (currentType.equals("employeeJobNumber")) {
			inputSum = 12;
			Act.titleOnBar.setText("工号");
			contentEditext.setInputType(InputType.TYPE_CLASS_NUMBER);
			contentEditext.setEms(12);
			contentEditext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
			contentEditext.setSingleLine(false);
			if (bundle != null) {
                String content = bundle.getString("currentText");
                if (content != null && content.length() > 0) {
					contentEditext.setText(content);
					contentEditext.setSelection(content.length());
					numberOfRemainingInput.setText((inputSum - content.length()) + "");
				} else {
					contentEditext.setHint("请输入员工号");
					numberOfRemainingInput.setText(inputSum + "");
				}
			}
		} else if (currentType.equals("employeePhone")) {
			inputSum = 11;
			Act.titleOnBar.setText("手机");
			contentEditext.setEms(11);
			contentEditext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
			contentEditext.setSingleLine(false);
			contentEditext.setInputType(InputType.TYPE_CLASS_PHONE);
			if (bundle != null) {
				String content = bundle.getString("currentText");
				if (content != null && content.length() > 0) {
					contentEditext.setText(content);
					contentEditext.setSelection(content.length());
					numberOfRemainingInput.setText((inputSum - content.length()) + "");
				} else {
					contentEditext.setHint("请输入手机号");
					numberOfRemainingInput.setText(inputSum + "");
				}
			}
		} else if (currentType.equals("employeeAddress")) {
			inputSum = 30;
			Act.titleOnBar.setText("联系地址");
			contentEditext.setEms(30);
			contentEditext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
			contentEditext.setInputType(InputType.TYPE_CLASS_TEXT);
			contentEditext.setSingleLine(false);
			if (bundle != null) {
                String content = bundle.getString("currentText");
                if (content != null && content.length() > 0) {
					contentEditext.setText(content);
					contentEditext.setSelection(content.length());
					// Here the count comes from the field's text after setText, not from the
					// argument string.
					numberOfRemainingInput.setText((inputSum - contentEditext.getText().toString().length()) + "");
				} else {
					contentEditext.setHint("请输入联系地址");
					numberOfRemainingInput.setText(inputSum + "");
				}
			}
		}

		GlobeDataForTeam2.SetSelection(contentEditext.getText());

		super.onResume();
	}

	@Override
	public void onPause() {
		// Hides the shared bar when leaving, so the next screen starts from a hidden bar.
		Act.topBar.setVisibility(View.GONE);
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden for both buttons before any navigation takes place.
		GlobeDataForTeam3.hideKeyBoard(Act,contentEditext);
		FragmentManager fm = getFragmentManager();
		switch (v.getId()) {
			case R.id.return_button:
				fm.popBackStack();
				break;
			case R.id.right_top_text_on_bar:
				// A name is required. On empty text a toast is shown and the method returns, so
				// the screen stays open and nothing is written.
				if (currentType.equals("employeeName")) {
					if (contentEditext.getText().toString() != null && contentEditext.getText().toString().length() > 0) {
						Act.employeeName = contentEditext.getText().toString();
					} else {
						ToastUtil.showToast("姓名不能为空");
						return;
					}
				} else if (currentType.equals("employeeJobNumber")) {
					if (contentEditext.getText().toString() != null && contentEditext.getText().toString().length() > 0) {
						Act.employeeJobNumber = contentEditext.getText().toString();
					} else {
						Act.employeeJobNumber = null;
					}
				} else if (currentType.equals("employeePhone")) {
					// Text made only of spaces counts as empty and stores null. Any other phone
					// text must pass checkPhoneFormat, or a toast is shown and the screen stays
					// open. The untrimmed text is what gets stored.
					if (contentEditext.getText().toString() != null && contentEditext.getText().toString().trim().length() != 0) {
						if (!GlobeData.checkPhoneFormat(contentEditext.getText().toString())) {
							ToastUtil.showToast("手机号码格式不正确，请重新输入");
							return;
						}
						Act.employeePhone = contentEditext.getText().toString();
					} else {
						Act.employeePhone = null;
					}
				} else if (currentType.equals("employeeAddress")) {
					if (contentEditext.getText().toString() != null && contentEditext.getText().toString().length() > 0) {
						Act.employeeAdress = contentEditext.getText().toString();
					} else {
						Act.employeeAdress = null;
					}
				}

				// The value is written to the activity before popping, so the previous screen can
				// read the updated field when it resumes.
				fm.popBackStack();
				contentEditext.clearFocus();
				break;
		}
	}
}
