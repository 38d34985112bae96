/*
 * Pages through the user's course sign-ups in one state from the sign-up list endpoint, ten per
 * request. Each response is parsed into MyCourseBean and rendered by an inline adapter. pageIndex
 * and list are the shared state: refresh and updateFragment reset to page 1, and load-more
 * advances. Each response either replaces the rows (page 1) or appends to them. A row's numeric
 * useState is shown through stateText, and a tap opens MyCourseInfoActivity with the sign-up's id
 * and state plus the tab's state.
 */
package com.elveza.app.ui.fragment.train;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.ui.activity.user.MyCourseInfoActivity;
import com.elveza.app.bean.MyCourseBean;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * One tab of 我的课程: the user's course sign-ups in one state (0 all, 1 待审核, 100 待培训, 102 待评价,
 * 104 退学), ten a page. A tap opens the sign-up (MyCourseInfoActivity).
 */
public class MyCourseFragment extends BaseListFragment {
    private static final String STATE = "state";

    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;

    private int state;
    private int pageIndex = 1;
    /**
     * Created in initData. updateFragment treats a non-null list as a sign that the views are set
     * up.
     */
    private List<MyCourseBean.DatasBean> list;
    private BaseQuickAdapter<MyCourseBean.DatasBean, BaseViewHolder> adapter;

    public static MyCourseFragment newInstance(int state) {
        Bundle args = new Bundle();
        args.putInt(STATE, state);
        MyCourseFragment fragment = new MyCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_train_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        state = getArguments().getInt(STATE);
        list = new ArrayList<>();
        adapter = new BaseQuickAdapter<MyCourseBean.DatasBean, BaseViewHolder>(R.layout.fragment_my_course_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, MyCourseBean.DatasBean item) {
                // Cover, title and training dates come from the nested sign-up info; the order
                // number and state come from the item itself.
                MyCourseBean.DatasBean.TrainSignupInfoBean course = item.getTrainSignupInfo();
                GlideImageLoader.getInstance().displayImage(mContext, course.getCover(), (ImageView) helper.getView(R.id.cover_img));
                helper.setText(R.id.title_tv, course.getTitle());
                // The start and end times are joined by "至", giving one "start至end" line.
                helper.setText(R.id.time_tv, course.getStrTrainStartTime() + "至" + course.getStrTrainEndTime());
                helper.setText(R.id.order_tv, "订单编号：" + item.getOrdernNum());
                helper.setText(R.id.state_tv, stateText(item.getUseState()));
            }
        };
        // "state" is the tapped sign-up's own useState. "page" is this tab's state, not the page
        // index.
        adapter.setOnItemClickListener((a, view, position) -> Router.newIntent(context)
                .putString("id", list.get(position).getId())
                .putInt("state", list.get(position).getUseState())
                .putInt("page", state)
                .to(MyCourseInfoActivity.class).launch());
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        contentLayout.setOnRefreshLoadMoreListener(this);
        getListData();
    }

    /** Shows the sign-ups of the state again (the tab was selected). */
    public void updateFragment(int state) {
        this.state = state;
        // Before initData the list is null, so only the new state is kept and the first load in
        // initData uses it.
        if (list != null) {
            pageIndex = 1;
            getListData();
        }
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

    /**
     * Turns the server's useState code into a label; for example, 102 gives 待评价. Codes not listed,
     * including 0, give an empty label.
     */
    private static String stateText(int useState) {
        switch (useState) {
            case 1:
                return "待审核";
            case 100:
                return "待培训";
            case 101:
                return "驳回";
            case 102:
                return "待评价";
            case 103:
                return "已完成";
            case 104:
                return "退学审核中";
            case 106:
                return "退学成功";
            default:
                return "";
        }
    }

    private void getListData() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("useState", state);
            json.put("pageIndex", pageIndex);
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/SignupInfos/v1/pcOrApp-getMySignupInfoList")
                .upJson(json.toString())
                .execute(MyCourseBean.class)
                .subscribe(new ProgressSubscriber<MyCourseBean>(context) {
                    @Override
                    public void onSuccess(MyCourseBean bean) {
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
                        // The base subscriber's error handling runs before this fragment's own
                        // cleanup.
                        super.onError(e);
                        contentLayout.finishRefresh();
                        contentLayout.finishLoadMore();
                        // A failed first page empties the list and shows the empty view. A failed
                        // later page steps pageIndex back so the same page is requested again, and
                        // rows already shown are kept.
                        if (pageIndex == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            xloading.showEmpty();
                        } else {
                            pageIndex--;
                        }
                    }
                });
    }
}
