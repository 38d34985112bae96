/*
 * Shows one record fetched by the id in the launch intent: a header of details (cover, address,
 * source, contact, area, cost, HTML introduction, rating and counts) sits above a paged,
 * refreshable list of comments. initData builds the list and header, then posts the details
 * request directly over HTTP and asks the presenter for the first comment page. The presenter
 * reports back through loadCommentData and the post*Result callbacks. State is shared through
 * fields: pageIndex decides whether a comment page replaces or extends the list, detailsBean is
 * null until details arrive, and the like, collect and follow flags change on each reported
 * success.
 */
package com.elveza.app.ui.activity.subscribe;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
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
import com.elveza.app.bean.GalleryDeatilsBean;
import com.elveza.app.ui.activity.CommentReplyActivity;
import com.elveza.app.ui.activity.EvaluateMainActivity;
import com.elveza.app.ui.activity.venue.VenueDetailsActivity;
import com.elveza.app.ui.activity.virtuosity.ImgViewPagerActivity;
import com.elveza.app.utils.DialogUtils;
import com.elveza.app.utils.SystemUtils;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.common.BaseCommentPresent;
import com.elveza.commonlib.common.CommentAdapter;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.interfaces.CommentV;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.utils.NavigationDialogtUtil;
import com.elveza.commonlib.utils.TMWebViewClient;
import com.elveza.commonlib.widget.CustomRatingBar;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Serves as the click listener for the header views, the child-click listener for comment rows,
 * and the CommentV view that the presenter reports results to.
 */
