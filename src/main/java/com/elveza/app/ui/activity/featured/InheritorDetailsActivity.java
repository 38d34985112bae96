/*
 * Shows one inheritor's profile. It reads an "id" extra and posts it to the inheritor endpoint. On
 * success it stores the response, builds three tabs from its introduction, achievement text and
 * project list, and fills the header views. Logged-in users can like and collect. Booleans hold
 * the current state, and the counts shown are derived from the server's original count and flag.
 * No tab exists until the request succeeds, because every fragment is built from the loaded
 * details.
 */
package com.elveza.app.ui.activity.featured;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.bean.InheritorDetailsBean;
import com.elveza.app.ui.fragment.featured.InheritorIntroFragment;
import com.elveza.app.ui.fragment.featured.InheritorProjectFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * The tabs are built only after the details arrive, since each tab's content comes from the
 * response.
 */
public class InheritorDetailsActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.head_img)
    QMUIRadiusImageView headImg;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.age_tv)
    TextView ageTv;
    @BindView(R.id.area_tv)
    TextView areaTv;
    @BindView(R.id.like_tv)
    CheckBox likeTv;
    @BindView(R.id.collect_tv)
    CheckBox collectTv;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;

    /**
     * Assigned in initFragment, which runs from the details onSuccess.
     */
    private FragmentAdapter adapter;
    private boolean isLike = false;     //是否已点赞
    private boolean isCollect = false;  //是否已收藏
    private String id;                  //传承人id
    /**
     * Null until the details request returns a non-null bean. initFragment and the toggle
     * callbacks read it directly.
     */
    private InheritorDetailsBean detailsBean;


    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_inheritor_details;
    }

    @Override
    public void initData(Bundle bundle) {
        id = getIntent().getStringExtra("id");
        getDetails();
    }

    /**
     * Must run only after detailsBean is assigned. The first two tabs are both
     * InheritorIntroFragment, one showing the introduction text and one the achievement text. The
     * third tab gets the project list as an ArrayList.
     */
    private void initFragment() {
        List<String> titles = new ArrayList<>();
        titles.add("简介");
        titles.add("艺术成就");
        titles.add("传承项目");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(InheritorIntroFragment.newInstance(detailsBean.getIntroduction()));
        fragments.add(InheritorIntroFragment.newInstance(detailsBean.getAchievement()));
        fragments.add(InheritorProjectFragment.newInstance((ArrayList) detailsBean.getProject()));
        adapter = new FragmentAdapter(getSupportFragmentManager(), titles, fragments);
        viewpager.setAdapter(adapter);
        // Tabs are added from the same titles list before the strip is bound to the pager, so
        // strip and pages stay one-to-one.
        for (int i = 0; i < titles.size(); i++) {
            tabSegment.addTab(new QMUITabSegment.Tab(titles.get(i)));
        }
        tabSegment.setupWithViewPager(viewpager);
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        tabSegment.setHasIndicator(true);
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }

    @OnClick({R.id.back, R.id.share_iv, R.id.like_tv, R.id.collect_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                //返回
                finish();
                break;
            case R.id.collect_tv:
                //收藏
                if (TokenManager.getInstance().isLogin()){
                    // The click already toggled the box, so with no details loaded it is set back
                    // to isCollect and nothing is sent.
                    if (detailsBean == null){
                        collectTv.setChecked(isCollect);
                        break;
                    }
                    // Sends the inheritor id, the name, a "province-city" label, the server's
                    // collect count and the cover image.
                    CommentRequest.postCollect(activity, id, 4,detailsBean.getInheritorName(),detailsBean.getProvince()+"-"+detailsBean.getCity(), detailsBean.getCollectCount(),detailsBean.getFrontCover(), new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isSuccess) {
                            if (isSuccess){
                                // The shown count comes from the server baseline. With
                                // collectCount 8 and flag 0, collecting shows 9 and uncollecting
                                // shows 8. With flag 1, where the 8 already includes this user,
                                // uncollecting shows 7 and collecting again shows 8.
                                if (isCollect){
                                    isCollect = false;
                                    collectTv.setChecked(false);
                                    if (detailsBean.getIsCollect()!=0){
                                        collectTv.setText(detailsBean.getCollectCount()-1+"");
                                    }else {
                                        collectTv.setText(detailsBean.getCollectCount()+"");
                                    }
                                }else {
                                    isCollect = true;
                                    collectTv.setChecked(true);
                                    if (detailsBean.getIsCollect()!=0){
                                        collectTv.setText(detailsBean.getCollectCount()+"");
                                    }else {
                                        collectTv.setText(detailsBean.getCollectCount()+1+"");
                                    }
                                }
                            }else {
                                // On failure the box is set back to its state before the
                                // click.
                                collectTv.setChecked(isCollect);
                                showToast("收藏失败");
                            }
                        }
                    });
                }else {
                    collectTv.setChecked(false);
                    showNoLogin();
                }
                break;
            case R.id.like_tv:
                //点赞
                if (TokenManager.getInstance().isLogin()){
                    // Posts the inheritor id. The callback then works out the new count from
                    // detailsBean's like count and flag.
                    CommentRequest.postLike(activity, id, 4, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isSuccess) {
                            if (isSuccess){
                                // Same rule as for collect. For example, likeCount 3 with flag 0
                                // shows 4 after liking and 3 after unliking.
                                if (isLike){
                                    isLike = false;
                                    likeTv.setChecked(false);
                                    if (detailsBean.getIsLike() != 0){
                                        likeTv.setText(detailsBean.getLikeCount()-1+"");
                                    }else {
                                        likeTv.setText(detailsBean.getLikeCount()+"");
                                    }
                                }else {
                                    isLike = true;
                                    likeTv.setChecked(true);
                                    if (detailsBean.getIsLike()!=0){
                                        likeTv.setText(detailsBean.getLikeCount()+"");
                                    }else {
                                        likeTv.setText(detailsBean.getLikeCount()+1+"");
                                    }
                                }
                            }else {
                                // On failure the box returns to isLike, which undoes the click's
                                // toggle.
                                likeTv.setChecked(isLike);
                                showToast("点赞失败");
                            }
                        }
                    });
                }else {
                    // When logged out, the toggled box is forced unchecked and the login prompt is
                    // shown.
                    likeTv.setChecked(false);
                    showNoLogin();
                }
                break;
        }
    }

    /**
     * Posts {"id": id} with a ProgressSubscriber bound to this activity. All view and tab setup
     * waits for onSuccess.
     */
    private void getDetails() {
        BaseJsonObject object = new BaseJsonObject();
        try {
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/intangibleculturalheritage/v1/pcOrApp-getInheritor")
                .upJson(object.toString())
                .execute(InheritorDetailsBean.class)
                .subscribe(new ProgressSubscriber<InheritorDetailsBean>(activity) {
                    @Override
                    public void onSuccess(InheritorDetailsBean inheritorDetailsBean) {
                        // If the bean is null, nothing is stored and no tabs are built, so the
                        // screen stays empty.
                        if (inheritorDetailsBean != null) {
                            detailsBean = inheritorDetailsBean;
                            // Called right after the assignment, because initFragment reads
                            // detailsBean.
                            initFragment();
                            nameTv.setText(inheritorDetailsBean.getInheritorName());
                            sexTv.setText(inheritorDetailsBean.getSex());
                            // The age is shown with the suffix 岁 ("years old") added.
                            ageTv.setText(inheritorDetailsBean.getAge() + "岁");
                            areaTv.setText(inheritorDetailsBean.getProvince() + "-" + inheritorDetailsBean.getCity());
                            likeTv.setText(inheritorDetailsBean.getLikeCount() + "");
                            collectTv.setText(inheritorDetailsBean.getCollectCount() + "");
                            GlideImageLoader.getInstance().displayHeadImage(activity,inheritorDetailsBean.getFrontCover(),headImg);
                            likeTv.setText(inheritorDetailsBean.getLikeCount()+"");
                            collectTv.setText(inheritorDetailsBean.getCollectCount()+"");
                            // Here only a flag of exactly 1 counts as liked or collected. The
                            // toggle callbacks compare the same flags with 0.
                            isLike = inheritorDetailsBean.getIsLike() == 1 ? true : false;
                            isCollect = inheritorDetailsBean.getIsCollect() == 1 ? true : false;
                            // Only the true case is applied. The boxes are not unchecked here.
                            if (isLike)
                                likeTv.setChecked(true);
                            if (isCollect)
                                collectTv.setChecked(true);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }
}
