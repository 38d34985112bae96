// Part of the stand-in of the app's web API (see ApiServer): app auth, the SMS code (captcha page,
// validateCode), uploads, likes, collects, follows, comments, filter options and dictionaries.
package com.elveza.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static com.elveza.server.ApiServer.route;
import static com.elveza.server.ApiServer.store;

public class PublicApi {
    static final String AUTH_PATH = "/api/auth/v1/getAuth";
    private static final String P = "/api/publics/v1/";
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register() {
        route(AUTH_PATH, PublicApi::auth);
        route(P + "validateCode", PublicApi::validateCode);
        route("/api/publics/v2/upload-imageOrVideo", PublicApi::upload);
        route(P + "pcOrApp-like", req -> toggle(req, "likes", "likeType", "点赞"));
        route(P + "pcOrApp-collect", req -> toggle(req, "collects", "collectionType", "收藏"));
        route(P + "pcOrApp-setOrCancleAttent", req -> toggle(req, "attents", "attentType", "关注"));
        route(P + "pcOrApp-comment", req -> comment(req, req.integer("productType", 0)));
        route(P + "pcOrApp-commentOfOrder", req -> comment(req, req.integer("type", 0)));
        route(P + "pcOrApp-getCommentList", PublicApi::comments);
        route(P + "get-queryParams", PublicApi::queryParams);
        route("/api/dictionaries/v1/pcOrAdminOrApp-getChildrenByNodeName", ListHandler.of("dictionaries", "list", "nodeName"));
    }

    /** {appId, appSecret} → a new auth string when the pair is one settings.json lists. */
    private static Object auth(Req req) throws ApiServer.ApiError {
        for (JsonElement app : store().settings.getAsJsonArray("apps")) {
            JsonObject pair = app.getAsJsonObject();
            if (Store.str(pair, "appId").equals(req.str("appId")) && Store.str(pair, "appSecret").equals(req.str("appSecret"))) {
                String auth = UUID.randomUUID().toString().replace("-", "");
                store().auths.add(auth);
                return auth;
            }
        }
        throw new ApiServer.ApiError(401, "appId或appSecret错误");
    }

    /** The image-captcha page: makes and keeps a code for the phone, "sends" it (to the log) and tells the app. */
    static String captchaPage(String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JsonObject sms = new JsonObject();
        sms.addProperty("mobile", mobile);
        sms.addProperty("code", code);
        store().add("smsCodes", sms);
        System.out.println("[server] SMS to " + mobile + ": 验证码 " + code);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>"
                + "<p>验证码已发送至 " + mobile + "</p>"
                + "<script>if (window.android) { window.android.get(); }</script></body></html>";
    }

    /** {mobileOrEmail, validateCode}: state 1 when it is the code last made for that phone (which it marks verified). */
    private static Object validateCode(Req req) throws ApiServer.ApiError {
        JsonObject sms = store().find("smsCodes", "mobile", req.str("mobileOrEmail"));
        if (sms == null || req.str("validateCode").isEmpty() || !req.str("validateCode").equals(Store.str(sms, "code"))) {
            throw new ApiServer.ApiError(0, "验证码错误");
        }
        sms.addProperty("verified", true);
        req.msg = "验证成功";
        return true;
    }

    /** Whether validateCode passed for the phone; the check is used up. */
    static boolean verified(String phone) {
        JsonObject sms = store().find("smsCodes", "mobile", phone);
        return sms != null && sms.has("verified") && store().remove("smsCodes", sms);
    }

    /** Multipart {fileType, file...} → [{relativePath, fileName, size}] of the stored files. */
    private static Object upload(Req req) throws ApiServer.ApiError {
        if (req.files.isEmpty()) {
            throw new ApiServer.ApiError(0, "没有文件");
        }
        JsonArray answer = new JsonArray();
        for (Req.Part part : req.files) {
            JsonObject file = new JsonObject();
            file.addProperty("relativePath", FileStore.save(part.fileName, part.bytes));
            file.addProperty("fileName", part.fileName);
            file.addProperty("size", part.bytes.length);
            answer.add(file);
        }
        return answer;
    }

