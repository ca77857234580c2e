/*
 * Shows the activity's chosen personnel as a grid of rows, each with an avatar, a name and a
 * delete button. Rows are read straight from ChooseTransactorActivity.chosenPersonnels by
 * position; the adapter keeps no copy of the data. getView binds each row through a cached
 * ItemHolder and attaches a new OnItemViewClickListener to the delete button. A delete tap hands
 * the row position to the activity's itemUpdate and then asks it to delete, so every change to the
 * list happens on the activity side.
 */
package com.garvevik.xiaoyingschedule.choosetransactor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomRoundImageView;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

/**
 * 已选人员信息列表适配器
 */
public class ChooseTransactorLookUpChosenPersonnelsGridviewAdapter extends BaseAdapter {

    LayoutInflater li;
    ChooseTransactorActivity Act;

    /**
     * Leaves li and Act unset. getCount and getView use both, so only the activity constructor
     * gives a usable adapter.
     */
    public ChooseTransactorLookUpChosenPersonnelsGridviewAdapter() {
        super();
    }

    /**
     * 初始图标及页面信息
     */
    public ChooseTransactorLookUpChosenPersonnelsGridviewAdapter(
            ChooseTransactorActivity activity) {
        li = activity.getLayoutInflater();
        Act = activity;

    }

    /**
     * 设置个数
     */
    @Override
    public int getCount() {

        // The count follows the activity list's size at each call, so rows appear and vanish as
        // that list changes.
        return Act.chosenPersonnels.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns null for every position; getView takes each Personnel from the activity's list
        // itself.
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // A recycled row reuses the holder stored in its tag and skips the three findViewById
        // lookups.
        if (convertView == null) {
            convertView = li.inflate(
                    R.layout.item_choose_transactor_look_up_chosen_personnels,
                    null);
            holder = new ItemHolder();
            holder.icon = (CustomRoundImageView) convertView
                    .findViewById(R.id.item_choose_transactor_look_up_chosen_personnel_icon);
            holder.name = (TextView) convertView
                    .findViewById(R.id.item_choose_transactor_look_up_chosen_personnel_name);
            holder.delete = (ImageView) convertView
                    .findViewById(R.id.item_choose_transactor_look_up_chosen_personnel_delete);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        Personnel personnel = Act.chosenPersonnels.get(position);

        String formatUrl = FormatImageUrlUtil.formatIntentImages("http://img.example/" + personnel.getFaceUrl(), 2);
        ImageLoader.displayImage(formatUrl, holder.icon);
        holder.name.setText(personnel.getEmployeeName());

        // A new listener is made on each bind and replaces the old one, so a recycled row's delete
        // button acts on the position it now shows.
        OnItemViewClickListener viewClickListener = new OnItemViewClickListener(
                position, personnel, holder);
        holder.delete.setOnClickListener(viewClickListener);
        return convertView;
    }

    private class OnItemViewClickListener implements View.OnClickListener {
        private Personnel personnel;
        private int position;
        private ItemHolder itemHolder;

        public OnItemViewClickListener() {
            super();
        }

        public OnItemViewClickListener(int position, Personnel personnel,
                                       ItemHolder holder) {
            this.position = position;
            this.personnel = personnel;
            this.itemHolder = holder;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_choose_transactor_look_up_chosen_personnel_delete:
                    // The position is stored first and deleteThisItem is called second, so the
                    // delete acts on the position recorded just before it.
                    Act.itemUpdate.storeCheckedStatus(position);
                    Act.itemUpdate.deleteThisItem();
                    break;
                default:
                    break;
            }

        }

    }

    public class ItemHolder {
        CustomRoundImageView icon;
        TextView name;
        ImageView delete;

    }

}
