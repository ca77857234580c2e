/*
 * BaseAdapter for the visibility grid, with one cell per VisiableIdListBean showing avatar and
 * name. The activity supplies a column width through setItemWidth, and getView applies it to both
 * the avatar frame and the image to make square cells. Cells are reused through a holder kept in
 * the view tag. The principle icon from the shared member layout is always hidden here.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfCustomerDetail;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.List;

public class CustomerVisibleListAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<ApiResultOfCustomerDetail.CustomerDetail.VisiableIdListBean> visibleList;
    /**
     * Cell side in pixels, 0 until setItemWidth is first called.
     */
    private int mItemWidth;
    public CustomerVisibleListAdapter(Context context, List<ApiResultOfCustomerDetail.CustomerDetail.VisiableIdListBean> visibleList) {
        this.layoutInflater = LayoutInflater.from(context);
        this.visibleList = visibleList;
    }



    @Override
    public int getCount() {
        return visibleList.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as id, so ids do not stay with an item if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A holder is created and tagged only for newly inflated views. Recycled convertViews
        // already carry theirs in the tag.
        if (convertView == null){
            convertView = layoutInflater.inflate(R.layout.item_member_image_name, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the image width is checked, because both views always get the same size. Params are
        // reassigned only when the width differs. Example: after setItemWidth(235), a cell still
        // at 0 gets a 235×235 image and frame.
        if (holder.faceImage.getLayoutParams().width != mItemWidth){
            ViewGroup.LayoutParams params = holder.faceImage.getLayoutParams();
            params.height = mItemWidth;
            params.width = mItemWidth;
            holder.faceImage.setLayoutParams(params);
            ViewGroup.LayoutParams params1 = holder.avatarLayout.getLayoutParams();
            params1.height = mItemWidth;
            params1.width = mItemWidth;
            holder.avatarLayout.setLayoutParams(params1);
        }
        ImageLoader.displayImage("http://avatars.example/" + FormatImageUrlUtil.formatIntentImages(visibleList.get(position).getVisibleFace(), 2),
                holder.faceImage);
        holder.name.setText(visibleList.get(position).getVisibleName());
        // Hidden on every bind, since this list has no pinned member.
        holder.principleIcon.setVisibility(View.GONE);
        return convertView;
    }

    public void setItemWidth(int width){
        // An unchanged width skips the refresh, so repeated layouts do not rebind the grid.
        if (width != mItemWidth) {
            mItemWidth = width;
            notifyDataSetChanged();
        }
    }

    class ViewHolder{
        @BindView(R.id.avatar_layout)
        FrameLayout avatarLayout;
        @BindView(R.id.item_face_image)
        CustomCircleImageView faceImage;
        @BindView(R.id.item_name)
        TextView name;
        @BindView(R.id.principle_icon)
        ImageView principleIcon;

        public ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
