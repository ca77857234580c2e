/*
 * Object callback that adds an onError hook receiving a failure message.
 */
package com.garvevik.xiaoyingschedule.netutil.callback;

public abstract class ObjectHandleErrorCallBack<T> extends ObjectCallBack<T> {
    public abstract void onError(String failureMsg);

}
