/*
 * Shows one activity's detail screen: a header view filled from a POST request for the activity's
 * details, above a paged list of comments loaded through the presenter. initData reads the "id"
 * extra, builds the list and its header, then requests the details and the first comment page.
 * Pull-to-refresh repeats both requests and resets the page, and load-more moves to the next page.
 * Like, collect and follow go through the presenter, and the postLikeResult, postCollectResult and
 * postAttentionResult callbacks flip local flags and recompute counts from the last loaded
 * details. Most actions check login first and call showNoLogin otherwise.
 */
package com.elveza.app.ui.activity.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.bean.ActivityDetailsBean;
import com.elveza.app.ui.activity.CommentReplyActivity;
import com.elveza.app.ui.activity.EvaluateMainActivity;
import com.elveza.app.ui.activity.venue.VenueDetailsActivity;
import com.elveza.app.ui.activity.virtuosity.ImgViewPagerActivity;
import com.elveza.app.utils.SystemUtils;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.common.BaseCommentPresent;
import com.elveza.commonlib.common.CommentAdapter;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.interfaces.CommentV;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.utils.NavigationDialogtUtil;
import com.elveza.commonlib.utils.RxTimeUtils;
import com.elveza.commonlib.utils.TMWebViewClient;
import com.elveza.commonlib.widget.CustomRatingBar;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 *  活动详情
 */
