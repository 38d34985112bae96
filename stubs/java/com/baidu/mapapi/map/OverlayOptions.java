// Stand-in for the Baidu Map SDK's OverlayOptions (the map service can't be had here): what an
// overlay is made from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay create();
}
