/*
 * Shows one circle post with its comments below it, and lets the user like, follow, forward,
 * comment and open images or video. initData reads the post id from the intent and builds a header
 * view that becomes the comment adapter's header row. It then fetches the post details by a JSON
 * POST and asks the presenter for the first comment page. The loaded details are kept in
 * detailsBean, and most click handlers do nothing until it is set. The presenter reports back
 * through loadCommentData, postLikeResult and postAttentionResult, which fill the list or flip the
 * local like and follow state.
 */
package com.elveza.app.ui.activity.circle;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.qqface.QDQQFaceView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.bean.CircleBean;
import com.elveza.app.ui.activity.CommentReplyActivity;
import com.elveza.app.ui.activity.LikeListActivity;
import com.elveza.app.ui.activity.user.PersonHomeActivity;
import com.elveza.app.ui.activity.virtuosity.ImgViewPagerActivity;
import com.elveza.commonlib.adapter.ImgAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.CommentBean;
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
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CircleDetaileActivity extends BaseActivity<BaseCommentPresent> implements View.OnClickListener, CommentV {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.transmit_tv)
    TextView transmitTv;
    @BindView(R.id.like_tv)
    CheckBox likeTv;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout refreshLayout;

    private CommentAdapter commentAdapter;
    /**
     * Post id taken from the intent; it keys the details request, comment paging, the post like
     * and the like-list screen.
     */
    private String id;
    /**
     * Local like state, seeded from the loaded details and flipped each time the presenter
     * confirms a like request.
     */
    private boolean isLike = false;
    /**
     * Local follow state, seeded from the details and flipped by postAttentionResult.
     */
    private boolean isAttention = false;
    /**
     * 1-based comment page; loadCommentData reads it to decide between replacing the list (page 1)
     * and appending to it.
     */
    private int pageIndex = 1;

    private View headerView;
    private PRecyclerView imgRecyclerView;
    private QDQQFaceView describeTv;
    private View circleTitileLayout;
    private TextView nameTv, timeTv, locationTv;
    private ImageView headImg;
    private ImageView attentionBtn;
    private LinearLayout likeHeadLayout;
    private TextView likeCountTv;
    private List<CommentBean.comment> commentList;
    private long position;
    private LinearLayout transmitBgLayout;
    private TextView transmitContentTv;
    private CardView videoLayout;
    private NiceVideoPlayer videoPlayer;
    private ImageView oneImg;
    private TextView transmitCountTv, commentCountTv;
    /**
     * Null until getDetails succeeds; handlers that need publisher or forward data check it first.
     */
    private CircleBean.DatasBean detailsBean;

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("文化圈");
        id = getIntent().getStringExtra("id");
        position = getIntent().getLongExtra("position", 0);
        initView();
        initRecyclerView();
        getDetails();
        getP().getComment(activity, id, pageIndex);
    }

    private void initView() {
        // Inflated with no parent because it is handed to the comment adapter as a header, so the
        // post scrolls together with its comments.
        headerView = LayoutInflater.from(activity).inflate(R.layout.activity_circle_detaile_header, null);
        circleTitileLayout = headerView.findViewById(R.id.circle_titile_layout);
        nameTv = headerView.findViewById(R.id.name_tv);
        timeTv = headerView.findViewById(R.id.time_tv);
        headImg = headerView.findViewById(R.id.head_img);
        attentionBtn = headerView.findViewById(R.id.attention_btn);
        transmitContentTv = headerView.findViewById(R.id.transmit_content_tv);
        transmitBgLayout = headerView.findViewById(R.id.transmit_bg_layout);
        videoLayout = headerView.findViewById(R.id.video_layout);
        videoPlayer = headerView.findViewById(R.id.videoplayer);
        videoPlayer.setort(1);
        imgRecyclerView = headerView.findViewById(R.id.img_recyclerview);
        describeTv = headerView.findViewById(R.id.describe_tv);
        locationTv = headerView.findViewById(R.id.location_tv);
        likeHeadLayout = headerView.findViewById(R.id.like_head_layout);
        likeCountTv = headerView.findViewById(R.id.like_count_tv);
        oneImg = headerView.findViewById(R.id.one_img);
        transmitCountTv = headerView.findViewById(R.id.transmit_count_tv);
        commentCountTv = headerView.findViewById(R.id.comment_count_tv);
        // The four header views route to onClick, while the bottom bar buttons go through the
        // @OnClick method instead.
        circleTitileLayout.setOnClickListener(this);
        attentionBtn.setOnClickListener(this);
        transmitBgLayout.setOnClickListener(this);
        likeHeadLayout.setOnClickListener(this);
    }

    private void initRecyclerView() {
        commentList = new ArrayList<>();
        commentAdapter = new CommentAdapter(R.layout.comment_list_item, commentList);
        // The header is attached before the adapter is set on the list, so it is the first row
        // from the first layout.
        commentAdapter.setHeaderView(headerView);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(commentAdapter);
        recyclerview.scrollBy(0, 0);
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.like:
                        if (TokenManager.getInstance().isLogin()) {
                            // The like request is sent first, and the comment is only changed in
                            // the callback when the server accepts it.
                            CommentRequest.postLike(activity, commentList.get(position).commentId, 0, new CommentRequest.GetCommentRequestResult() {
                                @Override
                                public void getResult(boolean isOk) {
                                    if (isOk) {
                                        CommentBean.comment comment = commentList.get(position);
                                        int likeNo = comment.likeNo;
                                        // The CheckBox has already toggled itself on tap, so its
                                        // checked state says which way to move the count: for
                                        // example 5 becomes 6 with isLike 1 when checked, and 6
                                        // goes back to 5 with isLike 0 when unchecked.
                                        if (((CheckBox) view).isChecked()) {
                                            comment.likeNo = likeNo + 1;
                                            comment.isLike = 1;
                                        } else {
                                            // A count of 0 is left alone on unlike, so the count
                                            // never goes below zero, and isLike is then not reset
                                            // either.
                                            if (likeNo >= 1) {
                                                comment.likeNo = likeNo - 1;
                                                comment.isLike = 0;
                                            }
                                        }
                                        commentAdapter.updateData(commentList);
                                    } else {
                                        showToast("点赞失败");
                                    }
                                }
                            });
                        } else {
                            showNoLogin();
                        }
                        break;
                    case R.id.reply_count:   //回复
                        if (TokenManager.getInstance().isLogin()) {
                            // The comment's own id is passed as both objectId and commentId, with
                            // isReply false, so the reply screen opens on that comment.
                            Router.newIntent(activity)
                                    .putString("objectId", commentList.get(position).commentId)
                                    .putString("commentId", commentList.get(position).commentId)
                                    .putInt("type", 1)
                                    .putBoolean("isReply", false)
                                    .to(CommentReplyActivity.class)
                                    .launch();
                        } else {
                            showNoLogin();
                        }
                        break;
                }
            }
        });
        // This activity is both the refresh and the load-more listener; see onRefresh and
        // onLoadMore below.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        commentAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.circle_titile_layout:
                if (detailsBean == null) break;
                // The follow flag passed on comes from the loaded details, not from the local
                // isAttention that postAttentionResult toggles.
                Router.newIntent(activity)
                        .putString("id", detailsBean.getUserId())
                        .putBoolean("isAttention", detailsBean.getIsAttention() == 1 ? true : false)
                        .to(PersonHomeActivity.class)
                        .launch();
                break;
            case R.id.attention_btn:  //关注
                if (TokenManager.getInstance().isLogin()) {
                    if (detailsBean != null)
                        getP().postAttention(activity, detailsBean.getPublisherId(), 0);
                } else {
                    showNoLogin();
                }
                break;
            case R.id.transmit_bg_layout:  //转发之后的内容
                // Type 2 is a forwarded post; tapping its framed area opens the original post in a
                // new instance of this activity.
                if (detailsBean != null && detailsBean.getCircleType() == 2) {
                    Router.newIntent(activity)
                            .putString("id", detailsBean.getForwardedObjectId())
                            .to(CircleDetaileActivity.class)
                            .launch();
                }
                break;
            case R.id.like_head_layout:   //已点赞的用户
                // Needs only the intent id, so unlike the other cases it works before the details
                // have loaded.
                Router.newIntent(activity)
                        .putString("id", id)
                        .to(LikeListActivity.class)
                        .launch();
                break;
        }
    }

    @OnClick({R.id.back, R.id.like_tv, R.id.comment_tv, R.id.transmit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.transmit_tv:
                if (TokenManager.getInstance().isLogin()) {
                    if (detailsBean == null) break;
                    // For a forwarded post, the new forward targets the original object and chains
                    // the names, e.g. publisher A forwarding B's post gives "A//@B".
                    if (detailsBean.getCircleType() == 2) {
                        CircleBean.DatasBean.ForwardContentBean forwardContent = detailsBean.getForwardContent();
                        if (forwardContent != null) {
                            String image = null;
                            List<String> images = forwardContent.getImageOrVideoUrls();
                            // The cover is the first image or video URL, or stays null when the
                            // list is empty.
                            if (images.size() > 0) {
                                image = images.get(0);
                            }
                            Router.newIntent(activity)
                                    .putString("id", forwardContent.getForwardedObjectId())
                                    .putString("name", detailsBean.getPublisherNickName() + "//@" + forwardContent.getPublisherNickName())
                                    .putString("content", forwardContent.getContent())
                                    .putString("cover", image)
                                    .to(TranspondCircleActivity.class)
                                    .launch();
                        }
                    } else {
                        String image = null;
                        List<String> images = detailsBean.getImageOrVideoUrls();
                        if (images.size() > 0) {
                            image = images.get(0);
                        }
                        Router.newIntent(activity)
                                .putString("id", id)
                                .putString("name", detailsBean.getPublisherNickName())
                                .putString("content", detailsBean.getContent())
                                .putString("cover", image)
                                .to(TranspondCircleActivity.class)
                                .launch();
                    }
                } else {
                    showNoLogin();
                }
                break;
            case R.id.comment_tv:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(activity)
                            .putInt("type", 1)
                            .putString("objectId", id)
                            .putBoolean("isReply", true)
                            .to(CommentReplyActivity.class)
                            .launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.like_tv:
                // Undoes the CheckBox's own toggle so that its checked state changes only when
                // postLikeResult confirms the request.
                likeTv.setChecked(false);
                if (TokenManager.getInstance().isLogin()) {
                    // Type 1 marks the post itself as the like target; comment likes above use 0.
                    if (detailsBean != null)
                        getP().postLike(activity, id, 1);
                } else {
                    showNoLogin();
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The comment's replies, as its reply count opens them.
        Router.newIntent(activity)
                .putString("objectId", commentList.get(position).commentId)
                .putString("commentId", commentList.get(position).commentId)
                .putInt("type", 1)
                .putSerializable("comment", commentList.get(position))
                .putInt("productType", Constants.COMMENT_MODULE_TYPE[0])
                .to(CommentReplyActivity.class)
                .launch();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Resetting to page 1 makes loadCommentData clear the list before adding the fresh page.
        pageIndex = 1;
        getP().getComment(activity, id, pageIndex);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // The page is bumped before the request, so loadCommentData sees the page it is receiving
        // and appends it.
        pageIndex++;
        getP().getComment(activity, id, pageIndex);
    }

    private void getDetails() {
        BaseJsonObject jo = new BaseJsonObject();
        // If the put fails, the stack trace is printed and the request is still sent with whatever
        // the object holds.
        try {
            jo.put("circleId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/circles/v1/pcOrApp-getCircle")
                .upJson(jo.toString())
                .execute(CircleBean.DatasBean.class)
                .subscribe(new ProgressSubscriber<CircleBean.DatasBean>(activity) {
                    @Override
                    public void onSuccess(CircleBean.DatasBean datasBean) {
                        // A null body leaves the loading view as it is and stores nothing.
                        if (datasBean != null) {
                            detailsBean = datasBean;
                            xloading.showContent();
                            // For a forward, transmitContentTv holds the forwarder's own text,
                            // while describeTv and the media show the original post.
                            if (datasBean.getCircleType() == 2) {
                                CircleBean.DatasBean.ForwardContentBean forwardContent = datasBean.getForwardContent();
                                if (forwardContent != null) {
                                    transmitContentTv.setVisibility(View.VISIBLE);
                                    transmitBgLayout.setBackgroundResource(R.drawable.common_bt_bg_hollow2);
                                    transmitContentTv.setText(datasBean.getContent());
                                    // The span runs from 0 to name length + 1 to colour the "@"
                                    // and the name: for name "Ann" the string starts "@Ann" and
                                    // chars 0 to 4 are orange.
                                    String s = "@" + forwardContent.getPublisherNickName() + forwardContent.getContent();
                                    SpannableString ss = new SpannableString(s);
                                    ss.setSpan(new ForegroundColorSpan(0xffff8342), 0, forwardContent.getPublisherNickName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    describeTv.setText(ss);
                                    loadImgOrVideo(forwardContent.getContentType(), forwardContent.getImageOrVideoUrls());
                                }
                            } else {
                                describeTv.setText(datasBean.getContent());
                                loadImgOrVideo(datasBean.getContentType(), datasBean.getImageOrVideoUrls());
                            }
                            // The follow button is hidden when the logged-in user is the
                            // publisher.
                            if (TokenManager.getInstance().isLogin()) {
                                String userId = UserManager.getInstance().getUserInfo().getId();
                                if (datasBean.getPublisherId().equals(userId)) {
                                    attentionBtn.setVisibility(View.GONE);
                                }
                            }
                            nameTv.setText(datasBean.getPublisherNickName());
                            timeTv.setText(datasBean.getCreateTime());
                            locationTv.setText(datasBean.getAddress());
                            GlideImageLoader.getInstance().displayHeadImage(activity, datasBean.getPublisherIcon(), headImg);
                            isLike = datasBean.getIsLike() == 1 ? true : false;
                            isAttention = datasBean.getIsAttention() == 1 ? true : false;
                            // Only sets the checked state when liked; the unchecked state comes
                            // from the layout default or from the reset in onViewClicked.
                            if (isLike) {
                                likeTv.setChecked(true);
                            }
                            if (isAttention) {
                                attentionBtn.setImageResource(R.drawable.icon_attention_yes);
                            }
                            likeTv.setText(datasBean.getLikeNo() + "");
                            likeCountTv.setText(datasBean.getLikeNo() + "");
                            commentTv.setText(datasBean.getCommentNo() + "");
                            // The bottom bar shows bare numbers, while the header counters carry a
                            // label prefix.
                            commentCountTv.setText("评论 " + datasBean.getCommentNo());
                            transmitTv.setText(datasBean.getShareNo() + "");
                            transmitCountTv.setText("转发 " + datasBean.getShareNo());
                            // Each liker's avatar is 30dp square, and every avatar after the first
                            // gets a -8dp left margin so that they overlap.
                            if (datasBean.getLikePeoples() != null && datasBean.getLikePeoples().size() > 0) {
                                int size = datasBean.getLikePeoples().size();
                                for (int i = 0; i < size; i++) {
                                    QMUIRadiusImageView headImage = new QMUIRadiusImageView(activity);
                                    headImage.setBorderWidth(0);
                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dpToPx(30), QMUIDisplayHelper.dpToPx(30));
                                    if (i != 0) {
                                        layoutParams.setMargins(-QMUIDisplayHelper.dpToPx(8), 0, 0, 0);
                                    }
                                    headImage.setLayoutParams(layoutParams);
                                    GlideImageLoader.getInstance().displayHeadImage(activity, datasBean.getLikePeoples().get(i).getIcon(), headImage);
                                    likeHeadLayout.addView(headImage);
                                }
                                // Every avatar is still added; the badge shows the count beyond
                                // four, e.g. 6 likers give "+2".
                                if (size > 4) {
                                    TextView number = new TextView(activity);
                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dpToPx(30), QMUIDisplayHelper.dpToPx(30));
                                    layoutParams.setMargins(-QMUIDisplayHelper.dpToPx(8), 0, 0, 0);
                                    number.setLayoutParams(layoutParams);
                                    number.setBackgroundResource(R.drawable.like_head_bg);
                                    number.setText("+" + (size - 4));
                                    number.setTextColor(Color.WHITE);
                                    likeHeadLayout.addView(number);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On failure only a toast is shown and detailsBean stays null, which keeps
                        // the handlers that check it inactive.
                        showToast("加载失败");
                    }
                });
    }

    /**
     * Picks a layout from contentType and URL count: type 1 with one URL uses the single image
     * view, type 1 with more uses a grid, and type 2 plays the first URL as video. An empty list
     * changes nothing.
     */
    private void loadImgOrVideo(int contentType, List<String> list) {
        if (list.size() > 0) {
            if (contentType == 1) {
                if (list.size() == 1) {
                    imgRecyclerView.setVisibility(View.GONE);
                    videoPlayer.setVisibility(View.GONE);
                    oneImg.setVisibility(View.VISIBLE);
                    GlideImageLoader.getInstance().displayImage(activity, list.get(0), oneImg);
                } else {
                    imgRecyclerView.setVisibility(View.VISIBLE);
                    videoPlayer.setVisibility(View.GONE);
                    oneImg.setVisibility(View.GONE);
                    initImgRecyclerview(list);
                }
            } else if (contentType == 2) {
                imgRecyclerView.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                oneImg.setVisibility(View.GONE);
                if (list.size() > 0) {
                    initVideoPlay(list.get(0));
                }
            }
        }
    }

    private void initImgRecyclerview(final List<String> list) {
        // Turning off nested scrolling lets the outer comment list scroll the header as one piece.
        imgRecyclerView.setNestedScrollingEnabled(false);
        // Three columns, so for example 5 images take two rows.
        imgRecyclerView.gridLayoutManager(activity, 3);
        imgRecyclerView.addItemDecoration(new DividerItemDecoration(activity));
        ImgAdapter imgAdapter = new ImgAdapter(R.layout.circle_details_list_img_item, list);
        imgRecyclerView.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImageView image = view.findViewById(R.id.img);
                // From API 21 the tapped thumbnail is a shared element named "img" for the
                // transition to the viewer; older versions open it plainly.
                if (Build.VERSION.SDK_INT >= 21) {
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, image, "img");
                    Intent intent = new Intent(activity, ImgViewPagerActivity.class);
                    intent.putStringArrayListExtra("list", (ArrayList<String>) list);
                    intent.putExtra("item", position);
                    // Request code 1; the result comes back through onActivityResult, which also
                    // passes it on to the share SDK.
                    activity.startActivityForResult(intent, 1, options.toBundle());
                } else {
                    Router.newIntent(activity)
                            .putInt("item", position)
                            .putStringArrayList("list", (ArrayList<String>) list)
                            .to(ImgViewPagerActivity.class)
                            .launch();
                }
            }
        });
    }

    /**
     * The same URL, prefixed with Constants.IMG_URL, is used both as the cover image source and as
     * the video source.
     */
    private void initVideoPlay(String imgUrl) {
        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        TxVideoPlayerController controller = new TxVideoPlayerController(activity);
        videoPlayer.setController(controller);
        GlideImageLoader.getInstance().displayImage(activity, Constants.IMG_URL + imgUrl, controller.imageView());
        videoPlayer.setUp(Constants.IMG_URL + imgUrl, null);
        // Playback starts right away; onStop releases the player again through the shared manager.
        videoPlayer.start();
    }

    @Override
    public void loadCommentData(CommentBean data) {
        // Page 1 clears the old comments and ends the refresh animation, and any later page only
        // ends the load-more animation.
        if (pageIndex == 1) {
            commentList.clear();
            commentAdapter.notifyDataSetChanged();
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // A null or empty page adds nothing, so later pages simply end loading without changing
        // the list.
        if (data != null) {
            if (data.datas != null) {
                int size = data.datas.size();
                if (size > 0) {
                    List<CommentBean.comment> list = data.datas;
                    for (int i = 0; i < size; i++) {
                        commentList.add(list.get(i));
                    }
                    commentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void postCommentResult(CommentBean.comment bean) {

    }

    @Override
    public void postLikeResult() {
        // Sets the count from the loaded number and the server's original like flag. With server
        // isLike 1 and likeNo 10, unliking shows 9 and liking again shows 10. With isLike 0 and
        // likeNo 10, liking shows 11 and unliking shows 10.
        if (isLike) {
            isLike = false;
            likeTv.setChecked(false);
            if (detailsBean.getIsLike() == 1) {
                likeTv.setText((detailsBean.getLikeNo() - 1) + "");
            } else {
                likeTv.setText(detailsBean.getLikeNo() + "");
            }
        } else {
            isLike = true;
            likeTv.setChecked(true);
            if (detailsBean.getIsLike() == 1) {
                likeTv.setText(detailsBean.getLikeNo() + "");
            } else {
                likeTv.setText((detailsBean.getLikeNo() + 1) + "");
            }
        }
    }

    @Override
    public void postCollectResult() {

    }

    @Override
    public void postAttentionResult() {
        // Called after the presenter's follow request succeeds; it flips the local flag and the
        // button image.
        if (isAttention) {
            isAttention = false;
            attentionBtn.setImageResource(R.drawable.icon_attention_no);
        } else {
            isAttention = true;
            attentionBtn.setImageResource(R.drawable.icon_attention_yes);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK so that its share flows can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_detaile;
    }

    @Override
    public BaseCommentPresent newP() {
        return new BaseCommentPresent();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the shared player when the screen is no longer visible, so playback does not
        // carry on in the background.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // Gives the player manager the first chance at the back press (e.g. to leave full screen);
        // the activity closes only if it reports nothing was handled.
        if (NiceVideoPlayerManager.instance().onBackPressd()) {
            return;
        }
        super.onBackPressed();
    }

    //分享的监听
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            getToast().toastShort("分享成功!");

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            getToast().toastShort("分享失败!");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            getToast().toastShort("分享取消!");
        }
    };
}
