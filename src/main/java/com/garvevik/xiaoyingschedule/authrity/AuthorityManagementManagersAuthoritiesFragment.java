/*
 * Shows one person's management authorities as two grids: the ones they hold, with colour icons,
 * and the ones they lack, with grey icons. Both grids are views over one map, authoritySets, keyed
 * by authority name and built in onCreate from the host activity's catalog. Each item's held flag
 * decides which list it lands in. onResume and initPersonAuthorityList rebuild both lists from
 * that map. Tapping a plain item moves it to the other grid, while the personnel-management,
 * document and approval-type items open sub-fragments that edit lists shared on the activity. The
 * title bar's right text gathers the held ids and the checked function ids and sends them through
 * the activity's modifyFunc.
 */
package com.garvevik.xiaoyingschedule.authrity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam4.AuthorityManagementAuthorityItem;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.entity.Department;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.entity.Post;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.StringFormatUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One listener serves the title-bar buttons, the reset-password text and the post toggle, and
 * another serves taps in both grids; each dispatches on the id of the view that fired.
 */
public class AuthorityManagementManagersAuthoritiesFragment extends BasicOldFragment implements View.OnClickListener,AdapterView.OnItemClickListener{
	/**
	 * The host activity, cast in onCreate, so this fragment only works inside
	 * AuthorityManagementActivity. Its public lists (catalog, personnel sub-items, document and
	 * approval functions) are read and written here and by the sub-fragments opened from this
	 * screen.
	 */
	AuthorityManagementActivity Act;
	private GridView AllAuthorityGridView ;
	private GridView myAuthorityGridView;

	private AllAuthorityManagementItemAdapter allAuthorityManagementItemAdapter;
	private MyAuthorityManagementItemAdapter myAuthorityManagementItemAdapter;

	private TextView emptyAllAuthorityTextView;
	
	private TextView emptyMyAuthorityTextView;
	/**
	 * 重置管理员密码
	 */
	private TextView resetPasswordManagementTextView;
	AuthorityManagementRestPassAlertDialog.Builder dialogBuilder;
	/**
	 * Attached to the reset-password dialog so that closing it hides the soft keyboard.
	 */
	DialogOnDismissListener dialogOnDismissListener = new DialogOnDismissListener();
	AuthorityManagementRestPassAlertDialog dialog;
	
	AuthorityManagementResetPassResultDialog.Builder diaBuilderResult;
	AuthorityManagementResetPassResultDialog dialogResult;
	
	/**{@link com.garvevik.xiaoyingschedule.GlobeDataForTeam4}
	 * AuthorityManagementAuthorityItem 包含父id，item对应的id，item名字，item 彩色图标，item 灰色图标，权限是否有 
	 * false 没有这个权限，true 有这个权限
	 */
	private Map<String,AuthorityManagementAuthorityItem> authoritySets = new HashMap<String, AuthorityManagementAuthorityItem>();
	/**
	 * Items not held, shown grey in AllAuthorityGridView. In onCreate it first holds the whole
	 * catalog so initMapList can copy the items into authoritySets.
	 */
	private List<AuthorityManagementAuthorityItem> authorityManagementAuthorityLists = new ArrayList<AuthorityManagementAuthorityItem>();
	/**
	 * Items held, shown in colour in myAuthorityGridView. modifyAuthority reads their ids as the
	 * module permissions to submit.
	 */
	private List<AuthorityManagementAuthorityItem> myAuthorityManagementAuthorityLists = new ArrayList<AuthorityManagementAuthorityItem>();	
	/**
	 * 颜色。正常版本
	 * human resource 人事管理。
	 * admin 行政管理
	 * financial 财务管理
	 * attendance 考勤管理
	 * information 企业信息
	 * organization 组织架构
	 * document 文档
	 * permission 权限管理
	 * approval 审批类型
	 * notice 公告管理
	 */
	private int[] allAuthorityListIconColor = new int[] {R.drawable.hrd_m_color,R.drawable.admin_m_color,R.drawable.financial_m_color,
			R.drawable.attendance_m_color,R.drawable.information_m_color,R.drawable.organization_m_color,R.drawable.file_m_color,R.drawable.permissions_m_color,
			R.drawable.approval_m_color,R.drawable.notice_m_color};
	/**
	 * 灰色正常版本
	 */
	private int[] allAuthorityListsIconGrey = new int[] {R.drawable.hrd_m_grey,R.drawable.admin_m_grey,R.drawable.financial_m_grey,
			R.drawable.attendance_m_grey,R.drawable.information_m_grey,R.drawable.organization_m_grey,R.drawable.file_m_grey,R.drawable.permissions_m_grey,
			R.drawable.approval_m_grey,R.drawable.notice_m_grey,R.drawable.file_m_grey};
	/**
	 * Only server items whose names appear here are kept. Position i also picks the icons at
	 * position i in both icon arrays, so the three arrays must stay in the same order. Positions 0
	 * (personnel management), 6 (documents) and 8 (approval types) are handled specially
	 * throughout.
	 */
	private String[] allAuthorityListsString = new String[]{"人事管理","行政管理","财务管理","考勤管理","企业信息管理","组织架构管理","企业文档","权限管理","审批类型管理","公告管理"};
	TextView name;
	TextView unitLevel;
	TextView unit;
	TextView position;
	TextView jallarixNumber;
	/**
	 * Badge shown when the person manages the department of the viewed post; onCreateView sets its
	 * visibility.
	 */
	ImageView administratorMark;
	
	TextView administor_post;
	ImageView administor_roundimage;
	LinearLayout show_hide_post;
	LinearLayout post_linearlayout;//岗位布局
	ImageView show_hide_post_image;//岗位图片
	ListView post_listview;
	AdministorPostAdapter adapter;
	
	Personnel currentPersonnel;//当前点击的人
	Post currentJob;//当前浏览的岗位
	String companyName;
	List<Post> currentPosts;//岗位集合
	List<String> functionModuleIds;//功能模块id
	List<String> documentFunctionIds;//文档功能id
	List<String> approvalTypeFunctionIds;//审批类型功能id
	//计算人事管理权限个数
	public int personManagementAuthorityChose = 0;
	/**
	 * Total number of personnel-management sub-authorities. Together with
	 * personManagementAuthorityChose it forms the "chosen/total" suffix on that item's label; with
	 * 3 chosen out of 7 the label ends in 3/7.
	 */
	public int personManagementAuthorityNum = 0;
	
