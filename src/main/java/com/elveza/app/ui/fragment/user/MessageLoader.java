/*
 * Posts a request to a path given by the caller and turns the JSON reply into title/content/time
 * maps inside the caller's list, then notifies the adapter. Only page 1 with up to 50 items is
 * ever requested. The list is cleared on each success, so every call replaces what was shown. The
 * caller owns both the list and the adapter and must have bound one to the other.
 */
package com.elveza.app.ui.fragment.user;

import android.content.Context;

import com.elveza.app.adapter.MessageAdapter;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads a list of my messages ({type?, pageIndex, pageSize} → {datas: [{title, content,
 * createTime}]}) into a MessageAdapter.
 */
public final class MessageLoader {
    private MessageLoader() {
    }

    /** type < 0 sends no type. */
    public static void load(Context context, String path, int type, final List<Map<String, String>> list, final MessageAdapter adapter) {
        BaseJsonObject json = new BaseJsonObject();
        try {
            // For example, MessageSystemFragment passes -1, so its body is just
            // {"pageIndex":1,"pageSize":50}.
            if (type >= 0) {
                json.put("type", type);
            }
            json.put("pageIndex", 1);
            json.put("pageSize", 50);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post(path).upJson(json.toString()).execute(String.class)
                .subscribe(new ProgressSubscriber<String>(context, false) {
                    @Override
                    public void onSuccess(String s) {
                        // Cleared before parsing, so a reply that fails to parse leaves no stale
                        // rows. The adapter is still notified below.
                        list.clear();
                        try {
                            // The rows sit at objects.datas in the raw string. A missing level
                            // throws JSONException, which ends parsing and keeps any rows already
                            // added.
                            JSONArray datas = new JSONObject(s).getJSONObject("objects").getJSONArray("datas");
                            for (int i = 0; i < datas.length(); i++) {
                                JSONObject o = datas.getJSONObject(i);
                                Map<String, String> map = new HashMap<>();
                                // optString gives "" for a missing key, so every map holds all
                                // three keys. createTime is stored under the key "time".
                                map.put("title", o.optString("title"));
                                map.put("content", o.optString("content"));
                                map.put("time", o.optString("createTime"));
                                list.add(map);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
