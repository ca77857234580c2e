// Stand-in for Fragmentation / fragmentation-swipeback (YoKeyword; not served by any registry): minimal replacement written from the app's calls.
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportActivity {
    void onBackPressedSupport();

    FragmentAnimator onCreateFragmentAnimator();
}
