/*
 * Callback that receives a route string broadcast by PushManager.
 */
package com.garvevik.xiaoyingschedule;

public interface PushInterface {
    void pushToFragment(String route);
}
