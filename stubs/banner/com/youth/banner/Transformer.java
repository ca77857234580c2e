// Stand-in for banner 1.4.x (youth5201314; not served by any registry): minimal replacement written from the app's calls.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Page animations for Banner.setBannerAnimation. */
public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> RotateDown = RotateDownTransformer.class;

    /** Pages turn about their bottom centre while they slide. */
    public static class RotateDownTransformer implements ViewPager.PageTransformer {
        private static final float ROT_MOD = -15f;

        @Override
        public void transformPage(View page, float position) {
            if (position < -1 || position > 1) {
                page.setRotation(0);
                return;
            }
            page.setPivotX(page.getWidth() * 0.5f);
            page.setPivotY(page.getHeight());
            page.setRotation(ROT_MOD * position);
        }
    }
}
