// Stand-in for the Baidu Search SDK (not served): a city that has matches, with their count.
package com.baidu.mapapi.search.core;

public class CityInfo {
    public String city;
    public int num;
}
