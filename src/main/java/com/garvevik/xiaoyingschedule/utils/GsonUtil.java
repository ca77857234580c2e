/*
 * Wraps one shared Gson instance. fromJson is reached through a lazily created singleton, while
 * the list helpers are static and use the same Gson directly.
 */
package com.garvevik.xiaoyingschedule.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson工具
 */
public class GsonUtil {

    /**
     * One Gson instance is reused by every method; Gson instances can be shared across threads.
     */
    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static GsonUtil getInstance() {
        return Holder.INSTANCE;
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return GSON.fromJson(json, classOfT);
    }

    /**
     * JSON数组转为列表，json不是数组时返回空列表
     */
    public static <T> List<T> jsonToList(String json, Class<T> classOfT) {
        List<T> list = new ArrayList<>();
        // Malformed JSON makes parseString throw instead of returning an empty list.
        JsonElement element = JsonParser.parseString(json);
        // A valid non-array value, such as an object, gives an empty list.
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (JsonElement item : array) {
                list.add(GSON.fromJson(item, classOfT));
            }
        }
        return list;
    }

    public static String listToJson(List<?> list) {
        return GSON.toJson(list);
    }

    /**
     * The instance is created when getInstance first touches this class, and the JVM makes class
     * initialisation thread-safe.
     */
    private static class Holder {
        private static final GsonUtil INSTANCE = new GsonUtil();
    }
}
