package com.garvevik.xiaoyingschedule.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures all of its rows, so it shows them all when placed inside a ScrollView.
 */
public class CustomMyGridView extends GridView {

    public CustomMyGridView(Context context) {
        super(context);
    }

    public CustomMyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不限，全部展开
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
