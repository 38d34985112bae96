// Part of the stand-in of the app's web API (see ApiServer): signing in on the PC site by scanning
// its QR code with the app; the signed-in user is recorded under the code in "scanLogins", where
// the PC site would find it.
package com.elveza.server;

import com.google.gson.JsonObject;

import static com.elveza.server.ApiServer.route;
import static com.elveza.server.ApiServer.store;

public class HomeScanApi {

    static void register() {
        route("/api/accounts/v1/pcOrApp-scanLogin", HomeScanApi::scanLogin);
    }

    /** {code} → the user of the token signs in where the code was shown; msg tells the result. */
    private static Object scanLogin(Req req) throws ApiServer.ApiError {
        JsonObject user = req.user();
        String code = req.str("code").trim();
        if (code.isEmpty()) {
            throw new ApiServer.ApiError(0, "二维码无效");
        }
        JsonObject login = new JsonObject();
        login.addProperty("code", code);
        login.addProperty("userId", Store.str(user, "id"));
        login.addProperty("loginTime", Store.now());
        store().add("scanLogins", login);
        req.msg = "扫码登录成功";
        return login;
    }
}
