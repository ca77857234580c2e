// Stand-in for Fragmentation / fragmentation-swipeback (YoKeyword; not served by any registry): minimal replacement written from the app's calls.
package me.yokeyword.fragmentation;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Fragment-manager work shared by SupportActivity and SupportFragment. Each fragment is added
 * with its class name as tag and back-stack entry name, so it can be found and popped by class.
 */
final class SupportHelper {

    private SupportHelper() {
    }

    static String tagOf(Object fragment) {
        return fragment.getClass().getName();
    }

    /** Adds the root fragment of a container; with a back-stack entry when asked. */
    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment toFragment, boolean addToBackStack) {
        Fragment to = (Fragment) toFragment;
        String tag = tagOf(to);
        FragmentTransaction ft = fm.beginTransaction().add(containerId, to, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
        // Executed at once, so findFragment / showHideFragment right after the load see it. Called off the main thread
        // (from a network callback), the commit runs on the main thread as soon as it is free, as the library does.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            fm.executePendingTransactions();
        }
    }

    /**
     * Adds several fragments to one container; only the one at showPosition stays visible. Committed, not run at
     * once (as the library does): a parent that loads its pages while its own view is being made gets them after,
     * so a hidden page is not told it is hidden before it has a view. A showHide right after runs it first.
     */
    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, ISupportFragment... fragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment f = (Fragment) fragments[i];
            ft.add(containerId, f, tagOf(f));
            if (i != showPosition) {
                ft.hide(f);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /** Shows the given fragment and hides every other fragment of the same manager (pages still loading included). */
    static void showHide(FragmentManager fm, ISupportFragment showFragment) {
        fm.executePendingTransactions();
        Fragment show = (Fragment) showFragment;
        FragmentTransaction ft = fm.beginTransaction().show(show);
        List<Fragment> fragments = fm.getFragments();
        for (Fragment f : fragments) {
            if (f != null && f != show && f.isAdded() && !f.isHidden()) {
                ft.hide(f);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /** Adds toFragment on top of from, in from's container, and hides from. */
    static void start(FragmentManager fm, Fragment from, ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        String tag = tagOf(to);
        FragmentTransaction ft = fm.beginTransaction().add(from.getId(), to, tag);
        ft.hide(from);
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
    }

    /** Pops every entry above the latest one of the target class (and that one too when asked). */
    static void popTo(FragmentManager fm, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        fm.popBackStack(targetFragmentClass.getName(),
                includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    @SuppressWarnings("unchecked")
    static <T extends ISupportFragment> T find(FragmentManager fm, Class<T> fragmentClass) {
        Fragment f = fm.findFragmentByTag(fragmentClass.getName());
        return fragmentClass.isInstance(f) ? (T) f : null;
    }

    /** The deepest visible SupportFragment on top of the given manager (null if none). */
    static SupportFragment getActiveFragment(FragmentManager fm, SupportFragment parent) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isAdded() && !f.isHidden() && f.getUserVisibleHint()) {
                return getActiveFragment(f.getChildFragmentManager(), (SupportFragment) f);
            }
        }
        return parent;
    }

    /** Gives the back press to the active fragment, then to its parents; true if one consumed it. */
    static boolean dispatchBackPressed(SupportFragment fragment) {
        while (fragment != null) {
            if (fragment.onBackPressedSupport()) {
                return true;
            }
            Fragment parent = fragment.getParentFragment();
            fragment = parent instanceof SupportFragment ? (SupportFragment) parent : null;
        }
        return false;
    }
}
