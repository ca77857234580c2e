/*
 * Keeps one process-wide registry of close-whiteboard observers and passes a string message to
 * each in registration order. The instance is created lazily on the first getInstance call.
 * Listeners sit in an ArrayList, so one added twice is notified twice.
 */
package com.garvevik.xiaoyingschedule.whitebroadabout;

import java.util.ArrayList;
import java.util.List;

public class ObserverCloseWhiteBroadManager implements SubjectCloseWhiteBroadListener {
    private static ObserverCloseWhiteBroadManager observerManager;
    private List<ObserverCloseWhiteBroadListener> list = new ArrayList<ObserverCloseWhiteBroadListener>();

    public static ObserverCloseWhiteBroadManager getInstance() {
        if (observerManager == null) {
            // The second check inside the lock keeps two concurrent first callers from creating
            // two instances.
            synchronized (ObserverCloseWhiteBroadListener.class) {
                if (observerManager == null) {
                    observerManager = new ObserverCloseWhiteBroadManager();
                }
            }
        }
        return observerManager;
    }


    @Override
    public void add(ObserverCloseWhiteBroadListener observerListener) {
        list.add(observerListener);

    }

    @Override
    public void notifyObserver(String content) {
        for (ObserverCloseWhiteBroadListener observerListener1 : list) {
            observerListener1.observerUpData(content);
        }
    }

    @Override
    public void remove(ObserverCloseWhiteBroadListener observerListener) {
        // List.remove drops only the first equal entry.
        if (list.contains(observerListener)) {
            list.remove(observerListener);

        }
    }
}
