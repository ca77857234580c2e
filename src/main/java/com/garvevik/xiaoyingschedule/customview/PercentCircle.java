/*
 * Draws a ring from two stroked arcs inside the largest square that fits within the padding,
 * centred in the view. The two setters clamp each percent to 0..100 and only store it. onDraw
 * turns the stored values into sweep angles, starting at twelve o'clock, and the second arc begins
 * where the first ends. The setters do not call invalidate, so the caller has to trigger a redraw
 * after changing the values.
 */
package com.garvevik.xiaoyingschedule.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;

/**
 * Attendance ring: the target part (people who signed in, in percent) is drawn in blue from the
 * top clockwise, the new part (the rest, in percent) follows in grey.
 */
public class PercentCircle extends View {

    private final Paint targetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint newPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float targetPercent;
    private float newPercent;

    public PercentCircle(Context context) {
        super(context);
        init(context);
    }

    public PercentCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PercentCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // 8dp converted to pixels. Both paints use this width, and onDraw reads it back from
        // targetPaint to inset the oval.
        float strokeWidth = 8 * context.getResources().getDisplayMetrics().density;
        targetPaint.setStyle(Paint.Style.STROKE);
        targetPaint.setStrokeWidth(strokeWidth);
        targetPaint.setColor(0xFFA1E0FD);
        newPaint.setStyle(Paint.Style.STROKE);
        newPaint.setStrokeWidth(strokeWidth);
        newPaint.setColor(ContextCompat.getColor(context, R.color._d5d5d5));
    }

    /** 其余部分，百分比 0-100 */
    public void setNewPercent(float newPercent) {
        this.newPercent = clamp(newPercent);
    }

    /** 实到部分，百分比 0-100 */
    public void setTargetPercent(float targetPercent) {
        this.targetPercent = clamp(targetPercent);
    }

    private static float clamp(float percent) {
        // For example, -5 becomes 0 and 130 becomes 100.
        return Math.max(0, Math.min(100, percent));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = targetPaint.getStrokeWidth();
        // Side of the square the ring fits in, taken from the smaller padded dimension.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // When the square is no wider than the stroke, the half-stroke inset below would leave an
        // empty or inverted oval, so nothing is drawn.
        if (size <= stroke) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        // The stroke is centred on the oval's edge, so insetting by half the stroke keeps it
        // inside the square. For example, size 100 and stroke 8 give an oval from 4 to 96.
        oval.set(left + stroke / 2f, top + stroke / 2f, left + size - stroke / 2f, top + size - stroke / 2f);

        // For example, target 75 gives a 270° sweep and new 25 gives 90°, which together close the
        // ring.
        float targetSweep = 360f * targetPercent / 100f;
        float newSweep = 360f * newPercent / 100f;
        if (targetSweep == 0 && newSweep == 0) {
            // 没有数据时画一个灰色整圆
            canvas.drawArc(oval, 0, 360, false, newPaint);
            return;
        }
        // -90° is the top, and positive sweeps run clockwise.
        canvas.drawArc(oval, -90, targetSweep, false, targetPaint);
        canvas.drawArc(oval, -90 + targetSweep, newSweep, false, newPaint);
    }
}
