/*
 * Lists the people a ChooseTransactorFragment offers for choosing, one row each with avatar,
 * scrolling name, post, choice mark and badge. Rows come from fragment.personnels by position. The
 * constructor also reorders the department's personnelsNotAssigned so that the department manager
 * comes first, and adds a manager who belongs to another department. Each bind takes the choice
 * icon from the Personnel's checked flag and the badge and post text from the department's manager
 * id. The administrator id is read from shared preferences once at construction and also turns the
 * badge on.
 */
package com.garvevik.xiaoyingschedule.choosetransactor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.AutoScrollTextViewOnGlobalLayoutListener;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomAutoScrollTextView;
import com.garvevik.xiaoyingschedule.customview.CustomRoundImageView;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.entity.Post;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;

/**
 * 选择办理人人员列表适配器
 */
public class ChooseTransactorPersonnelNotAssignedListAdapter extends BaseAdapter {
    /**
     * When this is empty or null, the administrator check in getView gives no one the badge.
     */
    private String adminProfileId = "";
    LayoutInflater li;
    ChooseTransactorFragment fragment;

    public ChooseTransactorPersonnelNotAssignedListAdapter() {
        super();
    }

    /**
     * Needs a fragment whose Act and department are already set. addManagerPerson runs only here,
     * so data that changes later is not reordered.
     */
    public ChooseTransactorPersonnelNotAssignedListAdapter(ChooseTransactorFragment fragment) {
        li = fragment.Act.getLayoutInflater();
        this.fragment = fragment;
        adminProfileId = SharedPreferencesUtil.readString(fragment.Act.getString(R.string.adminProfileId));
        addManagerPerson();
    }

