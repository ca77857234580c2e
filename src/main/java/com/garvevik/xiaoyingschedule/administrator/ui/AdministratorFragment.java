/*
 * Shows the administrator menu as a two-column grid of feature tiles and opens the matching
 * activity when an enabled tile is tapped. onCreateView builds the items list, creates the
 * presenter with this view, reads the screen metrics, then sizes the grid and attaches the
 * adapter; the metrics must be read before sizing because the tile width is computed from them.
 * The presenter reports enabled features through initAdministratorManagementItemList, which copies
 * enable flags into items by name and refreshes the grid. Taps on an item that is not enabled
 * start nothing.
 */
package com.garvevik.xiaoyingschedule.administrator.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.administrator.presenter.IAdministratorPresenter;
import com.garvevik.xiaoyingschedule.administrator.presenter.IAdministratorPresenterImpl;
import com.garvevik.xiaoyingschedule.administrator.view.IAdministratorView;
import com.garvevik.xiaoyingschedule.applytypemanager.ApprovalTypeManagementActivity;
import com.garvevik.xiaoyingschedule.authrity.AuthorityManagementActivity;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.enterpriseInformation.EnterpriseInformationActivity;
import com.garvevik.xiaoyingschedule.enterprisearchitecture.EnterpriseArchitectureActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理员Fragment
 */
