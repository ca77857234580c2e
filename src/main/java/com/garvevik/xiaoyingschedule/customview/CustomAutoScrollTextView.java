package com.garvevik.xiaoyingschedule.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * One-line TextView that scrolls its text from right to left (marquee) when the text is wider
 * than the view. Use: setText, initText, stopScroll, then calculateDimension with an
 * AutoScrollTextViewOnGlobalLayoutListener, which sets the size and calls startScroll if needed.
 */
public class CustomAutoScrollTextView extends TextView {

    public static String TAG = "CustomAutoScrollTextView";

    /** 每帧移动的像素 */
    private static final float STEP_PX = 1.5f;
    /** 帧间隔，毫秒 */
    private static final long FRAME_DELAY = 30;

    private Paint paint;
    private String text = "";
    private float textLength;
    private float gap;
    private float step;
    private float y;
    private int viewWidth;
    private int viewHeight;
    private boolean isStarting;

    public CustomAutoScrollTextView(Context context) {
        super(context);
        init();
    }

    public CustomAutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomAutoScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
    }

    /**
     * Measures the current text with the view's paint. windowManager gives the screen width, used
     * as the blank gap between the end of the text and its next pass; without one (a list adapter
     * may pass its window manager before it has it) the display's width is used.
     */
    public void initText(WindowManager windowManager) {
        paint = getPaint();
        paint.setColor(getCurrentTextColor());
        text = getText() == null ? "" : getText().toString();
        textLength = paint.measureText(text);
        int screenWidth = windowManager != null ? windowManager.getDefaultDisplay().getWidth()
                : getResources().getDisplayMetrics().widthPixels;
        gap = Math.max(screenWidth / 4f, paint.getTextSize() * 2);
        step = 0;
        y = getTextSize() + getPaddingTop();
    }

    /**
     * The listener is called after the next layout pass, when the view's size is known.
     */
    public void calculateDimension(ViewTreeObserver.OnGlobalLayoutListener listener) {
        getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    /**
     * Puts the text baseline so the line sits in the vertical middle of the view.
     */
    public void setGravityCenterVertical() {
        if (paint == null) {
            paint = getPaint();
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        y = viewHeight / 2f - (fm.ascent + fm.descent) / 2f;
    }

    /**
     * True when the text does not fit in the view's width, i.e. it has to scroll to be read.
     */
    public boolean scrollInDemand() {
        int available = viewWidth - getPaddingLeft() - getPaddingRight();
        return textLength > available;
    }

    public void startScroll() {
        isStarting = true;
        invalidate();
    }

    public void stopScroll() {
        isStarting = false;
        step = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isStarting || paint == null) {
            super.onDraw(canvas);
            return;
        }
        paint.setColor(getCurrentTextColor());
        float x = getPaddingLeft() - step;
        canvas.drawText(text, x, y, paint);
        // 第二遍文字紧跟其后，形成循环滚动
        canvas.drawText(text, x + textLength + gap, y, paint);
        step += STEP_PX;
        if (step >= textLength + gap) {
            step = 0;
        }
        postInvalidateDelayed(FRAME_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        isStarting = false;
        super.onDetachedFromWindow();
    }
}
