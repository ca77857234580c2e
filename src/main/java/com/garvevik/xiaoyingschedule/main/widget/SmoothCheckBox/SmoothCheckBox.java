/*
 * Draws a circular check box and keeps its checked flag. A click calls toggle, which goes through
 * setChecked, so taps and code share one path that redraws the view and notifies the listener only
 * when the value actually changes. onMeasure asks for a fixed dp size. onDraw derives the circle,
 * stroke and tick from the current width and height, so the drawing scales to whatever size the
 * parent assigns.
 */
package com.garvevik.xiaoyingschedule.main.widget.SmoothCheckBox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;

/**
 * 圆形复选框：未选中时为灰色圆环，选中时为实心圆和白色对勾。A click toggles it; every change of
 * state, from a click or from setChecked, is reported to the OnCheckedChangeListener.
 */
public class SmoothCheckBox extends View implements Checkable {

    private static final int COLOR_CHECKED = 0xFFFEA000;
    private static final int COLOR_UNCHECKED_STROKE = 0xFFDFDFDF;
    private static final int DEFAULT_SIZE_DP = 25;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tickPath = new Path();
    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors delegate here, so every instance is clickable and toggles on
        // click; a listener set later with setOnClickListener replaces this one and stops the
        // toggling.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again is ignored, so a listener that calls setChecked with the
        // value it was given does not loop.
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(this, checked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The 25 dp size is converted to pixels; resolveSize keeps an exact parent size and caps
        // the result at an at-most limit. At density 2.0 the box asks for 50 px but gets 40 px
        // under an at-most 40 spec.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE_DP,
                getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // The radius comes from the shorter side so the circle fits. For a 50×50 view the radius
        // is 25, the ring stroke 3.125 px, and the tick stroke 1.5 times that.
        float radius = Math.min(width, height) / 2f;
        float cx = width / 2f;
        float cy = height / 2f;
        float stroke = radius / 8f;
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(COLOR_CHECKED);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke * 1.5f);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(Color.WHITE);
            tickPath.reset();
            tickPath.moveTo(cx - radius * 0.45f, cy);
            tickPath.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            tickPath.lineTo(cx + radius * 0.45f, cy - radius * 0.3f);
            canvas.drawPath(tickPath, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(COLOR_UNCHECKED_STROKE);
            // The ring is drawn half a stroke inside the radius so the outer edge of the stroke
            // stays within the view bounds.
            canvas.drawCircle(cx, cy, radius - stroke / 2f, paint);
        }
    }

    /**
     * 选中状态改变的回调
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}
