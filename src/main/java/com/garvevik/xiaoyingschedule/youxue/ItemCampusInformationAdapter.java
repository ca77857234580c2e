/*
 * Supplies list rows of title, date and detail text, and the constructor picks the row set once
 * from an integer type. getView inflates item_campus_infromation only when no recycled row is
 * passed in. It caches the row's three TextViews in a ViewHolder stored as the row's tag, so
 * reused rows skip the lookups. initializeViews then copies one Entity's strings into that holder.
 */
package com.garvevik.xiaoyingschedule.youxue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;

import java.util.ArrayList;
import java.util.List;

public class ItemCampusInformationAdapter extends BaseAdapter {

    private Context context;
    /**
     * Filled only by the constructor; the count, the item lookup and the row ids all come from it.
     */
    private List<Entity> objects = new ArrayList<Entity>();
    private LayoutInflater layoutInflater;

    public ItemCampusInformationAdapter(Context context, int type) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        objects.clear();
        // Types 0 and 1 each pick their own two entries. Any other value, such as -1 or 5, falls
        // to default and gets the same two entries as type 0.
        switch (type) {
            // 北京中考
            case 0:
                objects.add(new Entity("北京2018年中考:部分科目可选考", "2017/6/29", "2018年北京中考又有了大变革，北京市教委发布新中考改革方案，北京中考在线团队为大家整理了方案的具体内容，供大家参考阅读。"));
                objects.add(new Entity("中考查分成为中考流程的一个重要环节，中考查分时需要注意什么？", "2017/9/13", "北京中考查分在哪里查？查分的时候需要什么资料？跟着一起来了解一下吧！"));
                break;
            // 高考升学
            case 1:
                objects.add(new Entity("2018年北京高考全年升学计划", "2017/6/29", "我们根据北京市往年高考工作安排，按时间节点为大家系统地梳理了高三上学期学生及家长需要关注的大事，希望对备考2018届高考生有所帮助。"));
                objects.add(new Entity(" 南京航空航天大学建筑环境与能源应用工程专业介绍及就业方向", "2017/9/11", "南京航空航天大学建筑环境与能源应用工程专业的前身是人机与环境工程系空调制冷专业，2001年经国家教育部及国防科工委批准，成立建筑环境与能源应用工程专业。"));
                break;
            default:
                objects.add(new Entity("北京2018年中考:部分科目可选考", "2017/6/29", "2018年北京中考又有了大变革，北京市教委发布新中考改革方案，北京中考在线团队为大家整理了方案的具体内容，供大家参考阅读。"));
                objects.add(new Entity("中考查分成为中考流程的一个重要环节，中考查分时需要注意什么？", "2017/9/13", "北京中考查分在哪里查？查分的时候需要什么资料？跟着一起来了解一下吧！"));
                break;
        }


    }

    /**
     * Holds one row's three strings. initializeViews reads the private fields directly, which Java
     * allows from the enclosing class.
     */
    private class Entity {
        private String title, date, detail;

        public Entity(String title, String date, String detail) {
            this.title = title;
            this.date = date;
            this.detail = detail;
        }
    }


    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Entity getItem(int position) {
        // A position outside 0 to getCount()-1 throws IndexOutOfBoundsException, as List.get does.
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions. The list never changes after construction, so each position
        // always maps to the same entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every newly inflated row gets its holder as the tag, so the cast below always finds one.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_campus_infromation, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(Entity object, ViewHolder holder) {
        holder.title.setText(object.title);
        holder.date.setText(object.date);
        holder.detail.setText(object.detail);
    }

    protected class ViewHolder {
        private TextView title, date, detail;

        public ViewHolder(View view) {
            // Each id must exist in the row layout. If one is missing, its field stays null and
            // setText on it would throw.
            title = (TextView) view.findViewById(R.id.title);
            date = (TextView) view.findViewById(R.id.date);
            detail = (TextView) view.findViewById(R.id.detail);
        }
    }

}
