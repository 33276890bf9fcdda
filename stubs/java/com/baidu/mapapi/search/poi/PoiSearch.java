// Stand-in for the Baidu place search (not served): answers from a small in-memory list of places (addPlace), matching city and keyword, 10 per page, on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PoiSearch {

    private static final List<PoiInfo> PLACES = new ArrayList<>();

    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    /** Adds a place both place search and suggestion search answer from. */
    public static void addPlace(PoiInfo place) {
        synchronized (PLACES) {
            PLACES.add(place);
        }
    }

    public static void clearPlaces() {
        synchronized (PLACES) {
            PLACES.clear();
        }
    }

    public static List<PoiInfo> getPlaces() {
        synchronized (PLACES) {
            return new ArrayList<>(PLACES);
        }
    }

    /** Same city when either name contains the other ("北京" and "北京市"). */
    public static boolean sameCity(String a, String b) {
        return !TextUtils.isEmpty(a) && !TextUtils.isEmpty(b) && (a.contains(b) || b.contains(a));
    }

    /** The place's name or address contains the keyword. */
    public static boolean matches(PoiInfo place, String keyword) {
        return !TextUtils.isEmpty(keyword)
                && ((place.name != null && place.name.contains(keyword))
                || (place.address != null && place.address.contains(keyword)));
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Places in the city whose name or address contains the keyword, page pageNum. With no
     * match in the city but matches elsewhere the error is AMBIGUOUS_KEYWORD and the other
     * cities are listed; with none, or past the last page, RESULT_NOT_FOUND.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed || option == null) {
            return false;
        }
        List<PoiInfo> inCity = new ArrayList<>();
        Map<String, Integer> otherCities = new LinkedHashMap<>();
        for (PoiInfo place : getPlaces()) {
            if (!matches(place, option.keyword)) {
                continue;
            }
            if (sameCity(place.city, option.city)) {
                inCity.add(place);
            } else if (place.city != null) {
                Integer count = otherCities.get(place.city);
                otherCities.put(place.city, count == null ? 1 : count + 1);
            }
        }
        final PoiResult result = new PoiResult();
        int from = option.pageNum * option.pageCapacity;
        if (!inCity.isEmpty() && from < inCity.size()) {
            result.pois = new ArrayList<>(inCity.subList(from, Math.min(inCity.size(), from + option.pageCapacity)));
        } else if (inCity.isEmpty() && !otherCities.isEmpty()) {
            result.error = SearchResult.ERRORNO.AMBIGUOUS_KEYWORD;
            for (Map.Entry<String, Integer> entry : otherCities.entrySet()) {
                CityInfo info = new CityInfo();
                info.city = entry.getKey();
                info.num = entry.getValue();
                result.suggestCities.add(info);
            }
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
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
