/*
 * Loads the square feed ten entries per page. Pull-to-refresh resets pageIndex to 1 and load-more
 * raises it, and both then call load; the reply handler reads the same pageIndex to decide whether
 * to replace the list or append to it. A failed request lowers the page again so the next
 * load-more asks for the same page. Both the refresh and the load-more indicators are finished on
 * every outcome, because the callback does not track which gesture started the request.
 */
package com.elveza.app.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.bean.SquareBean;
import com.elveza.app.utils.ModelSkipTool;
import com.elveza.app.utils.SquareMsgUtil;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The culture square: what users did lately, page by page; an entry opens the object it is about.
 */
public class CulturalSquareActivity extends BaseActivity {
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;

    private final List<SquareBean.DatasBean> list = new ArrayList<>();
    private BaseQuickAdapter<SquareBean.DatasBean, BaseViewHolder> adapter;
    /**
     * The page of the request in flight, shared by the listeners and the reply callbacks; it must
     * be set before load is called.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cultural_square;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(getString(R.string.home_square));
        adapter = new BaseQuickAdapter<SquareBean.DatasBean, BaseViewHolder>(R.layout.home_layout_square_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, SquareBean.DatasBean item) {
                helper.setText(R.id.name_tv, item.getNickName());
                // The message line is built by SquareMsgUtil from the entry's creation time,
                // operation type and model type.
                helper.setText(R.id.msg_tv, SquareMsgUtil.getMsg(item.getStrCreateTime(), item.getOperationType(), item.getModelType()));
                GlideImageLoader.getInstance().displayHeadImage(mContext, item.getIcon(), (ImageView) helper.getView(R.id.head_img));
            }
        };
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) ->
                ModelSkipTool.toModel(activity, list.get(position).getModelType(), list.get(position).getObjectId()));
        // The activity itself is the listener, so its onRefresh and onLoadMore below receive the
        // gestures.
        contentLayout.setOnRefreshLoadMoreListener(this);
        load();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        load();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageIndex++;
        load();
    }

    private void load() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("pageIndex", pageIndex);
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/circles/v1/app-get-culturalSquare").upJson(json.toString())
                .execute(SquareBean.class).subscribe(new ProgressSubscriber<SquareBean>(activity) {
            @Override
            public void onSuccess(SquareBean bean) {
                // Page 1 replaces what was shown; any later page is appended below it.
                if (pageIndex == 1) {
                    list.clear();
                }
                if (bean != null && bean.getDatas() != null) {
                    list.addAll(bean.getDatas());
                }
                adapter.notifyDataSetChanged();
                // Both indicators are stopped because it is not known here whether a refresh or a
                // load-more started the request.
                contentLayout.finishRefresh();
                contentLayout.finishLoadMore();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Undoes the increment made by onLoadMore: if loading page 3 fails, pageIndex
                // returns to 2, so the next load-more asks for page 3 again. A failed refresh
                // stays on page 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                contentLayout.finishRefresh();
                contentLayout.finishLoadMore();
            }
        });
    }
}
