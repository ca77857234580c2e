/*
 * Builds a JSON request body from a map of fields. When isEncrypt is set, encryptData is called on
 * the map before any field is copied into the JSON object.
 */
package com.garvevik.xiaoyingschedule.base.api;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ApiSafeUtils {

    /**
     * get post data json
     */
    public static String getPostDataJson(Map map, boolean isEncrypt) {
        String result = "";
        JSONObject jsonObject = new JSONObject();
        try {
            if (isEncrypt) {
                encryptData(map);
            }
            Iterator iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                // Keys must be Strings. A key of another type throws ClassCastException, which the
                // empty catch below absorbs, so the body then holds only the fields copied before
                // it.
                String key = (String) entry.getKey();
                Object val = entry.getValue();
                jsonObject.put(key, val);
            }
        } catch (Exception e) {
        }
        // JSONObject.toString gives at least {}, so an empty map produces {} as the body.
        if (!TextUtils.isEmpty(jsonObject.toString())) {
            result = jsonObject.toString();
        }
        return result;
    }

    /**
     * Currently leaves the map unchanged.
     */
    public static void encryptData(Map map) {
    }
}
