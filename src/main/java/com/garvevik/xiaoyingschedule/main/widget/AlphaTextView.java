/*
 * A TextView that drops to half opacity while pressed and returns to full opacity on release.
 */
package com.garvevik.xiaoyingschedule.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 按下时变为半透明的TextView（用作可点击的文字按钮）
 */
public class AlphaTextView extends TextView {

    private static final float PRESSED_ALPHA = 0.5f;

    public AlphaTextView(Context context) {
        super(context);
    }

    public AlphaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // The framework calls setPressed on touch down and on release, so alpha follows the touch;
        // any alpha set elsewhere is overwritten at the next change of pressed state.
        setAlpha(pressed ? PRESSED_ALPHA : 1f);
    }
}
