// Part of the stand-in of the app's web API (see ApiServer): clubs (leagues) and their join
// applications, the community activities (createCultures), welfare activities and volunteer
// applications. Applications are kept in "leagueApplies" (userId, leagueId, type 1 join / 2 quit,
// state 1 pending / 2 approved / 3 refused) and "volunteers" (userId, state).
package com.elveza.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.elveza.server.ApiServer.route;
import static com.elveza.server.ApiServer.store;

public class ClubApi {
    private static final String L = "/api/leagues/v1/";

    static void register() {
        route(L + "pcOrApp-mostPopularLeague", ClubApi::popular);
        route(L + "pcOrApp-getLeaguePageList", ClubApi::leagues);
        route(L + "pcOrApp-getLeague", req -> marked(ListHandler.byId("leagues").handle(req), req.userOrNull()));
        route(L + "pcOrApp-addLeagueApply", ClubApi::apply);
        route(L + "pcOrApp-getMyLeagueList", ClubApi::myLeagues);
        route("/api/createCulture/v1/pcOrApp-frontCreateCultureList", ClubApi::createCultures);
        route("/api/createCulture/v1/pcOrApp-frontCreateCulture", ListHandler.byId("createCultures"));
        route("/api/welfareactivity/v1/pcOrApp-getWelfareActivity", ClubApi::welfareActivity);
        route("/api/volunteers/v1/pcOrAppOrAdmin-addVolunteer", ClubApi::addVolunteer);
    }

    /** {top} → {datas}: the `top` clubs of most popularity (seed popularity plus likes). */
    private static Object popular(Req req) throws ApiServer.ApiError {
        List<JsonObject> all = new ArrayList<>(store().all("leagues"));
        all.sort(Comparator.comparingInt(ClubApi::popularity).reversed());
        List<JsonObject> top = all.subList(0, Math.min(req.integer("top", 6), all.size()));
        return marked(ListHandler.page(top, req, "datas"), req.userOrNull());
    }

    /**
     * {typeId, areaId, venueId, recruit, keyword, sort (2 newest, 7 most popular, else as stored),
     * pageIndex, pageSize} → {datas, total}; a page with nothing (the first or one past the end) is an empty
     * list: the club list ends its load-more only on one, the club search shows its empty view on an error.
     */
    private static Object leagues(Req req) throws ApiServer.ApiError {
        List<JsonObject> list = store().where("leagues", o -> matches(req, o, "typeId") && matches(req, o, "areaId")
                && matches(req, o, "venueId") && matches(req, o, "recruit")
                && Store.str(o, "title").contains(req.str("keyword")));
        int sort = req.integer("sort", 0);
        if (sort == 2) {
            list.sort(Comparator.comparing((JsonObject o) -> Store.str(o, "establishTime")).reversed());
        } else if (sort == 7) {
            list.sort(Comparator.comparingInt(ClubApi::popularity).reversed());
        }
        return marked(ListHandler.page(list, req, "datas", 0, 0), req.userOrNull());
    }

    /** The user's application to join leagueId: refused when one is pending or approved already. */
    private static Object apply(Req req) throws ApiServer.ApiError {
        JsonObject user = req.user();
        JsonObject league = store().byId("leagues", req.str("leagueId"));
        if (league == null) {
            throw new ApiServer.ApiError(0, "社团不存在");
        }
        if (Store.str(league, "recruit").equals("2")) {
            throw new ApiServer.ApiError(0, "该社团暂不招募");
        }
        String userId = Store.str(user, "id");
        if (!store().where("leagueApplies", o -> userId.equals(Store.str(o, "userId")) && league.get("id").getAsString().equals(Store.str(o, "leagueId"))
                && Store.str(o, "type").equals("1") && !Store.str(o, "state").equals("3")).isEmpty()) {
            throw new ApiServer.ApiError(0, "您已申请过该社团，请勿重复申请");
        }
        JsonObject apply = req.body.deepCopy();
        apply.addProperty("userId", userId);
        apply.addProperty("type", 1);
        apply.addProperty("state", 1);
        store().add("leagueApplies", apply);
        req.msg = "申请成功";
        JsonObject answer = new JsonObject();
        answer.addProperty("id", Store.str(apply, "id"));
        return answer;
    }

