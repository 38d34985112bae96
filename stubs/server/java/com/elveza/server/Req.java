// Part of the stand-in of the app's web API (see ApiServer): one request, its JSON or multipart
// body, its headers and the logged-in user its token names.
package com.elveza.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Req {
    public final JsonObject body;
    /** The files of a multipart body: name, file name and bytes. */
    public final List<Part> files = new ArrayList<>();
    /** The answer's msg; handlers may set it. */
    public String msg = "成功";
    private final HttpExchange ex;

    public static class Part {
        public String name;
        public String fileName;
        public byte[] bytes;
    }

    Req(HttpExchange ex, byte[] raw) {
        this.ex = ex;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            body = new JsonObject();
            parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else {
            body = ApiServer.parse(new String(raw, StandardCharsets.UTF_8));
        }
    }

    public String header(String name) {
        String value = ex.getRequestHeaders().getFirst(name);
        return value == null ? "" : value;
    }

    /** The body's value under key (any case of its first letter), "" when absent or null. */
    public String str(String key) {
        JsonElement e = body.get(key);
        if (e == null) {
            e = body.get(Character.toUpperCase(key.charAt(0)) + key.substring(1));
        }
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public int integer(String key, int otherwise) {
        try {
            return Integer.parseInt(str(key));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The user whose token the request carries, or null. */
    public JsonObject userOrNull() {
        String id = ApiServer.store().sessions.get(header("token"));
        return id == null ? null : ApiServer.store().byId("users", id);
    }

    /** The logged-in user; answers 107 (not logged in) when there is none. */
    public JsonObject user() throws ApiServer.ApiError {
        JsonObject user = userOrNull();
        if (user == null) {
            throw new ApiServer.ApiError(107, "您未登录，请先登录");
        }
        return user;
    }

    private void parseMultipart(byte[] raw, String boundary) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String chunk : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int head = chunk.indexOf("\r\n\r\n");
            if (head < 0 || !chunk.contains("name=\"")) {
                continue;
            }
            String headers = chunk.substring(0, head);
            String content = chunk.substring(head + 4, chunk.endsWith("\r\n") ? chunk.length() - 2 : chunk.length());
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName == null) {
                body.addProperty(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                Part part = new Part();
                part.name = name;
                part.fileName = fileName;
                part.bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                files.add(part);
            }
        }
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }
}
