/*
 * Callback that fills in the items of a given swipe menu.
 */
package com.garvevik.xiaoyingschedule.customview.slidemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
