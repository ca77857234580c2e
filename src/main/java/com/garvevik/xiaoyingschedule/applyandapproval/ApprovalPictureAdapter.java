/*
 * Shows the pictures attached to an apply form, each with an upload progress bar, a delete button
 * and a fail label. A picture with neither a local Uri nor a server URL is an empty slot that
 * shows an add-picture image and no delete button. Each inflated row keeps one
 * DeleteOnClickListener whose position is refreshed on every bind. A delete cancels that picture's
 * upload, removes it from the shared list, sends a message to the supplied handler and rebinds. A
 * row shows the fail look while its picture's state is APPLY_UPLOAD_FAIL, and resetViewHolder
 * clears it when the row is reused.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomRectangleProgress;
import com.garvevik.xiaoyingschedule.entity.ApplyImage;
import com.garvevik.xiaoyingschedule.uploader.BasicUploadFile;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.List;

public class ApprovalPictureAdapter extends BaseAdapter {

    Context context;
    private List<ApplyImage> pictures;
    private Handler mHandler;
    LayoutInflater li;

    /**
     * The list is shared with the caller and changed in place by deletes; mHandler is told about
     * each removal.
     */
    public ApprovalPictureAdapter(Context context, List<ApplyImage> pictures, Handler mHandler) {
        this.context = context;
        this.pictures = pictures;
        this.mHandler = mHandler;
        li = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public ApplyImage getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id shifts whenever an earlier picture is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ApplyImage applyImage = pictures.get(position);
        Log.d("ApplyUploader", "获取到的文件position:  " + position);
        Log.d("ApplyUploader", "获取到的文件名称:  " + applyImage.getName());
        ViewHolder holder;
        View v;

        if (convertView == null) {
            // With no parent given, the row's root layout_* attributes are ignored and the list
            // supplies default layout params.
            v = li.inflate(R.layout.item_apply_image_preview, null);
            holder = new ViewHolder();
            holder.progressBar = (CustomRectangleProgress) v.findViewById(R.id.iv_image_upload_progress_bar);
            holder.image = (ImageView) v.findViewById(R.id.iv_image_preview);
            holder.delete = (FrameLayout) v.findViewById(R.id.ib_delete);
            holder.failText = (TextView) v.findViewById(R.id.tv_upload_fail);
            // One listener lives as long as the row. On reuse only its position is updated, so a
            // delete always acts on the picture the row currently shows.
            holder.onClickListener = new DeleteOnClickListener(position);
            Log.d("ApplyUploader", "获取到的文件position将要赋值之前:  " + position);
            Log.d("ApplyUploader", "文件的id值"+R.id.ib_delete);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
            // Undoes the fail look that a previous picture may have left on this recycled row.
            holder.resetViewHolder();
            holder.updateClickListenerPosition(position);

        }

        // Progress is set on every bind, so a recycled row never shows the previous picture's
        // value.
        holder.progressBar.setProgress(applyImage.getProgress());
        holder.delete.setVisibility(View.VISIBLE);
        if (applyImage.getUri() == null && applyImage.getURL() == null) {
            // empty slot: show the "add picture" placeholder
            holder.image.setImageResource(R.drawable.addpicture_horizontal);
            // Marking the empty slot uploaded keeps the fail branch below from hiding the
            // placeholder.
            applyImage.setUploadingState(BasicUploadFile.APPLY_UPLOADED);
            holder.delete.setVisibility(View.GONE);
        } else if (applyImage.getURL() == null) {
            ImageLoader.displayImage(applyImage.getUri().toString(), holder.image, 100, 100);
        } else {
            ImageLoader.displayImage("http://img.example/" + FormatImageUrlUtil.formatIntentImages(applyImage.getURL(), 1), holder.image);
        }
        // The listener is attached again on every bind, including for the placeholder, whose
        // delete button is hidden.
        holder.delete.setOnClickListener(holder.onClickListener);
        // Only the fail state changes visibility here; other states rely on resetViewHolder or on
        // the freshly inflated layout.
        if (applyImage.getUploadingState() == BasicUploadFile.APPLY_UPLOAD_FAIL) {
            showFailImage(holder);
        }

        return v;
    }

    /**
     * Hides the progress bar and image and shows the fail text; the next bind undoes this unless
     * the picture is still in the fail state.
     */
    private void showFailImage(ViewHolder holder) {
        holder.progressBar.setVisibility(View.INVISIBLE);
        holder.failText.setVisibility(View.VISIBLE);
        holder.image.setVisibility(View.INVISIBLE);
    }

    public class ViewHolder {

        public CustomRectangleProgress progressBar;
        ImageView image;
        FrameLayout delete;
        TextView failText;
        DeleteOnClickListener onClickListener;


        public void resetViewHolder() {
            progressBar.setVisibility(View.VISIBLE);
            image.setVisibility(View.VISIBLE);
            failText.setVisibility(View.INVISIBLE);
        }

        private void updateClickListenerPosition(int position) {
            onClickListener.setPosition(position);
        }

        /**
         * Lets code holding a holder switch its row to the fail look without a rebind.
         */
        public void uploadFail() {
            showFailImage(this);
        }

    }

    /**
     * Holds a mutable position rather than a picture reference, so it must be updated each time
     * its row is rebound.
     */
    class DeleteOnClickListener implements View.OnClickListener {

        int position;

        DeleteOnClickListener(int position) {
            this.position = position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            // Only clicks from the ib_delete view act.
            switch (v.getId()) {
                case R.id.ib_delete:
                    Log.d("ApplyUploader", "删除位置position点击:  " + position);
                    // The upload is cancelled before removal because after remove(position) the
                    // same index refers to the next picture.
                    pictures.get(position).cancleUpload();
                    pictures.remove(position);
                    Message message = new Message();
                    // Tells the handler's owner, with what set to 4, that a picture was removed.
                    message.what = 4;
                    mHandler.sendMessage(message);
                    // Rebinding refreshes every visible row's listener position, so rows after the
                    // removed one point at their shifted indices.
                    notifyDataSetChanged();
                    break;
                default:
                    break;
            }

        }
    }

}
