/*
 * Shows one appreciation item, fetched by id, as an image gallery, an audio track or a video above
 * a paged comment list, picked by the "type" extra. initData builds the header for that type, then
 * asks the server for the details and asks the presenter for the first comment page. onSuccess
 * fills the header and starts the player that matches the returned source type. Audio is driven by
 * a MediaPlayer, a one-second CountDownTimer, a seek bar listener and a call-state listener, which
 * share currentPosition, isPlay, isCellPlay and isSeekBarChanging. Like, collect and follow
 * requests go through the presenter, and their result callbacks flip local flags and counts.
 */
package com.elveza.app.ui.activity.virtuosity;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.bean.AppreciateDetailsBean;
import com.elveza.app.ui.activity.CommentReplyActivity;
import com.elveza.app.ui.activity.user.PersonHomeActivity;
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
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class VirtuosityDetailsActivity extends BaseActivity<BaseCommentPresent> implements CommentV
        , View.OnClickListener {

    /**
     * Used only for the video type; the music type hides it in initRecyclerView.
     */
    @BindView(R.id.videoplayer)
    NiceVideoPlayer videoplayer;
    @BindView(R.id.back)
    ImageView back;
    /**
     * Bound to contentLayout; its pull and load-more gestures arrive in onRefresh and onLoadMore
     * because initRecyclerView registers this activity as the listener.
     */
    @BindView(R.id.contentLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.cover_img)
    ImageView coverImg;
    /**
     * Toggles audio playback, and its icon switches between the playing and paused drawables.
     */
    @BindView(R.id.play_iv)
    ImageView playIv;
    @BindView(R.id.head_layout)
    LinearLayout headLayout;
    @BindView(R.id.audio_layout)
    RelativeLayout audioLayout;
    /**
     * Max is set to the audio duration in milliseconds in onPrepared, so progress is a position in
     * milliseconds.
     */
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    /**
     * Shows "mm:ss/mm:ss", the current position over totalStr.
     */
    @BindView(R.id.play_time_tv)
    TextView playTimeTv;
    @BindView(R.id.pause_layout)
    RelativeLayout pauseLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    /**
     * Its checked state follows isLike, but only after the server answers a like request.
     */
    @BindView(R.id.like_tv)
    CheckBox likeTv;
    @BindView(R.id.collect_tv)
    CheckBox collectTv;
    @BindView(R.id.share_iv)
    ImageView shareIv;

    private int LandlordId;
    /**
     * These header views come from the inflated header_view, so they stay null until
     * initRecyclerView has run.
     */
    PRecyclerView imgRecyclerview;
    RelativeLayout publishLayout;
    TextView titleTv, timeTv, authorTv, nameTv, browseCountTv, contentTv, likeCountTv, commentNumTv;
    ImageView headimg, attentionIv;
    private ImageView coverImgView;
    LinearLayout labelLayout;
    private ImgAdapter imgAdapter;
    /**
     * Shared by reference with imgAdapter and handed to the image viewer. It is emptied and
     * refilled on each detail load rather than replaced, so the adapter keeps the same list.
     */
    private List<String> imgList;
    /**
     * Backs commentAdapter; loadCommentData clears it for page 1 and appends to it for later
     * pages.
     */
    private List<CommentBean.comment> commentList;
    private CommentAdapter commentAdapter;
    private DialogUtil dialogUtil, commentDialog;
    /**
     * id is the detail id from the intent and is used for the detail, comment, like and collect
     * requests. totalStr is the formatted total length set in onPrepared and read on every timer
     * tick.
     */
    private String id, totalStr;//详情id
    /**
     * Stays null until the first successful detail response; the click handlers and result
     * callbacks read it.
     */
    private AppreciateDetailsBean detailsBean;
    private CountDownTimer countDownTimer;
    private MediaPlayer mediaPlayer;
    private myPhoneStateListener phoneStateListener;

    private final int TYPE = 1;//类型
    /**
     * Sent as the option value with the follow request.
     */
    private final int OPTION = 1;//类型

    private TxVideoPlayerController videoPlayerController;

    /**
     * pageIndex is the 1-based comment page. type comes from the intent: 1 images, 2 music, 3
     * video, default 1.
     */
    private int pageIndex = 1, type = 1;

    /**
     * isSeekBarChanging is true while the user drags the seek bar, so timer ticks stop moving it.
     * isCellPlay is set only when a ringing call paused playback, so the idle state resumes only
     * in that case.
     */
    private boolean isSeekBarChanging = false, isCellPlay;//互斥变量，防止进度条与定时器冲突。

    /**
     * Position in milliseconds that onPrepared seeks to; 0 on the first load.
     */
    private int currentPosition = 0; // 记录歌曲播放位置  防止在切换返回页面时播放时间被重置
    private boolean isPlay = false;//是否正在播放
    private boolean isLike = false;//点赞，收藏，关注的状态
    private boolean isCollect = false;//点赞，收藏，关注的状态
    private boolean isAttention = false;//点赞，收藏，关注的状态

    public VirtuosityDetailsActivity() {
    }

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_virtuosity_detaile;
    }

    /**
     * initRecyclerView must run before getDetaileData, because onSuccess writes into the header
     * views and imgAdapter that it creates.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 1);
        initRecyclerView();
        getDetaileData();
        getP().getComment(activity, id, pageIndex);
    }

    /**
     * Inflates the header for the current type and looks up its views, then installs the comment
     * adapter with that header on top. Type 1 gets the image header and gallery, type 2 the shared
     * header with the audio bar and a call listener, and type 3 the shared header with the cover
     * and audio bar hidden.
     */
    private void initRecyclerView() {
        commentList = new ArrayList<>();
        imgList = new ArrayList<>();
        View header_view = null;
        switch (type) {
            case 1://图片
                headLayout.setVisibility(View.GONE);
                header_view = LayoutInflater.from(activity).inflate(R.layout.activity_virtuosity_detaile_img_header, null);
                imgRecyclerview = (PRecyclerView) header_view.findViewById(R.id.img_recyclerview);
                imgRecyclerview.verticalLayoutManager(activity);
                browseCountTv = header_view.findViewById(R.id.browse_count_tv);
                browseCountTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_browse), null, null, null);//左
                coverImgView = header_view.findViewById(R.id.cover_img);
                if (imgAdapter == null)
                    imgAdapter = new ImgAdapter(R.layout.list_img_item, imgList);
                // Opens the full-screen viewer with the whole list and the tapped index. From
                // Lollipop on, the tapped thumbnail is the shared element named "img" for the
                // transition. The cast to ArrayList holds because imgList is created as an
                // ArrayList above.
                imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    @SuppressLint("RestrictedApi")
                    public void onItemClick(BaseQuickAdapter adapter, View view1, int position) {
                        ImageView img = view1.findViewById(R.id.img);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, img, "img");
                            Intent intent = new Intent(activity, ImgViewPagerActivity.class);
                            intent.putStringArrayListExtra("list", (ArrayList<String>) imgList);
                            intent.putExtra("item", position);
                            startActivityForResult(intent, 1, options.toBundle());
                        } else {
                            Router.newIntent(activity).putInt("item", position).putStringArrayList("list", (ArrayList<String>) imgList).to(ImgViewPagerActivity.class).launch();
                        }
                    }
                });
                imgRecyclerview.setAdapter(imgAdapter);
                break;
            case 2://音乐
                header_view = LayoutInflater.from(activity).inflate(R.layout.activity_virtuosity_detaile_header, null);
                videoplayer.setVisibility(View.GONE);
                audioLayout.setVisibility(View.VISIBLE);
                browseCountTv = header_view.findViewById(R.id.browse_count_tv);
                browseCountTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_browse), null, null, null);//左
                // The call listener is registered only for music, and onDestroy unregisters it
                // with LISTEN_NONE.
                TelephonyManager tm = (TelephonyManager) this.getSystemService(Service.TELEPHONY_SERVICE);
                phoneStateListener = new myPhoneStateListener();
                tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                break;
            case 3://视频
                header_view = LayoutInflater.from(activity).inflate(R.layout.activity_virtuosity_detaile_header, null);
                coverImg.setVisibility(View.GONE);
                audioLayout.setVisibility(View.GONE);
                seekbar.setVisibility(View.GONE);
                break;
        }
        // These lookups are common to every header layout, so they run after the type-specific
        // branch.
        publishLayout = header_view.findViewById(R.id.publish_layout);
        commentTv.setVisibility(View.GONE);
        titleTv = header_view.findViewById(R.id.title_tv);
        headimg = header_view.findViewById(R.id.head_img);
        timeTv = header_view.findViewById(R.id.time_tv);
        authorTv = header_view.findViewById(R.id.author_tv);
        nameTv = header_view.findViewById(R.id.name_tv);
        attentionIv = header_view.findViewById(R.id.attention_iv);
        browseCountTv = header_view.findViewById(R.id.browse_count_tv);
        contentTv = header_view.findViewById(R.id.content_tv);
        labelLayout = header_view.findViewById(R.id.label_layout);
        likeCountTv = header_view.findViewById(R.id.like_count_tv);
        commentNumTv = header_view.findViewById(R.id.comment_num_tv);

        // The header is added to the adapter, so it scrolls with the comments as the first row.
        commentAdapter = new CommentAdapter(R.layout.comment_list_item, commentList);
        commentAdapter.addHeaderView(header_view);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(commentAdapter);
        // No child view id is handled yet; every click falls to default.
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {//子view 点击事件
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    default:
                        break;
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(this);
        attentionIv.setOnClickListener(this);
        publishLayout.setOnClickListener(this);
    }

    /**
     * 使用自定义的控制器
     */
    private void initVideoPlayer() {
        // Runs only when the player is not already playing, so a refresh during playback changes
        // nothing. The controller and data source are set up once; later calls only start the
        // existing player.
        if (!videoplayer.isPlaying()) {
            if (videoPlayerController == null) {
                videoplayer.setPlayerType(NiceVideoPlayer.TYPE_IJK); // IjkPlayer or MediaPlayer
                videoPlayerController = new TxVideoPlayerController(activity);
                videoPlayerController.setLength(detailsBean.getDuration());
                GlideImageLoader.getInstance().displayImage(activity, detailsBean.getFrontCover(), videoPlayerController.imageView());
                videoplayer.setController(videoPlayerController); //为视频设置控制器
                String videoPath = detailsBean.getVideoUrl();
                // Relative paths get BASE_URL in front, so "/media/v.mp4" becomes BASE_URL +
                // "/media/v.mp4". A path containing "http" anywhere is used as it is.
                if (!videoPath.contains("http"))
                    videoPath = Constants.BASE_URL + videoPath;
                videoplayer.setUp(videoPath, null);
            }
            videoplayer.start();
        }
    }

    /**
     * Builds the MediaPlayer only once. Later calls, such as from a refresh, just close the
     * loading indicator and leave the current playback alone.
     */
    private void initAudioPlayer(String audioPath) {
        if (mediaPlayer == null) {
            showLoading();
            try {
                //实例化
                mediaPlayer = new MediaPlayer();
                //设置聆听模式 AudioManager.MODE_IN_CALL：通话模式    AudioManager.STREAM_MUSIC 歌曲的音量，包括媒体播放器、游戏的设置的声音都不改变
                // AudioManager.ROUTE_SPEAKER; 设置扬声器模式      AudioManager.ROUTE_EARPIECE; 设置听筒模式
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                seekbar.setOnSeekBarChangeListener(new MySeekBar());
                // Shows the server's duration text as a placeholder until the real length is known
                // in onPrepared.
                playTimeTv.setText("00:00/" + detailsBean.getDuration());
                mediaPlayer.setDataSource(audioPath);
                mediaPlayer.prepareAsync();// prepare自动播放
                //播放前回调
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {// 监听音频是否准备完毕，如果准备完毕开始播放
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // 以下代码执行顺序不能变（很简单的调用关系，为保证进度条正常而已）
                        mp.start(); // 开始播放
                        isPlay = true;
                        closeLoading();
                        // Resumes from currentPosition, which is 0 on the first load.
                        mp.seekTo(currentPosition); // 从上次结束的位置开启
                        seekbar.setMax(mediaPlayer.getDuration());
                        // getCurrentPosition() / 1000 is integer division, so the fraction is
                        // dropped before Math.round. For example, 125400 ms becomes 125 s, which
                        // gives 2 minutes and 5 seconds, shown as 02:05.
                        int currentposition = Math.round(mediaPlayer.getCurrentPosition() / 1000);// 当前的时间 / 1000
                        int m1 = currentposition / 60;//获得的分钟
                        int s1 = currentposition % 60;// 获得的秒
                        String currentPlayTime = String.format("%02d:%02d", m1, s1);//当前播放的时间
                        int total = Math.round(mediaPlayer.getDuration() / 1000);// 当前的时间 / 1000
                        int m = total / 60;//获得的分钟
                        int s = total % 60;// 获得的秒
                        // Kept in a field so every timer tick can reuse the total without
                        // recomputing it.
                        totalStr = String.format("%02d:%02d", m, s);//当前播放的总时间
                        playTimeTv.setText(currentPlayTime + "/" + totalStr);
                        playIv.setImageResource(R.drawable.icon_art_playing);
                        // Started only here and later, because the timer's length is taken from
                        // getDuration, which needs a prepared player.
                        startTimer();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                closeLoading();
                // The half-built player is released and set to null, so a later call can build a
                // new one.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        } else {
            closeLoading();
        }
    }

    /**
     * 创建标签
     *
     * @param labelList
     */
    private void creatTab(List<String> labelList) {
        // Removes old labels first, so a refresh does not duplicate them. Each label is inflated
        // from label_view with a 20-pixel right margin.
        int size = labelList.size();
        labelLayout.removeAllViews();
        for (int position = 0; position < size; position++) {
            TextView labelTv = (TextView) LayoutInflater.from(activity).inflate(R.layout.label_view, null);
            labelTv.setText(labelList.get(position));
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearParams.setMargins(0, 0, 20, 0);
            labelTv.setLayoutParams(linearParams);
            labelLayout.addView(labelTv);
        }
    }

    /**
     * Reloading the details also runs the player setup again, but initAudioPlayer and
     * initVideoPlayer skip an existing player.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // The details and the first comment page are reloaded.
        pageIndex = 1;
        getDetaileData();
        getP().getComment(activity, id, pageIndex);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // The page is increased before the request, and loadCommentData then appends because
        // pageIndex is no longer 1.
        pageIndex++;
        getP().getComment(activity, id, pageIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The follow request needs a login and loaded details; without a login the base
            // class's prompt is shown.
            case R.id.attention_iv:
                if (TokenManager.getInstance().isLogin()) {
                    if (detailsBean != null)
                        getP().postAttention(activity, detailsBean.getVenuesId(), OPTION);
                } else
                    showNoLogin();
                break;
            case R.id.publish_layout:
                // Opens the author's page with the follow flag from the server response, not the
                // local isAttention.
                Router.newIntent(activity).putString("id", detailsBean.getUserId())
                        .putBoolean("isAttention", detailsBean.getIsAttention() == 1 ? true : false)
                        .to(PersonHomeActivity.class).launch();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.back, R.id.play_iv, R.id.comment_tv, R.id.like_tv, R.id.collect_tv,
            R.id.share_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.comment_tv:
                if (TokenManager.getInstance().isLogin())
                    Router.newIntent(activity).putInt("type", 12).putString("objectId", id).putBoolean("isReply", true).to(CommentReplyActivity.class).launch();
                else
                    showNoLogin();
                break;
            case R.id.like_tv://点赞
                // The CheckBox has already toggled itself on click. It is forced back to unchecked
                // here, and postLikeResult sets the real state once the request succeeds.
                likeTv.setChecked(false);
                if (TokenManager.getInstance().isLogin())
                    getP().postLike(activity, id, 12);
                else
                    showNoLogin();
                break;
            case R.id.collect_tv:
                // Same pattern as like: the self-toggle is undone until postCollectResult runs.
                collectTv.setChecked(false);
                if (TokenManager.getInstance().isLogin())
                    getP().postCollect(activity, id, 12, detailsBean.getTitle(), detailsBean.getVenueName(), detailsBean.getCollectCount(), detailsBean.getFrontCover());
                else
                    showNoLogin();
                break;
            case R.id.play_iv:
                // Pausing saves the position and stops the timer. Resuming restarts the timer
                // before starting the player.
                if (mediaPlayer.isPlaying()) {
                    currentPosition = mediaPlayer.getCurrentPosition(); // 获取当前歌曲播放的位置
                    mediaPlayer.pause(); // 暂停播放歌曲
                    playIv.setImageResource(R.drawable.icon_art_pause);
                    stopTimer();
                } else {
                    startTimer();
                    playIv.setImageResource(R.drawable.icon_art_playing);
                    mediaPlayer.start();
                    isPlay = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置计时器
     */
    private void startTimer() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(mediaPlayer.getDuration() + 1050, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Skipped while the user is dragging, so the thumb does not jump back to the
                    // playing position.
                    if (!isSeekBarChanging) {
                        seekbar.setProgress(mediaPlayer.getCurrentPosition());
                        int currentPosition = Math.round(mediaPlayer.getCurrentPosition() / 1000);// 当前的时间 / 1000
                        int m1 = currentPosition / 60;//获得的分钟
                        int s1 = currentPosition % 60;// 获得的秒
                        String currentPlayTime = String.format("%02d:%02d", m1, s1);//当前播放的时间
                        playTimeTv.setText(currentPlayTime + "/" + totalStr);
                    }
                }

                public void onFinish() {
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * Only cancels the timer; the same instance is reused by the next startTimer.
     */
    private void stopTimer() {
        if (countDownTimer != null)
            countDownTimer.cancel();//销毁定时器;
    }

    /**
     * Posts {"id": id} and, on success, fills the header and starts the player that matches the
     * returned sourceType. Any exception while filling the views is caught and printed, so the
     * screen keeps whatever was set before it.
     */
    public void getDetaileData() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/opusenjoy/v1/pcOrApp-getResource")
                .upJson(jsonObject.toString())
                .execute(AppreciateDetailsBean.class)
                .subscribe(new ProgressSubscriber<AppreciateDetailsBean>(activity) {

                    @Override
                    public void onSuccess(AppreciateDetailsBean result) {
                        // Both indicators are finished because this call runs for a pull refresh
                        // as well as at start.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        try {
                            if (result != null) {
                                detailsBean = result;
                                titleTv.setText(result.getTitle());
                                timeTv.setText(result.getPublishDate());
                                browseCountTv.setText("" + result.getViewCount());
                                nameTv.setText(result.getVenueName());
                                GlideImageLoader.getInstance().displayHeadImage(activity, result.getVenueLogo(), headimg);
                                contentTv.setText(result.getDiscription());
                                creatTab(result.getLabelList());
                                likeTv.setText("" + result.getLikeCount());
                                collectTv.setText("" + result.getCollectCount());
                                // The server sends 1 for true; any other value counts as false.
                                isLike = result.getIsLike() == 1 ? true : false;
                                isCollect = result.getIsCollect() == 1 ? true : false;
                                isAttention = result.getIsAttention() == 1 ? true : false;
                                if (isLike)
                                    likeTv.setChecked(true);
                                if (isCollect)
                                    collectTv.setChecked(true);
                                if (isAttention)
                                    attentionIv.setImageResource(R.drawable.icon_attention_yes);
                                switch (result.getSourceType()) {
                                    case 1:
                                        // The list is cleared before addAll, so a refresh replaces
                                        // the images instead of adding to them.
                                        if (imgList != null) {
                                            if (imgList.size() > 0) {
                                                imgList.clear();
                                            }
                                            authorTv.setText(result.getAuthor());
                                            GlideImageLoader.getInstance().displayImage(activity, result.getFrontCover(), coverImgView);
                                            imgList.addAll(result.getImageList());
                                            imgAdapter.notifyDataSetChanged();
                                        }
                                        break;
                                    case 2:
                                        GlideImageLoader.getInstance().displayImage(activity, result.getFrontCover(), coverImg);
                                        // The audio URL comes from the same videoUrl field and
                                        // gets the same BASE_URL prefix rule as video.
                                        String audioPath = detailsBean.getVideoUrl();
                                        if (!audioPath.contains("http"))
                                            audioPath = Constants.BASE_URL + audioPath;
                                        initAudioPlayer(audioPath);
                                        break;
                                    case 3:
                                        initVideoPlayer();
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    public void postCommentResult(CommentBean.comment bean) {

    }

    /**
     * Page 1 clears the list and adds the new items through the adapter. Later pages append
     * straight to commentList and then refresh the adapter. An empty later page leaves the list
     * unchanged.
     */
    @Override
    public void loadCommentData(CommentBean bean) {
        if (bean != null) {
            List<CommentBean.comment> tempList = bean.datas;
            int size = tempList.size();
            if (pageIndex == 1) {
                commentList.clear();
                refreshLayout.finishRefresh();
                commentAdapter.addData(bean.datas);
            } else {
                refreshLayout.finishLoadMore();
                if (bean.datas == null || bean.datas.size() <= 0) {
                } else {
                    for (int i = 0; i < size; i++)
                        commentList.add(tempList.get(i));
                }
            }
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Toggles isLike and shows a count relative to the count loaded from the server. If the item
     * was loaded as not liked with 10 likes, liking shows 11 and unliking shows 10. If it was
     * loaded as liked with 10, unliking shows 9 and liking shows 10.
     */
    @Override
    public void postLikeResult() {
        if (isLike) {
            isLike = false;
            likeTv.setChecked(false);
            if (detailsBean.getIsLike() != 0)
                likeTv.setText("" + (detailsBean.getLikeCount() - 1));
            else
                likeTv.setText("" + detailsBean.getLikeCount());
        } else {
            isLike = true;
            likeTv.setChecked(true);
            if (detailsBean.getIsLike() != 0)
                likeTv.setText("" + detailsBean.getLikeCount());
            else
                likeTv.setText("" + (detailsBean.getLikeCount() + 1));
        }
    }

    /**
     * Same arithmetic as likes: the count displayed depends on whether the loaded collect count
     * already included this user.
     */
    @Override
    public void postCollectResult() {
        if (isCollect) {
            isCollect = false;
            collectTv.setChecked(false);
            if (detailsBean.getIsCollect() != 0)
                collectTv.setText("" + (detailsBean.getCollectCount() - 1));
            else
                collectTv.setText("" + detailsBean.getCollectCount());
        } else {
            isCollect = true;
            collectTv.setChecked(true);
            if (detailsBean.getIsCollect() != 0)
                collectTv.setText("" + detailsBean.getCollectCount());
            else
                collectTv.setText("" + (detailsBean.getCollectCount() + 1));
        }
    }

    /**
     * Only flips the flag and icon; there is no follower count to adjust.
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

    @Override
    public void onStop() {
        super.onStop();
        // Releases the current video player whenever the activity leaves the screen.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When the player manager handles back, such as leaving full screen, the activity stays
        // open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer is cancelled on pause and restarted on resume while audio is playing.
        stopTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        fitsSystemWindows(false);
        // The timer is restarted only if audio is still playing, so a paused track stays paused.
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            startTimer();
    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered before the player is released, so a call event cannot reach
        // a released player.
        if (phoneStateListener != null) {
            TelephonyManager tm = (TelephonyManager) this.getSystemService(Service.TELEPHONY_SERVICE);
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (countDownTimer != null)
            countDownTimer.onFinish();
        super.onDestroy();
    }

    /**
     * Progress is in milliseconds, because onPrepared sets the max to the duration.
     */
    public class MySeekBar implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // 滑动暂停时。关闭SeekBar手动关闭音乐实现暂停
            if (Math.abs(mediaPlayer.getDuration() - progress) <= 900) {
                mediaPlayer.pause();
                playIv.setImageResource(R.drawable.icon_art_pause);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pauses so the audio does not keep going while the thumb is being moved.
            isSeekBarChanging = true;
            mediaPlayer.pause();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Clears the flag so ticks update the bar again, then seeks to where the thumb was
            // dropped and resumes.
            isSeekBarChanging = false;
            mediaPlayer.seekTo(seekBar.getProgress());
            mediaPlayer.start();
        }
    }


    /**
     * A ringing call pauses audio that is playing, saves the position and sets isCellPlay. The
     * idle state resumes only when isCellPlay is set, so a track the user paused stays paused. An
     * answered call (off-hook) changes nothing, and playback waits for idle.
     */
    private class myPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {

                case TelephonyManager.CALL_STATE_IDLE:

                    if (isCellPlay) {
                        isCellPlay = false;
                        isPlay = true;
                        mediaPlayer.start();
                        playIv.setImageResource(R.drawable.icon_art_playing);
                        startTimer();
                    }
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK://通话中切换到其他程序也会调用

                    break;

                case TelephonyManager.CALL_STATE_RINGING:    //响铃

                    if (mediaPlayer.isPlaying()) {
                        if (isPlay) {
                            currentPosition = mediaPlayer.getCurrentPosition(); // 获取当前歌曲播放的位置
                            mediaPlayer.pause(); // 暂停播放歌曲
                            isCellPlay = true;
                            playIv.setImageResource(R.drawable.icon_art_pause);
                            isPlay = false;
                        }
                    }

                    break;
            }
        }
    }
}
