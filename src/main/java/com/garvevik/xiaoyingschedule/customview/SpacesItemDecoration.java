/*
 * Adds horizontal gaps between RecyclerView items. The first item gets leftSpace on its left,
 * every other item gets space, and the last item gets leftSpace on its right. For example, with
 * space 10, leftSpace 20 and three items, the lefts are 20, 10, 10 and the third item gets a right
 * of 20.
 */
package com.garvevik.xiaoyingschedule.customview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends  RecyclerView.ItemDecoration{
    private int space; //左边间距
    private int leftSpace;

    public SpacesItemDecoration(int space, int leftSpace) {
        this.space = space;
        this.leftSpace = leftSpace;
    }
    /**
     * With leftSpace 0, the first item's left side and the last item's right side get no gap.
     */
    public SpacesItemDecoration(int space) {
        this.space = space;
        this.leftSpace = 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        if(parent.getChildLayoutPosition(view) != 0){
            outRect.left = space;
        }
        else{
            outRect.left = leftSpace;
        }

        // 最后一项加上右边间距
        if(parent.getAdapter() != null
                && parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1){
            // Only the last position gets a right offset, and with a null adapter none is set. A
            // single item gets leftSpace on both sides.
            outRect.right = leftSpace;
        }

    }
}
