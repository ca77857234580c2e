// Stand-in for Fragmentation / fragmentation-swipeback (YoKeyword; not served by any registry): minimal replacement written from the app's calls.
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Activity hosting a stack of SupportFragments in its support FragmentManager. The root fragment
 * is the first back-stack entry, so one entry means "only the root is showing".
 */
public class SupportActivity extends AppCompatActivity implements ISupportActivity {
    /** Back goes to the visible fragment first; if none consumes it, to onBackPressedSupport(). */
    @Override
    public void onBackPressed() {
        SupportFragment active = SupportHelper.getActiveFragment(getSupportFragmentManager(), null);
        if (SupportHelper.dispatchBackPressed(active)) {
            return;
        }
        onBackPressedSupport();
    }

    /** Pops the top fragment, or finishes the activity when only the root is left. */
    @Override
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    /** Hook for the transition animations; this stand-in runs fragment transactions without them. */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportHelper.loadRoot(getSupportFragmentManager(), containerId, toFragment, true);
    }

    public void pop() {
        getSupportFragmentManager().popBackStack();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        SupportHelper.popTo(getSupportFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.find(getSupportFragmentManager(), fragmentClass);
    }
}
