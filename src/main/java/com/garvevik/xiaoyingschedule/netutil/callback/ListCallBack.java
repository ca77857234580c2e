/*
 * Parses a JSON object's "Data" array into a list of T, converting each element with Gson using
 * the type argument that the concrete subclass names.
 */
package com.garvevik.xiaoyingschedule.netutil.callback;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class ListCallBack<T> extends BaseHttpCallBack<List<T>> {

    @Override
    public List<T> parseNetworkResponse(String content) throws IOException {

        JsonParser jsonParser = new JsonParser();
        // The body must be an object holding a Data array; for example {"Data":[{...},{...}]}
        // yields two items, and any other shape throws.
        JsonArray dataArray = jsonParser.parse(content).getAsJsonObject().get("Data").getAsJsonArray();
        // Requires a subclass that names T directly, such as an anonymous new
        // ListCallBack<Foo>(){...}; otherwise this cast fails.
        Type elementType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Gson gson = new Gson();
        List<T> result = new ArrayList<T>();
        for (JsonElement element : dataArray) {
            result.add(gson.<T>fromJson(element, elementType));
        }

        return result;
    }
}