    /** Likes, collects or follows objectId for the user, or takes it back; objects = whether it holds now. */
    private static Object toggle(Req req, String collection, String typeKey, String what) throws ApiServer.ApiError {
        JsonObject user = req.user();
        JsonObject mark = req.body.deepCopy();
        mark.addProperty("type", req.str(typeKey));
        boolean on = store().toggle(collection, Store.str(user, "id"), req.str("objectId"), mark);
        req.msg = (on ? "" : "取消") + what + "成功";
        if (on && !collection.equals("attents")) {
            HomeApi.square(user, collection.equals("likes") ? 3 : 4, req.integer(typeKey, 0), req.str("objectId"));
        }
        return on;
    }

    /** Stores a comment (a reply when commentId names one) by the user and answers it. */
    private static Object comment(Req req, int type) throws ApiServer.ApiError {
        JsonObject user = req.user();
        if (req.str("content").trim().isEmpty()) {
            throw new ApiServer.ApiError(0, "评论内容不能为空");
        }
        JsonObject c = new JsonObject();
        for (String key : new String[]{"objectId", "orderId", "landlordUserId", "content", "imageOrVideoUrls", "commentType"}) {
            c.addProperty(key, req.str(key));
        }
        c.addProperty("parentId", req.str("commentId"));
        c.addProperty("productType", type);
        c.addProperty("stars", req.integer("stars", 0));
        c.addProperty("replyUserId", Store.str(user, "id"));
        c.addProperty("nickName", Store.str(user, "nickName"));
        c.addProperty("icon", Store.str(user, "icon"));
        c.addProperty("likeNo", 0);
        c.addProperty("isLike", 0);
        c.addProperty("replyNo", 0);
        store().add("comments", c);
        c.addProperty("commentId", Store.str(c, "id"));
        HomeApi.square(user, 2, type, req.str("objectId"));
        req.msg = "评论成功";
        return store().view(c, user);
    }

    /**
     * {objectId, commentId?, type, pageIndex, pageSize} → {total, datas}: the object's comments (or a comment's replies),
     * newest first; type 2 the reviews of its orders only. A page with nothing (the first or one past the end) is an
     * empty list: the comment lists end their load-more only on one.
     */
    private static Object comments(Req req) throws ApiServer.ApiError {
        List<JsonObject> list = store().where("comments", o -> req.str("objectId").equals(Store.str(o, "objectId"))
                && req.str("commentId").equals(Store.str(o, "parentId"))
                && (req.integer("type", 0) != 2 || !Store.str(o, "orderId").isEmpty()));
        Collections.reverse(list);
        return ListHandler.page(list, req, "datas", 0, 0);
    }

    /** {key, areaName} → {types, venues, areas: {nodes}}: a list's filter options. */
    private static Object queryParams(Req req) {
        JsonObject answer = new JsonObject();
        JsonObject params = store().find("queryParams", "key", req.str("key"));
        answer.add("types", params == null ? new JsonArray() : params.get("types"));
        JsonArray venues = new JsonArray();
        for (JsonObject venue : store().all("venues")) {
            JsonObject option = new JsonObject();
            option.addProperty("key", Store.str(venue, "id"));
            option.addProperty("value", Store.str(venue, "name"));
            venues.add(option);
        }
        answer.add("venues", venues);
        JsonObject areas = new JsonObject();
        String city = req.str("areaName").isEmpty() ? store().settings.get("city").getAsString() : req.str("areaName");
        JsonArray nodes = new JsonArray();
        store().where("areas", o -> city.equals(Store.str(o, "parentName"))).forEach(nodes::add);
        areas.add("nodes", nodes);
        answer.add("areas", areas);
        return answer;
    }
}