	private Boolean isShowOrHidePost = false;//岗位是否展开，默认收起
	/**
	 * Reads the company name, builds the authority catalog and its name map, then, if arguments
	 * are present, takes the person and post and asks the activity to load that person's
	 * functions. The request goes out only when the profile id is non-empty, the network is up and
	 * a post was passed.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Act = (AuthorityManagementActivity) getActivity();
		SharedPreferences PreferSys = Act.getSharedPreferences(
				Act.getString(R.string.preference_system), 0);
		companyName = PreferSys.getString(getString(R.string.companyName), "");
		Bundle bundle = getArguments();
		// initAuthorityList has to run before initMapList because the map is filled from the list
		// it produces.
		initAuthorityList();//初始化默认权限列表
		initMapList();		
		if(bundle!=null){
		currentPersonnel = (Personnel) bundle.getSerializable("personnel");
		currentJob = (Post) bundle.getSerializable("currentJob");
		if (currentPersonnel.getProfileId() != null&&currentPersonnel.getProfileId().length()>0) {
			if(GlobeData.isConnected(Act)){	
				if(currentJob!=null){
					if(currentJob.getDepartmentId()!=null&&currentJob.getDepartmentId().length()>0){
						// The post's department id scopes the request; an empty string is passed
						// for a company-level post with no department.
						Act.getFunc( currentPersonnel.getProfileId(), currentJob.getDepartmentId());
					}else{
						Act.getFunc( currentPersonnel.getProfileId(), "");
					}
				}
			}else {
				ToastUtil.showToast("当前网络不可用");
			}
		}
	}
		super.onCreate(savedInstanceState);
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Binds the header and grid views and wires each grid to an adapter over its list. It then
		// sets the administrator badge and the post label from the person and post read in
		// onCreate.
		View managersAuthoritiesView = inflater.inflate(R.layout.fragment_authority_management_manager_authorities, container, false);

		name = (TextView) managersAuthoritiesView.findViewById(R.id.administor_name);
		administor_post = (TextView) managersAuthoritiesView.findViewById(R.id.administor_post);
		administor_roundimage = (ImageView) managersAuthoritiesView.findViewById(R.id.administor_roundimage);
		administratorMark = (ImageView) managersAuthoritiesView.findViewById(R.id.administor_badge);
		show_hide_post = (LinearLayout) managersAuthoritiesView.findViewById(R.id.show_hide_post);
		post_linearlayout = (LinearLayout) managersAuthoritiesView.findViewById(R.id.post_linearlayout);
		show_hide_post_image = (ImageView) managersAuthoritiesView.findViewById(R.id.show_hide_post_image);
		post_listview = (ListView) managersAuthoritiesView.findViewById(R.id.post_listview);
		show_hide_post.setOnClickListener(this);
		// The catalog items now live in authoritySets, so the lists are emptied here and onResume
		// sorts the items back into them. Without this, the items initAuthorityList added would
		// appear twice.
		authorityManagementAuthorityLists.clear();
		myAuthorityManagementAuthorityLists.clear();
		myAuthorityGridView = (GridView) managersAuthoritiesView.findViewById(R.id.myAuthorityGridView);
		myAuthorityManagementItemAdapter = new MyAuthorityManagementItemAdapter(myAuthorityManagementAuthorityLists);
		emptyMyAuthorityTextView = (TextView) managersAuthoritiesView.findViewById(R.id.emptyMyAuthorityTextView);
		myAuthorityGridView.setAdapter(myAuthorityManagementItemAdapter);
		myAuthorityGridView.setOnItemClickListener(this);
		// With no items, the grid hides and the paired text view is shown instead.
		myAuthorityGridView.setEmptyView(emptyMyAuthorityTextView);
		
		
		AllAuthorityGridView = (GridView) managersAuthoritiesView.findViewById(R.id.AllAuthorityGridView);
		emptyAllAuthorityTextView = (TextView) managersAuthoritiesView.findViewById(R.id.emptyAllAuthorityTextView);
		allAuthorityManagementItemAdapter = new AllAuthorityManagementItemAdapter(authorityManagementAuthorityLists);
		AllAuthorityGridView.setAdapter(allAuthorityManagementItemAdapter);
		AllAuthorityGridView.setOnItemClickListener(this);
		AllAuthorityGridView.setEmptyView(emptyAllAuthorityTextView);
		
		resetPasswordManagementTextView = (TextView) managersAuthoritiesView.findViewById(R.id.resetPasswordManagement);
		resetPasswordManagementTextView.setOnClickListener(this);
		// The badge needs a non-empty profile id and a post. If the post's department is found in
		// the activity's department list, the badge shows only when that department's manager
		// profile id equals the person's profile id. The loop stops at the first match, and if no
		// department matches, the visibility is left as the layout set it.
		if(currentPersonnel != null){
			if (currentPersonnel.getProfileId() != null&&currentPersonnel.getProfileId().length()>0&&currentJob!=null) {
				if(currentJob.getDepartmentId()!=null&&currentJob.getDepartmentId().length()>0){
					for (int i = 0; i < Act.departmentsForChooseDepartment.size(); i++) {
						if(currentJob.getDepartmentId().equals(Act.departmentsForChooseDepartment.get(i).getId())){
							final Department department = Act.departmentsForChooseDepartment.get(i);
							if(department.getManagerProfileId()!=null){
								if (currentPersonnel.getProfileId().equals(department.getManagerProfileId())) {
									administratorMark.setVisibility(View.VISIBLE);
								} else {					
									administratorMark.setVisibility(View.GONE);
								}	
							}else{
								administratorMark.setVisibility(View.GONE);
							}
							break;
						}
					}
				}else{
					//公司
					SharedPreferences PreferSys = Act.getSharedPreferences(
							Act.getString(R.string.preference_system), 0);
					// A post without a department belongs to the company, so here the stored
					// company id is compared with the person's profile id instead.
					String departMentId = PreferSys.getString(Act.getString(R.string.companyId), "");
					if(departMentId.equals(currentPersonnel.getProfileId())){
						administratorMark.setVisibility(View.VISIBLE);
					}else{
						administratorMark.setVisibility(View.GONE);
					}
				}	
			}
		
			name.setText(currentPersonnel.getEmployeeName());
			// The avatar URL is the image host followed by the path that FormatImageUrlUtil
			// derives from the face URL with argument 2.
			ImageLoader.displayImage("http://img.sample-host.example/"+FormatImageUrlUtil.formatIntentImages(currentPersonnel.getFaceUrl(), 2),administor_roundimage);
			if(currentJob!=null){
				// A major post is labelled "department-post" and a part-time post
				// "department-(兼)post"; the company name stands in when the department name is
				// empty. A part-time post also forces the badge visible, overriding the check
				// above.
				if(currentJob.isMajor()){
					if(currentJob.getName()!=null&&currentJob.getName().length()>0){
						if(currentJob.getDepartmentName()!=null&&currentJob.getDepartmentName().length()>0){
							administor_post.setText(currentJob.getDepartmentName()+"-"+currentJob.getName());
						}else{
							administor_post.setText(companyName+"-"+currentJob.getName());
						}
					}
				}else{
					if(currentJob.getName()!=null&&currentJob.getName().length()>0){
						if(currentJob.getDepartmentName()!=null&&currentJob.getDepartmentName().length()>0){
							administor_post.setText(currentJob.getDepartmentName()+"-(兼)"+currentJob.getName());
						}else{
							administor_post.setText(companyName+"-(兼)"+currentJob.getName());
						}
					}
					administratorMark.setVisibility(View.VISIBLE);
				}		
			}
		}
		// These lists are created only here, so modifyAuthority relies on onCreateView having run
		// before the title-bar button can be tapped.
		adapter = new AdministorPostAdapter();
		functionModuleIds = new ArrayList<String>();
		documentFunctionIds = new ArrayList<String>();
		approvalTypeFunctionIds = new ArrayList<String>();
		
		return managersAuthoritiesView;
	}
	
	
	
	@Override
	public void onResume() {
		// setTop registers this fragment as the title-bar listener on every resume, taking the bar
		// back from whichever sub-fragment used it last.
		setTop();	
		// Both lists are cleared before initChooseManages refills them from authoritySets;
		// otherwise every resume would append duplicates. Coming back from the personnel
		// sub-fragment lands here, so its changes show up as a new chosen count and grid.
		authorityManagementAuthorityLists.clear();
		myAuthorityManagementAuthorityLists.clear();
		initChooseManages();
		getPersonAuthoritySize();
		myAuthorityManagementItemAdapter.notifyDataSetChanged();
		allAuthorityManagementItemAdapter.notifyDataSetChanged();
		super.onResume();
	}
	


	@Override
	public void onPause() {
		// Hides the shared title-bar parts so the next fragment starts without them; setTop shows
		// them again on resume.
		Act.rightTopText.setVisibility(View.GONE);
		Act.leftTopImage.setVisibility(View.GONE);
		Act.topBar.setVisibility(View.GONE);
		super.onPause();
	}
	
	/**
	 * 初始化人员权限列表
	 */
	public void initPersonAuthorityList(){		

		// Applies the person's own authorities in
		// Act.intentPersonnelAuthorityManagementAuthoritylists. It marks matching catalog items as
		// held, collects personnel-management sub-items into
		// Act.authorityManagementAuthoritylists, and copies the document and approval function
		// lists. The shared list is cleared first so sub-items from an earlier load do not pile
		// up.
		Act.authorityManagementAuthoritylists.clear();

		for (int j = 0; j < Act.intentPersonnelAuthorityManagementAuthoritylists.size(); j++) {
			// Records whose name is not in the catalog map are skipped. Flags are only ever set to
			// true here, so an item already marked held stays held.
			if(authoritySets.get(Act.intentPersonnelAuthorityManagementAuthoritylists.get(j).getAuthorityManagementAuthorityItemName())!=null){
				authoritySets.get(Act.intentPersonnelAuthorityManagementAuthoritylists.get(j).getAuthorityManagementAuthorityItemName())
				.setIsHaveThisAuthority(true);
			}
			//人事管理
			if(authoritySets.get(allAuthorityListsString[0])!=null){
				// A record counts as a personnel-management sub-item when its parent id equals the
				// id of the personnel-management catalog item. For example, if that item's id is
				// "P", every record with parent id "P" is collected.
				if(authoritySets.get(allAuthorityListsString[0]).getAuthorityManagementAuthorityItemId().equals(Act.intentPersonnelAuthorityManagementAuthoritylists.get(j).getAuthorityManagementAuthorityItemParentId())){
					Act.authorityManagementAuthoritylists.add(Act.intentPersonnelAuthorityManagementAuthoritylists.get(j));	
				}			
			}
			
			
			//企业文档
			if(Act.intentPersonnelAuthorityManagementAuthoritylists.get(j).getAuthorityManagementAuthorityItemName().equals(allAuthorityListsString[6])){
				// Each matching record clears the list before copying, so if several records carry
				// the document name, the last one wins. The approval-type branch below works the
				// same way.
				Act.documentFunctions.clear();
				Act.documentFunctions.addAll(Act.intentPersonnelAuthorityManagementAuthoritylists.get(j).getFuncList());					
			}
			//审批类型
			if(Act.intentPersonnelAuthorityManagementAuthoritylists.get(j).getAuthorityManagementAuthorityItemName().equals(allAuthorityListsString[8])){
				Act.approvalTypeFunctions.clear();
				Act.approvalTypeFunctions.addAll(Act.intentPersonnelAuthorityManagementAuthoritylists.get(j).getFuncList());					
			}
		}		
		// Same rebuild as onResume, so the grids show the newly applied flags right away.
		authorityManagementAuthorityLists.clear();
		myAuthorityManagementAuthorityLists.clear();		
		initChooseManages();
		getPersonAuthoritySize();
		myAuthorityManagementItemAdapter.notifyDataSetChanged();
		allAuthorityManagementItemAdapter.notifyDataSetChanged();
	}
	/**
	 * 初始化已所有的权限集合
	 */
	public void initAuthorityList(){
		// Makes one catalog item per server item whose name matches an entry of
		// allAuthorityListsString. The parent id, id and held flag come from the server item, and
		// the icons from the matching position. For example, a server item named 企业文档 matches
		// position 6 and gets the file icons. Server items with other names are dropped, and the
		// result keeps the server's order.
		for (int j = 0; j < Act.intentAuthorityManagementAuthoritylists.size(); j++) {	
			for (int i = 0; i < allAuthorityListsString.length; i++) {
				if(allAuthorityListsString[i].equals(Act.intentAuthorityManagementAuthoritylists.get(j).getAuthorityManagementAuthorityItemName())) {
					authorityManagementAuthorityLists.add(new AuthorityManagementAuthorityItem(Act.intentAuthorityManagementAuthoritylists.get(j).getAuthorityManagementAuthorityItemParentId(),Act.intentAuthorityManagementAuthoritylists.get(j).getAuthorityManagementAuthorityItemId(),allAuthorityListsString[i],allAuthorityListIconColor[i],allAuthorityListsIconGrey[i],Act.intentAuthorityManagementAuthoritylists.get(j).getIsHaveThisAuthority()));
					break;
				}
			}	
		}
	}
	
