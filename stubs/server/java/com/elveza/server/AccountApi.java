// Part of the stand-in of the app's web API (see ApiServer): accounts. Passwords are kept as the app
// sends them (MD5 hex; the older reset's plain one is hashed so); a login answers the user (PersonBean)
// with a new token.
package com.elveza.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import cn.droidlover.xdroidmvp.kit.Codec;

import static com.elveza.server.ApiServer.route;
import static com.elveza.server.ApiServer.store;

public class AccountApi {
    private static final String A = "/api/accounts/v1/";
    /** The user fields an update may set. */
    private static final String[] EDITABLE = {"nickName", "sex", "address", "sign", "icon", "cover"};

    static void register() {
        route(A + "pcOrApp-accountUserLogin", AccountApi::login);
        route(A + "pcOrApp-accountUserLoginByTelephone", AccountApi::loginByTelephone);
        route(A + "pcOrApp-othersLogin", AccountApi::othersLogin);
        route(A + "pcOrApp-accountUserRegister", AccountApi::register);
        route(A + "pcOrApp-findPassword", AccountApi::findPassword);
        // the older reset's last step: {phoneNo, password, confirmPassword} (plain), after validateCode for that phone
        route("/api/cultures/v1/findPassword-thrid", req -> {
            req.body.addProperty("mobileOrEmail", req.str("phoneNo"));
            String password = req.str("password");
            req.body.addProperty("newPassword", !password.isEmpty() && password.equals(req.str("confirmPassword"))
                    ? Codec.MD5.getMessageDigest(password.getBytes(StandardCharsets.UTF_8)) : "");
            return findPassword(req);
        });
        route(A + "pcOrApp-getUserInfo", UserApi::summary);
        route(A + "pcOrApp-signOut", req -> store().sessions.remove(req.header("token")) != null);
        route(A + "pcOrApp-setNickNameAndSex", AccountApi::update);
        route(A + "pcOrApp-setIcon", AccountApi::update);
        route(A + "app-setCover", AccountApi::update);
        route(A + "pcOrApp-updateUserInfo", AccountApi::update);
        route(A + "pcOrApp-setTelphone", AccountApi::setTelphone);
        route("/api/sysbasicsetting/v1/pcOrAdmin-getLogo",
                req -> store().settings.getAsJsonObject("logos").get(req.str("clientType")));
    }

    /** {account, password (MD5), identity}: the account is the user name or the phone. */
    private static Object login(Req req) throws ApiServer.ApiError {
        String account = req.str("account");
        for (JsonObject user : store().where("users", o -> account.equals(Store.str(o, "userName")) || account.equals(Store.str(o, "telphone")))) {
            if (!account.isEmpty() && Store.str(user, "password").equalsIgnoreCase(req.str("password"))) {
                return session(req, user, "登录成功");
            }
        }
        throw new ApiServer.ApiError(0, "账号或密码错误");
    }

    /** {telephone, identity}, after validateCode for that phone. */
    private static Object loginByTelephone(Req req) throws ApiServer.ApiError {
        JsonObject user = store().find("users", "telphone", req.str("telephone"));
        if (!PublicApi.verified(req.str("telephone"))) {
            throw new ApiServer.ApiError(0, "请先验证手机号");
        }
        if (user == null) {
            throw new ApiServer.ApiError(0, "该手机号未注册");
        }
        return session(req, user, "登录成功");
    }

    /** {wechatId | qqId | weiboId, nickName, icon, identity}: the user of that id, made on the first login. */
    private static Object othersLogin(Req req) throws ApiServer.ApiError {
        for (String key : new String[]{"wechatId", "qqId", "weiboId"}) {
            String id = req.str(key);
            if (!id.isEmpty()) {
                JsonObject user = store().find("users", key, id);
                if (user == null) {
                    user = newUser("", "");
                    user.addProperty(key, id);
                    user.addProperty("nickName", req.str("nickName"));
                    user.addProperty("icon", req.str("icon"));
                }
                return session(req, user, "登录成功");
            }
        }
        throw new ApiServer.ApiError(0, "授权失败");
    }

    /** {telePhone, password (MD5), source, identity, ip}, after validateCode for that phone. */
    private static Object register(Req req) throws ApiServer.ApiError {
        String phone = req.str("telePhone");
        if (store().find("users", "telphone", phone) != null) {
            throw new ApiServer.ApiError(0, "该手机号已注册");
        }
        if (!PublicApi.verified(phone) || req.str("password").isEmpty()) {
            throw new ApiServer.ApiError(0, "请先验证手机号");
        }
        JsonObject user = newUser(phone, req.str("password"));
        user.addProperty("ip", req.str("ip"));
        return session(req, user, "注册成功");
    }

    /** {mobileOrEmail, newPassword (MD5)}, after validateCode for that phone. */
    private static Object findPassword(Req req) throws ApiServer.ApiError {
        JsonObject user = store().find("users", "telphone", req.str("mobileOrEmail"));
        if (user == null || req.str("newPassword").isEmpty() || !PublicApi.verified(req.str("mobileOrEmail"))) {
            throw new ApiServer.ApiError(0, "密码找回失败");
        }
        user.addProperty("password", req.str("newPassword"));
        req.msg = "密码找回成功";
        return true;
    }

    /** Sets the EDITABLE fields the body holds on the logged-in user; answers the user. */
    private static Object update(Req req) throws ApiServer.ApiError {
        JsonObject user = req.user();
        for (String key : EDITABLE) {
            if (req.body.has(key)) {
                user.add(key, req.body.get(key));
            }
        }
        req.msg = "修改成功";
        return store().view(user, user);
    }

    /** {telphone}, after validateCode for that phone. */
    private static Object setTelphone(Req req) throws ApiServer.ApiError {
        JsonObject user = req.user();
        String phone = req.str("telphone");
        if (!PublicApi.verified(phone)) {
            throw new ApiServer.ApiError(0, "请先验证手机号");
        }
        if (store().find("users", "telphone", phone) != null) {
            throw new ApiServer.ApiError(0, "该手机号已绑定其他账号");
        }
        user.addProperty("telphone", phone);
        req.msg = "绑定成功";
        return store().view(user, user);
    }

    private static JsonObject newUser(String phone, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("userName", phone);
        user.addProperty("telphone", phone);
        user.addProperty("password", password);
        user.addProperty("nickName", "");
        user.addProperty("icon", "");
        user.addProperty("sex", 1);
        user.addProperty("authenState", 0);
        user.addProperty("fansNo", 0);
        user.addProperty("attentNo", 0);
        store().add("users", user);
        user.addProperty("domain", Store.str(user, "id"));
        return user;
    }

    /** Logs the user in: a new token; answers the user with it. */
    private static JsonObject session(Req req, JsonObject user, String msg) {
        String token = UUID.randomUUID().toString().replace("-", "");
        store().sessions.put(token, Store.str(user, "id"));
        user.addProperty("identity", req.str("identity"));
        JsonObject answer = store().view(user, user);
        answer.addProperty("token", token);
        req.msg = msg;
        return answer;
    }
}
