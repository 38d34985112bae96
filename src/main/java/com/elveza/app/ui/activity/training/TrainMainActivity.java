/*
 * Shows a training home screen with a course list under a header that holds a vertical notice
 * ticker, a cover-flow row of teachers and three "more" links. initData sets the title, wires the
 * header and adapters, then sends one POST that asks for capped numbers of notices, teachers and
 * courses. On success the two shared lists behind the adapters are cleared and refilled in place,
 * and pull-to-refresh reruns the same request. Course taps open a detail screen, and the collect
 * checkbox posts a collect request for logged-in users and flips the box back if that request
 * fails.
 */
package com.elveza.app.ui.activity.training;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.CoverFlowAdapter;
import com.elveza.app.adapter.TrainingHomeListAdapter;
import com.elveza.app.bean.TrainHomeBean;
import com.elveza.app.weight.RxTextViewVerticalMore;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.widget.coverflow.RecyclerCoverFlow;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Registered as its own refresh, item-click, item-child-click and view-click listener, so every
 * user event on this screen comes back to one of the handlers below.
 */
public class TrainMainActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    /**
     * These live in the inflated header layout rather than the activity layout, so they are looked
     * up by hand in initRecyclerView instead of by ButterKnife.
     */
    RecyclerCoverFlow recyclerCoverflow;
    RxTextViewVerticalMore infomationTv;
    TextView teacherMore;
    TextView noticeMore;
    TextView courseMore;

    private TrainingHomeListAdapter adapter;
    private CoverFlowAdapter coverFlowAdapter;

    /**
     * Both lists are handed to their adapters at construction and are only ever cleared and
     * refilled; assigning new list objects here would leave the adapters showing the old ones.
     */
    private List<TrainHomeBean.CoursesBean> coursesList;
    private List<TrainHomeBean.TeachersBean> teacherList;

    /**
     * Sent as the top-N limits for notices, teachers and courses in every home request.
     */
    private int noticeNum = 6;
    private int teacherNum = 9;
    private int courseNum = 8;

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(getIntent().getStringExtra("title"));
        initRecyclerView();
        getListRequest();
    }

    private void initRecyclerView() {
        teacherList = new ArrayList<>();
        coursesList = new ArrayList<>();
        // The header is inflated without a parent and attached to the course adapter, so it takes
        // adapter position 0 and every course sits one position later than its index in
        // coursesList.
        View headView = LayoutInflater.from(activity).inflate(R.layout.fragment_train_head, null);
        infomationTv = headView.findViewById(R.id.infomation_tv);
        noticeMore = headView.findViewById(R.id.notice_more);
        teacherMore = headView.findViewById(R.id.teacher_more);
        courseMore = headView.findViewById(R.id.course_more);
        ImageView imageView = headView.findViewById(R.id.icon);
        imageView.setImageResource(R.drawable.icon_training_list_information);
        recyclerCoverflow = headView.findViewById(R.id.recycler_coverflow);
        ((SimpleItemAnimator) recyclerCoverflow.getItemAnimator()).setSupportsChangeAnimations(false);
        coverFlowAdapter = new CoverFlowAdapter(R.layout.fragment_train_home_teacher_item, teacherList);
        recyclerCoverflow.setAdapter(coverFlowAdapter);
        adapter = new TrainingHomeListAdapter(R.layout.activity_train_list_item, coursesList);
        adapter.openLoadAnimation(3);
        adapter.addHeaderView(headView);

        ((SimpleItemAnimator) recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);
        contentLayout.setOnRefreshListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        noticeMore.setOnClickListener(this);
        teacherMore.setOnClickListener(this);
        courseMore.setOnClickListener(this);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        getListRequest();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // BaseQuickAdapter reports positions with the header already removed, so position indexes
        // coursesList directly.
        Router.newIntent(activity).putString("id", coursesList.get(position).getId()).to(TrainingDetailsActivity.class).launch();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // get throws on a bad index rather than returning null; the null check only guards a null
        // element in the list.
        final TrainHomeBean.CoursesBean bean = coursesList.get(position);
        if (bean == null) return;
        switch (view.getId()) {
            case R.id.collect_cbx:
                final CheckBox collectCheck = (CheckBox) view;
                if (TokenManager.getInstance().isLogin()) {
                    // The click has already toggled the box by the time this runs, so the box's
                    // current state is the state being requested.
                    CommentRequest.postCollect(activity, bean.getId(), 17, bean.getTitle(), bean.getCover(),
                            bean.getCost(), bean.getCover(), new CommentRequest.GetCommentRequestResult() {
                                @Override
                                public void getResult(boolean status) {
                                    if (status) {
                                        // On success the bean takes the box's state (0 or 1) so
                                        // that a later rebind shows the same state;
                                        // notifyItemChanged adds 1 for the header, so course index
                                        // 2 refreshes adapter position 3.
                                        if (collectCheck.isChecked() == false) {
                                            bean.setIsCollection(0);
                                        } else {
                                            bean.setIsCollection(1);
                                        }
                                        TrainMainActivity.this.adapter.notifyItemChanged(position + 1);
                                    } else {
                                        // A failed request undoes the toggle, restoring the state
                                        // the box had before the click.
                                        collectCheck.setChecked(!collectCheck.isChecked());
                                        showToast("收藏失败");
                                    }
                                }
                            });
                } else {
                    // Without a login the box is forced to unchecked whatever it showed before the
                    // click, and no request is sent.
                    collectCheck.setChecked(false);
                    showNoLogin();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each "more" link in the header opens its full list screen with no extras.
        switch (v.getId()) {
            case R.id.course_more:
                Router.newIntent(activity).to(CourseListActivity.class).launch();
                break;
            case R.id.teacher_more:
                Router.newIntent(activity).to(TeacherListActivity.class).launch();
                break;
            case R.id.notice_more:
                Router.newIntent(activity).to(RecruitMessageListActivity.class).launch();
                break;
        }
    }


    /**
     * One TextView per notice, in list order, so the ticker's item position matches the index into
     * the notice list used by the click handler; an empty list gives no views.
     */
    private List<View> setUPMarqueeView(List<TrainHomeBean.RecruitStudentsInfosBean> data) {
        List<View> views = new ArrayList<>();
        int size = data.size();

        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.home_layout_broadcast_textview, null);
            textView.setText(data.get(i).getTitle());
            views.add(textView);
        }

        return views;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_train_main;
    }


    public void getListRequest() {
        BaseJsonObject object = new BaseJsonObject();
        try {
            // If a put fails, the error is only printed and the request still goes out with
            // whatever fields were set.
            object.put("recruitStudentsTop", noticeNum);
            object.put("teacherTop", teacherNum);
            object.put("courseTop", courseNum);
            Log.d(TAG, "getListRequest: " + object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // FIRSTREMOTE tries the network first and falls back to the entry cached under the "train"
        // key, which the serializable converter stores on disk.
        HttpManager
                .post("/api/courses/v1/pcOrApp-getTrainIndex")
                .upJson(object.toString())
                .cacheKey("train")
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheDiskConverter(new SerializableDiskConverter())
                .execute(TrainHomeBean.class)
                .subscribe(new ProgressSubscriber<TrainHomeBean>(activity) {
                    @Override
                    public void onSuccess(final TrainHomeBean bean) {
                        // A null response stops the refresh spinner and shows the empty view
                        // without clearing the lists.
                        if (bean != null) {
                            xloading.showContent();
                            contentLayout.finishRefresh();
                            // Clearing before refilling makes a refresh replace the data instead
                            // of appending to it.
                            coursesList.clear();
                            teacherList.clear();

                            final List<TrainHomeBean.RecruitStudentsInfosBean> recruitStudentsInfos = bean.getRecruitStudentsInfos();
                            // When the response has no notice list, the ticker keeps its previous
                            // views and click listener.
                            if (recruitStudentsInfos != null) {
                                List<View> view = setUPMarqueeView(recruitStudentsInfos);
                                infomationTv.setViews(view);
                                // The listener captures this response's notice list and is
                                // replaced on each successful load.
                                infomationTv.setOnItemClickListener(new RxTextViewVerticalMore.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, View v) {
                                        Router.newIntent(activity).putString("id", recruitStudentsInfos.get(position).getId()).to(RecruitMessageDetailsActivity.class).launch();
                                    }
                                });
                            }

                            List<TrainHomeBean.TeachersBean> teachers = bean.getTeachers();
                            if (teachers != null) {
                                teacherList.addAll(teachers);
                            }

                            List<TrainHomeBean.CoursesBean> courses = bean.getCourses();
                            if (courses != null) {
                                coursesList.addAll(courses);
                            }
                            coverFlowAdapter.notifyDataSetChanged();
                            // Starts the cover flow on the middle teacher: 9 teachers give index 4
                            // and 2 give index 1, while a single teacher gives 0 and no scroll.
                            if (teacherList.size() > 0) { //初始化第一个是中间的图片
                                int index = Math.abs(teacherList.size() / 2);
                                if (index > 0 && index < teacherList.size()) {
                                    recyclerCoverflow.scrollToPosition(index);
                                }
                            }
                            // The course adapter is notified only after both lists are refilled,
                            // so the header and rows redraw from the same response.
                            adapter.notifyDataSetChanged();
                        } else {
                            contentLayout.finishRefresh();
                            xloading.showEmpty();
                        }
                    }
                });
    }
}
