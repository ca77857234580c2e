/*
 * Builds a popup with three text actions (share, delete, remark) from a layout in the constructor.
 * Callers attach their own click handlers through the three setters.
 */
package com.garvevik.xiaoyingschedule.addressbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;

public class AddressBookDealFriendMessagePopupWindow extends BasePopupWindow {
    TextView share;
    TextView delete;
    TextView remark;

    public AddressBookDealFriendMessagePopupWindow(Context context, int width, int height) {
        super(context, width, height);
        // Inflated without a parent and set as the content view before the three views are looked
        // up in it.
        View popView = LayoutInflater.from(context).inflate(R.layout.pop_up_window_deal_friend_message, null);
        setContentView(popView);
        share = (TextView) popView.findViewById(R.id.share);
        delete = (TextView) popView.findViewById(R.id.delete);
        remark = (TextView) popView.findViewById(R.id.remark);
    }

    /**
     * Each setter replaces any earlier listener on its view. They depend on the views found in the
     * constructor.
     */
    public void setShareOnClick(View.OnClickListener onClick) {
        share.setOnClickListener(onClick);
    }

    public void setDeleteOnClick(View.OnClickListener onClick) {
        delete.setOnClickListener(onClick);
    }

    public void setRemarkOnClick(View.OnClickListener onClick) {
        remark.setOnClickListener(onClick);
    }
}
