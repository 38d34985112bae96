// Part of the stand-in of the app's web API (see ApiServer): venues (the list with its filters and
// keyword, a venue's index page from the store's venues, venueIndexes, informations and follows); the
// recorded videos' list (vods) is LiveApi's, the news a venue's page opens are HeritageApi's.
package com.elveza.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static com.elveza.server.ApiServer.route;
import static com.elveza.server.ApiServer.store;

public class VenueApi {

    static void register() {
        route("/api/venues/v1/app-frontVenueList", VenueApi::venues);
        route("/api/venues/v1/app-appVenueIndex", VenueApi::venueIndex);
    }

    /**
     * {streetId?, venueTypeId?, keyword?, pageIndex, pageSize} → {datas, total}, each with its type's name; a page
     * with nothing (the first or one past the end) is an empty list: the venue list ends its load-more only on one.
     */
    private static Object venues(Req req) throws ApiServer.ApiError {
        String keyword = req.str("keyword").trim();
        List<JsonObject> found = store().where("venues", o -> matches(req, o, "streetId") && matches(req, o, "venueTypeId")
                && (keyword.isEmpty() || Store.str(o, "name").contains(keyword) || Store.str(o, "address").contains(keyword)));
        JsonObject answer = (JsonObject) ListHandler.page(NearbyApi.near(found, req), req, "datas", 0, 0);
        NearbyApi.distances(answer.getAsJsonArray("datas"), req);
        for (JsonElement e : answer.getAsJsonArray("datas")) {
            JsonObject venue = e.getAsJsonObject();
            JsonObject type = store().where("dictionaries", o -> "1003".equals(Store.str(o, "nodeName"))
                    && Store.str(venue, "venueTypeId").equals(Store.str(o, "nodeValue"))).stream().findFirst().orElse(null);
            venue.addProperty("venueTypeName", type == null ? "" : Store.str(type, "displayName"));
        }
        return answer;
    }

    /** An absent key is any value ("-" is no wildcard here: the app leaves the key out for "all"). */
    private static boolean matches(Req req, JsonObject o, String key) {
        String want = req.str(key);
        return want.isEmpty() || want.equals(Store.str(o, key));
    }

    /**
     * {id} → VenueDetailsBean: the venue (counts and flags of the user) with its index page, the titles
     * of its news, and its followers (fansNo, isFans) from the follows of type 1.
     */
    private static Object venueIndex(Req req) throws ApiServer.ApiError {
        JsonObject venue = store().byId("venues", req.str("id"));
        if (venue == null) {
            throw new ApiServer.ApiError(0, "场馆不存在");
        }
        JsonObject user = req.userOrNull();
        JsonObject answer = store().view(venue, user);
        JsonObject index = store().byId("venueIndexes", req.str("id"));
        if (index != null) {
            index.entrySet().forEach(e -> answer.add(e.getKey(), e.getValue().deepCopy()));
        }
        for (JsonElement e : answer.has("exhibitonList") ? answer.getAsJsonArray("exhibitonList") : new JsonArray()) {
            JsonObject hall = e.getAsJsonObject();
            hall.addProperty("url", "http://127.0.0.1:" + ApiServer.PORT + "/files/" + Store.str(hall, "url"));
        }
        JsonArray news = new JsonArray();
        store().where("informations", o -> req.str("id").equals(Store.str(o, "venueId"))).forEach(o -> {
            JsonObject item = new JsonObject();
            item.addProperty("id", Store.str(o, "id"));
            item.addProperty("title", Store.str(o, "title"));
            news.add(item);
        });
        answer.add("newsInfo", news);
        List<JsonObject> fans = store().where("attents", o -> req.str("id").equals(Store.str(o, "objectId")) && "1".equals(Store.str(o, "type")));
        String userId = user == null ? "" : Store.str(user, "id");
        answer.addProperty("fansNo", (index != null && index.has("fansNo") ? index.get("fansNo").getAsInt() : 0) + fans.size());
        answer.addProperty("isFans", fans.stream().anyMatch(o -> userId.equals(Store.str(o, "userId"))) ? 1 : 0);
        return answer;
    }
}
