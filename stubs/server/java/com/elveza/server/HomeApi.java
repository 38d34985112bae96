// Part of the stand-in of the app's web API (see ApiServer): the home page's data, computed from the
// store's banners, informations, recommends, venues, activities, volunteers, preferences, squares
// and navigations.
package com.elveza.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.elveza.server.ApiServer.route;
import static com.elveza.server.ApiServer.store;

public class HomeApi {

    static void register() {
        route("/api/preferces/v1/app-home", HomeApi::home);
        route("/api/preferces/v1/app-guessYouLike", HomeApi::guessYouLike);
        route("/api/circles/v1/app-get-culturalSquare", req -> {
            List<JsonObject> squares = new ArrayList<>(store().all("squares"));
            Collections.reverse(squares);
            return ListHandler.page(squares, req, "datas", 0, 0); // the square's screen ends its load-more only on a success
        });
        route("/api/navigation/v1/pcOrAppOrWeixin-getNavigation", ListHandler.of("navigations", null, "terminal"));
    }

    /** {top, bannerType} → HomeBean: the first `top` of each list, and the counts of activities and volunteers. */
    private static Object home(Req req) {
        int top = req.integer("top", 6);
        JsonObject user = req.userOrNull();
        JsonObject home = new JsonObject();
        home.add("bannerList", store().views(first(store().where("banners",
                o -> req.str("bannerType").equals(Store.str(o, "bannerType"))), top), user));
        home.add("informationList", store().views(first(store().all("informations"), top), user));
        home.add("allList", store().views(first(store().all("recommends"), top), user));
        home.add("venueList", store().views(first(store().all("venues"), top), user));
        home.addProperty("activeNo", store().all("activities").size());
        home.addProperty("volunteerNo", store().all("volunteers").size());
        return home;
    }

    /**
     * {tag, macOrIp, pageIndex} → HomeLikeBean: a page of the preferences of one tag (type code);
     * tag -1 starts at the first tag, and past a tag's last page the next tag's first page follows; past the
     * last tag's last page an empty page of it (the home tab ends its load-more only on a success).
     */
    private static Object guessYouLike(Req req) throws ApiServer.ApiError {
        List<String> tags = new ArrayList<>();
        store().all("preferences").forEach(o -> {
            if (!tags.contains(Store.str(o, "tag"))) {
                tags.add(Store.str(o, "tag"));
            }
        });
        int at = Math.max(tags.indexOf(req.str("tag")), 0);
        int page = tags.contains(req.str("tag")) ? req.integer("pageIndex", 1) : 1;
        for (; at < tags.size(); at++, page = 1) {
            String tag = tags.get(at);
            List<JsonObject> items = store().where("preferences", o -> tag.equals(Store.str(o, "tag")));
            int from = Math.min((page - 1) * 10, items.size());
            if (from < items.size() || at == tags.size() - 1) {
                JsonObject answer = new JsonObject();
                answer.addProperty("currentTag", Integer.parseInt(tag));
                answer.add("preferencesInfoList", store().views(items.subList(from, Math.min(from + 10, items.size())), req.userOrNull()));
                return answer;
            }
        }
        throw new ApiServer.ApiError(101, "暂无更多数据");
    }

    /**
     * Adds an entry to the culture square: the user did operationType (2 comment, 3 like, 4 collect)
     * on an object of modelType (the type codes of likes and comments).
     */
    static void square(JsonObject user, int operationType, int modelType, String objectId) {
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", Store.str(user, "id"));
        entry.addProperty("nickName", Store.str(user, "nickName"));
        entry.addProperty("icon", Store.str(user, "icon"));
        entry.addProperty("operationType", operationType);
        entry.addProperty("modelType", modelType);
        entry.addProperty("objectId", objectId);
        entry.addProperty("strCreateTime", Store.now());
        entry.add("imageOrVideosUrl", new JsonArray());
        store().add("squares", entry);
    }

    private static List<JsonObject> first(List<JsonObject> items, int n) {
        return items.subList(0, Math.min(n, items.size()));
    }
}
