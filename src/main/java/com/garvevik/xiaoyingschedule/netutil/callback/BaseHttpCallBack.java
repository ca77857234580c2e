/*
 * Contract for HTTP callbacks: subclasses turn the response body into T, receive the result or an
 * exception, and supply a Handler.
 */
package com.garvevik.xiaoyingschedule.netutil.callback;

import android.os.Handler;

public abstract class BaseHttpCallBack<T> {

    public abstract T parseNetworkResponse(String content) throws Exception;

    public abstract void onSuccess(T response);

    public abstract Handler getTag();

    public abstract void onFailure(Exception ex);
}
