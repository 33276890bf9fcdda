// Stand-in for the Baidu Location SDK (not served): a place near a location fix.
package com.baidu.location;

public class Poi {
    private final String name;

    public Poi(String id, String name, double rank) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
