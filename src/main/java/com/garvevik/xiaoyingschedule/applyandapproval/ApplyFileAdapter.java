/*
 * Lists attachments with their upload state: each row shows a progress bar and percentage while
 * uploading or waiting, the file size once uploaded, or red failure text. Rows are recycled
 * through ViewHolder, which is reset and given the new position before binding, so state from a
 * previous file does not carry over. Deleting a row cancels its upload through
 * CustomUploadService, sends CHECK_FILES_UPLOAD_MAX to the optional handler, removes the entry
 * from the shared files list and refreshes the list.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.garvevik.xiaoyingschedule.ServiceManager;
import com.garvevik.xiaoyingschedule.base.BasicOldActivity;
import com.garvevik.xiaoyingschedule.entity.ApplyFile;
import com.garvevik.xiaoyingschedule.entity.ApplyObject;
import com.garvevik.xiaoyingschedule.service.CustomUploadService;
import com.garvevik.xiaoyingschedule.uploader.BasicUploadFile;

import java.io.File;
import java.util.List;

public class ApplyFileAdapter extends BaseAdapter {
    /**
     * Only the three-argument constructor sets it; with the other constructor it stays null and
     * delete sends no message.
     */
    Handler handler;
    Context context;
    LayoutInflater li;
    private List<ApplyFile> files;
    /**
     * Indexed by ApplyFile.getImageIndex; the last entry serves any index beyond the table.
     */
    private int[] fileIcons = {R.drawable.icon_word, R.drawable.icon_excel, R.drawable.icon_zip, R.drawable.icon_ppt, R.drawable.icon_pdf, R.drawable.icon_other};

    public ApplyFileAdapter(Context context, List<ApplyFile> files) {
        this.context = context;
        this.files = files;
        li = LayoutInflater.from(context);
    }

    public ApplyFileAdapter(Context context, List<ApplyFile> files, Handler handler) {
        this.context = context;
        this.files = files;
        li = LayoutInflater.from(context);
        this.handler = handler;
    }


    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int i) {
        return files.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ApplyFile file = files.get(i);
        ViewHolder holder;
        if (convertView == null) {
            convertView = li.inflate(R.layout.item_apply_file_preview, viewGroup, false);
            holder = new ViewHolder();
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pg_file_upload);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_file_icon);
            holder.delete = (ImageView) convertView.findViewById(R.id.ib_delete);
            holder.name = (TextView) convertView.findViewById(R.id.tv_file_name);
            holder.uploaded = (TextView) convertView.findViewById(R.id.tv_uploaded);
            // Saves the layout's own text colors so resetViewHolder can undo the red set by
            // uploadFail.
            holder.uploadedColors = holder.uploaded.getTextColors();
            holder.progressText = (TextView) convertView.findViewById(R.id.tv_pg_num);
            // One listener per row view, created with the first position and moved on recycle, so
            // rebinding allocates no new listener.
            holder.onClickListener = new DeleteOnClickListener(i);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Runs before binding so the visibility, text, color and icon left by the row's
            // previous file are cleared.
            holder.resetViewHolder();
            holder.updateClickListenerPosition(i);
        }


        // 9655 / 9654: still uploading or waiting, 9656: uploaded, 9657: failed
        if (file.getUploadingState() == BasicUploadFile.APPLY_UPLOADING || file.getUploadingState() == BasicUploadFile.APPLY_UPLOAD_PRESTART) {
            holder.progressText.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.uploaded.setVisibility(View.INVISIBLE);
        } else if (file.getUploadingState() == BasicUploadFile.APPLY_UPLOADED) {
            // With a local path, the size is read from the file on disk; without one, the size
            // stored in the ApplyFile is shown.
            if (file.getPath() != null) {
                holder.uploadSuccess(file.getPath());
            } else {
                holder.progressText.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.uploaded.setVisibility(View.VISIBLE);
                holder.uploaded.setText(CacheDataManager.getFormatSize(file.getSize()));
            }
        } else if (file.getUploadingState() == BasicUploadFile.APPLY_UPLOAD_FAIL) {
            holder.uploadFail();
        }

        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(holder.onClickListener);
        holder.name.setText(file.getName());
        // e.g. progress 42 shows "42%".
        holder.progressText.setText(file.getProgress() + "%");
        holder.progressBar.setProgress(file.getProgress());
        // The current fragment is checked only when the adapter's context is a BasicOldActivity;
        // if the main container holds ApplyCreateContractDetailsFragment, the delete icon made
        // visible above is removed from the layout.
        if (context instanceof BasicOldActivity) {
            FragmentManager fm = ((BasicOldActivity) context).getSupportFragmentManager();
            Fragment currentFragment = fm.findFragmentById(R.id.main_activity_container);
            if (currentFragment instanceof ApplyCreateContractDetailsFragment)
                holder.delete.setVisibility(View.GONE);
        }
        int iconIndex = file.getImageIndex();
        // Only the upper end is clamped: with six icons, index 9 becomes 5 and shows icon_other.
        // The index is expected to be non-negative.
        if (iconIndex > fileIcons.length - 1)
            iconIndex = fileIcons.length - 1;
        holder.image.setImageResource(fileIcons[iconIndex]);


        return convertView;
    }

    private class DeleteOnClickListener implements View.OnClickListener {
        int position;

        DeleteOnClickListener(int i) {
            this.position = i;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {//删除按钮
            Log.d("ApplyFileAdapter", "删除按钮被点击");
            // When the service is absent, the entry is removed without cancelling. cancel takes
            // the file as an ApplyObject, so the cast needs each ApplyFile to be one.
            CustomUploadService customUploadService = ((CustomUploadService) ServiceManager.getInstance().getService(CustomUploadService.class));
            if (customUploadService != null)
                customUploadService.cancel((ApplyObject) files.get(position));
            if (handler != null)
                handler.sendEmptyMessage(ApplyBasicFragment.CHECK_FILES_UPLOAD_MAX);
            // Removed after cancel and the handler message so files.get(position) above still
            // reads this entry; position must match the row, which updateClickListenerPosition
            // keeps true for recycled rows.
            files.remove(position);
            ApplyFileAdapter.this.notifyDataSetChanged();
        }
    }

    public class ViewHolder {
        TextView name;
        TextView uploaded;//文件已经上传
        ColorStateList uploadedColors;
        public TextView progressText;//上传显示的进度文字
        ImageView image;
        public ProgressBar progressBar;
        ImageView delete;//删除上传项
        DeleteOnClickListener onClickListener;

        private void updateClickListenerPosition(int position) {
            onClickListener.setPosition(position);
        }

        public void resetViewHolder() {
            progressBar.setProgress(0);
            image.setImageDrawable(null);
            delete.setVisibility(View.VISIBLE);
            name.setText("");
            name.setVisibility(View.VISIBLE);
            uploaded.setVisibility(View.INVISIBLE);
            uploaded.setTextColor(uploadedColors);
            // Resets the text through the format_progress string with 0, whereas getView then sets
            // it to the plain number with a percent sign.
            progressText.setText(context.getString(R.string.format_progress, 0));
            progressText.setVisibility(View.VISIBLE);
        }

        public void uploadSuccess(String path) {
            progressText.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            uploaded.setVisibility(View.VISIBLE);
            File file = new File(path);
            // File.length returns 0 when the path does not exist, so a missing file shows a zero
            // size.
            uploaded.setText(CacheDataManager.getFormatSize(file.length()));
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
