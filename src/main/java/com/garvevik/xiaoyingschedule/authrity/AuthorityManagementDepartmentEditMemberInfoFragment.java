/*
 * Shows one member's details for editing and opens pickers for post and immediate leader. The
 * constructor keeps the member, its index, and the member and department lists, and seeds the
 * shown department and post from the member, while the leader name is held on the activity. Each
 * picker replaces this fragment in the container through a back-stack transaction and writes its
 * choice to PostName or the activity's leader name before popping back. On each resume the fields
 * are redrawn and the department, post and leader are written into the member object, so a choice
 * takes effect when the screen returns.
 */
package com.garvevik.xiaoyingschedule.authrity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.Department;
import com.garvevik.xiaoyingschedule.entity.Personnel;

import java.util.List;

public class AuthorityManagementDepartmentEditMemberInfoFragment extends
		Fragment implements View.OnClickListener {

	AuthorityManagementActivity Act;
	/**
	 * Root layout; it takes focus after the keyboard is hidden, so no text field keeps it.
	 */
	LinearLayout fragment;

	TextView name;
	TextView jallarixNumber;
	EditText employeeIdentificationNumber;
	RelativeLayout departmentRelativeLayout;
	TextView department;
	RelativeLayout postRelativeLayout;
	TextView post;
	RelativeLayout leaderRelativeLayout;
	TextView immediateLeader;
	EditText remarks;

	/**
	 * Index of this member in personnels, passed on so the leader picker leaves the member out.
	 */
	int position;
	Personnel personnel;
	List<Department> departments;
	List<Personnel> personnels;

	private String DepartmentTitle;
	/**
	 * Package-visible because the post picker writes the chosen name here through the activity's
	 * fgRoot.
	 */
	String PostName;
	String remarksContent;

	public AuthorityManagementDepartmentEditMemberInfoFragment() {

	}

	public AuthorityManagementDepartmentEditMemberInfoFragment(int position,
			Personnel personnel, List<Department> departments,
			List<Personnel> personnels) {
		this.position = position;
		this.personnel = personnel;
		this.departments = departments;
		this.personnels = personnels;
		DepartmentTitle = personnel.getDepartmentName();
		// Seeded once here; afterwards only the post picker changes it.
		PostName = personnel.getPost();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The leader name lives on the activity rather than here, so the picker can write its
		// choice while this fragment is removed. Set once here, as Act is not known in the
		// constructor and a fragment kept on the back stack is not attached again.
		((AuthorityManagementActivity) context).immediateLeaderName = personnel.getImmediateLeader();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		Act = (AuthorityManagementActivity) getActivity();
		View editMemberInfoView = inflater
				.inflate(
						R.layout.fragment_authority_management_department_edit_member_info,
						container, false);
		fragment = (LinearLayout) editMemberInfoView
				.findViewById(R.id.authority_management_department_edit_member_info_fragment);
		name = (TextView) editMemberInfoView
				.findViewById(R.id.authority_management_department_member_name);
		jallarixNumber = (TextView) editMemberInfoView
				.findViewById(R.id.authority_management_department_member_jallarix_number);
		employeeIdentificationNumber = (EditText) editMemberInfoView
				.findViewById(R.id.authority_management_department_member_employee_identification_number);
		departmentRelativeLayout = (RelativeLayout) editMemberInfoView
				.findViewById(R.id.relativeLayout_authority_management_department_member_choose_department);
		department = (TextView) editMemberInfoView
				.findViewById(R.id.authority_management_department_member_department);
		postRelativeLayout = (RelativeLayout) editMemberInfoView
				.findViewById(R.id.relativeLayout_authority_management_department_member_choose_post);
		post = (TextView) editMemberInfoView
				.findViewById(R.id.authority_management_department_member_post);
		leaderRelativeLayout = (RelativeLayout) editMemberInfoView
				.findViewById(R.id.relativeLayout_authority_management_department_member_choose_immediate_leader);
		immediateLeader = (TextView) editMemberInfoView
				.findViewById(R.id.authority_management_department_member_immediate_leader);
		remarks = (EditText) editMemberInfoView
				.findViewById(R.id.authority_management_department_member_remarks);
		departmentRelativeLayout.setOnClickListener(this);
		postRelativeLayout.setOnClickListener(this);
		leaderRelativeLayout.setOnClickListener(this);
		return editMemberInfoView;
	}

	@Override
	public void onResume() {
		setTop();
		// Runs on every resume, including return from a picker, which is how a picker's choice
		// reaches the screen.
		loadMemberInfo();
		super.onResume();
	}

	@Override
	public void onPause() {
		// Hides the bar items this screen showed; the next screen's setTop shows what it needs.
		Act.leftTopTextOnBar.setVisibility(View.GONE);
		Act.rightTopText.setVisibility(View.GONE);
		super.onPause();
	}

	/**
	 * 设置顶部
	 */
	private void setTop() {
		Act.titleOnBar
				.setText(getString(R.string.authority_management_006));
		Act.leftTopTextOnBar.setText(
				getString(R.string.authority_management_005));
		Act.rightTopText.setText(
				getString(R.string.authority_management_007));
		Act.leftTopTextOnBar.setOnClickListener(this);
		Act.rightTopText.setOnClickListener(this);
		Act.leftTopImage.setVisibility(View.VISIBLE);
		Act.leftTopTextOnBar.setVisibility(View.VISIBLE);
		Act.rightTopText.setVisibility(View.VISIBLE);

	}

	private void loadMemberInfo() {
		name.setText(personnel.getFullname());
		// The two number fields are cleared on every resume, so text typed in them is not kept
		// across a trip to a picker.
		jallarixNumber.setText("");
		employeeIdentificationNumber.setText("");
		department.setText(DepartmentTitle);
		post.setText(PostName);
		immediateLeader.setText(Act.immediateLeaderName);
		// Changes the Personnel object passed to the constructor in place, so any holder of that
		// object sees the new values.
		personnel.setDepartmentName(DepartmentTitle);
		personnel.setPost(PostName);
		personnel.setImmediateLeader(Act.immediateLeaderName);
	}

	/**
	 * 收起键盘
	 */
	private void hideInputMethod() {
		// The flag value 2 is InputMethodManager.HIDE_NOT_ALWAYS; the focus check avoids asking
		// for a window token when nothing holds focus.
		if (getActivity().getCurrentFocus() != null)
			((InputMethodManager) fragment.getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					getActivity().getCurrentFocus().getWindowToken(), 2);
		fragment.requestFocus();
	}

	@Override
	public void onClick(View v) {
		// Runs for every click, so the keyboard is down before any screen change.
		hideInputMethod();
		switch (v.getId()) {
		case R.id.relativeLayout_authority_management_department_member_choose_department:
			chooseDepartment();
			break;
		case R.id.relativeLayout_authority_management_department_member_choose_post:
			choosePost();
			break;
		case R.id.relativeLayout_authority_management_department_member_choose_immediate_leader:
			chooseImmediateLeader();
			break;
		case R.id.left_top_text_on_bar:
			Act.fragmentManager.popBackStack();
			break;
		case R.id.right_top_text_on_bar:
			completeEdit();
		default:
			break;
		}
	}

	/**
	 * 完成对人员信息的编辑
	 */
	private void completeEdit() {
		System.out.println("completeEdit()");
	}

	/**
	 * 选择部门
	 */
	private void chooseDepartment() {
	}

	/**
	 * 选择职位
	 */
	private void choosePost() {
		// Stores the fragment now in the container, which is this editor when its rows are tapped,
		// so the picker can find it and write back its choice.
		Act.fgRoot = Act.fragmentManager
				.findFragmentById(R.id.main_activity_container);
		Fragment fg = Act.fragmentManager
				.findFragmentByTag("AuthorityManagementDepartmentEditMemberInfoChoosePostFragment");
		Act.Ft = Act.fragmentManager.beginTransaction();
		// Removing destroys this fragment's view, but with the back stack entry the instance and
		// its fields survive and the view is rebuilt on pop.
		Act.Ft.remove(Act.fgRoot);
		Act.Ft.addToBackStack(null);
		// A picker already known under the tag is added again instead of a new one being made.
		if (fg == null) {
			Act.Ft.add(
					R.id.main_activity_container,
					new AuthorityManagementDepartmentEditMemberInfoChoosePostFragment(
							personnel),
					"AuthorityManagementDepartmentEditMemberInfoChoosePostFragment");
		} else {
			Act.Ft.add(R.id.main_activity_container, fg);
		}
		Act.Ft.commit();
	}

	/**
	 * 选择上级
	 */
	private void chooseImmediateLeader() {
		// Same swap as choosePost, using the leader picker and its own tag; position is passed so
		// the member is left out of the candidates.
		Act.fgRoot = Act.fragmentManager
				.findFragmentById(R.id.main_activity_container);
		Fragment fg = Act.fragmentManager
				.findFragmentByTag("AuthorityManagementDepartmentEditMemberInfoChooseImmediateLeaderFragment");
		Act.Ft = Act.fragmentManager.beginTransaction();
		Act.Ft.remove(Act.fgRoot);
		Act.Ft.addToBackStack(null);
		if (fg == null) {
			Act.Ft.add(
					R.id.main_activity_container,
					new AuthorityManagementDepartmentEditMemberInfoChooseImmediateLeaderFragment(
							position, personnel, personnels),
					"AuthorityManagementDepartmentEditMemberInfoChooseImmediateLeaderFragment");
		} else {
			Act.Ft.add(R.id.main_activity_container, fg);
		}
		Act.Ft.commit();
	}
}
