/*
 * Fills rows of employee search results for one department, showing each person's photo, name, a
 * post label and an administrator badge. getView both draws the row and records in posts which
 * post, if any, it showed for that position, and getPost later returns that record; getProfileId,
 * getRoleType and getPersonnel read the person list directly. The department given to the
 * constructor decides which post is shown and who gets the badge, and the stored adminProfileId
 * adds the badge for that profile in any department.
 */
package com.garvevik.xiaoyingschedule.personmanagement.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.AutoScrollTextViewOnGlobalLayoutListener;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.authrity.AuthorityManagementActivity;
import com.garvevik.xiaoyingschedule.customview.CustomAutoScrollTextView;
import com.garvevik.xiaoyingschedule.entity.Department;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.entity.Post;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索员工结果适配器
 */
public class SearchEmployeeAdapter extends BaseAdapter{


    private Context context;
    /**
     * Taken from the hosting activity in each getView; when the context is neither activity type
     * it keeps its last value, initially null.
     */
    WindowManager windowManager;
    /**
     * Parallel to list by position and filled only in getView; an entry stays null for a row not
     * yet drawn or drawn without a post.
     */
    List<Post> posts=null;
    Post currentJob;
    List<Personnel> list;
    Department department;
    /**
     * Read once from the system preferences; empty when the key is absent, which turns off the
     * final badge rule in getView.
     */
    String adminProfileId;

