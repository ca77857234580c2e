/*
 * Binds a list of ApplyVideo items to preview tiles with a thumbnail, an upload-state overlay with
 * progress, and a delete button. Thumbnails come from a remote image URL when the item has no
 * local path, otherwise from VideoThumbLoader. Rows are recycled: a reused ViewHolder is first
 * reset to its default visibilities and its DeleteOnClickListener is re-pointed at the new
 * position, because the failure display hides views a later item may need. Deleting cancels the
 * item's upload through CustomUploadService, posts CHECK_FILES_UPLOAD_MAX to the optional handler,
 * removes the item from the caller's list and refreshes.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import com.garvevik.xiaoyingschedule.ServiceManager;
import com.garvevik.xiaoyingschedule.base.BasicOldActivity;
import com.garvevik.xiaoyingschedule.customclass.VideoThumbLoader;
import com.garvevik.xiaoyingschedule.entity.ApplyVideo;
import com.garvevik.xiaoyingschedule.service.CustomUploadService;
import com.garvevik.xiaoyingschedule.uploader.BasicUploadFile;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.List;

public class ApplyVideoAdapter extends BaseAdapter {
    Context context;
    LayoutInflater li;
    /**
     * Held by reference, so removals in DeleteOnClickListener change the caller's list too.
     */
    private List<ApplyVideo> videos;//装载视频的路径
    VideoThumbLoader videoThumbLoader = new VideoThumbLoader();
    /**
     * Set only by the three-argument constructor; when null, deletions skip the
     * CHECK_FILES_UPLOAD_MAX message.
     */
    Handler handler;

    public ApplyVideoAdapter(Context context, List<ApplyVideo> videos) {
        super();
        this.context = context;
        this.videos = videos;
        li = LayoutInflater.from(context);
    }

    public ApplyVideoAdapter(Context context, List<ApplyVideo> videos, Handler handler) {
        super();
        this.context = context;
        this.videos = videos;
        li = LayoutInflater.from(context);
        this.handler = handler;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ApplyVideo applyVideo = videos.get(position);
        if (applyVideo == null) {
            return null;
        }
        View view = null;
        final ViewHolder h;
        // convertView为null的时候初始化convertView。
        if (convertView == null) {
            view = li.inflate(R.layout.item_apply_video_preview, parent, false);
            h = new ViewHolder();
            h.progressBar = view.findViewById(R.id.iv_video_upload_progress_bar);
            h.image = view.findViewById(R.id.iv_video_preview);
            h.delete = view.findViewById(R.id.ib_delete);
            h.play = view.findViewById(R.id.ib_play);
            h.hide = view.findViewById(R.id.rl_hide);
            h.failText = view.findViewById(R.id.tv_upload_fail);
            // One listener per holder, created with the first position and later moved by
            // updateClickListenerPosition, so a click removes the row currently bound to that
            // view.
            h.onDeleteClickListener = new DeleteOnClickListener(position);
            h.delete.setOnClickListener(h.onDeleteClickListener);
            view.setTag(h);
        } else {
            view = convertView;
            h = (ViewHolder) view.getTag();
            // Reset before binding because showFailImage and the delete hiding below leave views
            // hidden that the next item may need.
            h.resetViewHolder();
            h.updateClickListenerPosition(position);
        }

        // Inside ApplyCreateContractDetailsFragment the tile is read-only, so the delete button is
        // hidden; resetViewHolder shows it again on reuse.
        if (context instanceof BasicOldActivity){
            Fragment fragment = ((BasicOldActivity) context).getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
            if (fragment instanceof ApplyCreateContractDetailsFragment){
                h.delete.setVisibility(View.GONE);
            }
        }

        // Without a local path the thumbnail is loaded from the remote image host using the item's
        // thumbnail URL; with a path, the local video is thumbnailed asynchronously.
        if (TextUtils.isEmpty(applyVideo.getPath())) {
            ImageLoader.displayImage("http://img.schedule-app.example/" + FormatImageUrlUtil.formatIntentImages(applyVideo.getThumbnailUrl(), 2), h.image);
        } else {
            //应用程序上传的视频
            final String path = applyVideo.getPath();
            // The image view is tagged with the path before the asynchronous thumbnail load
            // starts.
            h.image.setTag(path);
            videoThumbLoader.showThumbByAsynctack(path, h.image);
        }

        // Uploaded items drop the dark overlay; every other state keeps it visible.
        if (applyVideo.getUploadingState() == BasicUploadFile.APPLY_UPLOADED) {
            h.hide.setVisibility(View.INVISIBLE);
        } else {
            h.hide.setVisibility(View.VISIBLE);
        }
        // The bar shows the item's progress while uploading and is set to 100 once uploaded; other
        // states leave its value unchanged here.
        if (applyVideo.getUploadingState() == BasicUploadFile.APPLY_UPLOADING) {
            h.progressBar.setProgress(applyVideo.getProgress());
        } else if (applyVideo.getUploadingState() == BasicUploadFile.APPLY_UPLOADED) {
            h.progressBar.setProgress(100);
        }
        // A failed upload switches the tile to the fail background with text and hides the image,
        // play icon and progress bar.
        if (applyVideo.getUploadingState() == BasicUploadFile.APPLY_UPLOAD_FAIL) {
            showFailImage(h);
        }

        return view;
    }

    private void showFailImage(ViewHolder h) {
        h.progressBar.setVisibility(View.INVISIBLE);
        h.hide.setVisibility(View.VISIBLE);
        h.hide.setBackgroundResource(R.drawable.upload_fail);
        h.play.setVisibility(View.INVISIBLE);
        h.failText.setVisibility(View.VISIBLE);
        h.image.setVisibility(View.INVISIBLE);
    }

    public class ViewHolder {
        ImageView image;
        ImageView delete;
        ImageView play;
        public RelativeLayout hide;
        TextView failText;
        public ProgressBar progressBar;
        DeleteOnClickListener onDeleteClickListener;

        /**
         * Restores every view that showFailImage and the delete hiding change, plus the default
         * translucent overlay, and reattaches the delete listener.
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


        /**
         * These let code holding a holder update its tile in place without rebinding the whole
         * list.
         */
        public void uploadSucess() {
            hide.setVisibility(View.INVISIBLE);
        }

        public void uploadFail() {
            showFailImage(this);
        }

        private void updateClickListenerPosition(int position) {
            onDeleteClickListener.setPosition(position);
        }


    }

    private class DeleteOnClickListener implements View.OnClickListener {
        int position;

        DeleteOnClickListener(int position) {
            Log.d("FileUploader", "删除位置position赋值:  " + position);
            this.position = position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Log.d("FileUploader", "删除位置position点击:  " + position);
            Log.d("FileUploader", "删除obj.getUPLOADid:  " + videos.get(position).getUploaderID());
            CustomUploadService customUploadService = (CustomUploadService) ServiceManager.getInstance().getService(CustomUploadService.class);
            if (customUploadService != null) {
                // The matching upload is cancelled only when the service is registered; the item
                // is removed from the list either way.
                customUploadService.cancel(videos.get(position));
            }
            if (handler != null) {
                handler.sendEmptyMessage(ApplyBasicFragment.CHECK_FILES_UPLOAD_MAX);
            }
            // Removing by index shifts later items down; notifyDataSetChanged rebinds the rows so
            // each listener receives its new position.
            videos.remove(position);
            notifyDataSetChanged();

        }

    }


}
