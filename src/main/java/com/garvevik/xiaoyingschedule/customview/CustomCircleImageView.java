/*
 * Clips the ImageView's normal drawing to the largest circle that fits inside the padded content
 * area, centered in it. It saves the canvas, applies a circular clip path and lets ImageView draw
 * into it. With no drawable, or no room for a circle, it draws unclipped.
 */
package com.garvevik.xiaoyingschedule.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its picture clipped to a circle (avatars, logos, round buttons).
 */
public class CustomCircleImageView extends ImageView {

    private final Path clipPath = new Path();

    public CustomCircleImageView(Context context) {
        super(context);
    }

    public CustomCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            super.onDraw(canvas);
            return;
        }
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The smaller side sets the circle, so a 120×80 content area gets radius 40 and the wider
        // image is cut at the sides.
        float radius = Math.min(contentWidth, contentHeight) / 2f;
        if (radius <= 0) {
            super.onDraw(canvas);
            return;
        }
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // The save count is kept so the clip can be undone exactly, leaving the canvas as it was
        // for later drawing.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