@SuppressWarnings("all")
public class ActivityDetailsActivity extends BaseActivity<BaseCommentPresent>
                        implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, CommentV{
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.like_tv)
    CheckBox likeTv;
    @BindView(R.id.collect_tv)
    CheckBox collectTv;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.apply_btn)
    TextView applyBtn;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    private ImageView coverImg, mapIv, shareIv, attentionIv;
    private TextView labelTv, photoNumber, titleTv, locationTv, sourceTv, timeTv, leaderTv, phoneTv, commentNumTv, evaluateNumTv;
    private CustomRatingBar ratingBar;
    private WebView mWebView;
    private RelativeLayout ratingLayout;
    private View line;
    /**
     * Starts empty so a tap on the phone line shows the no-phone toast until onSuccess replaces it
     * with the details' tel value.
     */
    private String phone = "";
    /**
     * Activity id from the "id" intent extra. It is the object id for the details request, the
     * comment pages, likes, collects and reply screens.
     */
    private String id;
    /**
     * One-based comment page. loadCommentData reads it to choose between replacing the list (page
     * 1) and appending to it.
     */
    private int pageIndex = 1;
    /**
     * Reassigned from each details response (0 is false, anything else true), then flipped by the
     * post*Result callbacks after each successful toggle.
     */
    private boolean isLike = false, isCollect = false, isAttention = false; //是否喜欢, 是否收藏, 是否关注,
    private List<String> imgList;
    /**
     * The list handed to the CommentAdapter. Click handlers index it by adapter position, and
     * loadCommentData clears it or appends to it.
     */
    private List<CommentBean.comment> commentList;
    private CommentAdapter adapter;
    /**
     * Null until the first successful details response. The collect, map, source and follow
     * handlers check it before use.
     */
    private ActivityDetailsBean detailsBean;

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_community_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        initRecyclerView();
        getDetails();
        getP().getComment(activity, id, pageIndex);
        // Shown at once. onSuccess may later relabel and disable it for activities that need no
        // reservation or whose end time has passed.
        applyBtn.setVisibility(View.VISIBLE);
    }

    private void initRecyclerView() {
        commentList = new ArrayList<>();
        imgList = new ArrayList<>();
        // The header is inflated with no parent and added as the adapter's header, so the activity
        // info scrolls together with the comments.
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_activity_details_head, null);
        initHeadView(view);
        adapter = new CommentAdapter(R.layout.comment_list_item, commentList);
        adapter.setHeaderView(view);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);

        // onRefresh and onLoadMore below are the handlers for this layout's pull and load
        // gestures.
        contentLayout.setOnRefreshLoadMoreListener(this);
        // Row taps go to onItemClick, and taps on the like and reply-count views inside a row go
        // to onItemChildClick. Both use the position as an index into commentList.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    private void initHeadView(View view) {
        // The header is not part of the activity's own layout, so its views are looked up on the
        // inflated header rather than bound with @BindView.
        coverImg = view.findViewById(R.id.cover_img);
        labelTv = view.findViewById(R.id.label_tv);
        photoNumber = view.findViewById(R.id.photo_number);
        titleTv = view.findViewById(R.id.title_tv);
        mapIv = view.findViewById(R.id.map_iv);
        locationTv = view.findViewById(R.id.location_tv);

        shareIv = view.findViewById(R.id.share_iv);
        sourceTv = view.findViewById(R.id.source_tv);
        attentionIv = view.findViewById(R.id.attention_iv);
        timeTv = view.findViewById(R.id.time_tv);
        leaderTv = view.findViewById(R.id.leader_tv);
        phoneTv = view.findViewById(R.id.phone_tv);
        mWebView = view.findViewById(R.id.m_webView);
        commentNumTv = view.findViewById(R.id.comment_num_tv);
        line = view.findViewById(R.id.line);

        ratingLayout = view.findViewById(R.id.rating_layout);
        ratingBar = view.findViewById(R.id.ratingbar);
        evaluateNumTv = view.findViewById(R.id.evaluate_num_tv);
        // These six header views are routed to onClick.
        coverImg.setOnClickListener(this);
        mapIv.setOnClickListener(this);
        attentionIv.setOnClickListener(this);
        phoneTv.setOnClickListener(this);
        ratingLayout.setOnClickListener(this);
        sourceTv.setOnClickListener(this);
    }

    @OnClick({R.id.back, R.id.like_tv, R.id.collect_tv, R.id.comment_tv, R.id.apply_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.like_tv:
                // By the time this runs the CheckBox has already toggled itself. When logged out
                // it is forced back to unchecked. When logged in, it stays as toggled until
                // postLikeResult sets it.
                CheckBox likeBox = (CheckBox)view;
                if (TokenManager.getInstance().isLogin()) {
                    getP().postLike(activity, id, 15);
                } else {
                    likeBox.setChecked(false);

                    showNoLogin();
                }
                break;
            case R.id.collect_tv:
                CheckBox chBox = (CheckBox)view;
                if (TokenManager.getInstance().isLogin()) {
                    // Collecting sends the title, address, collection count and first album image,
                    // so it is refused until details have loaded and the box is reset.
                    if (detailsBean == null) {
                        chBox.setChecked(false);
                        break;
                    }
                    List<String> albums = detailsBean.getAlbums();
                    // The cover argument is the first album URL, or null when the album list is
                    // null or empty.
                    getP().postCollect(activity, id, 15, detailsBean.getTitle(), detailsBean.getAddress(),
                            detailsBean.getCollectionCount(), albums != null && !albums.isEmpty() ? albums.get(0) : null);
                } else {
                    chBox.setChecked(false);

                    showNoLogin();
                }
                break;
            case R.id.comment_tv:
                if (TokenManager.getInstance().isLogin()) {
                    // No commentId is passed, and isReply is true, so the reply screen opens for a
                    // new comment on the activity itself.
                    Router.newIntent(activity).putInt("type", 15)
                        .putString("objectId", id)
                        .putBoolean("isReply", true)
                        .to(CommentReplyActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.apply_btn:
                if (TokenManager.getInstance().isLogin()) {
                    // The whole details bean goes as the serializable "info" extra to the
                    // session-selection screen.
                    Router.newIntent(activity).putSerializable("info", detailsBean)
                            .to(SelectActivitySessionActivity.class)
                            .launch();
                } else {
                    showNoLogin();
                }
                break;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_tv:
                // TextUtils.isEmpty also treats a null tel from the server as no phone.
                if (!TextUtils.isEmpty(phone)) {
                    SystemUtils.diallPhone(activity, phone);
                } else {
                    showToast("暂无联系电话");
                }
                break;
            case R.id.cover_img: //查看大图
                // The full-screen viewer opens only when details have loaded and have at least one
                // album image.
                if (detailsBean != null && detailsBean.getAlbums() != null && detailsBean.getAlbums().size() > 0) {
                    Intent intent = new Intent(activity, ImgViewPagerActivity.class);
                    intent.putStringArrayListExtra("list", (ArrayList<String>) detailsBean.getAlbums());
                    startActivity(intent);
                }
                break;
            case R.id.map_iv:
                if (detailsBean == null) break;
                // Longitude, dimension and address are passed to the navigation dialog in that
                // order.
                double longitude = detailsBean.getLongitude();
                double dimension = detailsBean.getDimension();
                String address = detailsBean.getAddress();
                NavigationDialogtUtil.showSuccessDialog(activity, longitude, dimension, address);
                break;
            case R.id.attention_iv:
                if (TokenManager.getInstance().isLogin()) {
                    if (detailsBean != null) {
                        getP().postAttention(activity, detailsBean.getVenueId(), 1); //关注活动对应的场馆id
                    }
                } else {
                    showNoLogin();
                }
                break;
            case R.id.rating_layout:
                // Evaluations open by activity id with no login check.
                Router.newIntent(activity).putString("id", id)
                        .to(EvaluateMainActivity.class).launch();
                break;
            case R.id.source_tv:
                if (detailsBean == null) break;
                // The source label leads to the venue that runs the activity, identified by the
                // details' venue id.
                Router.newIntent(activity).putString("id", detailsBean.getVenueId())
                        .to(VenueDetailsActivity.class)
                        .launch();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        if (TokenManager.getInstance().isLogin()) {
            Router.newIntent(activity).putInt("type", 15)
                    .putString("objectId", id).putString("commentId", commentList.get(position).commentId)
                    .putString("landlordUserId", commentList.get(position).replyUserId)
                    .to(CommentReplyActivity.class).launch();
        } else {
            showNoLogin();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's bean is taken before the switch and is captured by the like callback below,
        // which edits it in place.
        CommentBean.comment bean = commentList.get(position);
        if (bean == null) return;
        switch (view.getId()) {
            case R.id.like: //点赞
                CheckBox checkBox = (CheckBox)view;
                if (TokenManager.getInstance().isLogin()) {
                    // When the callback runs, the CheckBox already shows the new state. On success
                    // the count follows it: likeNo 3 checked becomes 4 with isLike 1, and
                    // unchecked becomes 2 with isLike 0. At likeNo 0, unchecking leaves both
                    // fields unchanged. On failure the toggle is undone.
                    CommentRequest.postLike(activity, bean.commentId, 0, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean result) {
                            int likeNumber = bean.likeNo;
                            if (result) {
                                if (checkBox.isChecked()) {
                                    bean.likeNo = likeNumber + 1;
                                    bean.isLike = 1;
                                } else {
                                    if (likeNumber >= 1) {
                                        bean.likeNo = likeNumber - 1;
                                        bean.isLike = 0;
                                    }
                                }

                                // The adapter is refreshed from commentList so the row shows the
                                // edited count.
                                ActivityDetailsActivity.this.adapter.updateData(commentList);
                            } else {
                                checkBox.setChecked(!checkBox.isChecked());
                                showToast("点赞失败");
                            }
                        }
                    });
                } else {
                    checkBox.setChecked(false);

                    showNoLogin();
                }
                break;
            case R.id.reply_count: //跳转到回复页面
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(activity).putInt("type", 15)
                            .putString("objectId", id).putString("commentId", bean.commentId)
                            .putString("landlordUserId", bean.replyUserId) //楼主用户id
                            .to(CommentReplyActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        getDetails();
        pageIndex = 1;
        getP().getComment(activity, id, pageIndex);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        pageIndex++;
        getP().getComment(activity, id, pageIndex);
    }

    private void getDetails() {
        // The request body is a JSON object with the single key "id".
        BaseJsonObject object = new BaseJsonObject();
        try {
            // A JSONException is only logged, and the request is still sent.
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/activities/v1/pcOrApp-getActivityInfo")
                .upJson(object.toString())
                .execute(ActivityDetailsBean.class)
                .subscribe(new ProgressSubscriber<ActivityDetailsBean>(activity){
                    @Override
                    public void onSuccess(ActivityDetailsBean bean) {
                        if (bean == null) return;
                        // Stored first so the click handlers and the post*Result callbacks work
                        // from this response.
                        detailsBean = bean;
                        phone = detailsBean.getTel();
                        titleTv.setText(bean.getTitle());
                        locationTv.setText("地址：" + bean.getAddress());
                        String source = "来源：" + bean.getVenueName();
                        // In these StringUtils.setText calls the two numbers are the offset and
                        // length of the value after its label. For "余票12张", 2 and 5-3=2 select
                        // "12". For "联系电话：" plus tel, 5 and length-5 select the tel.
                        StringUtils.setText(sourceTv, source, 3, source.length() - 3);
                        photoNumber.setText(bean.getAlbums().size() + "张");
                        if (bean.getExcessTicket() > 0) {
                            labelTv.setVisibility(View.VISIBLE);
                            String ticketNumber = "余票" + bean.getExcessTicket() + "张";
                            StringUtils.setText(labelTv, ticketNumber, 2, ticketNumber.length() - 3);
                        } else {
                            // INVISIBLE keeps the label's space in the layout, whereas the
                            // no-reservation branch below uses GONE.
                            labelTv.setVisibility(View.INVISIBLE);//余票为0的时间就不显示了
                        }
                        timeTv.setText("活动日期：" + bean.getStrStartTime() + "至" + bean.getStrEndTime());
                        leaderTv.setText("负责人：" + bean.getPrincipals());

                        // This local name shadows the phone field, which already holds the raw tel
                        // for dialing.
                        String phone = "联系电话：" + bean.getTel();
                        StringUtils.setText(phoneTv, phone, 5, phone.length() - 5);
                        WebSettings webSettings = mWebView.getSettings();
                        // If the WebView has no settings, everything after this line is skipped:
                        // introduction, counts, cover, stars and button state.
                        if (webSettings == null) return;
                        webSettings.setJavaScriptEnabled(true);//js接口
                        webSettings.setSavePassword(false);//关闭密码保存提醒
                        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //设置网页布局类型：
                        webSettings.setSupportZoom(false); //不支持缩放, 默认true
                        mWebView.setWebViewClient(new TMWebViewClient());
                        // The introduction is an HTML string rendered in place, declared as UTF-8.
                        mWebView.loadData(bean.getIntroduction(), "text/html; charset=UTF-8", "utf-8");

                        commentNumTv.setText(bean.getCommentCount() + "  留言");
                        GlideImageLoader.getInstance().displayImage(ActivityDetailsActivity.this.activity, bean.getCover(), coverImg);
                        // A star value of 0 is shown as a full 5-star rating.
                        ratingBar.setStar(bean.getStars() == 0 ? 5.0f : bean.getStars());
                        evaluateNumTv.setText(bean.getEvaluationCount() + "人评价");
                        /**设置收藏, 喜欢与关注*/
                        isCollect = bean.getIsCollection() == 0 ? false : true;
                        isLike = bean.getIsLike() == 0 ? false : true;
                        isAttention = bean.getIsAttention() == 0 ? false : true;
                        likeTv.setText(bean.getLikeCount() + "");
                        collectTv.setText(bean.getCollectionCount() + "");
                        commentTv.setText(bean.getCommentCount() + "");
                        //设置喜欢
                        if (isLike) {
                            likeTv.setChecked(true);
                        }
                        //设置是否被收藏
                        if (isCollect) {
                            collectTv.setChecked(true);
                        }
                        //设置关注按钮状态
                        if (isAttention) {
                            attentionIv.setImageResource(R.drawable.icon_attention_yes);
                        }
                        //是否需要预定判断
                        if (!bean.isIsNeedReserve()) {
                            // Without reservation the ticket label is hidden even when tickets
                            // remain, and the apply button becomes a disabled gray "无需预约".
                            labelTv.setVisibility(View.GONE);//余票隐藏
                            applyBtn.setVisibility(View.VISIBLE);
                            applyBtn.setText("无需预约");
                            applyBtn.setBackgroundResource(R.drawable.common_bt_bg_solid_gray);
                            applyBtn.setEnabled(false);
                        }
                        //预定结束时间的判断
                        if (RxTimeUtils.isOverdue(bean.getEndTime())) {
                            // This check runs after the reservation check, so when both apply the
                            // button ends up reading "预约结束".
                            applyBtn.setVisibility(View.VISIBLE);
                            applyBtn.setText("预约结束");
                            applyBtn.setBackgroundResource(R.drawable.common_bt_bg_solid_gray);
                            applyBtn.setEnabled(false);
                        }
                    }
                });
    }

    @Override
    public BaseCommentPresent newP() {
        return new BaseCommentPresent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume rather than once in initData.
        fitsSystemWindows(false);
    }

    @Override
    public void loadCommentData(CommentBean bean) {
        if (bean == null) return;
        int dataCount = bean.datas == null ? 0 : bean.datas.size();
        if (pageIndex == 1) {
            commentList.clear();
            contentLayout.finishRefresh();
            if (bean.datas != null) adapter.addData(bean.datas);
        } else {
            contentLayout.finishLoadMore();
            if (bean.datas != null && bean.datas.size() > 0) {
                List<CommentBean.comment> list = bean.datas;
                for (int i = 0; i < dataCount; i++) {
                    commentList.add(list.get(i));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void postCommentResult(CommentBean.comment bean) {

    }

    @Override
    public void postLikeResult() {
        if (isLike) {
            isLike = false;
            likeTv.setChecked(false);
            if (detailsBean.getIsLike() != 0) {
                likeTv.setText(detailsBean.getLikeCount() - 1 + "");
            } else {
                likeTv.setText(detailsBean.getLikeCount() + "");
            }

        } else {
            isLike = true;
            likeTv.setChecked(true);
            if (detailsBean.getIsLike() != 0) {
                likeTv.setText(detailsBean.getLikeCount() + "");
            } else {
                likeTv.setText(detailsBean.getLikeCount() + 1 + "");
            }
        }
    }

    @Override
    public void postCollectResult() {
        if (isCollect) {
            isCollect = false;
            collectTv.setChecked(false);
            if (detailsBean.getIsCollection() != 0) {
                collectTv.setText(detailsBean.getCollectionCount() - 1 + "");
            } else {
                collectTv.setText(detailsBean.getCollectionCount() + "");
            }
        } else {
            isCollect = true;
            collectTv.setChecked(true);
            if (detailsBean.getIsCollection() != 0) {
                collectTv.setText(detailsBean.getCollectionCount() + "");
            } else {
                collectTv.setText(detailsBean.getCollectionCount() + 1 + "");
            }
        }
    }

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
}
