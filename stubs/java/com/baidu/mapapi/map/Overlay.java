// Stand-in for the Baidu Map SDK's Overlay (the map service can't be had here): something placed
// on the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
