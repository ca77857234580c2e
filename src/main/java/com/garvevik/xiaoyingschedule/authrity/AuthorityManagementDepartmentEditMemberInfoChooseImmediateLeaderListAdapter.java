/*
 * Renders the leader picker's rows straight from the fragment's personnels list: name, post, and a
 * chosen or not-chosen icon taken from each entry's check flag. It keeps no data of its own, so
 * the fragment changes flags and calls notifyDataSetChanged to redraw.
 */
package com.garvevik.xiaoyingschedule.authrity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.Personnel;

public class AuthorityManagementDepartmentEditMemberInfoChooseImmediateLeaderListAdapter
		extends BaseAdapter {

	LayoutInflater li;
	AuthorityManagementDepartmentEditMemberInfoChooseImmediateLeaderFragment fragment;

	public AuthorityManagementDepartmentEditMemberInfoChooseImmediateLeaderListAdapter() {

	}

	public AuthorityManagementDepartmentEditMemberInfoChooseImmediateLeaderListAdapter(
			AuthorityManagementDepartmentEditMemberInfoChooseImmediateLeaderFragment fragment) {
		// Needs the fragment's Act already set; the fragment builds this adapter in onCreateView
		// after assigning it.
		li = fragment.Act.getLayoutInflater();
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// Read live on each call, so the row count follows the fragment's list.
		return fragment.personnels.size();
	}

	@Override
	public Object getItem(int position) {
		// Items are not served through the adapter; the click handler works from the row position
		// alone.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder itemHolder;
		// A recycled row keeps its ItemHolder in its tag, so the child view lookups run only when
		// a row is first inflated.
		if (convertView == null) {
			convertView = li
					.inflate(
							R.layout.item_authority_management_department_edit_member_info_choose_immediate_leader,
							parent, false);
			itemHolder = new ItemHolder();
			itemHolder.personnelName = (TextView) convertView
					.findViewById(R.id.item_authority_management_department_edit_member_info_choose_immediate_leader_name);
			itemHolder.personnelSelect = (ImageView) convertView
					.findViewById(R.id.item_authority_management_department_edit_member_info_choose_immediate_leader_select);
			itemHolder.personnelPost = (TextView) convertView
					.findViewById(R.id.item_authority_management_department_edit_member_info_choose_immediate_leader_post);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}
		System.out.println("position:" + position);
		Personnel personnel = fragment.personnels.get(position);
		itemHolder.personnelName.setText(personnel.getFullname());
		itemHolder.personnelPost.setText(personnel.getPost());
		System.out.println("personnel.isChecked():" + personnel.isChecked());
		// Each row sets its icon both ways, since a recycled view may still show the previous
		// row's state.
		if (personnel.isChecked()) {
			checkedChanged(itemHolder, true);
		} else {
			checkedChanged(itemHolder, false);
		}
		return convertView;
	}

	/**
	 * 当点中时改变控件显示状态
	 * 
	 * @param itemHolder
	 * @param status
	 */
	private void checkedChanged(ItemHolder itemHolder, boolean status) {
		if (status) {
			itemHolder.personnelSelect.setImageResource(R.drawable.choose);
		} else {
			itemHolder.personnelSelect.setImageResource(R.drawable.nochoose);
		}
	}

	public class ItemHolder {
		TextView personnelName = null;
		TextView personnelPost = null;
		ImageView personnelSelect = null;
	}
}
