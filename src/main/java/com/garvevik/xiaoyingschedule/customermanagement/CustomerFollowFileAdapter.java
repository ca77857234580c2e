/*
 * Shows a list of attached files as rows, each with a type icon, a name, and either an upload
 * progress bar or a size or failure line chosen from the file's upload state. The adapter reads
 * from and removes from the list the caller passed in, so caller and adapter share that list's
 * contents. Rows are recycled through a ViewHolder kept in the view's tag. Tapping a row's delete
 * area cancels that file's upload, drops it from the list, redraws the list, and then tells the
 * optional OnFileDeleteListener which position was removed and whether the file had finished
 * uploading.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.CacheDataManager;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApplyFile;
import com.garvevik.xiaoyingschedule.uploader.BasicUploadFile;

import java.io.File;
import java.util.List;

public class CustomerFollowFileAdapter extends BaseAdapter {
    /**
     * Icons are indexed by ApplyFile.getImageIndex(), and the last entry is the fallback for any
     * index past the end.
     */
    private int[] fileIcons = {R.drawable.icon_word, R.drawable.icon_excel, R.drawable.icon_zip,
            R.drawable.icon_ppt, R.drawable.icon_pdf, R.drawable.icon_other};
    private List<ApplyFile> fileList;
    private Context context;
    private LayoutInflater layoutInflater;
    private OnFileDeleteListener onFileDeleteListener;

    public CustomerFollowFileAdapter(Context context, List<ApplyFile> fileList, OnFileDeleteListener onFileDeleteListener) {
        this.context = context;
        this.fileList = fileList;
        layoutInflater = LayoutInflater.from(context);
        this.onFileDeleteListener = onFileDeleteListener;
    }

    @Override
    public int getCount() {
        return fileList.size();
    }

    @Override
    public Object getItem(int position) {
        return fileList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final ApplyFile file = fileList.get(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_customer_follow_file, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An index beyond the table is clamped to the last icon: with six icons, index 9 becomes
        // 5.
        int iconIndex = file.getImageIndex();
        if (iconIndex > fileIcons.length - 1) {
            iconIndex = fileIcons.length - 1;
        }
        holder.fileIcon.setImageResource(fileIcons[iconIndex]);

        holder.fileName.setText(file.getName());

        // Upload states: 9654/9655 in progress, 9656 uploaded, 9657 failed
        if (file.getUploadingState() == BasicUploadFile.APPLY_UPLOADING || file.getUploadingState() == BasicUploadFile.APPLY_UPLOAD_PRESTART) {
            // While a file is uploading or about to start, the progress row replaces the size
            // line. Progress is read as a percentage out of 100, so 42 draws a bar 42% full and
            // the text "42%".
            holder.progressLayout.setVisibility(View.VISIBLE);
            holder.fileSize.setVisibility(View.GONE);
            holder.progressBar.setMax(100);
            holder.progressBar.setProgress(file.getProgress());
            holder.uploadProgress.setText(file.getProgress() + "%");

        } else if (file.getUploadingState() == BasicUploadFile.APPLY_UPLOADED) {
            holder.progressLayout.setVisibility(View.GONE);
            holder.fileSize.setVisibility(View.VISIBLE);
            // The size shown is the byte length of the local file at getPath(), formatted by
            // CacheDataManager.getFormatSize. A file that no longer exists on disk reads as length
            // 0.
            File fileOnDisk = new File(file.getPath());
            holder.fileSize.setText(CacheDataManager.getFormatSize(fileOnDisk.length()));
            holder.fileSize.setTextColor(context.getResources().getColor(R.color._8A8A8A));
        } else if (file.getUploadingState() == BasicUploadFile.APPLY_UPLOAD_FAIL) {
            // A failed upload reuses the size line to show a fixed failure text in the _d40a18
            // color instead of a size.
            holder.progressLayout.setVisibility(View.GONE);
            holder.fileSize.setVisibility(View.VISIBLE);
            holder.fileSize.setText("上传失败");
            holder.fileSize.setTextColor(context.getResources().getColor(R.color._d40a18));
        }

        // A new listener is set on each bind, replacing the one left from the row's earlier
        // position, so a recycled row deletes the file it currently shows.
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uploaded flag is taken before cancleUpload and removal, because the file
                // leaves the list in the next steps and can no longer be reached by position.
                boolean uploaded = false;
                if (fileList.get(position).getUploadingState() == BasicUploadFile.APPLY_UPLOADED) {
                    uploaded = true;
                }

                fileList.get(position).cancleUpload();
                fileList.remove(position);
                // notifyDataSetChanged redraws from the shortened list before the listener runs,
                // so the callback sees the list without the deleted file.
                notifyDataSetChanged();
                if (onFileDeleteListener != null) {
                    onFileDeleteListener.onFileDeleted(position, uploaded);
                }

            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views so a recycled row skips lookup by id. ButterKnife.bind fills the
     * annotated fields from the given row view.
     */
    class ViewHolder {
        @BindView(R.id.item_height_layout)
        LinearLayout itemLayout;
        @BindView(R.id.file_icon)
        ImageView fileIcon;
        @BindView(R.id.file_name)
        TextView fileName;
        @BindView(R.id.file_size)
        TextView fileSize;
        @BindView(R.id.upload_progress_bar_layout)
        LinearLayout progressLayout;
        @BindView(R.id.upload_progress_bar)
        ProgressBar progressBar;
        @BindView(R.id.upload_progress)
        TextView uploadProgress;
        @BindView(R.id.delete_layout)
        FrameLayout deleteLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the removed index and whether that file was in the uploaded state when it was
     * deleted.
     */
    public interface OnFileDeleteListener {
        void onFileDeleted(int position, boolean uploaded);
    }
}
