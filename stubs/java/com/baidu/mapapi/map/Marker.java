// Stand-in for the Baidu Map SDK (not served): a marker.
package com.baidu.mapapi.map;

public class Marker extends Overlay {
}
