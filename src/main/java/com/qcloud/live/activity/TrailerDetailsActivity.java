/*
 * Shows one live trailer, picked by the "id" intent extra, with its countdown, like count, cover
 * or video, and comment list. initData starts the detail request and the first comment page. The
 * detail response stores detailsBean, which postLikeResult and onRestart read later. While the
 * start time is still ahead, a CountDownUtils ticks into timeTv; when it finishes, it asks the
 * server for the live id, then opens the live screen and closes this one. The presenter returns
 * comments and like results through the CommentV callbacks, and pageIndex decides whether a page
 * replaces or extends commentList.
 */
package com.qcloud.live.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qcloud.live.R;
import com.qcloud.live.R2;
import com.qcloud.live.bean.TrailerDetailsBean;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.common.BaseCommentPresent;
import com.elveza.commonlib.common.CommentAdapter;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.interfaces.CommentV;
import com.elveza.commonlib.utils.CountDownUtils;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.utils.RxTimeUtils;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预告详情页
 */
public class TrailerDetailsActivity extends BaseActivity<BaseCommentPresent> implements CommentV {

    @BindView(R2.id.xloading)
    XLoadingView xloading;
    @BindView(R2.id.back)
    ImageView back;
    @BindView(R2.id.content_layout)
    SmartRefreshLayout contentLayout;
    @BindView(R2.id.videoPlayer)
    NiceVideoPlayer videoPlayer;
    @BindView(R2.id.head_img)
    ImageView headImg;
    @BindView(R2.id.title_tv)
    TextView titleTv;
    @BindView(R2.id.time_tv)
    TextView timeTv;
    @BindView(R2.id.like_cbx)
    CheckBox likeCbx;
    @BindView(R2.id.remind_tv)
    TextView remindTv;
    @BindView(R2.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R2.id.cover_img)
    ImageView coverImg;
    @BindView(R2.id.img_layout)
    RelativeLayout imgLayout;
    @BindView(R2.id.video_layout)
    RelativeLayout videoLayout;
    @BindView(R2.id.reply_face_iv)
    ImageView replyFaceIv;
    @BindView(R2.id.replay_content)
    EditText replayContent;
    @BindView(R2.id.comment_layout)
    RelativeLayout commentLayout;
    @BindView(R2.id.author_tv)
    TextView authorTv;

