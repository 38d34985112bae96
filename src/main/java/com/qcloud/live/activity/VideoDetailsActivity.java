/*
 * Shows one video's detail screen: a player at the top, a header with the title, venue, publish
 * date and view count, a paged list of other videos below it, and like, collect, follow and
 * comment actions. initData reads the video id from the intent, builds the list and its header,
 * and then requests the related list, the video's details and the first comment page. The detail
 * response fills liveBean, which the action handlers and the player setup read, so most actions do
 * nothing until it arrives. The result callbacks further down flip the isLike, isCollect and
 * isAttention flags and redraw the counts. Comments and replies open in bottom dialogs that share
 * commentList, replyList and isReply with those callbacks.
 */
package com.qcloud.live.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qcloud.live.R;
import com.qcloud.live.adapter.VideoLikeAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.bean.VideoBean;
import com.elveza.commonlib.common.BaseCommentPresent;
import com.elveza.commonlib.common.CommentAdapter;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.interfaces.CommentV;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * The activity is also the list's item-click and refresh/load-more listener, and it receives
 * comment, like, collect and follow results through the CommentV callbacks below.
 */
public class VideoDetailsActivity extends BaseActivity<BaseCommentPresent> implements CommentV, View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.like_tv)
    CheckBox likeTv;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.collect_tv)
    CheckBox collectTv;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.apply_btn)
    TextView applyBtn;
    @BindView(R.id.videoplayer)
    NiceVideoPlayer videoplayer;

    private final int TYPE = 1;
    private final int OPTION = 1;
    /**
     * Zero-based page of the related-video list. Zero means a fresh first page that replaces the
     * list, and onLoadMore moves it up.
     */
    private int pageIndex = 0;
    /**
     * Page number sent with the first comment request in initData. Nothing in this class changes
     * it.
     */
    private int commentPageIndex = 1;
    private VideoLikeAdapter likeAdapter;
    private TxVideoPlayerController videoPlayerController;
    private List<VideoBean.data> list;
    /**
     * Null until getDetaileData succeeds. The like, collect and follow handlers and
     * initVideoPlayer read it, so they wait for that response.
     */
    private VideoBean.data liveBean;
    private List<CommentBean.comment> commentList;
    private CommentAdapter commentAdapter;
    private DialogUtil dialogUtil;
    private String videoId;
    /**
     * These three flags hold the state currently shown on screen. They are seeded from the detail
     * response, and each is inverted by its matching result callback.
     */
    private boolean isLike = false;
    private boolean isCollect = false;
    private boolean isAttention = false;
    /**
     * Set when the write dialog opens, so postCommentResult knows whether a new comment belongs to
     * the reply thread or to the top-level list.
     */
    private boolean isReply = false;
    /**
     * Replies of the thread opened most recently. showReply replaces it on each request, and the
     * reply adapter and postCommentResult both use it.
     */
    private List<CommentBean.comment> replyList;
    private CommentAdapter replyadapter;
    /**
     * These header views live inside the inflated list header, not in the activity layout, so
     * BindView cannot reach them and initRecyclerView assigns them with findViewById.
     */
    TextView titleTv;
    QMUIRadiusImageView headimg;
    TextView timeTv;
    TextView nameTv;
    ImageView attentionIv;
    TextView playCountTv;
    RelativeLayout publishLayout;
    private int LandlordId;

    @Override
    public int getLayoutId() {
        // The inherited flag is set before the layout id is handed back, which is before any view
        // exists.
        isHidenTitle = true;
        return R.layout.activity_video_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The id comes from the "id" extra. onItemClick sets that same extra when it opens a
        // related video.
        videoId = getIntent().getStringExtra("id");
        // Must run before the requests below, because their callbacks write into list and the
        // header views that this call creates.
        initRecyclerView();
        applyBtn.setVisibility(View.GONE);
        getListData();
        getDetaileData();
        // Loads comment page 1 through the presenter. The result lands in loadCommentData.
        getP().getComment(activity, videoId, commentPageIndex);
    }

    private void initRecyclerView() {
        list = new ArrayList();
        commentList = new ArrayList<>();
        // The header is inflated without a parent and added to the adapter as a header view, so it
        // scrolls with the related-video rows.
        View headView = LayoutInflater.from(activity).inflate(R.layout.activity_video_details_head, null);
        titleTv = headView.findViewById(R.id.title_tv);
        headimg = headView.findViewById(R.id.head_img);
        timeTv = headView.findViewById(R.id.time_tv);
        nameTv = headView.findViewById(R.id.name_tv);
        attentionIv = headView.findViewById(R.id.attention_iv);
        playCountTv = headView.findViewById(R.id.browse_count_tv);
        publishLayout = headView.findViewById(R.id.publish_layout);

        likeAdapter = new VideoLikeAdapter(R.layout.activity_video_details_list_item, list);
        likeAdapter.addHeaderView(headView);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(likeAdapter);
        recyclerview.scrollBy(0, 0);
        // The activity itself handles both callbacks, in onItemClick and in onRefresh/onLoadMore.
        likeAdapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        // Following needs a login and the loaded details, because the request sends liveBean's
        // venue id. postAttentionResult swaps the icon afterwards.
        attentionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TokenManager.getInstance().isLogin()) {
                    if (liveBean != null) {
                        getP().postAttention(activity, liveBean.getVenuesId(), 1);
                    }
                } else {
                    showNoLogin();
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Opens a new instance of this same screen for the clicked related video, on top of the
        // current one.
        Intent intent = new Intent(activity, VideoDetailsActivity.class);
        intent.putExtra("id", list.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // A refresh restarts the related list at page 0. Page 0 makes getListData clear the list
        // and finish the refresh. Comments are not reloaded here.
        pageIndex = 0;
        getDetaileData();
        getListData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // The page number advances before the request and is rolled back if the request fails.
        ++pageIndex;
        getListData();
    }

    @OnClick({R.id.back, R.id.comment_tv, R.id.like_tv, R.id.collect_tv})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The like and collect controls are CheckBoxes, so a click has already toggled them before
        // this handler runs. Each branch clears the box first, and the result callback sets the
        // state to show once the request succeeds.
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.like_tv) {
            //点赞
            likeTv.setChecked(false);
            if (TokenManager.getInstance().isLogin()) {
                // postLikeResult reads liveBean, so nothing is sent before getDetaileData has
                // loaded it.
                if (liveBean != null)
                    getP().postLike(activity, videoId, Constants.LIKE_TYPE[9]);
            } else {
                showNoLogin();
            }
        } else if (id == R.id.collect_tv) {
            //收藏
            collectTv.setChecked(false);
            if (TokenManager.getInstance().isLogin()) {
                // liveBean's name, venue, count and cover are read here, so nothing is sent
                // before getDetaileData has loaded it.
                if (liveBean != null)
                    getP().postCollect(activity, videoId, 9, liveBean.getName(), liveBean.getVenueName(), liveBean.getCollectCount(), liveBean.getFrontCover());
            } else {
                showNoLogin();
            }
        } else if (id == R.id.comment_tv) {
            //评论
            if (TokenManager.getInstance().isLogin()) {
                // Only logged-in users get the comment dialog. That is why showComment can read
                // the user's icon there.
                showComment();
            } else {
                showNoLogin();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.attention_iv) {
        } else if (id == R.id.publish_layout) {
        }
    }

    private void initVideoPlayer() {
        // IjkPlayer或MediaPlayer
        if (!videoplayer.isPlaying()) {
            // The controller is built and the URL set only once. A later refresh calls this again
            // and only restarts playback if it has stopped.
            if (videoPlayerController == null) {
                // The player type is passed as a bare number. The comment above names the two
                // engines it can choose between.
                videoplayer.setPlayerType(111);
                videoPlayerController = new TxVideoPlayerController(activity);
                videoPlayerController.setLength(liveBean.getDuration());
                GlideImageLoader.getInstance().displayImage(activity, liveBean.getFrontCover(), videoPlayerController.imageView());
                videoplayer.setController(videoPlayerController);
                // The stream URL is the relative video path from the details, prefixed with
                // Constants.BASE_URL.
                videoplayer.setUp(Constants.BASE_URL + liveBean.getVideoUrl(), null);
            }
            videoplayer.start();
        }
    }

    /**
     * 视频的详情
     */
    public void getDetaileData() {
        // The body holds only the video id. A JSONException from put is printed, and the request
        // is still sent.
        BaseJsonObject object = new BaseJsonObject();
        try {
            object.put("id", videoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/livevod/v1/pcOrApp-getResourceToFront")
                .upJson(object.toString())
                .execute(VideoBean.data.class)
                .subscribe(new ProgressSubscriber<VideoBean.data>(activity) {
                    @Override
                    public void onSuccess(VideoBean.data liveBeanList) {
                        if (liveBeanList != null) {
                            // All header, counter and player updates share one try block. An
                            // exception in any setter skips the rest, the player start included,
                            // and is only printed.
                            try {
                                liveBean = liveBeanList;
                                // The server sends these flags as integers, and any non-zero value
                                // counts as set. A box is only checked here when its flag is set,
                                // never cleared.
                                isLike = liveBeanList.getIsLike() != 0;
                                isCollect = liveBeanList.getIsCollect() != 0;
                                isAttention = liveBeanList.getIsAttention() != 0;
                                //点赞
                                if (isLike) {
                                    likeTv.setChecked(true);
                                }
                                //收藏
                                if (isCollect) {
                                    collectTv.setChecked(true);
                                }
                                //是否关注
                                if (isAttention) {
                                    attentionIv.setImageResource(R.drawable.icon_attention_yes);
                                }
                                titleTv.setText(liveBeanList.getName());
                                timeTv.setText(liveBeanList.getPublishDate());
                                // The counts are numbers, so they are appended to an empty string
                                // to turn them into text for setText.
                                playCountTv.setText(liveBeanList.getViewCount() + "");
                                nameTv.setText(liveBeanList.getVenueName());
                                GlideImageLoader.getInstance().displayImage(activity, liveBean.getVenueLogo(), headimg);
                                likeTv.setText(liveBeanList.getLikeCount() + "");
                                commentTv.setText(liveBeanList.getCommentCount() + "");
                                collectTv.setText(liveBeanList.getCollectCount() + "");


                                // Runs last, after liveBean is assigned, because the player setup
                                // reads duration, cover and URL from it.
                                initVideoPlayer();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                });
    }

    /**
     * 另一个视频的列表
     */
    private void getListData() {
        BaseJsonObject object = new BaseJsonObject();
        try {
            // Each request asks for 10 items of type 3 at the current pageIndex.
            object.put("type", 3);
            object.put("pageIndex", pageIndex);
            object.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/livevod/v1/pcOrApp-getResourceListToFront")
                .upJson(object.toString())
                .execute(VideoBean.class)
                .subscribe(new ProgressSubscriber<VideoBean>(activity) {
                    @Override
                    public void onError(ApiException e) {
                        // Codes 101-103 end the progress and the load-more state. Any other code
                        // also ends the refresh, puts the page number back and shows the message.
                        switch (e.getCode()) {
                            case 101:
                            case 102:
                            case 103:
                                onComplete();
                                refreshLayout.finishLoadMore();
                                break;
                            default:
                                onComplete();
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                if (pageIndex > 0) {
                                    pageIndex--;
                                }
                                showToast(e.getMessage());
                                break;
                        }
                    }

                    @Override
                    public void onSuccess(VideoBean data) {
                        if (data != null) {
                            int size = data.list.size();
                            if (size > 0) {
                                // Page 0 replaces the list and ends the refresh; later pages
                                // append and end the load-more. An empty page leaves the list as
                                // it is.
                                if (pageIndex == 0) {
                                    list.clear();
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                                for (int i = 0; i < size; i++) {
                                    // On page 0 the first returned item is skipped. With size 3,
                                    // i=0 adds item 1, i=1 adds item 2 and i=2 adds nothing. With
                                    // size 1 the list is cleared and nothing is added.
                                    if (pageIndex == 0) {
                                        if (size > 1) {
                                            if (i < size - 1)
                                                list.add(data.list.get(i + 1));
                                        }
                                    } else {
                                        list.add(data.list.get(i));
                                    }
                                }
                                likeAdapter.notifyDataSetChanged();
                            } else {
                                // An empty page ends both the refresh and the load-more, so
                                // neither spinner is left running.
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                });
    }

    /**
     * 弹出留言的对话框
     */
    private void showWriteComment(boolean reply, String commentId, String replyUserId) {
        // Recorded before the dialog is built. postCommentResult reads it later to pick replyList
        // or commentList.
        isReply = reply;
        // The field is replaced on each call. The listeners below read the field, so they act on
        // the dialog most recently created here.
        dialogUtil = new DialogUtil(activity, true);
        dialogUtil.getDialog().setCancelable(true);
        dialogUtil.getDialog().setCanceledOnTouchOutside(true);
        dialogUtil.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The keyboard is hidden whenever the dialog goes away, whether by tapping
                // outside, by cancel or after publishing.
                QMUIKeyboardHelper.hideKeyboard((EditText) dialogUtil.getView(R.id.comment_et));
            }
        });
        dialogUtil.setContentView(R.layout.dialog_write_comment);
        dialogUtil.setGravity(Gravity.BOTTOM);
        dialogUtil.setAlpha(0);
        dialogUtil.setWH(-1, -2);
        PersonBean ub = UserManager.getInstance().getUserInfo();
        if (ub != null) {
            GlideImageLoader.getInstance().displayImage(activity, ub.getIcon(), (ImageView) dialogUtil.getView(R.id.head_img));
        }
        dialogUtil.getView(R.id.publish_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace is trimmed first, so a blank-only comment is refused with a toast and
                // the dialog stays open.
                String content = ((TextView) dialogUtil.getView(R.id.comment_et)).getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    // A reply sends the parent comment id and the replied-to user id, while a
                    // top-level comment sends empty strings for both. The two presenter overloads
                    // take different argument lists.
                    if (reply) {
                        getP().postComment(activity, videoId, commentId, replyUserId, "", content, 1, 0, 9);
                    } else {
                        getP().postComment(activity, videoId, "", "", content, 9);
                    }
                    dialogUtil.close();
                } else {
                    showToast("请输入要发表的评论");
                }
            }
        });
        dialogUtil.show();
        // Called after show so that the EditText is attached to a visible window when the keyboard
        // is asked for.
        QMUIKeyboardHelper.showKeyboard((EditText) dialogUtil.getView(R.id.comment_et), true);
    }

    private void showComment() {
        // This local shadows the field, so the close listener below closes this comment dialog and
        // not a write dialog.
        DialogUtil dialogUtil = new DialogUtil(activity, true);
        dialogUtil.setContentView(R.layout.dialog_show_comment);
        dialogUtil.setGravity(Gravity.BOTTOM);
        dialogUtil.setAlpha(0);
        XLoadingView xLoadingView = (XLoadingView) dialogUtil.getView(R.id.xloading);
        xLoadingView.showContent();
        PersonBean ub = UserManager.getInstance().getUserInfo();
        GlideImageLoader.getInstance().displayImage(activity, ub.getIcon(), (ImageView) dialogUtil.getView(R.id.head_img));
        PRecyclerView recyclerView = (PRecyclerView) dialogUtil.getView(R.id.recyclerview);
        recyclerView.verticalLayoutManager(activity);
        // A new adapter is built on each opening over the shared commentList, so the dialog shows
        // whatever loadCommentData and postCommentResult have stored.
        commentAdapter = new CommentAdapter(R.layout.comment_list_item, commentList);
        recyclerView.setAdapter(commentAdapter);
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                if (view.getId() == R.id.like) {
                    // The counter only changes after the server accepts. The box's new checked
                    // state picks the direction, and a count already at 0 is not lowered, so
                    // likeNo never goes negative.
                    CommentRequest.postLike(activity, commentList.get(position).commentId, 0, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isSucceed) {
                            if (isSucceed) {
                                CommentBean.comment _cb = commentList.get(position);
                                int likeno = _cb.likeNo;
                                CheckBox cb = (CheckBox) view;
                                if (!cb.isChecked()) {
                                    // Example: likeNo 3 and the box now unchecked gives 2 with
                                    // isLike 0. likeNo 0 and unchecked leaves both fields
                                    // unchanged.
                                    if (likeno >= 1) {
                                        _cb.likeNo = likeno - 1;
                                        _cb.isLike = 0;
                                    }
                                } else {
                                    _cb.likeNo = likeno + 1;
                                    _cb.isLike = 1;
                                }
                                commentAdapter.updateData(commentList);
                            } else {
                                showToast("点赞失败");
                            }
                        }
                    });
                } else if (view.getId() == R.id.reply_count) {
                    // Tapping the reply count or the row itself opens that comment's reply thread.
                    showReply(commentList.get(position).commentId, commentList.get(position).replyUserId);
                }
            }
        });
        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                showReply(commentList.get(i).commentId, commentList.get(i).replyUserId);
            }
        });
        // The dialog fills the height below the player. For example, a 1920-pixel screen with a
        // 600-pixel player and a 72-pixel status bar gives 1248.
        dialogUtil.setWH(-1, QMUIDisplayHelper.getScreenHeight(activity) - videoplayer.getHeight() - QMUIDisplayHelper.getStatusBarHeight(activity));
        dialogUtil.setOnclickListener(R.id.content_et, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the input field opens a separate write dialog for a top-level comment,
                // not a reply.
                showWriteComment(false, "", "");
            }
        });
        dialogUtil.getView(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtil.close();
            }
        });
        dialogUtil.show();
    }

    /**
     * 回复该留言
     */
    private void showReply(final String commentId, final String replyUserId) {
        // The request asks for the comment's replies about this video, with type 1 and selectType
        // 0, and at most 20 of them.
        BaseJsonObject object = new BaseJsonObject();
        try {
            object.put("commentId", commentId);
            object.put("objectId", videoId);
            object.put("type", 1);
            object.put("selectType", 0);
            // The first page of the comment's replies; pageIndex pages the related videos.
            object.put("pageIndex", 1);
            object.put("pageSize", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/pcOrApp-getCommentList")
                .upJson(object.toString())
                .execute(CommentBean.class)
                .subscribe(new ProgressSubscriber<CommentBean>(activity) {
                    @Override
                    public void onSuccess(CommentBean data) {
                        if (data != null) {
                            int size = data.datas.size();
                            if (data.datas != null || data.datas.size() > 0) {
                                // The fetched replies replace replyList before the dialog opens,
                                // because the dialog and its adapter read the field.
                                replyList = data.datas;
                                showReplyDialog(commentId, replyUserId);
                            }
                        }
                    }

                });


    }

    /**
     * 弹出回复对话框
     */
    private void showReplyDialog(final String commentId, final String replyUserId) {
        DialogUtil dialogUtil = new DialogUtil(activity, true);
        // Reuses the comment-list layout, retitled with a reply heading and a hint, so both sheets
        // look alike.
        dialogUtil.setContentView(R.layout.dialog_show_comment);
        dialogUtil.setGravity(Gravity.BOTTOM);
        dialogUtil.setAlpha(0);
        dialogUtil.setText(R.id.title_tv, "回复");
        ((EditText) dialogUtil.getView(R.id.content_et)).setHint("回复评论");
        PersonBean ub = UserManager.getInstance().getUserInfo();
        GlideImageLoader.getInstance().displayImage(activity, ub.getIcon(), (ImageView) dialogUtil.getView(R.id.head_img));
        PRecyclerView recyclerView = (PRecyclerView) dialogUtil.getView(R.id.recyclerview);
        recyclerView.verticalLayoutManager(activity);
        //显示列表内容
        XLoadingView xLoadingView = (XLoadingView) dialogUtil.getView(R.id.xloading);
        // Shows the empty view when the thread has no replies yet. A reply posted later is still
        // appended to the list.
        if (replyList.size() > 0) {
            xLoadingView.showContent();
        } else {
            xLoadingView.showEmpty();
        }

        replyadapter = new CommentAdapter(R.layout.comment_list_item, replyList, false, false);
        recyclerView.setAdapter(replyadapter);
        replyadapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                // Unlike the comment sheet, this sheet checks the login on each child tap. Likes
                // here follow the same server-first rule as top-level comments.
                if (TokenManager.getInstance().isLogin()) {
                    if (view.getId() == R.id.like) {
                        CommentRequest.postLike(activity, replyList.get(position).commentId, 0, new CommentRequest.GetCommentRequestResult() {
                            @Override
                            public void getResult(boolean isSucceed) {
                                if (isSucceed) {
                                    CommentBean.comment _cb = replyList.get(position);
                                    int likeno = _cb.likeNo;
                                    CheckBox cb = (CheckBox) view;
                                    if (!cb.isChecked()) {
                                        if (likeno >= 1) {
                                            _cb.likeNo = likeno - 1;
                                            _cb.isLike = 0;
                                        }
                                    } else {
                                        _cb.likeNo = likeno + 1;
                                        _cb.isLike = 1;
                                    }
                                    replyadapter.updateData(replyList);
                                } else {
                                    showToast("点赞失败");
                                }
                            }
                        });
                    }
                } else {
                    showNoLogin();
                }
            }
        });
        dialogUtil.setWH(-1, QMUIDisplayHelper.getScreenHeight(activity) - videoplayer.getHeight() - QMUIDisplayHelper.getStatusBarHeight(activity));
        dialogUtil.setOnclickListener(R.id.content_et, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The write dialog opens in reply mode with this thread's ids, so isReply becomes
                // true and the result goes into replyList.
                showWriteComment(true, commentId, replyUserId);
            }
        });
        dialogUtil.getView(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtil.close();
            }
        });
        dialogUtil.show();
    }

    /**
     * 获取评论列表
     */
    @Override
    public void loadCommentData(CommentBean data) {
        if (data != null) {
            // A null datas counts as size 0. The branch below replaces commentList when pageIndex
            // equals 1 and appends otherwise.
            int size = data.datas == null ? 0 : data.datas.size();
            if (pageIndex == 1) {
                // The adapter is not notified here. showComment builds a new adapter over
                // commentList each time it opens, and that is when the stored items appear.
                commentList.clear();
                if (data.datas != null)
                    commentList.addAll(data.datas);
            } else {
                if (data.datas != null && data.datas.size() > 0) {
                    List<CommentBean.comment> datas = data.datas;
                    for (int i = 0; i < size; i++) {
                        commentList.add(datas.get(i));
                    }
                }
            }
        }
    }

    /**
     * 发表评论的结果
     */
    @Override
    public void postCommentResult(CommentBean.comment data) {
        // The new comment goes to the end of whichever list isReply names, and only that single
        // insertion is announced. The adapter in use exists because the write dialog can only be
        // opened from its list dialog.
        if (isReply) {
            replyList.add(data);
            replyadapter.notifyItemInserted(replyList.size() - 1);
        } else {
            commentList.add(data);
            commentAdapter.notifyItemInserted(commentList.size() - 1);
        }
    }

    /**
     * 点赞成功
     */
    @Override
    public void postLikeResult() {
        // The count shown is worked out from the loaded details, not added up over clicks. For
        // example, loaded as liked with 10: the first unlike shows 9 and a like after that shows
        // 10. Loaded as not liked with 10, a like shows 11 and then an unlike shows 10.
        if (isLike) {
            isLike = false;
            likeTv.setChecked(false);
            if (liveBean.getIsLike() != 0) {
                likeTv.setText((liveBean.getLikeCount() - 1) + "");
            } else {
                likeTv.setText((liveBean.getLikeCount()) + "");
            }

        } else {
            isLike = true;
            likeTv.setChecked(true);
            if (liveBean.getIsLike() != 0) {
                likeTv.setText((liveBean.getLikeCount()) + "");
            } else {
                likeTv.setText((liveBean.getLikeCount() + 1) + "");
            }
        }
    }

    /**
     * 收藏
     */
    @Override
    public void postCollectResult() {
        // Uses the same rule as likes. Loaded as not collected with 4, collecting shows 5 and
        // uncollecting shows 4 again. Loaded as collected with 4, uncollecting shows 3.
        if (isCollect) {
            isCollect = false;
            collectTv.setChecked(false);
            if (liveBean.getIsCollect() != 0) {
                collectTv.setText((liveBean.getCollectCount() - 1) + "");
            } else {
                collectTv.setText((liveBean.getCollectCount()) + "");
            }

        } else {
            isCollect = true;
            collectTv.setChecked(true);
            if (liveBean.getIsCollect() != 0) {
                collectTv.setText((liveBean.getCollectCount()) + "");
            } else {
                collectTv.setText((liveBean.getCollectCount() + 1) + "");
            }
        }
    }

    /**
     * 关注按钮
     */
    @Override
    public void postAttentionResult() {
        // Only the icon and flag are flipped. No follower count is kept on this screen.
        if (isAttention) {
            isAttention = false;
            attentionIv.setImageResource(R.drawable.icon_attention_no);
        } else {
            isAttention = true;
            attentionIv.setImageResource(R.drawable.icon_attention_yes);
        }
    }

    @Override
    public BaseCommentPresent newP() {
        // The base activity calls this to create the presenter that getP() returns.
        return new BaseCommentPresent();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The player is released whenever the screen stops. Coming back runs no player setup again
        // unless getDetaileData is called.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When the player manager reports that it handled the back press, the activity stays open.
        // Otherwise the normal back behavior runs.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }
}
