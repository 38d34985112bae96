// Part of the stand-in of the app's web API (see ApiServer): the culture circle (posts, forwards, the
// feed's three tabs) and the friends to follow. A post's releaseType says who sees it: 0 everyone,
// 1 its publisher and the publisher's followers (好友圈), 2 its publisher only (私密).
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

public class CircleApi {
    private static final String P = "/api/circles/v1/";

    static void register() {
        route(P + "pcOrApp-getCircleList", CircleApi::list);
        route(P + "pcOrApp-getCircle", CircleApi::one);
        route(P + "pcOrApp-deployCircle", CircleApi::deploy);
        route(P + "pcOrApp-forwardCircle", CircleApi::forward);
        route("/api/accounts/v1/pcOrApp-friendRecommended", CircleApi::friends);
    }

    /**
     * {selectType 0 latest | 2 of the users followed | 3 nearest to longitude/dimension, contentType
     * (3 any), state, pageIndex, pageSize} → {datas, total}: the posts the user may see.
     */
    private static Object list(Req req) throws ApiServer.ApiError {
        JsonObject user = req.userOrNull();
        String me = user == null ? "" : Store.str(user, "id");
        int select = req.integer("selectType", 0);
        String contentType = req.str("contentType");
        List<JsonObject> posts = store().where("circles", o -> visible(o, me)
                && (req.str("state").isEmpty() || req.str("state").equals(Store.str(o, "state")))
                && (contentType.isEmpty() || contentType.equals("3") || contentType.equals(Store.str(o, "contentType")))
                && (select != 2 || follows(me, Store.str(o, "publisherId")))
                && (select != 3 || !Store.str(o, "longitude").isEmpty()));
        Collections.reverse(posts);
        if (select == 3 && !req.str("longitude").isEmpty() && !req.str("dimension").isEmpty()) {
            double lng = Double.parseDouble(req.str("longitude"));
            double lat = Double.parseDouble(req.str("dimension"));
            posts.sort(Comparator.comparingDouble(o -> Math.hypot(number(o, "longitude") - lng, number(o, "dimension") - lat)));
        }
        JsonObject page = (JsonObject) ListHandler.page(posts, req, "datas");
        JsonArray datas = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("datas")) {
            datas.add(post(e.getAsJsonObject(), me));
        }
        page.add("datas", datas);
        return page;
    }

    /** {circleId} → the post, when the user may see it. */
    private static Object one(Req req) throws ApiServer.ApiError {
        JsonObject user = req.userOrNull();
        String me = user == null ? "" : Store.str(user, "id");
        JsonObject post = store().byId("circles", req.str("circleId"));
        if (post == null || !visible(post, me)) {
            throw new ApiServer.ApiError(0, "动态不存在");
        }
        return post(store().view(post, user), me);
    }

    /** {publishId, content, contentType 0|1|2, imageOrVideosUrl[], releaseType, address, longitude, dimension}. */
    private static Object deploy(Req req) throws ApiServer.ApiError {
        JsonObject user = req.user();
        int contentType = req.integer("contentType", 0);
        JsonArray media = req.body.has("imageOrVideosUrl") && req.body.get("imageOrVideosUrl").isJsonArray()
                ? req.body.getAsJsonArray("imageOrVideosUrl") : new JsonArray();
        if (contentType == 0 && req.str("content").trim().isEmpty()) {
            throw new ApiServer.ApiError(0, "请填写动态内容");
        }
        if (contentType != 0 && media.size() == 0) {
            throw new ApiServer.ApiError(0, "请选择图片或视频");
        }
        JsonObject post = newPost(user, req, 1);
        post.addProperty("contentType", contentType);
        post.add("imageOrVideoUrls", media);
        store().add("circles", post);
        req.msg = "发布成功";
        return Store.str(post, "id");
    }

    /** {forwardId, content, forwardedObjectId, releaseType, address?, longitude?, dimension?}. */
    private static Object forward(Req req) throws ApiServer.ApiError {
        JsonObject user = req.user();
        JsonObject original = store().byId("circles", req.str("forwardedObjectId"));
        if (original == null || !visible(original, Store.str(user, "id"))) {
            throw new ApiServer.ApiError(0, "动态不存在");
        }
        if (req.str("content").trim().isEmpty()) {
            throw new ApiServer.ApiError(0, "请填写转发内容");
        }
        JsonObject post = newPost(user, req, 2);
        post.addProperty("contentType", 0);
        post.add("imageOrVideoUrls", new JsonArray());
        post.addProperty("forwardedObjectId", Store.str(original, "id"));
        store().add("circles", post);
        req.msg = "转发成功";
        return Store.str(post, "id");
    }

    /**
     * {keyword, pageIndex, pageSize} → {datas, total}: the other users whose nick name holds the keyword; a page
     * with nothing (the first or one past the end) is an empty list: the friend search ends its load-more only on one.
     */
    private static Object friends(Req req) throws ApiServer.ApiError {
        JsonObject user = req.userOrNull();
        String me = user == null ? "" : Store.str(user, "id");
        String keyword = req.str("keyword").trim();
        List<JsonObject> users = store().where("users", o -> !Store.str(o, "id").equals(me)
                && Store.str(o, "nickName").contains(keyword));
        JsonObject page = (JsonObject) ListHandler.page(users, req, "datas", 0, 0);
        for (JsonElement e : page.getAsJsonArray("datas")) {
            JsonObject friend = e.getAsJsonObject();
            String id = Store.str(friend, "id");
            friend.addProperty("circleNo", store().where("circles", o -> id.equals(Store.str(o, "publisherId"))).size());
            if (!friend.has("worksNo")) {
                friend.addProperty("worksNo", 0);
            }
        }
        return page;
    }

    private static JsonObject newPost(JsonObject user, Req req, int circleType) {
        JsonObject post = new JsonObject();
        post.addProperty("circleType", circleType);
        post.addProperty("publisherId", Store.str(user, "id"));
        post.addProperty("content", req.str("content"));
        post.addProperty("releaseType", req.integer("releaseType", 0));
        post.addProperty("address", req.str("address"));
        post.addProperty("longitude", req.str("longitude"));
        post.addProperty("dimension", req.str("dimension"));
        post.addProperty("state", 1);
        post.addProperty("isLike", 0);
        post.addProperty("likeNo", 0);
        post.addProperty("commentNo", 0);
        post.addProperty("shareNo", 0);
        return post;
    }

    /** The answer's form of a stored post (already a view): publisher, follow flag, forwards, likers, original. */
    private static JsonObject post(JsonObject post, String me) {
        String id = Store.str(post, "id");
        String publisherId = Store.str(post, "publisherId");
        post.addProperty("circleId", id);
        post.addProperty("userId", publisherId);
        JsonObject publisher = store().byId("users", publisherId);
        post.addProperty("publisherNickName", publisher == null ? "" : Store.str(publisher, "nickName"));
        post.addProperty("publisherIcon", publisher == null ? "" : Store.str(publisher, "icon"));
        post.addProperty("isAttention", follows(me, publisherId) ? 1 : 0);
        post.addProperty("shareNo", post.get("shareNo").getAsInt()
                + store().where("circles", o -> id.equals(Store.str(o, "forwardedObjectId"))).size());
        JsonArray likers = new JsonArray();
        List<JsonObject> likes = new ArrayList<>(store().where("likes", o -> id.equals(Store.str(o, "objectId"))));
        Collections.reverse(likes);
        for (JsonObject like : likes) {
            JsonObject liker = store().byId("users", Store.str(like, "userId"));
            JsonObject people = new JsonObject();
            people.addProperty("userId", Store.str(like, "userId"));
            people.addProperty("icon", liker == null ? "" : Store.str(liker, "icon"));
            likers.add(people);
        }
        post.add("likePeoples", likers);
        JsonObject original = store().byId("circles", Store.str(post, "forwardedObjectId"));
        if (original != null) {
            JsonObject author = store().byId("users", Store.str(original, "publisherId"));
            JsonObject content = new JsonObject();
            content.addProperty("forwardedObjectId", Store.str(original, "id"));
            content.addProperty("publisherNickName", author == null ? "" : Store.str(author, "nickName"));
            content.addProperty("content", Store.str(original, "content"));
            content.add("contentType", original.get("contentType"));
            content.add("imageOrVideoUrls", original.get("imageOrVideoUrls"));
            post.add("forwardContent", content);
        }
        return post;
    }

    private static boolean visible(JsonObject post, String me) {
        String publisherId = Store.str(post, "publisherId");
        switch (Store.str(post, "releaseType")) {
            case "1":
                return publisherId.equals(me) || follows(me, publisherId);
            case "2":
                return publisherId.equals(me);
            default:
                return true;
        }
    }

    /** Whether the user follows the other one (a follow of attentType 0). */
    private static boolean follows(String me, String other) {
        return !me.isEmpty() && !store().where("attents", o -> me.equals(Store.str(o, "userId"))
                && other.equals(Store.str(o, "objectId"))).isEmpty();
    }

    private static double number(JsonObject o, String key) {
        try {
            return Double.parseDouble(Store.str(o, key));
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE / 4;
        }
    }
}
