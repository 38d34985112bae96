/*
 * Builds a JSON body for each action, with the stored user's id as the actor, and sends it through
 * the shared post helper. The helper goes through HttpManager, so the auth and token headers
 * apply, and reads the answer in a ProgressSubscriber. Success means the answer's state field is
 * 1; a transport or API error reaches onError and reports false.
 */
package com.elveza.commonlib.utils;

import android.content.Context;

import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.UserManager;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Like, collect and follow from any list or screen, through the endpoints BaseCommentPresent
 * uses. Each one toggles on the server; the callback hears true when the server answers state 1,
 * false otherwise (107/109 also show the login prompt).
 */
public class CommentRequest {

    public interface GetCommentRequestResult {
        void getResult(boolean requestSuccess);
    }

    /** 点赞 */
    public static void postLike(Context context, String objectId, int likeType, GetCommentRequestResult result) {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("objectId", objectId);
            // Callers must be logged in: getUserInfo returns null when no user is stored, and
            // getId on it would throw.
            json.put("likerId", UserManager.getInstance().getUserInfo().getId());
            json.put("likeType", likeType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // HttpManager drops the leading "/" before joining the path to BASE_URL.
        post(context, "/api/publics/v1/pcOrApp-like", json, result);
    }

    /** 收藏 */
    public static void postCollect(Context context, String objectId, int collectionType, String title,
                                   String address, int collectNo, String logoUrl, GetCommentRequestResult result) {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("objectId", objectId);
            json.put("collectionerId", UserManager.getInstance().getUserInfo().getId());
            json.put("collectionType", collectionType);
            json.put("title", title);
            json.put("address", address);
            json.put("collectNo", collectNo);
            json.put("logoUrl", logoUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(context, "/api/publics/v1/pcOrApp-collect", json, result);
    }

    /** 关注: attentType 0 a user, 1 a venue. */
    public static void postAttention(Context context, String objectId, int attentType, GetCommentRequestResult result) {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("attenterId", UserManager.getInstance().getUserInfo().getId());
            json.put("objectId", objectId);
            json.put("attentType", attentType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(context, "/api/publics/v1/pcOrApp-setOrCancleAttent", json, result);
    }

    private static void post(Context context, String path, BaseJsonObject json, final GetCommentRequestResult result) {
        HttpManager.post(path)
                .upJson(json.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(context, false) {
                    @Override
                    public void onSuccess(String s) {
                        // state stays 0 when the body isn't JSON, and optInt gives 0 when the
                        // field is missing or not a number, so both cases report false.
                        int state = 0;
                        try {
                            state = new JSONObject(s).optInt("state");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // States 107 and 109 show the login prompt and still report false below.
                        if (state == 107 || state == 109) {
                            showNoLogin();
                        }
                        result.getResult(state == 1);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The subscriber's own error handling runs first; the caller then hears
                        // false.
                        super.onError(e);
                        result.getResult(false);
                    }
                });
    }
}
