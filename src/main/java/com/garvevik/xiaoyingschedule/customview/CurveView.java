/*
 * Fills a white shape bounded by the view's bottom edge and a quadratic curve whose peak rises
 * curveHeight pixels above that edge, and animates that height with a ValueAnimator. startAnim
 * replaces any running animation. Each frame stores the animated value and redraws, and onDraw
 * rebuilds the path from the current height and view size.
 */
package com.garvevik.xiaoyingschedule.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * White arch above the login panel. startAnim raises the arch (0 → view height) when the panel
 * slides in and flattens it (view height → 0) when the panel leaves.
 */
public class CurveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /** 当前弧顶高出底边的像素 */
    private float curveHeight;
    private ValueAnimator animator;

    public CurveView(Context context) {
        super(context);
        init();
    }

    public CurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CurveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    /**
     * Animates the arch height from start to end pixels over duration milliseconds.
     */
    public void startAnim(int start, int end, int duration) {
        // Cancelling first keeps two animators from writing curveHeight at once when calls
        // overlap.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofFloat yields Float values, hence the cast.
                curveHeight = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Nothing is drawn before layout, or when the height is zero or below, e.g. at the end of
        // a flattening animation.
        if (w == 0 || h == 0 || curveHeight <= 0) {
            return;
        }
        path.reset();
        path.moveTo(0, h);
        // 二次贝塞尔曲线的顶点在 h - curveHeight 处
        path.quadTo(w / 2f, h - 2 * curveHeight, w, h);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator when the view leaves the window, so it stops invalidating a detached
        // view.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
