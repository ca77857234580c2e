/*
 * Page transformer that scales and fades ViewPager pages according to their distance from the
 * center.
 */
package com.garvevik.xiaoyingschedule.main.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager翻页效果：离开中间的页面缩小到0.85并变淡，正中的页面原大小
 */
public class SimplePageTransform implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(MIN_ALPHA);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        } else {
            // Scale and alpha grow linearly as |position| falls from 1 to 0: at position 0.5,
            // scale is 0.85 + 0.15 × 0.5 = 0.925 and alpha is 0.75.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(position)));
        }
    }
}
