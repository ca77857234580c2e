/*
 * List adapter for recorded voice clips. Each row shows the clip's length through the format_time
 * string and has a delete button. Deleting cancels any pending upload of that clip through
 * CustomUploadService, stops voice playback, removes the clip from the shared list and sends
 * CHECK_VOICE_UPLOAD_MAX to the handler when one was given. The adapter does not refresh itself
 * after a removal.
 */
package com.garvevik.xiaoyingschedule.customervisit;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.ServiceManager;
import com.garvevik.xiaoyingschedule.applyandapproval.ApplyBasicFragment;
import com.garvevik.xiaoyingschedule.entity.ApplyObject;
import com.garvevik.xiaoyingschedule.entity.ApplyVoice;
import com.garvevik.xiaoyingschedule.service.CustomUploadService;
import com.garvevik.xiaoyingschedule.utils.VoicePlayUtil;

import java.util.List;

public class CustomerVoiceAdapter extends BaseAdapter {
    private List<ApplyVoice> voices;
    Context context;

    public CustomerVoiceAdapter(Context context, List<ApplyVoice> voices, Handler handler) {
        this.context = context;
        this.voices = voices;
        this.handler = handler;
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

    /**
     * One listener is kept per row holder. Its position is reset whenever the row is reused, so
     * delete acts on the clip the row currently shows.
     */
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
            CustomUploadService uploadService = (CustomUploadService) ServiceManager.getInstance().getService(CustomUploadService.class);
            if (uploadService != null)
                uploadService.cancel((ApplyObject) voices.get(position));
            // Playback is stopped no matter which clip is being deleted.
            VoicePlayUtil.stop();
            // Removal is by index, so every later clip shifts down one position until the list is
            // drawn again.
            voices.remove(position);
            if (handler != null)
                handler.sendEmptyMessage(ApplyBasicFragment.CHECK_VOICE_UPLOAD_MAX);
        }
    }

    Handler handler;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ApplyVoice applyVoice = voices.get(position);
        View v;
        ViewHolder holder;
        // New rows get a holder with a listener for this position. Recycled rows keep their holder
        // and only update the listener's position.
        if (convertView == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_customer_visit_editor_voice_record, parent, false);
            holder = new ViewHolder();
            holder.time = (TextView) v.findViewById(R.id.tv_item_voice_time);
            holder.play = (ImageView) v.findViewById(R.id.iv_item_voice_play);
            holder.delete = (ImageView) v.findViewById(R.id.iv_item_voice_delete);
            holder.onDeleteClickListener = new DeleteOnClickListener(position);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
            holder.updateClickListenerPosition(position);
        }
        // The same listener object is set again each time, so both new and recycled rows end up
        // with the right delete handler.
        holder.delete.setOnClickListener(holder.onDeleteClickListener);
        // The clip's time is put into the format_time resource string for display.
        String formatTime = String.format(context.getResources().getString(R.string.format_time), applyVoice.getTime());
        holder.time.setText(formatTime);
        return v;
    }

    class ViewHolder {
        TextView time;
        ImageView delete;
        ImageView play;
        DeleteOnClickListener onDeleteClickListener;

        private void updateClickListenerPosition(int position) {
            onDeleteClickListener.setPosition(position);
        }
    }
}
