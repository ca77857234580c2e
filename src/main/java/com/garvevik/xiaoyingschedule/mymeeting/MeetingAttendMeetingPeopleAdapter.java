/*
 * Adapter for a strip of attendee avatars in which the final list entry is drawn as an add button
 * rather than a person. Ordinary rows load the person's face image and show a delete badge that
 * removes that entry from the list. Tapping the add slot calls the registered
 * OnChoosePeopleClickListener. The list is held by reference, so removals also change the caller's
 * list. The delete badge is hidden for the entry whose profile id matches the host activity's
 * profileId.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.customview.CustomRoundImageView;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.List;

public class MeetingAttendMeetingPeopleAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    private OnChoosePeopleClickListener onChoosePeopleClickListener;
    private String Tag = "MeetingAttendMeetingPeopleAdapter";
    private List<Personnel> list;
    private BasicActivity Act;

    public MeetingAttendMeetingPeopleAdapter(Context context, List<Personnel> list) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
        // The context must be a BasicActivity or this cast throws; its profileId is compared in
        // initializeViews.
        Act = (BasicActivity) context;
    }

    @Override
    public int getCount() {
        Log.v(Tag, "size:" + list.size());
        return list.size();
    }

    public void setOnChoosePeopleClickListener(OnChoosePeopleClickListener onChoosePeopleClickListener) {
        this.onChoosePeopleClickListener = onChoosePeopleClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The last index is type 1 (add slot) and all others are type 0. For example, with 3
        // entries, positions 0 and 1 are people and 2 is the add slot. With an empty list no
        // position can match, since size - 1 is -1.
        return (position == list.size() - 1) ? 1 : 0;
    }

    /**
     * 这个接口是用来实现+号跳出选择人的界面
     */
    public interface OnChoosePeopleClickListener {
        void onChoosePeopleClick();
    }

    @Override
    public Personnel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates a row only when there is no recycled view; the holder is kept in the view's tag
        // so recycled rows skip the findViewById calls.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_video_conference_order_choose_people, null);
            viewHolder = new ViewHolder();
            viewHolder.contactGroupSetItemIcon = (CustomRoundImageView) convertView.findViewById(R.id.contact_group_set_item_icon);
            viewHolder.contactGroupSetItemDelete = (ImageView) convertView.findViewById(R.id.contact_group_set_item_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Log.v("getView", "position:" + position);
        initializeViews(getItem(position), viewHolder, position);
        return convertView;
    }

    protected class ViewHolder {
        private CustomRoundImageView contactGroupSetItemIcon;
        private ImageView contactGroupSetItemDelete;
    }

    /**
     * Chooses the content by view type. The Personnel at the add-slot position is still passed in
     * and read for its profile id at the end.
     */
    private void initializeViews(final Personnel object, ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            Log.v(Tag, "wujiahao  position:" + position);
            String imageUri = object.getFaceUrl();
            // The image address is a fixed host prefix followed by the path returned by
            // formatIntentImages with mode 2; on failure rc_image_error is shown.
            ImageLoader.displayImage("http://img.schedule-app.example/" + FormatImageUrlUtil.formatIntentImages(imageUri, 2), holder.contactGroupSetItemIcon, R.drawable.rc_image_error);
            Log.v(Tag, "contactGroupSetItemIcon" + holder.contactGroupSetItemIcon.hashCode() + "wujiahao  position:" + position);
            holder.contactGroupSetItemDelete.setVisibility(View.VISIBLE);
            // The listener captures the position at bind time. After a removal,
            // notifyDataSetChanged rebinds the rows with fresh positions.
            holder.contactGroupSetItemDelete.setOnClickListener(new DeleteOnClickListener(position));
        } else if (getItemViewType(position) == 1) {
            Log.v(Tag, "contactGroupSetItemIcon" + holder.contactGroupSetItemIcon.hashCode() + "jiahao  position:" + position);
            Log.v(Tag, "jiahao  position:" + position);
            holder.contactGroupSetItemIcon.setOnClickListener(new DeleteOnClickListener(position));
            holder.contactGroupSetItemDelete.setVisibility(View.INVISIBLE);
            holder.contactGroupSetItemIcon.setImageResource(R.drawable.add_orange_touxiang);
        }
        // Applies to both view types, so it also hides the badge when the placeholder entry
        // carries that profile id. Act.profileId must be non-null.
        if (Act.profileId.equals(object.getProfileId())) {
            holder.contactGroupSetItemDelete.setVisibility(View.INVISIBLE);
        }
    }

    private class DeleteOnClickListener implements View.OnClickListener {
        int position;

        DeleteOnClickListener(int position) {
            Log.d(Tag, "删除位置position赋值:  " + position);
            this.position = position;
        }


        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.contact_group_set_item_delete:
                    // Removes the entry at the captured index, then refreshes so the remaining
                    // rows shift down and are rebound.
                    list.remove(position);
                    notifyDataSetChanged();
                    break;
                case R.id.contact_group_set_item_icon:
                    // Fires only for the add slot. A listener must already have been set through
                    // setOnChoosePeopleClickListener.
                    if (getItemViewType(position) == 1) {
                        onChoosePeopleClickListener.onChoosePeopleClick();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
