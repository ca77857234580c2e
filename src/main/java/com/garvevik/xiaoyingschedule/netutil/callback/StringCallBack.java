/*
 * Callback whose parsing step passes the raw response body through unchanged.
 */
package com.garvevik.xiaoyingschedule.netutil.callback;

public abstract class StringCallBack extends BaseHttpCallBack<String> {

    @Override
    public String parseNetworkResponse(String content) throws Exception {
        return content;
    }
}
