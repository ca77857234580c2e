/*
 * Drives a personnel-management screen that walks a department tree. The tree position is kept as
 * a breadcrumb list on the hosting activity (act.labels), and each level shows its sub-departments
 * and its staff. onCreate seeds the breadcrumb with the first department and orders its staff.
 * onCreateView builds the views and both adapters, then calls update(), which rebuilds the staff
 * list, refreshes both adapters and redraws the breadcrumb. Clicking a sub-department pushes a
 * label and clicking a breadcrumb item trims labels back, both ending in update(); search,
 * set-leader and person clicks swap the container's fragment in back-stack transactions.
 */
package com.garvevik.xiaoyingschedule.personmanagement.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.authrity.AuthorityManagementPersonnelNotAssignedDepartmentListAdapter;
import com.garvevik.xiaoyingschedule.authrity.AuthorityManagementUnitsListAdapter;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.entity.Department;
import com.garvevik.xiaoyingschedule.entity.Personnel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Both listener interfaces are served by this class itself, so every click is dispatched on the
 * clicked view's id and every list click on the list's id.
 */
public class PersonnelManagementEmployeeBaseMessageFragment extends
		BasicOldFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

	View rootView;

	private LinearLayout companyLinearLayout, searchLayout;
	private TextView companyName, companyLevel;

	private ViewGroup viewGroup;

	private ListView unitsList, person_not_assigned_department_list;
	public AuthorityManagementUnitsListAdapter unitsAdapter;
	public AuthorityManagementPersonnelNotAssignedDepartmentListAdapter personNotAssignDepartmentAdapter;
	/**
	 * Set in onCreate; every other method reads and writes shared state through this activity
	 * reference.
	 */
	PersonnelAdministrationActivity act;

	String adminProfileId;
	String currentCompanyName;
	String userToken;
	/**
	 * Department whose contents are shown: the last label after drilling down, or the clicked
	 * label after breadcrumb navigation.
	 */
	Department department;
	public List<Department> subordinates;

	private TextView personnelManageSetLeader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The cast requires the host activity to be a PersonnelAdministrationActivity, otherwise
		// it throws ClassCastException.
		act = (PersonnelAdministrationActivity) getActivity();
		SharedPreferences preferences = act.getSharedPreferences(
				act.getString(R.string.preference_system),
				act.MODE_PRIVATE);
		// Defaults to an empty string, which the admin checks below treat as no administrator.
		adminProfileId = preferences.getString(
				act.getString(R.string.adminProfileId), "");
		currentCompanyName = preferences.getString(
				act.getString(R.string.companyName), "");

		act.labels = new ArrayList<Department>();
		act.labels.clear();
		// With no departments, department stays null and onCreateView skips update(), leaving the
		// lists built from empty or null data.
		if (act.departmentsForChooseDepartment != null
				&& act.departmentsForChooseDepartment.size() > 0) {
			act.labels.add(act.departmentsForChooseDepartment.get(0));
			department = act.labels.get(act.labels.size() - 1);
			subordinates = department.getSubordinates();
			act.currentPersonnels = department.getPersonnelsNotAssigned();
			// Move the administrator to the top of the list
			for (int i=0;i<act.currentPersonnels.size();i++) {
				Personnel personnel = act.currentPersonnels.get(i);
				if (adminProfileId != null && adminProfileId.length() > 0
						&& adminProfileId.equals(personnel.getProfileId())) {
					act.currentPersonnels.remove(i);
					act.currentPersonnels.add(0, personnel);
					break;
				}
			}
			// The personnel adapter displays this combined list, not currentPersonnels directly.
			act.currentPersonnelsContainsPartJob.clear();
			act.currentPersonnelsContainsPartJob.addAll(act.currentPersonnels);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.fragment_personnel_management_employee_base_message,
				container, false);
		super.onCreate(savedInstanceState);
		initViews();
		initViewEvents();
		// Must come after initViewEvents, because update() writes into both adapters and also
		// draws the breadcrumb.
		if (department != null) {
			update(department);
		}
		return rootView;
	}

	private void initViews() {
		companyLinearLayout = (LinearLayout) rootView
				.findViewById(R.id.companyLinearLayout);
		companyName = (TextView) rootView.findViewById(R.id.company_name);
		companyLevel = (TextView) rootView.findViewById(R.id.company_level);

		viewGroup = (ViewGroup) rootView
				.findViewById(R.id.choose_unit_viewgroup);

		searchLayout = (LinearLayout) rootView
				.findViewById(R.id.custom_search_layout_ll);
		searchLayout.setOnClickListener(this);
		TextView textHint = (TextView) searchLayout
				.findViewById(R.id.custom_search_layout_tv);
		textHint.setText(getString(R.string.string_search_employee_hint));

		unitsList = (ListView) rootView.findViewById(R.id.unit_list);
		person_not_assigned_department_list = (ListView) rootView
				.findViewById(R.id.person_not_assigned_department_list);
		personnelManageSetLeader = (TextView) rootView
				.findViewById(R.id.personnelManageSetLeader);
	}

	private void initViewEvents() {
		unitsAdapter = new AuthorityManagementUnitsListAdapter(act, subordinates);
		unitsList.setAdapter(unitsAdapter);
		unitsList.setOnItemClickListener(this);
		userToken = act.getSharedPreferences(
				act.getString(R.string.preference_system),
				act.MODE_PRIVATE).getString("userData_Token", null);
		personNotAssignDepartmentAdapter = new AuthorityManagementPersonnelNotAssignedDepartmentListAdapter(act,
				act.currentPersonnelsContainsPartJob, "人事", department);
		person_not_assigned_department_list
				.setAdapter(personNotAssignDepartmentAdapter);
		person_not_assigned_department_list.setOnItemClickListener(this);
		personnelManageSetLeader.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		// Each time this screen returns to the foreground (e.g. after popping back from a child
		// screen), the top bar is restored and the activity's employee fields are reset to empty
		// or null.
		act.topBar.setVisibility(View.VISIBLE);
		act.titleOnBar.setText("员工基本信息管理");
		act.leftTopImage
				.setVisibility(View.VISIBLE);
		act.leftTopImage
				.setOnClickListener(this);
		act.leftTopEditTextOnBar.setVisibility(View.GONE);
		act.rightTopText.setVisibility(View.GONE);
		act.employeeName = "";
		act.employeeJobNumber = "";
		act.employeePhone = "";
		act.employeeGender = "";
		act.post = "";
		act.postId = "";
		act.remark = "";
		act.birthday = "";
		act.employeeAdress = "";
		act.iconUri = "";
		act.idCard = "";
		act.frontIdCardUri = "";
		act.oppositeIdCardUri = "";
		act.chosenDepartment = null;
		act.employeeDepartmentId = "";
		act.employeeDetailApiModel = null;

		act.leaderPost="";
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@SuppressWarnings("deprecation")
	private void setNavigationBarVisibility() {
		// With only the root label, a company header shows its title and rank; deeper levels show
		// the clickable breadcrumb instead.
		if (act.labels.size() == 1) {
			viewGroup.setVisibility(View.GONE);
			companyLinearLayout.setVisibility(View.VISIBLE);
			companyName.setText(department.getTitle());
			companyLevel.setText(department.getRank()
					+ getString(R.string.choose_transactor_031));
			companyLinearLayout.setOnClickListener(this);
		} else {
			companyLinearLayout.setVisibility(View.GONE);
			viewGroup.setVisibility(View.VISIBLE);
			initialNavigationBarView();
		}
	}

	@SuppressWarnings("deprecation")
	private void initialNavigationBarView() {
		// Inflates one breadcrumb item per label, each with a listener holding its index. The last
		// item is greyed and its arrow hidden to mark the current level.
		for (int i = 0; i < act.labels.size(); i++) {
			View view = act.getLayoutInflater().inflate(
					R.layout.navigation_bar, null);
			TextView text = (TextView) view
					.findViewById(R.id.navigation_bar_text);
			text.setText(act.labels.get(i).getTitle());
			if (i == act.labels.size() - 1) {
				text.setTextColor(getResources().getColor(R.color._848484));
				ImageView imageNave = (ImageView) view
						.findViewById(R.id.navigation_bar_image);
				imageNave.setVisibility(View.GONE);
			}
			NavigationBarOnClickListener onClickListener = new NavigationBarOnClickListener(
					i);
			view.setOnClickListener(onClickListener);
			viewGroup.addView(view);
		}
	}

	public class NavigationBarOnClickListener implements View.OnClickListener {
		int position;

		public NavigationBarOnClickListener() {
		}

		public NavigationBarOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Drop every label after the clicked one
			for (int i = act.labels.size() - 1 - position; i > 0; i--) {
				act.labels.remove(act.labels.size() - 1);
			}
			// Assigns the outer fragment's field, so later search and set-leader clicks use this
			// department.
			department = act.labels.get(position);
			update(department);
		}

	}

	/**
	 * The parameter shadows the field; every caller passes the field itself.
	 */
	private void update(Department department) {
		subordinates = department.getSubordinates();
		// Rebuilds the displayed list in two stages: first a manager whose home department
		// differs, then this department's unassigned staff.
		act.currentPersonnelsContainsPartJob.clear();
		Log.v("员工数", "Act.personnels.size()：" + act.personnels.size());
		// Add the department manager if he belongs to another department
		for (int i = 0; i < act.personnels.size(); i++) {
			Log.v("员工信息", "名字：" + act.personnels.get(i).getEmployeeName());
			if (department.getManagerProfileId() != null && department.getManagerProfileId().length() > 0) {
					if (department.getManagerProfileId().equals(act.personnels.get(i).getProfileId())) {
						if (department.getId() == null || department.getId().length() <= 0) {
							
						} else {
							if (department.getId().equals(act.personnels.get(i).getDepartmentId())) {
								
							} else {
								act.currentPersonnelsContainsPartJob.add(act.personnels.get(i));
							}
						}
						break;
					}
				}
		}
		act.currentPersonnels = department.getPersonnelsNotAssigned();
		System.out.println("员工:" + act.currentPersonnels.size());
		// Move the manager, or the administrator at company level, to the top
		for (int i=0;i<act.currentPersonnels.size();i++) {
			Personnel personnel = act.currentPersonnels.get(i);
			if (department.getManagerProfileId() != null && department.getManagerProfileId().length() > 0) {
				if (personnel.getProfileId().equals(department.getManagerProfileId())) {
					act.currentPersonnels.remove(i);
					act.currentPersonnels.add(0, personnel);
					break;
				}
			} else {
				if (department.getTitle().equals(currentCompanyName)) {
					SharedPreferences preferences = act
							.getSharedPreferences(act.getString(R.string.preference_system),act.MODE_PRIVATE);
					adminProfileId = preferences.getString(
							act.getString(R.string.adminProfileId), "");
					if (personnel.getProfileId().equals(adminProfileId)) {
						act.currentPersonnels.remove(i);
						act.currentPersonnels.add(0, personnel);
						break;
					}
				}
			}
		}
		
		System.out.println("shangsize" + act.currentPersonnels.size());
		// Adapter list fields are reassigned directly, so notifyDataSetChanged must follow each
		// reassignment.
		unitsAdapter.list = subordinates;
		unitsAdapter.notifyDataSetChanged();
		// Resulting order: an out-of-department manager first, then this department's staff with
		// the manager or admin leading.
		act.currentPersonnelsContainsPartJob.addAll(act.currentPersonnels);
		personNotAssignDepartmentAdapter.list = act.currentPersonnelsContainsPartJob;
		personNotAssignDepartmentAdapter.department = department;
		personNotAssignDepartmentAdapter.notifyDataSetChanged();
		System.out.println("回退时的大小："
				+ personNotAssignDepartmentAdapter.list.size());

		// Hides the sub-department list when this department has none.
		if (subordinates == null || subordinates.size() == 0) {
			unitsList.setVisibility(View.GONE);
		} else {
			unitsList.setVisibility(View.VISIBLE);
		}
		// Clears old breadcrumb items first; initialNavigationBarView only appends, so without
		// this the items would pile up on every update.
		viewGroup.removeAllViews();
		setNavigationBarVisibility();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Removes the current fragment and adds the search fragment in one back-stack transaction,
		// so Back restores this screen. A tagged search fragment is reused if one exists.
		case R.id.custom_search_layout_ll:
			act.fgRoot = act.fragmentManager
			.findFragmentById(R.id.main_activity_container);
			Fragment fg = act.fragmentManager
					.findFragmentByTag("SearchEmployeeFragment");
			act.Ft = act.fragmentManager.beginTransaction();
			act.Ft.remove(act.fgRoot);
			act.Ft.addToBackStack(null);
			if (fg == null) {
				act.Ft.add(R.id.main_activity_container, new SearchEmployeeFragment(department,act),"SearchEmployeeFragment");
			} else {
				act.Ft.add(R.id.main_activity_container, fg);
			}
			act.Ft.commit();
			break;
		case R.id.personnelManageSetLeader:
			Fragment fgRoot = act.fragmentManager
					.findFragmentById(R.id.main_activity_container);
			Fragment fgSetLeader = act.fragmentManager
					.findFragmentByTag("personnelManagementSetLeaderFragment");
			PersonnelManagementSetLeaderFragment personnelManagementSetLeaderFragment = new PersonnelManagementSetLeaderFragment();
			Bundle bundle = new Bundle();
			// Passes the whole breadcrumb. The cast holds because onCreate creates labels as an
			// ArrayList.
			bundle.putSerializable("label", (Serializable) act.labels);
			personnelManagementSetLeaderFragment.setArguments(bundle);
			FragmentTransaction Ft2 = act.fragmentManager
					.beginTransaction();
			// Creates a new set-leader fragment if none is tagged; otherwise the existing one gets
			// the new arguments and is re-added.
			if (fgSetLeader == null) {
				Ft2.remove(fgRoot);
				Ft2.addToBackStack(null);
				Ft2.add(R.id.main_activity_container,
						personnelManagementSetLeaderFragment,
						"personnelManagementSetLeaderFragment");
				Ft2.commit();
			} else {
				fgSetLeader.setArguments(bundle);
				Ft2.remove(fgRoot);
				Ft2.addToBackStack(null);
				Ft2.add(R.id.main_activity_container, fgSetLeader);
				Ft2.commit();
			}
			break;
		case R.id.return_button:
			// Pops the last back-stack transaction.
			act.fragmentManager.popBackStack();
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Routes the click by list id: sub-department rows drill down, personnel rows open the
		// edit screen.
		switch (parent.getId()) {
		case R.id.unit_list:
			departmentListOnItemClick(view, position);
			break;
		case R.id.person_not_assigned_department_list:
			personnelListOnItemClick(position);
			break;
		default:
			break;
		}
	}

	private void personnelListOnItemClick(int position) {
		// position indexes currentPersonnelsContainsPartJob, the same list the adapter displays,
		// so the row and the passed Personnel match.
		Fragment fragment = PersonnelManagementAddNewMemberFragment
				.newInstance("编辑成员信息",
						personNotAssignDepartmentAdapter.getProfileId(position),
						personNotAssignDepartmentAdapter.getRoleType(position),
						act.currentPersonnelsContainsPartJob.get(position));
		String FragmentName = "PersonnelManagementAddNewMemberFragment";
		act.fgRoot = act.fragmentManager
				.findFragmentById(R.id.main_activity_container);
		act.Ft = act.fragmentManager.beginTransaction();
		// Removes the current fragment before the replace, inside one back-stack transaction.
		act.Ft.remove(act.fgRoot);
		act.Ft.addToBackStack(null);
		act.Ft.replace(R.id.main_activity_container, fragment, FragmentName);
		act.Ft.commit();
	}

	private void departmentListOnItemClick(View view, int position) {
		// Pushes the chosen sub-department onto the breadcrumb and shows it; e.g. labels [Company]
		// plus a click on "Sales" gives [Company, Sales], so the breadcrumb bar replaces the
		// company header.
		department = subordinates.get(position);
		act.labels.add(subordinates.get(position));
		update(department);
	}
}
