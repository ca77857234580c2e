/*
 * Adapts a list of ApplyVoice recordings to rows that show each clip's formatted duration, with
 * the row width growing with the clip's length. getView recycles rows through ViewHolder, hides
 * each row, and posts a runnable that sizes the row after layout and then shows it. A per-row
 * delete listener cancels the clip's upload through CustomUploadService, removes it from the
 * shared list, and posts CHECK_VOICE_UPLOAD_MAX to the handler when one was given.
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
import com.garvevik.xiaoyingschedule.ServiceManager;
import com.garvevik.xiaoyingschedule.entity.ApplyObject;
import com.garvevik.xiaoyingschedule.entity.ApplyVoice;
import com.garvevik.xiaoyingschedule.service.CustomUploadService;

import java.util.List;

public class ApplyVoiceAdapter extends BaseAdapter {
    private List<ApplyVoice> voices;
    LayoutInflater li;
    Context context;
    Handler handler;
    /**
     * minWidth comes from a dimension resource in the three-argument constructor. maxWidth is
     * taken from the first measured row and then kept for every later row.
     */
    private float minWidth, maxWidth;

    public ApplyVoiceAdapter(Context context, List<ApplyVoice> voices, Handler handler) {
        this.context = context;
        this.voices = voices;
        li = LayoutInflater.from(context);
        this.handler = handler;
        minWidth = context.getResources().getDimension(R.dimen.dp_115);
    }

    /**
     * This constructor sets neither handler nor minWidth. minWidth stays 0, and deletes post no
     * message.
     */
    public ApplyVoiceAdapter(Context context, List<ApplyVoice> voices) {
        this.context = context;
        this.voices = voices;
        li = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return voices.size();
    }

    @Override
    public Object getItem(int position) {
        return voices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        final ViewHolder holder;
        final ApplyVoice applyVoice = voices.get(position);
        if (convertView == null) {
            v = li.inflate(R.layout.item_apply_voice_preview, parent, false);
            holder = new ViewHolder();
            holder.itemLayout = (LinearLayout) v.findViewById(R.id.item_layout);
            holder.time = (TextView) v.findViewById(R.id.apply_item_voice_time);
            holder.play = (ImageView) v.findViewById(R.id.apply_item_voice_play);
            // Each holder keeps one listener for its row. On reuse only its position is updated,
            // so it refers to the row currently shown.
            holder.onDeleteClickListener = new DeleteOnClickListener(position);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
            holder.updateClickListenerPosition(position);
        }
        // The row stays hidden until the posted runnable has set its width, so its default width
        // is not seen.
        holder.itemLayout.setVisibility(View.INVISIBLE);
        String formatTime = String.format(context.getResources().getString(R.string.format_time), applyVoice.getTime());
        holder.time.setText(formatTime);

        // Scale the item width by duration once the layout has been measured
        final ViewHolder holder1 = holder;
        holder.itemLayout.post(new Runnable() {

            @Override
            public void run() {
                // maxWidth is read only while it is unset. Later rows may already have a narrowed
                // width, so the first measured value is kept.
                if (maxWidth <= 0) {
                    maxWidth = holder1.itemLayout.getWidth();
                }
                try {
                    int duration = applyVoice.getTime();
                    ViewGroup.LayoutParams params = holder1.itemLayout.getLayoutParams();
                    // Width grows linearly from minWidth at duration 0 to maxWidth at duration 60.
                    // For example, minWidth 300, maxWidth 900 and a duration of 30 give 300 + 600
                    // * 0.5 = 600. Longer clips are capped at maxWidth below.
                    int width = (int) (minWidth + (maxWidth - minWidth) * (duration * 1.0f / 60));
                    if (width > maxWidth) {
                        width = (int) maxWidth;
                    }
                    params.width = width;
                    holder1.itemLayout.setLayoutParams(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                holder1.itemLayout.setVisibility(View.VISIBLE);

            }
        });
        return v;
    }

    private class DeleteOnClickListener implements View.OnClickListener {
        int position;

        DeleteOnClickListener(int position) {
            this.position = position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            CustomUploadService service = (CustomUploadService) ServiceManager.getInstance().getService(CustomUploadService.class);
            if (service != null) {
                // The element is cast to ApplyObject for cancel, so the list's ApplyVoice items
                // must be assignable to it.
                service.cancel((ApplyObject) voices.get(position));
            }
            // The clip is removed whether or not the service exists. This listener does not call
            // notifyDataSetChanged.
            voices.remove(position);
            if (handler != null) {
                handler.sendEmptyMessage(ApplyBasicFragment.CHECK_VOICE_UPLOAD_MAX);
            }

        }
    }

    class ViewHolder {
        LinearLayout itemLayout;
        TextView time;
        ImageView play;
        DeleteOnClickListener onDeleteClickListener;

        private void updateClickListenerPosition(int position) {
            onDeleteClickListener.setPosition(position);
        }
    }
}
