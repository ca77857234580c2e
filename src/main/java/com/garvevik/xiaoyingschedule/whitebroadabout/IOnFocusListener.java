/*
 * Callback for the window gaining or losing focus.
 */
package com.garvevik.xiaoyingschedule.whitebroadabout;

public interface IOnFocusListener {
    void onWindowFocusChanged(boolean isHasFocus);
}
