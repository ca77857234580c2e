/*
 * Turns a list of attendance records into rows showing an arrive or leave icon, a label and a
 * status text. Each record's type selects the sign-in style (types 1 and 3) or the sign-out style
 * (2 and 4). Its actual value is either a marker, -1 or -2, or a time compared against the
 * record's rule time and shown through DateUtil.secToDate. Rows are recycled through a ViewHolder
 * kept in each row's tag.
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
import com.garvevik.xiaoyingschedule.entity.ModelAttendanceDetail;
import com.garvevik.xiaoyingschedule.utils.DateUtil;

import java.util.List;

public class AttendanceAdapter extends BaseAdapter {

    private Context context;
    private List<ModelAttendanceDetail> list;
    /**
     * Holds only the holder of the row being bound at the moment; getView sets it before every
     * use, so it carries no state between calls.
     */
    private ViewHolder vh;


    public AttendanceAdapter(Context context, List<ModelAttendanceDetail> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<ModelAttendanceDetail> list) {
        // Replaces the backing list without notifying observers; rows change only once the caller
        // triggers notifyDataSetChanged.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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

        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attendance, null);

            vh.tip = (TextView) convertView.findViewById(R.id.item_attendance_tip);
            vh.status = (TextView) convertView.findViewById(R.id.item_attendance_status);
            vh.iv = (ImageView) convertView.findViewById(R.id.item_attendance_iv);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        ModelAttendanceDetail model = list.get(position);
        // Types 1 and 3 share one branch body, as do 2 and 4. Any other type leaves the row's
        // views untouched, so a recycled row would still show the previous record.
        switch (model.getType()) {
            case 1:

                vh.iv.setImageResource(R.drawable.dao);

                vh.tip.setText(context.getString(R.string.attendance_sign) + "------");
                // -1 and -2 are checked before any time comparison, so they are never treated as
                // times.
                if (model.getActual() == -1) {
                    vh.status.setText(R.string.attendance_no);
                } else if (model.getActual() == -2){
                    vh.status.setText(R.string.attendance_miss);
                } else if (model.getActual() / 60 > model.getRule() / 60) {
                    vh.status.setText(context.getString(R.string.attendance_late) + " " + DateUtil.secToDate(model.getActual()));
                } else {
                    vh.status.setText(context.getString(R.string.attendance_ok) + " " + DateUtil.secToDate(model.getActual()));
                }
                break;
            case 2:
                vh.iv.setImageResource(R.drawable.tui);

                vh.tip.setText(context.getString(R.string.attendance_sign_out) + "------");
                if (model.getActual() == -1) {
                    vh.status.setText(R.string.attendance_no);
                } else if (model.getActual() == -2){
                    vh.status.setText(R.string.attendance_miss);
                } else if (model.getActual() / 60 < model.getRule() / 60) {
                    vh.status.setText(context.getString(R.string.attendance_early) + " " + DateUtil.secToDate(model.getActual()));
                } else {
                    vh.status.setText(context.getString(R.string.attendance_ok) + " " + DateUtil.secToDate(model.getActual()));
                }
                break;
            case 3:
                vh.iv.setImageResource(R.drawable.dao);

                vh.tip.setText(context.getString(R.string.attendance_sign) + "------");
                if (model.getActual() == -1) {
                    vh.status.setText(R.string.attendance_no);
                } else if (model.getActual() == -2){
                    vh.status.setText(R.string.attendance_miss);
                } else if (model.getActual() / 60 > model.getRule() / 60) {
                    vh.status.setText(context.getString(R.string.attendance_late) + " " + DateUtil.secToDate(model.getActual()));
                } else {
                    vh.status.setText(context.getString(R.string.attendance_ok) + " " + DateUtil.secToDate(model.getActual()));
                }

                break;
            case 4:
                vh.iv.setImageResource(R.drawable.tui);

                vh.tip.setText(context.getString(R.string.attendance_sign_out) + "------");

                if (model.getActual() == -1) {
                    vh.status.setText(R.string.attendance_no);
                } else if (model.getActual() == -2){
                    vh.status.setText(R.string.attendance_miss);
                } else if (model.getActual() / 60 < model.getRule() / 60) {
                    vh.status.setText(context.getString(R.string.attendance_early) + " " + DateUtil.secToDate(model.getActual()));
                } else {
                    vh.status.setText(context.getString(R.string.attendance_ok) + " " + DateUtil.secToDate(model.getActual()));
                }

                break;
        }

        return convertView;
    }

    private class ViewHolder {
        TextView tip, status;
        ImageView iv;
    }
}
