// Stand-in for the Baidu Location SDK's LocationClient (the location service and the device's
// GPS can't be had here). The position comes from the settings stub_location_latitude,
// stub_location_longitude, stub_location_radius, stub_location_province, stub_location_city and
// stub_location_address (string resources); an empty latitude or longitude means no fix. start()
// reports a fix to the registered listeners on the main thread at once, then every scan span
// (if it is 1000 ms or more) until stop(); requestLocation() reports one a second later, as a
// real fix takes a moment.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final long REQUEST_DELAY_MS = 1000;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean requestPending;

    private final Runnable periodic = new Runnable() {
        @Override
        public void run() {
            report();
            main.postDelayed(this, option.scanSpan);
        }
    };

    private final Runnable requested = new Runnable() {
        @Override
        public void run() {
            requestPending = false;
            report();
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        if (option.scanSpan >= 1000) {
            main.post(periodic);
        } else {
            main.post(requested);
        }
    }

    public void stop() {
        started = false;
        requestPending = false;
        main.removeCallbacks(periodic);
        main.removeCallbacks(requested);
    }

    /** Asks for one more fix; only a started client answers. */
    public void requestLocation() {
        if (started && !requestPending) {
            requestPending = true;
            main.postDelayed(requested, REQUEST_DELAY_MS);
        }
    }

    private void report() {
        String latitude = setting("stub_location_latitude");
        String longitude = setting("stub_location_longitude");
        if (!started || TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            return;
        }
        BDLocation location = new BDLocation();
        location.latitude = Double.parseDouble(latitude);
        location.longitude = Double.parseDouble(longitude);
        String radius = setting("stub_location_radius");
        location.radius = TextUtils.isEmpty(radius) ? 0 : Float.parseFloat(radius);
        if (option.needAddress) {
            location.province = setting("stub_location_province");
            location.city = setting("stub_location_city");
            location.address = setting("stub_location_address");
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private String setting(String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
