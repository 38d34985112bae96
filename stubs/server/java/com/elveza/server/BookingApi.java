// Part of the stand-in of the app's web API (see ApiServer): bookings. The lists and details of
// sites, activities, culture-delivery brands and exhibition halls, and their bookings. A booking is
// kept in one collection per kind (siteReservations, activityReservations, cultureDistributions,
// hallReservations) with the user's id, an order number and a useState (1 awaiting review, 100 to
// use), in the fields the user centre's order screens read. A session or seat already booked, or
// more tickets than are left, is refused.
package com.elveza.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import static com.elveza.server.ApiServer.route;
import static com.elveza.server.ApiServer.store;

public class BookingApi {
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] EVENTS = {"上午", "下午", "晚上"};

    static void register() {
        route("/api/reserve/v1/pcOrApp-getPageList", req -> list(req, "sites"));
        route("/api/reserve/v1/pcOrApp-GetSiteDetails", req -> details(req, "sites"));
        route("/api/reserve/v1/pcOrApp-addSiteReservation", req -> reserve(req, "sites", "siteInfoId", "siteReservations"));
        route("/api/activities/v1/pcOrApp-getActivityPageList", req -> list(req, "activities"));
        route("/api/activities/v1/pcOrApp-getActivityInfo", req -> details(req, "activities"));
        route("/api/activities/v1/PcOrApp-addActivityReservat", BookingApi::bookTickets);
        route("/api/culturebrands/v1/pcOrApp-getCulBrandPageList", req -> list(req, "cultureBrands"));
        route("/api/culturebrands/v1/pcOrApp-getCulBrandDetails", req -> details(req, "cultureBrands"));
        route("/api/culturebrands/v1/pcOrApp-addCultureDistribute", BookingApi::distribute);
        route("/api/exhibitionealls/v1/pcOrApp-getExhibitionHallPageList", req -> list(req, "exhibitionHalls"));
        route("/api/exhibitionealls/v1/pcOrApp-getExhibitionHallDetails", req -> details(req, "exhibitionHalls"));
        route("/api/exhibitionealls/v1/pcOrApp-addExhibitionHallReservation", req -> reserve(req, "exhibitionHalls", "exhibitionHallId", "hallReservations"));
        route("/api/reserve/v1/pcOrApp-getMySiteReserveList", req -> mine(req, "siteReservations"));
        route("/api/activities/v1/pcOrApp-getMyActivityOrderList", req -> mine(req, "activityReservations"));
        route("/api/culturebrands/v1/pcOrApp-getMyCultureDistributeList", req -> mine(req, "cultureDistributions"));
        route("/api/exhibitionealls/v1/pcOrApp-getMyEhbtHallReserveList", req -> mine(req, "hallReservations"));
    }

    /** {useState (0 = all), pageIndex, pageSize} → {datas, total}: the user's bookings of a kind, newest first. */
    private static Object mine(Req req, String bookings) throws ApiServer.ApiError {
        String userId = Store.str(req.user(), "id");
        int state = req.integer("useState", 0);
        List<JsonObject> items = store().where(bookings, o -> userId.equals(Store.str(o, "userId"))
                && (state == 0 || state == o.get("useState").getAsInt()));
        java.util.Collections.reverse(items);
        return ListHandler.page(items, req, "datas");
    }

    /**
     * {typeId, areaId, venueId, serviceType, isNeedReserve, containMin, containMax, keyword, sort,
     * pageIndex, pageSize} → {datas, total}; sort (any) puts the hottest first. A page with nothing (the first or
     * one past the end) is an empty list: the booking lists end their load-more only on one.
     */
    private static Object list(Req req, String collection) throws ApiServer.ApiError {
        List<JsonObject> items = store().where(collection, o -> {
            for (String key : new String[]{"typeId", "areaId", "venueId", "serviceType", "isNeedReserve"}) {
                String want = req.str(key);
                if (!want.isEmpty() && !want.equals("-") && !want.equals(Store.str(o, key))) {
                    return false;
                }
            }
            int contain = o.has("contain") ? o.get("contain").getAsInt() : 0;
            return contain >= req.integer("containMin", Integer.MIN_VALUE) && contain <= req.integer("containMax", Integer.MAX_VALUE)
                    && Store.str(o, "title").contains(req.str("keyword"));
        });
        if (req.integer("sort", 0) != 0) {
            items.sort(Comparator.comparingInt((JsonObject o) -> o.has("hot") ? o.get("hot").getAsInt() : 0).reversed());
        }
        items = NearbyApi.near(items, req);
        JsonObject page = (JsonObject) ListHandler.page(items, req, "datas", 0, 0);
        NearbyApi.distances(page.getAsJsonArray("datas"), req);
        for (JsonElement item : page.getAsJsonArray("datas")) {
            complete(item.getAsJsonObject(), collection, req.userOrNull());
        }
        return page;
    }

    /** {id} → the item with its counts, the user's marks and (activities) its sessions' tickets and seats. */
    private static Object details(Req req, String collection) throws ApiServer.ApiError {
        JsonObject item = (JsonObject) ListHandler.byId(collection).handle(req);
        return complete(item, collection, req.userOrNull());
    }

    /** Adds what an answer computes: venue name, comments, ratings, follow mark, sessions. */
    private static JsonObject complete(JsonObject item, String collection, JsonObject user) {
        String id = Store.str(item, "id");
        JsonObject venue = store().byId("venues", Store.str(item, "venueId"));
        item.addProperty("venueName", venue == null ? "" : Store.str(venue, "name"));
        List<JsonObject> comments = store().where("comments", o -> id.equals(Store.str(o, "objectId")) && Store.str(o, "parentId").isEmpty());
        List<JsonObject> ratings = store().where("comments", o -> id.equals(Store.str(o, "objectId")) && o.has("stars") && o.get("stars").getAsInt() > 0);
        item.addProperty("commentCount", comments.size());
        item.addProperty("evaluationCount", ratings.size());
        item.addProperty("stars", ratings.stream().mapToInt(o -> o.get("stars").getAsInt()).average().orElse(0));
        String userId = user == null ? "" : Store.str(user, "id");
        item.addProperty("isAttention", store().where("attents", o -> userId.equals(Store.str(o, "userId"))
                && Store.str(item, "venueId").equals(Store.str(o, "objectId"))).isEmpty() ? 0 : 1);
        if (item.has("weeks")) {
            item.add("eventList", openSessions(item));
        }
        if (item.has("slots")) {
            JsonArray slots = new JsonArray();
            for (String slot : Store.str(item, "slots").split(",")) {
                JsonObject times = new JsonObject();
                times.addProperty("startTime", "2000-01-01 " + slot.split("-")[0] + ":00");
                times.addProperty("endTime", "2000-01-01 " + slot.split("-")[1] + ":00");
                slots.add(times);
            }
            item.add("timeSlots", slots);
        }
        if (item.has("events")) {
            JsonArray events = new JsonArray();
            int left = 0;
            for (JsonElement e : item.getAsJsonArray("events")) {
                JsonObject event = e.getAsJsonObject().deepCopy();
                List<JsonObject> booked = store().where("activityReservations", o -> Store.str(event, "eventId").equals(Store.str(o, "eventId")));
                JsonArray taken = new JsonArray();
                booked.forEach(o -> o.getAsJsonArray("seatNumes").forEach(taken::add));
                event.add("selectedSeatList", taken);
                int excess = event.get("ticketCount").getAsInt() - booked.stream().mapToInt(o -> o.get("votesCount").getAsInt()).sum();
                event.addProperty("excessTicket", excess);
                left += excess;
                events.add(event);
            }
            item.add("eventList", events);
            item.addProperty("excessTicket", left);
        }
        return item;
    }

    /** The weekly sessions an item is open for: each of its weeks × each of its events. */
    private static JsonArray openSessions(JsonObject item) {
        JsonArray sessions = new JsonArray();
        String[] slots = Store.str(item, "slots").isEmpty() ? "09:00-12:00,14:00-17:00,19:00-22:00".split(",") : Store.str(item, "slots").split(",");
        for (String week : Store.str(item, "weeks").split(",")) {
            for (int i = 0; i < EVENTS.length; i++) {
                JsonObject session = new JsonObject();
                session.addProperty("objectId", Store.str(item, "id"));
                session.addProperty("week", week);
                session.addProperty("event", EVENTS[i]);
                session.addProperty("startTime", slots[i].split("-")[0]);
                session.addProperty("endTime", slots[i].split("-")[1]);
                sessions.add(session);
            }
        }
        return sessions;
    }

    /**
     * A site or hall booking {idKey, address, applicationUnit, contact, tel, use, evens: [{reserveTime,
     * event, startTime, endTime}]}: each session must be open on its day and not booked yet.
     */
    private static Object reserve(Req req, String collection, String idKey, String bookings) throws ApiServer.ApiError {
        JsonObject user = req.user();
        JsonObject item = store().byId(collection, req.str(idKey));
        if (item == null) {
            throw new ApiServer.ApiError(0, "数据不存在");
        }
        JsonArray evens = req.body.has("evens") ? req.body.getAsJsonArray("evens") : new JsonArray();
        if (evens.size() == 0) {
            throw new ApiServer.ApiError(0, "请选择场次");
        }
        List<String> wanted = new ArrayList<>();
        JsonArray events = new JsonArray();
        for (JsonElement e : evens) {
            JsonObject even = e.getAsJsonObject();
            String day = day(Store.str(even, "reserveTime"));
            String event = Store.str(even, "event").trim();
            String session = day + " " + event;
            if (!Store.str(item, "weeks").contains(WEEKS[weekday(day)]) || !event.matches("上午|下午|晚上")) {
                throw new ApiServer.ApiError(0, session + " 不开放预约");
            }
            boolean taken = !store().where(bookings, o -> req.str(idKey).equals(Store.str(o, idKey)) && o.get("useState").getAsInt() != 104
                    && Store.str(o, "sessions").contains(session)).isEmpty();
            if (taken || wanted.contains(session)) {
                throw new ApiServer.ApiError(0, session + " 已被预约");
            }
            wanted.add(session);
            events.add(session + " " + Store.str(even, "startTime") + "-" + Store.str(even, "endTime"));
        }
        JsonObject booking = order(user, item, idKey, 1);
        for (String key : new String[]{"address", "applicationUnit", "contact", "tel", "use"}) {
            booking.addProperty(key, req.str(key));
        }
        booking.add("sessions", ApiServer.GSON.toJsonTree(wanted));
        booking.add("events", events);
        booking.addProperty("useTime", wanted.get(0).split(" ")[0]);
        String prefix = collection.equals("sites") ? "site" : "ehbtHall";
        booking.addProperty(prefix + "Address", Store.str(item, "address"));
        booking.addProperty(prefix + "Tel", Store.str(item, "tel"));
        if (collection.equals("sites")) {
            booking.addProperty("siteId", Store.str(item, "id"));
            booking.addProperty("equipments", Store.str(item, "equipments"));
        }
        booking.addProperty("area", Store.str(item, "area"));
        booking.addProperty("contain", Store.str(item, "contain"));
        store().add(bookings, booking);
        req.msg = "预约成功";
        JsonObject answer = new JsonObject();
        answer.addProperty("id", Store.str(booking, "id"));
        return answer;
    }

    /**
     * {activityId, eventId, seatNumes: [{row, column}]?, votesCount, tel}, after validateCode for
     * the phone: the tickets must be left and the seats free.
     */
    private static Object bookTickets(Req req) throws ApiServer.ApiError {
        JsonObject user = req.user();
        JsonObject item = store().byId("activities", req.str("activityId"));
        if (item == null) {
            throw new ApiServer.ApiError(0, "数据不存在");
        }
        complete(item = item.deepCopy(), "activities", user);
        JsonObject event = null;
        for (JsonElement e : item.getAsJsonArray("eventList")) {
            if (req.str("eventId").equals(Store.str(e.getAsJsonObject(), "eventId"))) {
                event = e.getAsJsonObject();
            }
        }
        if (event == null) {
            throw new ApiServer.ApiError(0, "请选择场次");
        }
        if (!PublicApi.verified(req.str("tel"))) {
            throw new ApiServer.ApiError(0, "请先验证手机号");
        }
        int votes = req.integer("votesCount", 1);
        JsonArray seats = req.body.has("seatNumes") ? req.body.getAsJsonArray("seatNumes") : new JsonArray();
        if (votes < 1 || votes > event.get("excessTicket").getAsInt()) {
            throw new ApiServer.ApiError(0, "余票不足");
        }
        if (event.get("isSelectedSeats").getAsBoolean() && seats.size() != votes) {
            throw new ApiServer.ApiError(0, "请选择座位");
        }
        StringBuilder seatNum = new StringBuilder();
        for (JsonElement seat : seats) {
            if (event.getAsJsonArray("selectedSeatList").contains(seat)) {
                throw new ApiServer.ApiError(0, "座位已被预订");
            }
            seatNum.append(seat.getAsJsonObject().get("row")).append("排").append(seat.getAsJsonObject().get("column")).append("座 ");
        }
        JsonObject booking = order(user, item, "activityId", 100);
        booking.addProperty("eventId", Store.str(event, "eventId"));
        booking.addProperty("event", Store.str(event, "startTime") + "-" + Store.str(event, "endTime").substring(11));
        booking.addProperty("useTime", Store.str(event, "startTime").substring(0, 10));
        booking.addProperty("hourLong", Store.str(item, "hourLong"));
        booking.add("seatNumes", seats);
        booking.addProperty("seatNum", seatNum.toString().trim());
        booking.addProperty("votesCount", votes);
        booking.addProperty("tel", req.str("tel"));
        booking.addProperty("address", Store.str(item, "address"));
        booking.addProperty("venueName", Store.str(item, "venueName"));
        booking.addProperty("venueAddress", Store.str(item, "address"));
        booking.addProperty("venueMobile", Store.str(item, "tel"));
        booking.addProperty("ticketCode", Store.str(booking, "ordernNum").substring(1));
        store().add("activityReservations", booking);
        req.msg = "预约成功";
        return true;
    }

    /**
     * {cultureBrandInfoId, address, applicationUnit, contact, tel, purpose, audiences, distributeTime,
     * organizer}: one delivery a brand a day.
     */
    private static Object distribute(Req req) throws ApiServer.ApiError {
        JsonObject user = req.user();
        JsonObject item = store().byId("cultureBrands", req.str("cultureBrandInfoId"));
        if (item == null) {
            throw new ApiServer.ApiError(0, "数据不存在");
        }
        String day = day(req.str("distributeTime"));
        if (!store().where("cultureDistributions", o -> Store.str(item, "id").equals(Store.str(o, "cultureBrandInfoId"))
                && o.get("useState").getAsInt() != 104 && day.equals(Store.str(o, "strDistributeTime"))).isEmpty()) {
            throw new ApiServer.ApiError(0, day + " 已有配送预约");
        }
        JsonObject booking = order(user, item, "cultureBrandInfoId", 1);
        for (String key : new String[]{"address", "applicationUnit", "contact", "tel", "purpose", "audiences", "organizer"}) {
            booking.addProperty(key, req.str(key));
        }
        booking.addProperty("distributeTime", day + " 00:00:00");
        booking.addProperty("strDistributeTime", day);
        booking.addProperty("useTime", day);
        booking.addProperty("brandAddress", Store.str(item, "address"));
        booking.addProperty("brandTel", Store.str(item, "tel"));
        booking.addProperty("duration", Store.str(item, "duration"));
        booking.add("leagues", item.has("leagues") ? item.get("leagues") : new JsonArray());
        store().add("cultureDistributions", booking);
        req.msg = "申请成功";
        return true;
    }

    /** A new order of the user for the item: order number, state, title, cover and place. */
    private static JsonObject order(JsonObject user, JsonObject item, String idKey, int useState) {
        JsonObject booking = new JsonObject();
        booking.addProperty("userId", Store.str(user, "id"));
        booking.addProperty(idKey, Store.str(item, "id"));
        booking.addProperty("ordernNum", "D" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new java.util.Date()));
        booking.addProperty("useState", useState);
        booking.addProperty("title", Store.str(item, "title"));
        booking.addProperty("cover", Store.str(item, "cover"));
        booking.addProperty("longitude", item.has("longitude") ? item.get("longitude").getAsDouble() : 0);
        booking.addProperty("latitude", item.has("dimension") ? item.get("dimension").getAsDouble() : 0);
        return booking;
    }

    /** "yyyy-M-d" (or with a time) → "yyyy-MM-dd". */
    private static String day(String date) throws ApiServer.ApiError {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
            format.setLenient(false);
            return new SimpleDateFormat("yyyy-MM-dd").format(format.parse(date.trim().split(" ")[0]));
        } catch (ParseException e) {
            throw new ApiServer.ApiError(0, "日期格式不正确");
        }
    }

    private static int weekday(String day) throws ApiServer.ApiError {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day));
        } catch (ParseException e) {
            throw new ApiServer.ApiError(0, "日期格式不正确");
        }
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }
}
