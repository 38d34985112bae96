/*
 * Requests one high-accuracy Baidu location fix with address, in bd09ll coordinates, and posts the
 * result to the caller's handler. Each call stops any earlier client and starts a new one, and the
 * listener stops the client on its first callback so one fix yields one message. A fix fails when
 * it is null or when both coordinates are 0 or both are Double.MIN_VALUE. Otherwise it is turned
 * into a Location and sent as JSON.
 */
package com.elveza.app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.elveza.app.bean.Location;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * One location fix for a screen: the handler gets a message whose obj is the Location as JSON,
 * or the text "定位失败" when the fix has no position.
 */
public class LocationUitls {
    /**
     * The client of the latest call, kept so the next call can stop it.
     */
    private LocationClient client;

    public void location(Context context, final Handler handler) {
        if (client != null) {
            client.stop();
        }
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                client.stop();
                Message message = handler.obtainMessage();
                if (bdLocation == null || (bdLocation.getLatitude() == 0 && bdLocation.getLongitude() == 0)
                        || (bdLocation.getLatitude() == Double.MIN_VALUE && bdLocation.getLongitude() == Double.MIN_VALUE)) {
                    message.obj = "定位失败";
                } else {
                    Location location = new Location();
                    location.latitude = String.valueOf(bdLocation.getLatitude());
                    location.longitude = String.valueOf(bdLocation.getLongitude());
                    location.province = bdLocation.getProvince();
                    location.city = text(bdLocation.getCity());
                    // district is always sent empty.
                    location.district = "";
                    location.address = text(bdLocation.getAddrStr());
                    // The address after province and city is what a screen shows after the city.
                    String street = location.address;
                    // For example, address "P省C市X路1号" with province "P省" and city "C市" leaves
                    // "X路1号". The city is stripped only if it begins the remaining text, and a
                    // null or empty part is skipped.
                    for (String part : new String[]{location.province, location.city}) {
                        if (!TextUtils.isEmpty(part) && street.startsWith(part)) {
                            street = street.substring(part.length());
                        }
                    }
                    location.street = street;
                    location.poiList = new ArrayList<>();
                    // poiList holds the full address as its only entry, or stays empty when there
                    // is no address.
                    if (!location.address.isEmpty()) {
                        location.poiList.add(location.address);
                    }
                    message.obj = new Gson().toJson(location);
                }
                handler.sendMessage(message);
            }
        });
        client.start();
    }

    /**
     * Turns null into "" so the startsWith and isEmpty calls on the address cannot throw.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }
}
