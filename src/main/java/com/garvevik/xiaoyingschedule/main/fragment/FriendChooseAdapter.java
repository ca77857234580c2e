/*
 * Adds a check icon to each FriendAdapter row, and the icon's look follows the friend's status: 0
 * is unchosen, 1 is chosen, 2 is grey and disabled. Tapping the icon toggles between 0 and 1,
 * redraws the list, and posts an EventMemberBean with the new status and the profile id on the
 * default EventBus.
 */
package com.garvevik.xiaoyingschedule.main.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.addressbook.FriendAdapter;
import com.garvevik.xiaoyingschedule.entity.FriendApiModel;
import com.garvevik.xiaoyingschedule.main.bean.EventMemberBean;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FriendChooseAdapter extends FriendAdapter {

    protected SumCountListener listener;

    public FriendChooseAdapter(List<FriendApiModel.Friend> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        // The status is stored on the Friend object itself, so the selection stays with the data
        // as rows are reused.
        final FriendApiModel.Friend friend = list.get(position);
        final ImageView checkIv = convertView.findViewById(R.id.person_check_iv);
        checkIv.setVisibility(View.VISIBLE);
        checkIv.setEnabled(true);
        // Any other status sets no image, so the icon keeps whatever the reused row view last
        // showed.
        switch (friend.getStatus()) {
            case 0:
                checkIv.setImageResource(R.drawable.no_choose);
                break;
            case 1: //表示选中
                checkIv.setImageResource(R.drawable.choose_orange);
                break;
            case 2:
                checkIv.setImageResource(R.drawable.choose_grey);
                checkIv.setEnabled(false);
                break;
        }
        // Status 2 rows are disabled above and are ignored by this switch, so only 0 and 1 toggle.
        checkIv.setOnClickListener(v -> {
            switch (friend.getStatus()) {
                case 0:
                    friend.setStatus(1);
                    notifyDataSetChanged();
                    // Posted after the change, so the event carries the new status; tapping an
                    // unchosen friend posts status 1.
                    EventBus.getDefault().post(new EventMemberBean(friend.getStatus(),friend.getProfileId()));
                    break;
                case 1:
                    friend.setStatus(0);
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new EventMemberBean(friend.getStatus(),friend.getProfileId()));
                    break;
            }
        });
        return convertView;
    }
}
