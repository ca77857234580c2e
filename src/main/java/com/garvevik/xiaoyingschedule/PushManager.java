/*
 * Keeps PushInterface listeners and passes a route string to each one, in registration order, on
 * sendBroadCast. getInstance lazily creates one shared instance, yet the constructor is public, so
 * an instance made with new keeps its own separate list.
 */
package com.garvevik.xiaoyingschedule;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushManager {
    private List<PushInterface> iListenerList = new CopyOnWriteArrayList<>();
    public static PushManager listenerManager;

    public static PushManager getInstance() {
        if (listenerManager == null) {
            listenerManager = new PushManager();
        }
        return listenerManager;
    }

    public PushManager() {

    }

    public void registerListener(PushInterface iListener) {
        // Duplicates are refused, so a listener registered twice is still called only once per
        // broadcast.
        if (iListenerList.contains(iListener)) {
            System.out.println("已经注册过了");
        } else {
            iListenerList.add(iListener);
        }
    }

    public void unRegisterListener(PushInterface iListener) {
        if (iListenerList.contains(iListener)) {
            iListenerList.remove(iListener);
        }
    }

    public void sendBroadCast(String notifyRout) {
        System.out.println("sendBroadCast:" + notifyRout);
        // 遍历
        for (PushInterface iListener : iListenerList) {
            iListener.pushToFragment(notifyRout);
        }
    }


}
