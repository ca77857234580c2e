/*
 * Turns the fragment's current Personnel list into rows showing a face image, the name, the major
 * post name and a fixed administrator icon. The fragment swaps the list field directly and calls
 * notifyDataSetChanged, so the row count and contents follow whichever list it last assigned.
 * getItem and getItemId carry no data; the fragment looks rows up through getPersonnel and getPost
 * by position instead.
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
import com.garvevik.xiaoyingschedule.entity.Post;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AuthorityManagementManagersListAdapter extends BaseAdapter {
	/**
	 * Package-visible so the fragment can replace it; the adapter keeps the reference it is given.
	 */
	List<Personnel> list;
	LayoutInflater li;
	AuthorityManagementManagersFragment fragment;
	/**
	 * Field initializers run before the constructor body, so the check below always finds null and
	 * creates an empty list.
	 */
	List<Post>  posts = null;
	
	public AuthorityManagementManagersListAdapter(AuthorityManagementManagersFragment fragment, List<Personnel> list) {
		// The fragment's Act must already be set, as onCreateView does before building the
		// adapter.
		this.li = fragment.Act.getLayoutInflater();
		this.list = list;
		this.fragment = fragment;
        if (posts != null)
            posts.clear();
        else
            posts = new ArrayList<Post>();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}
	
	/**
	 * Returns the entry's major post, or null when it has none; the fragment passes it on as
	 * "currentJob".
	 */
	public Post getPost(int position) {
	    Post post = null;
	    post = list.get(position).getMajorPost();
	    if(post ==null){
	    	post = null;
	    }
		return post;
		
	}
	
	/**
	 * Yields null for a null entry; an out-of-range position throws from List.get.
	 */
	public Personnel getPersonnel(int position) {
	    Personnel personnel = null;
	    if(list.get(position) != null ){
	    	personnel = list.get(position);
	    }
		return personnel;
		
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Inflates and caches the four views in an ItemHolder only for a new row; recycled rows reuse
	 * the holder from the tag. Every field is set again on each bind, since a recycled row still
	 * shows the previous person.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AuthorityManagementManagersListAdapter.ItemHolder itemHolder;
		if(convertView == null ){
			convertView = li.inflate(R.layout.item_authority_management_manager, parent,false);
			itemHolder = new ItemHolder();
			//绑定控件
			itemHolder.personnelIcon = (ImageView) convertView.findViewById(R.id.item_authority_management_manager_icon);
			itemHolder.personnelName = (TextView) convertView.findViewById(R.id.item_authority_management_manager_name);
			itemHolder.personnelPost = (TextView) convertView.findViewById(R.id.item_authority_management_manager_post);
			itemHolder.authorityImage = (ImageView) convertView.findViewById(R.id.item_authority_management_manager_authority_image);
			convertView.setTag(itemHolder);
		}else{
			itemHolder = (AuthorityManagementManagersListAdapter.ItemHolder) convertView.getTag();
		}
		
		Personnel manager = list.get(position);
		
		String imageuri=manager.getFaceUrl();
		// The face url is reformatted by FormatImageUrlUtil and appended to a fixed host prefix
		// before loading.
		ImageLoader.displayImage("http://img.media-host.example/"+ FormatImageUrlUtil.formatIntentImages(imageuri, 2), itemHolder.personnelIcon);
		
		itemHolder.personnelName.setText(manager.getEmployeeName());
		itemHolder.personnelPost.setText(manager.getMajorPostName());

		// Every row shows the same icon; the person's role is not consulted.
		itemHolder.authorityImage.setImageResource(R.drawable.administrator);
		return convertView;
		
	}
	
	/**
	 * Holds one row's views so findViewById runs once per inflated row.
	 */
	public class ItemHolder {

		ImageView personnelIcon = null;
		TextView personnelName = null;
		TextView personnelPost = null;
		ImageView authorityImage = null;
	}

}
