package com.garvevik.xiaoyingschedule.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewPager for use inside a ScrollView: it takes the height of its tallest page instead of
 * collapsing to zero height (the measuring of CustomAutofitViewPager).
 */
public class ViewPagerForScrollView extends CustomAutofitViewPager {

    public ViewPagerForScrollView(Context context) {
        super(context);
    }

    public ViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
