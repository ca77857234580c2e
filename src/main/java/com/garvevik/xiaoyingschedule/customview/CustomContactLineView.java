package com.garvevik.xiaoyingschedule.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;

/**
 * Sliding tab indicator under a row of titles: a bar bmwidth pixels wide whose left edge is at
 * bmleft. The owner sets the width once (screen width / tab count) and moves the bar while the
 * pager scrolls (setBmleft + postInvalidate).
 */
public class CustomContactLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int bmwidth;
    private float bmleft;

    public CustomContactLineView(Context context) {
        super(context);
        init(context);
    }

    public CustomContactLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomContactLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, R.color._fea000));
    }

    public void setBmwidth(int bmwidth) {
        this.bmwidth = bmwidth;
    }

    public void setBmleft(float bmleft) {
        this.bmleft = bmleft;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bmwidth <= 0) {
            return;
        }
        canvas.drawRect(bmleft, 0, bmleft + bmwidth, getHeight(), paint);
    }
}
