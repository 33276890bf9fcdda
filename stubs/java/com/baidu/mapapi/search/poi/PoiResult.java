// Stand-in for the Baidu Search SDK (not served): one page of places, or the other cities that match.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
    List<PoiInfo> pois = new ArrayList<>();
    List<CityInfo> suggestCities = new ArrayList<>();

    /** A new, modifiable list. */
    public List<PoiInfo> getAllPoi() {
        return new ArrayList<>(pois);
    }

    public List<CityInfo> getSuggestCityList() {
        return new ArrayList<>(suggestCities);
    }
}
