// Part of the stand-in of the app's web API (see ApiServer): intangible heritage (projects,
// inheritors, heritage news) and the news lists, from the store's projects, inheritors, dynams and
// informations. Heritage lists page from 0, the news lists from 1 (as the app asks). A first page with
// nothing is an empty list, but 101 for inheritors and heritage news (whose screens show their empty
// view only then); a page past the end is 102 for heritage ("no more") and an empty list for news.
package com.elveza.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.Predicate;

import static com.elveza.server.ApiServer.route;
import static com.elveza.server.ApiServer.store;

public class HeritageApi {
    private static final String H = "/api/intangibleculturalheritage/v1/";
    private static final String N = "/api/informationNewsInfos/v1/";

    static void register() {
        route(H + "pcOrApp-getProjectList", req -> ListHandler.page(store().where("projects",
                filtered(req).and(o -> contains(o, "title", req.str("title")))), ListHandler.fromZero(req), "list", 0, 102));
        route(H + "pcOrApp-getInheritorList", req -> ListHandler.page(store().where("inheritors",
                filtered(req).and(o -> contains(o, "inheritorName", req.str("title")))), ListHandler.fromZero(req), "list", 101, 102));
        route(H + "pcOrApp-getDynamList", req -> ListHandler.page(store().where("dynams",
                o -> is(o, "venueId", req.str("vuneuId")) && contains(o, "title", req.str("title"))), ListHandler.fromZero(req), "list", 101, 102));
        route(H + "pcOrApp-getProject", req -> details("projects", req, "viewCount"));
        route(H + "pcOrApp-getDynam", req -> details("dynams", req, "viewCount"));
        route(H + "pcOrApp-getInheritor", HeritageApi::inheritor);
        route(N + "pcOrApp-frontInformationNewsInfoList", req -> ListHandler.page(store().where("informations",
                o -> is(o, "venueId", req.str("venueId")) && is(o, "typeId", req.str("newsType"))
                        && contains(o, "title", req.str("keyword"))), req, "datas", 0, 0));
        route(N + "pcOrApp-frontInformationNewsInfo", req -> {
            JsonObject news = details("informations", req, "browseNo");
            news.addProperty("fromVenue", Store.str(news, "venueName"));
            return news;
        });
    }

    /** The heritage filters: category, region, venueId ("-" or absent = any) and level (0 = any). */
    private static Predicate<JsonObject> filtered(Req req) {
        return o -> is(o, "category", req.str("category")) && is(o, "region", req.str("region"))
                && is(o, "venueId", req.str("venueId")) && (req.integer("level", 0) == 0 || is(o, "level", req.str("level")));
    }

    private static boolean is(JsonObject o, String key, String want) {
        return want.isEmpty() || want.equals("-") || want.equals(Store.str(o, key));
    }

    private static boolean contains(JsonObject o, String key, String keyword) {
        return Store.str(o, key).contains(keyword);
    }

    /**
     * The item of the collection by the request's id, its view count raised by this reading, with
     * the user's collect flag and count (the store adds like's), whether the user follows its venue, and the venue's logo.
     */
    private static JsonObject details(String collection, Req req, String views) throws ApiServer.ApiError {
        JsonObject item = store().byId(collection, req.str("id"));
        if (item == null) {
            throw new ApiServer.ApiError(0, "数据不存在");
        }
        item.addProperty(views, (item.has(views) ? item.get(views).getAsInt() : 0) + 1);
        JsonObject user = req.userOrNull();
        String userId = user == null ? "" : Store.str(user, "id");
        String id = Store.str(item, "id");
        JsonObject view = store().view(item, user);
        List<JsonObject> collects = store().where("collects", o -> id.equals(Store.str(o, "objectId")));
        view.addProperty("collectCount", (item.has("collectCount") ? item.get("collectCount").getAsInt() : 0) + collects.size());
        view.addProperty("isCollect", collects.stream().anyMatch(o -> userId.equals(Store.str(o, "userId"))) ? 1 : 0);
        String venueId = Store.str(item, "venueId");
        view.addProperty("isAttention", store().where("attents", o -> venueId.equals(Store.str(o, "objectId"))
                && userId.equals(Store.str(o, "userId"))).isEmpty() ? 0 : 1);
        JsonObject venue = store().byId("venues", venueId);
        if (venue != null) {
            view.addProperty("veneuLogo", Store.str(venue, "cover"));
        }
        return view;
    }

    /** An inheritor's details and the projects of its projectIds. */
    private static Object inheritor(Req req) throws ApiServer.ApiError {
        JsonObject view = details("inheritors", req, "viewCount");
        JsonArray projects = new JsonArray();
        if (view.has("projectIds")) {
            view.getAsJsonArray("projectIds").forEach(p -> {
                JsonObject project = store().byId("projects", p.getAsString());
                if (project != null) {
                    projects.add(store().view(project, req.userOrNull()));
                }
            });
        }
        view.add("project", projects);
        return view;
    }
}
