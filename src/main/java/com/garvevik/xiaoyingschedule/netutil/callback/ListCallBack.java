package com.garvevik.xiaoyingschedule.netutil.callback;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

public abstract class ListCallBack<T> extends BaseHttpCallBack<List<T>> {

    @Override
    public List<T> parseNetworkResponse(String content) throws IOException {

        JsonParser jsonParser = new JsonParser();
        String dataJson = jsonParser.parse(content).getAsJsonObject().get("Data").getAsJsonArray().toString();
        List<T> result = new Gson().fromJson(dataJson, (Type) new TypeToken<List<T>>() {
        }.getType());

        return result;
    }
}
