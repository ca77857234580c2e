/*
 * Draws one dashed line through the middle of the padded area. The line is vertical when the area
 * is taller than it is wide and horizontal otherwise, and its stroke is as thick as the shorter
 * side. The paint and path are created once and reused by every onDraw, and setLineColor changes
 * the paint and then redraws.
 */
package com.garvevik.xiaoyingschedule.resumeinfo.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 虚线（时间轴）。高大于宽时画竖线，否则画横线；线宽取较短的一边。
 */
public class DashView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * This is the default light-gray color. The constructor copies it into the paint, so any later
     * change has to go through setLineColor.
     */
    private int lineColor = 0xffd5d5d5;

    public DashView(Context context) {
        this(context, null);
    }

    public DashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        // Each dash is 4dp long with a 3dp gap, scaled by screen density: at density 3 that gives
        // 12px dashes and 9px gaps.
        paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
    }

    public void setLineColor(int color) {
        // An unchanged color skips invalidate, so setting the same color again does not redraw.
        if (lineColor != color) {
            lineColor = color;
            paint.setColor(color);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn when the padding leaves no room, which also avoids a zero stroke width,
        // since Paint treats zero as a hairline.
        if (width <= 0 || height <= 0) {
            return;
        }
        path.reset();
        // A 2x40 content area gives a vertical line at x = paddingLeft + 1 with stroke width 2. A
        // square area falls to the horizontal branch.
        if (height > width) {
            paint.setStrokeWidth(width);
            float x = getPaddingLeft() + width / 2f;
            path.moveTo(x, getPaddingTop());
            path.lineTo(x, getPaddingTop() + height);
        } else {
            paint.setStrokeWidth(height);
            float y = getPaddingTop() + height / 2f;
            path.moveTo(getPaddingLeft(), y);
            path.lineTo(getPaddingLeft() + width, y);
        }
        canvas.drawPath(path, paint);
    }
}
