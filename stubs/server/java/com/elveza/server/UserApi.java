// Part of the stand-in of the app's web API (see ApiServer): the user centre. The "me" tab's summary
// (the user with the counts of fans, follows, collections, works and points), my collections (the
// user's "collects", grouped by day, each with the title and cover of what was collected; deleting
// several at once), my points ("integrals": {userId, title, integral, createTime}), and my messages:
// system notifications ("notices", to a user or, with no userId, to all) and the comments addressed
// to me (留言 on what I published, replies to my comments).
package com.elveza.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.elveza.server.ApiServer.route;
import static com.elveza.server.ApiServer.store;

public class UserApi {
    /** Where a collected object may be. */
    private static final String[] COLLECTABLE = {"activities", "venues", "sites", "exhibitionHalls", "cultureBrands",
            "informations", "projects", "inheritors", "courses", "teachers", "works", "circles", "clubs", "vods"};

    static void register() {
        route("/api/accounts/v1/pcOrApp-getMyCollection", UserApi::collections);
        route("/api/accounts/v1/pcOrApp-delMyCollection", UserApi::deleteCollections);
        route("/api/accounts/v1/all-getUserIntergralMonthList", UserApi::points);
        route("/api/publics/v1/pcOrApp-getSystemMessageList", UserApi::notices);
        route("/api/publics/v1/pcOrApp-getMyCommentList", UserApi::commentsToMe);
        route("/api/accounts/v1/all-getUserIntergralList", req -> ListHandler.page(newestFirst(mine(req, "integrals")), req, "datas", 0, 0));
    }

    /** The user with the user centre's counts. */
    static Object summary(Req req) throws ApiServer.ApiError {
        JsonObject user = store().view(req.user(), req.user());
        String id = Store.str(user, "id");
        user.addProperty("attentNo", store().where("attents", o -> id.equals(Store.str(o, "userId"))).size());
        user.addProperty("fansNo", store().where("attents", o -> id.equals(Store.str(o, "objectId"))).size());
        user.addProperty("collectionNo", store().where("collects", o -> id.equals(Store.str(o, "userId"))).size());
        user.addProperty("workNo", store().where("works", o -> id.equals(Store.str(o, "userId"))).size());
        user.addProperty("circleNo", store().where("circles", o -> id.equals(Store.str(o, "publisherId"))).size());
        user.addProperty("availableIntegral", mine(req, "integrals").stream().mapToInt(o -> o.get("integral").getAsInt()).sum());
        return user;
    }

