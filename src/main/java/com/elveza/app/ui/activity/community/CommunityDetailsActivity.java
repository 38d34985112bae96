/*
 * Shows a welfare activity's details above its paged comments, using one recycler adapter with a
 * header view. initData reads the "id" extra and builds the list and header first. It then
 * requests the details and the first comment page. The details response fills the header and the
 * bottom bar and seeds the like, collect and attention flags. Later presenter callbacks flip those
 * flags and redraw the matching views. Actions that change server state check TokenManager login
 * first and otherwise call showNoLogin.
 */
package com.elveza.app.ui.activity.community;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.app.R;
import com.elveza.app.bean.CommunityDetailsBean;
import com.elveza.app.ui.activity.CommentReplyActivity;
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
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 公益详情
 */
@Deprecated
public class CommunityDetailsActivity extends BaseActivity<BaseCommentPresent> implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, CommentV {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.collect_tv)
    CheckBox collectTv;
    @BindView(R.id.like_tv)
    CheckBox likeTv;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;

    /**
     * id is the activity id from the launching intent and is sent with every request; phone holds
     * the raw contact number copied from the details response for dialing.
     */
    private String id, phone = "";
    private ArrayList<String> imgList;
    private List<CommentBean.comment> commentList;
    private CommentAdapter commentAdapter;
    /**
     * These flags start from the server's isLike, isCollect and isAttention values once details
     * load. Each successful post callback flips one of them, so each flag decides which way the
     * next toggle goes.
     */
    private boolean isLike = false, isCollect = false, isAttention = false;
    /**
     * Passed to the first comment request. loadCommentData treats 1 as a refresh that replaces the
     * list and any other value as a page to append.
     */
    private int pageIndex = 0;
    /**
     * Null until the details request succeeds. Click handlers check it before reading title,
     * address, venue or coordinates.
     */
    CommunityDetailsBean detailsBean;
    //HeadView
    private ImageView coverImg, mapIv, attentionIv;
    private TextView labelTv, photoNumber, titleTv, locationTv, sourceTv, timeTv, sponsorTv, leaderTv, phoneTv, contentTv, commentNumTv;

    @Override
    public BaseCommentPresent newP() {
        return new BaseCommentPresent();
    }

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_community_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initRecyclerView must run before getDetails, because the success callback writes into
        // header views and imgList, and both are created there.
        id = getIntent().getStringExtra("id");
        initRecyclerView();
        getDetails();
        getP().getComment(activity, id, pageIndex);
    }


    private void initRecyclerView() {
        commentList = new ArrayList<>();
        imgList = new ArrayList<>();
        // Inflated without a parent and installed as the adapter header, so the activity details
        // scroll together with the comments.
        View headView = LayoutInflater.from(activity).inflate(R.layout.activity_community_details_head, null);
        initHeadView(headView);
        commentAdapter = new CommentAdapter(R.layout.comment_list_item, commentList);
        commentAdapter.setHeaderView(headView);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(commentAdapter);
        // Whole-row taps go to onItemClick and taps on child views inside a row (like box, reply
        // count) go to onItemChildClick.
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setOnItemChildClickListener(this);


    }

    private void initHeadView(View headView) {
        coverImg = headView.findViewById(R.id.cover_img);
        labelTv = headView.findViewById(R.id.label_tv);
        photoNumber = headView.findViewById(R.id.photo_number);
        titleTv = headView.findViewById(R.id.title_tv);
        mapIv = headView.findViewById(R.id.map_iv);
        locationTv = headView.findViewById(R.id.location_tv);
        sourceTv = headView.findViewById(R.id.source_tv);
        attentionIv = headView.findViewById(R.id.attention_iv);
        timeTv = headView.findViewById(R.id.time_tv);
        sponsorTv = headView.findViewById(R.id.sponsor_tv);
        leaderTv = headView.findViewById(R.id.leader_tv);
        phoneTv = headView.findViewById(R.id.phone_tv);
        contentTv = headView.findViewById(R.id.content_tv);
        commentNumTv = headView.findViewById(R.id.comment_num_tv);
        // Header views report to onClick, while the bottom-bar views are routed through
        // onViewClicked by the @OnClick binding.
        coverImg.setOnClickListener(this);
        mapIv.setOnClickListener(this);
        attentionIv.setOnClickListener(this);
        phoneTv.setOnClickListener(this);
        sourceTv.setOnClickListener(this);
    }

    @OnClick({R.id.back, R.id.comment_tv, R.id.like_tv, R.id.collect_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.comment_tv:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(activity).putInt("type", 13).putString("objectId", id).putBoolean("isReply", true).to(CommentReplyActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.like_tv:
                // The box is unchecked straight away, undoing the toggle the tap just made. Only
                // postLikeResult sets the final checked state, after the server confirms.
                likeTv.setChecked(false);
                if (TokenManager.getInstance().isLogin()) {
                    getP().postLike(activity, id, 13);
                } else {
                    showNoLogin();
                }
                break;
            case R.id.collect_tv:
                collectTv.setChecked(false);
                if (TokenManager.getInstance().isLogin()) {
                    // Collecting sends the title, address, collection count and cover with the
                    // request. Until details load, a tap only unchecks the box.
                    if (detailsBean != null)
                        getP().postCollect(activity, id, 13, detailsBean.getTitle(), detailsBean.getAddress(), detailsBean.getCollectionCount(), detailsBean.getCover());
                } else {
                    showNoLogin();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.attention_iv:
                if (TokenManager.getInstance().isLogin()) {
                    if (detailsBean != null)
                        getP().postAttention(activity, detailsBean.getVenueId(), 1);
                } else {
                    showNoLogin();
                }
                break;
            case R.id.cover_img:
                // The image pager opens only when the details response supplied a non-empty album.
                if (imgList.size() > 0) {
                    Router.newIntent(activity).putStringArrayList("list", imgList).to(ImgViewPagerActivity.class).launch();
                }
                break;
            case R.id.map_iv:
                if (detailsBean == null) break;
                // getDimension is used as the latitude and getLongitude as the longitude for the
                // navigation dialog.
                final double lng = detailsBean.getLongitude();
                final double lat = detailsBean.getDimension();
                final String address = detailsBean.getAddress();
                NavigationDialogtUtil.showSuccessDialog(activity, lng, lat, address);
                break;
            case R.id.phone_tv:
                SystemUtils.diallPhone(activity, phone);
                break;
            case R.id.source_tv:
                if (detailsBean == null) break;
                Router.newIntent(activity).putString("id", detailsBean.getVenueId()).to(VenueDetailsActivity.class).launch();
                break;
            default:
                break;
        }
    }

    private void getDetails() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts a JSON body holding only the id and parses the reply straight into
        // CommunityDetailsBean. ProgressSubscriber is tied to this activity.
        HttpManager.post("/api/welfareactivity/v1/pcOrApp-getWelfareActivity")
                .upJson(jsonObject.toString())
                .execute(CommunityDetailsBean.class)
                .subscribe(new ProgressSubscriber<CommunityDetailsBean>(activity) {
                    @Override
                    public void onSuccess(CommunityDetailsBean data) {
                        if (data != null) {
                            detailsBean = data;
                            // Any non-zero server flag counts as true.
                            isCollect = (data.getIsCollect() != 0);
                            isLike = (data.getIsLike() != 0);
                            isAttention = (data.getIsAttention() != 0);
                            if (isLike) {
                                likeTv.setChecked(true);
                            }
                            if (isCollect) {
                                collectTv.setChecked(true);
                            }
                            if (isAttention) {
                                attentionIv.setImageResource(R.drawable.icon_attention_yes);
                            }
                            if (data.getAlbum() != null) {
                                // The label is the album size plus a suffix, e.g. 5 images give
                                // "5张". The URLs are kept in imgList for the cover-tap pager; a
                                // null album hides the label.
                                photoNumber.setText(data.getAlbum().size() + "张");
                                imgList.addAll(data.getAlbum());
                            } else {
                                photoNumber.setVisibility(View.GONE);
                            }
                            labelTv.setText(data.getType());
                            titleTv.setText(data.getTitle());
                            locationTv.setText("地址：" + data.getAddress());
                            String sourceStrs = "来源：" + data.getVenue();
                            // 3 is the length of the "来源：" prefix and sourceStrs.length() - 3 is
                            // the length of the venue name after it. For example, a 4-character
                            // venue passes 3 and 4.
                            StringUtils.setText(sourceTv, sourceStrs, 3, sourceStrs.length() - 3);
                            timeTv.setText("活动时间：" + data.getStartTime() + " 至 " + data.getEndTime());
                            sponsorTv.setText("主办单位：" + data.getOrganizer());
                            leaderTv.setText("负责人：" + data.getPrincipals());
                            phoneTv.setText("联系电话：" + data.getTel());
                            // The unlabeled number is kept separately, because phoneTv shows it
                            // with a "联系电话：" prefix.
                            phone = data.getTel();
                            // The introduction arrives as HTML and is rendered as styled text.
                            contentTv.setText(Html.fromHtml(data.getIntroduction()));
                            likeTv.setText("" + data.getLikeCount());
                            collectTv.setText("" + data.getCollectionCount());
                            commentTv.setText("" + data.getCommentCount());
                            commentNumTv.setText(data.getCommentCount() + " 留言");
                            GlideImageLoader.getInstance().displayImage(CommunityDetailsActivity.this.activity, data.getCover(), coverImg);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On failure only a toast is shown. detailsBean stays null, so the guarded
                        // actions above do nothing.
                        showToast("加载失败");
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        super.onItemClick(adapter, view, i);
        if (TokenManager.getInstance().isLogin()) {
            // Opens the reply screen for the tapped comment, passing its comment id and reply user
            // id along with this activity's id.
            Router.newIntent(activity).putInt("type", 13).putString("objectId", id).putString("commentId", commentList.get(i).commentId).putString("landlordUserId", commentList.get(i).replyUserId).to(CommentReplyActivity.class).launch();
        } else {
            showNoLogin();
        }
    }

    @Override
    public void loadCommentData(CommentBean data) {
        if (null != data) {
            // A null datas list counts as zero items, so the append loop below does not run.
            int size = data.datas == null ? 0 : data.datas.size();
            // Page 1 empties the list and ends the pull-to-refresh; any other page ends load-more
            // and appends the new items.
            if (pageIndex == 1) {
                commentList.clear();
                contentLayout.finishRefresh();
                commentAdapter.addData(data.datas);
            } else {
                contentLayout.finishLoadMore();
                if (data.datas != null && data.datas.size() > 0) {
                    List<CommentBean.comment> datas = data.datas;
                    for (int i = 0; i < size; i++) {
                        commentList.add(datas.get(i));
                    }
                }
            }
            // Runs after either branch so the list redraws whenever a non-null page arrives.
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void postCommentResult(CommentBean.comment data) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (TokenManager.getInstance().isLogin()) {
            switch (view.getId()) {
                case R.id.like:
                    // Likes a single comment, passing 0 as the type. When the server accepts, the
                    // CheckBox's state at that moment picks the direction: checked adds one and
                    // sets isLike to 1. Unchecked subtracts one only if likeNo is at least 1, so 3
                    // becomes 2, while 0 stays 0 and isLike is left as it was.
                    CommentRequest.postLike(activity, commentList.get(position).commentId, 0, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean result) {
                            if (result) {
                                CommentBean.comment comment = commentList.get(position);
                                int likeNo = comment.likeNo;
                                if (!((CheckBox) view).isChecked()) {
                                    if (likeNo >= 1) {
                                        comment.likeNo = (likeNo - 1);
                                        comment.isLike = 0;
                                    }
                                } else {
                                    comment.likeNo = (likeNo + 1);
                                    comment.isLike = 1;
                                }
                                commentAdapter.updateData(commentList);
                            } else {
                                // On a rejected like, likeNo and isLike keep their values and only
                                // a toast appears.
                                showToast("点赞失败");
                            }
                        }
                    });
                    break;
                case R.id.reply_count:

                    // Tapping the reply count opens the same reply screen as tapping the row.
                    Router.newIntent(activity).putInt("type", 13).putString("objectId", id).putString("commentId", commentList.get(position).commentId).putString("landlordUserId", commentList.get(position).replyUserId).to(CommentReplyActivity.class).launch();
                    break;
                default:
                    break;
            }
        } else {
            showNoLogin();
        }
    }

    @Override
    public void postLikeResult() {
        // The shown count comes from the loaded snapshot, not from a running total, so repeated
        // toggles never drift. Example: loaded as liked with 10 likes, unliking shows 9 and liking
        // again shows 10. Loaded as not liked with 10, liking shows 11 and unliking shows 10.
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

    @Override
    public void postCollectResult() {
        // Same derivation as likes: with 7 collections loaded as not collected, collecting shows 8
        // and uncollecting shows 7 again.
        if (isCollect) {
            isCollect = false;
            collectTv.setChecked(false);
            if (detailsBean.getIsCollect() != 0) {
                collectTv.setText("" + (detailsBean.getCollectionCount() - 1));
            } else {
                collectTv.setText("" + detailsBean.getCollectionCount());
            }
        } else {
            isCollect = true;
            collectTv.setChecked(true);
            if (detailsBean.getIsCollect() != 0) {
                collectTv.setText("" + detailsBean.getCollectionCount());
            } else {
                collectTv.setText("" + (detailsBean.getCollectionCount() + 1));
            }
        }
    }


    @Override
    public void postAttentionResult() {
        // Following has no counter, so only the flag and the icon change.
        if (isAttention) {
            isAttention = false;
            attentionIv.setImageResource(R.drawable.icon_attention_no);
        } else {
            isAttention = true;
            attentionIv.setImageResource(R.drawable.icon_attention_yes);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on every resume, not just when the activity is created.
        fitsSystemWindows(false);
    }
}
