/*
 * Shows Apply records as rows of an approval list, keeping a ViewHolder in each row's tag so a
 * recycled row skips findViewById. Callers either swap the whole list with setApplies or extend it
 * with addApplies. Neither refreshes the view, so the caller must call notifyDataSetChanged
 * afterwards. getView formats the time span and modified time, loads the creator's avatar and
 * colours the status text by the numeric status.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomRoundImageView;
import com.garvevik.xiaoyingschedule.entity.Apply;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.List;

class ApprovalNormalAdapter extends BaseAdapter {

    Context context;
    private List<Apply> applies;
    LayoutInflater li;

    ApprovalNormalAdapter(Context context, List<Apply> applies) {
        this.context = context;
        this.applies = applies;
        li = LayoutInflater.from(context);
    }

    /**
     * Replaces the reference, so from then on the adapter reads, and addApplies writes into, the
     * caller's own list object.
     */
    public void setApplies(List<Apply> addApplies) {
        this.applies = addApplies;
    }
    /**
     * Appends into whichever list is currently held, which after setApplies is the list the caller
     * passed in.
     */
    public void addApplies(List<Apply> addApplies) {
        applies.addAll(addApplies);
    }

    @Override
    public int getCount() {
        return applies.size();
    }

    @Override
    public Apply getItem(int position) {
        return applies.get(position);
    }

    /**
     * Every row reports id 0, so a row's identity comes only from getItem(position).
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View v;

        // A null convertView means no recycled row is available; otherwise the holder stored in
        // the tag is reused.
        if (convertView == null) {

            // Passing the parent with attachToRoot false applies the parent's layout params
            // without adding the view, since ListView adds the row itself.
            v = li.inflate(R.layout.item_approval_ing_ed, parent, false);

            holder = new ViewHolder();
            holder.createTime = (TextView) v.findViewById(R.id.approval_item_createtime);
            holder.alreadUsedTime = (TextView) v.findViewById(R.id.approval_item_usetime);
            holder.statusDes = (TextView) v.findViewById(R.id.approval_item_statusdesc);
            holder.icon = (CustomRoundImageView) v.findViewById(R.id.approval_item_icon);
            holder.name = (TextView) v.findViewById(R.id.approval_item_name);
            holder.type = (TextView) v.findViewById(R.id.approval_item_typename);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }
        Apply approval = applies.get(position);
        // Only spans containing the marker character are shown. The code strips just the last
        // character, so a span of "45" plus the marker parses to 45 and goes to
        // DateUtil.timeFormat. Any other leftover text makes Integer.valueOf throw
        // NumberFormatException.
        if (approval.getTimeSpan() != null && approval.getTimeSpan().contains("分")) {

            int i = Integer.valueOf(approval.getTimeSpan().substring(0, approval.getTimeSpan().length() - 1));
            holder.alreadUsedTime.setText("用时:" + DateUtil.timeFormat(i));
        } else {
            // Cleared explicitly because a recycled row may still show the previous item's time.
            holder.alreadUsedTime.setText("");
        }
        // Drops the last three characters of the modified time; values of three characters or
        // fewer show blank. getModifiedTime() must not return null here.
        if (approval.getModifiedTime().length() > 3) {
            holder.createTime.setText(approval.getModifiedTime().substring(0, approval.getModifiedTime().length() - 3));
        } else {
            holder.createTime.setText("");
        }
        holder.type.setText(approval.getApplyTypeName());
        holder.name.setText(approval.getCreaterName());
        // The avatar address is the fixed image host followed by
        // FormatImageUrlUtil.formatIntentImages applied with argument 1.
        ImageLoader.displayImage("http://img.example/" + FormatImageUrlUtil.formatIntentImages(approval.getCreateFaceUrl(), 1), holder.icon);
        // Statuses 0, 1 and 3 show no text and only set a colour, while 2 and 4 to 7 show the
        // server's status description. Any other status sets nothing, so a recycled row keeps its
        // previous text and colour.
        switch (approval.getStatus()) {
            case 0:
                holder.statusDes.setText("");
                holder.statusDes.setTextColor(context.getResources().getColor(R.color._cccccc));
                break;
            case 1:
                holder.statusDes.setText("");
                holder.statusDes.setTextColor(context.getResources().getColor(R.color._fea000));
                break;
            case 2:
                holder.statusDes.setText(approval.getStatusDesc());
                holder.statusDes.setTextColor(context.getResources().getColor(R.color._FF0000));
                break;
            case 3:
                holder.statusDes.setText("");
                holder.statusDes.setTextColor(context.getResources().getColor(R.color._fea000));
                break;
            case 4:
                holder.statusDes.setText(approval.getStatusDesc());
                holder.statusDes.setTextColor(context.getResources().getColor(R.color._cccccc));
                break;
            case 5:
                holder.statusDes.setText(approval.getStatusDesc());
                holder.statusDes.setTextColor(context.getResources().getColor(R.color._02BB00));
                break;
            case 6:
                holder.statusDes.setText(approval.getStatusDesc());
                holder.statusDes.setTextColor(context.getResources().getColor(R.color._FF0000));
                break;
            case 7:
                holder.statusDes.setText(approval.getStatusDesc());
                holder.statusDes.setTextColor(context.getResources().getColor(R.color._02BB00));
                break;
        }
        return v;
    }

    /**
     * Caches the row's child views so each bind only sets their content.
     */
    class ViewHolder {

        TextView createTime;
        TextView alreadUsedTime;
        TextView statusDes;
        TextView name;
        TextView type;
        CustomRoundImageView icon;

    }
}