    public SearchEmployeeAdapter(Context context,List<Personnel> list,Department department){
        // posts is still null here from its field initializer, so this always creates a new empty
        // list.
        if(posts!=null){
            this.posts.clear();
        }else{
            this.posts=new ArrayList<>();
        }
        this.context=context;
        this.list=list;
        this.department=department;
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.preference_system), Context.MODE_PRIVATE);
        adminProfileId = sharedPreferences.getString(context.getString(R.string.adminProfileId), "");
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null; callers read rows through getPersonnel, getProfileId or getPost.
        return null;
    }

    public String getProfileId(int position){
        return list.get(position).getProfileId();
    }
    public String getRoleType(int position){
        return list.get(position).getRole();
    }

    /**
     * Returns null until at least one row has been drawn, because posts is only filled in getView.
     * Each drawn row stores its post at its own position, or null when it has none.
     */
    public Post getPost(int position){
        if(posts!=null&&posts.size()>position){
            currentJob=posts.get(position);
            return currentJob;
        }else{
            return null;
        }
    }


    public Personnel getPersonnel(int position){
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater li = LayoutInflater.from(context);
        ViewHolder holder;
        if (convertView == null) {
            convertView = li.inflate(R.layout.item_authority_management_personnel, null);
            holder = new ViewHolder();
            holder.personnelIcon = (ImageView) convertView.findViewById(R.id.item_authority_management_personnel_icon);
            holder.administor_badge = (ImageView) convertView.findViewById(R.id.administor_badge);
            holder.personnelName = (CustomAutoScrollTextView) convertView.findViewById(R.id.item_authority_management_personnel_name);
            holder.personnelPost = (TextView) convertView.findViewById(R.id.item_authority_management_personnel_post);
            holder.authorityImage = (ImageView) convertView.findViewById(R.id.item_authority_management_personnel_authority_image);
            holder.onGlobalLayoutListener = new AutoScrollTextViewOnGlobalLayoutListener(holder.personnelName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(context instanceof  PersonnelAdministrationActivity){
            windowManager=((PersonnelAdministrationActivity)context).getWindowManager();
        }else if(context instanceof AuthorityManagementActivity){
            windowManager=((AuthorityManagementActivity)context).getWindowManager();
        }
        Personnel td = list.get(position);
        // Pads posts with nulls up to this position so set cannot throw when rows are drawn out of
        // order; drawing position 4 first grows the list to five entries. The slot is then cleared
        // so a post recorded by an earlier draw is kept only if this draw finds one again.
        while(posts.size()<=position){
            posts.add(null);
        }
        posts.set(position,null);
        // The photo address is built from the trimmed face URL by FormatImageUrlUtil; nothing is
        // loaded when the URL is null.
        if(td.getFaceUrl()!=null){
            ImageLoader.displayImage("http://img.example/" + FormatImageUrlUtil.formatIntentImages(td.getFaceUrl().trim(),2),holder.personnelIcon);
        }
        System.out.println("搜索姓名:"+td.getEmployeeName());
        // The name is set only when present, then the scrolling text is initialised, stopped and
        // handed the holder's layout listener, in that order.
        if(td.getEmployeeName()!=null){
            holder.personnelName.setText(td.getEmployeeName());
            holder.personnelName.initText(windowManager);
            holder.personnelName.stopScroll();
            holder.personnelName.calculateDimension(holder.onGlobalLayoutListener);
        }

        System.out.println("部门ID"+department.getId());
        System.out.println("人的部门ID"+td.getDepartmentId());
        // department and its id must be non-null here. In the same department the major post is
        // shown and recorded, and the badge appears only when the department's manager id equals
        // this profile id; a null or empty manager id hides it.
        if (department.getId().equals(td.getDepartmentId())) {// 部门ID相等
            if(td.getMajorPost()!=null){//判断是否有主岗位，有就显示之
                holder.personnelPost.setText(td.getMajorPost().getName());
                posts.set(position,td.getMajorPost());
            }else{
                holder.personnelPost.setText("");
            }
            if (department.getManagerProfileId() != null && department.getManagerProfileId().length() > 0) {
                if (department.getManagerProfileId().equals(td.getProfileId())) {
                    System.out.println("guanliyuan");
                    holder.administor_badge.setVisibility(View.VISIBLE);
                } else {
                    System.out.println("bushiguanliyuan");
                    holder.administor_badge.setVisibility(View.GONE);
                }
            } else {
                holder.administor_badge.setVisibility(View.GONE);
            }
        } else {
            // For a person from another department the post and badge start cleared. If this
            // person is still the department's manager, the badge shows and the person's posts are
            // searched for one in this department; with no break, the last match is the one shown
            // and recorded.
            holder.personnelPost.setText("");
            holder.administor_badge.setVisibility(View.GONE);
            if(department.getManagerProfileId() != null && department.getManagerProfileId().length() > 0){
                if(department.getManagerProfileId().equals(td.getProfileId())){
                    holder.administor_badge.setVisibility(View.VISIBLE);
                    if(td.getPosts()!=null&&td.getPosts().size()>0){
                        for(int i=0;i<td.getPosts().size();i++){
                            if(department.getId().equals(td.getPosts().get(i).getDepartmentId())){//兼职岗位属于此部门的，则显示该兼职岗位
                                posts.set(position,td.getPosts().get(i));
                                holder.personnelPost.setText("(兼)"+td.getPosts().get(i).getName());
                            }
                        }
                    }
                }else{
                    holder.administor_badge.setVisibility(View.GONE);
                }
            }
        }
        // This adapter never shows the authority image, so recycled rows always have it hidden.
        holder.authorityImage.setVisibility(View.GONE);
        // Applied last so it overrides the branches above: the profile equal to adminProfileId
        // gets the badge even when it belongs to another department and is not its manager.
        if (adminProfileId != null && adminProfileId.length() > 0) {
            if (adminProfileId.equals(td.getProfileId())) {
                holder.administor_badge.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    /**
     * One holder per inflated row, stored as its tag; its layout listener is created once with the
     * row and reused whenever the row is recycled.
     */
    class ViewHolder {
        ImageView personnelIcon = null;
        ImageView administor_badge=null;
        CustomAutoScrollTextView personnelName = null;
        TextView personnelPost=null;
        ImageView authorityImage=null;
        AutoScrollTextViewOnGlobalLayoutListener onGlobalLayoutListener;
    }


}
