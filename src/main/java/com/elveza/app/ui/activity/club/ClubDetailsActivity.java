/*
 * Fetches one club by the "id" extra, then showDetails fills the header, the bottom bar and three
 * tabs from the reply. details stays null until that reply arrives, and the share and collect taps
 * depend on it. Like and collect are CheckBoxes that toggle themselves before the click handler
 * runs. The handler undoes that toggle for a logged-out user or a failed request, and on success
 * moves the local count by one. The counts are never fetched again after the first reply.
 */
package com.elveza.app.ui.activity.club;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.bean.ClubDetailsBean;
import com.elveza.app.ui.activity.CommentReplyActivity;
import com.elveza.app.ui.fragment.club.ClubIntroFragment;
import com.elveza.app.ui.fragment.club.ClubPhotoFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * A club (extra "id"): cover, name, area, rating, tabs (introduction, members, photos), like,
 * collect, comments and the join application.
 */
public class ClubDetailsActivity extends BaseActivity {
    @BindView(R.id.cover_img)
    ImageView coverImg;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.area_tv)
    TextView areaTv;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.evaluate_num_tv)
    TextView evaluateNumTv;
    @BindView(R.id.rating_layout)
    RelativeLayout ratingLayout;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager contentViewPager;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.apply_tv)
    TextView applyTv;
    @BindView(R.id.like_tv)
    CheckBox likeTv;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.collect_tv)
    CheckBox collectTv;
    @BindView(R.id.bottom)
    LinearLayout bottom;

    private String id;
    /**
     * Null until the fetch succeeds.
     */
    private ClubDetailsBean details;
    /**
     * Local copies of the server's counts, changed by one on each successful toggle.
     */
    private int likeCount, collectCount;

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_club_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/leagues/v1/pcOrApp-getLeague")
                .upJson(json.toString())
                .execute(ClubDetailsBean.class)
                .subscribe(new ProgressSubscriber<ClubDetailsBean>(activity) {
                    @Override
                    public void onSuccess(ClubDetailsBean data) {
                        showDetails(data);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On failure only a toast is shown; details stays null, so sharing does
                        // nothing and a collect tap is undone.
                        showToast(e.getMessage());
                    }
                });
    }

    private void showDetails(ClubDetailsBean data) {
        details = data;
        nameTv.setText(data.getTitle());
        // The area and venue names are joined with a middle dot.
        areaTv.setText(data.getAreaName() + " · " + data.getVenueName());
        ratingbar.setRating(data.getStars());
        evaluateNumTv.setText(data.getCommentCount() + "条评价");
        commentTv.setText(String.valueOf(data.getCommentCount()));
        likeCount = data.getLikeCount();
        collectCount = data.getCollectionCount();
        // Only the value 1 checks the box; any other value leaves it unchecked.
        likeTv.setChecked(data.getIsLike() == 1);
        collectTv.setChecked(data.getIsCollect() == 1);
        likeTv.setText(String.valueOf(likeCount));
        collectTv.setText(String.valueOf(collectCount));
        // The join button is enabled only when recruit is 1; otherwise it is disabled and reads
        // "暂不招募".
        applyTv.setText(data.getRecruit() == 1 ? "申请入团" : "暂不招募");
        applyTv.setEnabled(data.getRecruit() == 1);
        GlideImageLoader.getInstance().displayImage(activity, data.getCover(), coverImg);
        GlideImageLoader.getInstance().displayHeadImage(activity, data.getLeaderIcon(), headImg);

        List<String> titles = new ArrayList<>();
        titles.add("简介");
        titles.add("成员");
        titles.add("相册");
        List<Fragment> fragments = new ArrayList<>();
        // The same fragment type fills both the introduction and the members tab, told apart by 0
        // and 1; the fragment order must match the titles above.
        fragments.add(ClubIntroFragment.newInstance(data, 0));
        fragments.add(ClubIntroFragment.newInstance(data, 1));
        fragments.add(ClubPhotoFragment.newInstance(data));
        contentViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), titles, fragments));
        // Tabs are added in the same order as the titles so that each tab lines up with its page.
        for (String title : titles) {
            tabSegment.addTab(new QMUITabSegment.Tab(title));
        }
        tabSegment.setupWithViewPager(contentViewPager);
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        tabSegment.setHasIndicator(true);
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }

    @OnClick({R.id.share_iv, R.id.rating_layout, R.id.back, R.id.apply_tv, R.id.like_tv, R.id.comment_tv, R.id.collect_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share_iv:
                // Shares only the club's title as plain text through the system chooser; before
                // the details arrive the tap does nothing.
                if (details != null) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, details.getTitle());
                    startActivity(Intent.createChooser(share, "分享"));
                }
                break;
            case R.id.apply_tv:
                // The join application needs a login; ClubApplyActivity gets the club id.
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(activity).putString("id", id).to(ClubApplyActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.rating_layout:
            case R.id.comment_tv:
                if (TokenManager.getInstance().isLogin()) {
                    // Opens the comments screen in reply mode, with the same type 14 that the like
                    // and collect calls below use.
                    Router.newIntent(activity).putInt("type", 14).putString("objectId", id).putBoolean("isReply", true).to(CommentReplyActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.like_tv:
                if (!TokenManager.getInstance().isLogin()) {
                    // The CheckBox has already toggled itself before this handler runs, so a
                    // logged-out tap is flipped back before the login prompt.
                    likeTv.setChecked(!likeTv.isChecked());
                    showNoLogin();
                    break;
                }
                CommentRequest.postLike(activity, id, 14, new CommentRequest.GetCommentRequestResult() {
                    @Override
                    public void getResult(boolean status) {
                        if (status) {
                            // The box's new state gives the direction: with 7 likes, a tap that
                            // checks the box makes 8, and one that unchecks it makes 6.
                            likeCount += likeTv.isChecked() ? 1 : -1;
                            likeTv.setText(String.valueOf(likeCount));
                        } else {
                            // A failed request flips the box back, and the count stays as it was.
                            likeTv.setChecked(!likeTv.isChecked());
                            showToast("点赞失败");
                        }
                    }
                });
                break;
            case R.id.collect_tv:
                if (!TokenManager.getInstance().isLogin()) {
                    collectTv.setChecked(!collectTv.isChecked());
                    showNoLogin();
                    break;
                }
                // Collecting sends the title, venue name and cover from details, so a tap before
                // they arrive is simply undone.
                if (details == null) {
                    collectTv.setChecked(!collectTv.isChecked());
                    break;
                }
                // collectCount is passed as it was before this toggle.
                CommentRequest.postCollect(activity, id, 14, details.getTitle(), details.getVenueName(), collectCount, details.getCover(), new CommentRequest.GetCommentRequestResult() {
                    @Override
                    public void getResult(boolean status) {
                        if (status) {
                            // As with likes, the box's new state decides whether the count goes up
                            // or down by one.
                            collectCount += collectTv.isChecked() ? 1 : -1;
                            collectTv.setText(String.valueOf(collectCount));
                        } else {
                            collectTv.setChecked(!collectTv.isChecked());
                            showToast("收藏失败");
                        }
                    }
                });
                break;
        }
    }
}
