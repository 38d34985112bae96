// Stand-in for the Baidu Location SDK's listener (the location service can't be had here).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
