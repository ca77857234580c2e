/*
 * Adapts the conference member list to avatar-and-name cells, loading each member's face image
 * from the image host. setMembers swaps the backing list, and getPositionItemById finds a member's
 * position by profile id. Cells are reused through a ViewHolder kept in the view tag.
 */
package com.garvevik.xiaoyingschedule.videoconference;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.entity.VideoConferenceModel;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.List;

/**
 * 视频会议成员列表的适配器
 */
public class VideoConferenceShowMemberAdapter extends BaseAdapter {
    private Context context;
    private List<VideoConferenceModel.ConfMemberModel> members;

    public VideoConferenceShowMemberAdapter(Context context, List<VideoConferenceModel.ConfMemberModel> members) {
        this.context = context;
        this.members = members;
    }


    /**
     * Scans the list in order and returns the first position whose profile id equals id. It
     * returns -1 when nothing matches or the list is empty. id must be non-null, because equals is
     * called on it.
     */
    public int getPositionItemById(String id) {
        for (int i = 0; i < members.size(); i++) {
            if (id.equals(members.get(i).getPersonnel().getProfileId())) {
                return i;
            }
        }
        return -1;
    }

    public List<VideoConferenceModel.ConfMemberModel> getMembers() {
        return members;
    }

    /**
     * Replaces the backing list only; the caller must call notifyDataSetChanged for the view to
     * show the new members.
     */
    public void setMembers(List<VideoConferenceModel.ConfMemberModel> members) {
        this.members = members;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public VideoConferenceModel.ConfMemberModel getItem(int i) {
        return members.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so row ids cannot tell members apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_video_conference_show_member, viewGroup, false);
            holder.icon = (CustomCircleImageView) view.findViewById(R.id.video_conference_item_member_icon);
            holder.name = (TextView) view.findViewById(R.id.video_conference_item_member_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        VideoConferenceModel.ConfMemberModel memberModel = members.get(i);
        // A member without a face URL gets the image cleared, so a recycled cell does not show the
        // previous avatar. The path goes through formatIntentImages with argument 1, where the
        // invitation screen uses 2.
        if (memberModel.getPersonnel().getFaceUrl() != null)
            ImageLoader.displayImage("http://img.company.example/" + FormatImageUrlUtil.formatIntentImages(memberModel.getPersonnel().getFaceUrl(), 1), holder.icon);
        else
            holder.icon.setImageDrawable(null);

        holder.name.setText(memberModel.getPersonnel().getEmployeeName());
        return view;
    }

    class ViewHolder {
        CustomCircleImageView icon;
        TextView name;
    }
}
