/*
 * Draws a filled rectangle split horizontally into two colored bands that show progress out of a
 * maximum. The constructor reads the colors and maximum from XML attributes and prepares one fill
 * paint per band. onMeasure stores the measured size in mWidth and mHeight, and onDraw uses those
 * as the drawing bounds. setProgress stores the new value and invalidates the view, so the next
 * onDraw recomputes where the bands meet.
 */
package com.garvevik.xiaoyingschedule.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;

public class CustomRectangleProgress extends View {


    /**
     * Default for the lower band is black at about half opacity (alpha 0x80), while the upper band
     * defaults to fully transparent.
     */
    private final int DEFAULT_START_COLOR = Color.parseColor("#80000000");
    private final int DEFAULT_END_COLOR = 0x00000000;

    private int startColor;
    private int endColor;

    private Paint startPaint;
    private Paint endPaint;

    /**
     * These hold the last measured size and stay 0 until onMeasure runs. onDraw reads them instead
     * of getWidth()/getHeight().
     */
    private int mWidth;
    private int mHeight;

    private int progress;
    private int max = 100;


    public CustomRectangleProgress(Context context) {
        this(context, null);

    }

    public CustomRectangleProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomRectangleProgress);
        // styleable indices: 0 = end color, 1 = max, 2 = start color
        max = ta.getInt(1, 100);
        startColor = ta.getColor(2, DEFAULT_START_COLOR);
        endColor = ta.getColor(0, DEFAULT_END_COLOR);
        ta.recycle();

        startPaint = new Paint();
        startPaint.setAntiAlias(true);
        startPaint.setStyle(Paint.Style.FILL);
        startPaint.setColor(startColor);

        endPaint = new Paint();
        endPaint.setAntiAlias(true);
        endPaint.setStyle(Paint.Style.FILL);
        endPaint.setColor(endColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mWidth = measureWidth(widthMeasureSpec);
        mHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int widthMeasureSpec) {
        // Starts from the size stored by the last measure pass. EXACTLY replaces it, AT_MOST caps
        // it at the parent's limit, and UNSPECIFIED keeps it unchanged, which is 0 before any
        // pass.
        int result = mWidth;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    private int measureHeight(int heightMeasureSpec) {
        int result = mHeight;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {//绘制图形的method
        super.onDraw(canvas);
        // 上部为已完成部分，下部为剩余部分
        float completeHeight = progress * 1f / max * mHeight;
        // The 1f in completeHeight forces float math so the ratio is not truncated to 0. For
        // example, progress 30, max 100 and height 200 give 60, so rows 0–60 use endPaint and rows
        // 60–200 use startPaint.
        canvas.drawRect(0, 0, mWidth, completeHeight, endPaint);
        canvas.drawRect(0, completeHeight, mWidth, mHeight, startPaint);
    }


    /**
     * The value is stored as given, without clamping to 0..max. invalidate() schedules onDraw,
     * which does the redraw.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        Log.d("CustomRectangleProgress", " = " + progress);
        Log.d("CustomRectangleProgress", " = " + mWidth + " / " + mHeight);
        this.invalidate();
    }

}
