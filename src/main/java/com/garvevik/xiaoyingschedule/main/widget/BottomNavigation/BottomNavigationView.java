package com.garvevik.xiaoyingschedule.main.widget.BottomNavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：tabs side by side, each an icon over an optional title, with a red unread badge on
 * the icon. The selected tab shows its active icon and the active colour. A tap selects the tab
 * and tells the OnBottomNavigationItemClickListener; selectTab from code does not.
 */
public class BottomNavigationView extends LinearLayout {

    private static final int INACTIVE_COLOR = 0xFF848484;

    private final List<BottomNavigationItem> items = new ArrayList<>();
    private final List<View> tabViews = new ArrayList<>();
    private OnBottomNavigationItemClickListener onBottomNavigationItemClickListener;
    private int currentItem = 0;
    private boolean withText = true;
    private boolean coloredBackground = false;
    private int itemActiveColorWithoutColoredBackground = -1;
    private float textActiveSize = -1;
    private float textInactiveSize = -1;
    private Typeface font;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setElevation(dp(8));
    }

    public void isWithText(boolean withText) {
        this.withText = withText;
        refresh();
    }

    public void isColoredBackground(boolean coloredBackground) {
        this.coloredBackground = coloredBackground;
        refresh();
    }

    public void disableShadow() {
        setElevation(0);
    }

    /**
     * @param size 选中项文字大小（像素）
     */
    public void setTextActiveSize(float size) {
        this.textActiveSize = size;
        refresh();
    }

    /**
     * @param size 未选中项文字大小（像素）
     */
    public void setTextInactiveSize(float size) {
        this.textInactiveSize = size;
        refresh();
    }

    /**
     * @param color 背景不着色时选中项的颜色
     */
    public void setItemActiveColorWithoutColoredBackground(int color) {
        this.itemActiveColorWithoutColoredBackground = color;
        refresh();
    }

    public void setFont(Typeface font) {
        this.font = font;
        refresh();
    }

    public void setOnBottomNavigationItemClickListener(OnBottomNavigationItemClickListener listener) {
        this.onBottomNavigationItemClickListener = listener;
    }

    /**
     * 添加一项，按添加顺序从左到右排列
     */
    public void addTab(BottomNavigationItem item) {
        final int index = items.size();
        items.add(item);
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, dp(5), 0, dp(5));

        FrameLayout iconLayout = new FrameLayout(getContext());
        ImageView icon = new ImageView(getContext());
        iconLayout.addView(icon, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER));
        TextView badge = new TextView(getContext());
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth(dp(16));
        badge.setPadding(dp(3), 0, dp(3), 0);
        GradientDrawable badgeBackground = new GradientDrawable();
        badgeBackground.setColor(Color.RED);
        badgeBackground.setCornerRadius(dp(8));
        badge.setBackground(badgeBackground);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.END);
        iconLayout.addView(badge, badgeParams);
        tab.addView(iconLayout, new LayoutParams(dp(40), dp(28)));

        TextView title = new TextView(getContext());
        title.setText(item.getTitle());
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tab.setTag(new TabHolder(icon, badge, title));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
                if (onBottomNavigationItemClickListener != null) {
                    onBottomNavigationItemClickListener.onNavigationItemClick(index);
                }
            }
        });
        tabViews.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        refresh();
    }

    /**
     * 选中一项（不通知点击监听）
     */
    public void selectTab(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        currentItem = index;
        refresh();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 刷新未读数角标：未读数大于0的项显示角标（超过99显示"99+"）
     *
     * @param count 最新的未读数
     */
    public void setCountVisible(int count) {
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < tabViews.size(); i++) {
            BottomNavigationItem item = items.get(i);
            TabHolder holder = (TabHolder) tabViews.get(i).getTag();
            boolean active = i == currentItem;
            holder.icon.setImageResource(active ? item.getImageResourceActive() : item.getImageResource());
            int activeColor = itemActiveColorWithoutColoredBackground != -1
                    ? itemActiveColorWithoutColoredBackground : INACTIVE_COLOR;
            boolean tinted = coloredBackground && active;
            holder.title.setTextColor(tinted ? Color.WHITE : (active ? activeColor : INACTIVE_COLOR));
            float size = active ? textActiveSize : textInactiveSize;
            if (size > 0) {
                holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
            if (font != null) {
                holder.title.setTypeface(font);
            }
            holder.title.setVisibility(withText ? VISIBLE : GONE);
            if (tinted) {
                tabViews.get(i).setBackgroundColor(ContextCompat.getColor(getContext(), item.getColor()));
            } else {
                tabViews.get(i).setBackground(null);
            }
            int unread = item.getUnreadCount();
            if (unread > 0) {
                holder.badge.setVisibility(VISIBLE);
                holder.badge.setText(unread > 99 ? "99+" : String.valueOf(unread));
            } else {
                holder.badge.setVisibility(GONE);
            }
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private static class TabHolder {
        final ImageView icon;
        final TextView badge;
        final TextView title;

        TabHolder(ImageView icon, TextView badge, TextView title) {
            this.icon = icon;
            this.badge = badge;
            this.title = title;
        }
    }

    /**
     * 点击底部导航项的回调
     */
    public interface OnBottomNavigationItemClickListener {
        void onNavigationItemClick(int index);
    }
}
