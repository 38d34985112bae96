// Part of the stand-in of the app's web API (see ApiServer): the account's settings – feedback,
// real-name certification, password change, message settings and the user agreement.
package com.elveza.server;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

import static com.elveza.server.ApiServer.route;
import static com.elveza.server.ApiServer.store;

public class SettingsApi {
    private static final String A = "/api/accounts/v1/";
    /** The message kinds a user may turn off; each is on (1) until set. */
    private static final String[] MESSAGE_KINDS = {"notice", "reply"};

    static void register() {
        route(A + "pcOrApp-submitFeedback", SettingsApi::submitFeedback);
        route(A + "admin-frontFeedbackList", SettingsApi::feedbacks);
        route(A + "pcOrApp-submitAuthen", SettingsApi::submitAuthen);
        route(A + "pcOrApp-updatePassword", SettingsApi::updatePassword);
        route(A + "pcOrApp-getMessageSetting", SettingsApi::messageSetting);
        route(A + "pcOrApp-setMessageSetting", SettingsApi::setMessageSetting);
        route("/api/sysbasicsetting/v1/pcOrApp-getAgreement", SettingsApi::agreement);
    }

    /** {feedbackContent, contact, feedbackType, images (comma-joined paths)} of the user. */
    private static Object submitFeedback(Req req) throws ApiServer.ApiError {
        JsonObject user = req.user();
        if (req.str("feedbackContent").trim().isEmpty()) {
            throw new ApiServer.ApiError(0, "请描述您的问题");
        }
        JsonObject feedback = new JsonObject();
        feedback.addProperty("userId", Store.str(user, "id"));
        feedback.addProperty("feedbackContent", req.str("feedbackContent"));
        feedback.addProperty("contact", req.str("contact"));
        feedback.addProperty("feedbackType", req.integer("feedbackType", 1));
        feedback.addProperty("images", req.str("images"));
        feedback.addProperty("reply", "");
        store().add("feedbacks", feedback);
        req.msg = "提交成功";
        return feedback;
    }

    /** {pageIndex, pageSize} → {datas, total}: the user's feedback, newest first. */
    private static Object feedbacks(Req req) throws ApiServer.ApiError {
        String userId = Store.str(req.user(), "id");
        List<JsonObject> list = store().where("feedbacks", o -> userId.equals(Store.str(o, "userId")));
        Collections.reverse(list);
        return ListHandler.page(list, req, "datas");
    }

    /** {realName, idCard, frontPhoto, backPhoto}: kept for review; the user's authenState becomes 1 (认证中). */
    private static Object submitAuthen(Req req) throws ApiServer.ApiError {
        JsonObject user = req.user();
        int state = user.has("authenState") ? user.get("authenState").getAsInt() : 0;
        if (state == 1 || state == 2) {
            throw new ApiServer.ApiError(0, state == 1 ? "认证审核中，请勿重复提交" : "您已通过实名认证");
        }
        for (String key : new String[]{"realName", "idCard", "frontPhoto", "backPhoto"}) {
            if (req.str(key).isEmpty()) {
                throw new ApiServer.ApiError(0, "认证信息不完整");
            }
        }
        JsonObject authen = new JsonObject();
        authen.addProperty("userId", Store.str(user, "id"));
        for (String key : new String[]{"realName", "idCard", "frontPhoto", "backPhoto"}) {
            authen.addProperty(key, req.str(key));
        }
        store().add("authens", authen);
        user.addProperty("authenState", 1);
        req.msg = "提交成功，请等待审核";
        return true;
    }

    /** {oldPassword, newPassword} (MD5): the old one must be the user's. */
    private static Object updatePassword(Req req) throws ApiServer.ApiError {
        JsonObject user = req.user();
        if (!Store.str(user, "password").equalsIgnoreCase(req.str("oldPassword"))) {
            throw new ApiServer.ApiError(0, "原密码错误");
        }
        if (req.str("newPassword").isEmpty()) {
            throw new ApiServer.ApiError(0, "请输入新密码");
        }
        user.addProperty("password", req.str("newPassword"));
        req.msg = "密码修改成功";
        return true;
    }

    /** {} → {notice, reply}: 1 when the user receives that kind of message. */
    private static Object messageSetting(Req req) throws ApiServer.ApiError {
        JsonObject user = req.user();
        JsonObject answer = new JsonObject();
        for (String kind : MESSAGE_KINDS) {
            answer.addProperty(kind, user.has(kind + "Msg") ? user.get(kind + "Msg").getAsInt() : 1);
        }
        return answer;
    }

    /** {notice? reply?: 0|1}: sets the kinds the body names. */
    private static Object setMessageSetting(Req req) throws ApiServer.ApiError {
        JsonObject user = req.user();
        for (String kind : MESSAGE_KINDS) {
            if (!req.str(kind).isEmpty()) {
                user.addProperty(kind + "Msg", req.integer(kind, 1) == 0 ? 0 : 1);
            }
        }
        req.msg = "设置成功";
        return messageSetting(req);
    }

    /** {type} → {title, content}: the agreement of that type (1 the user agreement). */
    private static Object agreement(Req req) throws ApiServer.ApiError {
        JsonObject agreement = store().find("agreements", "type", req.str("type").isEmpty() ? "1" : req.str("type"));
        if (agreement == null) {
            throw new ApiServer.ApiError(0, "数据不存在");
        }
        return agreement;
    }
}
