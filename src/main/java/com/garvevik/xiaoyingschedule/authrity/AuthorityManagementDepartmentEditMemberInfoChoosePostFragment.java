/*
 * Lets the user pick a post for a member from three fixed entries and hands the choice straight
 * back to the editing screen. The list is built in onCreateView, and the entry whose name equals
 * the member's current post is pre-checked. A tap checks that row alone, writes its name into the
 * editing fragment stored as the activity's fgRoot, and pops the back stack. onPause clears all
 * flags.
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
import com.garvevik.xiaoyingschedule.entity.PostAntiquated;

import java.util.ArrayList;
import java.util.List;

public class AuthorityManagementDepartmentEditMemberInfoChoosePostFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	AuthorityManagementActivity Act;
	ListView departmentsList;
	TextView confirm;
	List<PostAntiquated> posts;
	/**
	 * Member being edited; only its post is read, to pre-check the list, so it must be set through
	 * the one-argument constructor.
	 */
	Personnel personnel;

	String postName;
	AuthorityManagementDepartmentEditMemberInfoChoosePostListAdapter postsAdapter;

	private String PostName;

	public AuthorityManagementDepartmentEditMemberInfoChoosePostFragment() {

	}

	public AuthorityManagementDepartmentEditMemberInfoChoosePostFragment(Personnel personnel) {
		this.personnel = personnel;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		Act = (AuthorityManagementActivity) getActivity();
		View chooseDepartmentView = inflater.inflate(R.layout.fragment_choose_department,container, false);
		departmentsList = (ListView) chooseDepartmentView.findViewById(R.id.choose_department_list);
		// Rebuilt each time the view is created, so flags left on an earlier list do not carry
		// over.
		posts = new ArrayList<PostAntiquated>();
		posts.add(new PostAntiquated("Android 攻城狮", false));
		posts.add(new PostAntiquated("IOS 攻城狮", false));
		posts.add(new PostAntiquated("UI 设计师", false));
		initialPostsCheckedStatus(posts);
		postsAdapter = new AuthorityManagementDepartmentEditMemberInfoChoosePostListAdapter(this);
		departmentsList.setAdapter(postsAdapter);
		departmentsList.setOnItemClickListener(this);
		if (confirm != null) {
			confirm.setOnClickListener(this);
		}
		return chooseDepartmentView;
	}

	@Override
	public void onResume() {
		setTop();
		super.onResume();
	}

	@Override
	public void onPause() {
		restoreUncheckedStatus();
		super.onPause();
	}
	/**
	 * 初始化职位列表的选择状态
	 */
	private void initialPostsCheckedStatus(List<PostAntiquated> postAntiquateds) {
		for (PostAntiquated post : postAntiquateds) {
			// The loop stops at the first match, so at most one entry starts checked; with no
			// match none is checked.
			if (post.getName().equals(personnel.getPost())) {
				post.setChecked(true);
				break;
			}
		}
	}
	/**
	 * fragment界面消失时清空职位列表的选择状态
	 */
	private void restoreUncheckedStatus() {
		for (PostAntiquated post : posts) {
			post.setChecked(false);
		}
	}

	/**
	 * 设置顶部
	 */
	private void setTop() {
		Act.titleOnBar
				.setText(getString(R.string.authority_management_044));
		Act.leftTopTextOnBar.setText(
				getString(R.string.authority_management_005));
		// Takes over the shared bar text's listener from the editing screen, so its tap pops back
		// from here.
		Act.leftTopTextOnBar.setOnClickListener(this);
		Act.leftTopImage.setVisibility(View.VISIBLE);
		Act.leftTopTextOnBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_top_text_on_bar:
			// Going back this way sets no name, so the editing screen's post stays unchanged.
			Act.fragmentManager.popBackStack();
			break;
		default:
			break;
		}
	}

	@Override
	/**
	 * 点击职位后选中状态的变化
	 */
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Single choice: the tapped row is checked, all others are cleared, and postName holds the
		// tapped name, which is confirmed at once (the layout has no confirm button).
		for (int i = 0; i < posts.size(); i++) {
			if (i == arg2) {
				posts.get(i).setChecked(true);
				postName = posts.get(i).getName();
			} else {
				posts.get(i).setChecked(false);
			}
		}
		postsAdapter.notifyDataSetChanged();
		confirmDepartment();
	}

	/**
	 * 确定选择职位
	 */
	private void confirmDepartment() {
		System.out.println("postName:" + postName);
		// fgRoot is the edit screen that opened this picker; it shows PostName when it resumes.
		if (postName != null) {
			((AuthorityManagementDepartmentEditMemberInfoFragment) Act.fgRoot).PostName = postName;
		}
		// Popping reverses the editor's transaction: this picker is removed and the editor is
		// added back and resumed.
		Act.fragmentManager.popBackStack();
	}
}
