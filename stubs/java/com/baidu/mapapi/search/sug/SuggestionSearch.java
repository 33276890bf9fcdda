// Stand-in for the Baidu suggestion search (not served): suggests the places held by PoiSearch whose name or address contains the keyword (same city first when one is given), on the main thread.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK, which asks Baidu's online service, no request leaves the device; an empty or
 * null keyword matches nothing and gives RESULT_NOT_FOUND.
 */
public class SuggestionSearch {

    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (destroyed || option == null) {
            return false;
        }
        List<SuggestionResult.SuggestionInfo> sameCity = new ArrayList<>();
        List<SuggestionResult.SuggestionInfo> others = new ArrayList<>();
        for (PoiInfo place : PoiSearch.getPlaces()) {
            if (!PoiSearch.matches(place, option.keyword)) {
                continue;
            }
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = place.name;
            info.city = place.city;
            info.address = place.address;
            info.pt = place.location;
            if (!TextUtils.isEmpty(option.city) && PoiSearch.sameCity(place.city, option.city)) {
                sameCity.add(info);
            } else {
                others.add(info);
            }
        }
        final SuggestionResult result = new SuggestionResult();
        result.suggestions.addAll(sameCity);
        result.suggestions.addAll(others);
        if (result.suggestions.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
