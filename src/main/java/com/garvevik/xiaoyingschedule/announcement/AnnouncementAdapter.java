/*
 * Supplies announcement rows to a list view from a list of notices it holds by reference, so
 * changes the caller makes to that list appear after notifyDataSetChanged. Each row shows the
 * title, type name, a date-only update time and the creator name. Recycled rows are reused through
 * a view holder kept in the row's tag.
 */
package com.garvevik.xiaoyingschedule.announcement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.TheResultOfListOfNoticeList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class AnnouncementAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The same instance the caller passed in; it is never copied here.
     */
    private List<TheResultOfListOfNoticeList.NoticeList> announcementList;
    /**
     * sdf parses the server's update time, and hm formats it back as a date only.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
    private SimpleDateFormat hm = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public AnnouncementAdapter(Context context, List<TheResultOfListOfNoticeList.NoticeList> adminAndSubordinateList) {
        this.context = context;
        this.announcementList = adminAndSubordinateList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return announcementList.size();
    }

    @Override
    public Object getItem(int position) {
        return announcementList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever the list is reordered or cleared.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A holder is inflated and cached only for new rows; recycled rows already carry one in
        // their tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_announcement_new, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String time = announcementList.get(position).getUpdateTime();
        String formatTime = announcementList.get(position).getUpdateTime();
        // Turns text in yyyy/MM/dd HH:mm:ss form into yyyy-MM-dd. If parsing fails, the raw string
        // set above is shown unchanged.
        try {
            formatTime = hm.format(sdf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.title.setText(announcementList.get(position).getTitle());
        holder.type.setText(announcementList.get(position).getTypeName());
        holder.time.setText(formatTime);
        holder.personnel.setText(announcementList.get(position).getCreateName());
        return convertView;
    }

    /**
     * Caches the four text views, looked up once per inflated row.
     */
    class ViewHolder {
        TextView title;
        TextView type;
        TextView time;
        TextView personnel;

        public ViewHolder(View view) {
            title = view.findViewById(R.id.announcement_title);
            type = view.findViewById(R.id.announcement_type);
            time = view.findViewById(R.id.announcement_time);
            personnel = view.findViewById(R.id.announcement_personnel_name);
        }

    }

}
