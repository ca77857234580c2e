/*
 * Shows previews of an application's attached images, each with upload progress, a delete button
 * and a failure label. getView fills a new or recycled row from the ApplyImage at its position. It
 * sets the progress, loads the image from a local uri or a remote URL, and shows the delete button
 * unless the fragment in main_activity_container is ApplyCreateContractDetailsFragment. It also
 * marks failed uploads. Pressing delete cancels that image's upload, signals the optional handler,
 * removes the entry from the shared pictures list and redraws.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldActivity;
import com.garvevik.xiaoyingschedule.customview.CustomRectangleProgress;
import com.garvevik.xiaoyingschedule.entity.ApplyImage;
import com.garvevik.xiaoyingschedule.uploader.BasicUploadFile;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.List;

public class ApplyPictureAdapter extends BaseAdapter {

    private Context context;

    private List<ApplyImage> pictures;

    private LayoutInflater li;

    /**
     * Stays null when the two-argument constructor is used, and then delete sends no message.
     */
    private Handler handler;


    public ApplyPictureAdapter(Context context, List<ApplyImage> pictures,
                               Handler handler) {
        this.context = context;


        this.pictures = pictures;
        li = LayoutInflater.from(context);


        this.handler = handler;
    }

    public ApplyPictureAdapter(Context context, List<ApplyImage> pictures) {
        this.context = context;


        this.pictures = pictures;
        li = LayoutInflater.from(context);


    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object getItem(int index) {
        return pictures.get(index);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        ApplyImage applyImage = pictures.get(position);

        Log.d("FileUploader", "获取到的文件position:  " + position);
        Log.d("FileUploader", "获取到的文件名称:  " + applyImage.getName());

        if (v == null) {
            v = li.inflate(R.layout.item_apply_image_preview, parent, false);
            holder = new ViewHolder();
            holder.progressBar = (CustomRectangleProgress) v
                    .findViewById(R.id.iv_image_upload_progress_bar);
            holder.image = (ImageView) v.findViewById(R.id.iv_image_preview);
            holder.delete = (FrameLayout) v.findViewById(R.id.ib_delete);
            holder.failText = (TextView)v.findViewById(R.id.tv_upload_fail);
            // A new row's listener gets the position it was created for. Recycled rows update it
            // later, so a click always removes the entry the row currently shows.
            holder.onClickListener = new DeleteOnClickListener(position);

            Log.d("FileUploader", "获取到的文件position将要赋值之前:  " + position);
            Log.d("FileUploader", "文件的id值2131298309");


            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
            // A recycled row may still be in the fail state, with progress and image hidden.
            // Resetting first means only a failed entry shows the fail label.
            holder.resetViewHolder();
            holder.updateClickListenerPosition(position);
        }

        //显示对应位置的
        holder.progressBar.setProgress(applyImage.getProgress());

        Log.d("FileUploader", "applyImage::"+applyImage.toString());

        // A local uri is preferred. Without one, the stored URL is formatted by FormatImageUrlUtil
        // and loaded from the remote image host.
        if (applyImage.getUri() != null) {
            ImageLoader.displayImage(applyImage.getUri().toString(), holder.image);
        } else {
            ImageLoader.displayImage("http://images.example/" + FormatImageUrlUtil.formatIntentImages(applyImage.getURL(), 2), holder.image);
        }
        // Made visible on every bind, because the check below may have hidden it on this reused
        // view before.
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(holder.onClickListener);


        // The contract-details fragment shows images without a delete button.
        if(context instanceof BasicOldActivity){
            if(((BasicOldActivity)context).getSupportFragmentManager().findFragmentById(R.id.main_activity_container) instanceof ApplyCreateContractDetailsFragment){
                holder.delete.setVisibility(View.GONE);
            }
        }



        // 9657: 上传失败状态
        if(applyImage.getUploadingState() == BasicUploadFile.APPLY_UPLOAD_FAIL){
            // Runs after resetViewHolder, so a row shows the fail state only while its entry's
            // state is APPLY_UPLOAD_FAIL.
            showFailImage(holder);
        }

        return v;
    }

    public class ViewHolder {
        public CustomRectangleProgress progressBar;

        DeleteOnClickListener onClickListener;

        ImageView image;

        FrameLayout delete;

        TextView failText;


        public void resetViewHolder(){
            progressBar.setVisibility(View.VISIBLE);
            image.setVisibility(View.VISIBLE);
            failText.setVisibility(View.INVISIBLE);
        }

        /**
         * Lets code that holds a ViewHolder switch it to the fail state without waiting for
         * getView.
         */
        public void uploadFail(){
            showFailImage(this);
        }

        private void updateClickListenerPosition(int position){
            onClickListener.setPosition(position);
        }
    }



    /**
     * The reverse of resetViewHolder. Progress and image are hidden and the fail text is shown.
     */
    private void showFailImage(ViewHolder holder){
        holder.progressBar.setVisibility(View.INVISIBLE);
        holder.failText.setVisibility(View.VISIBLE);
        holder.image.setVisibility(View.INVISIBLE);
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
        public void onClick(View arg0) {
            // The listener is only attached to the ib_delete frame, so this case handles every
            // click it receives.
            switch (arg0.getId()) {
                case R.id.ib_delete: {
                    Log.d("FileUploader", "删除位置position点击:  " + position);

                    // The upload is cancelled before removal, because after remove the same
                    // position refers to the next entry.
                    pictures.get(position).cancleUpload();
                    if(handler != null){
                        // 78951: 通知取消上传任务
                        handler.sendEmptyMessage(ApplyBasicFragment.CHECK_IMAGES_UPLOAD_MAX);
                    }

                    // remove(int) shifts later entries down by one. For example, deleting position
                    // 1 of 3 moves the old position 2 to 1. notifyDataSetChanged rebinds the rows
                    // so their listeners get the new positions.
                    pictures.remove(position);

                    notifyDataSetChanged();
                    break;
                }

            }
        }

    }

}
