/*
 * Callback for one HTTP request. It parses the reply into the class ApiBeanFactory maps to the
 * request's tag and posts the result to a Handler. On success the Handler gets a Message whose
 * what is the tag, whose obj is the parsed model and whose arg1 is 1 or 2. On failure it gets only
 * Api.ERROR, so a handler serving several requests cannot tell which one failed.
 */
package com.garvevik.xiaoyingschedule.base.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;

public class OkHttpTask<T> extends ObjectCallBack {
    private Handler mHandler;

    private int mTag;

    /**
     * Reported in the success message's arg1: 1 when true, 2 when false.
     */
    private boolean isCacheOk = false;

    private Context mContext;

    public OkHttpTask(int tag, Handler mHandler,boolean isCacheOk) {
        mTag = tag;
        this.mHandler = mHandler;
        this.isCacheOk=isCacheOk;
    }

    /**
     * Same as the constructor above, except that it also keeps the Context.
     */
    public OkHttpTask(Context ctx,int tag, Handler mHandler,boolean isCacheOk) {
        mContext=ctx;
        mTag = tag;
        this.mHandler = mHandler;
        this.isCacheOk=isCacheOk;
    }

    @Override
    public T parseNetworkResponse(String response) {
        Object model = ApiBeanFactory.createModel(mTag, response);
        if (model != String.class)
            return (T) model;
        else
            return (T) response;
    }

    @Override
    public Handler getTag() {
        return mHandler;
    }

    @Override
    public void onFailure(Exception e) {
        // error handle
        if (mHandler != null) {
            Message msg = new Message();
            msg.what = Api.ERROR;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onSuccess(Object o) {
        // A null parsed result sends no message at all, so the handler then hears neither success
        // nor failure for that request.
        if (o != null && mHandler != null) {
            Message msg = new Message();
            msg.what = mTag;
            msg.obj = o;
            msg.arg1 = this.isCacheOk ? 1 : 2;
            mHandler.sendMessage(msg);
        }
    }

}