    /**
     * Moves the department manager to index 0 of the department's personnelsNotAssigned. Example:
     * manager id m, m's own department differs from this one, list [x, y]. The first loop finds m
     * in Act.personnels and inserts it, giving [m, x, y]; the second loop then finds m at 0 and
     * leaves it there. If the list were [x, m], the labeled break skips the insert and the second
     * loop moves m, giving [m, x].
     */
    private void addManagerPerson() {
        managerSearch:
        for (int i = 0; i < fragment.Act.personnels.size(); i++) {
            // With no manager id, neither loop changes the list.
            if (fragment.department.getManagerProfileId() != null && fragment.department.getManagerProfileId().length() > 0) {
                if (fragment.department.getManagerProfileId().equals(fragment.Act.personnels.get(i).getProfileId())) {

                    // A manager from this same department is not inserted. The second loop moves
                    // such a manager only if they are already listed.
                    if (fragment.department.getId() != null && fragment.department.getId().length() > 0 && !fragment.department.getId().equals(fragment.Act.personnels.get(i).getDepartmentId())) {
                        for (int j = 0; j < fragment.department.getPersonnelsNotAssigned().size(); j++) {
                            if (fragment.department.getPersonnelsNotAssigned().get(j).getProfileId().equals(fragment.Act.personnels.get(i).getProfileId())) {
                                // This leaves the search without inserting, so the reordering loop
                                // below moves the already listed manager to the head.
                                break managerSearch;
                            }
                        }
                        // Both branches put the manager at the head, because on an empty list
                        // index 0 is also the end.
                        if (fragment.department.getPersonnelsNotAssigned().size() == 0) {
                            fragment.department.getPersonnelsNotAssigned().add(fragment.Act.personnels.get(i));
                        } else {
                            fragment.department.getPersonnelsNotAssigned().add(0, fragment.Act.personnels.get(i));
                        }
                    }
                    // Only the first person in Act.personnels with the manager's profile id is
                    // considered.
                    break;
                }
            }
        }

        // Removing and then adding at 0 moves only the first match; the break ends the loop before
        // the shifted indexes matter.
        for (int i = 0; i < fragment.department.getPersonnelsNotAssigned().size(); i++) {
            Personnel personnel = fragment.department.getPersonnelsNotAssigned().get(i);
            if (fragment.department.getManagerProfileId() != null && fragment.department.getManagerProfileId().length() > 0) {
                if (personnel.getProfileId().equals(fragment.department.getManagerProfileId())) {
                    fragment.department.getPersonnelsNotAssigned().remove(i);
                    fragment.department.getPersonnelsNotAssigned().add(0, personnel);
                    break;
                }
            }
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return fragment.personnels == null ? 0 : fragment.personnels.size();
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
        ItemHolder holder;
        if (convertView == null) {
            convertView = li.inflate(R.layout.item_choose_transactor_personnel_not_assigned, null
            );
            holder = new ItemHolder();
            holder.ministor_badge = (ImageView) convertView.findViewById(R.id.item_choose_transactor_personnel_not_assigned_administor_badge);
            holder.icon = (CustomRoundImageView) convertView
                    .findViewById(R.id.item_choose_transactor_personnel_not_assigned_icon);
            holder.name = (CustomAutoScrollTextView) convertView
                    .findViewById(R.id.item_choose_transactor_personnel_not_assigned_name);
            holder.post = (TextView) convertView
                    .findViewById(R.id.item_choose_transactor_personnel_not_assigned_post);
            holder.select = (ImageView) convertView.findViewById(R.id.item_choose_transactor_personnel_not_assigned_select);
            // One listener is made for each inflated row and kept in its holder, so a recycled row
            // reuses it instead of making another.
            holder.onGlobalLayoutListener = new AutoScrollTextViewOnGlobalLayoutListener(holder.name);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        Personnel personnel = fragment.personnels.get(position);

        String smallPersonHead = FormatImageUrlUtil.formatIntentImages(personnel.getFaceUrl(), 1);
        ImageLoader.displayImage("http://img.example/" + smallPersonHead,
                holder.icon);
        holder.name.setText(personnel.getEmployeeName());
        // These calls run on every bind, after the new name is set, and stop any scroll left over
        // from the row's previous person.
        holder.name.initText(fragment.Act.getWindowManager());
        holder.name.stopScroll();
        holder.name.calculateDimension(holder.onGlobalLayoutListener);
        // The post is reset on every bind because the manager branch below may overwrite it with a
        // "(兼)" post name.
        holder.post.setText(personnel.getMajorPostName());

        // Every bind sets one of the two drawables, so a recycled row never keeps the previous
        // person's mark.
        if (personnel.isChecked()) {
            checkedChanged(holder, true);
        } else {
            checkedChanged(holder, false);
        }

        /** 是否指定部门 **/
        if (fragment.department.getId().equals(personnel.getDepartmentId())) {
            //是部门中人，再判断是否为管理人
            if (fragment.department.getManagerProfileId() != null && fragment.department.getManagerProfileId().length() > 0) {
                //存在部门管理人
                if (fragment.department.getManagerProfileId().equals(personnel.getProfileId())) {
                    //此人是部门管理者
                    holder.ministor_badge.setVisibility(View.VISIBLE);
                } else {
                    //此人非部门管理者
                    holder.ministor_badge.setVisibility(View.GONE);
                }
            } else {
                //无部门管理者
                holder.ministor_badge.setVisibility(View.GONE);
            }
        } else {
            //非部门中人,判断是否为管理人
            if (fragment.department.getManagerProfileId() != null && fragment.department.getManagerProfileId().length() > 0) {
                //存在部门管理人
                if (fragment.department.getManagerProfileId().equals(personnel.getProfileId())) {
                    //此人是部门管理者
                    holder.ministor_badge.setVisibility(View.VISIBLE);
                    //改变职位
                    if (personnel.getPosts() != null && personnel.getPosts().size() > 0) {
                        // If several posts belong to this department, the last match wins: posts
                        // [A elsewhere, B here, C here] give "(兼)" plus C's name.
                        for (int i = 0; i < personnel.getPosts().size(); i++) {

                            if (fragment.department.getId().equals(personnel.getPosts().get(i).getDepartmentId())) {
                                //获取到该人职务在此部门的职位
                                holder.post.setText("(兼)" + personnel.getPosts().get(i).getName());
                            }
                        }
                    }
                } else {
                    //此人非部门管理者
                    holder.ministor_badge.setVisibility(View.GONE);
                }
            } else {
                //无部门管理者
                holder.ministor_badge.setVisibility(View.GONE);
            }
        }

        //单独处理管理员
        if (adminProfileId != null && adminProfileId.length() > 0) {
            // This check runs after the department checks, so it can only turn the badge on, never
            // hide it.
            if (adminProfileId.equals(personnel.getProfileId())) {
                holder.ministor_badge.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    /**
     * 改变选中状态
     */
    private void checkedChanged(ItemHolder holder, boolean ischeck) {
        if (ischeck) {
            holder.select.setImageResource(R.drawable.choose);
        } else {
            holder.select.setImageResource(R.drawable.nochoose);
        }
    }

    public class ItemHolder {
        CustomRoundImageView icon;
        ImageView ministor_badge;
        CustomAutoScrollTextView name;
        TextView post;
        ImageView select;
        AutoScrollTextViewOnGlobalLayoutListener onGlobalLayoutListener;
    }

}
