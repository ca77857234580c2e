/*
 * Draws a vertical wheel of integer values and turns drags into a change of value plus a sub-row
 * pixel offset. Each move adds to offset, normalizeOffset folds whole rows into value, and on
 * release settle picks the final row, tells the listener once and animates the leftover offset
 * back to zero. value, offset and the settle animator are shared by drawing, touch handling and
 * the setters. A new touch and setValue both cancel a running settle first, so the animator never
 * fights the finger or a value set in code.
 */
package com.garvevik.xiaoyingschedule.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.garvevik.xiaoyingschedule.R;

/**
 * Wheel picker drawn as one view, used like android.widget.NumberPicker: setDisplayedValues,
 * setMinValue, setMaxValue, setValue, getValue. Five rows are visible; the middle row is the
 * picked one. Drag or fling to change it; the wheel settles on the nearest row.
 * Unlike NumberPicker, the displayed values may be set before or after the range: a value
 * without a text is shown as its number.
 */
public class CustomNumberPickerView extends View {

    /**
     * Told when the user has moved the wheel to another value (after it settles).
     */
    public interface OnValueChangeListener {
        void onValueChange(CustomNumberPickerView picker, int oldVal, int newVal);
    }

    /**
     * Odd, so one row sits exactly in the middle; onMeasure multiplies the row height by it and
     * onDraw divides the laid-out height by it.
     */
    private static final int VISIBLE_ROWS = 5;
    /**
     * Row height at density 1; init scales it by density, e.g. 36dp is 72px at density 2. All
     * offset arithmetic in touch handling and settle uses these pixels.
     */
    private static final int ROW_HEIGHT_DP = 36;

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private String[] displayedValues;
    private int minValue = 0;
    private int maxValue = 0;
    private int value = 0;

    private float rowHeight;
    /** 手指拖动造成的偏移，正值表示内容向下移动 */
    private float offset;
    /**
     * Y of the previous touch event, so each move adds only its own delta to offset.
     */
    private float lastY;
    private VelocityTracker velocityTracker;
    private ValueAnimator settleAnimator;
    private int minFlingVelocity;
    /**
     * Value when the finger went down; settle compares against it, so a drag that ends on its
     * starting row fires no callback even though value changes during the drag.
     */
    private int valueAtTouchDown;
    private OnValueChangeListener onValueChangeListener;

    public CustomNumberPickerView(Context context) {
        super(context);
        init(context);
    }

    public CustomNumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomNumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        rowHeight = ROW_HEIGHT_DP * density;
        normalPaint.setTextAlign(Paint.Align.CENTER);
        // Defaults of 14sp for normal rows and 17sp for the selected row; setContentTextSize
        // replaces both.
        normalPaint.setTextSize(14 * scaled);
        normalPaint.setColor(ContextCompat.getColor(context, R.color._848484));
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextSize(17 * scaled);
        selectedPaint.setColor(ContextCompat.getColor(context, R.color._333333));
        dividerPaint.setColor(ContextCompat.getColor(context, R.color._fea000));
        dividerPaint.setStrokeWidth(density);
        // Threshold in pixels per second, compared on release with the tracker's velocity.
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setOnValueChangedListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    /** 文字大小，单位 sp；选中行稍大 */
    void setContentTextSize(float sp) {
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        // Unselected rows get 85% of the selected size, e.g. 18sp gives 15.3sp.
        normalPaint.setTextSize(sp * 0.85f * scaled);
        selectedPaint.setTextSize(sp * scaled);
        // Text width feeds onMeasure, so a size change needs a new layout as well as a redraw.
        requestLayout();
        invalidate();
    }

    void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setDisplayedValues(String[] displayedValues) {
        // Texts are looked up by value minus minValue in textOf, and their widths set the measured
        // width.
        this.displayedValues = displayedValues;
        requestLayout();
        invalidate();
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        // Keeps min <= max so the clamp in setValueInternal always has a range; the current value
        // is then clamped into the new range.
        if (maxValue < minValue) {
            maxValue = minValue;
        }
        setValueInternal(value);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (minValue > maxValue) {
            minValue = maxValue;
        }
        setValueInternal(value);
    }

    public void setValue(int value) {
        // Drops any running settle and drag offset so the new value shows centred at once; the
        // listener is not called.
        stopSettle();
        offset = 0;
        setValueInternal(value);
    }

    public int getValue() {
        return value;
    }

    private void setValueInternal(int newValue) {
        // Clamps into the range, e.g. range 0..23 with 30 gives 23.
        value = Math.max(minValue, Math.min(maxValue, newValue));
        invalidate();
    }

