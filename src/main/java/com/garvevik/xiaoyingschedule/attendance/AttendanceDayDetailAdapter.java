/*
 * Supplies list rows for one day's attendance records. Each row shows the record's content text,
 * plus an icon and a label chosen by the record's numeric type. Row views are inflated once and
 * reused through a ViewHolder stored in the view's tag.
 */
package com.garvevik.xiaoyingschedule.attendance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ModelAttendanceDayDetail;

import java.util.List;

public class AttendanceDayDetailAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; getCount and getView read it directly, so it must be
     * non-null.
     */
    private List<ModelAttendanceDayDetail> details;

    private Context context;

    @Override
    public int getCount() {

        // Throws if the list passed in was null.
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public AttendanceDayDetailAdapter(Context ctx, List<ModelAttendanceDayDetail> models) {
        this.details = models;
        this.context = ctx;
    }

    /**
     * Only swaps the reference; nothing here triggers a redraw, so the new rows appear when the
     * list is next redrawn.
     */
    public void setDetails(List<ModelAttendanceDayDetail> models) {
        this.details = models;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available to reuse, so one is inflated and its
        // children looked up once.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attendance, null);
            holder.tip = (TextView) convertView.findViewById(R.id.item_attendance_tip);
            holder.status = (TextView) convertView.findViewById(R.id.item_attendance_status);
            holder.iv = (ImageView) convertView.findViewById(R.id.item_attendance_iv);
            // Storing the holder as the tag lets recycled rows skip findViewById on later calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ModelAttendanceDayDetail model = details.get(position);
        // Content is set for every record whatever its type.
        holder.status.setText(model.getContent());
        // icon and label depend on the record type
        switch (model.getType()) {
            // Type 0 gives the sign-out string plus six dashes. A type other than 0, 1, 5, 6 or 7
            // matches no case, so a recycled row keeps the icon and tip from its previous record.
            case 0:
                holder.iv.setImageResource(R.drawable.tui);
                holder.tip.setText(context.getString(R.string.attendance_sign_out) + "------");
                break;
            case 1:
                holder.iv.setImageResource(R.drawable.dao);
                holder.tip.setText(context.getString(R.string.attendance_sign) + "------");
                break;
            case 5:
                holder.iv.setImageResource(R.drawable.queqin);
                holder.tip.setText(context.getString(R.string.attendance_leave) + "------");
                break;
            case 6:
                holder.iv.setImageResource(R.drawable.waichu);
                holder.tip.setText(context.getString(R.string.attendance_out) + "------");
                break;
            case 7:
                holder.iv.setImageResource(R.drawable.jiaban);
                holder.tip.setText(context.getString(R.string.attendance_over) + "------");
                break;
        }
        return convertView;
    }

    /**
     * Caches a row's two text views and its icon.
     */
    private class ViewHolder {
        TextView tip, status;
        ImageView iv;
    }
}
