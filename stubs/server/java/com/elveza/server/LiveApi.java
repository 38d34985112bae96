// Part of the stand-in of the app's web API (see ApiServer): the live section – the live home, lives
// and trailers by category, a trailer with its reminder (liveNotices) and its live, the trailers of
// the venues the user follows, and the recorded videos (vods) by category or keyword, one with the
// user's like, collect and follow of its venue.
package com.elveza.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static com.elveza.server.ApiServer.route;
import static com.elveza.server.ApiServer.store;

public class LiveApi {
    private static final String L = "/api/live/v1/";
    private static final String V = "/api/livevod/v1/";

    static void register() {
        route(L + "app-getDataOnMainPage", LiveApi::mainPage);
        route(L + "pcOrApp-getLiveList", req -> ListHandler.page(find(req, "lives", "title"), req, "list"));
        route(L + "pcOrApp-getLiveTrailerList", req -> ListHandler.page(find(req, "trailers", "title"), req, "list"));
        route(L + "pcOrApp-getLive", ListHandler.byId("lives"));
        route(L + "pcOrApp-getLiveTrailer", LiveApi::trailer);
        route(L + "pcOrApp-liveNotice", LiveApi::notice);
        route(L + "pcOrApp-getLiveId", LiveApi::liveId);
        route(L + "pcOrApp-getMyAttention", LiveApi::myAttention);
        route(V + "pcOrApp-getResourceListToFront", LiveApi::vods);
        route(V + "pcOrApp-getResourceToFront", LiveApi::vod);
    }

    /** The items of the request's categoryId ("" = all) whose text field holds its keyword. */
    private static List<JsonObject> find(Req req, String collection, String textKey) {
        String category = req.str("categoryId");
        String keyword = req.str("keyword").trim();
        return store().where(collection, o -> (category.isEmpty() || category.equals(Store.str(o, "categoryId")))
                && Store.str(o, textKey).contains(keyword));
    }

    /** {} → {myAttentionData, liveData, trailerData, vodData}: four of each (followed venues' trailers when logged in). */
    private static Object mainPage(Req req) {
        JsonObject user = req.userOrNull();
        JsonObject answer = new JsonObject();
        answer.add("myAttentionData", first(user == null ? java.util.Collections.emptyList() : followedTrailers(user), user));
        answer.add("liveData", first(store().all("lives"), user));
        answer.add("trailerData", first(store().all("trailers"), user));
        JsonArray vods = new JsonArray();
        store().all("vods").stream().limit(4).forEach(o -> vods.add(vodView(o, user)));
        answer.add("vodData", vods);
        return answer;
    }

    private static JsonArray first(List<JsonObject> items, JsonObject user) {
        return store().views(items.stream().limit(4).collect(Collectors.toList()), user);
    }

    private static List<JsonObject> followedTrailers(JsonObject user) {
        Set<String> venues = store().where("attents", o -> Store.str(user, "id").equals(Store.str(o, "userId"))
                && "1".equals(Store.str(o, "type"))).stream().map(o -> Store.str(o, "objectId")).collect(Collectors.toSet());
        return store().where("trailers", o -> venues.contains(Store.str(o, "venuesId")));
    }

    /** {id} → the trailer, isNotice 1 when the user's reminder is set. */
    private static Object trailer(Req req) throws ApiServer.ApiError {
        JsonObject answer = (JsonObject) ListHandler.byId("trailers").handle(req);
        JsonObject user = req.userOrNull();
        answer.addProperty("isNotice", user != null && notice(user, req.str("id")) != null ? 1 : 0);
        return answer;
    }

    private static JsonObject notice(JsonObject user, String trailerId) {
        List<JsonObject> mine = store().where("liveNotices", o -> Store.str(user, "id").equals(Store.str(o, "userId"))
                && trailerId.equals(Store.str(o, "objectId")));
        return mine.isEmpty() ? null : mine.get(0);
    }

    /** {id}: keeps the user's reminder of the trailer (once). */
    private static Object notice(Req req) throws ApiServer.ApiError {
        JsonObject user = req.user();
        if (store().byId("trailers", req.str("id")) == null) {
            throw new ApiServer.ApiError(0, "预告不存在");
        }
        if (notice(user, req.str("id")) == null) {
            JsonObject notice = new JsonObject();
            notice.addProperty("userId", Store.str(user, "id"));
            notice.addProperty("objectId", req.str("id"));
            store().add("liveNotices", notice);
        }
        req.msg = "提醒设置成功";
        return true;
    }

    /** {id} → {id}: the live of the trailer, once it runs. */
    private static Object liveId(Req req) throws ApiServer.ApiError {
        JsonObject live = store().find("lives", "trailerId", req.str("id"));
        if (live == null) {
            throw new ApiServer.ApiError(0, "直播尚未开始");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", Store.str(live, "id"));
        return answer;
    }

    /** {pageIndex (from 0, as AttentionListActivity pages), pageSize} → {list}: the trailers of the venues the user follows. */
    private static Object myAttention(Req req) throws ApiServer.ApiError {
        return ListHandler.page(followedTrailers(req.user()), ListHandler.fromZero(req), "list");
    }

    /** {categoryId?, keyword?, venueId?, pageIndex, pageSize} → {list, total}: recorded videos. */
    private static Object vods(Req req) throws ApiServer.ApiError {
        String venue = req.str("venueId");
        JsonObject answer = (JsonObject) ListHandler.page(find(req, "vods", "name").stream()
                .filter(o -> venue.isEmpty() || venue.equals(Store.str(o, "venuesId"))).collect(Collectors.toList()), req, "list");
        JsonArray list = new JsonArray();
        JsonObject user = req.userOrNull();
        answer.getAsJsonArray("list").forEach(e -> list.add(vodView(store().byId("vods", Store.str(e.getAsJsonObject(), "id")), user)));
        answer.add("list", list);
        return answer;
    }

    /** {id} → the video with the user's like, collect and follow of its venue, and its comments' count. */
    private static Object vod(Req req) throws ApiServer.ApiError {
        JsonObject vod = store().byId("vods", req.str("id"));
        if (vod == null) {
            throw new ApiServer.ApiError(0, "视频不存在");
        }
        return vodView(vod, req.userOrNull());
    }

    private static JsonObject vodView(JsonObject vod, JsonObject user) {
        JsonObject view = store().view(vod, user);
        String id = Store.str(vod, "id");
        String userId = user == null ? "" : Store.str(user, "id");
        List<JsonObject> collects = store().where("collects", o -> id.equals(Store.str(o, "objectId")));
        view.addProperty("collectCount", vod.get("collectCount").getAsInt() + collects.size());
        view.addProperty("isCollect", collects.stream().anyMatch(o -> userId.equals(Store.str(o, "userId"))) ? 1 : 0);
        view.addProperty("isAttention", store().where("attents", o -> userId.equals(Store.str(o, "userId"))
                && Store.str(vod, "venuesId").equals(Store.str(o, "objectId"))).isEmpty() ? 0 : 1);
        view.addProperty("commentCount", vod.get("commentCount").getAsInt() + store().where("comments",
                o -> id.equals(Store.str(o, "objectId")) && Store.str(o, "parentId").isEmpty()).size());
        return view;
    }
}
