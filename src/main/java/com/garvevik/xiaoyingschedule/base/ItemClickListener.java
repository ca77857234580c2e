/*
 * Callback that reports a click on the item at a given position.
 */
package com.garvevik.xiaoyingschedule.base;

public interface ItemClickListener {
    void onClickListener(int position);
}
