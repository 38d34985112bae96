// Part of the stand-in of the app's web API (see ApiServer): the comments area's endpoints: who liked
// an object, another user's homepage, the lists of a homepage's tabs (circle posts, works,
// collections) and the lists of follows (fans, followed people and venues). Circle posts are the
// store's "circles" (owner publisherId or userId), works its "works" (owner userId), collections its
// "collects".
package com.elveza.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.elveza.server.ApiServer.route;
import static com.elveza.server.ApiServer.store;

public class PersonApi {
    /** The homepage tabs by type: 0 circle posts, 1 works, 2 collections. */
    private static final String[] TABS = {"circles", "works", "collects"};

    static void register() {
        route("/api/artswap/v1/pcOrApp-getHeadPicOfLiker", PersonApi::likers);
        route("/api/accounts/v1/pcOrApp-getOtherUserIndex", PersonApi::otherUser);
        route("/api/accounts/v1/pcOrApp-getUserIndexList", PersonApi::tab);
        route("/api/publics/v1/pcOrApp-getMyAttentList", PersonApi::follows);
    }

    /** {id, count?} → {list: [{userId, nickName, headPic}]}: the likers of id, latest first (the first count). */
    private static Object likers(Req req) {
        List<JsonObject> likes = store().where("likes", o -> req.str("id").equals(Store.str(o, "objectId")));
        Collections.reverse(likes);
        int count = req.integer("count", 0);
        JsonArray list = new JsonArray();
        for (JsonObject like : count > 0 && likes.size() > count ? likes.subList(0, count) : likes) {
            JsonObject user = store().byId("users", Store.str(like, "userId"));
            JsonObject liker = new JsonObject();
            liker.addProperty("userId", Store.str(like, "userId"));
            liker.addProperty("nickName", user == null ? "" : Store.str(user, "nickName"));
            liker.addProperty("headPic", user == null ? "" : Store.str(user, "icon"));
            list.add(liker);
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    /** {othersUserId} → PersonBean: the user with the counts of the homepage's tabs and whether I follow them. */
    private static Object otherUser(Req req) throws ApiServer.ApiError {
        JsonObject user = store().byId("users", req.str("othersUserId"));
        if (user == null) {
            throw new ApiServer.ApiError(0, "用户不存在");
        }
        JsonObject answer = store().view(user, req.userOrNull());
        answer.addProperty("circleNo", owned(0, Store.str(user, "id")).size());
        answer.addProperty("worksNo", owned(1, Store.str(user, "id")).size());
        answer.addProperty("collectNo", owned(2, Store.str(user, "id")).size());
        return answer;
    }

    /** {userId ("" = me), type, pageIndex, pageSize} → {datas: [{id, title, cover, createTime}], total}, newest first. */
    private static Object tab(Req req) throws ApiServer.ApiError {
        int type = req.integer("type", -1);
        if (type < 0 || type >= TABS.length) {
            throw new ApiServer.ApiError(0, "参数错误");
        }
        String userId = req.str("userId").isEmpty() ? Store.str(req.user(), "id") : req.str("userId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : owned(type, userId)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.str(item, type == 2 ? "objectId" : "id"));
            row.addProperty("title", first(item, "title", "content"));
            row.addProperty("cover", first(item, "frontCover", "cover", "logoUrl", "imageOrVideoUrls"));
            row.addProperty("createTime", first(item, "publishTime", "createTime"));
            rows.add(row);
        }
        Collections.reverse(rows);
        return ListHandler.page(rows, req, "datas");
    }

    /**
     * {attentType, pageIndex, pageSize} → {datas: [{attenterId, nickName, icon, sex, worksNo, circleNo, isAttent}], total}:
     * my fans (2), the people (0) or the venues (1) I follow, latest first; a page with nothing (the first or one
     * past the end) is an empty list: my fans' list ends its load-more only on one.
     */
    private static Object follows(Req req) throws ApiServer.ApiError {
        String me = Store.str(req.user(), "id");
        int type = req.integer("attentType", 0);
        List<JsonObject> follows = store().where("attents", o -> type == 2
                ? me.equals(Store.str(o, "objectId")) && "0".equals(Store.str(o, "type"))
                : me.equals(Store.str(o, "userId")) && String.valueOf(type).equals(Store.str(o, "type")));
        Collections.reverse(follows);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject follow : follows) {
            String id = Store.str(follow, type == 2 ? "userId" : "objectId");
            JsonObject who = store().byId(type == 1 ? "venues" : "users", id);
            JsonObject row = new JsonObject();
            row.addProperty("attenterId", id);
            row.addProperty("nickName", who == null ? "" : first(who, "nickName", "name", "title"));
            row.addProperty("icon", who == null ? "" : first(who, "icon", "logo", "cover"));
            row.addProperty("sex", who == null ? 0 : who.has("sex") ? who.get("sex").getAsInt() : 0);
            row.addProperty("worksNo", owned(1, id).size());
            row.addProperty("circleNo", owned(0, id).size());
            row.addProperty("isAttent", type != 2 || !store().where("attents", o -> me.equals(Store.str(o, "userId"))
                    && id.equals(Store.str(o, "objectId"))).isEmpty() ? 1 : 0);
            rows.add(row);
        }
        return ListHandler.page(rows, req, "datas", 0, 0);
    }

    private static List<JsonObject> owned(int type, String userId) {
        return store().where(TABS[type], o -> userId.equals(Store.str(o, type == 0 && o.has("publisherId") ? "publisherId" : "userId")));
    }

    /** The first non-empty of the keys' values; of a list (or a comma-joined one) its first entry. */
    private static String first(JsonObject item, String... keys) {
        for (String key : keys) {
            String value = Store.str(item, key);
            if (value.startsWith("[")) {
                JsonArray array = new JsonParser().parse(value).getAsJsonArray();
                JsonElement e = array.size() == 0 ? null : array.get(0);
                value = e == null ? "" : e.isJsonPrimitive() ? e.getAsString() : Store.str(e.getAsJsonObject(), "url");
            }
            value = value.split(",")[0].trim();
            if (!value.isEmpty()) {
                return value;
            }
        }
        return "";
    }
}