	private void initChooseManages() {
		
		// Personnel management counts as held when at least one entry of
		// Act.authorityManagementAuthoritylists has its id as parent.
		// personManagementAuthorityChose ends up as the number of such entries, and a count of 0
		// clears the flag again.
		if(authoritySets.get(allAuthorityListsString[0])!=null){	
			//人事管理权限是否有
			personManagementAuthorityChose = 0;
			for (int j = 0; j < Act.authorityManagementAuthoritylists.size(); j++) {
				if(authoritySets.get(allAuthorityListsString[0]).getAuthorityManagementAuthorityItemId().equals(Act.authorityManagementAuthoritylists.get(j).getAuthorityManagementAuthorityItemParentId())){
					personManagementAuthorityChose++;
					authoritySets.get(allAuthorityListsString[0]).setIsHaveThisAuthority(true);					
				}
			}	
			if(personManagementAuthorityChose ==0){
				authoritySets.get(allAuthorityListsString[0]).setIsHaveThisAuthority(false);
			}
		}
		//有的权限和没有的权限的集合
		for(String key : authoritySets.keySet()){
			if(authoritySets.get(key)!=null){
				if (!authoritySets.get(key).getIsHaveThisAuthority()) {
					authorityManagementAuthorityLists.add(authoritySets.get(key));
					
				} else {
					myAuthorityManagementAuthorityLists.add(authoritySets.get(key));	
					
				}
			}	
	    }
	}
	/**
	 * 获取人员权限个数。主要是人事管理
	 */
	private void getPersonAuthoritySize() {
		// Counts the entries of the full server list Act.intentAuthorityManagementAuthoritylists
		// whose parent id is the personnel-management item's id. This gives the denominator of the
		// "chosen/total" label, which stays 0 when no such item exists.
		personManagementAuthorityNum =0;
		if( authoritySets.get(allAuthorityListsString[0])!=null){	
			
				for (int j = 0; j < Act.intentAuthorityManagementAuthoritylists.size(); j++) {
					if( authoritySets.get(allAuthorityListsString[0]).getAuthorityManagementAuthorityItemId().equals(Act.intentAuthorityManagementAuthoritylists.get(j).getAuthorityManagementAuthorityItemParentId())){
						personManagementAuthorityNum++;
						
					}
				}	
			
		}
		
	}
	