    private String textOf(int v) {
        // Index 0 belongs to minValue; a value past the end of displayedValues, or with none set,
        // shows its number.
        int index = v - minValue;
        if (displayedValues != null && index >= 0 && index < displayedValues.length) {
            return displayedValues[index];
        }
        return String.valueOf(v);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxText = 0;
        if (displayedValues != null) {
            for (String s : displayedValues) {
                if (s != null) {
                    // Widths are measured with the larger selected paint, so the centred row is
                    // not clipped.
                    maxText = Math.max(maxText, selectedPaint.measureText(s));
                }
            }
        }
        // One row height of spare width is added beside the widest text.
        int desiredWidth = (int) (maxText + rowHeight) + getPaddingLeft() + getPaddingRight();
        int desiredHeight = (int) (rowHeight * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Rows stretch to fill the laid-out height; before layout the density-based height is
        // used.
        float rowH = contentHeight > 0 ? contentHeight / (float) VISIBLE_ROWS : rowHeight;
        float centerY = getPaddingTop() + contentHeight / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // half is 3, so seven rows (value-3 to value+3) are drawn; the outer two only show while
        // offset slides them into view.
        int half = VISIBLE_ROWS / 2 + 1;
        // offset is kept in density-based pixels; scale maps it onto the stretched rows, e.g. a
        // 400px content height with rowHeight 72 gives rowH 80 and scale about 1.11.
        float scale = rowH / rowHeight;
        for (int i = -half; i <= half; i++) {
            int v = value + i;
            // Rows outside the range are skipped, leaving blank space above min and below max.
            if (v < minValue || v > maxValue) {
                continue;
            }
            float rowCenter = centerY + i * rowH + offset * scale;
            // The larger paint goes to whichever row is within half a row of the middle, so it can
            // switch during a drag before value does.
            boolean selected = Math.abs(rowCenter - centerY) < rowH / 2f;
            Paint paint = selected ? selectedPaint : normalPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting the mean of ascent and descent centres the glyphs vertically on
            // rowCenter.
            canvas.drawText(textOf(v), centerX, rowCenter - (fm.ascent + fm.descent) / 2f, paint);
        }
        // Two dividers frame the middle row.
        canvas.drawLine(0, centerY - rowH / 2f, getWidth(), centerY - rowH / 2f, dividerPaint);
        canvas.drawLine(0, centerY + rowH / 2f, getWidth(), centerY + rowH / 2f, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Obtained on the first event and recycled on up or cancel, so each gesture starts with a
        // fresh tracker.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopSettle();
                valueAtTouchDown = value;
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning true on down is needed to receive the move and up events that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                // Moving the finger down adds a positive offset, which brings lower values toward
                // the middle.
                offset += dy;
                normalizeOffset();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 1000 gives velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // 惯性滑动：按速度多滚动若干行
                float extra = Math.abs(velocity) > minFlingVelocity ? velocity * 0.15f : 0;
                // Cancel is handled like up, so the wheel always ends on a whole row.
                settle(offset + extra);
                return true;
            default:
                return true;
        }
    }

    /**
     * Moves whole rows from the drag offset into the value, so the offset stays within half a row.
     * At the ends of the range the offset cannot pull further.
     */
    private void normalizeOffset() {
        // With rowHeight 72, an offset of 100 becomes 28 and value drops by one.
        while (offset > rowHeight / 2f && value > minValue) {
            offset -= rowHeight;
            value--;
        }
        while (offset < -rowHeight / 2f && value < maxValue) {
            offset += rowHeight;
            value++;
        }
        // At min the content can be pulled down at most half a row past the end; at max the same
        // holds upward.
        if (value == minValue && offset > 0) {
            offset = Math.min(offset, rowHeight / 2f);
        }
        if (value == maxValue && offset < 0) {
            offset = Math.max(offset, -rowHeight / 2f);
        }
    }

    /**
     * The row is chosen from offset plus the fling extra, but the animation starts from the true
     * offset expressed against the new value, so nothing jumps. Example with rowHeight 72: offset
     * 30 and extra 150 give 180, rows = round(2.5) = 3, value 10 becomes 7 and start is 30 - 216 =
     * -186.
     */
    private void settle(float targetOffset) {
        int rows = Math.round(targetOffset / rowHeight);
        // Clamped, so a fling past either end stops on min or max.
        int target = Math.max(minValue, Math.min(maxValue, value - rows));
        // Each row moved into value is taken out of offset, which keeps the drawn position
        // unchanged.
        final float start = offset + (target - value) * rowHeight;
        value = target;
        offset = start;
        // The listener gets the settled value now, before the animation runs.
        if (value != valueAtTouchDown && onValueChangeListener != null) {
            onValueChangeListener.onValueChange(this, valueAtTouchDown, value);
        }
        // Already on a row, so there is nothing to animate.
        if (start == 0) {
            invalidate();
            return;
        }
        settleAnimator = ValueAnimator.ofFloat(start, 0);
        // 150 ms plus 60 ms per whole row still to travel, capped at 600 ms; a start of -186 gives
        // 150 + 2 * 60 = 270 ms.
        settleAnimator.setDuration(Math.min(600, 150 + (long) Math.abs(start / rowHeight) * 60));
        settleAnimator.setInterpolator(new DecelerateInterpolator());
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Leaves offset at exactly zero when the animation ends, which also happens when
                // it is cancelled.
                offset = 0;
                invalidate();
            }
        });
        settleAnimator.start();
    }

    /**
     * Cancels first and then drops the reference, so a later touch or setValue never sees an old
     * animator.
     */
    private void stopSettle() {
        if (settleAnimator != null) {
            settleAnimator.cancel();
            settleAnimator = null;
        }
        offset = 0;
    }
}
