/*
 * Parses a response body into T, reading T from the subclass's generic superclass: a String type
 * argument returns the body unchanged, and any other type is parsed with Gson.
 */
package com.garvevik.xiaoyingschedule.netutil.callback;

import android.os.Handler;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

public abstract class ObjectCallBack<T> extends BaseHttpCallBack<T> {
    @Override
    public T parseNetworkResponse(String content) throws IOException {
        T obj = (T) content;

        // T must be a plain class named directly by the subclass; a parameterized type such as
        // List<Foo> is not a Class, so the cast fails.
        Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (entityClass != String.class) {
            obj = transform(content, entityClass);
        }
        return obj;
    }

    public <T> T transform(String src, Class<T> classOfT) {
        Gson mGson = new Gson();
        return mGson.fromJson(src, classOfT);
    }

    @Override
    public Handler getTag() {
        // No Handler is supplied unless a subclass overrides this.
        return null;
    }
}
