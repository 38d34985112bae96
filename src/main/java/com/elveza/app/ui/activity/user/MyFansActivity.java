/*
 * Shows a paged list of fans loaded from the server ten at a time, and lets the user follow one
 * back or open their home page. initData builds the adapter over one list that the activity and
 * the adapter share, then loads page 1. Pull-to-refresh resets the page to 1, while load-more
 * increments it, and both then call the same loader. Tapping a row's follow checkbox posts a
 * follow request. Only when that request succeeds does the adapter flip the row's stored check
 * state, which appears on that row's next bind.
 */
package com.elveza.app.ui.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.bean.AttentionBean;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MyFansActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout contentLayout;

    /**
     * Page asked for by the next getListData call; 1 makes onSuccess replace the list, any higher
     * value appends to it.
     */
    private int pageIndex = 1;

    /**
     * Backing list shared with the adapter; rows are added and cleared here, and the adapter is
     * notified afterwards.
     */
    private List<AttentionBean.attention> list;
    private ListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_fans;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("粉丝");
        initRecyclerView();
        getListData();
    }


    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new ListAdapter(R.layout.activity_my_fans_item, list);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);
        // The activity itself handles refresh and load-more through onRefresh and onLoadMore.
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Opens the person's home page with their id; any nonzero isAttent is passed as true, e.g.
        // 1 gives true and 0 gives false.
        Router.newIntent(activity)
                .putString("id", list.get(position).getAttenterId())
                .putBoolean("isAttention", list.get(position).getIsAttent() == 0 ? false : true)
                .to(PersonHomeActivity.class)
                .launch();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ((CheckBox) view).setChecked(false);
        switch (view.getId()) {
            case R.id.attention_cbx:
                if (TokenManager.getInstance().isLogin()) {
                    // Posts the follow request for this row's person with 0 as the second
                    // argument; the callback receives whether it succeeded.
                    CommentRequest.postAttention(activity, list.get(position).getAttenterId(), 0, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean result) {
                            if (result) {
                                // Only on success is the row's stored state flipped, using the
                                // position captured when the row was tapped.
                                MyFansActivity.this.adapter.setSelect(position);
                            }
                        }
                    });
                } else {
                    // Without a login no request is sent.
                    showNoLogin();
                }
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Reset before loading so onSuccess clears the list, and the adapter leaves collect mode
        // so rows bind from server data.
        pageIndex = 1;
        adapter.refresh();
        getListData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // The next request asks for the following page, e.g. 2 after the first load.
        pageIndex++;
        getListData();
    }

    private void getListData() {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            // Request body: attentType 2, the current page and a fixed page size of 10.
            baseJsonObject.put("attentType", 2);
            baseJsonObject.put("pageIndex", pageIndex);
            baseJsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/pcOrApp-getMyAttentList")
                .upJson(baseJsonObject.toString())
                .execute(AttentionBean.class)
                .subscribe(new ProgressSubscriber<AttentionBean>(activity) {

                    @Override
                    public void onSuccess(AttentionBean attention) {
                        if (attention != null) {
                            int size = attention.datas.size();
                            // Page 1 replaces the list and ends the refresh; later pages end the
                            // load-more and append to what is already shown.
                            if (pageIndex == 1) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                                contentLayout.finishRefresh();
                            } else {
                                contentLayout.finishLoadMore();
                            }
                            if (size > 0) {

                                xloading.showContent();
                                for (int i = 0; i < size; i++) {
                                    list.add(attention.datas.get(i));
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty page shows the empty view only when nothing is listed,
                                // so an empty second page keeps page 1's rows, e.g. 10 rows stay
                                // when page 2 returns 0.
                                if (list.size() == 0) {
                                    xloading.showEmpty();
                                }
                            }
                        } else {
                            if (list.size() == 0) {
                                xloading.showEmpty();
                            }
                        }
                    }
                });


    }

    /**
     * Binds one fan row. collectArray maps layout positions to checkbox states, and isCollectMode,
     * set by setSelect, makes the next bind read that stored state instead of the item's isAttent.
     */
    public class ListAdapter extends BaseQuickAdapter<AttentionBean.attention, BaseViewHolder> {


        private boolean isCollectMode = false;
        /**
         * Positions never stored read as false.
         */
        SparseBooleanArray collectArray = new SparseBooleanArray();

        public ListAdapter(@LayoutRes int layoutResId, @Nullable List<AttentionBean.attention> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AttentionBean.attention item) {
            // Only the checkbox is registered, so it is the only view that reaches
            // onItemChildClick.
            helper.addOnClickListener(R.id.attention_cbx);
            helper.setText(R.id.name, item.getNickName());
            String productionStr = item.getWorksNo() + " 作品";
            // Passes 1 and the number's digit count, e.g. 12 works gives the text "12 作品" with the
            // arguments 1 and 2.
            StringUtils.setText((TextView) helper.getView(R.id.production_num_tv), productionStr, 1, (item.getWorksNo() + "").length());
            String circleStr = item.getCircleNo() + " 圈子 | ";
            StringUtils.setText((TextView) helper.getView(R.id.circle_num_tv), circleStr, 1, (item.getCircleNo() + "").length());
            // Any sex value other than 1, including 0, shows the woman icon.
            if (item.getSex() == 1) {
                helper.setImageResource(R.id.sex_iv, R.drawable.icon_sex_man);
            } else {
                helper.setImageResource(R.id.sex_iv, R.drawable.icon_sex_woman);
            }
            CheckBox cbx = helper.getView(R.id.attention_cbx);
            // In normal mode the check state comes from isAttent, with nonzero meaning checked,
            // and is recorded per position for setSelect to flip later.
            if (!isCollectMode) {
                if (item.getIsAttent() == 0) {
                    cbx.setChecked(false);
                    collectArray.put(helper.getLayoutPosition(), false);
                } else {
                    cbx.setChecked(true);
                    collectArray.put(helper.getLayoutPosition(), true);
                }

            } else {
                // Collect mode lasts for one bind only: it is cleared here, so later binds go back
                // to the item's isAttent.
                isCollectMode = false;
                if (isItemChecked(helper.getLayoutPosition()))
                    cbx.setChecked(true);
                else
                    cbx.setChecked(false);
            }
            GlideImageLoader.getInstance().displayHeadImage((Activity) mContext, item.getIcon(), (ImageView) helper.getView(R.id.head_img));

        }

        private void setItemChecked(int pos, boolean isChecked) {
            collectArray.put(pos, isChecked);
        }

        private boolean isItemChecked(int pos) {
            // SparseBooleanArray returns false for a position that was never stored.
            return collectArray.get(pos);
        }

        /**
         * Flips the stored state, e.g. a row stored as true becomes false, then rebinds only that
         * row in collect mode.
         */
        public void setSelect(int postion) {
            isCollectMode = true;
            if (isItemChecked(postion)) {
                setItemChecked(postion, false);
            } else {
                setItemChecked(postion, true);
            }
            notifyItemChanged(postion);
        }

        /**
         * Called on refresh so the following binds use the server's data.
         */
        public void refresh() {
            isCollectMode = false;
        }
    }
}
