/*
 * Builds JSON request bodies for listing comments, posting comments, replies and order reviews,
 * and for follow, like and collect actions. Each body is posted to its own endpoint through
 * HttpManager, and the results go to the CommentV view through getV(). Every request uses a
 * ProgressSubscriber tied to the given Activity, which shows the loading dialog and handles error
 * codes. The comment calls receive parsed CommentBean objects. Follow, like and collect read the
 * raw response string and branch on its state field. A JSONException while building a body is only
 * printed, and the request is still sent with whatever fields were set.
 */
package com.elveza.commonlib.common;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.interfaces.CommentV;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseCommentPresent extends XPresent<CommentV> {

    /**
     * Short form: an empty commentId means no commentId field is sent, and the type is the first
     * entry of Constants.COMMENT_TYPE.
     */
    public void getComment(Activity activity, String objectId, int pageIndex) {
        getComment(activity, objectId, "", pageIndex, Constants.COMMENT_TYPE[0]);
    }

    /**
     * 获取评论
     **/
    public void getComment(Activity activity, String objectId, String commentId, int pageIndex, int type) {


        BaseJsonObject json = new BaseJsonObject();
        try {
            // An empty or null commentId leaves the field out, so the body then carries only
            // objectId, type, selectType and paging.
            if (!TextUtils.isEmpty(commentId)) {
                json.put("commentId", commentId);
            }
            json.put("objectId", objectId);
            json.put("type", type);
            json.put("selectType", 0);
            json.put("pageIndex", pageIndex);
            // The page size is fixed at 10, so callers move through results only by changing
            // pageIndex.
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The whole parsed CommentBean goes to loadCommentData; on failure only
        // ProgressSubscriber.onError runs, and the view gets no callback.
        HttpManager.post("/api/publics/v1/pcOrApp-getCommentList")
                .upJson(json.toString())
                .execute(CommentBean.class)
                .subscribe(new ProgressSubscriber<CommentBean>(activity) {
                    @Override
                    public void onSuccess(CommentBean commentBean) {
                        getV().loadCommentData(commentBean);
                    }
                });
    }

    /**
     * 发表评论  //评论给出的评分暂未添加
     **/
    public void postComment(Activity activity, String objectId, String landlordUserId, String evaluate, String content,
                            int productType) {
        // Delegates with an empty commentId and null images, so neither field is sent; commentType
        // is 0, and stars is 0 so no rating field is sent.
        postComment(activity, objectId, "", landlordUserId, null, content, 0, productType, 0);
    }

    /**
     * 发表回复
     **/
    public void postComment(Activity activity, String objectId, String commentId, String landlordUserId, String imagePathsJoin, String content,
                            int commentType, int productType, int stars) {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("objectId", objectId);
            // landlordUserId and commentId are each sent only when non-empty.
            if (!TextUtils.isEmpty(landlordUserId)) {
                json.put("landlordUserId", landlordUserId);
            }
            if (!TextUtils.isEmpty(commentId)) {
                json.put("commentId", commentId);
            }
            // replyUserId always comes from UserManager's current user info, so that info must be
            // loaded before this is called.
            json.put("replyUserId", UserManager.getInstance().getUserInfo().getId());
            if (imagePathsJoin != null && !TextUtils.isEmpty(imagePathsJoin)) {
                json.put("imageOrVideoUrls", imagePathsJoin);
            }
            json.put("content", content);
            json.put("commentType", commentType);
            json.put("productType", productType);
            // A stars value of 0 counts as no rating and is left out; for example, stars 4 adds
            // "stars":4 to the body.
            if (stars != 0) {
                json.put("stars", stars);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The full request body is logged under the BaseActivity tag before sending.
        Log.d("BaseActivity", "postComment: " + json.toString());
        HttpManager.post("/api/publics/v1/pcOrApp-comment")
                .upJson(json.toString())
                .execute(CommentBean.comment.class)
                .subscribe(new ProgressSubscriber<CommentBean.comment>(activity) {
                    @Override
                    public void onSuccess(CommentBean.comment commentBean) {
                        getV().postCommentResult(commentBean);
                    }

                    // Unlike the other calls, this one runs the base handling first (login prompt
                    // or closing the dialog), then logs and toasts the server message.
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        Log.d("BaseActivity", "onError: " + e.getMessage());
                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 评论订单
     *
     * @param orderId
     * @param type
     * @param productId
     * @param imagePathsJoin
     * @param content
     * @param stars
     */
    public void postComment(Activity activity, String orderId, int type, String productId, String imagePathsJoin, String content, int stars) {

        BaseJsonObject json = new BaseJsonObject();
        try {
            // Order review: productId is sent as objectId, and no user id is added to the body;
            // images and stars follow the same rules as in replies (omitted when empty or 0).
            json.put("orderId", orderId);
            json.put("objectId", productId);
            json.put("content", content);
            json.put("type", type);
            if (imagePathsJoin != null && !TextUtils.isEmpty(imagePathsJoin)) {
                json.put("imageOrVideoUrls", imagePathsJoin);
            }
            if (stars != 0) {
                json.put("stars", stars);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/pcOrApp-commentOfOrder")
                .upJson(json.toString())
                .execute(CommentBean.comment.class)
                .subscribe(new ProgressSubscriber<CommentBean.comment>(activity) {
                    @Override
                    public void onSuccess(CommentBean.comment commentBean) {
                        // Order reviews report through the same postCommentResult as ordinary
                        // comments.
                        getV().postCommentResult(commentBean);
                    }
                });
    }


    /**
     * 关注
     *
     * @param objectId
     * @param attentType
     */
    public void postAttention(Activity activity, String objectId, int attentType) {
        BaseJsonObject json = new BaseJsonObject();
        try {
            // attenterId is the current user's id, read the same way as replyUserId.
            json.put("attenterId", UserManager.getInstance().getUserInfo().getId());
            json.put("objectId", objectId);
            json.put("attentType", attentType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is taken as a raw String and parsed here, so state codes inside a successful
        // HTTP response are acted on in this callback.
        HttpManager.post("/api/publics/v1/pcOrApp-setOrCancleAttent")
                .upJson(json.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject objects = jsonObject.optJSONObject("objects");
                            int state = jsonObject.optInt("state");
                            String msg = jsonObject.optString("msg");
                            // State 1 calls postAttentionResult, and 107 or 109 open the
                            // subscriber's login prompt. Any other state toasts msg, or "关注失败"
                            // when msg is empty or missing, because optString then returns an
                            // empty string.
                            switch (state) {
                                case 1:
                                    getV().postAttentionResult();
                                    break;
                                case 107:
                                case 109:
                                    showNoLogin();
                                    break;
                                default:
                                    getV().showToast(TextUtils.isEmpty(msg) ? "关注失败" : msg);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 点赞
     *
     * @param objectId
     * @param likeType
     */
    public void postLike(Activity activity, String objectId, int likeType) {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("objectId", objectId);
            // likerId is the current user's id.
            json.put("likerId", UserManager.getInstance().getUserInfo().getId());
            json.put("likeType", likeType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager.post("/api/publics/v1/pcOrApp-like")
                .upJson(json.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int state = jsonObject.optInt("state");
                            String msg = jsonObject.optString("msg");
                            // Same state mapping as postAttention: postLikeResult on success, and
                            // "点赞失败" when msg is empty.
                            switch (state) {
                                case 1:
                                    getV().postLikeResult();
                                    break;
                                case 107:
                                case 109:
                                    showNoLogin();
                                    break;
                                default:
                                    getV().showToast(TextUtils.isEmpty(msg) ? "点赞失败" : msg);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 收藏
     *
     * @param objectId
     * @param collectionType
     */
    public void postCollect(Activity activity, String objectId, int collectionType, String title,
                            String address, int collectNo, String logoUrl) {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("objectId", objectId);
            // collectionerId is the current user's id; title, address and collectNo are sent
            // exactly as passed.
            json.put("collectionerId", UserManager.getInstance().getUserInfo().getId());
            json.put("collectionType", collectionType);
            json.put("title", title);
            json.put("address", address);
            json.put("collectNo", collectNo);
            // logoUrl 参数未使用，固定传此图片
            json.put("logoUrl", "/Content/Images/20180411/1044370981fe5e981846c88066343d874108f9@1x.jpg");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager.post("/api/publics/v1/pcOrApp-collect")
                .upJson(json.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int state = jsonObject.optInt("state");
                            String msg = jsonObject.optString("msg");
                            // Same state mapping again: postCollectResult on success, and "收藏失败"
                            // when msg is empty.
                            switch (state) {
                                case 1:
                                    getV().postCollectResult();
                                    break;
                                case 107:
                                case 109:
                                    showNoLogin();
                                    break;
                                default:
                                    getV().showToast(TextUtils.isEmpty(msg) ? "收藏失败" : msg);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
