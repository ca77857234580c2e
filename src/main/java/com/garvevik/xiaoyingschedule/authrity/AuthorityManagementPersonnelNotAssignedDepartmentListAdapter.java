/*
 * Binds each Personnel in a list to a row showing a face image, an auto-scrolling name, a post
 * text and two badges, with the row logic picked by the type string given at construction ("人事" or
 * "权限"). getView recycles rows through ItemHolder and compares each person with the one Department
 * to choose between the major post and a "(兼)" part-time post. It also reads the company leader's
 * profile id from SharedPreferences to force the leader badge on. In "权限" mode getView records the
 * post it displayed, by position, into the posts list, and getPost later reads that list back.
 */
package com.garvevik.xiaoyingschedule.authrity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.AutoScrollTextViewOnGlobalLayoutListener;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomAutoScrollTextView;
import com.garvevik.xiaoyingschedule.entity.Department;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.entity.Post;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelAdministrationActivity;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter的目的是加载条目
 * @See Adapter
 */

public class AuthorityManagementPersonnelNotAssignedDepartmentListAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Backing list; getCount, getPersonnel, getProfileId, getRoleType and getView all index it
	 * directly, so positions must be in range.
	 */
	public List<Personnel> list;
	/**
	 * Single department that every row is compared against; both type branches of getView call
	 * getId and getManagerProfileId on it.
	 */
	public Department department;
	/**
	 * Selects the getView branch; any value other than "人事" or "权限" leaves the post text and badge
	 * visibility as the recycled row had them.
	 */
	String type;
	String adminProfileId;//存放领导人Id
	/**
	 * Holds the last post returned by getPost.
	 */
	Post currentJob;
	/**
	 * Set in getView from whichever of the two activities the context is; if it is neither, the
	 * previous value is what gets passed to initText.
	 */
	WindowManager windowManager;
	/**
	 * Position-indexed record of posts shown in "权限" mode; slots for rows that were never bound
	 * hold null.
	 */
	List<Post> posts=null;
	

	/**
	 * 
	 * @param context 上下文
	 * @param list 人员列表
	 * @param type 现在这个列表被用在人事还是权限
	 * @param department 部门
	 */
	public AuthorityManagementPersonnelNotAssignedDepartmentListAdapter(Context context,
			List<Personnel> list,String type,Department department) {
		// Leaves posts as an empty list, so putPost and getPost can use it before any row is
		// bound.
		if(this.posts!=null){
			posts.clear();
		}else{
			posts=new ArrayList<Post>();
		}
		
		this.context = context;
		this.list = list;
		this.type=type;
		this.department=department;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}
	
	public String getProfileId(int position){
		return list.get(position).getProfileId();
	}
	
	public String getRoleType(int position){
		return list.get(position).getRole();
	}

	public Post getPost(int position){
		// Returns null for a row with no post recorded; only the "权限" branch of getView adds to it, so
		// only rows that have been displayed have a post.
		if(this.posts!=null&&this.posts.size()>position){
			currentJob=posts.get(position);
			return currentJob;
		}
		return null;
	}


	/**
	 * Pads posts with nulls up to position before setting, since List.set cannot grow the list;
	 * for example, with size 1 and position 3 it adds nulls at 1, 2 and 3, then sets index 3,
	 * leaving size 4. A later call for the same position overwrites the entry.
	 */
	private void putPost(int position, Post post){
		while(posts.size()<=position){
			posts.add(null);
		}
		posts.set(position, post);
	}

	public Personnel getPersonnel(int position) {
		return list.get(position);
	}
	
	/**
	 * Ignores position and returns the adapter's single department, which may be null.
	 */
	public Department getDepartment(int position){
		if(department!=null){
			return department;
		}else{
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater li = LayoutInflater.from(context);
		ItemHolder itemHolder = null;
		// Inflates and caches the child views only for a new row; a recycled convertView carries
		// its ItemHolder as the tag, so every visible field has to be reset below rather than
		// assumed blank.
		if (convertView == null) {

			convertView = li.inflate(R.layout.item_authority_management_personnel, parent, false);
			itemHolder = new ItemHolder();
			itemHolder.personnelIcon = (ImageView) convertView
					.findViewById(R.id.item_authority_management_personnel_icon);
			itemHolder.administor_badge=(ImageView)convertView.findViewById(R.id.administor_badge);
			itemHolder.personnelName = (CustomAutoScrollTextView) convertView.findViewById(R.id.item_authority_management_personnel_name);
			itemHolder.personnelPost=(TextView) convertView.findViewById(R.id.item_authority_management_personnel_post);
			itemHolder.authorityImage=(ImageView) convertView.findViewById(R.id.item_authority_management_personnel_authority_image);

			// One layout listener per row, created for the row's name view and handed to
			// calculateDimension on every bind.
			itemHolder.onGlobalLayoutListener=new AutoScrollTextViewOnGlobalLayoutListener(itemHolder.personnelName);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}
		System.out.println("getView_position:"+position); 
		Personnel personnel=list.get(position);

		String imageuri = personnel.getFaceUrl();
		// The face URL is trimmed and reformatted by FormatImageUrlUtil with argument 2 before it
		// is appended to a fixed host prefix.
		ImageLoader.displayImage("http://img.example/"
				+ FormatImageUrlUtil.formatIntentImages(imageuri.trim(), 2),
				itemHolder.personnelIcon);
		itemHolder.administor_badge.setImageResource(R.drawable.appointer2);
		itemHolder.personnelName.setText(personnel.getEmployeeName());
		if(context instanceof PersonnelAdministrationActivity){
			windowManager=((PersonnelAdministrationActivity)context).getWindowManager();
		}else if(context instanceof AuthorityManagementActivity){
			windowManager=((AuthorityManagementActivity)context).getWindowManager();
		}
		itemHolder.personnelName.initText(windowManager);
		// Stops any scrolling left over from the previous person on a recycled row before the new
		// name is measured.
		itemHolder.personnelName.stopScroll();
		itemHolder.personnelName.calculateDimension(itemHolder.onGlobalLayoutListener);
		
		itemHolder.authorityImage.setImageResource(R.drawable.administrator);
		
		if(type!=null&&"人事".equals(type)){
			// For a person in this department, shows the major post's name, and shows the badge
			// only if the person is the department's manager.
			if(department.getId().equals(personnel.getDepartmentId())){
				//设置岗位信息
				if(personnel.getMajorPost()!=null){
					itemHolder.personnelPost.setText(personnel.getMajorPost().getName());
				}else{
					itemHolder.personnelPost.setText("");
				}
				//设置管理员角标
				if(department.getManagerProfileId()!= null&&department.getManagerProfileId().length()>0){
					if(department.getManagerProfileId().equals(personnel.getProfileId())){
						System.out.println("guanliyuan");
						itemHolder.administor_badge.setVisibility(View.VISIBLE);
					}else{
						System.out.println("bushiguanliyuan");
						itemHolder.administor_badge.setVisibility(View.GONE);
					}
				}else{
					itemHolder.administor_badge.setVisibility(View.GONE);
				}
			}else{
					// For a person from another department, the post text and badge are cleared
					// first. The badge comes back, along with a "(兼)" post, only when the person
					// manages this department. If several posts belong to this department, the
					// last one in getPosts wins, because the loop does not break.
					itemHolder.personnelPost.setText("");
					itemHolder.administor_badge.setVisibility(View.GONE);
					if(department.getManagerProfileId()!= null&&department.getManagerProfileId().length()>0){
						if(department.getManagerProfileId().equals(personnel.getProfileId())){
							//当在其他部门看他们
							itemHolder.administor_badge.setVisibility(View.VISIBLE);
							if(personnel.getPosts()!=null&&personnel.getPosts().size()>0){
								for(int i=0;i<personnel.getPosts().size();i++){
									if(department.getId().equals(personnel.getPosts().get(i).getDepartmentId())){
										itemHolder.personnelPost.setText("(兼)"+personnel.getPosts().get(i).getName());
									}
								}
							}
						}else{
							//个人不是部门管理员时设置管理员角标不见
							itemHolder.administor_badge.setVisibility(View.GONE);
						}
					}
			}
			//设置权限角标图片不显示
			itemHolder.authorityImage.setVisibility(View.GONE);
			//设置公司领导的角标显示
			//公司领导Id必须在SharedPreferences
			SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.preference_system), context.MODE_PRIVATE);
			// Read again on every bind and kept in the field; the "权限" branch loads it the same way.
			adminProfileId=preferences.getString(context.getString(R.string.adminProfileId), "");
			Log.v("领导人Id:","adminProfileId:"+adminProfileId);
			// Runs after the department checks, so the company leader gets the badge whichever
			// branch ran; it never hides a badge that is already shown.
			if(adminProfileId!=null&&adminProfileId.length()>0&&adminProfileId.equals(personnel.getProfileId())){
				//公司领导显示角标
				itemHolder.administor_badge.setVisibility(View.VISIBLE);
			}
			
		}else if(type!=null&&"权限".equals(type)){
			
			System.out.println("部门ID"+department.getId());
			System.out.println("人的部门ID"+personnel.getDepartmentId());
			// Same checks as the "人事" branch, plus the post is recorded for getPost; the major
			// post is stored even when it is null.
			if(department.getId().equals(personnel.getDepartmentId())){
				System.out.println("position"+position);
				System.out.println("posts大小："+posts.size());
				System.out.println("主职"+personnel.getMajorPost());
				putPost(position, personnel.getMajorPost());
				//设置岗位信息
				if(personnel.getMajorPost()!=null){
					itemHolder.personnelPost.setText(personnel.getMajorPost().getName());
				}else{
					itemHolder.personnelPost.setText("");
				}
				//设置管理员角标
				if(department.getManagerProfileId()!= null&&department.getManagerProfileId().length()>0){
					if(department.getManagerProfileId().equals(personnel.getProfileId())){
						System.out.println("guanliyuan");
						itemHolder.administor_badge.setVisibility(View.VISIBLE);
					}else{
						System.out.println("bushiguanliyuan");
						itemHolder.administor_badge.setVisibility(View.GONE);
					}
				}else{
					itemHolder.administor_badge.setVisibility(View.GONE);
				}
			}else{
					itemHolder.personnelPost.setText("");
					itemHolder.administor_badge.setVisibility(View.GONE);
					if(department.getManagerProfileId()!= null&&department.getManagerProfileId().length()>0){
						if(department.getManagerProfileId().equals(personnel.getProfileId())){
							//当在其他部门看他们
							itemHolder.administor_badge.setVisibility(View.VISIBLE);
							if(personnel.getPosts()!=null&&personnel.getPosts().size()>0){
								for(int i=0;i<personnel.getPosts().size();i++){
									if(department.getId().equals(personnel.getPosts().get(i).getDepartmentId())){
										// Recorded on each match, so, as with the text, the last
										// matching post is what getPost returns for this row.
										putPost(position, personnel.getPosts().get(i));
										itemHolder.personnelPost.setText("(兼)"+personnel.getPosts().get(i).getName());
									}
								}
							}
						}else{
							//个人不是部门管理员时设置管理员角标不见
							itemHolder.administor_badge.setVisibility(View.GONE);
						}
					}
			}
			//设置权限角标不显示
			itemHolder.authorityImage.setVisibility(View.GONE);
			//设置公司领导的角标显示
			adminProfileId=context.getSharedPreferences(context.getString(R.string.preference_system), context.MODE_PRIVATE).getString(context.getString(R.string.adminProfileId), "");
			System.out.println("公司领导id"+adminProfileId);
			if(adminProfileId!=null&&adminProfileId.length()>0){
				System.out.println("公司领导上");
				if(adminProfileId.equals(personnel.getProfileId())){
					System.out.println("公司领导下");
					//公司领导显示角标
					itemHolder.administor_badge.setVisibility(View.VISIBLE);
				}
			}
			//角色为"2"时不显示权限角标，否则显示
			if("2".equals(personnel.getRole())){
				itemHolder.authorityImage.setVisibility(View.GONE);
			}else{
				itemHolder.authorityImage.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	/**
	 * Caches a row's child views and its layout listener, so a recycled row skips findViewById.
	 */
	private class ItemHolder {
		ImageView personnelIcon = null;
		ImageView administor_badge = null;
		CustomAutoScrollTextView personnelName = null;
		TextView personnelPost = null;
		ImageView authorityImage=null;
		AutoScrollTextViewOnGlobalLayoutListener onGlobalLayoutListener;
	}


}
