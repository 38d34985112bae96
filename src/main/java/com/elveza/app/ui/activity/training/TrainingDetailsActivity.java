/*
 * Shows one training course, whose id arrives as the "id" intent extra, with its details in a list
 * header and its comments paged below. initData builds the list and header, then starts two
 * independent requests: getDetaileRequest fills the header and stores course, and the presenter's
 * getComment delivers pages to loadCommentData. Taps on like, collect, attention and comment go
 * through the presenter or CommentRequest, and the post*Result callbacks flip the local isLike,
 * isCollect and isAttention flags and redraw counts from the values loaded with course. Most
 * actions that read course do nothing until it is set, and most that post need a login, otherwise
 * showNoLogin is called. Applying goes through a consent dialog whose checkbox writes the shared
 * isChecked field.
 */
package com.elveza.app.ui.activity.training;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.bean.CourseDetailsBean;
import com.elveza.app.ui.activity.CommentReplyActivity;
import com.elveza.app.ui.activity.EvaluateMainActivity;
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
import com.elveza.commonlib.utils.RxTimeUtils;
import com.elveza.commonlib.widget.CustomRatingBar;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * The activity itself is passed as the listener for header view taps, comment item and child taps,
 * and the list's load-more events.
 */
public class TrainingDetailsActivity extends BaseActivity<BaseCommentPresent> implements CommentV, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Bound with ButterKnife from the activity layout; the header views further down are looked up
     * by hand because they live in a separately inflated header.
     */
    @BindView(R.id.recyclerView)
    PRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.like_tv)
    CheckBox likeTv;
    @BindView(R.id.collect_tv)
    CheckBox collectTv;
    @BindView(R.id.apply_tv)
    TextView applyTv;
    @BindView(R.id.back)
    ImageView back;

    /**
     * ===========activity_training_details_header
     */
    TextView placesTv;
    /**
     * Filled in initRecyclerView from the inflated header view; they stay null until then.
     */
    TextView photoNumberTv;
    ImageView shareIv;
    ImageView mapIv;
    ImageView coverImg;
    TextView titleTv;
    TextView locationTv;
    ImageView attentionIv;
    TextView costTv;
    TextView scopeTv;
    TextView periodsTv;
    TextView timeTv;
    TextView hourTv;
    TextView teacherTv;
    TextView leaderTv;
    TextView phoneTv;
    RelativeLayout ratingLayout;
    CustomRatingBar ratingbar;
    TextView evaluateNumTv;
    WebView content_web;
    TextView courseTimeTv;
    TextView courseRequireTv;
    TextView commentNumTv;
    TextView sourceTv;
    TextView endTimeTv;
    /**============================================================*/

    private List<CommentBean.comment> commentList;
    /**
     * Album image URLs added by getDetaileRequest; a cover tap opens them only when the list is
     * non-empty.
     */
    private ArrayList<String> imgList;
    /**
     * Built over commentList itself, so items added to commentList show once the adapter is
     * notified.
     */
    private CommentAdapter commentAdapter;
    /**
     * 1-based page of comments last requested; onLoadMore raises it, onActivityResult resets it,
     * and loadCommentData uses 1 to choose between replacing and appending.
     */
    private int pageIndex = 1;
    //评论请求返回code
    private final int COMMENT = 1001;
    /**
     * Course id from the intent, sent as the object id for details, comments, likes, collects and
     * replies.
     */
    private String id;
    private String callPhone;
    /**
     * Like, collect and attention state as known here: seeded from the loaded course and flipped
     * by each post*Result callback.
     */
    private boolean isLike = false;
    private boolean isCollect = false;
    private boolean isAttention = false;
    /**
     * Null until the details request succeeds; taps on map, phone, collect and attention check it
     * first.
     */
    private CourseDetailsBean course;

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        // The layout is the shared subscribe-details one; the training-specific part comes from
        // the header inflated in initRecyclerView.
        return R.layout.activity_subscribe_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        // The list must exist before either request starts, since both callbacks write into the
        // header views and commentList.
        initRecyclerView();
        //获取详情
        getDetaileRequest();
        //获取留言
        getP().getComment(activity, id, pageIndex);
    }


    @SuppressLint("WrongViewCast")
    private void initRecyclerView() {

        // Both lists are created here, so this method must run before any callback touches them.
        imgList = new ArrayList<>();
        commentList = new ArrayList<>();
        // Inflated without a parent and handed to the adapter as its header, so the details scroll
        // together with the comments.
        View header = LayoutInflater.from(this).inflate(R.layout.activity_training_details_header, null);

        shareIv = header.findViewById(R.id.share_iv);
        photoNumberTv = header.findViewById(R.id.photo_number);
        placesTv = header.findViewById(R.id.places_tv);
        mapIv = header.findViewById(R.id.map_iv);
        coverImg = header.findViewById(R.id.cover_img);
        titleTv = header.findViewById(R.id.title_tv);
        locationTv = header.findViewById(R.id.location_tv);
        timeTv = header.findViewById(R.id.time_tv);
        periodsTv = header.findViewById(R.id.periods_tv);
        costTv = header.findViewById(R.id.cost_tv);
        hourTv = header.findViewById(R.id.hour_tv);
        scopeTv = header.findViewById(R.id.scope_tv);
        teacherTv = header.findViewById(R.id.teacher_tv);
        leaderTv = header.findViewById(R.id.leader_tv);
        phoneTv = header.findViewById(R.id.phone_tv);
        ratingbar = header.findViewById(R.id.ratingbar);
        evaluateNumTv = header.findViewById(R.id.evaluate_num_tv);
        content_web = header.findViewById(R.id.content_web);
        courseTimeTv = header.findViewById(R.id.course_time_tv);
        courseRequireTv = header.findViewById(R.id.course_require_tv);
        commentNumTv = header.findViewById(R.id.comment_num_tv);
        endTimeTv = header.findViewById(R.id.end_time_tv);
        sourceTv = header.findViewById(R.id.source_tv);
        attentionIv = header.findViewById(R.id.attention_iv);
        ratingLayout = header.findViewById(R.id.rating_layout);
        // Because the adapter wraps commentList, loadCommentData can append to that list and then
        // just notify.
        commentAdapter = new CommentAdapter(R.layout.comment_list_item, commentList);
        commentAdapter.setHeaderView(header);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(commentAdapter);
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setOnItemChildClickListener(this);
        // Pull-to-refresh is off; only load-more is active, and it is routed to onLoadMore.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);
        commentAdapter.setOnItemClickListener(this);
        ratingLayout.setOnClickListener(this);
        attentionIv.setOnClickListener(this);
        mapIv.setOnClickListener(this);
        phoneTv.setOnClickListener(this);
        coverImg.setOnClickListener(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        // The page number is raised before the request, so the reply is already seen as a later
        // page; after the first page this asks for page 2 and loadCommentData takes its append
        // path.
        pageIndex += 1;
        getP().getComment(activity, id, pageIndex);
    }


    @Override
    public void onClick(View v) {
        // Header view taps only; the bottom bar buttons are handled in onViewClicked.
        switch (v.getId()) {
            case R.id.attention_iv:
                if (TokenManager.getInstance().isLogin()) {
                    if(course!=null){
                        // Attention is posted against the course's venue id, not the course id;
                        // postAttentionResult then flips the icon.
                        getP().postAttention(activity, course.getVenueId(), 1);
                    }
                } else {
                    showNoLogin();
                }
                break;
            case R.id.rating_layout:
                // Opens the evaluations for this course id; it needs neither a login nor loaded
                // details.
                Router.newIntent(activity).putString("id", id).to(EvaluateMainActivity.class).launch();
                break;
            case R.id.cover_img:
                // imgList is empty until the details load, so an early tap is ignored.
                if(imgList.size()>0){
                    Router.newIntent(activity)
                            .putStringArrayList("list", imgList)
                            .to(ImgViewPagerActivity.class).launch();
                }
                break;
            case R.id.map_iv:
                // A tap before getDetaileRequest has set course does nothing.
                if (course != null) {
                    double longitude = course.getLongitude();
                    double dimension = course.getDimension();
                    String address = course.getAddress();
                    // When the loaded longitude is 0 the icon has been hidden by
                    // getDetaileRequest, so this branch only runs for courses with a location.
                    NavigationDialogtUtil.showSuccessDialog(activity, longitude, dimension, address);
                }
                break;
            case R.id.phone_tv:
                // A tap before getDetaileRequest has set course does nothing.
                if (course == null) {
                    break;
                }
                // An empty number shows a toast instead of dialling.
                if(!TextUtils.isEmpty(course.getTel())) {
                    SystemUtils.diallPhone(activity, course.getTel());
                } else {
                    showToast("暂无联系电话");
                }
                break;
        }
    }

    @Override
    public void loadCommentData(CommentBean comment) {
        // A null reply leaves the list and the load-more spinner as they are.
        if (comment != null) {
            // Read before datas is null-checked, and reused as the loop bound for appended pages.
            int size = comment.datas.size();
            // Page 1, on first load or a reload after commenting, replaces the list; later pages
            // append. With 10 comments shown, a page 2 reply of 5 leaves 15 in commentList.
            if (pageIndex == 1) {
                commentList.clear();
                // Page 1 stops the refresh indicator even though refreshing is disabled; later
                // pages stop the load-more spinner instead.
                refreshLayout.finishRefresh();
                commentAdapter.addData(comment.datas);
            } else {
                refreshLayout.finishLoadMore();
                if (comment.datas != null && comment.datas.size() > 0) {
                    List<CommentBean.comment> datas = comment.datas;
                    for (int i = 0; i < size; i++) {
                        commentList.add(datas.get(i));
                    }
                }
            }
            // One full notify covers both the refilled and the appended case, header included.
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void postCommentResult(CommentBean.comment result) {

    }

    @Override
    public void postLikeResult() {
        // Counts are rebuilt from course's loaded values rather than from the box, so repeated
        // taps cannot drift. With likeCount 10 and isLike 1 at load, unliking shows 9 and liking
        // again shows 10; with isLike 0 at load, liking shows 11 and unliking shows 10. It reads
        // course, so it expects the details to have loaded.
        if (isLike) {
            isLike = false;
            likeTv.setChecked(false);
            if (course.getIsLike() != 0) {
                int count = course.getLikeCount() - 1;
                likeTv.setText(count + "");
            } else {
                likeTv.setText(course.getLikeCount() + "");
            }
        } else {
            isLike = true;
            likeTv.setChecked(true);
            if (course.getIsLike() != 0) {
                likeTv.setText(course.getLikeCount() + "");
            } else {
                int count = course.getLikeCount() + 1;
                likeTv.setText(count + "");
            }
        }
    }

    @Override
    public void postCollectResult() {
        // Same scheme as postLikeResult with the collection count: with collectionCount 4 and
        // isCollection 0 at load, collecting shows 5 and uncollecting shows 4 again.
        if (isCollect) {
            isCollect = false;
            collectTv.setChecked(false);
            if (course.getIsCollection() != 0) {
                int count = course.getCollectionCount() - 1;
                collectTv.setText(count + "");
            } else {
                collectTv.setText(course.getCollectionCount() + "");
            }

        } else {
            isCollect = true;
            collectTv.setChecked(true);
            if (course.getIsCollection() != 0) {
                collectTv.setText(course.getCollectionCount() + "");
            } else {
                int count = course.getCollectionCount() + 1;
                collectTv.setText(count + "");
            }
        }
    }

    @Override
    public void postAttentionResult() {
        // Only the icon changes; attention has no count on this screen.
        if (isAttention) {
            isAttention = false;
            attentionIv.setImageResource(R.drawable.icon_attention_no);
        } else {
            isAttention = true;
            attentionIv.setImageResource(R.drawable.icon_attention_yes);
        }
    }

    /**
     * Written by the consent dialog's checkbox and read by its confirm action; it is a field of
     * the activity, shared by every dialog the apply button shows.
     */
    private boolean isChecked = false;

    @OnClick({R.id.apply_tv, R.id.comment_tv, R.id.like_tv, R.id.collect_tv, R.id.back})
    public void onViewClicked(View view) {
        // Bottom bar buttons, wired through ButterKnife's OnClick binding.
        switch (view.getId()) {
            case R.id.apply_tv:
                // Applying needs both a login and an authenticated user; a logged-in user without
                // auth gets the auth dialog instead.
                if (TokenManager.getInstance().isLogin()) {
                    if(UserManager.getInstance().getIsAuth()) {
                        //弹出
                        new QMAutoTestDialogBuilder(activity)
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.cancel();
                                    }
                                }).addAction("确定", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        // Confirm only proceeds when the consent box is ticked;
                                        // otherwise a toast is shown and the dialog stays open.
                                        if (isChecked) {
                                            dialog.cancel();
                                            Intent intent = new Intent(activity, TrainingApplyActivity.class);
                                            // The whole loaded course object goes to
                                            // TrainingApplyActivity under the "course" extra.
                                            intent.putExtra("course", course);
                                            startActivity(intent);
                                        } else {
                                            showToast("请勾选阅读并同意");
                                        }
                                    }
                                }).show();
                    }else {
                        DialogUtils.showAuthDialog(activity);
                    }
                } else {
                    showNoLogin();
                }
                break;
            case R.id.comment_tv:
                if (TokenManager.getInstance().isLogin()) {
                    // Started with the COMMENT request code, so coming back with data makes
                    // onActivityResult reload page 1 of the comments.
                    Router.newIntent(activity)
                            .requestCode(COMMENT)
                            .putString("objectId", id)
                            .putInt("type", 17)
                            .putBoolean("isReply", true)
                            .to(CommentReplyActivity.class)
                            .launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.like_tv:
                // The tap has already toggled the box; it is cleared here and postLikeResult sets
                // the final state once the presenter reports success.
                likeTv.setChecked(false);
                if (TokenManager.getInstance().isLogin()) {
                    getP().postLike(activity, id, 17);
                } else {
                    showNoLogin();
                }
                break;
            case R.id.collect_tv:
                // As with like, the box is cleared and only postCollectResult sets it.
                collectTv.setChecked(false);
                // The title, address, count and cover are read from course, so a tap before the
                // details have loaded sends nothing.
                if (TokenManager.getInstance().isLogin()) {
                    if (course == null) {
                        break;
                    }
                    //收藏
                    getP().postCollect(activity, id, 17, course.getTitle(), course.getAddress(),
                            course.getCollectionCount(), course.getCover());
                } else {
                    showNoLogin();
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the reply screen for the tapped comment, passing its commentId and its replyUserId
        // as the landlord user id; position indexes commentList directly, as in onItemChildClick.
        super.onItemClick(adapter, view, position);
        if (TokenManager.getInstance().isLogin()) {
            Router.newIntent(activity)
                    .putInt("type", 0)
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
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Both child actions work on this comment object; the like branch edits it in place so the
        // adapter redraws from it.
        final CommentBean.comment temp = commentList.get(position);
        if (null == temp) return;
        switch (view.getId()) {
            case R.id.reply_count://回复
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(activity)
                            .putInt("type", 0)
                            .putString("objectId", id)
                            .putString("commentId", temp.commentId)
                            .putString("landlordUserId", temp.replyUserId)
                            .to(CommentReplyActivity.class)
                            .launch();
                } else {
                    showNoLogin();
                }

                break;
            case R.id.like:
                // By the time this runs the tap has toggled the box, so isChecked() tells whether
                // the user is liking or unliking.
                final CheckBox likeCheck = (CheckBox) view;
                if (TokenManager.getInstance().isLogin()) {
                    CommentRequest.postLike(activity, temp.commentId, 0, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isSuccess) {
                            // With likeNo 3, a checked box gives 4 and isLike 1, an unchecked box
                            // gives 2 and isLike 0. At likeNo 0 an unlike leaves the comment
                            // unchanged, so the count never goes negative.
                            if (isSuccess) {
                                int likeNo = temp.likeNo;
                                if (likeCheck.isChecked()) {//点赞成功
                                    temp.likeNo = likeNo + 1;
                                    temp.isLike = 1;
                                } else {
                                    if (likeNo >= 1) {//取消点赞成功
                                        temp.likeNo = likeNo - 1;
                                        temp.isLike = 0;
                                    }
                                }
                                commentAdapter.notifyItemChanged(position + 1);//需要把头部考虑进去带来的影响
                            } else {
                                // A failure restores the box to what it showed before the tap.
                                likeCheck.setChecked(!likeCheck.isChecked());
                                showToast("点赞失败");
                            }
                        }
                    });
                } else {
                    // Undoes the toggle the tap made, since nothing was sent.
                    likeCheck.setChecked(false);
                    showNoLogin();
                }
                break;
        }
    }


    /**
     * 获取详情
     */
    public void getDetaileRequest() {
        // The request body is a JSON object holding only the course id.
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reply handling runs through a ProgressSubscriber bound to this activity; onSuccess is
        // the only place course is set.
        HttpManager.post("/api/courses/v1/pcOrApp-getCourseInfo")
                .upJson(jsonObject.toString())
                .execute(CourseDetailsBean.class)
                .subscribe(new ProgressSubscriber<CourseDetailsBean>(activity) {

                    @Override
                    public void onSuccess(CourseDetailsBean courseDetailsBean) {
                        if (courseDetailsBean != null) {
                            // Stored before any view is touched, so the guarded taps work even if
                            // a later step below returns early.
                            course = courseDetailsBean;
                            String places = "剩余名额：" + courseDetailsBean.getBalance() + "人";
                            // The two numbers are the label length and the length of the rest: a
                            // balance of 12 gives the 5-character label, "12" and a 1-character
                            // suffix, 8 in all, so the arguments are 5 and 8 - 6 = 2, covering
                            // exactly "12". The other setText calls follow the same pattern with
                            // their own label lengths.
                            StringUtils.setText(placesTv, places, 5, places.length() - 6);
                            photoNumberTv.setText(courseDetailsBean.getAlbumCount() + "张");
                            titleTv.setText(courseDetailsBean.getTitle());
                            locationTv.setText(courseDetailsBean.getAddress());
                            // Appended rather than replaced, so the list holds the albums of each
                            // successful load.
                            imgList.addAll(courseDetailsBean.getAlbums());
                            final String source = "来源：" + (courseDetailsBean.getVenueName());
                            StringUtils.setText(sourceTv, source, 3, source.length() - 3);
                            //time
                            String time = "培训时间：" +
                                    courseDetailsBean.getStrTrainStartTime() + "至" +
                                    courseDetailsBean.getStrTrainEndTime();
                            //periods
                            String periods = "计划周期：" + courseDetailsBean.getPlanPeriod() + "期";
                            //hour
                            String hour = "每期课时：" + courseDetailsBean.getClassHour() + "节";
                            //scope
                            String scope = "招生范围：" + courseDetailsBean.getMinimal() + "-" + courseDetailsBean.getMaximum() + "岁";
                            //cost
                            final String cost = "费用：" + (courseDetailsBean.getCost() == 0 ? "免费" : (courseDetailsBean.getCost() + "元"));

                            // Teacher names are joined with commas and the trailing comma cut off:
                            // names A and B give "A,B," and then "A,B". With no teachers the line
                            // keeps its layout text.
                            if (courseDetailsBean.getTeachers() != null && courseDetailsBean.getTeachers().size() > 0) {
                                int size = courseDetailsBean.getTeachers().size();
                                StringBuffer buffer = new StringBuffer();
                                for (int i = 0; i < size; i++) {
                                    buffer.append(courseDetailsBean.getTeachers().get(i).getName() + ",");
                                }
                                String teacher = buffer.substring(0, buffer.length() - 1);
                                String name = "培训教师：" + teacher;
                                StringUtils.setText(teacherTv, name, 5, name.length() - 5 );
                            }
                            //leader
                            String leader = "负责人：" + courseDetailsBean.getContact();
                            //phone
                            final String phone = "联系电话：" + courseDetailsBean.getTel();
                            String endTime = "报名结束时间：" + courseDetailsBean.getStrSignUpEndTime();
                            StringUtils.setText(endTimeTv, endTime, 7, endTime.length() - 7, R.color.common_text_color);
                            StringUtils.setText(timeTv, time, 5, time.length() - 5, R.color.common_text_color);
                            StringUtils.setText(periodsTv, periods, 5, periods.length() - 5, R.color.common_text_color);
                            StringUtils.setText(hourTv, hour, 5, hour.length() - 5, R.color.common_text_color);
                            StringUtils.setText(scopeTv, scope, 5, scope.length() - 5, R.color.common_text_color);
                            // A cost of 0 shows the free label instead of a number with a currency
                            // unit.
                            StringUtils.setText(costTv, cost, 3, cost.length() - 3, R.color.common_text_color);
                            StringUtils.setText(leaderTv, leader, 4, leader.length() - 4, R.color.common_text_color);
                            // After the phone line, a star count of 0 is shown as 5 stars.
                            StringUtils.setText(phoneTv, phone, 5, phone.length() - 5);
                            //rating
                            ratingbar.setStar(courseDetailsBean.getStars() == 0 ? 5 : courseDetailsBean.getStars());
                            //evaluateNum
                            evaluateNumTv.setText(courseDetailsBean.getEvaluationCount() + "人评价");
                            // If the WebView returns no settings the method stops here, so the
                            // introduction, requirements, cover, counts, like, collect and
                            // attention state and the apply button state below all stay unset.
                            WebSettings webSettings = content_web.getSettings();
                            if (webSettings == null) return;
                            // JavaScript must be on because MyWebViewClient injects a script after
                            // each page finishes.
                            webSettings.setJavaScriptEnabled(true);
                            webSettings.setSavePassword(false);//不保存密码
                            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                            webSettings.setSupportZoom(false); // 是否可缩放
                            content_web.setWebViewClient(new MyWebViewClient());
                            // The introduction is loaded as an HTML string, with a placeholder
                            // when it is empty; link taps inside it are then handled by
                            // MyWebViewClient.
                            content_web.loadData(TextUtils.isEmpty(courseDetailsBean.getIntroduction()) ?
                                            "暂无" : courseDetailsBean.getIntroduction(),
                                    "text/html; charset=UTF-8", "utf-8");
                            //training require
                            courseRequireTv.setText(!TextUtils.isEmpty(courseDetailsBean.getRequirements()) ? courseDetailsBean.getRequirements() : "暂无");

                            courseTimeTv.setText(courseDetailsBean.getClassTime());
                            //coverImg
                            GlideImageLoader.getInstance().displayImage(activity, courseDetailsBean.getCover(), coverImg);
                            commentNumTv.setText(courseDetailsBean.getCommentCount() + " 留言");
                            commentTv.setText(courseDetailsBean.getCommentCount() + "");
                            likeTv.setText(courseDetailsBean.getLikeCount() + "");
                            collectTv.setText(courseDetailsBean.getCollectionCount() + "");

                            // Only a value of exactly 1 counts as set; boxes and icon are changed
                            // here only when set and otherwise left as they are.
                            isLike = courseDetailsBean.getIsLike() == 1;
                            isCollect = courseDetailsBean.getIsCollection() == 1;
                            isAttention = courseDetailsBean.getIsAttention() == 1;

                            if (isLike) {
                                likeTv.setChecked(true);
                            }
                            if (isCollect) {
                                collectTv.setChecked(true);
                            }
                            if (isAttention) {
                                attentionIv.setImageResource(R.drawable.icon_attention_yes);
                            }

                            // A longitude of 0 is treated as no location and hides the map icon.
                            if (course.getLongitude() == 0) {
                                mapIv.setVisibility(View.GONE);
                            }

                            boolean isEnd = false;
                            try {
                                // If the end time cannot be checked the exception is swallowed and
                                // isEnd stays false, leaving the apply button enabled.
                                isEnd = RxTimeUtils.isOverdue(course.getSignUpEndTime());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (isEnd) {
                                placesTv.setVisibility(View.INVISIBLE);
                                applyTv.setText("报名结束");
                                applyTv.setBackgroundResource(R.drawable.common_bt_bg_solid_gray);
                                applyTv.setEnabled(false);
                            }
                            // Runs after the end-time check, so a course that is both closed and
                            // full shows the full label; either way the button is disabled.
                            if (course.getBalance() == 0) {
                                applyTv.setText("已招满");
                                applyTv.setBackgroundResource(R.drawable.common_bt_bg_solid_gray);
                                applyTv.setEnabled(false);
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return carrying data reloads page 1, whatever the result code; resetting pageIndex
        // makes loadCommentData clear and refill the list.
        if (requestCode == COMMENT && data != null) {
            pageIndex = 1;
            getP().getComment(activity, id, pageIndex);
        }
    }

    @Override
    public BaseCommentPresent newP() {
        return new BaseCommentPresent();
    }

    /**
     * Keeps link navigation inside content_web and rescales images after each page load.
     */
    private class MyWebViewClient extends WebViewClient {
        // 页面加载结束后的回调函数，调用JS设置页面自适应手机屏幕
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset(view); // 设置图片最大宽度自适应手机屏幕
        }

        // 设置Url拦截
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the tapped URL in this same view; returning true tells the WebView the load
            // has been handled here.
            view.loadUrl(url);
            return true;
        }

        // 遍历页面中所有img的节点，设置max-width:100%，高度自适应
        private void imgReset(WebView view) {
            // Runs a script in the page that caps every img at the view width and lets its height
            // follow the image's proportions.
            view.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName('img'); " +
                    "for(var i=0 ;i < objs.length; i++)  " +
                    "{" +
                    "var img = objs[i];       " +
                    "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                    "}" +
                    "})()");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume turns the window inset fitting off and pause turns it back on, so the setting
        // changes only while this screen is in front.
        fitsSystemWindows(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        fitsSystemWindows(true);
    }

    /**
     * Builds the consent dialog body for the apply button; its checkbox feeds the activity's
     * isChecked, which the confirm action in onViewClicked reads.
     */
    class QMAutoTestDialogBuilder extends QMUIDialog.AutoResizeDialogBuilder {

        private Context mContext;

        public QMAutoTestDialogBuilder(Context context) {
            super(context);
            this.mContext = context;
        }

        @Override
        public View onBuildContent(QMUIDialog dialog, ScrollView parent) {
            // Inflated from the outer activity rather than from mContext.
            View view = LayoutInflater.from(activity).inflate(R.layout.security_commitment_dialog, null);
            TextView textView = view.findViewById(R.id.text);
            CheckBox checkbox = view.findViewById(R.id.checkbox);
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writes the outer field because the dialog's action listeners live in
                    // onViewClicked and have no reference to this checkbox.
                    TrainingDetailsActivity.this.isChecked = isChecked;
                }
            });
            String value = "为了保证您的孩子安全，形成学校与家庭教育的合力，增强学生的法制观念和安全意识，确保学生正常地学习，健康地成长，请您加强孩子安全教育，认真履行监\n" +
                    "护职责，有下列行为导致学生自身或他人伤害的，家长或监护人应依法承担全部责任：\n" +
                    "\n" +
                    "       1、交通安全监护：要教育孩子在上、放学途中自觉遵守交通规则，自觉按路队行进，注意交通安全，不要在马路上追赶打闹，禁止未满12周岁儿童在道路上\n" +
                    "驾驶自行车等车辆，禁止未满16周岁少年儿童在道路上驾驶电动自行车，严禁中小学生使用机动车、电动自行车上下学，严禁乘坐超载车、酒后驾驶的车、无牌无\n" +
                    "证车，以确保孩子的人身安全。要教育孩子按照学校作息时间到校，不过早到校。小学低段学生和新集镇来校就读学生上、放学家长必须亲自接送。\n" +
                    "\n" +
                    "　　2、学生具有危险行为，学校教师已经教育、纠正，但学生不听劝阻，拒不改正的，家长要督促教育、帮其改正。\n" +
                    "\n" +
                    "　　3、学生行为或监护人知道学生有特异体质的，或者患有特定疾病，但未告知学校。\n" +
                    "\n" +
                    "　　4、未成年学生的身体状况、行为、情绪等异常情况，监护人知道或已被学校告知，但未履行相应监护职责。";
            textView.setText(value);
            return view;
        }

        /**
         * Returns the activity's isChecked, the same value the confirm action reads.
         */
        public boolean getIsChecked() {
            return isChecked;
        }
    }
}
