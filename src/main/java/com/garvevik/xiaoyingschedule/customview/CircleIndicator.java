/*
 * Draws a horizontal row of filled circles, one per page, in two colours, with the circle at
 * currentPage in the highlight colour. initData sets the count and current page and asks for a new
 * measure, because the width depends on count; setCurrentPage only redraws. init derives radius
 * and gap from screen density, so the dots keep a fixed size in dp.
 */
package com.garvevik.xiaoyingschedule.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;

/**
 * Row of small dots under a pager, one per page; the dot of the current page is highlighted.
 */
public class CircleIndicator extends View {

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private float spacing;
    private int count;
    private int currentPage;

    public CircleIndicator(Context context) {
        super(context);
        init(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Radius 3dp and gap 8dp: at density 2 that is 6px and 16px.
        radius = 3 * density;
        spacing = 8 * density;
        normalPaint.setColor(ContextCompat.getColor(context, R.color._d5d5d5));
        selectedPaint.setColor(ContextCompat.getColor(context, R.color._fea000));
    }

    /**
     * @param count       number of pages (dots)
     * @param currentPage page highlighted at start
     */
    public void initData(int count, int currentPage) {
        this.count = count;
        this.currentPage = currentPage;
        // requestLayout is needed because the measured width depends on count; invalidate alone
        // would keep the old width.
        requestLayout();
        invalidate();
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is count diameters plus count - 1 gaps plus padding, e.g. 3 dots at density 2:
        // 3*12 + 2*16 = 68px plus padding. Math.max keeps a count of 0 from giving a negative gap
        // term.
        int desiredWidth = (int) (count * 2 * radius + Math.max(0, count - 1) * spacing)
                + getPaddingLeft() + getPaddingRight();
        int desiredHeight = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        float total = count * 2 * radius + (count - 1) * spacing;
        // Centers the row in the full view width (padding is not subtracted here) and adds radius,
        // because drawCircle takes the center.
        float startX = (getWidth() - total) / 2f + radius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // Each center lies one diameter plus one gap past the previous one; a currentPage
            // outside 0..count-1 highlights no dot.
            float cx = startX + i * (2 * radius + spacing);
            canvas.drawCircle(cx, cy, radius, i == currentPage ? selectedPaint : normalPaint);
        }
    }
}
