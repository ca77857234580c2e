// Stand-in for the Baidu Map SDK (not served by any registry): minimal replacement written from the app's calls.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * 地点输入提示结果。
 */
public class SuggestionResult extends SearchResult {

    List<SuggestionInfo> suggestions;

    /** 没有结果时为 null */
    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    /**
     * 一条提示：名称、所在城市和区县、坐标及 uid。
     */
    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
        public LatLng pt;
        public String uid;
    }
}
