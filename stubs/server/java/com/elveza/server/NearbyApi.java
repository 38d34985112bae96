// Part of the stand-in of the app's web API (see ApiServer): what is near a position, for the list
// endpoints of venues, sites, activities and exhibition halls. A list request that sends its
// position (longitude with latitude or dimension, as the nearby screens do) gets only the items
// within RADIUS_M metres of it, by the items' own longitude and latitude (or dimension); its sort
// (or a venue list's orderBy) 10 orders them from near to far, 11 from far to near. Each item of
// the answer then carries its distance in metres.
package com.elveza.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class NearbyApi {
    static final double RADIUS_M = 20000;

    /** The items near the request's position, in the order it asks for; all items when it sends none. */
    static List<JsonObject> near(List<JsonObject> items, Req req) {
        double[] here = position(req.body);
        if (here == null) {
            return items;
        }
        List<JsonObject> found = items.stream()
                .filter(o -> position(o) != null && metres(here, position(o)) <= RADIUS_M)
                .collect(Collectors.toList());
        int sort = req.integer("sort", req.integer("orderBy", 0));
        Comparator<JsonObject> byDistance = Comparator.comparingDouble(o -> metres(here, position(o)));
        if (sort == 10) {
            found.sort(byDistance);
        } else if (sort == 11) {
            found.sort(byDistance.reversed());
        }
        return found;
    }

    /** Adds each answered item's distance (metres) from the request's position, if it sent one. */
    static void distances(JsonArray datas, Req req) {
        double[] here = position(req.body);
        for (JsonElement e : datas) {
            double[] there = position(e.getAsJsonObject());
            if (here != null && there != null) {
                e.getAsJsonObject().addProperty("distance", Math.round(metres(here, there)));
            }
        }
    }

    /** {longitude, latitude} of an item or request (latitude under "latitude" or "dimension"), or null. */
    private static double[] position(JsonObject o) {
        try {
            String lat = Store.str(o, "latitude").isEmpty() ? Store.str(o, "dimension") : Store.str(o, "latitude");
            return new double[]{Double.parseDouble(Store.str(o, "longitude")), Double.parseDouble(lat)};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    private static double metres(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[1]), lat2 = Math.toRadians(b[1]);
        double dLat = lat2 - lat1, dLon = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
