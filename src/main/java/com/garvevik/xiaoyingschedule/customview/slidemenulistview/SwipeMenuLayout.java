/*
 * Builds one TextView button per SwipeMenuItem in a horizontal strip. The strip's width,
 * menuWidth, is the sum of the item widths. The row view and the strip are this layout's two
 * children. offset, which setOffset keeps between 0 and menuWidth, is how far both are shifted
 * left. onLayout puts the content at -offset with the strip right after it, so an offset equal to
 * menuWidth shows the whole menu. smoothOpen and smoothClose move offset with a 200 ms
 * ValueAnimator, and a new animation or closeImmediately cancels the one running first.
 */
package com.garvevik.xiaoyingschedule.customview.slidemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * One row of a swipe-menu list: the adapter's own row view, with the menu buttons laid out to its
 * right. Swiping left moves both by offset pixels, uncovering the buttons.
 */
class SwipeMenuLayout extends ViewGroup {

    /**
     * index is the tapped button's place in the menu's item order.
     */
    interface OnMenuButtonClickListener {
        void onMenuButtonClick(SwipeMenuLayout layout, int index);
    }

    private View contentView;
    private final LinearLayout menuView;
    private final SwipeMenu menu;
    private int menuWidth;
    private int offset;
    private int position;
    private ValueAnimator animator;

    SwipeMenuLayout(Context context, View contentView, SwipeMenu menu,
                    final OnMenuButtonClickListener listener) {
        super(context);
        this.menu = menu;
        this.contentView = contentView;
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local so each click listener keeps its own button index.
            final int index = i;
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            button.setTextColor(item.getTitleColor());
            // With no background set, the TextView keeps its default one.
            if (item.getBackground() != null) {
                button.setBackground(item.getBackground());
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener is allowed; taps then do nothing.
                    if (listener != null) {
                        listener.onMenuButtonClick(SwipeMenuLayout.this, index);
                    }
                }
            });
            // Each button gets exactly its item width and the full row height. For example, items
            // of 120 and 180 px give a menuWidth of 300.
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            menuWidth += item.getWidth();
        }
        // The content is child 0 and the menu is child 1. setContentView re-adds a new content
        // view at index 0 to keep this order.
        addView(contentView);
        addView(menuView);
    }

    View getContentView() {
        return contentView;
    }

    /** Puts another row view in place of the current one (the adapter did not reuse it). */
    void setContentView(View view) {
        if (view != contentView) {
            removeView(contentView);
            contentView = view;
            addView(contentView, 0);
        }
    }

    SwipeMenu getMenu() {
        return menu;
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    int getMenuWidth() {
        return menuWidth;
    }

    int getOffset() {
        return offset;
    }

    boolean isOpen() {
        return menuWidth > 0 && offset > 0;
    }

    void setOffset(int newOffset) {
        // Clamped: with a menuWidth of 300, a value of 350 becomes 300 and -20 becomes 0.
        // requestLayout makes onLayout place the children at the new offset.
        offset = Math.max(0, Math.min(menuWidth, newOffset));
        requestLayout();
        invalidate();
    }

    void smoothOpen() {
        animateTo(menuWidth);
    }

    void smoothClose() {
        animateTo(0);
    }

    void closeImmediately() {
        if (animator != null) {
            animator.cancel();
        }
        setOffset(0);
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current offset, so an open or close that interrupts another continues
        // from where that one stopped.
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((int) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        LayoutParams lp = contentView.getLayoutParams();
        // A positive fixed height in the row view's layout params is used exactly. Otherwise the
        // row view measures its own height with no limit. Either way the layout takes that height,
        // whatever the parent's height spec.
        int contentHeightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), contentHeightSpec);
        int height = contentView.getMeasuredHeight();
        // The strip is forced to the summed item width and to the content's height, so the buttons
        // fill the row's height.
        menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // Example: with a width of 1080 and an offset of 300, the content spans -300..780 and the
        // menu spans 780..1080, fully visible.
        contentView.layout(-offset, 0, width - offset, height);
        menuView.layout(width - offset, 0, width - offset + menuWidth, height);
    }
}
