/*
 * Draws a single bordered box and, when it holds a non-empty string, draws that string centered
 * horizontally and vertically inside. setNumber stores the string, turning null into empty, and
 * redraws. invalidateIdNumber either keeps the current string or clears it, then redraws. Border
 * width and text size follow the screen's density and scaled density.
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
 * One cell of the ID-number input: a framed box with one character centred in it.
 */
public class CustomIdNumberFrameView extends View {

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String number = "";

    public CustomIdNumberFrameView(Context context) {
        super(context);
        init(context);
    }

    public CustomIdNumberFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomIdNumberFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        // A 1dp border.
        framePaint.setStrokeWidth(density);
        framePaint.setColor(ContextCompat.getColor(context, R.color._d5d5d5));
        textPaint.setColor(ContextCompat.getColor(context, R.color._333333));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 14sp text: scaledDensity also follows the user's font size setting.
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Sets the character shown in this cell ("" for an empty cell).
     */
    public void setNumber(String number) {
        // Null is stored as empty so onDraw can call length() without a check.
        this.number = number == null ? "" : number;
        invalidate();
    }

    /**
     * Redraws the cell: with true it shows its character, with false the character is cleared.
     */
    public void invalidateIdNumber(boolean hasNumber) {
        if (!hasNumber) {
            number = "";
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centered on its path, so insetting by half its width keeps the whole border
        // inside the view instead of losing half of it at the edges.
        float half = framePaint.getStrokeWidth() / 2f;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, framePaint);
        if (number.length() > 0) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // ascent is negative and descent positive, so subtracting their mean centers the
            // glyphs: ascent -26 and descent 7 in a 60px cell give baseline 30 + 9.5 = 39.5.
            float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(number, getWidth() / 2f, baseline, textPaint);
        }
    }
}
