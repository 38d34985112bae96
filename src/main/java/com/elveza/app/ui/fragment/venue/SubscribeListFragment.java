/*
 * Pages one kind of a venue's bookable items from the server into a pull-to-refresh list, ten rows
 * a page, and opens a row's details screen on tap. newInstance or args stores the venue id and the
 * type in the arguments, and initData reads them, wires the adapter to the shared list and loads
 * page one. Refresh resets pageIndex to 1 and load-more raises it before each getListData call. A
 * success clears the list only for page 1 and otherwise appends, and a failed later page rolls
 * pageIndex back. The type, 1 to 4, picks both the URL and the details screen as index type - 1.
 */
package com.elveza.app.ui.fragment.venue;

import android.os.Bundle;
import android.support.annotation.NonNull;

import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.VenueItemAdapter;
import com.elveza.app.bean.venue.VenueItemBean;
import com.elveza.app.ui.activity.subscribe.ActivityDetailsActivity;
import com.elveza.app.ui.activity.subscribe.CultureDetailsActivity;
import com.elveza.app.ui.activity.subscribe.SiteDetailsActivity;
import com.elveza.app.ui.activity.training.TrainingDetailsActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * A venue's bookable things, by type: 1 sites, 2 activities, 3 culture brands (4 courses, see
 * VenueTrainFragment), asked from the booking (and course) lists with the venue's id.
 */
public class SubscribeListFragment extends BaseListFragment {
    private static final String ID = "id";
    private static final String TYPE = "type";
    /**
     * Indexed by type - 1, for example type 3 posts to the culture brand list. The order must
     * match the details array in onItemClick.
     */
    private static final String[] URLS = {"/api/reserve/v1/pcOrApp-getPageList",
            "/api/activities/v1/pcOrApp-getActivityPageList",
            "/api/culturebrands/v1/pcOrApp-getCulBrandPageList",
            "/api/courses/v1/pcOrApp-getPageCourseList"};

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    protected String venueId;
    protected int type;
    /**
     * The 1-based page last asked for. onLoadMore raises it before the request, and onError lowers
     * it again when it is above 1.
     */
    private int pageIndex = 1;
    /**
     * The same list instance is handed to the adapter, so clearing or appending here and then
     * calling notifyDataSetChanged is what the rows show.
     */
    private List<VenueItemBean.item> list = new ArrayList<>();
    private VenueItemAdapter adapter;

    public static SubscribeListFragment newInstance(String id, int type) {
        SubscribeListFragment fragment = new SubscribeListFragment();
        fragment.setArguments(args(id, type));
        return fragment;
    }

    /**
     * Package-visible so a subclass such as VenueTrainFragment builds the same two arguments that
     * initData reads back under ID and TYPE.
     */
    static Bundle args(String id, int type) {
        Bundle args = new Bundle();
        args.putString(ID, id);
        args.putInt(TYPE, type);
        return args;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_venue_subscribe_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The fragment must be made through newInstance or args. Without arguments getArguments is
        // null, and a missing type reads as 0, which would index URLS at -1.
        venueId = getArguments().getString(ID);
        type = getArguments().getInt(TYPE);
        adapter = new VenueItemAdapter(R.layout.fragment_venue_subscribe_list_item, list);
        recyclerview.verticalLayoutManager(context);
        recyclerview.setAdapter(adapter);
        // The fragment itself receives row taps and pull gestures, through onItemClick, onRefresh
        // and onLoadMore.
        adapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        getListData();
    }

    /** A site, activity, culture brand or course opens its details. */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Same order as URLS, so type 2 opens ActivityDetailsActivity, and the id comes from the
        // row at the tapped position in the shared list.
        Class<?>[] details = {SiteDetailsActivity.class, ActivityDetailsActivity.class, CultureDetailsActivity.class,
                TrainingDetailsActivity.class};
        Router.newIntent(context).putString("id", list.get(position).id).to(details[type - 1]).launch();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Old rows stay on screen until a successful page 1 clears them.
        pageIndex = 1;
        getListData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // For example, with pages 1 and 2 shown, pageIndex becomes 3 and page 3's rows are
        // appended on success.
        pageIndex++;
        getListData();
    }

    private void getListData() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            // The keys as each list's own screen sends them.
            json.put("venueId", venueId);
            // Type 1 sends {"venueId":…, "pageIndex":2, "PageSize":10}. Types 2 to 4 send the same
            // page number under "PageIndex".
            json.put(type == 1 ? "pageIndex" : "PageIndex", pageIndex);
            json.put("PageSize", 10);
            // Only the course list, type 4, adds a sort value of 0.
            if (type == 4) {
                json.put("sort", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post(URLS[type - 1])
                .upJson(json.toString())
                .execute(VenueItemBean.class)
                .subscribe(new ProgressSubscriber<VenueItemBean>(context) {
                    @Override
                    public void onSuccess(VenueItemBean bean) {
                        // Both are finished so whichever gesture started the request stops its
                        // indicator.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Page 1 replaces the rows, and any later page appends to them.
                        if (pageIndex == 1) {
                            list.clear();
                        }
                        if (bean != null && bean.datas != null) {
                            list.addAll(bean.datas);
                        }
                        adapter.notifyDataSetChanged();
                        // The empty view depends on the whole list, so a later page that returns
                        // nothing keeps the rows already shown.
                        if (list.size() > 0) {
                            xloading.showContent();
                        } else {
                            xloading.showEmpty();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // A failed load-more from page 2 to 3 sets pageIndex back to 2, so the
                        // next load-more asks for page 3 again. Page 1 is never lowered.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        // When rows are already shown, an error leaves them in place.
                        if (list.size() == 0) {
                            xloading.showEmpty();
                        }
                    }
                });
    }
}
