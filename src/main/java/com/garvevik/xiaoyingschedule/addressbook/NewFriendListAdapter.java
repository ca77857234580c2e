/*
 * Renders friend requests in a BaseQuickAdapter list, one convert call per bound row. Each row
 * shows the requester's avatar and nickname, hides the divider on the last row, and registers the
 * agree and refuse buttons as child-click targets, so the hosting screen receives those taps
 * through the adapter's child-click listener. The rest of the row depends on the request type and,
 * for type 1 requests, on their status.
 */
package com.garvevik.xiaoyingschedule.addressbook;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.entity.RequestFriend;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.List;

public class NewFriendListAdapter extends BaseQuickAdapter<RequestFriend.FriendRequestApiModel, BaseViewHolder> {
    /**
     * The same list handed to the superclass; read here only to find the last index for the
     * divider check.
     */
    private List<RequestFriend.FriendRequestApiModel> data;

    public NewFriendListAdapter(int layoutResId, @Nullable List<RequestFriend.FriendRequestApiModel> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, RequestFriend.FriendRequestApiModel item) {
        CustomCircleImageView personIcon = helper.getView(R.id.person_icon);
        ImageLoader.displayImage("http://images.example/" + FormatImageUrlUtil.formatIntentImages((item.getFaceUrl()), 2), personIcon);
        helper.setText(R.id.person_nick, item.getNick());
        TextView line = helper.getView(R.id.split_line);
        // Identity comparison with the item at the last index of this list, so the divider is
        // hidden only on that row.
        if (item == getItem(data.size() - 1)) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        // Registered on every bind; taps reach the adapter's item-child click listener together
        // with the row position.
        helper.addOnClickListener(R.id.agree)
                .addOnClickListener(R.id.refuse);
        // Request type 1: status 0 shows the agree and refuse buttons on a highlighted background;
        // statuses 1 and 2 hide them and show a fixed status text on white. Any other status
        // leaves the row's previous state. The reason text is set for every type 1 request.
        if (item.getRequestType() == 1) {
            switch (item.getStatus()) {
                case 0:
                    helper.setGone(R.id.agree_and_refuse_linear_layout, true);
                    helper.setGone(R.id.apply_status, false);
                    helper.setBackgroundRes(R.id.request_linear_layout, R.color._fff5e5);
                    break;
                case 1:
                    helper.setGone(R.id.agree_and_refuse_linear_layout, false);
                    helper.setGone(R.id.apply_status, true);
                    helper.setText(R.id.apply_status, "已同意");
                    helper.setBackgroundRes(R.id.request_linear_layout, R.color._ffffff);
                    break;
                case 2:
                    helper.setGone(R.id.agree_and_refuse_linear_layout, false);
                    helper.setGone(R.id.apply_status, true);
                    helper.setText(R.id.apply_status, "已拒绝");
                    helper.setBackgroundRes(R.id.request_linear_layout, R.color._ffffff);
                    break;
                default:
                    break;
            }
            helper.setText(R.id.status_message, item.getReason());
        } else if (item.getRequestType() == 0) {
            // Request type 0 shows the waiting text, hides the buttons and clears the reason line,
            // which a recycled type 1 row may have filled.
            helper.setBackgroundRes(R.id.request_linear_layout, R.color._ffffff);
            helper.setGone(R.id.agree_and_refuse_linear_layout, false);
            helper.setGone(R.id.apply_status, true);
            helper.setText(R.id.apply_status, "等待验证中");
            helper.setText(R.id.status_message, "");
        }
    }
}
