// Part of the stand-in of the app's web API (see ApiServer): training. Courses, teachers and
// recruitment notices come from the store (seed courses.json, teachers.json, recruits.json); course
// sign-ups are kept in "signups" (one per sign-up, with userId and useState) and lower a course's
// places left.
package com.elveza.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.elveza.server.ApiServer.route;
import static com.elveza.server.ApiServer.store;

public class TrainApi {
    /** useState of a new sign-up: 待审核. */
    static final int PENDING = 1;

    static void register() {
        route("/api/courses/v1/pcOrApp-getTrainIndex", TrainApi::index);
        route("/api/courses/v1/pcOrApp-getPageCourseList", TrainApi::courses);
        route("/api/courses/v1/pcOrApp-getCourseInfo", TrainApi::course);
        route("/api/teachers/v1/pcOrApp-getPageTeachersList", TrainApi::teachers);
        route("/api/teachers/v1/pcOrApp-getTeachersInfo", ListHandler.byId("teachers"));
        route("/api/trains/v1/pcOrApp-getRecruitStudentsList", req -> ListHandler.page(
                newestFirst(store().where("recruits", o -> matches(req, o, "venueId") && hasKeyword(req, o))), req, "datas"));
        route("/api/trains/v1/pcOrApp-getRecruitStudentsInfo", ListHandler.byId("recruits"));
        route("/api/SignupInfos/v1/pcOrApp-addSignupinfo", TrainApi::signUp);
        route("/api/SignupInfos/v1/pcOrApp-getMySignupInfoList", TrainApi::mySignUps);
        route("/api/SignupInfos/v1/pcOrAppAdmin-getSignupInfo", TrainApi::signUpInfo);
    }

    /** {recruitStudentsTop, teacherTop, courseTop} → the newest notices, the teachers and the courses, each cut to its top. */
    private static Object index(Req req) {
        JsonObject user = req.userOrNull();
        JsonObject answer = new JsonObject();
        answer.add("recruitStudentsInfos", store().views(first(newestFirst(store().all("recruits")), req.integer("recruitStudentsTop", 6)), user));
        answer.add("teachers", store().views(first(store().all("teachers"), req.integer("teacherTop", 9)), user));
        JsonArray courses = new JsonArray();
        first(store().all("courses"), req.integer("courseTop", 8)).forEach(c -> courses.add(courseView(c, user)));
        answer.add("courses", courses);
        return answer;
    }

    /** {typeId, areaId, venueId, teacherId, keyword, pageIndex, pageSize} → {datas, total}: the courses that match (an empty page past the end too). */
    private static Object courses(Req req) throws ApiServer.ApiError {
        String teacher = req.str("teacherId");
        List<JsonObject> found = store().where("courses", o -> matches(req, o, "typeId", "areaId", "venueId") && hasKeyword(req, o)
                && (teacher.isEmpty() || o.getAsJsonArray("teacherIds").contains(new JsonPrimitive(teacher))));
        JsonObject page = (JsonObject) ListHandler.page(found, req, "datas", 0, 0);
        page.getAsJsonArray("datas").forEach(c -> addBalance(c.getAsJsonObject()));
        return page;
    }

    /** {id} → the course, with its teachers, places left, comment count and whether the user follows its venue. */
    private static Object course(Req req) throws ApiServer.ApiError {
        JsonObject course = store().byId("courses", req.str("id"));
        if (course == null) {
            throw new ApiServer.ApiError(0, "课程不存在");
        }
        JsonObject user = req.userOrNull();
        JsonObject answer = courseView(course, user);
        answer.add("teachers", teachersOf(course));
        answer.addProperty("albumCount", course.getAsJsonArray("albums").size());
        String id = Store.str(course, "id");
        answer.addProperty("commentCount", course.get("commentCount").getAsInt()
                + store().where("comments", o -> id.equals(Store.str(o, "objectId")) && Store.str(o, "parentId").isEmpty()).size());
        String userId = user == null ? "" : Store.str(user, "id");
        String venueId = Store.str(course, "venueId");
        answer.addProperty("isAttention", store().where("attents", o -> userId.equals(Store.str(o, "userId"))
                && venueId.equals(Store.str(o, "objectId"))).isEmpty() ? 0 : 1);
        return answer;
    }

    /** {venueId, typeId, trainMin, trainMax, pageIndex, pageSize} → {datas, total}: the teachers whose times taught lie in the range (an empty page past the end too). */
    private static Object teachers(Req req) throws ApiServer.ApiError {
        int min = req.integer("trainMin", Integer.MIN_VALUE);
        int max = req.integer("trainMax", Integer.MAX_VALUE);
        return ListHandler.page(store().where("teachers", o -> matches(req, o, "venueId", "typeId")
                && o.get("trainCount").getAsInt() >= min && o.get("trainCount").getAsInt() <= max), req, "datas", 0, 0);
    }