	private void initMapList() {
		// Keyed by item name, so two catalog items with the same name would leave only the last in
		// the map.
		for (int i = 0; i < authorityManagementAuthorityLists.size(); i++) {
			authoritySets.put(authorityManagementAuthorityLists.get(i).getAuthorityManagementAuthorityItemName() , authorityManagementAuthorityLists.get(i));
		}
    }
	/**
	 * 设置标题栏
	 */
	private void setTop() {
		// The right text and the left image both route to onClick, which maps them to saving and
		// to popping the back stack.
		Act.topBar.setVisibility(View.VISIBLE);
		Act.titleOnBar.setText(getResources().getString(R.string.authority_14));
		Act.rightTopText.setText(getResources().getString(R.string.authority_management_019));
		Act.rightTopText.setOnClickListener(this);
		Act.leftTopImage.setOnClickListener(this);
		Act.leftTopImage.setVisibility(View.VISIBLE);
		Act.rightTopText.setVisibility(View.VISIBLE);
	}

	private void resetPassDialog() {
		// Builds and shows the reset-password dialog; the dismiss listener is attached after show
		// so closing the dialog hides the keyboard.
		dialogBuilder = new AuthorityManagementRestPassAlertDialog.Builder(Act);	

		dialog = dialogBuilder.create();
		dialog.show();
		dialog.setOnDismissListener(dialogOnDismissListener);
	
	}
	public void resetAdministorPass() {
		if (GlobeData.isConnected(Act)) {
			// The token and the manager's profile id travel in the query string; the POST carries
			// empty parameter and header maps.
			String url = "http://webapi.sample-host.example/api/Auth"+"?Token="+Act.token+"&ManagerProfileId="+ currentPersonnel.getProfileId();
		    OkHttp3Utils.getInstance(Act).doPost(url,new HashMap<>(),new HashMap<>(), new OkHttp3Utils.NetCallback() {
				
				@Override
				public void onSuccess(String result) {
					
					// The toast is posted through runOnUiThread so it is shown on the main thread
					// whichever thread runs the network callback.
					Act.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							ToastUtil.showToast("重置成功,该管理员可以重新设置自己的管理密码了");
						}
					});
				
				}
				
				@Override
				public void onFailure(IOException exception) {
					
				}
			});
		}else {
			ToastUtil.showToast("当前网络不可用");
		}
	}
	
	private void hideInputMethod() {
		// 软键盘的隐藏
		if (getActivity().getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) Act.topBar.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		Act.topBar.requestFocus();
	}

	@Override
	public void onClick(View v) {
		// right_top_text_on_bar saves the authorities, return_button pops the back stack,
		// resetPasswordManagement opens the dialog, and show_hide_post toggles the post section.
		switch (v.getId()) {
		case R.id.right_top_text_on_bar:
			modifyAuthority();
			break;
		case R.id.return_button:
			Act.fragmentManager.popBackStack();
			break;
		case R.id.resetPasswordManagement:
			
			resetPassDialog();
			break;
		case R.id.show_hide_post://展开收起岗位
			// The flag and the arrow icon change together: triangle_down means expanded,
			// triangle_left means collapsed.
			if(!isShowOrHidePost){
				isShowOrHidePost = true;
				post_linearlayout.setVisibility(View.VISIBLE);	
				show_hide_post_image.setImageResource(R.drawable.triangle_down);
			}else{
				isShowOrHidePost = false;
				post_linearlayout.setVisibility(View.GONE);
				show_hide_post_image.setImageResource(R.drawable.triangle_left);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 修改权限。
	 */
	private void modifyAuthority() {
		// Both lists are cleared first so repeated saves do not resend ids. functionModuleIds gets
		// the held item ids followed by the personnel sub-item ids; for example, held [A, B] and
		// sub-items [P1, P2] give [A, B, P1, P2]. documentFunctionIds gets only the checked
		// document and approval-type function ids.
		functionModuleIds.clear();
		documentFunctionIds.clear();
		//已有的所有权限id集合
		for (int i = 0; i < myAuthorityManagementAuthorityLists.size(); i++) {
			functionModuleIds.add(myAuthorityManagementAuthorityLists.get(i).getAuthorityManagementAuthorityItemId());
		}
		//人事管理的子权限
		for (int i = 0; i < Act.authorityManagementAuthoritylists.size(); i++) {
			functionModuleIds.add(Act.authorityManagementAuthoritylists.get(i).getAuthorityManagementAuthorityItemId());
			
		}
		//文档的子权限
		for (int i = 0; i < Act.documentFunctions.size(); i++) {
			if(Act.documentFunctions.get(i).getIsChecked()){
				documentFunctionIds.add(Act.documentFunctions.get(i).getId());
			}
			
		}
		//审批类型权限
		for (int i = 0; i < Act.approvalTypeFunctions.size(); i++) {
			if(Act.approvalTypeFunctions.get(i).getIsChecked()){
				// sent with the document functions: modifyFunc posts all function permissions as one list
				documentFunctionIds.add(Act.approvalTypeFunctions.get(i).getId());
			}
			
		}
		
		// currentJob must be set here. A post without a department id is sent with an empty
		// department string, as in onCreate.
		if(GlobeData.isConnected(Act)){			
			//是否是公司的最大管理员
			if (currentJob.getDepartmentId()!=null&&currentJob.getDepartmentId().length()>0) {				
				Act.modifyFunc(currentPersonnel.getProfileId(), functionModuleIds, currentJob.getDepartmentId(), documentFunctionIds);				
			}else{
				Act.modifyFunc(currentPersonnel.getProfileId(), functionModuleIds, "", documentFunctionIds);
			}			
		} else {
			ToastUtil.showToast("当前网络不可用");					
		}
		
					
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The grid's id picks the direction: a tap in the held grid may remove the item, and a tap
		// in the other grid may add it. arg2 is the position in that grid's list.
		switch (arg0.getId()) {
		case R.id.myAuthorityGridView:
			
			removeAuthority(arg2);
			
			break;
		
		case R.id.AllAuthorityGridView:
			
			addAuthority(arg2);
		
			break;

		default:
			break;
		}
		
	}
	/**
	 * 点击权限后做出的动作
	 * @param arg2
	 */
	private void addAuthority(int arg2) {
		// Prints the tapped name to standard output.
		System.out.print("allAuthorityManagementItemAdapter.getAuthorityName(arg2):"+allAuthorityManagementItemAdapter.getAuthorityName(arg2));
		// getAuthorityName returns null for an item with an empty name, so such taps are ignored.
		if(allAuthorityManagementItemAdapter.getAuthorityName(arg2)!=null){
			// Personnel management, documents and approval types are never toggled here. Instead
			// they open a sub-fragment that edits the activity's shared lists, and the grids
			// change when onResume rebuilds them on return.
			if (allAuthorityManagementItemAdapter.getAuthorityName(arg2).equals(allAuthorityListsString[0])) {	
				FragmentManager fm = getFragmentManager();//获取fragmentManger
				//通过resID获得之前的fragment
				Fragment fgRoot = fm.findFragmentById(R.id.main_activity_container);
				Fragment fg = fm.findFragmentByTag("authorityManagementSetPersonnelManagementFragment");
				AuthorityManagementSetPersonnelManagementFragment authorityManagementSetPersonnelManagementFragment = new AuthorityManagementSetPersonnelManagementFragment();
				//用FragmentManger开启一个transaction
				FragmentTransaction Ft = getFragmentManager().beginTransaction();
				
				// The current container fragment is removed and the sub-fragment is added on the
				// back stack, so Back returns here and triggers onResume. A fragment already known
				// by the tag is reused; otherwise the newly built instance is added under that
				// tag.
				if (fg == null) {
					//当fg为空的时候（即首次访问）则执行下面的语句
					Ft.remove(fgRoot);
					Ft.addToBackStack(null);
					Ft.add(R.id.main_activity_container, authorityManagementSetPersonnelManagementFragment, "authorityManagementSetPersonnelManagementFragment");
					Ft.commit();
					
				}else {
					Ft.remove(fgRoot);
					Ft.addToBackStack(null);
					Ft.add(R.id.main_activity_container, fg);			
					Ft.commit();
				}
				
			}else if (allAuthorityManagementItemAdapter.getAuthorityName(arg2).equals(allAuthorityListsString[6])) {
				FragmentManager fm = getFragmentManager();//获取fragmentManger
				//通过resID获得之前的fragment
				Fragment fgRoot = fm.findFragmentById(R.id.main_activity_container);
				Fragment fg = fm.findFragmentByTag("authorityManagementConfigureDoucmentFunctionFragment");
				AuthorityManagementConfigureDocumentFunctionFragment authorityManagementConfigureDoucmentFunctionFragment = new AuthorityManagementConfigureDocumentFunctionFragment();
				Bundle bundle = new Bundle();
				// The sub-fragment gets the module id, profile id and department id through its
				// arguments, which requires currentPersonnel and currentJob to be set. A reused
				// fragment has its arguments replaced with this bundle.
				bundle.putString("moduleId", allAuthorityManagementItemAdapter.getItem(arg2).getAuthorityManagementAuthorityItemId());
				bundle.putString("profileId", currentPersonnel.getProfileId());
				bundle.putString("departmentId", currentJob.getDepartmentId());
				//用FragmentManger开启一个transaction
				FragmentTransaction Ft = getFragmentManager().beginTransaction();
				authorityManagementConfigureDoucmentFunctionFragment.setArguments(bundle);
				if (fg == null) {
					//当fg为空的时候（即首次访问）则执行下面的语句
					Ft.remove(fgRoot);
					Ft.addToBackStack(null);
					Ft.add(R.id.main_activity_container, authorityManagementConfigureDoucmentFunctionFragment, "authorityManagementConfigureDoucmentFunctionFragment");
					Ft.commit();
					
				}else {
					fg.setArguments(bundle);
					Ft.remove(fgRoot);
					Ft.addToBackStack(null);
					Ft.add(R.id.main_activity_container, fg);			
					Ft.commit();
				}
			}else if (allAuthorityManagementItemAdapter.getAuthorityName(arg2).equals(allAuthorityListsString[8])) {
				FragmentManager fm = getFragmentManager();//获取fragmentManger
				//通过resID获得之前的fragment
				Fragment fgRoot = fm.findFragmentById(R.id.main_activity_container);
				Fragment fg = fm.findFragmentByTag("authorityManagementConfigureApprovalTypeFunctionFragment");
				AuthorityManagementConfigureApprovalTypeFunctionFragment authorityManagementConfigureApprovalTypeFunctionFragment = new AuthorityManagementConfigureApprovalTypeFunctionFragment();
				Bundle bundle = new Bundle();
				bundle.putString("moduleId", allAuthorityManagementItemAdapter.getItem(arg2).getAuthorityManagementAuthorityItemId());
				bundle.putString("profileId", currentPersonnel.getProfileId());
				bundle.putString("departmentId", currentJob.getDepartmentId());
				//用FragmentManger开启一个transaction
				FragmentTransaction Ft = getFragmentManager().beginTransaction();
				authorityManagementConfigureApprovalTypeFunctionFragment.setArguments(bundle);
				if (fg == null) {
					//当fg为空的时候（即首次访问）则执行下面的语句
					Ft.remove(fgRoot);
					Ft.addToBackStack(null);
					Ft.add(R.id.main_activity_container, authorityManagementConfigureApprovalTypeFunctionFragment, "authorityManagementConfigureApprovalTypeFunctionFragment");
					Ft.commit();
					
				}else {
					fg.setArguments(bundle);
					Ft.remove(fgRoot);
					Ft.addToBackStack(null);
					Ft.add(R.id.main_activity_container, fg);			
					Ft.commit();
				}
			}else {
				// Marks the item held through the map, appends it to the held list and removes it
				// from the unheld list. The name is looked up before remove(arg2) because arg2
				// indexes the unheld list, and both adapters are then told to redraw.
				authoritySets.get(allAuthorityManagementItemAdapter.getAuthorityName(arg2))
				.setIsHaveThisAuthority(true);
				myAuthorityManagementAuthorityLists.add(authoritySets.get(allAuthorityManagementItemAdapter.getAuthorityName((arg2))));
				authorityManagementAuthorityLists.remove(arg2);
				myAuthorityManagementItemAdapter.notifyDataSetChanged();
				allAuthorityManagementItemAdapter.notifyDataSetChanged();
			}
		}
		
		
	}
	/**
	 * 点击权限后做出的事件
	 * @param arg2
	 */
	private void removeAuthority(int arg2) {
		// Mirror of addAuthority for the held grid: the same three items open their sub-fragments,
		// and any other item goes back to the unheld list.
		if(myAuthorityManagementItemAdapter.getAuthorityName(arg2)!=null){
			if (myAuthorityManagementItemAdapter.getAuthorityName(arg2).equals(allAuthorityListsString[0])) {	
				FragmentManager fm = getFragmentManager();//获取fragmentManger
				//通过resID获得之前的fragment
				Fragment fgRoot = fm.findFragmentById(R.id.main_activity_container);
				Fragment fg = fm.findFragmentByTag("authorityManagementSetPersonnelManagementFragment");
				AuthorityManagementSetPersonnelManagementFragment authorityManagementSetPersonnelManagementFragment = new AuthorityManagementSetPersonnelManagementFragment();
				//用FragmentManger开启一个transaction
				FragmentTransaction Ft = getFragmentManager().beginTransaction();
				
				if (fg == null) {
					//当fg为空的时候（即首次访问）则执行下面的语句
					Ft.remove(fgRoot);
					Ft.addToBackStack(null);
					Ft.add(R.id.main_activity_container, authorityManagementSetPersonnelManagementFragment, "authorityManagementSetPersonnelManagementFragment");
					Ft.commit();
					
				}else {
					Ft.remove(fgRoot);
					Ft.addToBackStack(null);
					Ft.add(R.id.main_activity_container, fg);			
					Ft.commit();
				}
				
			}else if (myAuthorityManagementItemAdapter.getAuthorityName(arg2).equals(allAuthorityListsString[6])) {
				FragmentManager fm = getFragmentManager();//获取fragmentManger
				//通过resID获得之前的fragment
				Fragment fgRoot = fm.findFragmentById(R.id.main_activity_container);
				Fragment fg = fm.findFragmentByTag("authorityManagementConfigureDoucmentFunctionFragment");
				AuthorityManagementConfigureDocumentFunctionFragment authorityManagementConfigureDoucmentFunctionFragment = new AuthorityManagementConfigureDocumentFunctionFragment();
				Bundle bundle = new Bundle();
				bundle.putString("moduleId", myAuthorityManagementItemAdapter.getItem(arg2).getAuthorityManagementAuthorityItemId());
				bundle.putString("profileId", currentPersonnel.getProfileId());
				bundle.putString("departmentId", currentJob.getDepartmentId());
				//用FragmentManger开启一个transaction
				FragmentTransaction Ft = getFragmentManager().beginTransaction();
				authorityManagementConfigureDoucmentFunctionFragment.setArguments(bundle);
				if (fg == null) {
					//当fg为空的时候（即首次访问）则执行下面的语句
					Ft.remove(fgRoot);
					Ft.addToBackStack(null);
					Ft.add(R.id.main_activity_container, authorityManagementConfigureDoucmentFunctionFragment, "authorityManagementConfigureDoucmentFunctionFragment");
					Ft.commit();
					
				}else {
					fg.setArguments(bundle);
					Ft.remove(fgRoot);
					Ft.addToBackStack(null);
					Ft.add(R.id.main_activity_container, fg);			
					Ft.commit();
				}
			}else if (myAuthorityManagementItemAdapter.getAuthorityName(arg2).equals(allAuthorityListsString[8])) {
				FragmentManager fm = getFragmentManager();//获取fragmentManger
				//通过resID获得之前的fragment
				Fragment fgRoot = fm.findFragmentById(R.id.main_activity_container);
				Fragment fg = fm.findFragmentByTag("authorityManagementConfigureApprovalTypeFunctionFragment");
				AuthorityManagementConfigureApprovalTypeFunctionFragment authorityManagementConfigureApprovalTypeFunctionFragment = new AuthorityManagementConfigureApprovalTypeFunctionFragment();
				Bundle bundle = new Bundle();
				bundle.putString("moduleId", myAuthorityManagementItemAdapter.getItem(arg2).getAuthorityManagementAuthorityItemId());
				bundle.putString("profileId", currentPersonnel.getProfileId());
				bundle.putString("departmentId", currentJob.getDepartmentId());
				//用FragmentManger开启一个transaction
				FragmentTransaction Ft = getFragmentManager().beginTransaction();
				authorityManagementConfigureApprovalTypeFunctionFragment.setArguments(bundle);
				if (fg == null) {
					//当fg为空的时候（即首次访问）则执行下面的语句
					Ft.remove(fgRoot);
					Ft.addToBackStack(null);
					Ft.add(R.id.main_activity_container, authorityManagementConfigureApprovalTypeFunctionFragment, "authorityManagementConfigureApprovalTypeFunctionFragment");
					Ft.commit();
					
				}else {
					fg.setArguments(bundle);
					Ft.remove(fgRoot);
					Ft.addToBackStack(null);
					Ft.add(R.id.main_activity_container, fg);			
					Ft.commit();
				}
			}else {
				// The item is appended to the unheld list before it leaves the held list, since
				// the name lookup reads position arg2 of the held list.
				authoritySets.get(myAuthorityManagementItemAdapter.getAuthorityName(arg2)).setIsHaveThisAuthority(false);
				authorityManagementAuthorityLists.add(authoritySets.get(myAuthorityManagementItemAdapter.getAuthorityName(arg2)));
				myAuthorityManagementAuthorityLists.remove(arg2);	
				myAuthorityManagementItemAdapter.notifyDataSetChanged();
				allAuthorityManagementItemAdapter.notifyDataSetChanged();
			}
		}
		
		
	}

	/**
	 * Adapter over the held list, drawn with colour icons. It shares the list object with the
	 * fragment, so changes to that list show after notifyDataSetChanged.
	 */
	class MyAuthorityManagementItemAdapter extends BaseAdapter {
		private Map<String,AuthorityManagementAuthorityItem> map;
		private List<AuthorityManagementAuthorityItem> authoritylists;
		
		public MyAuthorityManagementItemAdapter(List<AuthorityManagementAuthorityItem> authoritylists) {
			super();		
			
			this.authoritylists = authoritylists;
			
		}

		@Override
		public int getCount() {
			return authoritylists.size();
		}

		@Override
		public AuthorityManagementAuthorityItem getItem(int position) {
			return authoritylists.get(position);
		}
		
		/**
		 * Returns null when the item's name is null or empty, and callers treat null as nothing to
		 * do.
		 */
		private String getAuthorityName(int position) {
			String authorityName = null;
			if (authoritylists.get(position).getAuthorityManagementAuthorityItemName()!=null&&authoritylists.get(position).getAuthorityManagementAuthorityItemName().length()>0) {
				authorityName =  authoritylists.get(position).getAuthorityManagementAuthorityItemName();
				System.out.println("%%%%我的%%%%"+authoritylists.get(position).getAuthorityManagementAuthorityItemName());
			}
			return authorityName;
		}

		@Override
		public long getItemId(int position) {
			// Item ids are always 0; callers use positions only.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A holder is created only for a newly inflated row and is read back from the tag on
			// recycled rows.
			LayoutInflater inflater = LayoutInflater.from(Act);
			ItemViewHolder holder = null;
			if (convertView == null) {
				holder = new ItemViewHolder();
				
				convertView = inflater.inflate(R.layout.item_authority_management_authority, null);
				holder.authotityItemTextView = (TextView) convertView.findViewById(R.id.authorityItem);
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}	
			
			AuthorityManagementAuthorityItem authorityManagementAuthorityItem = authoritylists.get(position);
			if (authorityManagementAuthorityItem.getAuthorityManagementAuthorityItemName().equals(allAuthorityListsString[0])) {
				// The personnel-management label gets the chosen and total counts appended, so
				// with 3 of 7 it reads like 人事管理3/7.
				holder.authotityItemTextView.setText(authorityManagementAuthorityItem.getAuthorityManagementAuthorityItemName()+personManagementAuthorityChose+"/"+personManagementAuthorityNum );
			} else {
				holder.authotityItemTextView.setText(authorityManagementAuthorityItem.getAuthorityManagementAuthorityItemName());
			}			
			Drawable drawable= ContextCompat.getDrawable(Act,authorityManagementAuthorityItem.getAuthorityManagementAuthorityItemIdColor());
	        // Bounds have to be set explicitly for setCompoundDrawablesRelative to draw the icon,
	        // which sits above the text.
	        drawable.setBounds( 0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight() );
	        holder.authotityItemTextView.setCompoundDrawablesRelative(null, drawable, null, null);
			
			return convertView;
		}
		class ItemViewHolder {
			TextView authotityItemTextView;
		}
	}
	
	/**
	 * Adapter over the unheld list, drawn with grey icons. getCount reads the list passed in,
	 * while the other methods read authorityManagementAuthorityLists directly; both refer to the
	 * same list object created in onCreateView.
	 */
	class AllAuthorityManagementItemAdapter extends BaseAdapter {	
		
		private Map<String,AuthorityManagementAuthorityItem> map;
		private List<AuthorityManagementAuthorityItem> lists;
		
		public AllAuthorityManagementItemAdapter(List<AuthorityManagementAuthorityItem> lists) {
			super();	
			
			this.lists = lists;
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public AuthorityManagementAuthorityItem getItem(int position) {
			return authorityManagementAuthorityLists.get(position);
		}
		
		private String getAuthorityName(int position) {
			String authorityName = null;
			
			if (authorityManagementAuthorityLists.get(position).getAuthorityManagementAuthorityItemName()!=null&&authorityManagementAuthorityLists.get(position).getAuthorityManagementAuthorityItemName().length()>0) {
				authorityName =  authorityManagementAuthorityLists.get(position).getAuthorityManagementAuthorityItemName();
				System.out.println("%%%所有%%%%%"+authorityManagementAuthorityLists.get(position).getAuthorityManagementAuthorityItemName());
			}
			return authorityName;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(Act);
			ItemViewHolder holder = null;
			if (convertView == null) {
				holder = new ItemViewHolder();
				
				convertView = inflater.inflate(R.layout.item_authority_management_authority, null);
				holder.authotityItemTextView = (TextView) convertView.findViewById(R.id.authorityItem);
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}	
			
			AuthorityManagementAuthorityItem authorityManagementAuthorityItem = authorityManagementAuthorityLists.get(position);
			if (authorityManagementAuthorityItem.getAuthorityManagementAuthorityItemName().equals(allAuthorityListsString[0])) {
				holder.authotityItemTextView.setText(authorityManagementAuthorityItem.getAuthorityManagementAuthorityItemName()+personManagementAuthorityChose+"/"+personManagementAuthorityNum );
			} else {
				holder.authotityItemTextView.setText(authorityManagementAuthorityItem.getAuthorityManagementAuthorityItemName());
			}
		
			// Same drawing as the held grid, but with the grey icon.
			Drawable drawable= ContextCompat.getDrawable(Act,authorityManagementAuthorityItem.getAuthorityManagementAuthorityItemIdGrey());
	        drawable.setBounds( 0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight() );
	        holder.authotityItemTextView.setCompoundDrawablesRelative(null, drawable, null, null);
							
			return convertView;
		}
		class ItemViewHolder {
			TextView authotityItemTextView;
		}
	}
	
	/**
	 * Hides the soft keyboard whenever the reset-password dialog closes.
	 */
	public class DialogOnDismissListener implements DialogInterface.OnDismissListener {
		@Override
		public void onDismiss(DialogInterface dialog) {
			hideInputMethod();
		}
	}
	
	
	/**
	 * Adapter for the person's posts, one row each from currentPosts, showing the department path
	 * with its level and the post name coloured by post type.
	 */
	class AdministorPostAdapter extends BaseAdapter{
		LayoutInflater li;
		@Override
		public int getCount() {			
			return currentPosts.size();
		}

		@Override
		public Object getItem(int position) {			
			return null;
		}

		@Override
		public long getItemId(int position) {			
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			li = Act.getLayoutInflater();
			PostViewHolder holder;
			if (convertView == null) {
				holder = new PostViewHolder();
				convertView = li.inflate(R.layout.item_authority_management_administor_post, null);
				holder.postTypeMark = (ImageView) convertView.findViewById(R.id.post_type_mark);
				holder.unitLevel = (TextView) convertView.findViewById(R.id.unit_level);
				holder.positionName = (TextView) convertView.findViewById(R.id.position_name);
				convertView.setTag(holder);
			} else {
				holder = (PostViewHolder) convertView.getTag();
			}			
			Post managerPost = currentPosts.get(position);
			Boolean postType = managerPost.isMajor();
			String postName = managerPost.getName();
			String unit = managerPost.getDepartmentName();
			// Level 1 and the post's own department name are used when the department is not found
			// in the activity's list.
			int levelNum = 1;
			String departMentId = managerPost.getDepartmentId();
			Department department = null;
			// A post with a department id looks up that department; a post without one looks up
			// the company entry using the stored company id.
			if(departMentId!=null&&departMentId.length()>0){
				for (int i = 0; i < Act.departmentsForChooseDepartment.size(); i++) {
					if(departMentId.equals(Act.departmentsForChooseDepartment.get(i).getId())){
						department = Act.departmentsForChooseDepartment.get(i);
						break;
					}
				}
			}else{
				//公司
				SharedPreferences PreferSys = Act.getSharedPreferences(
						Act.getString(R.string.preference_system), 0);
				String companyId = PreferSys.getString(Act.getString(R.string.companyId), "");
				for (int i = 0; i < Act.departmentsForChooseDepartment.size(); i++) {
					if(companyId.equals(Act.departmentsForChooseDepartment.get(i).getId())){
						department = Act.departmentsForChooseDepartment.get(i);
						break;
					}
				}
			}
			// Starting from the found department, titles are prepended while walking up the parent
			// ids. For example, team T under department D under company C gives "C＞D＞T". The rank
			// shown comes from the starting department.
			if(department!=null){
				levelNum = department.getRank();
				unit = department.getTitle();
				while(department.getParentId()!=null&&department.getParentId().length()>0){
					for (int i = 0; i < Act.departmentsForChooseDepartment.size(); i++) {
						if(department.getParentId().equals(Act.departmentsForChooseDepartment.get(i).getId())){
							department = Act.departmentsForChooseDepartment.get(i);
							break;
						}
					}
					if(department!=null){
						unit = department.getTitle()+"＞"+unit;
					}	
				}	
			}
			// With rank 2 the level text is "(2级单元)". It is appended to the path, and
			// StringFormatUtil colours that part with _fea000.
			String level = "("+levelNum+"级单元"+")";
			unit = unit+level;
			System.out.println("level "+level);
			System.out.println("unitLevel "+levelNum);
			StringFormatUtil formatUtil = new StringFormatUtil(Act, unit, level, R.color._fea000).fillColor();
			if(formatUtil.getResult().toString()!=null&&formatUtil.getResult().toString().length()>0){
				holder.unitLevel.setText(formatUtil.getResult());
			}
			//主要岗位
			if(postType!=null&&postType){
				holder.positionName.setTextColor(getResources().getColor(R.color._1fc688));
				holder.postTypeMark.setImageResource(R.drawable.position);
			}else if(postType!=null&&!postType){
				 //兼职岗位
				holder.positionName.setTextColor(getResources().getColor(R.color._40d7f9));
				holder.postTypeMark.setImageResource(R.drawable.parttime);
			}
			if(postName!=null&&postName.length()>0){
				holder.positionName.setText(postName);
			}
			return convertView;
		}
		
		class PostViewHolder {
			ImageView postTypeMark;
			TextView unitLevel;
			TextView positionName;
		}
		
		
	}
	
}
