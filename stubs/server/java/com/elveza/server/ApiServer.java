// Stand-in for the app's web API (the real one can't be had): an HTTP server on this machine, at the
// port of src/main/assets/app.properties. POST bodies are JSON or multipart; answers are the envelope
// {state, msg, objects} computed from the Store (seeded from the data files on each start).
// Areas add their endpoints with a class like AccountApi and one line in register() below.
package com.elveza.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {
    /** The port of the app's one setting, src/main/assets/app.properties (base.url). */
    public static final int PORT = settingsPort();
    static final Gson GSON = new Gson();
    static final Map<String, Handler> ROUTES = new HashMap<>();
    private static HttpServer server;
    private static ExecutorService threads;
    private static Store store;

    /** One endpoint: the request in, the answer's "objects" out (or an ApiError). */
    public interface Handler {
        Object handle(Req req) throws ApiError;
    }

    /** An answer with a state other than 1: 0 refused, 101-103 empty list, 107 not logged in, 401 bad auth. */
    public static class ApiError extends Exception {
        final int state;

        public ApiError(int state, String msg) {
            super(msg);
            this.state = state;
        }
    }

    private static int settingsPort() {
        java.util.Properties settings = new java.util.Properties();
        try (InputStream in = new java.io.FileInputStream("src/main/assets/app.properties")) {
            settings.load(in);
            return java.net.URI.create(settings.getProperty("base.url")).getPort();
        } catch (IOException e) {
            throw new IllegalStateException("src/main/assets/app.properties can't be read", e);
        }
    }

    public static void main(String[] args) {
        start();
        System.out.println("[server] the API's stand-in listens on http://127.0.0.1:" + PORT + "/ (Ctrl-C stops it)");
    }

    /** Starts the server in this process with a fresh seed; does nothing if it runs already. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            store = new Store();
            if (ROUTES.isEmpty()) {
                register();
            }
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            threads = Executors.newFixedThreadPool(4);
            server.setExecutor(threads);
            server.createContext("/", ApiServer::serve);
            server.start();
        } catch (BindException e) {
            // e.g. started by another class loader of this JVM (a test outside Robolectric's sandbox)
            System.out.println("[server] port " + PORT + " is taken: another server answers, not this store");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            threads.shutdown();
            server = null;
        }
    }

    public static Store store() {
        return store;
    }

    public static void route(String path, Handler handler) {
        ROUTES.put(path, handler);
    }

    private static void register() {
        PublicApi.register();
        AccountApi.register();
        HomeApi.register();
        ClubApi.register();
        PersonApi.register();
        SettingsApi.register();
        HeritageApi.register();
        VenueApi.register();
        TrainApi.register();
        BookingApi.register();
        CircleApi.register();
        OrderApi.register();
        UserApi.register();
        BookApi.register();
        ArtApi.register();
        HomeScanApi.register();
        LiveApi.register();
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            // the raw form: "//api/x" would parse as host "api"
            String path = ex.getRequestURI().toString().split("[?#]")[0].replaceAll("/+", "/");
            if (path.startsWith("/files/")) {
                FileStore.serve(ex, path.substring("/files/".length()));
            } else if (path.equals("/api/publics/v1/getIp")) {
                send(ex, 200, "text/plain", ex.getRemoteAddress().getAddress().getHostAddress());
            } else if (path.equals("/publics/captcha.html")) {
                send(ex, 200, "text/html", PublicApi.captchaPage(query(ex).get("mobile")));
            } else {
                answer(ex, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private static void answer(HttpExchange ex, String path) throws IOException {
        JsonObject envelope = new JsonObject();
        Handler handler = ROUTES.get(path);
        try {
            if (handler == null) {
                send(ex, 404, "text/plain", "no such endpoint: " + path);
                return;
            }
            Req req = new Req(ex, readAll(ex.getRequestBody()));
            if (!path.equals(PublicApi.AUTH_PATH) && !store.auths.contains(req.header("auth"))) {
                throw new ApiError(401, "授权已过期");
            }
            Object objects = handler.handle(req);
            envelope.addProperty("state", 1);
            envelope.addProperty("msg", req.msg);
            envelope.add("objects", objects instanceof JsonElement ? (JsonElement) objects : GSON.toJsonTree(objects));
        } catch (ApiError e) {
            envelope.addProperty("state", e.state);
            envelope.addProperty("msg", e.getMessage());
        }
        send(ex, 200, "application/json; charset=utf-8", envelope.toString());
    }

    static void send(HttpExchange ex, int code, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type.startsWith("text/") && !type.contains(";") ? type + "; charset=utf-8" : type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        for (String pair : q == null ? new String[0] : q.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static JsonObject parse(String json) {
        JsonElement e = json == null || json.trim().isEmpty() ? null : JsonParser.parseString(json);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }
}