    /**
     * {courseId, studentInfos: [student (type 0), guardian (type 1)?]} → the stored sign-up, state 待审核,
     * with the course's details that the user's order shows.
     */
    private static Object signUp(Req req) throws ApiServer.ApiError {
        JsonObject user = req.user();
        JsonObject course = store().byId("courses", req.str("courseId"));
        if (course == null) {
            throw new ApiServer.ApiError(0, "课程不存在");
        }
        JsonElement students = req.body.get("studentInfos");
        if (students == null || !students.isJsonArray() || students.getAsJsonArray().size() == 0) {
            throw new ApiServer.ApiError(0, "请填写学员信息");
        }
        if (courseView(course, user).get("balance").getAsInt() <= 0) {
            throw new ApiServer.ApiError(0, "名额已满");
        }
        JsonObject signUp = new JsonObject();
        signUp.addProperty("userId", Store.str(user, "id"));
        signUp.addProperty("courseId", Store.str(course, "id"));
        signUp.addProperty("useState", PENDING);
        signUp.addProperty("ordernNum", "PX" + System.currentTimeMillis());
        for (String key : new String[]{"title", "cover", "planPeriod", "strTrainStartTime", "strTrainEndTime", "address", "longitude"}) {
            signUp.add(key, course.get(key));
        }
        signUp.add("latitude", course.get("dimension"));
        signUp.add("venue", course.get("venueName"));
        signUp.add("venueAddress", course.get("address"));
        signUp.add("venueTel", course.get("tel"));
        signUp.add("teachers", teachersOf(course));
        JsonArray infos = new JsonArray();
        for (JsonElement e : students.getAsJsonArray()) {
            JsonObject info = e.getAsJsonObject().deepCopy();
            info.addProperty("strBirthday", Store.str(info, "birthday"));
            infos.add(info);
        }
        signUp.add("studentInfos", infos);
        signUp.addProperty("approvalComments", "");
        signUp.addProperty("strCreateTime", Store.now());
        store().add("signups", signUp);
        req.msg = "报名成功";
        return signUp;
    }

    /** {useState (0 = all), pageIndex, pageSize} → {datas, total}: the user's sign-ups, newest first, each with its course. */
    private static Object mySignUps(Req req) throws ApiServer.ApiError {
        String userId = Store.str(req.user(), "id");
        int state = req.integer("useState", 0);
        List<JsonObject> mine = store().where("signups", o -> userId.equals(Store.str(o, "userId"))
                && (state == 0 || state == o.get("useState").getAsInt()));
        Collections.reverse(mine);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : mine) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "ordernNum", "useState", "strCreateTime"}) {
                row.add(key, s.get(key));
            }
            JsonObject info = new JsonObject();
            for (String key : new String[]{"courseId", "title", "cover", "strTrainStartTime", "strTrainEndTime", "teachers"}) {
                info.add(key, s.get(key));
            }
            row.add("trainSignupInfo", info);
            rows.add(row);
        }
        return ListHandler.page(rows, req, "datas");
    }

    /** {id} → one of the user's sign-ups. */
    private static Object signUpInfo(Req req) throws ApiServer.ApiError {
        String userId = Store.str(req.user(), "id");
        JsonObject s = store().byId("signups", req.str("id"));
        if (s == null || !userId.equals(Store.str(s, "userId"))) {
            throw new ApiServer.ApiError(0, "订单不存在");
        }
        return s;
    }

    /** The course as the user sees it: the store's marks, and the places left after its sign-ups. */
    private static JsonObject courseView(JsonObject course, JsonObject user) {
        return addBalance(store().view(course, user));
    }

    /** The places left of a course's view: its seed's balance less the sign-ups. */
    private static JsonObject addBalance(JsonObject view) {
        String id = Store.str(view, "id");
        view.addProperty("balance", Math.max(0, view.get("balance").getAsInt() - store().where("signups", o -> id.equals(Store.str(o, "courseId"))).size()));
        return view;
    }

    /** The course's teachers: id, name and photo each. */
    private static JsonArray teachersOf(JsonObject course) {
        JsonArray teachers = new JsonArray();
        for (JsonElement id : course.getAsJsonArray("teacherIds")) {
            JsonObject t = store().byId("teachers", id.getAsString());
            if (t != null) {
                JsonObject brief = new JsonObject();
                for (String key : new String[]{"id", "name", "photo"}) {
                    brief.add(key, t.get(key));
                }
                teachers.add(brief);
            }
        }
        return teachers;
    }

    private static boolean matches(Req req, JsonObject o, String... keys) {
        for (String key : keys) {
            String want = req.str(key);
            if (!want.isEmpty() && !want.equals("-") && !want.equals(Store.str(o, key))) {
                return false;
            }
        }
        return true;
    }

    private static boolean hasKeyword(Req req, JsonObject o) {
        return Store.str(o, "title").contains(req.str("keyword"));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> items) {
        List<JsonObject> sorted = new ArrayList<>(items);
        sorted.sort((a, b) -> Store.str(b, "releaseTime").compareTo(Store.str(a, "releaseTime")));
        return sorted;
    }

    private static List<JsonObject> first(List<JsonObject> items, int n) {
        return items.subList(0, Math.min(n, items.size()));
    }
}
