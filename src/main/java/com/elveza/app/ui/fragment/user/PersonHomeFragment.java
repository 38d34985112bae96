/*
 * A paged list of one user's homepage items, selected by the "type" and "userId" arguments that
 * withArgs stores and initData reads back. The adapter renders title, time and cover, and the
 * fragment handles refresh and load-more itself. getData posts userId, type and page. Its callback
 * replaces rows on page 1 and appends otherwise, and a failed load-more steps pageIndex back.
 * withArgs is shared with subclasses such as PersonHomeCircleFragment, so they get the same
 * arguments and loading.
 */
package com.elveza.app.ui.fragment.user;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.bean.PersonHomeBean;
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
 * A tab of a personal homepage: the user's works (type 1) or collections (type 2), paged; the
 * user is the "userId" argument, or the signed-in user when it is empty.
 */
public class PersonHomeFragment extends BaseListFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    PRecyclerView recyclerView;
    @BindView(R.id.xloading)
    XLoadingView xloading;

    /**
     * Protected and final: subclasses can read the same rows the adapter shows.
     */
    protected final List<PersonHomeBean.DatasBean> list = new ArrayList<>();
    private BaseQuickAdapter<PersonHomeBean.DatasBean, BaseViewHolder> adapter;
    /**
     * Read from the arguments in initData and sent unchanged as the request's type.
     */
    protected int type;
    private String userId;
    /**
     * 1-based number of the page last requested.
     */
    private int pageIndex = 1;

    public static PersonHomeFragment newInstance(int type, String userId) {
        return withArgs(new PersonHomeFragment(), type, userId);
    }

    /**
     * Generic so each factory gets its own type back: withArgs(new PersonHomeCircleFragment(),
     * ...) returns a PersonHomeCircleFragment without a cast.
     */
    static <F extends PersonHomeFragment> F withArgs(F fragment, int type, String userId) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_list;
    }

    @Override
    public void initData(Bundle bundle) {
        // Requires arguments set by withArgs; without them getArguments() is null and this throws.
        type = getArguments().getInt("type");
        userId = getArguments().getString("userId");
        adapter = new BaseQuickAdapter<PersonHomeBean.DatasBean, BaseViewHolder>(R.layout.list_person_home_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, PersonHomeBean.DatasBean item) {
                helper.setText(R.id.title_tv, item.getTitle());
                helper.setText(R.id.time_tv, item.getCreateTime());
                GlideImageLoader.getInstance().displayImage(context, item.getCover(), (ImageView) helper.getView(R.id.img));
            }
        };
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        // No onItemClick is overridden in this class, so taps go to the inherited handler or to a
        // subclass's override.
        adapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        getData();
    }

    private void getData() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            // A null userId is sent as an empty string.
            json.put("userId", userId == null ? "" : userId);
            json.put("type", type);
            json.put("pageIndex", pageIndex);
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/pcOrApp-getUserIndexList")
                .upJson(json.toString())
                .execute(PersonHomeBean.class)
                .subscribe(new ProgressSubscriber<PersonHomeBean>(context, false) {
                    @Override
                    public void onSuccess(PersonHomeBean bean) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // For example, a refresh (pageIndex 1) replaces every row, while a
                        // load-more for page 3 appends after the twenty already shown.
                        if (pageIndex == 1) {
                            list.clear();
                        }
                        if (bean != null && bean.getDatas() != null) {
                            list.addAll(bean.getDatas());
                        }
                        adapter.notifyDataSetChanged();
                        if (list.isEmpty()) {
                            xloading.showEmpty();
                        } else {
                            xloading.showContent();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Undoes the onLoadMore increment so the next pull-up retries that page.
                        // The loading view is left as it last was.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageIndex++;
        getData();
    }
}
