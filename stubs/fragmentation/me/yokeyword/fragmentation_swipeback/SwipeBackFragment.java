// Stand-in for Fragmentation / fragmentation-swipeback (YoKeyword; not served by any registry): minimal replacement written from the app's calls.
package me.yokeyword.fragmentation_swipeback;

import android.view.View;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * SupportFragment with the swipe-back switches of the library. The app turns fragment swipe-back
 * off everywhere, so the fragment view is used as it is and no drag gesture is installed.
 */
public class SwipeBackFragment extends SupportFragment {

    public View attachToSwipeBack(View view) {
        return view;
    }

    /** Fragments here have no swipe gesture, so there is nothing to switch. */
    public void setSwipeBackEnable(boolean enable) {
    }

    /** Offset of the fragment below while swiping; without the gesture there is none. */
    public void setParallaxOffset(float offset) {
    }
}
