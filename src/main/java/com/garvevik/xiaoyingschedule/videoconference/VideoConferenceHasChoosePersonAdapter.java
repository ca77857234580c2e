/*
 * Feeds a list of chosen attendees, shown as icons, in which the last entry may stand for an add
 * tile rather than a person. getItemViewType decides per position whether a cell is a person (0)
 * or the add tile (1). getView reuses cells through a ViewHolder tag, and initializeViews repaints
 * each cell, hiding those from position 9 on. DeleteOnClickListener handles taps: it either
 * removes a person from the caller's list and refreshes, or calls the OnChoosePeopleClickListener
 * set by the caller.
 */
package com.garvevik.xiaoyingschedule.videoconference;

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

/**
 * 创会选择参会选择人员(已选人员部分)
 */
public class VideoConferenceHasChoosePersonAdapter extends BaseAdapter {

    protected class ViewHolder {
        private CustomRoundImageView contactGroupSetItemIcon;
        private ImageView contactGroupSetItemDelete;
    }

    private LayoutInflater layoutInflater;
    private List<Personnel> list;
    private Context context;
    private BasicActivity Act;

    public VideoConferenceHasChoosePersonAdapter(Context context, List<Personnel> list) {

        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
        // The context must be a BasicActivity or this cast throws; its profileId keeps the current
        // user from being deleted.
        this.Act = (BasicActivity) this.context;
    }

    @Override
    public int getCount() {
        // Counts every entry, including the add-tile entry and any from position 9 on, which get
        // blank cells; for example, 12 entries give 12 cells, 3 of them invisible.
        Log.v("VideoConferenceHasChoosePersonAdapter","size:"+list.size());
        return list.size();
    }

    public void setOnChoosePeopleClickListener(OnChoosePeopleClickListener onChoosePeopleClickListener) {
        this.onChoosePeopleClickListener = onChoosePeopleClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        //datas的最后一项是 增加按钮
        if (list.size() < 10 && position == list.size() - 1) {
            return 1;
        }
        return 0;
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_video_conference_order_choose_people, null);
            viewHolder = new ViewHolder();
            viewHolder.contactGroupSetItemIcon = (CustomRoundImageView) convertView
                    .findViewById(R.id.contact_group_set_item_icon);

            viewHolder.contactGroupSetItemDelete = (ImageView) convertView
                    .findViewById(R.id.contact_group_set_item_delete);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Log.v("getView", "position:" + position);


        initializeViews(getItem(position), viewHolder,position);


        return convertView;
    }


    private void initializeViews(Personnel object, ViewHolder holder, int position) {
        // Visibility is set back to VISIBLE because a recycled cell may have been hidden at a
        // higher position.
        if(position<9){
            holder.contactGroupSetItemIcon.setVisibility(View.VISIBLE);



            if (getItemViewType(position) == 0) {

                Log.v("VideoConferenceHasChoosePersonAdapter","wujiahao  position:"+position);
                String imageUri = object.getFaceUrl();
                ImageLoader.displayImage("http://img.schedule-app.example/"+ FormatImageUrlUtil.formatIntentImages(imageUri.trim(), 2), holder.contactGroupSetItemIcon);
                Log.v("VideoConferenceHasChoosePersonAdapter","contactGroupSetItemIcon" +holder.contactGroupSetItemIcon.hashCode()+"wujiahao  position:"+position);
                holder.contactGroupSetItemDelete.setVisibility(View.VISIBLE);
                // Clears any add-tile listener that a recycled cell may still carry, so tapping a
                // person's icon does nothing.
                holder.contactGroupSetItemIcon.setOnClickListener(null);

                // Each bind attaches a fresh listener holding this position, so a delete removes
                // the entry bound here most recently.
                holder.contactGroupSetItemDelete.setOnClickListener(new DeleteOnClickListener(position));

            } else if (getItemViewType(position) == 1) {
                Log.v("VideoConferenceHasChoosePersonAdapter","contactGroupSetItemIcon" +holder.contactGroupSetItemIcon.hashCode()+"jiahao  position:"+position);
                Log.v("VideoConferenceHasChoosePersonAdapter","jiahao  position:"+position);
                // On the add tile the icon takes the tap; the delete badge is hidden, and the add
                // image replaces any recycled face.
                holder.contactGroupSetItemIcon.setOnClickListener(new DeleteOnClickListener(position));


                holder.contactGroupSetItemDelete.setVisibility(View.INVISIBLE);
                holder.contactGroupSetItemIcon.setImageResource(R.drawable.add_orange_touxiang);
            }
            //当前用户自己不能删除
            if ((Act.profileId).equals(object.getProfileId())) {
                holder.contactGroupSetItemDelete.setVisibility(View.INVISIBLE);

            }
        }else{

            holder.contactGroupSetItemIcon.setVisibility(View.INVISIBLE);
            holder.contactGroupSetItemDelete.setVisibility(View.INVISIBLE);
        }
    }

    private OnChoosePeopleClickListener onChoosePeopleClickListener;

    public interface OnChoosePeopleClickListener {
        public void onChoosePeopleClick();
    }


    private class DeleteOnClickListener implements View.OnClickListener {
        int position;


        DeleteOnClickListener(int position) {
            Log.d("FileUploader", "删除位置position赋值:  " + position);
            this.position = position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.contact_group_set_item_delete:

                    // Removing shifts later entries down by one, and notifyDataSetChanged rebinds
                    // every cell so their stored positions match again.
                    list.remove(position);
                    notifyDataSetChanged();
                    break;

                case R.id.contact_group_set_item_icon:
                    // The type is checked again at tap time; the listener must already be set,
                    // because it is called without a null check.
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
