/*
 * Shows each ApplyVideo of a list as a row with a thumbnail, upload progress, a dark overlay, a
 * failure look and delete and play buttons. Rows are recycled. A ViewHolder kept in each row's tag
 * is reset to the default look, and its two listeners are pointed at the new position before the
 * item's upload state is drawn. Delete cancels that item's upload, removes it from the caller's
 * list, redraws and sends message what 4 to the given Handler. The list is held by reference, so
 * the caller sees every removal.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customclass.VideoThumbLoader;
import com.garvevik.xiaoyingschedule.entity.ApplyVideo;
import com.garvevik.xiaoyingschedule.uploader.BasicUploadFile;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.List;

public class ApprovalVideoAdapter extends BaseAdapter {
    /**
     * One loader draws the thumbnails for every row of this adapter.
     */
    VideoThumbLoader videoThumbLoader = new VideoThumbLoader();

    Context context;
    /**
     * The caller's list is stored as given, so removals made here change it directly.
     */
    private List<ApplyVideo> videos;
    /**
     * Receives a message with what 4 after each deletion.
     */
    private Handler mHandler;
    LayoutInflater li;

    public ApprovalVideoAdapter(Context context, List<ApplyVideo> videos, Handler mHandler) {
        this.context = context;
        this.videos = videos;
        this.mHandler = mHandler;
        li = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id drops by one when an item before it is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ApplyVideo applyVideo = videos.get(position);
        View v = null;
        if (applyVideo != null) {

            final ViewHolder holder;
            if (convertView == null) {
                v = li.inflate(R.layout.item_apply_video_preview, parent, false);
                holder = new ViewHolder();
                holder.progressBar = (ProgressBar) v.findViewById(R.id.iv_video_upload_progress_bar);
                holder.image = (ImageView) v.findViewById(R.id.iv_video_preview);
                holder.delete = (ImageView) v.findViewById(R.id.ib_delete);
                holder.play = (ImageView) v.findViewById(R.id.ib_play);
                holder.hide = (RelativeLayout) v.findViewById(R.id.rl_hide);
                holder.failText = (TextView) v.findViewById(R.id.tv_upload_fail);
                // Listeners are made once per inflated row and then reused, so their position has
                // to be rebound whenever the row is recycled.
                holder.onDeleteClickListener = new DeleteOnClickListener(position);
                holder.onPlayClickListener = new PlayOnClickListener(position);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
                // Clears any failure look that showFailImage left on a recycled row; without it a
                // reused row would keep a hidden image and the fail text.
                holder.resetViewHolder();
                // Without this, a recycled row's delete button would remove the item that row
                // showed before, not the one it shows now.
                holder.updateClickListenerPosition(position);
            }
            holder.delete.setOnClickListener(holder.onDeleteClickListener);
            holder.play.setOnClickListener(holder.onPlayClickListener);

            final String path = applyVideo.getPath();
            // Tags the image with the path it now shows, so a recycled ImageView carries its
            // current item's path.
            holder.image.setTag(path);
            videoThumbLoader.showThumbByAsynctack(path, holder.image);

            // 9656: upload succeeded
            if (applyVideo.getUploadingState() == BasicUploadFile.APPLY_UPLOADED) {
                holder.hide.setVisibility(View.INVISIBLE);
            } else {
                holder.hide.setVisibility(View.VISIBLE);
            }

            // 9655: uploading
            if (applyVideo.getUploadingState() == BasicUploadFile.APPLY_UPLOADING) {
                // The bar takes the item's progress while uploading and 100 once uploaded; other
                // states leave the bar's value as it is.
                holder.progressBar.setProgress(applyVideo.getProgress());
            } else if (applyVideo.getUploadingState() == BasicUploadFile.APPLY_UPLOADED) {
                holder.progressBar.setProgress(100);
            }
            // 9657: upload failed
            if (applyVideo.getUploadingState() == BasicUploadFile.APPLY_UPLOAD_FAIL) {
                showFailImage(holder);
            }

        }
        return v;
    }

    /**
     * Hides the progress bar, thumbnail and play button and shows the overlay with the fail
     * drawable and text; delete stays visible, so a failed item can still be removed. Called from
     * getView and from ViewHolder.uploadFail.
     */
    private void showFailImage(ViewHolder holder) {
        holder.progressBar.setVisibility(View.INVISIBLE);
        holder.hide.setVisibility(View.VISIBLE);
        holder.hide.setBackgroundResource(R.drawable.upload_fail);
        holder.play.setVisibility(View.INVISIBLE);
        holder.failText.setVisibility(View.VISIBLE);
        holder.image.setVisibility(View.INVISIBLE);

    }

    /**
     * The public fields and the upload methods let code that holds a row's holder update that row
     * directly, without going through getView.
     */
    public class ViewHolder {

        public ProgressBar progressBar;
        ImageView image;
        ImageView delete;
        ImageView play;
        public RelativeLayout hide;
        DeleteOnClickListener onDeleteClickListener;
        PlayOnClickListener onPlayClickListener;
        TextView failText;

        /**
         * Restores the look of a fresh row and binds the delete listener again.
         */
        public void resetViewHolder() {
            progressBar.setVisibility(View.VISIBLE);
            hide.setVisibility(View.VISIBLE);
            hide.setBackgroundResource(R.color._50000000);
            play.setVisibility(View.VISIBLE);
            failText.setVisibility(View.INVISIBLE);
            image.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(onDeleteClickListener);

        }

        public void uploadSucess() {

            hide.setVisibility(View.INVISIBLE);

        }

        public void uploadFail() {
            showFailImage(this);
        }

        private void updateClickListenerPosition(int position) {
            onDeleteClickListener.setPosition(position);
            onPlayClickListener.setPosition(position);

        }
    }

    /**
     * The position is mutable because one listener instance serves each recycled row.
     */
    private class DeleteOnClickListener implements View.OnClickListener {

        int position;

        DeleteOnClickListener(int position) {
            Log.d("ApplyUploader", "删除位置position赋值:  " + position);
            this.position = position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Log.d("ApplyUploader", "删除位置position点击:  " + position);
            Log.d("ApplyUploader", "删除obj.getUPLOADid:  " + videos.get(position).getUploaderID());
            // Cancels first, while the item can still be reached by its position. Removal then
            // shifts later items down, e.g. deleting position 1 of three videos moves the old
            // position 2 to 1, and the redraw rebinds the listeners to the new positions.
            videos.get(position).cancleUpload();
            videos.remove(position);
            notifyDataSetChanged();
            Message message = new Message();
            message.what = 4;
            mHandler.sendMessage(message);
        }
    }

    /**
     * A click only shows a toast; the bound position takes no part in it.
     */
    private class PlayOnClickListener implements View.OnClickListener {
        int position;

        PlayOnClickListener(int position) {
            this.position = position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            ToastUtil.showToast("点击播放视频");

        }
    }

}
