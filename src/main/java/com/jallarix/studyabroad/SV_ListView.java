/*
 * Measures a ListView with an AT_MOST height that is practically unbounded, so it takes the full
 * height of all its rows.
 */
package com.jallarix.studyabroad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的 ListView：按全部内容的高度测量，不自己滚动。
 */
public class SV_ListView extends ListView {

    public SV_ListView(Context context) {
        super(context);
    }

    public SV_ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SV_ListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE is shifted right by 2 because MeasureSpec keeps the mode in the top two bits;
        // the shift keeps the size inside the bits left for it.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
