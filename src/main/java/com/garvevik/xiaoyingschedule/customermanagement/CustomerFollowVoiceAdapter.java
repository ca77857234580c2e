/*
 * Shows voice clips as rows whose width grows with the clip's length, from a fixed minimum up to
 * the screen width, with the duration printed through a format string. The constructor computes
 * both width bounds once, from resources and screen size. getView scales each row between those
 * bounds and reuses rows through a ViewHolder kept in the view's tag.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApplyVoice;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;

import java.util.List;

public class CustomerFollowVoiceAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<ApplyVoice> voiceList;
    /**
     * Row width bounds in pixels: the dp_115 dimension and the screen width from MeasureUtil.
     */
    private float minWidth;
    private float maxWidth;

    public CustomerFollowVoiceAdapter(Context context, List<ApplyVoice> voiceList) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.voiceList = voiceList;
        minWidth = context.getResources().getDimension(R.dimen.dp_115);
        maxWidth = MeasureUtil.getScreenSize(context).x;
    }

    @Override
    public int getCount() {
        return voiceList.size();
    }

    @Override
    public Object getItem(int position) {
        return voiceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_customer_follow_voice, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getTime() is the duration value substituted into the format_time string, and it also
        // drives the width below.
        String formatTime = String.format(context.getResources().getString(R.string.format_time), voiceList.get(position).getTime());
        holder.voiceDuration.setText(formatTime);
        holder.voiceLayout.setVisibility(View.INVISIBLE);

        // A non-positive screen width skips resizing and leaves the row at its layout width.
        if (maxWidth > 0) {
            try {
                int duration = voiceList.get(position).getTime();
                ViewGroup.LayoutParams layoutParams = holder.voiceLayout.getLayoutParams();
                // The width rises linearly as duration goes from 0 to 60. With minWidth 300 and
                // maxWidth 1080, a duration of 30 gives 300 + 780 × 0.5 = 690.
                int width = (int) (minWidth + ((maxWidth - minWidth) * (duration * 1.0f / 60)));
                // Durations over 60 would give a width past the screen, so the width is capped at
                // maxWidth.
                if (width > maxWidth) {
                    width = (int) maxWidth;
                }
                layoutParams.width = width;
                holder.voiceLayout.setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        holder.voiceLayout.setVisibility(View.VISIBLE);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.item_layout)
        LinearLayout voiceLayout;
        @BindView(R.id.voice_icon)
        ImageView voiceIcon;
        @BindView(R.id.voice_duration)
        TextView voiceDuration;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
