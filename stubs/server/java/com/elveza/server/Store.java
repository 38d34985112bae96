// Part of the stand-in of the app's web API (see ApiServer): its store, in memory. Collection X is
// seeded from the class-path file /X.json (a JSON array of items, each with an "id") when first used;
// everything the app posts is added here. Settings come from /settings.json.
package com.elveza.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Store {
    /** Per-user flags and counts the store computes on each answer: flag key, count keys, collection. */
    private static final String[][] MARKS = {
            {"isLike", "likes", "likeNo", "likeCount", "likesNo"},
            {"isCollection", "collects", "collectionNo", "collectionCount", "collectNo"},
            {"isAttent", "attents", "fansNo", "fansCount"},
    };
    public final Set<String> auths = ConcurrentHashMap.newKeySet();
    /** token → user id */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    public final JsonObject settings = load("settings.json").getAsJsonObject();
    private final Map<String, List<JsonObject>> collections = new HashMap<>();
    private final AtomicInteger seq = new AtomicInteger(1000);

    public synchronized List<JsonObject> all(String name) {
        return collections.computeIfAbsent(name, n -> {
            List<JsonObject> items = new ArrayList<>();
            JsonElement seed = load(n + ".json");
            if (seed != null) {
                seed.getAsJsonArray().forEach(e -> items.add(e.getAsJsonObject()));
            }
            return items;
        });
    }

    public synchronized List<JsonObject> where(String name, Predicate<JsonObject> test) {
        return all(name).stream().filter(test).collect(Collectors.toList());
    }

    public JsonObject find(String name, String key, String value) {
        List<JsonObject> found = where(name, o -> value.equals(str(o, key)));
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    public JsonObject byId(String name, String id) {
        return find(name, "id", id);
    }

    /** Adds the item with a new id and createTime (unless it has them) and answers it. */
    public synchronized JsonObject add(String name, JsonObject item) {
        if (str(item, "id").isEmpty()) {
            item.addProperty("id", name + seq.incrementAndGet());
        }
        if (!item.has("createTime")) {
            item.addProperty("createTime", now());
        }
        all(name).add(item);
        return item;
    }

    public synchronized boolean remove(String name, JsonObject item) {
        return all(name).remove(item);
    }

    /**
     * Adds a like/collect/follow of the user for objectId to the collection, or removes the one there
     * is; answers whether it is there now.
     */
    public synchronized boolean toggle(String name, String userId, String objectId, JsonObject item) {
        List<JsonObject> mine = where(name, o -> userId.equals(str(o, "userId")) && objectId.equals(str(o, "objectId")));
        if (!mine.isEmpty()) {
            all(name).removeAll(mine);
            return false;
        }
        item.addProperty("userId", userId);
        item.addProperty("objectId", objectId);
        add(name, item);
        return true;
    }

    /**
     * A copy of item for the user's answer: the flags and counts of MARKS it holds (and replyNo,
     * commentNo) computed from the store, the seed's count being the count before the store's.
     */
    public JsonObject view(JsonObject item, JsonObject user) {
        JsonObject copy = item.deepCopy();
        copy.remove("password");
        String id = str(item, "id");
        String userId = user == null ? "" : str(user, "id");
        for (String[] mark : MARKS) {
            List<JsonObject> marks = where(mark[1], o -> id.equals(str(o, "objectId")));
            if (item.has(mark[0])) {
                copy.addProperty(mark[0], marks.stream().anyMatch(o -> userId.equals(str(o, "userId"))) ? 1 : 0);
            }
            for (int i = 2; i < mark.length; i++) {
                if (item.has(mark[i])) {
                    copy.addProperty(mark[i], item.get(mark[i]).getAsInt() + marks.size());
                }
            }
        }
        if (item.has("replyNo")) {
            copy.addProperty("replyNo", item.get("replyNo").getAsInt() + where("comments", o -> id.equals(str(o, "parentId"))).size());
        }
        if (item.has("commentNo")) {
            copy.addProperty("commentNo", item.get("commentNo").getAsInt() + where("comments", o -> id.equals(str(o, "objectId"))).size());
        }
        if (item.has("attentNo")) {
            copy.addProperty("attentNo", item.get("attentNo").getAsInt() + where("attents", o -> id.equals(str(o, "userId"))).size());
        }
        return copy;
    }

    public JsonArray views(List<JsonObject> items, JsonObject user) {
        JsonArray array = new JsonArray();
        items.forEach(o -> array.add(view(o, user)));
        return array;
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonElement load(String resource) {
        InputStream in = Store.class.getResourceAsStream("/" + resource);
        if (in == null) {
            return null;
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(resource, e);
        }
    }
}
