/*
 * Adapts a list of ApplyFile attachments to rows showing a type icon, a name, a delete button and
 * the upload status. getView recycles rows through ViewHolder and resets a reused holder before
 * applying the file's upload state. In-progress states show the progress bar and text, the
 * uploaded state shows the file's size on disk, and the failed state shows a red message. The
 * delete listener cancels the file's upload, removes it from the shared list, refreshes the
 * adapter and sends a message to the handler given at construction.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.CacheDataManager;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApplyFile;
import com.garvevik.xiaoyingschedule.uploader.BasicUploadFile;

import java.io.File;
import java.util.List;

public class ApprovalFileAdapter extends BaseAdapter {
    private List<ApplyFile> files;
    LayoutInflater li;
    Context context;
    private Handler mHandler;
    /**
     * Icons are chosen by ApplyFile.getImageIndex, and any index past the end falls back to the
     * last entry.
     */
    private int[] fileIcons = new int[]{R.drawable.icon_word, R.drawable.icon_excel, R.drawable.icon_zip, R.drawable.icon_ppt, R.drawable.icon_pdf, R.drawable.icon_other};

    public ApprovalFileAdapter(Context context, List<ApplyFile> files, Handler mHandler) {
        this.context = context;
        this.files = files;
        this.mHandler = mHandler;
        li = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        final ViewHolder holder;
        final ApplyFile file = files.get(position);
        if (convertView == null) {
            v = li.inflate(R.layout.item_apply_file_preview, parent, false);
            holder = new ViewHolder();
            holder.progressBar = (ProgressBar) v.findViewById(R.id.pg_file_upload);
            holder.image = (ImageView) v.findViewById(R.id.iv_file_icon);
            holder.delete = (ImageView) v.findViewById(R.id.ib_delete);
            holder.name = (TextView) v.findViewById(R.id.tv_file_name);
            holder.uploaded = (TextView) v.findViewById(R.id.tv_uploaded);
            holder.progressText = (TextView) v.findViewById(R.id.tv_pg_num);
            // The label's original colors are saved here so a reused row can undo the red text set
            // by uploadFail.
            holder.uploadedColors = holder.uploaded.getTextColors();
            holder.onClickListener = new DeleteOnClickListener(position);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
            // The reset runs first so that state from the previous file, such as a red failure
            // label or a hidden progress bar, does not carry over to this file.
            holder.resetViewHolder();
            holder.updateClickListenerPosition(position);
        }

        // The pre-start and uploading states both show progress. For any state not listed here,
        // the views are left as reset or as inflated.
        if (file.getUploadingState() == BasicUploadFile.APPLY_UPLOADING || file.getUploadingState() == BasicUploadFile.APPLY_UPLOAD_PRESTART) {
            holder.progressText.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.uploaded.setVisibility(View.INVISIBLE);
        } else if (file.getUploadingState() == BasicUploadFile.APPLY_UPLOADED) {
            holder.uploadSuccess(file.getPath());
        } else if (file.getUploadingState() == BasicUploadFile.APPLY_UPLOAD_FAIL) {
            holder.uploadFail();
        }
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(holder.onClickListener);
        holder.name.setText(file.getName());
        int iconIndex = file.getImageIndex();
        // Only the upper bound is clamped. For example, an index of 9 becomes 5 and shows the last
        // icon.
        if (iconIndex > fileIcons.length - 1) {
            iconIndex = fileIcons.length - 1;
        }
        holder.image.setImageResource(fileIcons[iconIndex]);
        return v;
    }

    /**
     * 删除按钮监听器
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
            Log.d("ApprovalFileAdapter", "删除按钮被点击");
            // position comes from the holder and is updated on each getView, so it matches the
            // clicked row. The upload is cancelled before removal, while that file is still at
            // this index.
            files.get(position).cancleUpload();
            files.remove(position);
            notifyDataSetChanged();
            // A message with what set to 4 goes to the constructor's handler after the list and
            // adapter have already changed. A null handler would throw here.
            Message message = new Message();
            message.what = 4;
            mHandler.sendMessage(message);
        }
    }

    public class ViewHolder {
        public ProgressBar progressBar;
        public TextView uploaded;
        public TextView progressText;
        ImageView image;
        ImageView delete;
        TextView name;
        DeleteOnClickListener onClickListener;
        ColorStateList uploadedColors;

        private void updateClickListenerPosition(int position) {
            onClickListener.setPosition(position);
        }

        /**
         * Returns every view to an in-progress look with 0 progress, no icon and an empty name.
         * getView then applies the current file over it.
         */
        public void resetViewHolder() {
            progressBar.setProgress(0);
            image.setImageDrawable(null);
            delete.setVisibility(View.VISIBLE);
            name.setText("");
            name.setVisibility(View.VISIBLE);
            uploaded.setVisibility(View.INVISIBLE);
            uploaded.setTextColor(uploadedColors);
            progressBar.setVisibility(View.VISIBLE);
            progressText.setText(context.getString(R.string.format_progress, 0));
            progressText.setVisibility(View.VISIBLE);
        }

        public void uploadSuccess(String filePath) {
            progressText.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            uploaded.setVisibility(View.VISIBLE);
            // The size label is read from disk at bind time. A missing file reports length 0.
            File file = new File(filePath);
            uploaded.setText(CacheDataManager.getFormatSize(file.length()));
        }

        /**
         * This overload shows a fixed uploaded label instead of a size. getView does not call it.
         */
        public void uploadSuccess() {
            progressText.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            uploaded.setVisibility(View.VISIBLE);
            uploaded.setText(context.getString(R.string.uploaded));
        }

        public void uploadFail() {
            progressText.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            uploaded.setVisibility(View.VISIBLE);
            uploaded.setText(context.getString(R.string.upload_fail));
            uploaded.setTextColor(Color.RED);
        }
    }
}
