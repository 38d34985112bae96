package com.elveza.server;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

public class ApiServerTest {
    private static String auth;

    @BeforeClass
    public static void start() throws Exception {
        ApiServer.start();
        auth = post("/api/auth/v1/getAuth", "{appId:'YOUR_APP_ID',appSecret:'YOUR_APP_SECRET'}", "").get("objects").getAsString();
    }

    @AfterClass
    public static void stop() {
        ApiServer.stop();
    }

    @Test
    public void loginRefusesAWrongPasswordAndAcceptsTheRightOne() throws Exception {
        String path = "/api/accounts/v1/pcOrApp-accountUserLogin";
        assertEquals(0, post(path, "{account:'zhangsan',password:'e10adc3949ba59abbe56e057f20f883e'}", "").get("state").getAsInt());
        JsonObject ok = post(path, "{account:'zhangsan',password:'E99A18C428CB38D5F260853678922E03'}", "");
        assertEquals("张三", ok.getAsJsonObject("objects").get("nickName").getAsString());
    }

    @Test
    public void commentsPageNewestFirst() throws Exception {
        String path = "/api/publics/v1/pcOrApp-getCommentList";
        assertEquals("c2", post(path, "{objectId:'v1',pageIndex:1,pageSize:1}", "").getAsJsonObject("objects")
                .getAsJsonArray("datas").get(0).getAsJsonObject().get("commentId").getAsString());
        assertEquals("c1", post(path, "{objectId:'v1',pageIndex:2,pageSize:1}", "").getAsJsonObject("objects")
                .getAsJsonArray("datas").get(0).getAsJsonObject().get("commentId").getAsString());
        assertEquals(0, post(path, "{objectId:'v1',pageIndex:3,pageSize:1}", "").getAsJsonObject("objects")
                .getAsJsonArray("datas").size()); // past the end: an empty page (the comment lists end their load-more on it)
    }

    @Test
    public void aLikeTogglesAndCounts() throws Exception {
        String token = post("/api/accounts/v1/pcOrApp-accountUserLogin", "{account:'lisi',password:'e10adc3949ba59abbe56e057f20f883e'}", "")
                .getAsJsonObject("objects").get("token").getAsString();
        String like = "{objectId:'v2',likeType:24}";
        assertEquals(107, post("/api/publics/v1/pcOrApp-like", like, "").get("state").getAsInt());
        assertEquals(true, post("/api/publics/v1/pcOrApp-like", like, token).get("objects").getAsBoolean());
        assertEquals(2, venue2(token).get("likeNo").getAsInt());
        assertEquals(false, post("/api/publics/v1/pcOrApp-like", like, token).get("objects").getAsBoolean());
        assertEquals(1, venue2(token).get("likeNo").getAsInt());
        assertEquals(0, venue2(token).get("isLike").getAsInt());
    }

    private static JsonObject venue2(String token) throws Exception {
        return post("/api/preferces/v1/app-home", "{top:6,bannerType:1}", token).getAsJsonObject("objects")
                .getAsJsonArray("venueList").get(1).getAsJsonObject();
    }

    private static JsonObject post(String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + ApiServer.PORT + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("auth", auth == null ? "" : auth);
        c.setRequestProperty("token", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return ApiServer.parse(new String(ApiServer.readAll(c.getInputStream()), StandardCharsets.UTF_8));
    }
}
