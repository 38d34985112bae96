// Stand-in for the Baidu Map SDK's MapPoi (the map service can't be had here): a point of interest
// on the map; the stand-in map has none of its own, so it is only a type for the click listener.
package com.baidu.mapapi.map;

public class MapPoi {
}
