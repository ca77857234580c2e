package com.garvevik.xiaoyingschedule.customview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical list spacing: every item except the first gets space pixels above it.
 */
public class SpacesItemDecorationVertical extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecorationVertical(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildLayoutPosition(view) != 0) {
            outRect.top = space;
        }
    }
}
