/*
 * Callback interface that receives the index of a tapped navigation item.
 */
package com.garvevik.xiaoyingschedule.main.widget.BottomNavigation;

public interface OnBottomNavigationItemClickListener {
    void onNavigationItemClick(int index);
}
