// Part of the stand-in of the app's web API (see ApiServer): the shared endpoints "list of collection
// X filtered by the request's keys K, paged by pageIndex (from 1) / pageSize" and "item of X by id".
package com.elveza.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class ListHandler implements ApiServer.Handler {
    private final String collection;
    private final String wrap;
    private final String[] keys;

    private ListHandler(String collection, String wrap, String[] keys) {
        this.collection = collection;
        this.wrap = wrap;
        this.keys = keys;
    }

    /** Items of collection whose fields equal the request's values of keys (absent, "" or "-" = any),
     *  answered as {wrap: [...], total} (or a bare array when wrap is null). */
    public static ListHandler of(String collection, String wrap, String... keys) {
        return new ListHandler(collection, wrap, keys);
    }

    /** The item of collection whose id is the request's "id". */
    public static ApiServer.Handler byId(String collection) {
        return req -> {
            JsonObject item = ApiServer.store().byId(collection, req.str("id"));
            if (item == null) {
                throw new ApiServer.ApiError(0, "数据不存在");
            }
            return ApiServer.store().view(item, req.userOrNull());
        };
    }

    @Override
    public Object handle(Req req) throws ApiServer.ApiError {
        return page(ApiServer.store().where(collection, o -> {
            for (String key : keys) {
                String want = req.str(key);
                if (!want.isEmpty() && !want.equals("-") && !want.equals(Store.str(o, key))) {
                    return false;
                }
            }
            return true;
        }), req, wrap);
    }

    /** The request with its pageIndex (counted from 0, as several screens count) counted from 1, as page() pages. */
    static Req fromZero(Req req) {
        req.body.addProperty("pageIndex", req.integer("pageIndex", 0) + 1);
        return req;
    }

    /** One page of items when the request names a pageIndex (an empty first page is an empty list, a page
     *  past the end 101), else all of them. */
    public static Object page(List<JsonObject> items, Req req, String wrap) throws ApiServer.ApiError {
        return page(items, req, wrap, 0, 101);
    }

    /** As page(items, req, wrap), but an empty first page is the error emptyCode and one past the end the
     *  error endCode (0: an empty list), for the callers that tell these apart by the answer's state. */
    public static Object page(List<JsonObject> items, Req req, String wrap, int emptyCode, int endCode) throws ApiServer.ApiError {
        int total = items.size();
        int index = req.integer("pageIndex", 0);
        if (index > 0) {
            int size = req.integer("pageSize", 10);
            int from = Math.min((index - 1) * size, total);
            items = items.subList(from, Math.min(from + size, total));
            int code = index == 1 ? emptyCode : endCode;
            if (items.isEmpty() && code != 0) {
                throw new ApiServer.ApiError(code, "暂无更多数据");
            }
        }
        JsonArray array = ApiServer.store().views(items, req.userOrNull());
        if (wrap == null) {
            return array;
        }
        JsonObject answer = new JsonObject();
        answer.add(wrap, array);
        answer.addProperty("total", total);
        return answer;
    }
}
