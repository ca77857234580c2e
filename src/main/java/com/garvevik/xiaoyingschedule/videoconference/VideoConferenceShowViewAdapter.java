/*
 * Adapts the conference members to video tiles, each showing a name, a status label, and
 * camera-off or muted icons. getView reuses cells through a ViewHolder kept in the view tag and
 * rebuilds the name and status on every bind. The context must be a BasicOldActivity, because its
 * profileId is read to label the local user's tile.
 */
package com.garvevik.xiaoyingschedule.videoconference;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldActivity;
import com.garvevik.xiaoyingschedule.entity.VideoConferenceModel;

import java.util.List;

/**
 * 视频会议成员画面的适配器
 */
public class VideoConferenceShowViewAdapter extends BaseAdapter {
    private Context context;
    private List<VideoConferenceModel.ConfMemberModel> members;

    public VideoConferenceShowViewAdapter(Context context, List<VideoConferenceModel.ConfMemberModel> members) {
        this.context = context;
        this.members = members;
    }

    /**
     * Returns the first position whose profile id equals id, or -1 when none matches or the list
     * is empty; id must be non-null.
     */
    public int getPositionItemById(String id) {
        for (int i = 0; i < members.size(); i++) {
            if (id.equals(members.get(i).getPersonnel().getProfileId())) {
                return i;
            }
        }
        return -1;
    }

    public List<VideoConferenceModel.ConfMemberModel> getList() {
        return members;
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
        // All rows share id 0, so ids cannot distinguish members.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_video_conference_show_view, viewGroup, false);
            holder.statusLTv = (TextView) view.findViewById(R.id.video_conference_item_view_left_tv);
            holder.statusRIv = (ImageView) view.findViewById(R.id.video_conference_item_view_right_iv);
            holder.statusLIv = (ImageView) view.findViewById(R.id.video_conference_item_view_left_iv);
            holder.name = (TextView) view.findViewById(R.id.video_conference_item_view_bottom_tv);
            holder.bottomView = (FrameLayout) view.findViewById(R.id.video_conference_item_view_layout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        VideoConferenceModel.ConfMemberModel memberModel = members.get(i);

        // The signed-in user's own tile shows "我" (me) instead of the employee name.
        if (memberModel.getPersonnel().getProfileId().equals(((BasicOldActivity) context).profileId)) {
            holder.name.setText("我");
        } else {
            holder.name.setText(memberModel.getPersonnel().getEmployeeName());
        }

        // Both icons are hidden before the switch, so a recycled tile drops icons from an earlier
        // member. Only the connected case shows them again.
        holder.statusLIv.setVisibility(View.GONE);
        holder.statusRIv.setVisibility(View.GONE);
        System.out.println("memberModel.getStatusCof():" + memberModel.getStatusCof());
        // statusCof picks the label: 0 connecting, 2 awaiting confirmation, 3 refused, 4 left. 1
        // clears the label and checks camera and microphone. Any other value leaves the label text
        // from the tile's previous binding.
        switch (memberModel.getStatusCof()) {
            case 0:
                holder.statusLTv.setText("接通中...");
                break;
            // Example: camera state 0 with microphone 1 shows no label and only the left
            // camera-off icon. Camera 1 with microphone 0 shows only the right muted icon.
            case 1:
                holder.statusLTv.setText("");
                switch (memberModel.getStatuVideo()) {
                    // 0 关闭摄像头，1 开启摄像头
                    case 0:
                        holder.statusLTv.setText("");
                        holder.statusLIv.setVisibility(View.VISIBLE);
                        holder.statusLIv.setImageResource(R.drawable.guanbi_small);
                        break;
                }
                switch (memberModel.getStatusVioce()) {
                    // 个人状态 0 关闭麦克风，1 开启麦克风
                    case 0:
                        holder.statusLTv.setText("");
                        holder.statusRIv.setVisibility(View.VISIBLE);
                        holder.statusRIv.setImageResource(R.drawable.jingyin_small);
                        break;
                }
                break;
            case 2:
                holder.statusLTv.setText("待确认");
                break;
            case 3:
                holder.statusLTv.setText("已拒绝");
                break;
            case 4:
                holder.statusLTv.setText("已离开");
                break;
        }

        return view;
    }

    class ViewHolder {
        TextView name;
        ImageView statusRIv, statusLIv;
        TextView statusLTv;
        FrameLayout bottomView;
    }
}
