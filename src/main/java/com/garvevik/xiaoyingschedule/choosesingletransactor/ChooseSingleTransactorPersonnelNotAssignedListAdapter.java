/*
 * Renders the rows of not-yet-assigned personnel in the single-transactor picker, reading
 * everything live from the owning ChooseSingleTransactorFragment rather than keeping its own list.
 * getCount sizes the list from fragment.personnels, and getView binds each row with an avatar, a
 * scrolling name, the post text, a tick that follows the person's checked flag, and an
 * administrator badge. The badge shows for the department's manager. It also shows for the profile
 * id stored under the adminProfileId preference, which is read once when the adapter is built.
 */
package com.garvevik.xiaoyingschedule.choosesingletransactor;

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
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;

public class ChooseSingleTransactorPersonnelNotAssignedListAdapter extends BaseAdapter {

    LayoutInflater li;
    ChooseSingleTransactorFragment fragment;
    /**
     * Administrator profile id read from shared preferences; when it is null or empty, the admin
     * override at the end of getView never applies.
     */
    private String adminProfileId="";

    public ChooseSingleTransactorPersonnelNotAssignedListAdapter() {

    }

    /**
     * Takes the inflater and the admin id from fragment.Act, so the fragment's activity must be
     * set before this adapter is constructed.
     */
    public ChooseSingleTransactorPersonnelNotAssignedListAdapter(ChooseSingleTransactorFragment fragment) {
        li = fragment.Act.getLayoutInflater();
        this.fragment = fragment;
        adminProfileId= SharedPreferencesUtil.readString(fragment.Act.getString(R.string.adminProfileId));
    }

    /**
     * @see Adapter#getCount()
     */
    @Override
    public int getCount() {

        // A null list counts as empty, so the list shows no rows until the fragment has personnel.
        return fragment.personnels == null ? 0 : fragment.personnels.size();

    }

    /**
     * @see Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {

        // Items are not exposed through the adapter; getView reads fragment.personnels by position
        // instead.
        return null;

    }

    /**
     * @see Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {

        return 0;

    }

    /**
     * @see Adapter#getView(int, View, ViewGroup)
     */

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        // View-holder pattern: child views are looked up only when a row is first inflated, and
        // recycled rows reuse the holder kept in the view's tag.
        if (convertView == null) {
            convertView = li
                    .inflate(
                            R.layout.item_choose_transactor_personnel_not_assigned,
                            null);

            itemHolder = new ItemHolder();
            itemHolder.ministor_badge = (ImageView) convertView
                    .findViewById(R.id.item_choose_transactor_personnel_not_assigned_administor_badge);
            itemHolder.icon = (CustomRoundImageView) convertView
                    .findViewById(R.id.item_choose_transactor_personnel_not_assigned_icon);
            itemHolder.name = (CustomAutoScrollTextView) convertView
                    .findViewById(R.id.item_choose_transactor_personnel_not_assigned_name);
            itemHolder.post = (TextView) convertView
                    .findViewById(R.id.item_choose_transactor_personnel_not_assigned_post);
            itemHolder.select = (ImageView) convertView
                    .findViewById(R.id.item_choose_transactor_personnel_not_assigned_select);
            // One layout listener per holder, tied to this row's name view and reused on every
            // rebind by calculateDimension.
            itemHolder.onGlobalLayoutListener=new AutoScrollTextViewOnGlobalLayoutListener(itemHolder.name);

            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        Personnel personnel = fragment.personnels.get(position);
        // The face url is reformatted by FormatImageUrlUtil with argument 1 and then prefixed with
        // the image host to form the full avatar address.
        String TempHeadImageUrl = FormatImageUrlUtil.formatIntentImages(personnel.getFaceUrl(), 1);
        TempHeadImageUrl = "http://img.images-host.example/" + TempHeadImageUrl;

        ImageLoader.displayImage(TempHeadImageUrl, itemHolder.icon);
        itemHolder.name.setText(personnel.getEmployeeName());
        // The name view is re-initialised, stopped and re-measured on every bind, because the row
        // view may be recycled from another person.
        itemHolder.name.initText(fragment.Act.getWindowManager());
        itemHolder.name.stopScroll();
        itemHolder.name.calculateDimension(itemHolder.onGlobalLayoutListener);
        itemHolder.post.setText(personnel.getMajorPostName());


        // Both branches are needed, because a recycled row would otherwise keep the previous
        // person's tick image.
        if (personnel.isChecked()) {
            checkedChanged(itemHolder, true);
        } else {
            checkedChanged(itemHolder, false);
        }

        //设置部门负责人样式的角标
        if (fragment.department.getId().equals(personnel.getDepartmentId())){
            if (fragment.department.getManagerProfileId()!=null&&fragment.department.getManagerProfileId().length()>0){
                if (fragment.department.getManagerProfileId().equals(personnel.getProfileId())){
                    itemHolder.ministor_badge.setVisibility(View.VISIBLE);
                }else{
                    itemHolder.ministor_badge.setVisibility(View.GONE);
                }
            }else{
                itemHolder.ministor_badge.setVisibility(View.GONE);
            }
        }else {
            // A person from another department who manages this one still gets the badge. Their
            // post text is replaced by the post they hold in this department, prefixed with (兼).
            // If several posts match, the last one wins because the loop does not stop early.
            if (fragment.department.getManagerProfileId()!=null&&fragment.department.getManagerProfileId().length()>0) {
                if (fragment.department.getManagerProfileId().equals(personnel.getProfileId())) {
                    itemHolder.ministor_badge.setVisibility(View.VISIBLE);

                    if (personnel.getPosts()!=null&&personnel.getPosts().size()>0){
                        for (int i=0; i<personnel.getPosts().size();i++){
                            if (fragment.department.getId().equals(personnel.getPosts().get(i).getDepartmentId())){
                                itemHolder.post.setText("(兼)"+personnel.getPosts().get(i).getName());
                            }
                        }
                    }

                } else {
                    itemHolder.ministor_badge.setVisibility(View.GONE);
                }
            } else {
                itemHolder.ministor_badge.setVisibility(View.GONE);
            }
        }

        // This runs after the department checks, so the admin badge overrides a GONE set above;
        // this step only ever shows the badge.
        if (adminProfileId!=null&&adminProfileId.length()>0&&adminProfileId.equals(personnel.getProfileId())){
            itemHolder.ministor_badge.setVisibility(View.VISIBLE);
        }

        return convertView;

    }

    private void checkedChanged(ItemHolder itemHolder, boolean isChecked) {
        if (isChecked) {
            itemHolder.select.setImageResource(R.drawable.choose);
        } else {
            itemHolder.select.setImageResource(R.drawable.nochoose);
        }
    }

    /**
     * Caches a row's child views and its name layout listener in the row's tag.
     */
    public class ItemHolder {
        CustomRoundImageView icon;
        CustomAutoScrollTextView name;
        TextView post;
        ImageView select;
        ImageView ministor_badge;
        AutoScrollTextViewOnGlobalLayoutListener onGlobalLayoutListener;
    }
}
