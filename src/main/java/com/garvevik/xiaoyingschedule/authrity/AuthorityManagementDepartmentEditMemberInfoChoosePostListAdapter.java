/*
 * Renders the post picker's rows from the fragment's posts list, each with its name and a chosen
 * or not-chosen icon taken from the entry's check flag. The fragment owns the data and calls
 * notifyDataSetChanged after changing flags.
 */
package com.garvevik.xiaoyingschedule.authrity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.PostAntiquated;

public class AuthorityManagementDepartmentEditMemberInfoChoosePostListAdapter
		extends BaseAdapter {

	LayoutInflater li;
	AuthorityManagementDepartmentEditMemberInfoChoosePostFragment fragment;

	public AuthorityManagementDepartmentEditMemberInfoChoosePostListAdapter() {

	}

	public AuthorityManagementDepartmentEditMemberInfoChoosePostListAdapter(
			AuthorityManagementDepartmentEditMemberInfoChoosePostFragment fragment) {
		// Requires the fragment's Act to be set first; the fragment builds this adapter after
		// assigning it in onCreateView.
		li = fragment.Act.getLayoutInflater();
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// Read on each call, so a list rebuilt by the fragment is followed without a new adapter.
		return fragment.posts.size();
	}

	@Override
	public Object getItem(int position) {
		// Clicks are handled by row position, so no item or id is served.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder itemHolder;
		// Inflates and looks up children only for a fresh row; recycled rows get the holder back
		// from their tag.
		if (convertView == null) {
			convertView = li
					.inflate(
							R.layout.item_authority_management_department_edit_member_info_choose_department,
							parent, false);
			itemHolder = new ItemHolder();
			itemHolder.postName = (TextView) convertView
					.findViewById(R.id.item_authority_management_department_edit_member_info_choose_department_name);
			itemHolder.postSelect = (ImageView) convertView
					.findViewById(R.id.item_authority_management_department_edit_member_info_choose_department_select);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}
		System.out.println("position:" + position);
		PostAntiquated post = fragment.posts.get(position);
		itemHolder.postName.setText(post.getName());
		System.out.println("post.isChecked():" + post.isChecked());
		// Both branches set an icon, so a recycled row drops the previous row's state.
		if (post.isChecked()) {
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
			itemHolder.postSelect.setImageResource(R.drawable.choose);
		} else {
			itemHolder.postSelect.setImageResource(R.drawable.nochoose);
		}
	}

	public class ItemHolder {
		TextView postName = null;
		ImageView postSelect = null;
	}
}
