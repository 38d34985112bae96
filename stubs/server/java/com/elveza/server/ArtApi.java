// Part of the stand-in of the app's web API (see ApiServer): the art area's endpoints. Art exchange
// (/api/artswap): the work categories ("artCategories", each with its labels), each user's chosen
// category tabs ("categoryCustoms"), the published works ("works", owner userId); works appreciation
// (/api/opusenjoy): "opusCategories" and "opuses"; the VR halls (/api/exhibitionealls): "vrHalls".
// Lists are paged from pageIndex 0 (as these screens count): 101 = nothing at all, 102 = no more; works
// appreciation answers an empty list for both (its search shows the empty view, and ends a load-more,
// only on an empty list).
package com.elveza.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.elveza.server.ApiServer.route;
import static com.elveza.server.ApiServer.store;

public class ArtApi {
    private static final String ART = "/api/artswap/v1/";
    private static final String OPUS = "/api/opusenjoy/v1/";

    static void register() {
        route(ART + "app-getCategoryCustom", ArtApi::categoryCustom);
        route(ART + "app-updateCategoryCustom", ArtApi::updateCategoryCustom);
        route(ART + "pcOrApp-getCategory", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : store().all("artCategories")) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Store.str(c, "id"));
                item.addProperty("title", Store.str(c, "displayName"));
                item.add("labelList", c.get("labelList"));
                list.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        });
        route(ART + "pcOrApp-getLabelList", req -> {
            JsonObject c = store().byId("artCategories", req.str("id"));
            if (c == null) {
                throw new ApiServer.ApiError(0, "分类不存在");
            }
            return c.get("labelList");
        });
        route(ART + "app-getResourceList", req -> list(newestFirst(store().where("works",
                o -> matches(req, o, "classification"))), req, "works", 101, 102));
        route(ART + "app-getResource", req -> details(req, "works"));
        route(ART + "app-publishResource", ArtApi::publish);
        route(OPUS + "pcOrApp-getCategory", req -> store().views(store().where("opusCategories",
                o -> matches(req, o, "sourceType")), null));
        route(OPUS + "pcOrApp-getResourceList", req -> list(store().where("opuses",
                o -> matches(req, o, "type", "classification") && Store.str(o, "title").contains(req.str("title"))), req, "opuses", 0, 0));
        route(OPUS + "pcOrApp-getResource", req -> details(req, "opuses"));
        route("/api/exhibitionealls/v1/pcOrApp-getResourceList", req -> list(store().where("vrHalls",
                o -> matches(req, o, "type", "classification", "region") && Store.str(o, "title").contains(req.str("title"))), req, "vrHalls", 101, 102));
    }

    /** Whether item's values of keys equal the request's (absent or "" = any). */
    private static boolean matches(Req req, JsonObject item, String... keys) {
        for (String key : keys) {
            if (!req.str(key).isEmpty() && !req.str(key).equals(Store.str(item, key))) {
                return false;
            }
        }
        return true;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> items) {
        Collections.reverse(items);
        return items;
    }

    /** {pageIndex (from 0), pageSize} → {list, total}; an empty first page is the error emptyCode, one past the end endCode (0: an empty list). */
    private static Object list(List<JsonObject> items, Req req, String collection, int emptyCode, int endCode) throws ApiServer.ApiError {
        int index = Math.max(req.integer("pageIndex", 0), 0);
        int size = req.integer("pageSize", 10);
        int from = Math.min(index * size, items.size());
        int code = index == 0 ? emptyCode : endCode;
        if (from >= items.size() && code != 0) {
            throw new ApiServer.ApiError(code, index == 0 ? "暂无数据" : "暂无更多数据");
        }
        JsonArray list = new JsonArray();
        for (JsonObject item : items.subList(from, Math.min(from + size, items.size()))) {
            list.add(view(item, req.userOrNull(), collection));
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.addProperty("total", items.size());
        return answer;
    }

    /** The item for the user: likes as the store counts them, and collects, comments, follows. */
    private static JsonObject view(JsonObject item, JsonObject user, String collection) {
        JsonObject copy = store().view(item, user);
        String id = Store.str(item, "id");
        String userId = user == null ? "" : Store.str(user, "id");
        List<JsonObject> collects = store().where("collects", o -> id.equals(Store.str(o, "objectId")));
        copy.addProperty("collectCount", (item.has("collectCount") ? item.get("collectCount").getAsInt() : 0) + collects.size());
        copy.addProperty("isCollect", collects.stream().anyMatch(o -> userId.equals(Store.str(o, "userId"))) ? 1 : 0);
        copy.addProperty("commentCount", store().where("comments", o -> id.equals(Store.str(o, "objectId"))).size());
        // the followed one: a work's author, an appreciated work's venue
        String followed = Store.str(item, collection.equals("works") ? "userId" : "venuesId");
        copy.addProperty("isAttention", store().where("attents", o -> userId.equals(Store.str(o, "userId"))
                && followed.equals(Store.str(o, "objectId"))).isEmpty() ? 0 : 1);
        if (collection.equals("works")) {
            copy.addProperty("isMine", userId.equals(followed) ? 1 : 0);
            copy.addProperty("totalCountOfWorks", store().where("works", o -> followed.equals(Store.str(o, "userId"))).size());
        }
        if (collection.equals("vrHalls") && !Store.str(item, "url").startsWith("http")) {
            copy.addProperty("url", "http://127.0.0.1:" + ApiServer.PORT + "/files/" + Store.str(item, "url"));
        }
        return copy;
    }

    /** {id} → the item, its view count raised by one. */
    private static Object details(Req req, String collection) throws ApiServer.ApiError {
        JsonObject item = store().byId(collection, req.str("id"));
        if (item == null) {
            throw new ApiServer.ApiError(0, "作品不存在");
        }
        synchronized (item) {
            item.addProperty("viewCount", item.has("viewCount") ? item.get("viewCount").getAsInt() + 1 : 1);
        }
        return view(item, req.userOrNull(), collection);
    }

    /** {} → {selectedList, nonSelectedList}: the user's tabs in their order (or the seed's default ones) and the others. */
    private static Object categoryCustom(Req req) {
        JsonObject user = req.userOrNull();
        JsonObject custom = user == null ? null : store().find("categoryCustoms", "userId", Store.str(user, "id"));
        List<String> chosen = new ArrayList<>();
        if (custom != null) {
            custom.getAsJsonArray("categoryList").forEach(e -> chosen.add(e.getAsString()));
        } else {
            store().where("artCategories", o -> o.has("selected") && o.get("selected").getAsBoolean())
                    .forEach(o -> chosen.add(Store.str(o, "id")));
        }
        JsonArray selected = new JsonArray();
        JsonArray others = new JsonArray();
        for (String id : chosen) {
            JsonObject c = store().byId("artCategories", id);
            if (c != null) {
                selected.add(tab(c));
            }
        }
        for (JsonObject c : store().all("artCategories")) {
            if (!chosen.contains(Store.str(c, "id"))) {
                others.add(tab(c));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("selectedList", selected);
        answer.add("nonSelectedList", others);
        return answer;
    }

    private static JsonObject tab(JsonObject category) {
        JsonObject tab = new JsonObject();
        for (String key : new String[]{"id", "displayName", "icon"}) {
            tab.addProperty(key, Store.str(category, key));
        }
        return tab;
    }

    /** {categoryList: [ids]} → keeps them as the user's tabs, in that order. */
    private static Object updateCategoryCustom(Req req) throws ApiServer.ApiError {
        JsonObject user = req.user();
        JsonElement ids = req.body.get("categoryList");
        if (ids == null || !ids.isJsonArray()) {
            throw new ApiServer.ApiError(0, "参数错误");
        }
        JsonObject custom = store().find("categoryCustoms", "userId", Store.str(user, "id"));
        if (custom != null) {
            store().remove("categoryCustoms", custom);
        }
        custom = new JsonObject();
        custom.addProperty("userId", Store.str(user, "id"));
        custom.add("categoryList", ids);
        store().add("categoryCustoms", custom);
        req.msg = "保存成功";
        return true;
    }

    /**
     * {sourceType (1 pictures, 2 video), title, content, classification, label ("a,b"), frontCover,
     * imageList, videoUrl, duration} → the new work, by a user whose real name is confirmed.
     */
    private static Object publish(Req req) throws ApiServer.ApiError {
        JsonObject user = req.user();
        if (user.has("authenState") && user.get("authenState").getAsInt() != 2) {
            throw new ApiServer.ApiError(0, "您未实名认证，请先实名认证才能发布作品!");
        }
        int sourceType = req.integer("sourceType", 1);
        JsonArray images = req.body.has("imageList") && req.body.get("imageList").isJsonArray()
                ? req.body.getAsJsonArray("imageList") : new JsonArray();
        if (req.str("title").trim().isEmpty()) {
            throw new ApiServer.ApiError(0, "请填写标题!");
        }
        if (store().byId("artCategories", req.str("classification")) == null) {
            throw new ApiServer.ApiError(0, "请选择作品分类!");
        }
        if (sourceType == 1 ? images.size() == 0 : req.str("videoUrl").isEmpty()) {
            throw new ApiServer.ApiError(0, "请添加作品资源!");
        }
        JsonObject work = new JsonObject();
        work.addProperty("userId", Store.str(user, "id"));
        work.addProperty("nickName", Store.str(user, "nickName"));
        work.addProperty("headPic", Store.str(user, "icon"));
        for (String key : new String[]{"title", "content", "classification", "frontCover", "videoUrl", "duration"}) {
            work.addProperty(key, req.str(key));
        }
        JsonArray labels = new JsonArray();
        for (String label : req.str("label").split(",")) {
            if (!label.trim().isEmpty()) {
                labels.add(label.trim());
            }
        }
        work.add("labelList", labels);
        work.addProperty("sourceType", sourceType);
        work.add("imageList", images);
        work.addProperty("publishTime", Store.now());
        work.addProperty("viewCount", 0);
        work.addProperty("likeCount", 0);
        work.addProperty("isLike", 0);
        store().add("works", work);
        req.msg = "发布成功";
        return view(work, user, "works");
    }
}
