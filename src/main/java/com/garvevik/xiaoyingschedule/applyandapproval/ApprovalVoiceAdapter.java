/*
 * Lists recorded voice clips as rows that show their formatted duration, with each row's width
 * growing with clip length. Width is set in a Runnable posted to the row, so it runs after layout.
 * The first width measured there becomes the maximum for every row after it. Each row stays
 * invisible until its width has been applied.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApplyVoice;

import java.util.List;

public class ApprovalVoiceAdapter extends BaseAdapter {
    Context context;
    private List<ApplyVoice> voices;
    LayoutInflater li;
    Handler mHandler;
    /**
     * Stays 0 until the first row is measured; after that it caps every row's width.
     */
    private float maxWidth;
    /**
     * The width of a zero-second clip, read from the dp_115 dimension.
     */
    private float minWidth;

    public ApprovalVoiceAdapter(Context context, List<ApplyVoice> voices, Handler mHandler) {
        this.context = context;
        this.voices = voices;
        li = LayoutInflater.from(context);
        minWidth = context.getResources().getDimension(R.dimen.dp_115);
    }

    @Override
    public int getCount() {
        return voices.size();
    }

    @Override
    public ApplyVoice getItem(int position) {
        return voices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ApplyVoice applyVoice = voices.get(position);
        View v = null;

        ViewHolder holder;
        if (convertView == null) {
            v = li.inflate(R.layout.item_apply_voice_preview, parent, false);
            holder = new ViewHolder();
            holder.itemLayout = (LinearLayout) v.findViewById(R.id.item_layout);
            holder.time = (TextView) v.findViewById(R.id.apply_item_voice_time);
            holder.play = (ImageView) v.findViewById(R.id.apply_item_voice_play);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }
        // Hidden so that the row is not seen at a stale or unmeasured width before the posted
        // Runnable sizes it.
        holder.itemLayout.setVisibility(View.INVISIBLE);
        String formatTime = String.format(context.getResources().getString(R.string.format_time), applyVoice
                .getTime());
        holder.time.setText(formatTime);
        final ViewHolder holderCopy = holder;
        // Width grows with duration once the layout has been measured
        holder.itemLayout.post(new Runnable() {
            @Override
            public void run() {
                // Measured only once, after layout; if the first reading is 0 the condition lets a
                // later row try again.
                if (maxWidth <= 0) {
                    maxWidth = holderCopy.itemLayout.getWidth();
                }
                try {
                    int duration = applyVoice.getTime();
                    ViewGroup.LayoutParams params = holderCopy.itemLayout.getLayoutParams();
                    // Linear over 60 seconds. With min 300 px and max 900 px, a 30 s clip gives
                    // 300 + 600 × 0.5 = 600 px; a 90 s clip gives 1200 px, which the next line
                    // clamps to 900.
                    int width = (int) (minWidth + ((maxWidth - minWidth) * (duration * 1.0f / 60f)));
                    if(width > maxWidth) width = (int) maxWidth;
                    params.width = width;
                    holderCopy.itemLayout.setLayoutParams(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Made visible even when sizing threw, so a row is never left hidden.
                holderCopy.itemLayout.setVisibility(View.VISIBLE);
            }
        });
        return v;
    }

    class ViewHolder {
        LinearLayout itemLayout;
        TextView time;
        ImageView play;
    }
}
