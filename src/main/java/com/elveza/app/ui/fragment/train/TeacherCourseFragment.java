/*
 * Lists the courses taught by the teacher whose id is passed to newInstance. Courses are fetched
 * ten per request from the course page endpoint and shown with TrainingListAdapter. Refresh resets
 * pageIndex to 1 and replaces the list; load-more increments it and appends; an error undoes the
 * increment. The fragment is its own item-click listener and opens TrainingDetailsActivity with
 * the tapped course's id.
 */
package com.elveza.app.ui.fragment.train;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.TrainingListAdapter;
import com.elveza.app.bean.TrainingBean;
import com.elveza.app.ui.activity.training.TrainingDetailsActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 所授课程: the courses the teacher gives, ten a page; a row opens the course.
 */
public class TeacherCourseFragment extends BaseListFragment {
    private static final String ID = "teacherId";

    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;

    /**
     * Read once from the arguments in initData and sent with every page request.
     */
    private String teacherId;
    private int pageIndex = 1;
    /**
     * Shared with the adapter and changed in place, so positions in onItemClick match the rows on
     * screen.
     */
    private List<TrainingBean.DatasBean> list;
    private TrainingListAdapter adapter;

    public static TeacherCourseFragment newInstance(String teacherId) {
        Bundle args = new Bundle();
        args.putString(ID, teacherId);
        TeacherCourseFragment fragment = new TeacherCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_train_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        teacherId = getArguments().getString(ID);
        list = new ArrayList<>();
        adapter = new TrainingListAdapter(R.layout.activity_training_list_item, list, false);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        getListData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        getListData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageIndex++;
        getListData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the list the adapter shows, so it picks the tapped course.
        Router.newIntent(context).putString("id", list.get(position).getId()).to(TrainingDetailsActivity.class).launch();
    }

    private void getListData() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("teacherId", teacherId);
            // This request uses the capitalized keys "PageIndex" and "PageSize", while the other
            // lists here send lowercase ones. Changing the case changes the body the endpoint
            // receives.
            json.put("PageIndex", pageIndex);
            json.put("PageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/courses/v1/pcOrApp-getPageCourseList")
                .upJson(json.toString())
                .execute(TrainingBean.class)
                .subscribe(new ProgressSubscriber<TrainingBean>(context) {
                    @Override
                    public void onSuccess(TrainingBean bean) {
                        // Page 1 ends the refresh animation and replaces the rows. Later pages end
                        // the load-more animation and append.
                        if (pageIndex == 1) {
                            list.clear();
                            contentLayout.finishRefresh();
                        } else {
                            contentLayout.finishLoadMore();
                        }
                        // A null body or null datas adds nothing, so an empty first page shows the
                        // empty view.
                        if (bean != null && bean.getDatas() != null) {
                            list.addAll(bean.getDatas());
                        }
                        if (list.isEmpty()) {
                            xloading.showEmpty();
                        } else {
                            xloading.showContent();
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Undoing the increment from onLoadMore makes the next load-more ask for
                        // the failed page again. Page 1 stays at 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        contentLayout.finishRefresh();
                        contentLayout.finishLoadMore();
                        // Rows already loaded stay on screen after an error. The empty view
                        // appears only when the list holds nothing, for example after a failed
                        // first load.
                        if (list.isEmpty()) {
                            xloading.showEmpty();
                        }
                    }
                });
    }
}
