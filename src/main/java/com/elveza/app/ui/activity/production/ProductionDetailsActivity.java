/*
 * Shows one work's detail page: an id and a content type from the launching intent pick the header
 * inflated above a paged comment list, and whether that header holds an image list, a video player
 * or an audio player with a seek bar. initData must run initRecyclerView before any request,
 * because every network callback writes into the header views it finds. getDetaileData fills the
 * header and bottom bar and then starts the media for the returned source type, getLikeImg adds
 * liker avatars, and the presenter returns comment pages to loadCommentData, which uses pageIndex
 * (shared with onRefresh and onLoadMore) to choose between replacing and appending. Like, collect
 * and follow taps go through the presenter and come back through the post*Result callbacks, which
 * flip local flags. Audio state is shared by the play button, the seek bar listener, the countdown
 * timer and the phone-state listener, and is released in onDestroy.
 */
package com.elveza.app.ui.activity.production;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;
import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.bean.AppreciateDetailsBean;
import com.elveza.app.bean.LikeBean;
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
import com.elveza.commonlib.interfaces.CommentV;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.zhouyou.http.exception.ApiException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ProductionDetailsActivity extends BaseActivity<BaseCommentPresent> implements CommentV, View.OnClickListener {
    private final int TYPE = 1;
    private final int OPTION = 1;

    private CommentAdapter commentAdapter;
    /**
     * Page of comments last requested; the value 1 makes loadCommentData clear and replace the
     * list, and any higher value makes it append.
     */
    private int pageIndex = 1;
    /**
     * Backing list shared with commentAdapter, so appending to it and notifying the adapter
     * updates the view; indexes in it do not count the header row.
     */
    private List<CommentBean.comment> list;
    /**
     * Null until the first details response arrives; the click handlers that need author or
     * collect data check it first.
     */
    private AppreciateDetailsBean detailsBean;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.head_layout)
    LinearLayout headLayout;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.like_tv)
    CheckBox likeTv;
    @BindView(R.id.collect_tv)
    CheckBox collectTv;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.cover_img)
    ImageView coverImg;
    @BindView(R.id.audio_layout)
    RelativeLayout audioLayout;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.play_iv)
    ImageView playIv;
    @BindView(R.id.play_time_tv)
    TextView playTimeTv;
    @BindView(R.id.pause_layout)
    RelativeLayout pauseLayout;
    @BindView(R.id.videoplayer)
    NiceVideoPlayer videoplayer;

    private int LandlordId;

    /**
     * These header views live in a layout inflated by hand in initRecyclerView, so they are looked
     * up with findViewById rather than bound.
     */
    TextView titleTv;
    TextView timeTv;
    TextView browseCountTv;
    TextView nameTv;
    TextView contentTv;
    TextView likeCountTv;
    TextView commentNumTv;
    LinearLayout labelLayout;
    RelativeLayout likeLayout;
    RelativeLayout publishLayout;
    LinearLayout likeHeadLayout;
    TextView productionNumTv;
    ImageView attentionIv;
    PRecyclerView imgRecyclerview;
    private ImgAdapter imgAdapter;
    private List<String> imgList;
    /**
     * Created only when type is 3; for the other types it stays null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * True while the user drags the seek bar, so timer ticks stop moving the thumb under the
     * finger.
     */
    private boolean isSeekBarChanging = false;
    /**
     * Playback position in milliseconds, saved on pause and seeked back to on resume and after
     * prepare.
     */
    private int currentPosition = 0;
    /**
     * True while playback started from this screen is running; the phone listener pauses only when
     * it is set.
     */
    private boolean isPlay = false;
    /**
     * Duration formatted as mm:ss in onPrepared and reused by every timer tick.
     */
    private String totalStr;
    private CountDownTimer countDownTimer;
    /**
     * Set only when a ringing call paused playback, so the idle state resumes only playback that
     * the listener itself paused.
     */
    private boolean isCellPlay;
    private myPhoneStateListener phoneStateListener;

    private boolean isLike = false;
    private boolean isCollect = false;
    private boolean isAttention = false;
    private DialogUtil commentDialog;
    /**
     * Header type from the intent, 1 by default: 1 images, 2 video, 3 audio.
     */
    private int type = 1;
    private DialogUtil dialogUtil;
    /**
     * Work id from the intent; it is sent with every details, liker and comment request.
     */
    private String id;


    /**
     * Request code for the reply screen launched from both the comment button and a comment's
     * reply count.
     */
    private int COMMENT = 1001;
    /**
     * Built once, on the first initVideoPlayer call; later calls reuse it and only start playback.
     */
    private TxVideoPlayerController videoPlayerController;
    /**
     * Cover image inside the image header, which is a different view from the bound coverImg.
     */
    ImageView coverImageview;

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_virtuosity_detaile;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 1);
        initRecyclerView();
        getDetaileData();
        getLikeImg();
        // The first page is requested with pageIndex 1, as in onRefresh, so loadCommentData fills
        // the empty list with it.
        getP().getComment(activity, id, pageIndex);
    }

    /**
     * Builds the type-specific header, then looks up the views every header shares; type must be
     * 1, 2 or 3, since only those cases assign headView.
     */
    private void initRecyclerView() {
        list = new ArrayList<>();
        imgList = new ArrayList<>();
        View headView = null;
        switch (type) {
            case 1:
                headLayout.setVisibility(View.GONE);
                headView = LayoutInflater.from(activity).inflate(R.layout.activity_virtuosity_detaile_img_header, null);
                imgRecyclerview = headView.findViewById(R.id.img_recyclerview);
                coverImageview = headView.findViewById(R.id.cover_img);
                imgRecyclerview.verticalLayoutManager(activity);
                browseCountTv = headView.findViewById(R.id.browse_count_tv);
                // The browse icon is set in code, at the left of the count text.
                Drawable drawable = getResources().getDrawable(R.drawable.icon_browse);
                browseCountTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                imgAdapter = new ImgAdapter(R.layout.list_img_item, imgList);
                // Tapping an image opens the pager with the whole image list and the tapped index,
                // using a shared-element transition named "img" on Lollipop and later.
                imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    @SuppressLint("RestrictedApi")
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ActivityOptions optionsCompat = null;
                        ImageView imageView = view.findViewById(R.id.img);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            optionsCompat = ActivityOptions.makeSceneTransitionAnimation(activity, imageView, "img");
                        }
                        Intent intent = new Intent(activity, ImgViewPagerActivity.class);
                        // The cast holds because imgList was created as an ArrayList at the start
                        // of this method.
                        intent.putStringArrayListExtra("list", (ArrayList<String>) imgList);
                        intent.putExtra("item", position);
                        startActivityForResult(intent, 1, optionsCompat.toBundle());
                    }

                });
                imgRecyclerview.setAdapter(imgAdapter);
                break;
            // The video header keeps the videoplayer visible and hides every audio view.
            case 2:
                coverImg.setVisibility(View.GONE);
                audioLayout.setVisibility(View.GONE);
                seekbar.setVisibility(View.GONE);
                headView = LayoutInflater.from(activity).inflate(R.layout.activity_virtuosity_detaile_header, null);
                break;
            // The audio header hides the video player, shows the cover, play controls and seek
            // bar, and creates the MediaPlayer with the music stream.
            case 3:
                headView = LayoutInflater.from(activity).inflate(R.layout.activity_virtuosity_detaile_header, null);
                videoplayer.setVisibility(View.GONE);
                coverImg.setVisibility(View.VISIBLE);
                audioLayout.setVisibility(View.VISIBLE);
                seekbar.setVisibility(View.VISIBLE);
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                seekbar.setOnSeekBarChangeListener(new MySeekBar());
                browseCountTv = headView.findViewById(R.id.browse_count_tv);
                Drawable drawable1 = getResources().getDrawable(R.drawable.icon_browse);
                browseCountTv.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
                // Call-state updates let myPhoneStateListener pause on a ringing call and resume
                // once the line is idle; onDestroy unregisters it.
                TelephonyManager telManager = (TelephonyManager) this.getSystemService(Service.TELEPHONY_SERVICE);
                phoneStateListener = new myPhoneStateListener();
                telManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                break;
        }

        // These ids are looked up in whichever header was inflated, so both header layouts must
        // contain all of them.
        publishLayout = headView.findViewById(R.id.publish_layout);
        titleTv = headView.findViewById(R.id.title_tv);
        headimg = headView.findViewById(R.id.head_img);
        timeTv = headView.findViewById(R.id.time_tv);
        nameTv = headView.findViewById(R.id.name_tv);
        productionNumTv = headView.findViewById(R.id.production_num_tv);
        attentionIv = headView.findViewById(R.id.attention_iv);
        browseCountTv = headView.findViewById(R.id.browse_count_tv);
        contentTv = headView.findViewById(R.id.content_tv);
        labelLayout = headView.findViewById(R.id.label_layout);
        likeCountTv = headView.findViewById(R.id.like_count_tv);
        commentNumTv = headView.findViewById(R.id.comment_num_tv);
        likeLayout = headView.findViewById(R.id.like_layout);
        likeHeadLayout = headView.findViewById(R.id.like_head_layout);

        // The adapter renders list directly, and the header added next takes adapter row 0.
        commentAdapter = new CommentAdapter(R.layout.comment_list_item, list);
        commentAdapter.addHeaderView(headView);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(commentAdapter);

        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is an index into list, which is why the refresh below adds one for
                // the header row.
                CommentBean.comment comment1 = list.get(position);
                if (comment1 == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.like:
                        CheckBox checkBox = (CheckBox) view;
                        if (TokenManager.getInstance().isLogin()) {
                            // By the time this runs the click has already toggled the box, so on
                            // success its checked state gives the direction: with likeNo 3,
                            // checked gives 4 and isLike 1, unchecked gives 2 and isLike 0;
                            // unchecked at 0 leaves both unchanged.
                            CommentRequest.postLike(activity, comment1.commentId, 0, new CommentRequest.GetCommentRequestResult() {
                                @Override
                                public void getResult(boolean isSuccess) {
                                    if (isSuccess) {
                                        int likeno = comment1.likeNo;
                                        if (checkBox.isChecked()) {
                                            comment1.likeNo = likeno + 1;
                                            comment1.isLike = 1;
                                        } else {
                                            if (likeno >= 1) {
                                                comment1.likeNo = likeno - 1;
                                                comment1.isLike = 0;
                                            }
                                        }
                                        // the adapter has a header view, so item positions are shifted by one
                                        commentAdapter.notifyItemChanged(position + 1);
                                    } else {
                                        // A failed request undoes the toggle the click made.
                                        checkBox.setChecked(!checkBox.isChecked());
                                        showToast("点赞失败");
                                    }
                                }
                            });
                        } else {
                            // The click checked the box, so it is cleared again before the login
                            // prompt.
                            checkBox.setChecked(false);
                            showNoLogin();
                        }
                        break;
                    case R.id.replay_layout:
                        break;
                    case R.id.reply_count:
                        if (TokenManager.getInstance().isLogin()) {
                            // Opens the reply screen for this comment, passing the comment id as
                            // both objectId and commentId, type 6 and isReply false; the result
                            // comes back under COMMENT.
                            Router.newIntent(activity)
                                    .requestCode(COMMENT)
                                    .putString("objectId", comment1.commentId)
                                    .putString("commentId", comment1.commentId)
                                    .putInt("type", 6)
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
        // This activity handles both pull-to-refresh and load-more.
        refreshLayout.setOnRefreshLoadMoreListener(this);

        // Header taps go to onClick, while the bound bar buttons go to onViewClicked.
        attentionIv.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        publishLayout.setOnClickListener(this);
    }

    /**
     * Runs only when the player is not already playing; the first call sets the controller's
     * length and cover from detailsBean and the source to BASE_URL plus the relative video path,
     * and every call then starts playback.
     */
    private void initVideoPlayer() {
        if (!videoplayer.isPlaying()) {
            if (videoPlayerController == null) {
                videoplayer.setort(1);
                videoplayer.setPlayerType(NiceVideoPlayer.TYPE_IJK);
                videoPlayerController = new TxVideoPlayerController(activity);
                videoPlayerController.setLength(detailsBean.getDuration());
                GlideImageLoader.getInstance().
                        displayImage(activity, detailsBean.getFrontCover(), videoPlayerController.imageView());
                videoplayer.setController(videoPlayerController);
                videoplayer.setUp(Constants.BASE_URL + detailsBean.getVideoUrl(), null);
            }
            videoplayer.start();
        }
    }

    /**
     * Sets the source and prepares it asynchronously; once prepared, the player seeks to the saved
     * position and the seek bar max becomes the duration in milliseconds, so progress and player
     * position use the same unit. An IOException is only printed, and the player stays unprepared.
     */
    private void initAudioPlayer(String url) {
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.seekTo(currentPosition);
                    seekbar.setMax(mediaPlayer.getDuration());
                    // Integer division truncates to whole seconds: 125900 ms gives 125, shown as
                    // "02:05".
                    int currentSecond = Math.round(mediaPlayer.getCurrentPosition() / 1000);
                    String currentTimeStr = String.format("%02d:%02d", currentSecond / 60, currentSecond % 60);
                    int total = Math.round(mediaPlayer.getDuration() / 1000);
                    totalStr = String.format("%02d:%02d", total / 60, total % 60);
                    playTimeTv.setText(currentTimeStr + "/" + totalStr);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the label row first so a refresh does not duplicate labels, then adds one inflated
     * TextView per label with a 20 px right margin; an empty list leaves the row empty.
     */
    private void creatTab(List<String> labelList) {
        int length = labelList.size();
        labelLayout.removeAllViews();
        for (int i = 0; i < length; i++) {
            TextView labelTv = (TextView) LayoutInflater.from(activity).inflate(R.layout.label_view, null);
            labelTv.setText(labelList.get(i));
            LinearLayout.LayoutParams params = new
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 20, 0);
            labelTv.setLayoutParams(params);
            labelLayout.addView(labelTv);
        }
    }

    /**
     * Resets to page 1 and reloads both the details and the first comment page; the liker avatars
     * are not reloaded.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        pageIndex = 1;
        getDetaileData();
        getP().getComment(activity, id, pageIndex);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        pageIndex = ++pageIndex;
        getP().getComment(activity, id, pageIndex);
    }

    @OnClick({R.id.back, R.id.share_iv, R.id.like_tv, R.id.comment_tv, R.id.collect_tv, R.id.play_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share_iv:
                break;
            // A tap has already toggled the box, so it is unchecked right away; postLikeResult
            // sets the real state once the server answers.
            case R.id.like_tv:
                likeTv.setChecked(false);
                if (TokenManager.getInstance().isLogin()) {
                    getP().postLike(activity, id, 6);
                } else {
                    showNoLogin();
                }
                break;
            case R.id.comment_tv:
                if (TokenManager.getInstance().isLogin()) {
                    // Opens the reply screen for the work itself, with type 6 and isReply true.
                    Router.newIntent(activity)
                            .requestCode(COMMENT)
                            .putString("objectId", id)
                            .putInt("type", 6)
                            .putBoolean("isReply", true)
                            .to(CommentReplyActivity.class)
                            .launch();
                } else {
                    showNoLogin();
                }

                break;
            case R.id.collect_tv:
                // As with like, the toggle is undone here and postCollectResult sets the state
                // after the server answers.
                collectTv.setChecked(false);
                if (TokenManager.getInstance().isLogin()) {
                    if (detailsBean != null)
                        getP().postCollect(activity, id, 6, detailsBean.getTitle(), detailsBean.getVenueName(), detailsBean.getCollectCount(), detailsBean.getFrontCover());
                } else {
                    showNoLogin();
                }
                break;
            // Toggles audio playback: pausing saves the position and stops the timer, and resuming
            // seeks back to it and restarts the timer. The playing icon shows while paused and the
            // pause icon while playing.
            case R.id.play_iv:
                if (mediaPlayer.isPlaying()) {
                    currentPosition = mediaPlayer.getCurrentPosition();
                    mediaPlayer.pause();
                    isPlay = false;
                    playIv.setImageResource(R.drawable.icon_playing);
                    stopTimer();
                } else {
                    playIv.setImageResource(R.drawable.icon_pause);
                    mediaPlayer.seekTo(currentPosition);
                    mediaPlayer.start();
                    isPlay = true;
                    startTimer();
                }
                break;
        }
    }

    /**
     * The timer is created once and reused; each start counts down from the full duration plus
     * 1050 ms, ticking every second. A 60000 ms track gives a 61050 ms countdown, about 61 ticks,
     * however far playback has already run.
     */
    private void startTimer() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(mediaPlayer.getDuration() + 50 + 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // While the user drags, ticks update neither the thumb nor the time label.
                    if (!isSeekBarChanging) {
                        seekbar.setProgress(mediaPlayer.getCurrentPosition());
                        int currentSecond = Math.round(mediaPlayer.getCurrentPosition() / 1000);
                        String currentTimeStr = String.format("%02d:%02d", currentSecond / 60, currentSecond % 60);
                        playTimeTv.setText(currentTimeStr + "/" + totalStr);
                    }
                }

                @Override
                public void onFinish() {
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * Does nothing when the timer was never created.
     */
    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Handles header taps: follow goes to the presenter with the author id and returns through
     * postAttentionResult, the liker row opens the liker list, and the author row opens the
     * author's home page.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.attention_iv:
                if (TokenManager.getInstance().isLogin()) {
                    if (detailsBean != null)
                        getP().postAttention(activity, detailsBean.getUserId(), 0);
                } else {
                    showNoLogin();
                }
                break;
            case R.id.like_layout:
                Router.newIntent(activity).putString("id", id).to(LikeListActivity.class).launch();
                break;
            case R.id.publish_layout:
                if (detailsBean != null)
                    Router.newIntent(activity)
                            .putString("id", detailsBean.getUserId())
                            .putBoolean("isAttention", detailsBean.getIsAttention() == 1 ? true : false)
                            .to(PersonHomeActivity.class)
                            .launch();
        }
    }


    /**
     * Author avatar in the header, looked up in initRecyclerView.
     */
    ImageView headimg;

    /**
     * Posts {"id": id} and, on success, keeps the bean for the click handlers, fills the header
     * and bottom bar, sets the like, collect and follow flags from their 1/0 fields, and starts
     * the media for the source type. Both refresh and load-more are finished, since this call can
     * answer either.
     */
    public void getDetaileData() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/artswap/v1/app-getResource")
                .upJson(jsonObject.toString())
                .execute(AppreciateDetailsBean.class)
                .subscribe(new ProgressSubscriber<AppreciateDetailsBean>(activity) {
                    @Override
                    public void onSuccess(AppreciateDetailsBean bean) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Any exception while filling the views is only logged, so views after the
                        // failing step keep their old content.
                        try {
                            detailsBean = bean;
                            titleTv.setText(bean.getTitle());
                            timeTv.setText(bean.getPublishTime());
                            browseCountTv.setText(bean.getViewCount() + "");
                            nameTv.setText(bean.getNickName());
                            contentTv.setText(bean.getContent());
                            GlideImageLoader.getInstance().displayHeadImage(activity, bean.getHeadPic(), headimg);
                            creatTab(bean.getLabelList());
                            likeTv.setText(bean.getLikeCount() + "");
                            collectTv.setText(bean.getCollectCount() + "");
                            commentTv.setText(bean.getCommentCount() + "");

                            commentNumTv.setText(bean.getCommentCount() + "  留言");
                            likeCountTv.setText(bean.getLikeCount() + "");
                            // The range passed is 0 to the digit count of the number, so for 12
                            // works it is 0 to 2, the number part of "12 作品".
                            StringUtils.setText(productionNumTv, bean.getTotalCountOfWorks() + " 作品", 0, (bean.getTotalCountOfWorks() + "").length());
                            // On the viewer's own work the follow button is hidden.
                            if (bean.getIsMine() == 1) {
                                attentionIv.setVisibility(View.GONE);
                            }
                            isLike = bean.getIsLike() == 1;
                            isCollect = bean.getIsCollect() == 1;
                            isAttention = bean.getIsAttention() == 1;
                            if (isLike) {
                                likeTv.setChecked(true);
                            }
                            if (isCollect) {
                                collectTv.setChecked(true);
                            }
                            if (isAttention) {
                                attentionIv.setImageResource(R.drawable.icon_attention_yes);
                            }

                            // The source type comes from the server, while the header was chosen
                            // from the intent type; the views each case uses exist only in the
                            // matching header.
                            switch (bean.getSourceType()) {
                                case 1: //图文
                                    // Clearing before adding keeps a refresh from duplicating the
                                    // images.
                                    if (imgList.size() > 0)
                                        imgList.clear();

                                    GlideImageLoader.getInstance().displayImage(activity, bean.getFrontCover(), coverImageview);
                                    imgList.addAll(bean.getImageList());
                                    imgAdapter.notifyDataSetChanged();
                                    break;
                                case 2: //视频
                                    initVideoPlayer();
                                    break;
                                case 3://音频
                                    // Shows the server's duration text until onPrepared replaces
                                    // it with the measured time.
                                    playTimeTv.setText("00:00" + "/" + bean.getDuration());
                                    initAudioPlayer(Constants.BASE_URL + bean.getVideoUrl());
                                    break;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d(TAG, "onSuccess: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        Log.e(TAG, "onError: " + e.getCode() + "----" + e.getMessage());
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });

    }

    /**
     * Posts the work id with a count of 4 and adds one 40 dp round avatar per returned liker, each
     * after the first overlapping its neighbour by 8 dp. More than 4 entries adds a "+N" bubble: 6
     * entries give 6 avatars and "+2". Only initData calls it, so the row is filled once.
     */
    private void getLikeImg() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("count", 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/artswap/v1/pcOrApp-getHeadPicOfLiker")
                .upJson(jsonObject.toString())
                .execute(LikeBean.class)
                .subscribe(new ProgressSubscriber<LikeBean>(activity) {
                    @Override
                    public void onSuccess(LikeBean bean) {
                        if (bean != null) {
                            List<LikeBean.ListBean> list = bean.getList();
                            if (list != null) {
                                int size = list.size();
                                for (int i = 0; i < size; i++) {
                                    QMUIRadiusImageView imageView = new QMUIRadiusImageView(activity);
                                    imageView.setBorderWidth(0);
                                    RelativeLayout.LayoutParams layoutParams = new
                                            RelativeLayout.LayoutParams(QMUIDisplayHelper.dpToPx(40), QMUIDisplayHelper.dpToPx(40));
                                    // overlap the avatars slightly
                                    if (i != 0)
                                        layoutParams.setMargins(-QMUIDisplayHelper.dpToPx(8), 0, 0, 0);
                                    imageView.setLayoutParams(layoutParams);
                                    GlideImageLoader.getInstance().displayHeadImage(activity, list.get(i).getHeadPic(), imageView);
                                    likeHeadLayout.addView(imageView);
                                }

                                if (size > 4) {
                                    TextView textView = new TextView(activity);
                                    RelativeLayout.LayoutParams layoutParams = new
                                            RelativeLayout.LayoutParams(QMUIDisplayHelper.dpToPx(40), QMUIDisplayHelper.dpToPx(40));
                                    layoutParams.setMargins(-QMUIDisplayHelper.dpToPx(8), 0, 0, 0);
                                    textView.setLayoutParams(layoutParams);
                                    textView.setBackgroundResource(R.drawable.like_head_bg);
                                    textView.setText("+" + (size - 4));
                                    textView.setTextColor(Color.WHITE);
                                    likeHeadLayout.addView(textView);
                                }
                            }
                        }
                    }
                });

    }

    /**
     * Page 1 clears the list, finishes the refresh and adds the new data through the adapter;
     * later pages append to list directly and rely on notifyDataSetChanged. A null bean on page 1
     * leaves the list empty, and load-more is finished in every case.
     */
    @Override
    public void loadCommentData(CommentBean bean) {
        if (pageIndex == 1) {
            list.clear();
            refreshLayout.finishRefresh();
        }
        if (bean != null) {
            int size = bean.datas != null ? bean.datas.size() : 0;
            if (pageIndex == 1) {
                if (bean.datas != null)
                    commentAdapter.addData(bean.datas);
            } else if (size > 0) {
                List<CommentBean.comment> comlist = bean.datas;
                for (int i = 0; i < size; i++) {
                    list.add(comlist.get(i));
                }
            }
            commentAdapter.notifyDataSetChanged();
        }
        refreshLayout.finishLoadMore();
    }

    @Override
    public void postCommentResult(CommentBean.comment comment) {

    }

    @Override
    public void postLikeResult() {
        // Runs only after a like request from the bar succeeds, so it flips the local flag and
        // box.
        if (detailsBean != null) {
            // The label is always derived from the count loaded with the details, without the
            // user's own like, not from the current label. With 10 loaded and not liked, liking
            // shows 11 and unliking shows 10.
            int likeNo = detailsBean.getLikeCount() - (detailsBean.getIsLike() == 1 ? 1 : 0);
            if (isLike) {
                isLike = false;
                likeTv.setChecked(false);
                // The derived count is below zero only when the loaded count is 0 while marked
                // liked; the label then keeps its old text.
                if (likeNo >= 0)
                    likeTv.setText(likeNo + "");
            } else {
                isLike = true;
                likeTv.setChecked(true);
                likeTv.setText(likeNo + 1 + "");
            }
        }
    }

    /**
     * Only a collect request from the bar, which checks detailsBean, leads here.
     */
    @Override
    public void postCollectResult() {
        // Uncollecting shows the loaded count without the user's own collect, and collecting
        // shows that count plus 1.
        int collectNo = detailsBean.getCollectCount() - (detailsBean.getIsCollect() == 1 ? 1 : 0);
        if (isCollect) {
            isCollect = false;
            collectTv.setChecked(false);
            collectTv.setText(collectNo + "");
        } else {
            isCollect = true;
            collectTv.setChecked(true);
            collectTv.setText((collectNo + 1) + "");
        }
    }


    /**
     * Flips the follow flag and icon; no count is shown for follows.
     */
    @Override
    public void postAttentionResult() {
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
        return new BaseCommentPresent();
    }

    /**
     * Dragging pauses the audio, and releasing seeks to the thumb's progress, in milliseconds
     * because the max is the duration, then starts again: with a max of 125000, the midpoint gives
     * 62500.
     */
    public class MySeekBar implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isSeekBarChanging = true;
            mediaPlayer.pause();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isSeekBarChanging = false;
            mediaPlayer.seekTo(seekBar.getProgress());
            mediaPlayer.start();
        }
    }

    /**
     * Releases whatever video player the global manager currently holds each time the activity
     * stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * The manager gets the back press first, and the activity closes only if it does not consume
     * it.
     */
    @Override
    public void onBackPressed() {
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    /**
     * Stops the UI timer only; audio already playing keeps playing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopTimer();
    }

    /**
     * Unregisters the call listener with LISTEN_NONE and releases the MediaPlayer, nulling both
     * fields so later checks see them gone.
     */
    @Override
    protected void onDestroy() {
        if (phoneStateListener != null) {
            TelephonyManager telManager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
            telManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.onFinish();
        }
        super.onDestroy();

    }

    /**
     * Ringing pauses audio only when it is playing and was started from this screen, saving the
     * position and setting isCellPlay; idle resumes only when isCellPlay is set. Answering a call
     * leaves playback paused until the line is idle again.
     */
    private class myPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (isCellPlay) {
                        isCellPlay = false;
                        mediaPlayer.start();
                        isPlay = true;
                        playIv.setImageResource(R.drawable.icon_pause);
                        startTimer();
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    if (mediaPlayer.isPlaying() && isPlay) {
                        currentPosition = mediaPlayer.getCurrentPosition();
                        mediaPlayer.pause();
                        isCellPlay = true;
                        playIv.setImageResource(R.drawable.icon_playing);
                        isPlay = false;
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        fitsSystemWindows(false);
    }
}
