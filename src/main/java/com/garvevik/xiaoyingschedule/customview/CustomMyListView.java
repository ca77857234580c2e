package com.garvevik.xiaoyingschedule.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that measures all of its rows, so it shows them all when placed inside a ScrollView.
 */
public class CustomMyListView extends ListView {

    public CustomMyListView(Context context) {
        super(context);
    }

    public CustomMyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不限，全部展开
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