    /**
     * {keyword?, pageIndex, pageSize} → {datas: [{collectionTime, myCollectionInfo: [{id, objectId, type,
     * title, cover}]}]}: a page of the collects (whose title has the keyword); past the end an empty page too.
     */
    private static Object collections(Req req) throws ApiServer.ApiError {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject collect : newestFirst(mine(req, "collects"))) {
            if (title(collected(Store.str(collect, "objectId"))).contains(req.str("keyword"))) {
                found.add(collect);
            }
        }
        JsonObject page = (JsonObject) ListHandler.page(found, req, "datas", 0, 0);
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonElement e : page.getAsJsonArray("datas")) {
            JsonObject collect = e.getAsJsonObject();
            JsonObject info = new JsonObject();
            info.addProperty("id", Store.str(collect, "id"));
            info.addProperty("objectId", Store.str(collect, "objectId"));
            info.addProperty("type", Store.str(collect, "type"));
            JsonObject item = collected(Store.str(collect, "objectId"));
            info.addProperty("title", title(item));
            info.addProperty("cover", item == null ? "" : Store.str(item, "cover"));
            days.computeIfAbsent(Store.str(collect, "createTime").split(" ")[0], d -> new JsonArray()).add(info);
        }
        JsonArray datas = new JsonArray();
        days.forEach((day, infos) -> {
            JsonObject group = new JsonObject();
            group.addProperty("collectionTime", day);
            group.add("myCollectionInfo", infos);
            datas.add(group);
        });
        page.add("datas", datas);
        return page;
    }

    /** {ids: [...]}: deletes those collects of the user, and only those. */
    private static Object deleteCollections(Req req) throws ApiServer.ApiError {
        List<String> ids = new ArrayList<>();
        if (req.body.has("ids")) {
            req.body.getAsJsonArray("ids").forEach(e -> ids.add(e.getAsString()));
        }
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject collect : mine(req, "collects")) {
            if (ids.contains(Store.str(collect, "id"))) {
                chosen.add(collect);
            }
        }
        if (chosen.isEmpty()) {
            throw new ApiServer.ApiError(0, "删除失败");
        }
        chosen.forEach(c -> store().remove("collects", c));
        req.msg = "删除成功";
        return chosen.size();
    }

    /** → {today, availableIntegral, totalIntegral}: the points earned today, left, and earned in all. */
    private static Object points(Req req) throws ApiServer.ApiError {
        String today = Store.now().split(" ")[0];
        int total = 0, left = 0, todays = 0;
        for (JsonObject o : mine(req, "integrals")) {
            int points = o.get("integral").getAsInt();
            left += points;
            total += Math.max(points, 0);
            todays += Store.str(o, "createTime").startsWith(today) ? Math.max(points, 0) : 0;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("today", todays);
        answer.addProperty("availableIntegral", left);
        answer.addProperty("totalIntegral", total);
        return answer;
    }

    /** {pageIndex, pageSize} → {datas: [{title, content, createTime}]}: notifications to me or to all. */
    private static Object notices(Req req) throws ApiServer.ApiError {
        String userId = Store.str(req.user(), "id");
        return ListHandler.page(newestFirst(store().where("notices",
                o -> Store.str(o, "userId").isEmpty() || userId.equals(Store.str(o, "userId")))), req, "datas");
    }

    /**
     * {type: 1 replies to my comments | 0 comments on what I published (or addressed to me), pageIndex, pageSize} →
     * {datas: [{title (who), content, createTime}]}, others' only.
     */
    private static Object commentsToMe(Req req) throws ApiServer.ApiError {
        String userId = Store.str(req.user(), "id");
        List<String> myComments = new ArrayList<>();
        store().where("comments", o -> userId.equals(Store.str(o, "replyUserId"))).forEach(o -> myComments.add(Store.str(o, "id")));
        boolean replies = req.integer("type", 0) == 1;
        List<JsonObject> found = store().where("comments", o -> !userId.equals(Store.str(o, "replyUserId")) && (replies
                ? myComments.contains(Store.str(o, "parentId"))
                : Store.str(o, "parentId").isEmpty() && (userId.equals(Store.str(o, "landlordUserId")) || userId.equals(owner(o)))));
        List<JsonObject> answers = new ArrayList<>();
        for (JsonObject comment : newestFirst(found)) {
            JsonObject answer = comment.deepCopy();
            answer.addProperty("title", Store.str(comment, "nickName") + (replies ? " 回复了你" : " 给你留言"));
            answers.add(answer);
        }
        return ListHandler.page(answers, req, "datas");
    }

    /** Who published the commented object: a circle post's publisher, a work's or an appreciated work's user. */
    private static String owner(JsonObject comment) {
        for (String collection : new String[]{"circles", "works", "opuses"}) {
            JsonObject item = store().byId(collection, Store.str(comment, "objectId"));
            if (item != null) {
                return Store.str(item, collection.equals("circles") ? "publisherId" : "userId");
            }
        }
        return "";
    }

    private static String title(JsonObject item) {
        return item == null ? "" : Store.str(item, Store.str(item, "title").isEmpty() ? "name" : "title");
    }

    private static JsonObject collected(String id) {
        for (String collection : COLLECTABLE) {
            JsonObject item = store().byId(collection, id);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    private static List<JsonObject> mine(Req req, String collection) throws ApiServer.ApiError {
        String userId = Store.str(req.user(), "id");
        return store().where(collection, o -> userId.equals(Store.str(o, "userId")));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> items) {
        Collections.reverse(items);
        return items;
    }
}