    /**
     * isLike tracks the liked state shown on the checkbox. It starts from the server's isLike flag
     * and is flipped by postLikeResult.
     */
    private boolean isLike = false, isCollect = false, isAttention = false, isReply = false;
    private CommentAdapter commentAdapter;
    /**
     * Backing list shared with commentAdapter; it is changed in place and never replaced, so the
     * adapter keeps seeing the same list.
     */
    private List<CommentBean.comment> commentList;
    /**
     * Page of comments last requested; 1 means a fresh load that replaces the list, and higher
     * values append.
     */
    private int pageIndex = 1;
    private String trailerId;
    /**
     * Created only when the trailer has not started yet and null otherwise, which lets onStop and
     * onRestart skip countdown work.
     */
    private CountDownUtils utils;
    /**
     * Null until the detail request succeeds; until then a tap on the like checkbox sends nothing.
     */
    TrailerDetailsBean detailsBean;
    private boolean isSetNotice = false;

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_trailer_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // trailerId is sent with every request on this screen and comes from the "id" extra of the
        // launching intent.
        trailerId = getIntent().getStringExtra("id");
        initRecyclerView();
        headImg.setVisibility(View.GONE);
        replayContent.setVisibility(View.GONE);
        replyFaceIv.setVisibility(View.GONE);
        // The detail request and the first comment page go out together, so their responses can
        // arrive in either order.
        getDetaileData();
        getP().getComment(activity, trailerId, pageIndex);
    }

    private void initRecyclerView() {
        commentList = new ArrayList<>();
        recyclerview.verticalLayoutManager(activity);
        commentAdapter = new CommentAdapter(R.layout.comment_list_item,commentList);
        recyclerview.setAdapter(commentAdapter);
        // The activity itself handles pull-to-refresh and load-more, through onRefresh and
        // onLoadMore.
        contentLayout.setOnRefreshLoadMoreListener(this);
        commentAdapter.setOnItemClickListener(this);
    }

    /**
     * Opens the reply list for the tapped comment, passing the trailer id plus that comment's
     * commentId and replyUserId. Users who are not logged in get the login prompt instead.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        if (TokenManager.getInstance().isLogin()) {
            ARouter.getInstance().build("/comment/list")
                    .withInt("type", 7)
                    .withString("objectId", trailerId)
                    .withString("commentId", commentList.get(position).commentId)
                    .withString("landlordUserId", commentList.get(position).replyUserId)
                    .navigation();
        } else {
            showNoLogin();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Resets to page 1 so that loadCommentData clears the list before adding the new first
        // page.
        pageIndex = 1;
        getP().getComment(activity, trailerId, pageIndex);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Advanced before the request so that loadCommentData sees a page above 1 and appends;
        // after pages 1 and 2, the next load asks for page 3.
        pageIndex += 1;
        getP().getComment(activity, trailerId, pageIndex);
    }

    @OnClick({R2.id.back, R2.id.remind_tv, R2.id.like_cbx, R2.id.replay_content, R2.id.reply_face_iv})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.back) {
            finish();
        } else if (i == R.id.remind_tv) {
            setLiveNotice();
        } else if (i == R.id.like_cbx) {
            // Undoes the toggle the click itself made, so the box shows checked only after
            // postLikeResult runs.
            likeCbx.setChecked(false);
            if (TokenManager.getInstance().isLogin()) {
                // Skipped until the details have loaded, since postLikeResult needs detailsBean to
                // work out the count.
                if (detailsBean != null) getP().postLike(activity, trailerId, 7);
            } else {
                showNoLogin();
            }
        } else if (i == R.id.replay_content) {
            showWriteComment();
        }
    }

    /**
     * 获取详情
     */
    public void getDetaileData() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("id", trailerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/live/v1/pcOrApp-getLiveTrailer")
                .upJson(jsonObject.toString())
                .execute(TrailerDetailsBean.class)
                .subscribe(new ProgressSubscriber<TrailerDetailsBean>(activity, false) {
                    @Override
                    public void onSuccess(TrailerDetailsBean detailsBean) {
                        if (detailsBean != null) {
                            try {
                                TrailerDetailsActivity.this.detailsBean = detailsBean;
                                titleTv.setText(detailsBean.getTitle());
                                // Only a start time that is still ahead gets a countdown; a past
                                // time is shown as the plain live time string.
                                boolean isDue = RxTimeUtils.isOverdue(detailsBean.getLiveTime());
                                if (!isDue) {
                                    String serverTime = RxTimeUtils.getCurTimeString();
                                    utils = new CountDownUtils();
                                    // The countdown runs from the current time string to the live
                                    // time and writes its display into timeTv.
                                    utils.setTime(serverTime, detailsBean.getLiveTime(), timeTv);
                                    // A trailer already set to remind shows "已提醒", and the remind
                                    // button stops taking clicks, so the notice is not asked for
                                    // again.
                                    if (detailsBean.getIsNotice() == 1) {
                                        remindTv.setText("已提醒");
                                        remindTv.setClickable(false);
                                    }
                                    utils.setCompleteListener(new CountDownUtils.CompleteListener() {
                                        @Override
                                        public void complete() {
                                            // When the countdown reaches zero, the live id is
                                            // looked up so the viewer moves on to the live screen.
                                            getLiveId();
                                        }
                                    });
                                    utils.start();
                                } else {
                                    timeTv.setText(detailsBean.getLiveTime());
                                }
                                likeCbx.setText("" + detailsBean.getLikeCount());
                                // Source type 1 shows a cover image and type 2 a playable video;
                                // any other value leaves both layouts as the layout file sets
                                // them.
                                if (detailsBean.getSourceType() == 1) {
                                    //封面图
                                    videoLayout.setVisibility(View.GONE);
                                    imgLayout.setVisibility(View.VISIBLE);
                                    GlideImageLoader.getInstance().displayImage(activity, detailsBean.getFrontCover(), coverImg);
                                } else if (detailsBean.getSourceType() == 2) {
                                    //视频
                                    videoLayout.setVisibility(View.VISIBLE);
                                    imgLayout.setVisibility(View.GONE);
                                    videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK); // IjkPlayer or MediaPlayer
                                    TxVideoPlayerController controller = new TxVideoPlayerController(activity);
                                    controller.setLength(detailsBean.getDuration());
                                    GlideImageLoader.getInstance().displayImage(activity, detailsBean.getFrontCover(), controller.imageView());
                                    videoPlayer.setController(controller);
                                    // The video path from the server is joined onto
                                    // Constants.IMG_URL to form the address given to the player.
                                    videoPlayer.setUp(Constants.IMG_URL + detailsBean.getVideoUrl(), null);
                                    videoPlayer.start(1000);
                                }
                                // The checkbox is checked only when the server says this user
                                // liked the trailer, so isLike and the box start in step.
                                isLike = detailsBean.getIsLike() == 1 ? true : false;
                                if (isLike) likeCbx.setChecked(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 直播时间到，查询直播ID
     */
    public void getLiveId() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("id", trailerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/live/v1/pcOrApp-getLiveId")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity, false) {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // The body is parsed by hand. State 1 carries the live id under
                            // objects.id, states 107 and 109 both bring up the login prompt, and
                            // any other state shows the server's msg as a toast.
                            JSONObject objects = new JSONObject(result);
                            JSONObject data = objects.optJSONObject("objects");
                            int state = objects.optInt("state");
                            String msg = objects.optString("msg");
                            switch (state) {
                                case 1:
                                    String liveId = data.optString("id");
                                    Router.newIntent(activity)
                                            .putString("id", liveId)
                                            .to(LiveDetailsActivity.class)
                                            .launch();
                                    // This screen closes after launching the live screen, so back
                                    // does not return to a finished countdown.
                                    finish();
                                    break;
                                case 107:
                                case 109:
                                    showNoLogin();
                                    break;
                                default:
                                    showToast(msg);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //提醒
    public void setLiveNotice() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("id", trailerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/live/v1/pcOrApp-liveNotice")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity, false) {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // Same response handling as getLiveId. On state 1 the remind button
                            // reads "已提醒" and stops taking clicks.
                            JSONObject objects = new JSONObject(result);
                            JSONObject data = objects.optJSONObject("objects");
                            int state = objects.optInt("state");
                            String msg = objects.optString("msg");
                            switch (state) {
                                case 1:
                                    remindTv.setText("已提醒");
                                    remindTv.setClickable(false);
                                    break;
                                case 107:
                                case 109:
                                    showNoLogin();
                                    break;
                                default:
                                    showToast(msg);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 输入窗口
     */
    private void showWriteComment() {
        // Opens a bottom dialog with the user's avatar and a comment box. Publishing only shows a
        // toast that trailer comments are not supported yet and closes the dialog.
        DialogUtil dialogUtil = new DialogUtil(activity, true);
        dialogUtil.setContentView(R.layout.dialog_write_comment);
        dialogUtil.setGravity(Gravity.BOTTOM);
        dialogUtil.setAlpha(0.0f);
        dialogUtil.setWH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        PersonBean user = UserManager.getInstance().getUserInfo();
        if (user != null) {
            GlideImageLoader.getInstance().displayImage(activity, user.getIcon(), (ImageView) dialogUtil.getView(R.id.head_img));
        }
        dialogUtil.getView(R.id.publish_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(activity, "暂不支持直播预告评论", Toast.LENGTH_SHORT).show();
                dialogUtil.close();
            }
        });
        dialogUtil.show();
        // The keyboard is raised after show, so the comment box is ready for typing as soon as the
        // dialog appears.
        QMUIKeyboardHelper.showKeyboard(((EditText) dialogUtil.getView(R.id.comment_et)), true);
    }

    @Override
    public void postAttentionResult() {

    }

    @Override
    public void postCollectResult() {

    }

    @Override
    public void loadCommentData(CommentBean keyuBean) {
        // Page 1 clears the list and ends the refresh, and later pages end the load-more. The
        // empty view appears only when no comments are held at all, so an empty later page keeps
        // the earlier comments on screen.
        if (pageIndex == 1) {
            commentList.clear();
            contentLayout.finishRefresh();
        } else {
            contentLayout.finishLoadMore();
        }
        if (keyuBean != null) {
            // A missing datas list counts as size 0 and is handled the same way as an empty page.
            int size = keyuBean.datas == null ? 0 : keyuBean.datas.size();
            if (keyuBean.datas != null && size > 0) {
                xloading.showContent();
                List<CommentBean.comment> commentList_temp = keyuBean.datas;
                for (int x = 0; x < size; x++) {
                    commentList.add(commentList_temp.get(x));
                }
            } else {
                if (commentList.size() == 0)
                    xloading.showEmpty();
            }
        } else {
            if (commentList.size() == 0)
                xloading.showEmpty();
        }
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void postCommentResult(CommentBean.comment comment) {
        // A newly posted comment goes to the end of the list, and only that row is redrawn.
        commentList.add(comment);
        commentAdapter.notifyItemInserted(commentList.size() - 1);
    }

    @Override
    public void postLikeResult() {
        // Flips isLike and works out the shown count from detailsBean, whose like count and flag
        // are never updated here. With likeCount 10 and server isLike 1, unliking shows 9 and
        // liking again shows 10. With isLike 0, liking shows 11 and unliking shows 10.
        if (isLike) {
            isLike = false;
            likeCbx.setChecked(false);
            if (detailsBean.getIsLike() != 0) {
                likeCbx.setText(detailsBean.getLikeCount() - 1 + "");
            } else {
                likeCbx.setText(detailsBean.getLikeCount() + "");
            }
        } else {
            isLike = true;
            likeCbx.setChecked(true);
            if (detailsBean.getIsLike() != 0) {
                likeCbx.setText(detailsBean.getLikeCount() + "");
            } else {
                likeCbx.setText(detailsBean.getLikeCount() + 1 + "");
            }
        }
    }

    @Override
    public BaseCommentPresent newP() {
        return new BaseCommentPresent();
    }

    @Override
    protected void onStop() {
        // Stops the countdown and releases the shared video player whenever the screen leaves
        // view.
        super.onStop();
        if (utils != null) {
            utils.stop();
        }
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    protected void onRestart() {
        // On return, if the start time passed while the screen was stopped, the live id is
        // requested right away; otherwise the countdown restarts from the current time.
        // detailsBean is set whenever utils is, because the countdown is only created after
        // detailsBean is stored.
        super.onRestart();
        if (utils != null) {
            if (RxTimeUtils.isOverdue(detailsBean.getLiveTime())) {
                getLiveId();
            } else {
                utils.setTime(RxTimeUtils.getCurTimeString(), detailsBean.getLiveTime(), timeTv);
                utils.start();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The shared player manager gets the back press first, and the activity handles it only
        // when the manager returns false.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

}
