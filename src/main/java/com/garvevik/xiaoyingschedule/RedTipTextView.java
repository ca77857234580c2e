/*
 * Behaves exactly like TextView: each of the three constructors only forwards its arguments to the
 * matching TextView constructor, so it can be built in code or inflated from XML with or without a
 * style.
 */
package com.garvevik.xiaoyingschedule;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 标签标题使用的TextView
 */
public class RedTipTextView extends TextView {

    public RedTipTextView(Context context) {
        super(context);
    }

    public RedTipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedTipTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
