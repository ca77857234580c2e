// Stand-in for ExpandableLayout (cachapa; not served by any registry): minimal replacement written from the app's calls.
package net.cachapa.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * A frame whose height opens and closes (animated) between 0 and its content's height. Collapsed
 * it is GONE. From XML, app:el_expanded (default false) and app:el_duration (ms, default 300) are
 * read.
 */
public class ExpandableLayout extends FrameLayout {

    public interface State {
        int COLLAPSED = 0;
        int COLLAPSING = 1;
        int EXPANDING = 2;
        int EXPANDED = 3;
    }

    public interface OnExpansionUpdateListener {
        /** @param expansionFraction 0 (collapsed) to 1 (expanded); @param state a State value */
        void onExpansionUpdate(float expansionFraction, int state);
    }

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private int duration = 300;
    private float expansion;
    private int state;
    /**
     * The default curve here is AccelerateDecelerateInterpolator, while the library defaults to
     * FastOutSlowInInterpolator.
     */
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private ValueAnimator animator;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Only el_duration and el_expanded are read, so this stub always folds its height and
            // has no parallax; the library also reads el_parallax and android:orientation, which
            // lets it fold horizontally.
            duration = attrs.getAttributeIntValue(RES_AUTO, "el_duration", duration);
            expansion = attrs.getAttributeBooleanValue(RES_AUTO, "el_expanded", false) ? 1 : 0;
        }
        // The stub does not save the expansion in instance state, so a recreated view goes back to
        // its XML start; the library keeps the expansion across recreation.
        state = expansion == 0 ? State.COLLAPSED : State.EXPANDED;
        setVisibility(state == State.COLLAPSED ? GONE : VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        setMeasuredDimension(getMeasuredWidth(), Math.round(height * expansion));
    }

    public boolean isExpanded() {
        return state == State.EXPANDING || state == State.EXPANDED;
    }

    public void expand() {
        setExpanded(true);
    }

    public void collapse() {
        setExpanded(false);
    }

    /** Opens or closes the frame; without animation it goes there at once. */
    public void setExpanded(boolean expand, boolean animate) {
        if (expand == isExpanded()) {
            return;
        }
        if (!animate) {
            if (animator != null) {
                animator.cancel();
            }
            setExpansion(expand ? 1 : 0, expand ? 1 : 0);
            return;
        }
        setExpanded(expand);
    }

    private void setExpanded(boolean expand) {
        if (expand == isExpanded()) {
            return;
        }
        final float target = expand ? 1 : 0;
        if (animator != null) {
            animator.cancel();
        }
        state = expand ? State.EXPANDING : State.COLLAPSING;
        setVisibility(VISIBLE);
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                setExpansion((float) valueAnimator.getAnimatedValue(), target);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    setExpansion(target, target);
                }
            }
        });
        animator.start();
    }

    private void setExpansion(float expansion, float target) {
        if (expansion == target) {
            state = target == 0 ? State.COLLAPSED : State.EXPANDED;
        } else {
            state = target == 0 ? State.COLLAPSING : State.EXPANDING;
        }
        this.expansion = expansion;
        setVisibility(state == State.COLLAPSED ? GONE : VISIBLE);
        requestLayout();
        if (listener != null) {
            listener.onExpansionUpdate(expansion, state);
        }
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }
}
