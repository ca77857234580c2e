/*
 * Subject side of the close-whiteboard observer pair: it registers, broadcasts a string message to
 * and unregisters observers.
 */
package com.garvevik.xiaoyingschedule.whitebroadabout;

public interface SubjectCloseWhiteBroadListener {

    //注册观察者
    void add(ObserverCloseWhiteBroadListener observerListener);

    //通知观察者
    void notifyObserver(String message);

    //删除观察者
    void remove(ObserverCloseWhiteBroadListener observerListener);


}
