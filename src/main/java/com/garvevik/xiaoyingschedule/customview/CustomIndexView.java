/*
 * Splits its padded height into equal slots, one per string in indexStr, draws each string
 * centered in its slot and highlights the slot at currentIndex. Touch down and move map the
 * finger's y position to a slot, clamp it into range, highlight it and pass that slot's string to
 * the listener. Up and cancel tell the listener the touch ended. The highlight is not cleared on
 * release; it stays until setCurrentIndex or setIndexStr changes it.
 */
package com.garvevik.xiaoyingschedule.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;

/**
 * Vertical index bar (A, B, C … #) at the side of a grouped list. Touching or dragging over it
 * reports the letter under the finger; the current letter is highlighted.
 */
public class CustomIndexView extends View {

    public interface OnItemTouchListener {
        /** The finger is on (or moved onto) the letter index. */
        void onItemTouchMove(String index);

        /** The finger left the bar. */
        void onItemTouchUp();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts empty rather than null, so drawing and touch handling only need to test length.
     */
    private String[] indexStr = new String[0];
    private int currentIndex = -1;
    private int normalColor;
    private int selectedColor;
    private OnItemTouchListener onItemTouchListener;

    public CustomIndexView(Context context) {
        super(context);
        init(context);
    }

    public CustomIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        normalColor = ContextCompat.getColor(context, R.color._848484);
        selectedColor = ContextCompat.getColor(context, R.color._fea000);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setIndexStr(String[] indexStr) {
        this.indexStr = indexStr == null ? new String[0] : indexStr;
        // The old highlight is dropped because it indexes the previous array.
        currentIndex = -1;
        invalidate();
    }

    public void setCurrentIndex(int currentIndex) {
        // Redraws only when the index really changes, so moves inside the same slot do not each
        // cause a redraw.
        if (this.currentIndex != currentIndex) {
            this.currentIndex = currentIndex;
            invalidate();
        }
    }

    public void setOnItemTouchListener(OnItemTouchListener onItemTouchListener) {
        this.onItemTouchListener = onItemTouchListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexStr.length == 0) {
            return;
        }
        // Slot height is a float so rounding does not add up: 26 letters in 520px of content give
        // 20px each.
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexStr.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float x = getWidth() / 2f;
        for (int i = 0; i < indexStr.length; i++) {
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2f;
            paint.setColor(i == currentIndex ? selectedColor : normalColor);
            // The baseline is shifted by the mean of the font's ascent and descent, so each glyph
            // is vertically centered on its slot center.
            canvas.drawText(indexStr[i], x, centerY - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexStr.length == 0) {
            // With no strings the touch goes to View's default handling, so the bar does not
            // consume it.
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexStr.length;
                // Same slot math as drawing: with 20px slots and top padding 10, y = 65 gives (65
                // - 10) / 20 = 2.75, slot 2. The cast truncates toward zero, so a finger just
                // above the top also lands on 0, and the clamps catch a drag past either end.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                if (index < 0) {
                    index = 0;
                } else if (index >= indexStr.length) {
                    index = indexStr.length - 1;
                }
                setCurrentIndex(index);
                if (onItemTouchListener != null) {
                    onItemTouchListener.onItemTouchMove(indexStr[index]);
                }
                // Returning true on down claims the gesture, so the later move and up events are
                // delivered here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onItemTouchListener != null) {
                    onItemTouchListener.onItemTouchUp();
                }
                return true;
            default:
                // Other actions are consumed too, keeping the gesture with this view.
                return true;
        }
    }
}
