/*
 * Supplies the cells for a feedback picture list, one per ApplyImage, each showing a preview,
 * upload progress, a delete button and a failure overlay. getView inflates or recycles a cell,
 * resets it, sizes it to mItemHeight and then picks one of three displays: an add icon, a local
 * uri, or a remote URL. Delete clicks go through a listener owned by each holder, whose position
 * is refreshed whenever the cell is recycled. The listener cancels the upload, removes the entry
 * from the list it shares with the caller, and posts message 1000 to the handler.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomRectangleProgress;
import com.garvevik.xiaoyingschedule.entity.ApplyImage;
import com.garvevik.xiaoyingschedule.uploader.BasicUploadFile;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.List;

/**
 * For picture in feedback.
 */
public class FeedbackPictureAdapter extends BaseAdapter {
    private LayoutInflater li;
    private List<ApplyImage> pictures;
    private Context context;
    /**
     * Every cell's layout height is overwritten with this value, so cells get a height of 0 until
     * setItemHeight is called.
     */
    private int mItemHeight = 0;
    /**
     * May be null; a delete then still edits the list but posts no message.
     */
    private Handler handler;

    public FeedbackPictureAdapter(Context context, List<ApplyImage> pictures, Handler handler) {
        this.context = context;
        this.pictures = pictures;
        li = LayoutInflater.from(context);
        this.handler = handler;
    }

    public void setItemHeight(int height) {
        // Skips a full redraw when the height is unchanged.
        if (height == mItemHeight) {
            return;
        }
        mItemHeight = height;
        notifyDataSetChanged();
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
        // The id is just the position, so it changes after any removal.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ApplyImage applyImage = getItem(position);
        Log.d("FileUploader", "获取到的文件position:  " + position);
        Log.d("FileUploader", "获取到的文件名称:  " + applyImage.getName());

        View v;
        final ViewHolder holder;
        if (convertView == null) {
            v = li.inflate(R.layout.item_feedback_picture, parent, false);
            // A new listener captures the position at inflate time; recycled cells update it at
            // the reuse branch below.
            holder = new ViewHolder(v, new DeleteOnClickListener(position));
            Log.d("FileUploader", "获取到的文件position将要赋值之前:  " + position);
            Log.d("FileUploader", "文件的id值2131298309");

            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
            // A recycled cell may still show the failure state of its previous item, so defaults
            // are restored before this item's state is applied.
            holder.resetViewHolder();
            holder.updateClickListenerPosition(position);
        }

        // Writes the height into the existing layout params of the item layout.
        if (holder.itemLayout.getLayoutParams().height != mItemHeight) {
            holder.itemLayout.getLayoutParams().height = mItemHeight;
        }
        holder.progressBar.setProgress(applyImage.getProgress());

        Log.d("FileUploader", "applyImage::" + applyImage.toString());
        // The add placeholder is only the last entry having neither uri nor URL. For example, with
        // four entries, index 3 shows icon_add. It is marked uploaded so the overlay check below
        // hides its overlay.
        if (applyImage.getUri() == null && applyImage.getURL() == null && position == (pictures.size() - 1)) {
            ImageLoader.displayImage(R.drawable.icon_add, holder.image);
            applyImage.setUploadingState(BasicUploadFile.APPLY_UPLOADED);
            holder.delete.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.hide.setVisibility(View.INVISIBLE);
        } else if (applyImage.getUri() != null) {
            ImageLoader.displayImage(applyImage.getUri().toString(), holder.image);
            holder.delete.setVisibility(View.VISIBLE);
            holder.hide.setVisibility(View.INVISIBLE);
        } else {
            // The remote image path is the fixed host prefix plus the URL formatted by
            // formatIntentImages with argument 2.
            ImageLoader.displayImage("http://img.cdn-host.example/" + FormatImageUrlUtil.formatIntentImages(applyImage.getURL(), 2), holder.image);
            holder.delete.setVisibility(View.VISIBLE);
        }

        // Reattached on every bind, so the click always uses the listener holding the current
        // position.
        holder.delete.setOnClickListener(holder.onClickListener);

        //图片上传完成后，隐藏上传状态布局
        if (applyImage.getUploadingState() == BasicUploadFile.APPLY_UPLOADED || applyImage.getProgress() == 100) {
            holder.hide.setVisibility(View.INVISIBLE);
        }

        //上传失败后显示失败状态布局，并更新失败状态背景图片
        if (applyImage.getUploadingState() == BasicUploadFile.APPLY_UPLOAD_FAIL) {
            showFailImage(holder);
        }
        return v;
    }

