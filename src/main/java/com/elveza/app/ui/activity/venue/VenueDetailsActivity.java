/*
 * Shows one venue's detail page: the venue id arrives as the "id" intent extra, getData posts it
 * to the venue index endpoint, and the response fills the header, counters and tab pages.
 * initFragment runs only from the success callback, so the ViewPager and tabs stay empty until the
 * details arrive. Like, collect and follow taps are sent through the presenter. The CommentV
 * post*Result methods then flip the matching boolean field and checkbox, and recompute the shown
 * count from the loaded detailsBean. detailsBean and the three booleans are the state shared
 * between the load and those callbacks.
 */
package com.elveza.app.ui.activity.venue;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.bean.VenueDetailsBean;
import com.elveza.app.interfaces.AppBarStateChangeListener;
import com.elveza.app.ui.fragment.venue.SubscribeListFragment;
import com.elveza.app.ui.fragment.venue.VenueHomeFragment;
import com.elveza.app.ui.fragment.venue.VenueTrainFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.common.BaseCommentPresent;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.interfaces.CommentV;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 场馆详情
 */
public class VenueDetailsActivity extends BaseActivity<BaseCommentPresent> implements CommentV {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.like_tv)
    TextView likeTv;
    @BindView(R.id.is_like_cbx)
    CheckBox isLikeCbx;
    @BindView(R.id.collect_tv)
    TextView collectTv;
    @BindView(R.id.collect_cbx)
    CheckBox collectCbx;
    @BindView(R.id.attention_tv)
    TextView attentionTv;
    @BindView(R.id.is_attention_cbx)
    CheckBox isAttentionCbx;
    @BindView(R.id.head_img)
    QMUIRadiusImageView headImg;
    @BindView(R.id.kenburns_view)
    KenBurnsView kenburnsView;
    /**
     * Venue id read from the intent; it is sent in the details request and passed to the tab
     * fragments and to the like request.
     */
    private String id;
    /**
     * Server snapshot from the last successful load; the post*Result methods compute the displayed
     * counts from it, not from the text already on screen, so repeated toggles never drift.
     */
    private VenueDetailsBean detailsBean;
    /**
     * Like, follow and collect state as currently shown; seeded from the snapshot's flags and
     * inverted on each result callback.
     */
    private boolean isLike = false;
    private boolean isAttention = false;
    private boolean isCollect = false;

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_venue_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The toolbar becomes the action bar with its own title hidden; the venue name is written
        // to toolbarTitle once loaded.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        id = getIntent().getStringExtra("id");
        getData();
    }

    private void initFragment(List<VenueDetailsBean.NavListBean> list) {
        // Keeps the Ken Burns animation running whenever any part of the header is visible and
        // pauses it only when the bar is fully collapsed.
        appbarlayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    kenburnsView.resume();
                } else if (state == State.COLLAPSED) {
                    kenburnsView.pause();  //关闭动画
                } else {
                    kenburnsView.resume();
                }
            }
        });
        // Titles and fragments are paired by index, so both lists must keep the same order and
        // length (five each); the tabs below are also added from titleList in that order.
        List<String> titleList = new ArrayList<>();
        titleList.add("首页");
        titleList.add("场地");
        titleList.add("活动");
        titleList.add("品牌配送");
        titleList.add("培训");
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(VenueHomeFragment.newInstance(detailsBean));
        // Three pages share SubscribeListFragment and differ only in the type number 1, 2 or 3
        // passed with the venue id.
        fragmentList.add(SubscribeListFragment.newInstance(id, 1));
        fragmentList.add(SubscribeListFragment.newInstance(id, 2));
        fragmentList.add(SubscribeListFragment.newInstance(id, 3));
        fragmentList.add(VenueTrainFragment.newInstance(id));
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), titleList, fragmentList);
        // Keeps up to two pages on each side of the current one alive; from index 2, all five
        // pages (0 to 4) are retained.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(adapter);

        for (int i = 0; i < titleList.size(); i++) {
            QMUITabSegment.Tab tab = new QMUITabSegment.Tab(titleList.get(i));
            tabSegment.addTab(tab);
        }
        // 30dp converted to pixels, used both as the gap between scrollable tabs and as the
        // segment's left and right padding.
        int space = QMUIDisplayHelper.dp2px(activity, 30);
        tabSegment.setHasIndicator(true);
        tabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        tabSegment.setItemSpaceInScrollMode(space);
        tabSegment.setupWithViewPager(viewpager);
        tabSegment.setPadding(space, 0, space, 0);
        tabSegment.setTabTextSize(QMUIDisplayHelper.dpToPx(14));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }

    private void getData() {
        // The request body is a JSON object holding the single key "id".
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/venues/v1/app-appVenueIndex")
                .upJson(jsonObject.toString())
                .execute(VenueDetailsBean.class)
                .subscribe(new ProgressSubscriber<VenueDetailsBean>(activity) {
                    @Override
                    public void onSuccess(VenueDetailsBean venueDetailsBean) {
                        // A null body leaves the page untouched; onError below does nothing
                        // either, so a failed load leaves the header and tabs unfilled.
                        if (venueDetailsBean != null) {
                            // Stored before initFragment because VenueHomeFragment is created from
                            // detailsBean.
                            detailsBean = venueDetailsBean;
                            List<VenueDetailsBean.NavListBean> list = venueDetailsBean.getNavList();

                            initFragment(list);
                            toolbarTitle.setText(venueDetailsBean.getName());
                            collectTv.setText(venueDetailsBean.getCollectionNo() + "");
                            likeTv.setText(venueDetailsBean.getLikeNo() + "");
                            attentionTv.setText(venueDetailsBean.getFansNo() + "");
                            // Only the value 1 counts as set; these flags are only ever switched
                            // on here, never off, since this runs on a fresh activity.
                            if (1 == venueDetailsBean.getIsLike()) {
                                isLike = true;
                                isLikeCbx.setChecked(true);
                            }
                            if (1 == venueDetailsBean.getIsFans()) {
                                isAttention = true;
                                isAttentionCbx.setChecked(true);
                            }
                            if (1 == venueDetailsBean.getIsCollection()) {
                                isCollect = true;
                                collectCbx.setChecked(true);
                            }

                            // The logo goes into the round head image and the cover into the
                            // animated header.
                            GlideImageLoader.getInstance().displayImage(activity, venueDetailsBean.getLogo(), headImg);
                            GlideImageLoader.getInstance().displayImage(activity, venueDetailsBean.getIndexCover(), kenburnsView);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    @OnClick({R.id.is_like_cbx, R.id.collect_cbx, R.id.is_attention_cbx, R.id.head_img, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_img:
                break;
            case R.id.back:
                finish();
                break;
            case R.id.is_like_cbx:
                // The tap's toggle is undone at once; the box is checked again only by
                // postLikeResult. The like request uses the intent id, while collect and follow
                // use detailsBean's id.
                isLikeCbx.setChecked(false);
                if (TokenManager.getInstance().isLogin()) {
                    getP().postLike(activity, id, 24);
                } else {
                    showNoLogin();
                }
                break;
            case R.id.collect_cbx:
                if (collectCbx.isChecked()) {
                    collectCbx.setChecked(true);
                } else {
                    collectCbx.setChecked(false);
                }
                // For collect the box keeps the tap's toggle while the request runs and is cleared
                // only when not logged in; nothing is sent before the details have loaded.
                if (TokenManager.getInstance().isLogin()) {
                    if (detailsBean != null) {
                        getP().postCollect(activity, detailsBean.getId(), 24, detailsBean.getName(), "", detailsBean.getCollectionNo(), detailsBean.getLogo());
                    }
                } else {
                    collectCbx.setChecked(false);
                    showNoLogin();
                }
                break;
            case R.id.is_attention_cbx:
                // As with like, the tap's toggle is undone and postAttentionResult sets the final
                // state; nothing is sent until the details have loaded.
                isAttentionCbx.setChecked(false);
                if (TokenManager.getInstance().isLogin()) {
                    if (detailsBean != null) {
                        getP().postAttention(activity, detailsBean.getId(), 1);
                    }
                } else {
                    showNoLogin();
                }
                break;
        }
    }

    @Override
    public void loadCommentData(CommentBean commentBean) {

    }

    @Override
    public void postLikeResult() {
        if (detailsBean == null) {
            return;
        }
        if (isLike) {
            isLike = false;
            isLikeCbx.setChecked(false);
            if (detailsBean.getIsLike() != 0) {
                likeTv.setText((detailsBean.getLikeNo() - 1) + "");
            } else {
                likeTv.setText(detailsBean.getLikeNo() + "");
            }
        } else {
            isLike = true;
            isLikeCbx.setChecked(true);
            if (detailsBean.getIsLike() != 0) {
                likeTv.setText(detailsBean.getLikeNo() + "");
            } else {
                likeTv.setText((detailsBean.getLikeNo() + 1) + "");
            }
        }
    }

    @Override
    public void postCollectResult() {
        if (isCollect) {
            isCollect = false;
            collectCbx.setChecked(false);
            if (detailsBean.getIsCollection() != 0) {
                collectTv.setText((detailsBean.getCollectionNo() - 1) + "");
            } else {
                collectTv.setText(detailsBean.getCollectionNo() + "");
            }
        } else {
            isCollect = true;
            collectCbx.setChecked(true);
            if (detailsBean.getIsCollection() != 0) {
                collectTv.setText(detailsBean.getCollectionNo() + "");
            } else {
                collectTv.setText((detailsBean.getCollectionNo() + 1) + "");
            }
        }
    }

    @Override
    public void postCommentResult(CommentBean.comment com) {

    }

    @Override
    public void postAttentionResult() {
        if (isAttention) {
            isAttention = false;
            isAttentionCbx.setChecked(false);
            if (detailsBean.getIsFans() != 0) {
                attentionTv.setText((detailsBean.getFansNo() - 1) + "");
            } else {
                attentionTv.setText(detailsBean.getFansNo() + "");
            }
        } else {
            isAttention = true;
            isAttentionCbx.setChecked(true);
            if (detailsBean.getIsFans() != 0) {
                attentionTv.setText(detailsBean.getFansNo() + "");
            } else {
                attentionTv.setText((detailsBean.getFansNo() + 1) + "");
            }
        }
    }

    @Override
    public BaseCommentPresent newP() {
        return new BaseCommentPresent();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
