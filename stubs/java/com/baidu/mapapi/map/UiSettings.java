// Stand-in for the Baidu Map SDK's UiSettings (the map service can't be had here): keeps whether
// the map answers gestures.
package com.baidu.mapapi.map;

public class UiSettings {
    private boolean allGesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
