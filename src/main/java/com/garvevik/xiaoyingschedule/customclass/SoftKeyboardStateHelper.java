package com.garvevik.xiaoyingschedule.customclass;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * Watches a root view's visible frame and tells its listeners when the soft keyboard opens or
 * closes. Needs the window in adjustResize mode so the visible frame shrinks with the keyboard.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx, int statusHeight);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private final View activityRootView;
    private final int screenHeight;
    private boolean isSoftKeyboardOpened;

    /**
     * @param activityRootView     view whose window frame is watched
     * @param isSoftKeyboardOpened state at start
     * @param screenHeight         full screen height in pixels
     */
    public SoftKeyboardStateHelper(View activityRootView, boolean isSoftKeyboardOpened, int screenHeight) {
        this.activityRootView = activityRootView;
        this.isSoftKeyboardOpened = isSoftKeyboardOpened;
        this.screenHeight = screenHeight;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        int heightDiff = screenHeight - r.bottom;
        // 可见区域少了屏幕高度的四分之一以上，认为键盘弹出
        if (!isSoftKeyboardOpened && heightDiff > screenHeight / 4) {
            isSoftKeyboardOpened = true;
            notifyOnSoftKeyboardOpened(heightDiff, r.top);
        } else if (isSoftKeyboardOpened && heightDiff < screenHeight / 4) {
            isSoftKeyboardOpened = false;
            notifyOnSoftKeyboardClosed();
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    /**
     * Also stops watching the layout once no listener is left.
     */
    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            activityRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    private void notifyOnSoftKeyboardOpened(int keyboardHeightInPx, int statusHeight) {
        for (SoftKeyboardStateListener listener : new LinkedList<>(listeners)) {
            if (listener != null) {
                listener.onSoftKeyboardOpened(keyboardHeightInPx, statusHeight);
            }
        }
    }

    private void notifyOnSoftKeyboardClosed() {
        for (SoftKeyboardStateListener listener : new LinkedList<>(listeners)) {
            if (listener != null) {
                listener.onSoftKeyboardClosed();
            }
        }
    }
}
