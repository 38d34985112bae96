/*
 * Shows one reservable site's details above a paged comment list, and lets the user book, like,
 * collect, follow the venue, call, navigate and reply. initData builds the list with the details
 * header inflated into its header slot, reads the "id" extra and starts two separate requests:
 * getDetails fills the header and bottom bar when its SiteDetailsBean arrives, while the
 * presenter's getComment delivers pages to loadCommentData. detailsBean and the isLike, isCollect
 * and isAttention flags hold the last loaded state. The presenter's result callbacks flip those
 * flags and redraw counts from detailsBean. pageIndex is shared by refresh, load-more and
 * loadCommentData, which reads it to tell a first page from an appended one.
 */
package com.elveza.app.ui.activity.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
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

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.bean.SiteDetailsBean;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/*
 *   场地预约详情
 *
 * */
public class SiteDetailsActivity extends BaseActivity<BaseCommentPresent> implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, CommentV {


    @BindView(R.id.back) //返回键
    ImageView back;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.apply_btn) //预定
    TextView applyBtn;
    @BindView(R.id.like_tv) //点赞
    CheckBox likeTv;
    @BindView(R.id.collect_tv) //收藏
    CheckBox collectTv;
    @BindView(R.id.comment_tv) //评论
    TextView commentTv;
    /**
     * Header views looked up from the inflated header in initHeadView, so they stay null until
     * initRecyclerView has run.
     */
    private ImageView coverImg, mapIv, shareIv, attentionIv;

    /**
     * Last details response; null until getDetails succeeds, and several click handlers return or
     * do nothing while it is null.
     */
    private SiteDetailsBean detailsBean;
    private TextView labelTv, photoNumber, titleTv ,locationTv, sourceTv,
                    phoneTv, deviceTv, areaTv, costTv, leaderTv, commentNumTv, evaluateNumTv;

    private WebView mWebView;

    private CustomRatingBar ratingBar;
    private RelativeLayout ratingLayout;
    private View line;

    /**
     * Site id from the launching intent's "id" extra; sent with the details request and each
     * comment page, and passed on to the reply and evaluation screens.
     */
    private String id;
    /**
     * Starts empty so that tapping the phone row before details arrive shows the no-number toast
     * instead of dialling.
     */
    private String phone = "";

    /**
     * Backing list handed to the adapter at construction; loadCommentData clears or extends it,
     * and the item click handlers index into it by position.
     */
    private List<CommentBean.comment> commentList;
    private List<String> imgList;
    private CommentAdapter adapter;
    /**
     * Comment page number: starts at 1, is reset to 1 on refresh and incremented on load-more;
     * loadCommentData reads it to choose between replacing and appending.
     */
    private int pageIndex = 1;

    /**
     * Seeded from the details response (any value above 0 counts as true) and toggled by the
     * presenter's result callbacks.
     */
    private boolean isLike = false;
    private boolean isCollect = false;
    private boolean isAttention = false;


    /**
     * Sets the base class's isHidenTitle flag as a side effect before returning the layout; the
     * booking button in that layout is only made visible in initData.
     */
    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        Log.d(TAG, "getLayoutId: ");
        return R.layout.activity_community_details;
    }

    /**
     * The recycler view is set up first because it inflates the header whose views the details
     * callback writes into, and id must be read before getDetails and getComment, since both send
     * it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Log.d(TAG, "initData: ");
        initRecyclerView();

        id = getIntent().getStringExtra("id");

        getDetails();

        getP().getComment(activity,id,pageIndex);

        applyBtn.setVisibility(View.VISIBLE);
    }

    /**
     * The header is inflated without a parent and attached as the adapter's header, so the site
     * details scroll together with the comments.
     */
    private void initRecyclerView() {
        commentList = new ArrayList<>();
        imgList = new ArrayList<>();

        View view = LayoutInflater.from(activity).inflate(R.layout.activity_site_details_head, null);
        initHeadView(view);

        adapter = new CommentAdapter(R.layout.comment_list_item, commentList);
        adapter.setHeaderView(view);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        // This activity receives both refresh and load-more events, which land in onRefresh and
        // onLoadMore below.
        contentLayout.setOnRefreshLoadMoreListener(this);

        // Row taps go to onItemClick and taps on a row's like or reply-count views go to
        // onItemChildClick.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }
    /**
     * Header clicks on the cover, map, follow icon, phone, rating row and source are routed to
     * onClick; the bottom bar and back button go through onViewClicked instead.
     */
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
        deviceTv = view.findViewById(R.id.device_tv);
        costTv = view.findViewById(R.id.cost_tv);
        leaderTv = view.findViewById(R.id.leader_tv);

        phoneTv = view.findViewById(R.id.phone_tv);

        mWebView = view.findViewById(R.id.webView);
        commentNumTv = view.findViewById(R.id.comment_num_tv);
        line = view.findViewById(R.id.line);
        ratingLayout = view.findViewById(R.id.rating_layout);
        ratingBar = view.findViewById(R.id.ratingbar);
        evaluateNumTv = view.findViewById(R.id.evaluate_num_tv);

        coverImg.setOnClickListener(this);
        mapIv.setOnClickListener(this);
        attentionIv.setOnClickListener(this);
        phoneTv.setOnClickListener(this);
        ratingLayout.setOnClickListener(this);
        contentLayout.setOnLoadMoreListener(this);
        sourceTv.setOnClickListener(this);
    }

    /**
     * Handles the ButterKnife-bound bottom bar and back button; every action except back checks
     * login first and calls showNoLogin otherwise.
     */
    @OnClick({R.id.apply_btn,R.id.back,R.id.collect_tv,R.id.comment_tv,R.id.like_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apply_btn: //申请
            {
                // getDetails writes "未开放" onto this button when the current time is outside the
                // valid window, so the text itself serves as the closed flag and a tap does
                // nothing.
                if (applyBtn.getText().equals("未开放")) {
                    return;
                }
                // Booking needs a login and then an authenticated user; otherwise the auth dialog
                // is shown. The booking screen receives the whole details bean as "info" and page
                // 1.
                if (TokenManager.getInstance().isLogin()) {
                    if (UserManager.getInstance().getIsAuth()) {
                        Router.newIntent(activity)
                                .putSerializable("info", detailsBean)
                                .putInt("page", 1)
                                .to(SelectSessionActivity.class)
                                .launch();
                    }else {
                        DialogUtils.showAuthDialog(activity);
                    }
                }else {
                    showNoLogin();
                }
            }
            break;
            case R.id.back: //返回
            {
                finish();
            }
            break;
            case R.id.like_tv: //点赞
            {
                // The CheckBox has already toggled itself on tap; when logged out it is forced
                // back to unchecked, and when logged in its final state is set by postLikeResult.
                CheckBox checkBox = (CheckBox) view;
                if (TokenManager.getInstance().isLogin()) {
                    getP().postLike(activity, id, 16);
                }else {
                    checkBox.setChecked(false);
                    showNoLogin();
                }
            }
            break;
            case R.id.collect_tv: //收藏
            {
                CheckBox checkBox = (CheckBox) view;
                if (TokenManager.getInstance().isLogin()) {
                    // Without details there is no title or address to send, so the box is put back
                    // to the last known isCollect state and no request is made.
                    if (detailsBean == null) {
                        checkBox.setChecked(isCollect);
                        return;
                    }
                    List<String> albums = detailsBean.getAlbums();
                    // The first album image becomes the cover sent with the collection, or an
                    // empty string when there are no albums.
                    String cover = (albums != null && albums.size() > 0) ? albums.get(0) : "";
                    getP().postCollect(activity, id, 16,detailsBean.getTitle(),detailsBean.getAddress(),detailsBean.getCollectionCount(),cover);
                }else {
                    checkBox.setChecked(false);
                    showNoLogin();
                }
            }
            break;
            case R.id.comment_tv: //评论
            {
                if (TokenManager.getInstance().isLogin()) {
                    // Opens the reply screen for a new top-level comment on this site: isReply
                    // true, the site id and type 16.
                    Router.newIntent(activity)
                            .putInt("type", 16)
                            .putString("objectId", id)
                            .putBoolean("isReply", true)
                            .to(CommentReplyActivity.class)
                            .launch();
                }else {
                    showNoLogin();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Click handler for the header views registered in initHeadView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cover_img: //查看图片
            {
                // The albums list is cast to ArrayList for the extra, so the cast only succeeds
                // when the bean holds an ArrayList.
                if (detailsBean != null && detailsBean.getAlbums() != null && detailsBean.getAlbums().size() > 0) {
                    Intent intent = new Intent(activity, ImgViewPagerActivity.class);
                    intent.putStringArrayListExtra("list", (ArrayList<String>) detailsBean.getAlbums());
                    startActivity(intent);
                }
            }
            break;
            case R.id.map_iv: //地图
            {
                // Hands the site's longitude, dimension and address to the navigation dialog;
                // nothing happens before details arrive.
                if (detailsBean != null) {
                    double longitude = detailsBean.getLongitude();
                    double dimension = detailsBean.getDimension();
                    String address = detailsBean.getAddress();
                    NavigationDialogtUtil.showSuccessDialog(activity,longitude,dimension,address);
                }
            }
            break;

            case R.id.attention_iv: //关注
            {
                if (TokenManager.getInstance().isLogin()) {
                    if (detailsBean != null) {
                        // Follows the venue rather than the site, using the venue id from the
                        // details.
                        getP().postAttention(activity,detailsBean.getVenueId(),1);
                    }
                }else {
                    showNoLogin();
                }
            }
            break;
            case R.id.phone_tv: //联系电话
            {
                // TextUtils.isEmpty also treats null as empty, so a missing tel in the response
                // shows the toast as well.
                if (!TextUtils.isEmpty(phone)) {
                    SystemUtils.diallPhone(activity, phone);
                } else {
                    showToast("暂无联系电话");
                }
            }
            break;
            case R.id.rating_layout: //评价
            {
                // Opens the evaluation screen with the site id, without a login check and even
                // before details arrive.
                Router.newIntent(activity)
                        .putString("id",id)
                        .to(EvaluateMainActivity.class)
                        .launch();
            }
            break;
            case R.id.source_tv: //查看来源
            {
                // Opens the venue's own detail page using the venue id from the details.
                if (detailsBean != null) {
                    Router.newIntent(activity)
                            .putString("id", detailsBean.getVenueId())
                            .to(VenueDetailsActivity.class)
                            .launch();
                }
            }
            break;
            default:
                break;

        }

    }

    /**
     * A row tap opens that comment's thread with type 1, passing the comment id and its
     * replyUserId as landlordUserId; the reply-count child below opens the same screen with type
     * 0.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

        if (TokenManager.getInstance().isLogin()) {
            Router.newIntent(activity)
                    .putInt("type",1)
                    .putString("objectId", id)
                    .putString("commentId", commentList.get(position).commentId)
                    .putString("landlordUserId", commentList.get(position).replyUserId)
                    .to(CommentReplyActivity.class)
                    .launch();
        }else {
            showNoLogin();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        // Copied into a final local so the asynchronous like callback can read it.
        final int position = i;
        switch (view.getId()) {
            case R.id.like:
                //点赞
                final CheckBox checkBox = (CheckBox) view;
                if (TokenManager.getInstance().isLogin()) {
                    // Likes a single comment by its id. On success the local count follows the
                    // box's current state: checked adds one and sets isLike to 1; unchecked
                    // subtracts one only when the count is at least 1, so it never drops below
                    // zero. For example 3 becomes 2, while 0 stays 0 with isLike unchanged. The
                    // adapter is then redrawn from commentList.
                    CommentRequest.postLike(activity, commentList.get(i).commentId, 0, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isSuccess) {
                            if (isSuccess) {
                                CommentBean.comment comment = commentList.get(position);
                                int likeNo = comment.likeNo;
                                if (!checkBox.isChecked()) {
                                    if (likeNo >= 1) {
                                        comment.likeNo = likeNo - 1;
                                        comment.isLike = 0;
                                    }
                                } else {
                                    comment.likeNo = likeNo + 1;
                                    comment.isLike = 1;
                                }
                                SiteDetailsActivity.this.adapter.updateData(commentList);
                            } else {
                                // On failure the box is put back to its state before the tap.
                                checkBox.setChecked(!checkBox.isChecked());
                                showToast("点赞失败");
                            }
                        }
                    });
                }else {
                    // Logged out: the self-toggled box is reset to unchecked before the login
                    // prompt.
                    checkBox.setChecked(false);
                    showNoLogin();
                }
                break;
            case R.id.reply_count:
                //查看评论
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(activity)
                            .putInt("type", 0)
                            .putString("objectId", id)
                            .putString("commentId", commentList.get(i).commentId)
                            .putString("landlordUserId", commentList.get(i).replyUserId)
                            .to(CommentReplyActivity.class)
                            .launch();
                }else {
                    showNoLogin();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resetting pageIndex before the request makes loadCommentData replace the list; the details
     * are also refetched, which rewrites the header and counts.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        pageIndex = 1;
        getDetails();
        getP().getComment(activity,id,pageIndex);
    }

    /**
     * The page is advanced before the request, so after the first page the next call asks for page
     * 2 and loadCommentData appends its rows.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        pageIndex++;
        getP().getComment(activity,id,pageIndex);
    }

    /**
     * Posts {"id": id} as JSON to the site-details endpoint; onError only logs, so the header
     * keeps whatever it showed before.
     */
    private void getDetails() {
        Log.d(TAG, "getDetails: 获取详情");
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            // JSONObject.put declares JSONException; if it were thrown, the body would still be
            // sent without the id.
            baseJsonObject.put("id",id);

            Log.d(TAG, "getDetails: "+baseJsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager.post("/api/reserve/v1/pcOrApp-GetSiteDetails")
                .upJson(baseJsonObject.toString())
                .execute(SiteDetailsBean.class)
                .subscribe(new ProgressSubscriber<SiteDetailsBean>(activity) {
                    @Override
                    public void onError(ApiException e) {
                        Log.d(TAG, "onError: "+ e.getMessage()+"---"+e.getCode());
                    }

                    @Override
                    public void onSuccess(SiteDetailsBean bean) {
                        Log.d(TAG, "onSuccesshhhhh: "+ JSON.toJSONString(bean));
                        if (bean != null) {

                            try {
                                // detailsBean and phone are stored first, so click handlers can
                                // use them even if a later step throws; the surrounding catch then
                                // skips only the remaining header updates.
                                detailsBean = bean;
                                phone = bean.getTel();
                                titleTv.setText(bean.getTitle());

                                locationTv.setText(bean.getAddress());
                                locationTv.setText("地址：" + bean.getAddress());
                                // The numbers passed are the prefix length and the length of the
                                // text after it: "来源：" is 3 characters, so a venue name of 4
                                // characters gives 3 and 4.
                                String s = "来源：" + bean.getVenueName();
                                StringUtils.setText(sourceTv,s,3,(s.length()-3));

                                s = "联系电话：" + bean.getTel();
                                // Same split for "联系电话：", whose prefix is 5 characters.
                                StringUtils.setText(phoneTv,s,5,(s.length()-5));

                                photoNumber.setText(bean.getAlbums().size() + "张");
                                if (bean.getContain() > 0) {
                                    // The prefix "容纳" is 2 characters and the suffix "人" is 1, so
                                    // s.length()-3 is the length of the number: for 120 the string
                                    // has 6 characters, giving 2 and 3.
                                    s = "容纳" + bean.getContain() + "人";
                                    StringUtils.setText(labelTv,s,2,(s.length()-3));
                                    labelTv.setVisibility(View.VISIBLE);
                                }else {
                                    // INVISIBLE rather than GONE keeps the label's space in the
                                    // header.
                                    labelTv.setVisibility(View.INVISIBLE);
                                }

                                String beginDate = bean.getValidStartTime();
                                Log.d(TAG, "开始时间："+beginDate);
                                String endDate = bean.getValidEndTime();
                                Log.d(TAG, "开始时间："+beginDate);

                                // The window check runs only when a start time is present; a
                                // missing end time means no upper bound. The current time is
                                // formatted and re-parsed with the same pattern, which drops
                                // milliseconds so the comparison works at second precision. One
                                // second before the start, the button reads "未开放" and turns gray.
                                // A parse failure leaves the button unchanged.
                                if (null != beginDate) {
                                    SimpleDateFormat	format = new SimpleDateFormat("yyyy-MM-dd" + " " + "HH:mm:ss");

                                    try {
                                        Date bTime = format.parse(beginDate);
                                        Date eTime = endDate != null ? format.parse(endDate) : null;

                                        Date curDate = new Date(System.currentTimeMillis());
                                        String cTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(curDate);
                                        Date resTime = format.parse(cTime);
                                        //与开始、结束时间判断
                                        if (resTime.getTime() < bTime.getTime() || (eTime != null && resTime.getTime() > eTime.getTime())) {
                                            applyBtn.setText("未开放");
                                            applyBtn.setBackgroundResource(R.drawable.common_bt_bg_solid_theme_color_gray);
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }

                                deviceTv.setText("设备："+bean.getEquipments());
                                areaTv.setText("面积："+bean.getArea()+"平米");
                                //是否免费
                                String s1 = bean.getCost() == 0 ? "免费" : bean.getCost() + "元";
                                costTv.setText("费用："+ s1);

                                leaderTv.setText("负责人：" + bean.getPrincipal());
                                // Returning here when there are no settings also skips everything
                                // below: the introduction, rating, cover image and like, collect
                                // and follow states.
                                WebSettings webSettings = mWebView.getSettings();
                                if (webSettings == null) {
                                    return;
                                }
                                webSettings.setJavaScriptEnabled(true);

                                //设置不保存密码
                                webSettings.setSavePassword(false);

                                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                                webSettings.setSupportZoom(false);
                                mWebView.setWebViewClient(new TMWebViewClient());

                                // 显示文本内容
                                mWebView.loadData(bean.getIntroduction(), "text/html; charset=UTF-8", "utf-8");

                               //留言
                                commentNumTv.setText(bean.getCommentCount()+"  留言");
                                //评分与评价总数
                                float temp = bean.getStars();
                                // A rating of 0 is drawn as 5 stars, so an unrated site shows a
                                // full bar; any other value is drawn as it is.
                                ratingBar.setStar(temp == 0 ? 5 :temp);
                                evaluateNumTv.setText(bean.getEvaluationCount()+"人评价");

                                List<String> temList = bean.getAlbums();
                                if (temList != null && temList.size() > 0) {
                                    GlideImageLoader.getInstance().displayImage(activity, temList.get(0),coverImg);
                                }
                                isCollect = bean.getIsCollection() > 0 ? true : false;
                                isLike = bean.getIsLike() > 0 ? true : false;
                                isAttention = bean.getIsAttention() > 0 ? true : false;

                                //点赞、收藏、评论
                                if (bean.getLikeCount() > 0) {
                                    likeTv.setText(bean.getLikeCount() + "");
                                }
                                if (bean.getCollectionCount() > 0) {
                                    collectTv.setText(bean.getCollectionCount() + "");
                                }
                                if (bean.getCommentCount() > 0) {
                                    commentTv.setText(bean.getCommentCount() + "");
                                }
                                // These only ever set the checked or followed look; the
                                // presenter's result callbacks are what turn them off.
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
                    }
                });
    }
    /**
     * A null response is ignored. On page 1 the list is cleared, the refresh indicator finished
     * and the new rows added through the adapter. Later pages finish load-more and append straight
     * into commentList, which notifyDataSetChanged then redraws. An empty later page adds nothing.
     */
    @Override
    public void loadCommentData(CommentBean beans) {
        if (beans != null) {
            int listSize = beans.datas == null ? 0 : beans.datas.size();
            if(pageIndex == 1){
                commentList.clear();
                contentLayout.finishRefresh();
                adapter.addData(beans.datas);

            }else {
                contentLayout.finishLoadMore();
                if (beans.datas != null && beans.datas.size() > 0) {
                    List<CommentBean.comment> list = beans.datas;
                    for (int i = 0; i < listSize; i++) {
                        commentList.add(list.get(i));
                    }
                }
            }
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void postCommentResult(CommentBean.comment bean) {

    }

    /**
     * Toggles isLike and computes the shown count from the count and isLike value loaded with the
     * details, so repeated taps don't drift. Loaded as 10 and not liked: liking shows 11 and
     * unliking shows 10. Loaded as 10 and already liked: unliking shows 9 and liking again shows
     * 10.
     */
    @Override
    public void postLikeResult() {
        if (isLike) {
            isLike = false;
            likeTv.setChecked(false);
            if (detailsBean.getIsLike() != 0) {
                likeTv.setText(""+ (detailsBean.getLikeCount() - 1));
            }else {
                likeTv.setText(""+ detailsBean.getLikeCount());
            }
        }else {
            isLike = true;
            likeTv.setChecked(true);
            if (detailsBean.getIsLike() != 0) {
                likeTv.setText(""+ detailsBean.getLikeCount());
            }else {
                likeTv.setText(""+ (detailsBean.getLikeCount() + 1));
            }
        }

    }

    /**
     * Same toggle scheme for collections: loaded as 4 and not collected shows 5 after collecting
     * and 4 after uncollecting; loaded as collected, uncollecting shows 3.
     */
    @Override
    public void postCollectResult() {
        if (isCollect) {
            isCollect = false;
            collectTv.setChecked(false);
            if (detailsBean.getIsCollection() != 0) {
                collectTv.setText(""+ (detailsBean.getCollectionCount() - 1));
            }else {
                collectTv.setText(""+ detailsBean.getCollectionCount());
            }
        }else {
            isCollect = true;
            collectTv.setChecked(true);
            if (detailsBean.getIsCollection() != 0) {
                collectTv.setText(""+ detailsBean.getCollectionCount());
            }else {
                collectTv.setText(""+ (detailsBean.getCollectionCount() + 1));
            }
        }

    }

    /**
     * Following changes only the icon; no follower count is shown.
     */
    @Override
    public void postAttentionResult() {
        if (isAttention) {
            isAttention = false;
            attentionIv.setImageResource(R.drawable.icon_attention_no);
        }else {
            isAttention = true;
            attentionIv.setImageResource(R.drawable.icon_attention_yes);
        }
    }

    /**
     * Presenter created by the base activity; getP() returns this instance for the comment, like,
     * collect and follow requests.
     */
    @Override
    public BaseCommentPresent newP() {
        return new BaseCommentPresent();
    }

    @Override
    protected void onResume() {
        // fitsSystemWindows is turned off while this screen is in front and turned back on in
        // onPause.
        super.onResume();
        fitsSystemWindows(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        fitsSystemWindows(true);
    }
}