    /**
     * 显示上传失败的状态
     *
     * @param holder
     */
    public void showFailImage(ViewHolder holder) {
        holder.progressBar.setVisibility(View.INVISIBLE);
        holder.hide.setVisibility(View.VISIBLE);
        holder.hide.setBackgroundResource(R.drawable.upload_fail);
        holder.failText.setVisibility(View.VISIBLE);
        holder.image.setVisibility(View.INVISIBLE);
    }


    /**
     * Not static, so uploadFail can call the adapter's showFailImage.
     */
    public class ViewHolder {
        @BindView(R.id.item_layout)
        FrameLayout itemLayout;

        @BindView(R.id.iv_image_preview)
        ImageView image;

        @BindView(R.id.ib_delete)
        FrameLayout delete;

        @BindView(R.id.tv_upload_fail)
        TextView failText;

        @BindView(R.id.iv_image_upload_progress_bar)
        public CustomRectangleProgress progressBar;

        @BindView(R.id.rl_hide)
        public RelativeLayout hide;
        /**
         * One listener per holder, reused across recycles with only its position changed.
         */
        DeleteOnClickListener onClickListener;

        public ViewHolder(View v, DeleteOnClickListener onClickListener) {
            ButterKnife.bind(this, v);
            this.onClickListener = onClickListener;
        }

        /**
         * 复位holder
         */
        public void resetViewHolder() {
            // Restores the defaults that showFailImage and the placeholder branch change,
            // including the hide background.
            progressBar.setVisibility(View.VISIBLE);
            hide.setVisibility(View.INVISIBLE);
            hide.setBackgroundResource(R.color._50000000);
            image.setVisibility(View.VISIBLE);
            failText.setVisibility(View.INVISIBLE);
        }

        /**
         * 上传成功后
         */
        public void uploadSuccess() {
            // Hides the overlay like getView's finished check, without a rebind.
            hide.setVisibility(View.INVISIBLE);
        }

        /**
         * 上传失败时
         */
        public void uploadFail() {
            // Applies the same failure display as getView does for APPLY_UPLOAD_FAIL.
            showFailImage(this);
        }


        /**
         * 更新点击事件监听器的position
         *
         * @param position
         */
        private void updateClickListenerPosition(int position) {
            onClickListener.setPosition(position);
        }
    }

    /**
     * 删除中定义按钮点击消息
     */
    private class DeleteOnClickListener implements View.OnClickListener {
        /**
         * Index into pictures of the entry this cell shows.
         */
        int position;

        DeleteOnClickListener(int position) {
            this.position = position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only ib_delete acts; any other id is ignored.
            switch (v.getId()) {
                case R.id.ib_delete:
                    Log.d("FileUploader", "删除位置position点击:  " + position);
                    //取消上传并删除ApplyImage
                    //删除数据
                    pictures.get(position).cancleUpload();
                    // cancleUpload runs before removal, while the entry is still reachable by
                    // index. The adapter does not call notifyDataSetChanged here, so the list is
                    // redrawn only through whoever handles message 1000.
                    pictures.remove(position);
                    //刷新数据
                    if (handler != null)
                        handler.sendEmptyMessage(1000);
                    break;
                default:

                    break;
            }
        }
    }


}