    /**
     * {type, pageIndex, pageSize} → {datas}: type 0 the clubs of my approved join applications, 1 my
     * join applications, 2 my quit applications (newest first; each a club with the application's
     * state, createTime and applyId).
     */
    private static Object myLeagues(Req req) throws ApiServer.ApiError {
        String userId = Store.str(req.user(), "id");
        int type = req.integer("type", 0);
        List<JsonObject> applies = store().where("leagueApplies", o -> userId.equals(Store.str(o, "userId"))
                && Store.str(o, "type").equals(type == 0 ? "1" : String.valueOf(type))
                && (type != 0 || Store.str(o, "state").equals("2")));
        Collections.reverse(applies);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject apply : applies) {
            JsonObject league = store().byId("leagues", Store.str(apply, "leagueId"));
            if (league != null) {
                JsonObject item = league.deepCopy();
                item.add("state", apply.get("state"));
                item.add("createTime", apply.get("createTime"));
                item.add("applyId", apply.get("id"));
                items.add(item);
            }
        }
        return ListHandler.page(items, req, "datas");
    }

    /** {createType, pageIndex, pageSize} → {datas: [{createType, createCultureList}], total}, newest first. */
    private static Object createCultures(Req req) throws ApiServer.ApiError {
        List<JsonObject> list = store().where("createCultures", o -> matches(req, o, "createType"));
        list.sort(Comparator.comparing((JsonObject o) -> Store.str(o, "releaseTime")).reversed());
        JsonObject page = (JsonObject) ListHandler.page(list, req, "createCultureList");
        page.addProperty("createType", req.str("createType"));
        JsonObject answer = new JsonObject();
        JsonArray datas = new JsonArray();
        datas.add(page);
        answer.add("datas", datas);
        answer.add("total", page.get("total"));
        return answer;
    }

    /** {id} → the welfare activity with the user's like, collect and venue follow. */
    private static Object welfareActivity(Req req) throws ApiServer.ApiError {
        JsonObject item = (JsonObject) marked(ListHandler.byId("welfareActivities").handle(req), req.userOrNull());
        JsonObject user = req.userOrNull();
        String userId = user == null ? "" : Store.str(user, "id");
        item.addProperty("isAttention", store().where("attents", o -> userId.equals(Store.str(o, "userId"))
                && Store.str(item, "venueId").equals(Store.str(o, "objectId"))).isEmpty() ? 0 : 1);
        return item;
    }

    /** A volunteer application of the user (state 1 pending); refused while one is pending or approved. */
    private static Object addVolunteer(Req req) throws ApiServer.ApiError {
        String userId = Store.str(req.user(), "id");
        if (req.str("name").trim().isEmpty() || req.str("tel").length() != 11) {
            throw new ApiServer.ApiError(0, "请填写姓名和手机号");
        }
        if (!store().where("volunteers", o -> userId.equals(Store.str(o, "userId")) && !Store.str(o, "state").equals("3")).isEmpty()) {
            throw new ApiServer.ApiError(0, "您已提交过志愿者申请");
        }
        JsonObject volunteer = req.body.deepCopy();
        volunteer.addProperty("userId", userId);
        volunteer.addProperty("state", 1);
        store().add("volunteers", volunteer);
        req.msg = "提交成功";
        JsonObject answer = new JsonObject();
        answer.addProperty("id", Store.str(volunteer, "id"));
        return answer;
    }

    private static boolean matches(Req req, JsonObject o, String key) {
        String want = req.str(key);
        return want.isEmpty() || want.equals("-") || want.equals(Store.str(o, key));
    }

    private static int popularity(JsonObject league) {
        String id = Store.str(league, "id");
        return league.get("popularity").getAsInt() + store().where("likes", o -> id.equals(Store.str(o, "objectId"))).size();
    }

    /** Adds isCollect (the store computes isCollection) and the stored comments to commentCount of each item of an answer. */
    private static Object marked(Object answer, JsonObject user) {
        String userId = user == null ? "" : Store.str(user, "id");
        List<JsonElement> items = new ArrayList<>();
        if (answer instanceof JsonObject && ((JsonObject) answer).has("datas")) {
            ((JsonObject) answer).getAsJsonArray("datas").forEach(items::add);
        } else {
            items.add((JsonElement) answer);
        }
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            String id = Store.str(o, "id");
            o.addProperty("isCollect", store().where("collects", c -> id.equals(Store.str(c, "objectId"))
                    && userId.equals(Store.str(c, "userId"))).isEmpty() ? 0 : 1);
            if (o.has("commentCount")) {
                o.addProperty("commentCount", o.get("commentCount").getAsInt() + store().where("comments", c -> id.equals(Store.str(c, "objectId"))).size());
            }
        }
        return answer;
    }
}
