/*
 * Supplies the voice entries of a visit detail record to a list view, one row per entry showing
 * its duration followed by a double-quote mark. Rows are recycled through a ViewHolder kept in
 * each row's tag.
 */
package com.garvevik.xiaoyingschedule.customervisit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.CustomerVisitDetailRecord;

import java.util.List;

public class CustomerVisitDetailVoiceRecordAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied. It may be null, which getCount treats as empty.
     */
    List<CustomerVisitDetailRecord.Data.Voices> voices;
    Context context;


    public CustomerVisitDetailVoiceRecordAdapter(Context context, List<CustomerVisitDetailRecord.Data.Voices> voices) {
        this.voices = voices;
        this.context = context;
    }

    @Override
    public int getCount() {
        return voices == null ? 0 : voices.size();
    }

    @Override
    public Object getItem(int position) {
        // Has no null check; it is only called for positions below getCount, which is zero when
        // voices is null.
        return voices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // The parent is passed so layout params apply, but attachToRoot is false because the
            // list view attaches the row itself.
            view = LayoutInflater.from(context).inflate(R.layout.item_customer_visit_voice_record, viewGroup, false);
            holder = new ViewHolder();
            holder.tvVoiceTime = (TextView) view.findViewById(R.id.tv_item_voice_time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The duration is concatenated with a double quote; for example, a duration of 12 is shown
        // as 12 followed by ".
        holder.tvVoiceTime.setText(voices.get(position).getDuration() + "\"");
        return view;
    }

    class ViewHolder {
        TextView tvVoiceTime;
    }
}
