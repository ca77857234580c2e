/*
 * A popup window that dims the host activity's window while it is shown. Each show override calls
 * the platform method first and then dimBackground, which dims only if the popup is actually up.
 * The constructor registers an inner dismiss listener with the platform; it restores full alpha
 * and then forwards to the caller's listener. setOnDismissListener only stores the caller's
 * listener, so it never replaces that inner one. Dimming needs mContext to be an Activity; with
 * any other context both dimming and restoring do nothing.
 */
package com.garvevik.xiaoyingschedule.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Base popup window: focusable, closes on an outside touch, and while it is shown the screen
 * behind it is dimmed (switch that off with setChangeBackgroundAlpha(false)). The dim is undone
 * when the popup is dismissed, before any listener set with setOnDismissListener runs.
 */
public class BasePopupWindow extends PopupWindow {

    /**
     * 弹出时背景变暗的透明度
     */
    private static final float DIM_ALPHA = 0.5f;

    /**
     * Used only to reach the activity window; a non-Activity context turns setBackgroundAlpha into
     * a no-op.
     */
    private Context mContext;
    private boolean changeBackgroundAlpha = true;
    private OnDismissListener mOnDismissListener;

    public BasePopupWindow(Context context, int width, int height) {
        super(width, height);
        mContext = context;
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // A background is needed for outside touches and Back to close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Registered through super, so the override below, which only stores the caller's
        // listener, can never remove the restore step.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (changeBackgroundAlpha) {
                    setBackgroundAlpha(1.0f);
                }
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * @param animationStyle 弹出动画的样式，例如 android.R.style.Animation_Dialog
     */
    public BasePopupWindow(Context context, int width, int height, int animationStyle) {
        this(context, width, height);
        setAnimationStyle(animationStyle);
    }

    /**
     * 设置弹出时是否让背景变暗
     */
    public void setChangeBackgroundAlpha(boolean changeBackgroundAlpha) {
        this.changeBackgroundAlpha = changeBackgroundAlpha;
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        // Only one caller listener is kept; a later call replaces an earlier one.
        mOnDismissListener = onDismissListener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Runs after super so that isShowing tells whether the popup really came up.
        dimBackground();
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        dimBackground();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        dimBackground();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        dimBackground();
    }

    private void dimBackground() {
        // If the show call did not display the popup, the window is not dimmed, because no dismiss
        // would come to undo it.
        if (changeBackgroundAlpha && isShowing()) {
            setBackgroundAlpha(DIM_ALPHA);
        }
    }

    /**
     * 设置所在界面的背景透明度
     */
    private void setBackgroundAlpha(float bgAlpha) {
        if (!(mContext instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) mContext;
        if (activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // This is the alpha of the whole activity window: 0.5 while the popup is shown, and 1.0
        // again after dismiss.
        lp.alpha = bgAlpha;
        // Any value below 1.0 turns on FLAG_DIM_BEHIND, and exactly 1.0 clears it, so the restore
        // call fully undoes the dim.
        if (bgAlpha < 1.0f) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The changed attributes take effect only once they are written back to the window.
        activity.getWindow().setAttributes(lp);
    }
}
