/*
 * Shows one culture item's details with a paged comment list below them, and lets the user apply,
 * like, collect, follow the venue and open related screens. The details come from a direct HTTP
 * post in getDetails, which fills a header view that is inflated once and attached above the
 * comments in the adapter. Comments and the like, collect and follow posts go through the
 * BaseCommentPresent presenter, which reports back through the CommentV callbacks. The flags
 * isLike, isCollect and isAttention are shared between the detail load, the click handlers and
 * those callbacks. The shared pageIndex decides whether a loaded page of comments replaces the
 * list or is appended to it.
 */
package com.elveza.app.ui.activity.subscribe;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.elveza.app.bean.CultureDetailsBean;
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
import com.elveza.commonlib.widget.CustomRatingBar;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Acts as its own click, item-click, refresh and load-more listener and as the view for the
 * comment presenter, so every user action and every presenter result for this screen arrives at a
 * method of this class.
 */
public class CultureDetailsActivity extends BaseActivity<BaseCommentPresent> implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, CommentV {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.apply_btn)
    TextView applyBtn;
    /**
     * Backing list handed to the CommentAdapter constructor; loadCommentData fills it, and item
     * clicks look up comments in it by position.
     */
    private List<CommentBean.comment> commentList;

    /**
     * Item id taken from the launching Intent's "id" extra; it is sent with the detail request,
     * the comment requests and most of the screens opened from here.
     */
    private String id;
    /**
     * Null until getDetails succeeds; the like, collect and follow handlers check it first and
     * send no request while it is missing.
     */
    private CultureDetailsBean detailsBean;
    /**
     * Copied from the detail result so the phone row can dial it; while it is empty a tap does
     * nothing.
     */
    private String phone;
    private TextView clubTv;
    private TextView distributionTv;
    private TextView locationTv;
    private TextView timeTv;
    private TextView leaderTv;
    private TextView contentTv;
    private TextView titleTv;
    private TextView labelTv;
    private TextView sourceTv;
    private ImageView coverImg;
    private CustomRatingBar ratingBar;
    private TextView evaluateNumTv;
    private TextView photoNumber;
    private ImageView mapIv;
    private ImageView shareIv;
    private ImageView attentionIv;
    private TextView phoneTv;
    private TextView commentNumTv;
    private RelativeLayout ratinglayout;
    private TextView cultureConditionTv;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.like_tv)
    CheckBox likeTv;
    @BindView(R.id.collect_tv)
    CheckBox collectTv;
    /**
     * Comment page to request next; 1 means the next result replaces the list, and higher values
     * mean it is appended.
     */
    private int pageIndex = 1;
    /**
     * Whether the current user likes the item; first set from the detail result, then flipped by
     * postLikeResult after each successful post.
     */
    private boolean isLike = false;
    private boolean isCollect = false;
    private boolean isAttention = false;
    /**
     * Built in initRecyclerView over commentList, with the inflated detail header as its header
     * view.
     */
    private CommentAdapter adapter;


    @Override
    public int getLayoutId() {
        // The base class flag is set here, together with returning the layout, so it is already in
        // place when the layout is used.
        isHidenTitle = true;
        return R.layout.activity_community_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The id must be read first, because both requests below send it.
        id = getIntent().getStringExtra("id");
        // Has to run before getDetails, because the detail callback writes into header views that
        // initHeadView looks up.
        initRecyclerView();

        getDetails();
        getP().getComment(activity, id, pageIndex);

        applyBtn.setVisibility(View.VISIBLE);
    }


    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        // Created before the adapter so that the adapter and loadCommentData work on one list from
        // the start.
        commentList = new ArrayList<>();

        // The header is inflated without a parent, so its views are looked up by hand in
        // initHeadView instead of through the @BindView fields.
        View headView = LayoutInflater.from(activity).inflate(R.layout.activity_culture_details_head, null);
        initHeadView(headView);
        adapter = new CommentAdapter(R.layout.comment_list_item, commentList);
        adapter.setHeaderView(headView);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        // The activity is passed as the listener, so pull-down and scroll-to-end call onRefresh
        // and onLoadMore below.
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

    }

    private void initHeadView(View headView) {
        coverImg = headView.findViewById(R.id.cover_img);
        labelTv = headView.findViewById(R.id.label_tv);
        photoNumber = headView.findViewById(R.id.photo_number);
        titleTv = headView.findViewById(R.id.title_tv);
        mapIv = headView.findViewById(R.id.map_iv);
        locationTv = headView.findViewById(R.id.location_tv);
        shareIv = headView.findViewById(R.id.share_iv);
        sourceTv = headView.findViewById(R.id.source_tv);
        attentionIv = headView.findViewById(R.id.attention_iv);
        timeTv = headView.findViewById(R.id.time_tv);
        leaderTv = headView.findViewById(R.id.leader_tv);
        phoneTv = headView.findViewById(R.id.phone_tv);
        contentTv = headView.findViewById(R.id.content_tv);
        commentNumTv = headView.findViewById(R.id.comment_num_tv);
        clubTv = headView.findViewById(R.id.club_tv);
        distributionTv = headView.findViewById(R.id.distribution_tv);
        ratingBar = headView.findViewById(R.id.ratingbar);
        evaluateNumTv = headView.findViewById(R.id.evaluate_num_tv);
        cultureConditionTv = headView.findViewById(R.id.culture_condition_tv);
        // setFlags replaces all paint flags with the underline flag, which is why anti-aliasing is
        // switched back on in the next step.
        cultureConditionTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cultureConditionTv.getPaint().setAntiAlias(true);
        ratinglayout = headView.findViewById(R.id.rating_layout);

        coverImg.setOnClickListener(this);
        mapIv.setOnClickListener(this);
        attentionIv.setOnClickListener(this);
        phoneTv.setOnClickListener(this);
        cultureConditionTv.setOnClickListener(this);
        ratinglayout.setOnClickListener(this);
        sourceTv.setOnClickListener(this);
    }

    //按钮点击事件
    @OnClick({R.id.apply_btn, R.id.collect_tv, R.id.like_tv, R.id.comment_tv, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apply_btn://申请预约单
                // Applying needs a logged-in user who has also passed the auth check; otherwise a
                // login prompt or the auth dialog is shown.
                if (TokenManager.getInstance().isLogin()) {

                    if (UserManager.getInstance().getIsAuth()) {
                        Router.newIntent(activity)
                                .putSerializable("info", detailsBean)
                                .to(CultureSubscribeActivity.class)
                                .launch();
                    } else {
                        DialogUtils.showAuthDialog(activity);
                    }

                } else {
                    showNoLogin();
                }

                break;
            case R.id.back://返回
                finish();
                break;
            case R.id.collect_tv://收藏按钮点击事件
                // The CheckBox has already toggled itself when this runs, so each branch below
                // that sends no request sets the box back.
                CheckBox checkBox = (CheckBox) view;
                if (TokenManager.getInstance().isLogin()) {
                    if (detailsBean != null) {
                        // The request carries the item's title, collection count and cover taken
                        // from the loaded details; postCollectResult updates the box and count
                        // once it succeeds.
                        getP().postCollect(activity, id, 22, detailsBean.getTitle(), "", detailsBean.getCollectionCount(), detailsBean.getCover());
                    } else {
                        // Details are not loaded yet, so no request is sent and the box goes back
                        // to the last known collect state.
                        checkBox.setChecked(isCollect);
                    }
                } else {
                    checkBox.setChecked(false);
                    showNoLogin();
                }
                break;
            case R.id.like_tv://点赞按钮点击事件
                CheckBox checkBox1 = (CheckBox) view;
                if (TokenManager.getInstance().isLogin()) {
                    if (detailsBean != null) {
                        // The checked state and count are left to postLikeResult, which flips them
                        // only when the post succeeds.
                        getP().postLike(activity, id, 22);
                    } else {
                        checkBox1.setChecked(isLike);
                    }

                } else {
                    checkBox1.setChecked(false);
                    showNoLogin();
                }
                break;
            case R.id.comment_tv:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(activity)
                            .putInt("type", 22)
                            .putString("objectId", id)
                            .putBoolean("isReply", true)
                            .to(CommentReplyActivity.class)
                            .launch();
                } else {
                    showNoLogin();
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cover_img://封面图片点击事件
                if (detailsBean != null && detailsBean.getAlbums() != null && detailsBean.getAlbums().size() > 0) {
                    Intent intent = new Intent(activity, ImgViewPagerActivity.class);
                    intent.putStringArrayListExtra("list", (ArrayList<String>) detailsBean.getAlbums());
                    startActivity(intent);
                }
                break;
            case R.id.map_iv://地图点击事件
                if (detailsBean == null) {
                    break;
                }
                // The detail field named dimension is passed as the latitude, next to the
                // longitude and street address, to the navigation dialog.
                double longtitude = detailsBean.getLongitude();
                double latitude = detailsBean.getDimension();
                String address = detailsBean.getAddress();
                NavigationDialogtUtil.showSuccessDialog(activity, longtitude, latitude, address);

                break;
            case R.id.phone_tv://联系电话
                if (!TextUtils.isEmpty(phone)) {
                    SystemUtils.diallPhone(activity, phone);
                }
                break;
            case R.id.culture_condition_tv://查看条件
                Router.newIntent(activity)
                        .putString("id", id)
                        .to(CultureConditionActivity.class)
                        .launch();
                break;
            case R.id.rating_layout://评价星级列表页
                Router.newIntent(activity)
                        .putString("id", id)
                        .to(EvaluateMainActivity.class)
                        .launch();
                break;
            case R.id.attention_iv://关注点击事件
                if (TokenManager.getInstance().isLogin()) {
                    if (detailsBean != null) {
                        // Following is sent for the venue id of the details rather than for this
                        // item's id; postAttentionResult swaps the icon afterward.
                        getP().postAttention(activity, detailsBean.getVenueId(), 1);
                    }

                } else {
                    showNoLogin();
                }
                break;
            case R.id.source_tv://场馆名称
                Router.newIntent(activity)
                        .putString("id", detailsBean.getVenueId())
                        .to(VenueDetailsActivity.class)
                        .launch();
                break;
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, final View view, int position) {
        super.onItemClick(adapter, view, position);
        if (TokenManager.getInstance().isLogin()) {
            // The tapped comment's id and replyUserId are passed on so the reply screen opens on
            // that comment's thread.
            Router.newIntent(activity)
                    .putInt("type", 22)
                    .putString("objectId", id)
                    .putString("commentId", commentList.get(position).commentId)
                    .putString("landlordUserId", commentList.get(position).replyUserId)
                    .to(CommentReplyActivity.class)
                    .launch();
        } else {
            showNoLogin();
        }

    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The bean is looked up before the switch, so the like and reply-count branches both act
        // on the same comment.
        final CommentBean.comment bean = commentList.get(position);
        if (bean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.like://点赞
                final CheckBox checkBox = (CheckBox) view;
                if (TokenManager.getInstance().isLogin()) {
                    // The box has already toggled, so its current state is the one the user asked
                    // for; the callback either keeps it and adjusts the count, or turns it back.
                    CommentRequest.postLike(activity, bean.commentId, 0, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean result) {
                            if (result) {
                                // Example: likeNo 4 with the box now checked gives 5 and isLike 1;
                                // unchecked gives 3 and isLike 0. The check on likenum keeps a
                                // count of 0 from going below zero.
                                int likenum = bean.likeNo;
                                if (checkBox.isChecked()) {
                                    bean.likeNo = likenum + 1;
                                    bean.isLike = 1;
                                } else {
                                    if (likenum >= 1) {
                                        bean.likeNo = likenum - 1;
                                        bean.isLike = 0;
                                    }
                                }
                                CultureDetailsActivity.this.adapter.updateData(commentList);
                            } else {
                                // On failure the box is put back to the state it had before the
                                // click.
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
            case R.id.reply_count://评论回复查看
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(activity)
                            .putInt("type", 22)
                            .putString("objectId", id)
                            .putString("commentId", bean.commentId)
                            .putString("landlordUserId", bean.replyUserId)
                            .to(CommentReplyActivity.class)
                            .launch();
                } else {
                    showNoLogin();
                }
                break;

        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Resetting to 1 makes loadCommentData replace the comment list, and the details are
        // fetched again so counts and flags match the server.
        pageIndex = 1;
        getDetails();
        getP().getComment(activity, id, pageIndex);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // The page number goes up before the request, so the result is treated as an append.
        pageIndex++;
        getP().getComment(activity, id, pageIndex);
    }


    private void getDetails() {
        // The request body is a JSON object holding only the item id.
        BaseJsonObject param = new BaseJsonObject();
        try {
            param.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager.post("/api/culturebrands/v1/pcOrApp-getCulBrandDetails")
                .upJson(param.toString())
                .execute(CultureDetailsBean.class)
                .subscribe(new ProgressSubscriber<CultureDetailsBean>(activity) {
                    @Override
                    public void onSuccess(CultureDetailsBean result) {
                        if (result != null) {
                            // Stored before any view is filled, so the click handlers can use the
                            // details, and the phone number, even though some fields below may be
                            // missing.
                            detailsBean = result;
                            phone = detailsBean.getTel();
                            titleTv.setText(result.getTitle());
                            locationTv.setText("地址：" + result.getProvince() + result.getCity() + result.getArea() + result.getAddress());
                            String source = result.getVenueName();
                            // Falls back to a fixed placeholder when the venue name is null, so
                            // the concatenation never contains "null".
                            String sourceStr = "来源：" + (source == null ? "无" : source);
                            // The two numbers equal the 3-character prefix length and the length
                            // of the rest of the string.
                            StringUtils.setText(sourceTv, sourceStr, 3, sourceStr.length() - 3);
                            if (result.getAlbums() != null) {
                                photoNumber.setText(result.getAlbums().size() + "张");
                            }
                            String text;
                            if (result.getSuccessCount() > 0) {
                                labelTv.setVisibility(View.VISIBLE);
                                text = "派送" + result.getSuccessCount() + "次";
                                // Offset 2 skips the prefix and length minus 3 is the digit count;
                                // for a success count of 12 the text has 5 characters, so both
                                // numbers are 2, covering "12".
                                StringUtils.setText(labelTv, text, 2, text.length() - 3);
                            } else {
                                labelTv.setVisibility(View.INVISIBLE);
                            }

                            timeTv.setText("演出时长：" + result.getDuration() + "分钟");
                            if (result.getLeagues() != null && result.getLeagues().size() > 0) {
                                StringBuffer stringBuffer = new StringBuffer();
                                for (int a = 0; a < result.getLeagues().size(); a++) {
                                    stringBuffer.append(result.getLeagues().get(a).getTitle() + ",");
                                }
                                // Each league title is written with a trailing comma, and the last
                                // comma is cut off; titles A and B give "A,B," and then "A,B".
                                String clubStr = stringBuffer.substring(0, stringBuffer.length() - 1).toString();
                                clubTv.setText("文化社团：" + clubStr);
                            }
                            if (result.getSuccessCount() > 0) {
                                distributionTv.setText("派送成功：" + result.getSuccessCount() + "次");
                            } else {
                                distributionTv.setText("派送成功：无");
                            }
                            leaderTv.setText("负责人：" + result.getContacts());
                            String phoneStr = "联系电话：" + (result.getTel() != null ? result.getTel() : "无");
                            // As with the source row, 5 is the prefix length and length minus 5 is
                            // the length of the phone number or placeholder.
                            StringUtils.setText(phoneTv, phoneStr, 5, phoneStr.length() - 5);
                            contentTv.setText(Html.fromHtml(result.getIntroduction()));
                            commentNumTv.setText(result.getCommentCount() + "  留言");
                            GlideImageLoader.getInstance().displayImage(activity, result.getCover(), coverImg);
                            // A star value of 0 is shown as a full 5-star rating instead of an
                            // empty bar.
                            ratingBar.setStar(result.getStars() == 0 ? 5f : result.getStars());
                            evaluateNumTv.setText(result.getEvaluationCount() + "人评价");
                            // The server sends these as ints; any non-zero value counts as true.
                            isCollect = result.getIsCollection() == 0 ? false : true;
                            isLike = result.getIsLike() == 0 ? false : true;
                            isAttention = result.getIsAttention() == 0 ? false : true;
                            likeTv.setText(result.getLikeCount() + "");
                            collectTv.setText(result.getCollectionCount() + "");
                            commentTv.setText(result.getCommentCount() + "");
                            // The boxes are only ever checked here, never cleared, so a state the
                            // user set before this reload stays as it is.
                            if (isLike) {
                                likeTv.setChecked(true);
                            }
                            if (isCollect) {
                                collectTv.setChecked(true);
                            }
                            if (isAttention) {
                                attentionIv.setImageResource(R.drawable.icon_attention_yes);
                            }

                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });

    }


    @Override
    public void loadCommentData(CommentBean commentBean) {
        if (commentBean != null) {
            // Size is counted as 0 when the page has no data list, so the append loop below does
            // nothing.
            int size = commentBean.datas == null ? 0 : commentBean.datas.size();
            if (pageIndex == 1) {
                // For the first page the list is emptied before adding, so a refresh does not show
                // duplicates.
                commentList.clear();
                contentLayout.finishRefresh();
                if (commentBean.datas != null) {
                    adapter.addData(commentBean.datas);
                }
            } else {
                contentLayout.finishLoadMore();
                if ((commentBean.datas == null || commentBean.datas.size() <= 0)) {
                } else {
                    List<CommentBean.comment> list = commentBean.datas;
                    for (int i = 0; i < size; i++) {
                        // Later pages are added straight into the shared list; the
                        // notifyDataSetChanged below makes the adapter redraw.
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

    @Override
    public void postLikeResult() {
        // The count is worked out from the loaded details instead of adding up changes. Example: a
        // like count of 10 that already includes this user shows 9 after unliking and 10 again
        // after liking; if the user was not counted, liking shows 11.
        if (isLike) {
            isLike = false;
            likeTv.setChecked(false);
            // detailsBean is read without a check; this callback follows postLike, which
            // onViewClicked sends only once the details are loaded.
            if (detailsBean.getIsLike() != 0) {
                likeTv.setText(+(detailsBean.getLikeCount() - 1) + "");
            } else {
                likeTv.setText(detailsBean.getLikeCount() + "");
            }
        } else {
            isLike = true;
            likeTv.setChecked(true);
            if (detailsBean.getIsLike() != 0) {
                likeTv.setText(detailsBean.getLikeCount() + "");
            } else {
                likeTv.setText((detailsBean.getLikeCount() + 1) + "");
            }
        }
    }

    @Override
    public void postCollectResult() {
        // Works the same way as postLikeResult: the displayed collection count is one less or one
        // more than the loaded count, depending on whether the user was already counted in it.
        if (isCollect) {
            isCollect = false;
            collectTv.setChecked(false);
            if (detailsBean.getIsCollection() != 0) {
                collectTv.setText((detailsBean.getCollectionCount() - 1) + "");
            } else {
                collectTv.setText(detailsBean.getCollectionCount() + "");
            }

        } else {
            isCollect = true;
            collectTv.setChecked(true);
            if (detailsBean.getIsCollection() != 0) {
                collectTv.setText(detailsBean.getCollectionCount() + "");
            } else {
                collectTv.setText((detailsBean.getCollectionCount() + 1) + "");
            }

        }
    }

    @Override
    public void postAttentionResult() {
        // Only the icon changes, because the screen shows no follower count.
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
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on first start, so the window setting is applied again
        // when the user comes back from screens opened here.
        fitsSystemWindows(false);
    }
}