public class AdministratorFragment extends BasicOldFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, IAdministratorView {
	View rootView;
	AdministratorActivity Act;
	/**
	 * Parallel arrays indexed by tile position; initialItem takes entry i of each array for the
	 * i-th tile, and each array holds six entries while five tiles are added.
	 */
	int[] colorfulBgs = new int[] { R.color._f75b5c, R.color._ffcc4c,
			R.color._60c8f7, R.color._27cd8f, R.color._fea700, R.color._808eca };// 背景色
	int[] colorfulImages = new int[] { R.drawable.information_m_colorful,
			R.drawable.organization_m_colorful,
			R.drawable.approval_m_colorful, R.drawable.notice_m_colorful,
			R.drawable.permissions_m_colorful, R.drawable.file_m_colorful };// 图片
	int[] greyBgs = new int[] { R.color._d6d7dc, R.color._d6d7dc,
			R.color._d6d7dc, R.color._d6d7dc, R.color._d6d7dc, R.color._d6d7dc };// 背景色
	int[] greyImages = new int[] { R.drawable.information_m_white,
			R.drawable.organization_m_white, R.drawable.approval_m_white,
			R.drawable.gonggao_white, R.drawable.quanxian_white,
			R.drawable.qiye_white };// 图
	private CustomMyGridView gridView;
	private AdministratorAdapter adapter;
	/**
	 * Positions in this list are the positions onItemClick switches on.
	 */
	List<GlobeData.AdministratorItem> items;
	private IAdministratorPresenter iAdministratorPresenter;
	int gridViewItemWidth, gridViewItemHeight;
	float width;
	float height;
	float density;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_work_administrator,
				container, false);
		Act = (AdministratorActivity) getActivity();
		items = new ArrayList<>();
		initialItem();
		iAdministratorPresenter = new IAdministratorPresenterImpl(this);
		initViews();
		getWindowProperty();
		initialWorkDragGridView();
		initViewEvents();

		return rootView;
	}

	/**
	 * Every tile starts disabled; the names must equal the Name strings in the authority data,
	 * since both jsonReadAuthority and initAdministratorManagementItemList match tiles by exact
	 * name.
	 */
	private void initialItem() {
		items.add(new GlobeData.AdministratorItem("企业信息管理", colorfulBgs[0],
				greyBgs[0], colorfulImages[0], greyImages[0], false));
		items.add(new GlobeData.AdministratorItem("组织架构管理", colorfulBgs[1],
				greyBgs[1], colorfulImages[1], greyImages[1], false));
		items.add(new GlobeData.AdministratorItem("审批类型管理", colorfulBgs[2],
				greyBgs[2], colorfulImages[2], greyImages[2], false));
		items.add(new GlobeData.AdministratorItem("公告管理", colorfulBgs[3], greyBgs[3],
				colorfulImages[3], greyImages[3], false));
		items.add(new GlobeData.AdministratorItem("权限管理", colorfulBgs[4], greyBgs[4],
				colorfulImages[4], greyImages[4], false));

	}

	/**
	 * Reads the saved company authority JSON array, defaulting to "[]" so a missing entry makes no
	 * changes. For each object, every item whose name equals its Name gets the object's ParentID,
	 * ID and Enable; getString and getBoolean throw JSONException when a key is missing, and that
	 * exception propagates to the caller.
	 */
	private void jsonReadAuthority() throws JSONException {
		SharedPreferences sp = Act.getSharedPreferences(
				Act.getString(R.string.preference_system), Act.MODE_PRIVATE);

		String companyAuthority = sp.getString(
				getString(R.string.companyAuthority), "[]");
		System.out.println("companyAuthority:" + companyAuthority);
		JSONArray jsonArray = new JSONArray(companyAuthority);
		System.out.println("data" + jsonArray.length());

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.getJSONObject(i);
			for (int j = 0; j < items.size(); j++) {
				if (items.get(j).getName().equals(json.getString("Name"))) {
					GlobeData.AdministratorItem administratorItem = items.get(j);

					administratorItem.setParentId(json.getString("ParentID"));
					administratorItem.setId(json.getString("ID"));

					System.out.println("json.getBoolean(\"Enable\"):"
							+ json.getBoolean("Enable"));
					administratorItem.setEnable(json.getBoolean("Enable"));

				}

			}

		}

	}

	@Override
	public void onResume() {
		// Re-applies the shared top bar on each resume, with admin_01 as the title.
		Act.topBar.setVisibility(View.VISIBLE);
		Act.leftTopImage
				.setVisibility(View.VISIBLE);
		Act.leftTopImage.setOnClickListener(this);
		Act.titleOnBar.setText(R.string.admin_01);
		super.onResume();
	}

	private void initViews() {
		gridView = (CustomMyGridView) rootView
				.findViewById(R.id.administrator_gridview);
	}

	@SuppressWarnings("deprecation")
	private void getWindowProperty() {
		DisplayMetrics metric = new DisplayMetrics();
		// Pixel width, height and density are stored in fields for the grid sizing that follows.
		Act.getWindowManager().getDefaultDisplay().getMetrics(metric);// 获取屏幕宽高
		width = metric.widthPixels;
		height = metric.heightPixels;
		density = metric.density;// 屏幕密度
	}

	private void initialWorkDragGridView() {
		int column;
		column = 2;
		gridView.setNumColumns(column);

		// Two columns with 30dp of total horizontal margin: on a 1080px-wide screen at density 3,
		// (1080 - 90) / 2 gives 495px wide, and 120 * 3 gives 360px high. The subtraction is
		// truncated to int before the integer division.
		gridViewItemWidth = ((int) (width - 30 * density) / column);
		gridViewItemHeight = (int) (120 * density);
		System.out.println("gridViewItemWidth:" + gridViewItemWidth
				+ ",gridViewItemHeight:" + gridViewItemHeight);
		adapter = new AdministratorAdapter(this);
		gridView.setAdapter(adapter);
	}

	private void initViewEvents() {
		gridView.setOnItemClickListener(this);
	}

	/**
	 * 监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back control closes the whole activity.
		case R.id.return_button:
			Act.finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes items directly; positions 0, 1, 2 and 4 map to their management
		// activities, and nothing starts for a disabled item.
		GlobeData.AdministratorItem item = items.get(position);
		switch (position) {
		case 0:
			if (item.isEnable()) {
				Intent intent = new Intent(getActivity(),
						EnterpriseInformationActivity.class);
				startActivity(intent);
			}
			break;
		case 1:
			if (item.isEnable()) {
				Intent intent = new Intent(getActivity(),
						EnterpriseArchitectureActivity.class);
				startActivity(intent);
			}
			break;
		case 2:
			if (item.isEnable()) {
				Intent intent = new Intent(getActivity(),
						ApprovalTypeManagementActivity.class);
				startActivity(intent);
			}
			break;
		case 3:
			if (item.isEnable()) {

			}
			break;
		case 4:
			if (item.isEnable()) {
				Intent intent = new Intent(getActivity(),
						AuthorityManagementActivity.class);
				startActivity(intent);
			}
			break;
		case 5:
			if (item.isEnable()) {
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void initAdministratorManagementItemList(
			List<GlobeData.AdministratorItem> administratorItemList) {
		// Matches by name in a nested loop: for each tile, every entry with the same name
		// overwrites its enable flag, so a later duplicate wins and a tile with no entry keeps its
		// previous flag. With 5 tiles and n entries this makes 5 × n comparisons.
		for (int i = 0; i < items.size(); i++) {
			for (int j = 0; j < administratorItemList.size(); j++) {

				Log.v("",
						"workItem: " + administratorItemList.get(j).getName()
								+ " "
								+ administratorItemList.get(j).isEnable());

				if (administratorItemList.get(j).getName()
						.equals(items.get(i).getName())) {
					items.get(i).setEnable(
							administratorItemList.get(j).isEnable());
				}
			}
		}
		// The adapter is refreshed once, after all flags are set.
		adapter.notifyDataSetChanged();
	}

}
