// Part of the stand-in of the app's web API (see ApiServer): the user centre's orders. The details of
// the user's bookings (kept by BookingApi) and course sign-ups (TrainApi's "signups"), and what the
// order screens change: cancel an application (1 → 106), ask to drop out (100/107 → 104), take that
// back (104 → 100), delete an order, and check in by scanning (100 → 102, with the check-in time).
// An order is named by its "type": 15 activity, 16 site, 17 course, 22 culture delivery, 23 hall.
package com.elveza.server;

import com.google.gson.JsonObject;

import static com.elveza.server.ApiServer.route;
import static com.elveza.server.ApiServer.store;

public class OrderApi {
    private static final String[][] KINDS = {
            {"15", "activityReservations", "activityId"},
            {"16", "siteReservations", "siteInfoId"},
            {"17", "signups", "courseId"},
            {"22", "cultureDistributions", "cultureBrandInfoId"},
            {"23", "hallReservations", "exhibitionHallId"},
    };

    static void register() {
        route("/api/reserve/v1/pcOrApp-getSiteReserveInfo", req -> details(req, "16"));
        route("/api/activities/v1/pcOrApp-getActivityOrderDetails", req -> {
            JsonObject order = details(req, "15");
            // the screen reads the seats as [{row, column}]
            order.add("seatNum", order.has("seatNumes") ? order.get("seatNumes") : new com.google.gson.JsonArray());
            return order;
        });
        route("/api/culturebrands/v1/pcOrApp-getCultureDistribute", req -> details(req, "22"));
        route("/api/exhibitionealls/v1/pcOrApp-getEhbtHallReserveInfo", req -> details(req, "23"));
        route("/api/publics/v1/pcOrApp-cancelApply", req -> change(req, "id", new int[]{1}, 106, "取消成功"));
        route("/api/publics/v1/pcOrApp-cancelDropOutApply", req -> change(req, "id", new int[]{104}, 100, "取消成功"));
        route("/api/publics/v1/pcOrApp-dropOutApply", req -> {
            if (req.str("reason").trim().isEmpty()) {
                throw new ApiServer.ApiError(0, "请填写原因");
            }
            JsonObject order = change(req, "orderId", new int[]{1, 100, 107}, 104, "申请已提交");
            order.addProperty("reason", req.str("reason"));
            return true;
        });
        route("/api/publics/v1/pcOrApp-deleteOrder", req -> {
            store().remove(kind(req)[1], mine(req, "id"));
            req.msg = "删除成功";
            return true;
        });
        route("/api/publics/v1/pcOrApp-scanSign", OrderApi::scanSign);
    }

    /**
     * {orderId, objectId, type, useTime, code}: the code must be the order's place and the order await
     * use. The order is named by its id (the scanner sends no user token).
     */
    private static Object scanSign(Req req) throws ApiServer.ApiError {
        String[] kind = kind(req);
        JsonObject order = store().byId(kind[1], req.str("orderId"));
        if (order == null || !req.str("code").equals(Store.str(order, kind[2])) || order.get("useState").getAsInt() != 100) {
            throw new ApiServer.ApiError(0, "签到失败");
        }
        order.addProperty("useState", 102);
        order.addProperty("signTime", Store.now());
        req.msg = "签到成功";
        return true;
    }

    private static JsonObject details(Req req, String type) throws ApiServer.ApiError {
        req.body.addProperty("type", type);
        return mine(req, "id").deepCopy();
    }

    /** The order's state moves from one of `from` to `to`, else the request is refused. */
    private static JsonObject change(Req req, String idKey, int[] from, int to, String msg) throws ApiServer.ApiError {
        JsonObject order = mine(req, idKey);
        int state = order.get("useState").getAsInt();
        if (java.util.Arrays.stream(from).noneMatch(s -> s == state)) {
            throw new ApiServer.ApiError(0, "订单状态已变更");
        }
        order.addProperty("useState", to);
        req.msg = msg;
        return order;
    }

    private static String[] kind(Req req) throws ApiServer.ApiError {
        for (String[] kind : KINDS) {
            if (kind[0].equals(req.str("type"))) {
                return kind;
            }
        }
        throw new ApiServer.ApiError(0, "订单类型不正确");
    }

    /** The logged-in user's order of the request's type whose id is the request's idKey. */
    private static JsonObject mine(Req req, String idKey) throws ApiServer.ApiError {
        String userId = Store.str(req.user(), "id");
        JsonObject order = store().byId(kind(req)[1], req.str(idKey));
        if (order == null || !userId.equals(Store.str(order, "userId"))) {
            throw new ApiServer.ApiError(0, "订单不存在");
        }
        return order;
    }
}
