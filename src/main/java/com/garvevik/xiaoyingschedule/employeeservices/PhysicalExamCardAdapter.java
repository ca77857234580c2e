/*
 * Adapts a list of physical-exam cards for a list view. Each row shows the card's round image, its
 * name and its check items joined into one line. getView inflates item_physical_exam_card only
 * when no recycled row is passed in. It caches the three child views in a holder stored as the
 * row's tag, so recycled rows skip the findViewById calls.
 */
package com.garvevik.xiaoyingschedule.employeeservices;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ModelEmployeePhysicalExamCard;

import java.util.List;

/**
 * 体检卡列表：卡片图标、名称和包含的检查项目摘要。
 */
public class PhysicalExamCardAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * May be null, which getCount reports as zero rows; getItem and getView expect a position
     * inside the list.
     */
    private List<ModelEmployeePhysicalExamCard> list;

    public PhysicalExamCardAdapter(EmployeeServiceActivity activity, List<ModelEmployeePhysicalExamCard> list) {
        this.layoutInflater = LayoutInflater.from(activity);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ModelEmployeePhysicalExamCard getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the row slot rather than the card in it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_physical_exam_card, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_physical_exam_card_image);
            holder.name = (TextView) convertView.findViewById(R.id.item_physical_exam_card_name);
            holder.projects = (TextView) convertView.findViewById(R.id.item_physical_exam_card_projects);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder that was set as its tag when it was first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        ModelEmployeePhysicalExamCard card = list.get(position);
        holder.image.setImageResource(card.getRoundImg());
        holder.name.setText(card.getName());
        // For example, items [A, B, C] show as A；B；C with the full-width semicolon. A card with no
        // project list gets an empty string, so a recycled row does not keep the previous card's
        // text.
        holder.projects.setText(card.getProjects() == null ? "" : TextUtils.join("；", card.getProjects()));
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView name;
        TextView projects;
    }
}
