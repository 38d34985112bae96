/*
 * Shows one teacher's profile. The teacher id arrives as the intent extra "id", and getDetails
 * posts it to the teacher-info endpoint. The success callback stores the returned bean, then fills
 * the header, rating, images, like and collect boxes and the three tabs. That bean field is the
 * shared state: the tab fragments, the phone button, the collect request and the like/collect
 * count arithmetic all read it, so they depend on that request having succeeded. Like and collect
 * taps need a logged-in user and flip the local flags only when the server reports success.
 */
package com.elveza.app.ui.activity.training;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.bean.TeacherDetailsBean;
import com.elveza.app.ui.fragment.train.TeacherCourseFragment;
import com.elveza.app.ui.fragment.train.TeacherEvaluateFragment;
import com.elveza.app.ui.fragment.train.TeacherIntroFragment;
import com.elveza.app.utils.SystemUtils;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.CustomRatingBar;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * The checkbox states are mirrored by isLike and isCollect, both after loading and after each
 * successful toggle.
 */
public class TeacherDetailsActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.ratingbar)
    CustomRatingBar ratingbar;
    @BindView(R.id.like_tv)
    CheckBox likeTv;
    @BindView(R.id.collect_tv)
    CheckBox collectTv;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.cover_img)
    ImageView coverImg;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.call_iv)
    ImageView callIv;
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager viewPager;

    private FragmentAdapter adapter;
    private ArrayList<String> title;
    /**
     * The teacher id from the launching intent, sent with the details request and with both the
     * like and the collect requests.
     */
    private String id;
    /**
     * Both flags start false and are set from the bean's isLike and isCollection values when
     * details load; any nonzero value counts as set.
     */
    private boolean isLike = false;
    private boolean isCollect = false;
    
    /**
     * Stays null until getDetails succeeds; onError leaves it null, so the tabs are then never
     * built.
     */
    private TeacherDetailsBean teacherDetailsBean;

    @Override
    public int getLayoutId() {
        // Sets the base class flag next to the layout choice; this screen supplies its own back
        // button, handled in onViewClicked.
        isHidenTitle = true;
        return R.layout.activity_teacher_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Same key that TeacherListActivity puts when it opens this screen.
        id = getIntent().getStringExtra("id");

        getDetails();
    }

    /**
     * Titles and fragments are added in the same order, so index i of each list forms one tab. The
     * intro and evaluate tabs get the whole bean, while the course tab gets only the teacher's id.
     * Must run after teacherDetailsBean is set, which is why only the success callback calls it.
     */
    private void initTabFragment() {
        title = new ArrayList<>();
        title.add("简介");
        title.add("所授课程");
        title.add("评价");

        List<Fragment> list = new ArrayList<>();
        list.add(TeacherIntroFragment.newInstance(teacherDetailsBean));
        list.add(TeacherCourseFragment.newInstance(teacherDetailsBean.getId()));
        list.add(TeacherEvaluateFragment.newInstance(teacherDetailsBean));

        adapter = new FragmentAdapter(getSupportFragmentManager(),
                title, list);
        viewPager.setAdapter(adapter);

        int size = title.size();
        for (int i = 0; i < size; i++) {
            mTabSegment.addTab(new QMUITabSegment.Tab(title.get(i)));
        }

        // The 30dp value, converted to pixels for the screen density, serves both as the gap
        // between tabs and as the tab strip's left and right padding.
        int space = QMUIDisplayHelper.dp2px(activity, 30);
        mTabSegment.setHasIndicator(true);
        mTabSegment.setMode(1);
        mTabSegment.setItemSpaceInScrollMode(space);

        mTabSegment.setupWithViewPager(viewPager);//和ViewPager产生关联

        mTabSegment.setPadding(space, 0, space, 0);
        //设置Tab被选中后的tab文字颜色和下划线颜色
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just at creation, so returning to this screen applies the
        // setting again.
        fitsSystemWindows(false);
    }

    @OnClick({R.id.back, R.id.call_iv, R.id.like_tv, R.id.collect_tv, R.id.share_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.call_iv:
                // A tap before details load has no number to dial, so it does nothing.
                if (teacherDetailsBean != null) {
                    SystemUtils.diallPhone(activity, teacherDetailsBean.getTel());
                }
                break;
            case R.id.like_tv:
                // A CheckBox flips its own checked state on the tap before this handler runs. The
                // success callback then sets the state explicitly, and the not-logged-in branch
                // resets it to unchecked.
                if (TokenManager.getInstance().isLogin()) {
                    CommentRequest.postLike(activity, id, 18, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean result) {
                            if (result) {
                                // The shown count comes from the count loaded with the page, less the
                                // user's own like if the page loaded liked, and is never updated. With
                                // an unliked loaded count of 7, turning the like on
                                // shows 8 and turning it off shows 7 again. This runs only when
                                // the request reports success.
                                if (isLike) {
                                    isLike = false;
                                    likeTv.setChecked(false);
                                    likeTv.setText((teacherDetailsBean.getLikeCount() - (teacherDetailsBean.getIsLike()==0?0:1)) + "");
                                } else {
                                    isLike = true;
                                    likeTv.setChecked(true);
                                    likeTv.setText((teacherDetailsBean.getLikeCount() - (teacherDetailsBean.getIsLike()==0?0:1) + 1) + "");
                                }
                            }
                        }
                    });
                }else{
                    likeTv.setChecked(false);
                    showNoLogin();
                }
                break;
            case R.id.collect_tv:
                if (TokenManager.getInstance().isLogin()) {
                    // A tap before getDetails has set the bean sends nothing and unchecks the box again.
                    if (teacherDetailsBean == null) {
                        collectTv.setChecked(false);
                        break;
                    }
                    // Besides the id, the collect request carries the teacher's name, an empty
                    // string, the loaded collection count and the photo, all read from the bean
                    // checked just above.
                    CommentRequest.postCollect(activity, id, 18, teacherDetailsBean.getName(), "",teacherDetailsBean.getCollectionCount(), teacherDetailsBean.getPhoto(),new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean result) {
                            if (result) {
                                // Same rule as for likes, based on the loaded collection count less the
                                // user's own collect. An uncollected loaded count of 3 shows 4 when
                                // collected and 3 when not.
                                if (isCollect) {
                                    isCollect = false;
                                    collectTv.setChecked(false);
                                    collectTv.setText((teacherDetailsBean.getCollectionCount() - (teacherDetailsBean.getIsCollection()==0?0:1)) + "");
                                } else {
                                    isCollect = true;
                                    collectTv.setChecked(true);
                                    collectTv.setText((teacherDetailsBean.getCollectionCount() - (teacherDetailsBean.getIsCollection()==0?0:1) + 1) + "");
                                }
                            }
                        }
                    });
                }else{
                    collectTv.setChecked(false);
                    showNoLogin();
                }
                break;
        }
    }

    public void getDetails() {
        // A JSONException from put is only printed, and the request is still sent with whatever
        // the object holds.
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/teachers/v1/pcOrApp-getTeachersInfo")
                .upJson(jsonObject.toString())
                .execute(TeacherDetailsBean.class)
                .subscribe(new ProgressSubscriber<TeacherDetailsBean>(activity) {

                    @Override
                    public void onSuccess(TeacherDetailsBean bean) {
                        // Stored first, because initTabFragment and the click handlers read this
                        // field.
                        teacherDetailsBean = bean;
                        initTabFragment();

                        isCollect = bean.getIsCollection()==0?false:true;
                        isLike = bean.getIsLike()==0?false:true;

                        // Boxes are only ever checked here; a zero flag leaves the box in whatever
                        // state it already has.
                        if(isLike)likeTv.setChecked(true);
                        if(isCollect)collectTv.setChecked(true);

                        // Shows the server counts as they are; the click callbacks later recompute
                        // their numbers from these same counts.
                        likeTv.setText(bean.getLikeCount()+"");
                        collectTv.setText(bean.getCollectionCount()+"");

                        nameTv.setText(bean.getName());

                        // An empty or null type hides the view entirely instead of leaving a blank
                        // line.
                        if(TextUtils.isEmpty(bean.getType())) {
                            typeTv.setVisibility(View.GONE);
                        }else{
                            typeTv.setText(bean.getType());
                        }
                        // A stars value of 0 is shown as a full 5.0 rating, while 3 is shown as
                        // 3.0.
                        ratingbar.setStar(bean.getStars() == 0 ? 5.0f : (float) bean.getStars());

                        // The same photo URL feeds both the round head image and the dimmed cover.
                        GlideImageLoader.getInstance().displayRoundImage(activity, bean.getPhoto(), headImg);
                        GlideImageLoader.getInstance().displayDimImage(activity, bean.getPhoto(), coverImg);
                    }

                    // Errors are ignored: the bean stays null, no tabs are built and the views
                    // keep whatever the layout shows.
                    @Override
                    public void onError(ApiException e) {

                    }
                });

    }
}
