/*
 * Receives the string message broadcast by ObserverCloseWhiteBroadManager.
 */
package com.garvevik.xiaoyingschedule.whitebroadabout;

public interface ObserverCloseWhiteBroadListener {
    void observerUpData(String content);

}
