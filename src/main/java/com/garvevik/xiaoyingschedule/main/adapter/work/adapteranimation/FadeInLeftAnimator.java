/*
 * Animates items added to a RecyclerView by placing each one shifted left and faded, then sliding
 * it back into place at full opacity over the add duration; every other kind of change is left to
 * DefaultItemAnimator. The two constructor values set the shift, as a fraction of the width, and
 * the starting opacity. endAnimation resets both properties so that a recycled view is not left
 * offset or faded.
 */
package com.garvevik.xiaoyingschedule.main.adapter.work.adapteranimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView动画：新加入的项从左侧淡入（从左移入四分之一宽度并由透明变为不透明）。Removals, moves and changes animate as in DefaultItemAnimator.
 */
public class FadeInLeftAnimator extends DefaultItemAnimator {

    private final float startOffset;
    private final float startAlpha;

    public FadeInLeftAnimator() {
        this(0.25f, 0f);
    }

    /**
     * @param startOffset how far left a new item starts, as a fraction of its width
     * @param startAlpha  the item's opacity at the start
     */
    protected FadeInLeftAnimator(float startOffset, float startAlpha) {
        this.startOffset = startOffset;
        this.startAlpha = startAlpha;
    }

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        // Stops any property animation still running on a reused view before the new start values
        // are set.
        view.animate().cancel();
        // A view that has not been laid out reports width 0, so the root view's width is used
        // instead; with the default 0.25 and a 400-pixel root, the item starts 100 pixels to the
        // left.
        int width = view.getWidth() > 0 ? view.getWidth() : view.getRootView().getWidth();
        view.setTranslationX(-width * startOffset);
        view.setAlpha(startAlpha);
        view.animate()
                .translationX(0)
                .alpha(1f)
                .setDuration(getAddDuration())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        dispatchAddStarting(holder);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // A cancelled add jumps straight to the final position and full opacity.
                        view.setTranslationX(0);
                        view.setAlpha(1f);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clears the listener so that a later animate() call on the same view does
                        // not report this holder's add again.
                        view.animate().setListener(null);
                        dispatchAddFinished(holder);
                    }
                })
                .start();
        // The animation runs at once, so no runPendingAnimations call is needed for it.
        return false;
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        item.itemView.animate().cancel();
        item.itemView.setTranslationX(0);
        item.itemView.setAlpha(1f);
        // super.endAnimation then finishes any pending or running default animations for the
        // holder.
        super.endAnimation(item);
    }
}
