package com.garvevik.xiaoyingschedule.custominterface;

import android.view.View;

/**
 * 列表项中某个子View被点击的回调
 */
public interface OnItemViewClickListener {
    /**
     * @param view     被点击的View
     * @param position 所在项的位置
     */
    void onItemViewClick(View view, int position);
}
