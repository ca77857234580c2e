/*
 * Supplies the image grid of the customer form: one square cell per ApplyImage, from a list shared
 * with the caller. A cell shows a local preview when the image has a Uri, a remote thumbnail when
 * it has only a URL, and an add icon when it is the last item with neither. Progress, a
 * translucent overlay and a failure look follow each image's progress and uploading state.
 * Deleting a cell cancels its upload, removes it from the shared list, refreshes the grid and
 * reports the position to OnDeleteImageListener.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.content.Context;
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

public class CreateCustomerImageAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is stored as passed, so deletions here change the caller's list, and the caller's
     * changes appear after notifyDataSetChanged.
     */
    private List<ApplyImage> pictures;

    private LayoutInflater li;

    private OnDeleteImageListener onDeleteImageListener;


    public interface OnDeleteImageListener {
        /**
         * Callback method for image deletion action.
         *
         * @param position      Position of the image to be deleted.
         * @param isPlaceholder is the image currently being deleted a placeholder
         */
        void onImageDeleted(int position, boolean isPlaceholder);
    }

    public CreateCustomerImageAdapter(Context context, List<ApplyImage> pictures, OnDeleteImageListener onDeleteImageListener) {
        this.context = context;
        this.pictures = pictures;
        this.li = LayoutInflater.from(context);
        this.onDeleteImageListener = onDeleteImageListener;
    }

    /**
     * Stays 0 until setItemHeight is called. getView applies it to both the width and the height
     * of each cell.
     */
    private int mItemHeight = 0;


    /**
     * Method to specify each item's height.
     *
     * @param height
     */
    public void setItemHeight(int height) {
        // Skips the refresh when the size is unchanged, so repeated calls with the same height do
        // not redraw every cell.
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
        // Ids are positions, so an item's id changes when an earlier item is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder holder;
        ApplyImage applyImage = pictures.get(position);
        Log.d("FileUploader", "获取到的文件position:  " + position);
        Log.d("FileUploader", "获取到的文件名称:  " + applyImage.getName());
        // If current view was not null, use it again to save performance
        if (convertView == null) {
            v = li.inflate(R.layout.item_feedback_picture, parent, false);
            // A new holder gets its own delete listener, bound to this position.
            holder = new ViewHolder(v, new DeleteOnClickListener(position));
            Log.d("FileUploader", "获取到的文件position将要赋值之前:  " + position);
            Log.d("FileUploader", "文件的id值" + R.id.ib_delete);

            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
            // A recycled view may still show another item's failure or overlay state. It is reset,
            // and its listener is pointed at the new position.
            holder.resetViewHolder();
            holder.updateClickListenerPosition(position);
        }

        // 先把item的高度设置好
        if (holder.itemLayout.getLayoutParams().height != mItemHeight) {
            ViewGroup.LayoutParams params = holder.itemLayout.getLayoutParams();
            // The width is also set from the height, so cells are square: with height 240, each
            // cell is 240 by 240.
            params.height = mItemHeight;
            params.width = mItemHeight;
            holder.itemLayout.setLayoutParams(params);
        }

        //设置进度条
        holder.progressBar.setProgress(applyImage.getProgress());

        Log.d("FileUploader", "applyImage::" + applyImage.toString());

        // display the add button for an empty last item, otherwise the image
        if (applyImage.getUri() == null && applyImage.getURL() == null && (position == pictures.size() - 1)) {
            ImageLoader.displayImage(R.drawable.icon_add, holder.image);
            // Marking the placeholder as uploaded makes the later check hide the overlay. It also
            // makes the delete listener report the item as a placeholder.
            applyImage.setUploadingState(BasicUploadFile.APPLY_UPLOADED);
            holder.delete.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.hide.setVisibility(View.INVISIBLE);
        } else if (applyImage.getUri() != null) {
            ImageLoader.displayImage(applyImage.getUri().toString(), holder.image);
            holder.delete.setVisibility(View.VISIBLE);
            holder.hide.setVisibility(View.VISIBLE);
        } else {
            ImageLoader.displayImage("http://img.images.example/" + FormatImageUrlUtil.formatIntentImages(applyImage.getURL(), 2), holder.image);
            holder.delete.setVisibility(View.VISIBLE);
        }

        holder.delete.setOnClickListener(holder.onClickListener);
        //根据当前的上传状态，决定是否显示一个半透明层
        if (applyImage.getUploadingState() == BasicUploadFile.APPLY_UPLOADED || applyImage.getProgress() == 100) {
            holder.hide.setVisibility(View.INVISIBLE);
        }
        if (applyImage.getUploadingState() == BasicUploadFile.APPLY_UPLOAD_FAIL) {
            showFailImage(holder);
        }
        return v;
    }


    /**
     * 展示上传失败后的效果
     *
     * @param holder
     */
    public void showFailImage(ViewHolder holder) {
        // Hides the image and progress bar and shows the failure background and text.
        // resetViewHolder reverses each of these changes.
        holder.progressBar.setVisibility(View.INVISIBLE);
        holder.hide.setVisibility(View.VISIBLE);
        holder.hide.setBackgroundResource(R.drawable.upload_fail);
        holder.failText.setVisibility(View.VISIBLE);
        holder.image.setVisibility(View.INVISIBLE);
    }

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

        DeleteOnClickListener onClickListener;

        public ViewHolder(View v, DeleteOnClickListener listener) {
            ButterKnife.bind(this, v);
            this.onClickListener = listener;
        }

        /**
         * Update invisible view's visibility.
         */
        public void resetViewHolder() {
            progressBar.setVisibility(View.VISIBLE);
            hide.setVisibility(View.INVISIBLE);
            hide.setBackgroundResource(R.color._50000000);
            image.setVisibility(View.VISIBLE);
            failText.setVisibility(View.INVISIBLE);
        }

        /**
         * uploadSuccess and uploadFail let a caller holding the holder update a visible cell
         * directly, without rebuilding the grid.
         */
        public void uploadSuccess() {
            hide.setVisibility(View.INVISIBLE);
        }

        public void uploadFail() {
            showFailImage(this);

        }

        private void updateClickListenerPosition(int position) {
            onClickListener.setPosition(position);
        }

    }

    // 删除时的点击事件，在Adapter里直接把pictures里的数据删除，然后调用notifyDataSetChanged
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
            switch (v.getId()) {
                case R.id.ib_delete:
                    Log.d("FileUploader", "删除位置position点击:  " + position);
                    // The state is read before removal, because the item is gone afterwards. An
                    // item in APPLY_UPLOADED is reported as a placeholder.
                    boolean isPlaceholder = pictures.get(position).getUploadingState() == BasicUploadFile.APPLY_UPLOADED;
                    pictures.get(position).cancleUpload();
                    // Later items shift down by one. Deleting position 1 of three makes the old
                    // item 2 the new item 1, and the listener receives 1.
                    pictures.remove(position);
                    notifyDataSetChanged();
                    if (onDeleteImageListener != null) {
                        onDeleteImageListener.onImageDeleted(position, isPlaceholder);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
