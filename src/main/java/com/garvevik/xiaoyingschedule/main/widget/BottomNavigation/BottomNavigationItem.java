/*
 * Plain data holder for one bottom navigation entry: a title and color fixed at construction, plus
 * inactive and active icon resources and an unread count that can change later.
 */
package com.garvevik.xiaoyingschedule.main.widget.BottomNavigation;

/**
 * 底部导航栏的一项：标题、选中和未选中的图标、未读数
 */
public class BottomNavigationItem {

    private String title;
    /**
     * 该项的颜色资源id
     */
    private int color;
    private int imageResource;
    private int imageResourceActive;
    private int unreadCount;

    public BottomNavigationItem(String title, int color, int imageResource) {
        this.title = title;
        this.color = color;
        this.imageResource = imageResource;
        // The active icon starts equal to the inactive one, so a selected item looks the same
        // until setImageResourceActive gives it another icon; unreadCount starts at 0.
        this.imageResourceActive = imageResource;
    }

    public String getTitle() {
        return title;
    }

    public int getColor() {
        return color;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public int getImageResourceActive() {
        return imageResourceActive;
    }

    public void setImageResourceActive(int imageResourceActive) {
        this.imageResourceActive = imageResourceActive;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
