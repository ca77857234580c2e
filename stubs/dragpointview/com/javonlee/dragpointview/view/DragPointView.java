// Stand-in for DragPointView (javonlee; not served by any registry): minimal replacement written from the app's calls.
package com.javonlee.dragpointview.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.javonlee.dragpointview.OnPointDragListener;

/**
 * A badge (text such as an unread count) that follows the finger when dragged. Released farther
 * than three times its size from home it is removed: the remove animation plays, then the view
 * hides; released closer it snaps back.
 */
public class DragPointView extends AbsDragPointView {
    private OnPointDragListener onPointDragListener;
    private AnimationDrawable removeAnim;
    private float downX;
    private float downY;

    public DragPointView(Context context) {
        super(context);
    }

    public DragPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPointDragListener(OnPointDragListener onPointDragListener) {
        this.onPointDragListener = onPointDragListener;
    }

    public void setRemoveAnim(AnimationDrawable removeAnim) {
        this.removeAnim = removeAnim;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                downX = event.getRawX();
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only this view moves, by translation; the library also draws a stretching link
                // back to the badge's home point while it is dragged.
                setTranslationX(event.getRawX() - downX);
                setTranslationY(event.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
                float distance = (float) Math.hypot(getTranslationX(), getTranslationY());
                if (distance > 3 * Math.max(getWidth(), getHeight())) {
                    remove();
                } else {
                    recover();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                recover();
                return true;
            default:
                return true;
        }
    }

    private void recover() {
        setTranslationX(0);
        setTranslationY(0);
        if (onPointDragListener != null) {
            onPointDragListener.onRecovery(this);
        }
    }

    private void remove() {
        if (onPointDragListener != null) {
            onPointDragListener.onRemoveStart(this);
        }
        final Drawable background = getBackground();
        final CharSequence text = getText();
        int duration = 0;
        if (removeAnim != null) {
            for (int i = 0; i < removeAnim.getNumberOfFrames(); i++) {
                duration += removeAnim.getDuration(i);
            }
            setText("");
            setBackground(removeAnim);
            removeAnim.stop();
            removeAnim.start();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
                setBackground(background);
                setText(text);
                setTranslationX(0);
                setTranslationY(0);
                if (onPointDragListener != null) {
                    onPointDragListener.onRemoveEnd(DragPointView.this);
                }
            }
        }, duration);
    }
}