public class GalleryDetailsActivity extends BaseActivity<BaseCommentPresent> implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, CommentV {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.like_tv)
    CheckBox likeTv;
    @BindView(R.id.collect_tv)
    CheckBox collectTv;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.apply_btn)
    TextView applyBtn;
    /**
     * Contact number copied from the details response. It stays empty until that response arrives,
     * and while it is empty the phone row shows a toast instead of dialling.
     */
    private String phone = "";
    private CommentAdapter adapter;
    private List<CommentBean.comment> commentList;
    private List<String> imgList;
    /**
     * One-based comment page. A value of 1 means the next page replaces the list, and any higher
     * value means it is appended.
     */
    private int pageIndex = 1;
    private String id;
    private TextView commentNumTv, evaluateNumTv, sourceTv, phoneTv, titleTv, labelTv, photoNumber, locationTv, areaTv, costTv, leaderTv;
    private ImageView coverImg, attentionIv, mapIv, shareIv;
    private WebView mWebView;
    /**
     * Local like, collect and follow states. They are seeded from the details response and flipped
     * each time the presenter reports a successful post.
     */
    private boolean isLike = false, isCollect = false, isAttention = false;
    /**
     * Null until the first details request succeeds. Click handlers that read its fields check for
     * null first.
     */
    private GalleryDeatilsBean detailsBean;
    private RelativeLayout ratingLayout;
    private View line;
    private CustomRatingBar ratingBar;

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_community_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Record id from the launch intent. It is used for the details request, comment pages,
        // like and collect posts, and the screens launched from here. A missing extra gives null.
        id = getIntent().getStringExtra("id");
        // The header views must exist before getDetails runs, because its success callback writes
        // into them.
        initRecyclerView();
        getDetails();
        // Requests the first comment page. pageIndex is 1 here, so loadCommentData will replace
        // the list.
        getP().getComment(activity, id, pageIndex);
        applyBtn.setVisibility(View.VISIBLE);
    }

    private void initRecyclerView() {
        commentList = new ArrayList<>();
        imgList = new ArrayList<>();
        // The header is inflated without a parent, and setHeaderView places it above the comment
        // rows, so the details scroll together with the comments.
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_gallery_details_head, null);
        initHeadView(view);
        adapter = new CommentAdapter(R.layout.comment_list_item, commentList);
        adapter.setHeaderView(view);
        recyclerView.verticalLayoutManager(activity);//设置布局管理器
        recyclerView.setAdapter(adapter);
        // Row taps go to onItemClick, and taps on views inside a row go to onItemChildClick.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // The activity itself handles pull-to-refresh and load-more, through onRefresh and
        // onLoadMore.
        contentLayout.setOnRefreshLoadMoreListener(this);//刷新监听
    }

    private void initHeadView(View view) {
        coverImg = view.findViewById(R.id.cover_img);
        labelTv = view.findViewById(R.id.label_tv);
        photoNumber = view.findViewById(R.id.photo_number);
        titleTv = view.findViewById(R.id.title_tv);
        mapIv = view.findViewById(R.id.map_iv);
        locationTv = view.findViewById(R.id.location_tv);
        shareIv = view.findViewById(R.id.share_iv);
        sourceTv = view.findViewById(R.id.source_tv);
        attentionIv = view.findViewById(R.id.attention_iv);
        areaTv = view.findViewById(R.id.area_tv);
        costTv = view.findViewById(R.id.cost_tv);
        leaderTv = view.findViewById(R.id.leader_tv);
        phoneTv = view.findViewById(R.id.phone_tv);
        mWebView = view.findViewById(R.id.m_webView);
        commentNumTv = view.findViewById(R.id.comment_num_tv);
        line = view.findViewById(R.id.line);
        ratingLayout = view.findViewById(R.id.rating_layout);
        ratingBar = view.findViewById(R.id.ratingbar);
        evaluateNumTv = view.findViewById(R.id.evaluate_num_tv);
        // These header views route to onClick, while the bottom-bar views reach onViewClicked
        // through the OnClick annotation.
        coverImg.setOnClickListener(this);
        mapIv.setOnClickListener(this);
        attentionIv.setOnClickListener(this);
        phoneTv.setOnClickListener(this);
        ratingLayout.setOnClickListener(this);
        sourceTv.setOnClickListener(this);
    }

    /**
     * Handles the back button and the bottom bar. The like and collect CheckBoxes have already
     * toggled themselves when this runs, so the branches that reject the click reset them to
     * unchecked.
     */
    @OnClick({R.id.back, R.id.collect_tv, R.id.like_tv, R.id.apply_btn, R.id.comment_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.apply_btn://预约
                // Booking needs a login and also an authenticated user. A logged-in user who is
                // not authenticated gets the auth dialog instead.
                if (TokenManager.getInstance().isLogin()) {//已登录
                    if (UserManager.getInstance().getIsAuth()) {//已认证
                        // Hands the details object and a page value of 3 to the session picker.
                        Router.newIntent(activity).putSerializable("info", detailsBean).putInt("page", 3).to(SelectSessionActivity.class).launch();
                    } else {//未认证
                        DialogUtils.showAuthDialog(activity);
                    }
                } else {//未登录
                    showNoLogin();
                }
                break;
            case R.id.like_tv://点赞
                CheckBox likeBox = (CheckBox) view;
                if (TokenManager.getInstance().isLogin()) {
                    // The box's final checked state and count are set later in postLikeResult,
                    // once the presenter reports success.
                    getP().postLike(activity, id, 23);
                } else {
                    likeBox.setChecked(false);
                    showNoLogin();
                }
                break;
            case R.id.collect_tv://收藏
                CheckBox collectBox = (CheckBox) view;
                // The collect post needs the title, address and count from detailsBean, so a
                // logged-in click made before details have loaded is undone.
                if (TokenManager.getInstance().isLogin() && detailsBean == null) {
                    collectBox.setChecked(false);
                } else if (TokenManager.getInstance().isLogin()) {
                    List<String> albums = detailsBean.getAlbums();
                    // Sends the first album image as the last argument, or an empty string when
                    // the album list is null or empty.
                    getP().postCollect(activity, id, 23, detailsBean.getTitle(), detailsBean.getAddress(), detailsBean.getCollectionCount(), albums != null && !albums.isEmpty() ? albums.get(0) : "");
                } else {
                    collectBox.setChecked(false);
                    showNoLogin();
                }
                break;
            case R.id.comment_tv://评论
                if (TokenManager.getInstance().isLogin()) {
                    // Opens the reply screen for a new top-level comment on this record. No
                    // commentId is passed.
                    Router.newIntent(activity).putInt("type", 23).putString("objectId", id).putBoolean("isReply", true).to(CommentReplyActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Handles clicks on the header views wired in initHeadView.
        switch (view.getId()) {
            case R.id.cover_img:
                // The image pager opens only when there is at least one album image. The list is
                // cast to ArrayList so it can go into the intent extra.
                if (detailsBean != null && detailsBean.getAlbums() != null && detailsBean.getAlbums().size() > 0) {
                    Intent intent = new Intent(activity, ImgViewPagerActivity.class);
                    intent.putStringArrayListExtra("list", (ArrayList<String>) detailsBean.getAlbums());
                    startActivity(intent);
                }
                break;
            case R.id.map_iv:
                if (detailsBean == null)
                    break;
                // Longitude, the value named dimension, and the street address go to the
                // navigation dialog.
                double longitude = detailsBean.getLongitude();
                double dimension = detailsBean.getDimension();
                String address = detailsBean.getAddress();
                NavigationDialogtUtil.showSuccessDialog(activity, longitude, dimension, address);
                break;
            case R.id.attention_iv:
                if (TokenManager.getInstance().isLogin()) {
                    if (detailsBean != null) {
                        // Follows the venue by the venue id from the details, not by this record's
                        // id, and uses type 1.
                        getP().postAttention(activity, detailsBean.getVenueId(), 1);
                    }
                } else {
                    showNoLogin();
                }
                break;
            case R.id.phone_tv:
                if (!TextUtils.isEmpty(phone))
                    SystemUtils.diallPhone(activity, phone);
                else {
                    showToast("暂无联系电话");
                }

                break;
            case R.id.rating_layout:
                // The rating row needs no login and no loaded details, because it only passes this
                // record's id.
                Router.newIntent(activity).putString("id", id).to(EvaluateMainActivity.class).launch();
                break;
            case R.id.source_tv:
                if (detailsBean != null)
                    Router.newIntent(activity).putString("id", detailsBean.getVenueId()).to(VenueDetailsActivity.class).launch();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the reply screen for the tapped comment. It passes the comment's commentId, and
        // its replyUserId as landlordUserId.
        super.onItemClick(adapter, view, position);
        if (TokenManager.getInstance().isLogin()) {
            Router.newIntent(activity).putInt("type", 23).putString("objectId", id)
                    .putString("commentId", commentList.get(position).commentId).putString("landlordUserId", commentList.get(position).replyUserId).to(CommentReplyActivity.class).launch();
        } else {
            showNoLogin();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // A null entry in the list ends the handler without any action.
        final CommentBean.comment bean = commentList.get(position);
        if (bean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.like:
                final CheckBox checkBox = (CheckBox) view;
                if (TokenManager.getInstance().isLogin()) {
                    // Posts a like on the comment with type 0. When the callback runs, the
                    // CheckBox already shows its new state, so isChecked tells whether the click
                    // was a like or an unlike.
                    CommentRequest.postLike(activity, bean.commentId, 0, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean bol) {
                            if (bol) {
                                int likeNum = bean.likeNo;
                                // An unchecked box means an unlike: likeNo 3 becomes 2 and isLike
                                // becomes 0. A likeNo of 0 is left unchanged, so the count cannot
                                // go negative. A checked box means a like: likeNo 3 becomes 4 and
                                // isLike becomes 1.
                                if (!checkBox.isChecked()) {
                                    if (likeNum >= 1) {
                                        bean.likeNo--;
                                        bean.isLike = 0;
                                    }
                                } else {
                                    bean.likeNo++;
                                    bean.isLike = 1;
                                }
                                // Redraws the rows from commentList so the changed count appears.
                                GalleryDetailsActivity.this.adapter.updateData(commentList);
                            } else {
                                // On failure the box goes back to its state before the click.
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
            case R.id.reply_count:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(activity).putInt("type", 23).putString("objectId", id)
                            .putString("commentId", bean.commentId).putString("landlordUserId", bean.replyUserId).to(CommentReplyActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Resets to page 1 so the reply replaces the list. Details are reloaded too, so the header
        // and bottom-bar counts are refreshed with the comments.
        pageIndex = 1;
        getDetails();
        getP().getComment(activity, id, pageIndex);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // pageIndex is advanced before the request, and loadCommentData reads it to decide to
        // append.
        pageIndex++;
        getP().getComment(activity, id, pageIndex);
    }

    /**
     * Posts {"id": id} as JSON and parses the reply into a GalleryDeatilsBean. A JSONException
     * from put is only printed, and the request is still sent.
     */
    private void getDetails() {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/exhibitionealls/v1/pcOrApp-getExhibitionHallDetails").upJson(baseJsonObject.toString()).execute(GalleryDeatilsBean.class).subscribe(new ProgressSubscriber<GalleryDeatilsBean>(activity) {
            @Override
            public void onError(ApiException e) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(GalleryDeatilsBean bean) {
                // A null body leaves both the screen and detailsBean as they were.
                if (bean == null) {
                    return;
                }
                // Stored before any view is filled, so click handlers can use it even if a later
                // line throws into the catch below.
                detailsBean = bean;
                try {
                    // Sets the field used for dialling. The local named phone a few lines down
                    // shadows it only while building the label text.
                    phone = bean.getTel();
                    titleTv.setText(bean.getTitle());
                    locationTv.setText("地址：" + bean.getProvince() + bean.getCity() + bean.getAreas() + bean.getAddress());
                    String sourceNmae = "来源：" + bean.getVenueName();
                    StringUtils.setText(sourceTv, sourceNmae, 3, sourceNmae.length() - 3);
                    String phone = "联系电话：" + bean.getTel();
                    StringUtils.setText(phoneTv, phone, 5, phone.length() - 5);
                    // Shows 0 when albums is null. Otherwise it shows the image count, e.g. 12
                    // images gives 12 followed by the unit character.
                    photoNumber.setText((bean.getAlbums() == null ? 0 : bean.getAlbums().size()) + "张");
                    String contain = "容纳" + bean.getContain() + "人";
                    StringUtils.setText(labelTv, contain, 2, contain.length() - 3);
                    // In "m2", the span from 1 to 2 covers only the "2". That digit is shrunk to
                    // half size and raised, so it reads as a squared unit after the area value.
                    SpannableString areaUnit = new SpannableString("m2");
                    areaUnit.setSpan(new RelativeSizeSpan(0.5f), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    areaUnit.setSpan(new SuperscriptSpan(), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SpannableStringBuilder acreage = new SpannableStringBuilder("面积：" + bean.getArea());
                    acreage.append(areaUnit);
                    areaTv.setText(acreage);
                    // A cost of exactly 0 shows the free label. Any other value is shown with the
                    // currency suffix.
                    costTv.setText("费用：" + (bean.getCost() == 0 ? "免费" : bean.getCost() + "元"));
                    leaderTv.setText("负责人：" + bean.getPrincipal());
                    WebSettings webSettings = mWebView.getSettings();
                    // Without settings, the method returns here, and the introduction, counts,
                    // rating, cover image and like, collect and follow states are not filled in.
                    if (webSettings == null)
                        return;
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setSavePassword(false);
                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    webSettings.setSupportZoom(false);
                    mWebView.setWebViewClient(new TMWebViewClient());
                    // Loads the introduction as an HTML string with JavaScript on, a single-column
                    // layout and zoom off.
                    mWebView.loadData(bean.getIntroduction(), "text/html; charset=UTF-8", "utf-8");
                    commentNumTv.setText(bean.getCommentCount() + "  留言");
                    // A star value of 0 is drawn as 5 stars. Any other value is drawn as given,
                    // e.g. 3 gives 3.
                    ratingBar.setStar(bean.getStars() == 0 ? 5 : bean.getStars());
                    evaluateNumTv.setText(bean.getEvaluationCount() + "人评价");
                    if (bean.getAlbums() != null && bean.getAlbums().size() > 0) {
                        GlideImageLoader.getInstance().displayImage(activity, detailsBean.getAlbums().get(0), coverImg);
                    }
                    // Any nonzero server flag counts as set. For example, isLike 1 makes isLike
                    // true and checks the like box below.
                    isCollect = bean.getIsCollection() != 0;
                    isLike = bean.getIsLike() != 0;
                    isAttention = bean.getIsAttention() != 0;
                    likeTv.setText("" + bean.getLikeCount());
                    collectTv.setText("" + bean.getCollectionCount());
                    commentTv.setText("" + bean.getCommentCount());
                    // Only true flags change the views here.
                    if (isLike) {
                        likeTv.setChecked(true);
                    }
                    if (isCollect) {
                        collectTv.setChecked(true);
                    }
                    if (isAttention) {
                        attentionIv.setImageResource(R.drawable.icon_attention_yes);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void loadCommentData(CommentBean cb) {
        if (cb != null) {
            int len = cb.datas == null ? 0 : cb.datas.size();
            if (pageIndex == 1) {
                commentList.clear();
                contentLayout.finishRefresh();
                if (cb.datas != null)
                    adapter.addData(cb.datas);
            } else {
                contentLayout.finishLoadMore();
                List<CommentBean.comment> list;
                if (cb.datas != null && cb.datas.size() > 0) {
                    list = cb.datas;
                    for (int i = 0; i < len; i++) {
                        CommentBean.comment data = list.get(i);
                        commentList.add(data);
                    }
                }
            }
            // One full redraw covers both the replace branch and the append branch.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called after a like post succeeds. It flips isLike and computes the shown count from the
     * server's original count and flag, not by counting clicks. For example, if the server said 10
     * and not liked, liking shows 11 and unliking again shows 10. If the server said 10 and liked,
     * unliking shows 9 and liking again shows 10.
     */
    @Override
    public void postLikeResult() {
        if (isLike) {
            isLike = false;
            likeTv.setChecked(false);
            if (detailsBean.getIsLike() != 0) {
                likeTv.setText("" + (detailsBean.getLikeCount() - 1));
            } else {
                likeTv.setText("" + detailsBean.getLikeCount());
            }
        } else {
            isLike = true;
            likeTv.setChecked(true);
            if (detailsBean.getIsLike() != 0) {
                likeTv.setText("" + detailsBean.getLikeCount());
            } else {
                likeTv.setText("" + (detailsBean.getLikeCount() + 1));
            }
        }
    }

    /**
     * Uses the same scheme as postLikeResult, for collections. For example, with a server count of
     * 4 and isCollection 0, collecting shows 5 and uncollecting shows 4 again.
     */
    @Override
    public void postCollectResult() {
        if (isCollect) {
            isCollect = false;
            collectTv.setChecked(false);
            if (detailsBean.getIsCollection() != 0) {
                collectTv.setText("" + (detailsBean.getCollectionCount() - 1));
            } else {
                collectTv.setText("" + detailsBean.getCollectionCount());
            }
        } else {
            isCollect = true;
            collectTv.setChecked(true);
            if (detailsBean.getIsCollection() != 0) {
                collectTv.setText("" + detailsBean.getCollectionCount());
            } else {
                collectTv.setText("" + (detailsBean.getCollectionCount() + 1));
            }
        }
    }

    /**
     * Flips the follow state and swaps the icon. No follow count is shown, so nothing else
     * changes.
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

    /**
     * Supplies the presenter that getP returns. It sends the comment, like, collect and follow
     * requests and reports back to this view.
     */
    @Override
    public BaseCommentPresent newP() {
        return new BaseCommentPresent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume, not only when the screen is created.
        fitsSystemWindows(false);
    }

    @Override
    public void postCommentResult(CommentBean.comment bean) {

    }
}
