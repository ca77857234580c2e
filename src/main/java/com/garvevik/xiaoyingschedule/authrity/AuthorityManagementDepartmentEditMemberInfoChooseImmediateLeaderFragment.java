/*
 * Lets the user pick one immediate leader for a member from the other members of the list. The
 * constructor copies the list without the member's own index and pre-checks entries whose full
 * name equals the member's current leader. The adapter reads that copy and its check flags
 * directly. A tap records the row index and name, and confirm writes the name to the activity and
 * pops the back stack, where the editing screen reads it on resume. Check flags live on shared
 * Personnel objects, so they are rebuilt on each resume and cleared on each pause.
 */
package com.garvevik.xiaoyingschedule.authrity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.Personnel;

import java.util.ArrayList;
import java.util.List;

public class AuthorityManagementDepartmentEditMemberInfoChooseImmediateLeaderFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Index of the member being edited in the caller's list; that entry is left out of the
	 * candidates.
	 */
	int position;
	AuthorityManagementActivity Act;
	ListView personnelsList;
	TextView confirm;
	/**
	 * Filtered copy of the caller's list: the list is new, but its Personnel objects are the
	 * caller's, so setChecked here changes them for every holder.
	 */
	List<Personnel> personnels;
	Personnel personnel;

	String immediateLeaderName;
	/**
	 * Index into the filtered list of the last tapped row; -1 means no tap yet, and resume then
	 * falls back to the member's stored leader.
	 */
	private int checkedIndex = -1;
	AuthorityManagementDepartmentEditMemberInfoChooseImmediateLeaderListAdapter departmentsAdapter;

	public AuthorityManagementDepartmentEditMemberInfoChooseImmediateLeaderFragment() {
		personnels = new ArrayList<Personnel>();
	}

	public AuthorityManagementDepartmentEditMemberInfoChooseImmediateLeaderFragment(
			int position, Personnel personnel, List<Personnel> personnels) {
		this.position = position;
		this.personnel = personnel;
		initialPersonnels(position, personnel, personnels);
		initialPersonnelsCheckedStatus();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Act must be set before the adapter is built, as the adapter's constructor takes its
		// inflater from it.
		Act = (AuthorityManagementActivity) getActivity();
		View chooseImmediateLeaderView = inflater
				.inflate(
						R.layout.fragment_authority_management_department_edit_member_info_choose_immediate_leader,
						container, false);
		personnelsList = (ListView) chooseImmediateLeaderView
				.findViewById(R.id.authority_management_department_edit_member_info_choose_immediate_leader_list);
		confirm = (TextView) chooseImmediateLeaderView
				.findViewById(R.id.authority_management_department_edit_member_info_choose_immediate_leader_confirm);
		departmentsAdapter = new AuthorityManagementDepartmentEditMemberInfoChooseImmediateLeaderListAdapter(
				this);
		personnelsList.setAdapter(departmentsAdapter);
		personnelsList.setOnItemClickListener(this);
		confirm.setOnClickListener(this);
		return chooseImmediateLeaderView;
	}

	@Override
	public void onResume() {
		// Re-registers this fragment as the bar's click listener, since the editing screen set its
		// own listener on the same shared bar view.
		setTop();
		restoreCheckedStatus();
		super.onResume();
	}

	@Override
	public void onPause() {
		restoreUncheckedStatus();
		super.onPause();
	}

	/**
	 * 设置顶部
	 */
	private void setTop() {
		Act.titleOnBar
				.setText(getString(R.string.authority_management_045));
		Act.leftTopTextOnBar.setText(
				getString(R.string.authority_management_005));
		Act.leftTopTextOnBar.setOnClickListener(this);
		Act.leftTopImage.setVisibility(View.VISIBLE);
		Act.leftTopTextOnBar.setVisibility(View.VISIBLE);

	}

	/**
	 * 除去自身后装入新的List
	 */
	private void initialPersonnels(int position, Personnel personnel,
			List<Personnel> temp) {
		// Example: position 1 of [A, B, C] gives [A, C], so row indexes here are shifted past the
		// skipped member.
		personnels = new ArrayList<Personnel>();
		for (int i = 0; i < temp.size(); i++) {
			if (i != position) {
				personnels.add(temp.get(i));
			}
		}
	}

	/**
	 * 初始化人员列表的选择状态
	 */
	private void initialPersonnelsCheckedStatus() {
		for (Personnel personnel : personnels) {
			// Every entry with a matching name is checked, so duplicate names give several checked
			// rows; no match leaves all unchecked.
			if (personnel.getFullname().equals(this.personnel.getImmediateLeader())) {
				personnel.setChecked(true);
			} else {
				personnel.setChecked(false);
			}
		}
	}

	/**
	 * fragment界面消失时清空人员列表的选择状态
	 */
	private void restoreUncheckedStatus() {
		for (Personnel personnel : personnels) {
			personnel.setChecked(false);
		}
	}

	private void restoreCheckedStatus() {
		if (checkedIndex < 0) {
			initialPersonnelsCheckedStatus();
		} else {
			for (int i = 0; i < personnels.size(); i++) {
				// Reapplies the tapped choice, so coming back to this screen shows the tap rather
				// than the stored leader.
				personnels.get(i).setChecked(i == checkedIndex);
			}
		}
		departmentsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.authority_management_department_edit_member_info_choose_immediate_leader_confirm:
			confirmDepartment();
			break;
		case R.id.left_top_text_on_bar:
			Act.fragmentManager.popBackStack();
			break;
		default:
			break;
		}

	}

	@Override
	/**
	 * 点击人员后选中状态的变化
	 */
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		for (int i = 0; i < personnels.size(); i++) {
			if (i == arg2) {
				personnels.get(i).setChecked(true);
				// arg2 is the row position, which equals the index into personnels because the
				// adapter maps rows one to one.
				immediateLeaderName = personnels.get(i).getFullname();
				checkedIndex = i;
			} else {
				personnels.get(i).setChecked(false);
			}
		}
		departmentsAdapter.notifyDataSetChanged();
	}

	/**
	 * 确定选择直属上级
	 */
	private void confirmDepartment() {
		System.out.println("immediateLeaderName:" + immediateLeaderName);
		// Without a tap the name is null, so the activity keeps the leader it already had.
		if (immediateLeaderName != null) {
			Act.immediateLeaderName = immediateLeaderName;
		}
		Act.fragmentManager.popBackStack();
	}
}
