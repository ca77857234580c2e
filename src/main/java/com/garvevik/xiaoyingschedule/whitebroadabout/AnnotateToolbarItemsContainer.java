/*
 * A centred LinearLayout that gives each toolbar button an equal share along its current
 * orientation. addView(View) gives each new child weight-1 parameters, and setToolbarOrientation
 * replaces the container's own parameters and reapplies the item parameters to the existing
 * children, so the even split survives a change of orientation.
 */
package com.garvevik.xiaoyingschedule.whitebroadabout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 白板批注工具条中各工具按钮（清屏、橡皮、画笔设置、直线、圆、矩形、画笔）的容器。
 * 横向排列时按钮等宽分布，纵向排列时按钮等高分布。
 */
public class AnnotateToolbarItemsContainer extends LinearLayout {

    public AnnotateToolbarItemsContainer(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param orientation LinearLayout.HORIZONTAL 或 LinearLayout.VERTICAL
     */
    public void setToolbarOrientation(int orientation) {
        setOrientation(orientation);
        // Along its main axis the container fills its parent, and across it the container wraps
        // its buttons.
        if (orientation == HORIZONTAL) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Children must be given new parameters after setOrientation, because their old zero size
        // lies along the previous axis.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(itemLayoutParams());
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child, itemLayoutParams());
    }

    private LayoutParams itemLayoutParams() {
        LayoutParams params;
        if (getOrientation() == HORIZONTAL) {
            // Zero size along the main axis with weight 1 splits the space evenly; ignoring
            // padding, 7 buttons in 700 px get 100 px each.
            params = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        } else {
            params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1f);
        }
        params.gravity = Gravity.CENTER;
        return params;
    }
}
