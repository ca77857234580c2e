/*
 * Shows group-chat members in a RecyclerView, one row per member with avatar and name, and can pin
 * one "principle" member at position 0 with an icon. addPrinciple stores that member and moves or
 * inserts it at the front of the list. Each later setData repeats the same move on the new list.
 * onBindViewHolder shows the icon only on row 0, and only once a principle is set. The lists
 * passed in are reordered in place through the stored reference.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.main.bean.GroupChatDetailBean;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.List;

public class CustomerVisibleAdapter extends RecyclerView.Adapter<CustomerVisibleAdapter.ViewHolder> {

    private LayoutInflater layoutInflater;
    private List<GroupChatDetailBean.GroupChatDetail.MemberListBean> visibleList;
    /**
     * Member pinned at the front. It stays null until addPrinciple runs, and setData keeps
     * applying it to each new list.
     */
    private GroupChatDetailBean.GroupChatDetail.MemberListBean principle;

    public CustomerVisibleAdapter(Context context, List<GroupChatDetailBean.GroupChatDetail.MemberListBean> visibleList) {
        this.layoutInflater = LayoutInflater.from(context);
        this.visibleList = visibleList;
    }

    public void setData(List<GroupChatDetailBean.GroupChatDetail.MemberListBean> visibleList){
        this.visibleList = visibleList;
        if (principle == null){
            notifyDataSetChanged();
        }else {
            // Matches by profile id with TextUtils.equals, so two null ids also match. If several
            // entries share the id, the last index wins and only that one is removed. Example: [A,
            // P, B] with principle P gives index 1, removal gives [A, B], insertion gives [P, A,
            // B].
            int principleIndex = -1;
            for (int i = 0; i < visibleList.size(); i++) {
                if (TextUtils.equals(visibleList.get(i).getProfileId(), principle.getProfileId())) {
                    principleIndex = i;
                }
            }
            if (principleIndex == -1) {
                visibleList.add(0, principle);
            } else {
                visibleList.remove(principleIndex);
                // The stored principle object is inserted, not the list's own matching entry.
                visibleList.add(0, principle);
            }
            notifyDataSetChanged();
        }
    }

    public void addPrinciple(GroupChatDetailBean.GroupChatDetail.MemberListBean principle){
        // Same search as in setData. visibleList must already be set, here by the constructor or
        // an earlier setData.
        int principleIndex = -1;
        for (int i = 0; i < visibleList.size(); i++) {
            if (TextUtils.equals(visibleList.get(i).getProfileId(), principle.getProfileId())){
                principleIndex = i;
            }
        }
        if (principleIndex == -1){
            visibleList.add(0, principle);
        }else {
            visibleList.remove(principleIndex);
            visibleList.add(0, principle);
        }
        // Stored only after the list is reordered. From here on, setData pins this member and row
        // 0 shows the icon.
        this.principle = principle;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_member_image_name, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The avatar address is a fixed prefix plus the head url formatted by FormatImageUrlUtil
        // with argument 2. The same default avatar shows while loading and on failure.
        ImageLoader.displayImageWithPlaceholder("http://avatars.example/" + FormatImageUrlUtil.formatIntentImages(visibleList.get(position).getHeadUrl(), 2),
                holder.faceImage, R.drawable.icon_avatar, R.drawable.icon_avatar);
        holder.name.setText(visibleList.get(position).getName());
        if (principle == null){
            holder.principleIcon.setVisibility(View.GONE);
        }else {
            // Row 0 is the pinned member because setData and addPrinciple always insert it there.
            // Holders are recycled, so both branches set visibility explicitly.
            holder.principleIcon.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return visibleList.size();
    }

    /**
     * Fields are not private because the binding class assigns them directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_face_image)
        CustomCircleImageView faceImage;
        @BindView(R.id.item_name)
        TextView name;
        @BindView(R.id.principle_icon)
        ImageView principleIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
