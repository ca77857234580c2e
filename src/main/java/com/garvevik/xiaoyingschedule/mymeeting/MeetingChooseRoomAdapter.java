/*
 * Supplies meeting room records to an AdapterView, one row per record. getView reuses a recycled
 * row when it gets one and keeps that row's ViewHolder in the view tag. initializeViews then fills
 * the holder from the record at that position: the room picture, name, capacity and an
 * availability badge. The badge is visible only while the flag from setMeetingRoomStatusShowOrHide
 * is true. The flag is read at each bind, so rows already on screen change only after they are
 * rebound, for example after notifyDataSetChanged.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.TheResultOfMeetingRoomQueryModel;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.List;

public class MeetingChooseRoomAdapter extends BaseAdapter {
    private Context context;
    /**
     * The backing list is kept by reference and not copied, so changes the caller makes to it
     * appear after the next notifyDataSetChanged.
     */
    private List<TheResultOfMeetingRoomQueryModel.MeetingRoomQueryModel.RecordsBean> list;
    private LayoutInflater layoutInflater;
    /**
     * Boxed flag that starts at false. It must not be set to null, because initializeViews unboxes
     * it in an if test.
     */
    private Boolean isShowMeetingRoomStatus = false;

    public MeetingChooseRoomAdapter(Context context, List<TheResultOfMeetingRoomQueryModel.MeetingRoomQueryModel.RecordsBean> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // An empty list gives no rows; a null list, passed at construction, throws here.
        return list.size();
    }

    @Override
    public TheResultOfMeetingRoomQueryModel.MeetingRoomQueryModel.RecordsBean getItem(int position) {
        return list.get(position);
    }

    public void setMeetingRoomStatusShowOrHide(Boolean isShowMeetingRoomStatus) {
        this.isShowMeetingRoomStatus = isShowMeetingRoomStatus;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not follow a record when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row. A new row is inflated and its holder
        // attached through the tag, so later reuse skips the view lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_meeting_room_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field is rebound on each call, recycled row or not, so nothing from the row's
        // previous record survives.
        initializeViews(getItem(position), viewHolder);
        return convertView;
    }

    private void initializeViews(TheResultOfMeetingRoomQueryModel.MeetingRoomQueryModel.RecordsBean meetingRoomModel, ViewHolder holder) {
        // Only the first picture of the record is used. FormatImageUrlUtil.formatIntentImages is
        // called on it with argument 2, and the result is appended to the image host. A null or
        // empty picture list falls through to the placeholder drawable.
        if (meetingRoomModel.getRoomUrl() != null && meetingRoomModel.getRoomUrl().size() > 0) {
            ImageLoader.displayImage("http://img.office-app.example/" + FormatImageUrlUtil.formatIntentImages(meetingRoomModel.getRoomUrl().get(0), 2), holder.meetingRoomIcon);
        } else {
            ImageLoader.displayImage("emptyUri", holder.meetingRoomIcon, R.drawable.pictue_small);
        }
        holder.meetingRoomName.setText(meetingRoomModel.getName());
        // Capacity is shown as the number followed by 人; for example, size 12 becomes "12人".
        holder.meetingAttendPeopleSum.setText(String.valueOf(meetingRoomModel.getSize()) + "人");
        //是否可用（用于区分时间条件下可用与不可用）
        if (meetingRoomModel.isIsUserdTime()) {
            // True selects the can_use text on its drawable, and false selects the un_can_use text
            // on a different drawable.
            holder.meetingRoomStatus.setText(R.string.can_use);
            holder.meetingRoomStatus.setBackgroundResource(R.drawable.round_solid_47c37f);
        } else {
            holder.meetingRoomStatus.setText(R.string.un_can_use);
            holder.meetingRoomStatus.setBackgroundResource(R.drawable.round_solid_f94040);
        }
        // Text and background are set even when the badge is hidden, so turning the flag on needs
        // only a rebind.
        if (isShowMeetingRoomStatus) {
            holder.meetingRoomStatus.setVisibility(View.VISIBLE);
        } else {
            holder.meetingRoomStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the six row widgets. ButterKnife.bind in the constructor fills them, so it must
     * receive an already inflated item_meeting_room_layout row.
     */
    static class ViewHolder {
        @BindView(R.id.meeting_room_icon)
        ImageView meetingRoomIcon;
        @BindView(R.id.meeting_room_name_label)
        ImageView meetingRoomNameLabel;
        @BindView(R.id.meeting_room_name)
        TextView meetingRoomName;
        @BindView(R.id.meeting_attend_people_label)
        ImageView meetingAttendPeopleLabel;
        @BindView(R.id.meeting_attend_people_sum)
        TextView meetingAttendPeopleSum;
        @BindView(R.id.meeting_room_status)
        TextView meetingRoomStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
