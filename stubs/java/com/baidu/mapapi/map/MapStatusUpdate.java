// Stand-in for the Baidu Map SDK's MapStatusUpdate (the map service can't be had here): a change
// of centre and/or zoom to apply to a map.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
