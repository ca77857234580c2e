/*
 * Edits the free-text remark of the host personnel activity. onResume takes over the activity's
 * shared top bar and fills the field from the "remark" argument only once per created view. A text
 * watcher shows how many of 300 characters remain. Saving writes the text, or null when empty, to
 * the activity's remark field and pops back.
 */
package com.garvevik.xiaoyingschedule.personmanagement.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;

public class PersonnelManagementEditRemarkFragment
		extends BasicOldFragment implements View.OnClickListener {

	private EditText contentEditext;
	private TextView numberOfRemainingInput;
	PersonnelAdministrationActivity Act;
	/**
	 * Reset each time a view is created, so a rebuilt view reloads the argument text.
	 */
	private boolean contentLoaded;

	View rootView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.fragment_personnel_management_edit_remark, container,
				false);
		contentLoaded = false;
		Act = (PersonnelAdministrationActivity) getActivity();
		initViews();
		initViewEvents();

		// The keyboard is requested as soon as the view is built.
		GlobeDataForTeam3.showKeyBoard(Act);
		return rootView;
	}

	@Override
	public void onResume() {
		Act.topBar.setVisibility(View.VISIBLE);
		Act.leftTopImage
				.setVisibility(View.GONE);
		Act.leftTopTextOnBar.setVisibility(View.GONE);
		Act.leftTopEditTextOnBar.setVisibility(View.GONE);
		Act.leftTopImage
				.setVisibility(View.VISIBLE);
		Act.leftTopImage
				.setOnClickListener(this);
		Act.rightTopText.setVisibility(View.VISIBLE);
		Act.rightTopText.setText(getResources().getString(R.string.admin_21));
		Act.rightTopText.setOnClickListener(this);
		// This fragment uses a fixed title, unlike the message editor, which picks a title by
		// field type.
		Act.titleOnBar.setText("备注");

		Bundle bundle = getArguments();
		// The argument text is loaded only once per view, so later resumes keep the current edits.
		if (bundle != null && !contentLoaded) {
			contentLoaded = true;
			// The remark arrives under its own key. Example: "好的" (length 2) shows 300 − 2 = 298.
			// Empty or missing text shows the hint and 300.
			String content = bundle.getString("remark");
			if (content != null && content.length() > 0) {
				contentEditext.setText(content);
				contentEditext.setSelection(content.length());
				numberOfRemainingInput.setText((300 - content.length()) + "");
			} else {
				contentEditext.setHint("请输入");
				numberOfRemainingInput.setText("300");
			}

		}

		super.onResume();
	}

	@Override
	public void onPause() {
		// Hides the shared top bar so that the next screen starts from a hidden bar.
		Act.topBar.setVisibility(View.GONE);
		super.onPause();
	}

	private void initViews() {
		contentEditext = (EditText) rootView.findViewById(R.id.contentEditext);
		numberOfRemainingInput = (TextView) rootView
				.findViewById(R.id.numberOfRemainingInput);
	}

	private void initViewEvents() {
		contentEditext.addTextChangedListener(watcher);
	}

	// Keeps the remaining-character counter (limit 300) in sync with the text
	TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The counter is derived only from the text length against a fixed 300. Nothing in
			// this watcher limits the input.
			int numbers = 300 - s.toString().length();
			numberOfRemainingInput.setText(numbers + "");
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	public void onClick(View v) {
		GlobeDataForTeam3.hideKeyBoard(Act,contentEditext);
		FragmentManager fm = getFragmentManager();
		switch (v.getId()) {
			case R.id.return_button:
				fm.popBackStack();
				break;
			case R.id.right_top_text_on_bar:
				// popBackStack is queued rather than run at once, so the field can still be read
				// afterwards. An empty field stores null.
				fm.popBackStack();
				if (contentEditext.getText() != null
						&& contentEditext.getText().length() > 0) {
					Act.remark = contentEditext.getText().toString();
				} else {
					Act.remark = null;
				}

				break;
		}
	}

}
