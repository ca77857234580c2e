// Stand-in for the Baidu Map SDK (not served by any registry): minimal replacement written from the app's calls.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;

/**
 * 地点输入提示检索。替身没有地点库：非空关键字得到一条以关键字为名的提示，城市取查询的城市，
 * 区县和坐标取自 Java 系统属性 stub.location.district、stub.location.lat、stub.location.lng；
 * 空关键字没有结果。结果在主线程回调。
 */
public class SuggestionSearch {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener mListener = null;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    private SuggestionSearch() {
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        mListener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (option == null) {
            return false;
        }
        final SuggestionResult result = new SuggestionResult();
        if (TextUtils.isEmpty(option.keyword)) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = option.keyword;
            info.city = option.city != null ? option.city : System.getProperty("stub.location.city", "杭州市");
            info.district = System.getProperty("stub.location.district", "上城区");
            // Every keyword gets this same point, so all suggestions land on one spot, and the
            // requested city does not move it.
            info.pt = new LatLng(_doubleProperty("stub.location.lat", 30.247794), _doubleProperty("stub.location.lng", 120.217985));
            info.uid = "stub-" + option.keyword;
            result.suggestions = Collections.singletonList(info);
            result.error = SearchResult.ERRORNO.NO_ERROR;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mListener = null;
    }

    private static double _doubleProperty(String name, double defaultValue) {
        String value = System.getProperty(name);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
