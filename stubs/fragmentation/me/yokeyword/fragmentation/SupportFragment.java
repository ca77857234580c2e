// Stand-in for Fragmentation / fragmentation-swipeback (YoKeyword; not served by any registry): minimal replacement written from the app's calls.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Fragment of a Fragmentation stack. start() adds the next fragment on top of this one in the same
 * container (this one is hidden, the transaction goes on the back stack); loadRootFragment /
 * loadMultipleRootFragment / showHideFragment work on the child FragmentManager.
 * A fragment started with startForResult hands its result to the starter's onFragmentResult when
 * it is popped.
 */
public class SupportFragment extends Fragment implements ISupportFragment {
    private SupportFragment mResultTarget;
    private int mRequestCode;
    private int mResultCode = RESULT_CANCELED;
    private Bundle mResultData;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mResultTarget != null && isRemoving()) {
            final SupportFragment target = mResultTarget;
            final int requestCode = mRequestCode;
            final int resultCode = mResultCode;
            final Bundle data = mResultData;
            mResultTarget = null;
            // Delivered after the pop transaction has finished, so the receiver may start or pop again.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onFragmentResult(requestCode, resultCode, data);
                }
            });
        }
    }

    /** Back press reached this fragment; return true to consume it. */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Hook for the transition animations; this stand-in runs fragment transactions without them. */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }

    /** Transactions run without animations here, so the animator is not used. */
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
    }

    public void start(ISupportFragment toFragment) {
        SupportHelper.start(getFragmentManager(), this, toFragment);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        SupportFragment to = (SupportFragment) toFragment;
        to.mResultTarget = this;
        to.mRequestCode = requestCode;
        start(toFragment);
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void pop() {
        getFragmentManager().popBackStack();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        SupportHelper.popTo(getFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportHelper.loadRoot(getChildFragmentManager(), containerId, toFragment, false);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        SupportHelper.loadMultipleRoot(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment) {
        SupportHelper.showHide(getChildFragmentManager(), showFragment);
    }

    /** Looks the fragment up by class in the manager this fragment belongs to. */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.find(getFragmentManager(), fragmentClass);
    }

    /** Looks the fragment up by class among this fragment's children. */
    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return SupportHelper.find(getChildFragmentManager(), fragmentClass);
    }
}
