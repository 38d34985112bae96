/*
 * Lists venues page by page with category and area filters. initData seeds each filter list with
 * an all entry whose key "-" matches the starting filter values, sets up the adapter over the
 * shared list, and requests page 1 and the filter options; loadListData and getFiltrateResult
 * receive those results. pageIndex ties requests to responses: refresh and filter picks reset it
 * to 1, load-more increments it, and loadListData reads it to choose between replacing and
 * appending. Like and collect taps on a row are posted directly and update that row's bean on
 * success.
 */
package com.elveza.app.ui.activity.venue;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.VenueAdapter;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.VenueListBean;
import com.elveza.app.ui.present.VenueListPresent;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.widget.DrawableTextView;
import com.elveza.commonlib.widget.SelectPopuWindow;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 场馆列表
 */
public class VenueListActivity extends BaseActivity<VenueListPresent> implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.title_line)
    LinearLayout titleLine;
    @BindView(R.id.filter1)
    DrawableTextView filter1;
    @BindView(R.id.filter2)
    DrawableTextView filter2;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    /**
     * Backing list shared with the adapter; rows are cleared and added in place, so the adapter
     * sees them after its notify calls.
     */
    private List<VenueListBean.venue> list;
    private VenueAdapter adapter;
    /**
     * Page of the newest request; 1 means the next response replaces the list instead of extending
     * it.
     */
    private int pageIndex = 1;
    /**
     * "-" is the key of the seeded all entry, so the first request asks for every category and
     * area.
     */
    private String selectCategory = "-";
    private String selectArea = "-";
    /**
     * Options for the two popups; each map holds a "key" sent in requests and a "value" shown to
     * the user.
     */
    private ArrayList<Map<String, String>> categoryList;
    private ArrayList<Map<String, String>> areaList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_venue_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("场馆");
        // Search button, registered with id 102, that opens VenueSearchActivity.
        toolbar.addRightImageButton(R.drawable.icon_search, 102).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(activity)
                        .to(VenueSearchActivity.class)
                        .launch();
            }
        });
        initFiltrate();
        initRecyclerView();
        // The list request goes out with page 1 and both filters at "-", alongside the request for
        // the filter options.
        getP().getListRequest(selectArea, selectCategory, pageIndex);
        getP().getFiltrate();
    }

    private void initFiltrate() {
        categoryList = new ArrayList<>();
        areaList = new ArrayList<>();

        // Index 0 of each option list is the all entry, ahead of anything getFiltrateResult
        // appends.
        Map<String, String> category = new HashMap<>();
        category.put("key", "-");
        category.put("value", "全部");
        categoryList.add(category);

        Map<String, String> area = new HashMap<>();
        area.put("key", "-");
        area.put("value", "全部");
        areaList.add(area);
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new VenueAdapter(R.layout.activity_venue_list_item, list);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        // The activity itself handles row taps and refresh/load-more through onItemClick,
        // onRefresh and onLoadMore below.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        contentLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageIndex = 1;
        getP().getListRequest(selectArea, selectCategory, pageIndex);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request, so loadListData sees a page above 1 and appends.
        pageIndex++;
        getP().getListRequest(selectArea, selectCategory, pageIndex);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The tapped row's id is passed as the "id" extra that VenueDetailsActivity reads.
        Router.newIntent(activity)
                .putString("id", list.get(position).id)
                .to(VenueDetailsActivity.class)
                .launch();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        VenueListBean.venue getBean = list.get(position);
        if (getBean == null) {
            return;
        }
        switch (id) {
            case R.id.like_tv:
                // The tap has already flipped the CheckBox, so its checked state is the state
                // being requested.
                CheckBox checkBox1 = (CheckBox) view;
                if (TokenManager.getInstance().isLogin()) {
                    CommentRequest.postLike(activity, getBean.id, 24, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isSuccess) {
                            if (isSuccess) {
                                // Example: likeNo 5 with the box now checked gives isLike 1 and
                                // likeNo 6; unchecked gives isLike 0 and likeNo 4. The num >= 1
                                // guard keeps the count from going below 0.
                                int num = getBean.likeNo;
                                if (!checkBox1.isChecked()) {
                                    if (num >= 1) {
                                        getBean.likeNo = num - 1;
                                    }
                                    getBean.isLike = 0;
                                } else {
                                    getBean.isLike = 1;
                                    getBean.likeNo = num + 1;
                                }
                                // Rebinds only this row so it redraws from the updated bean.
                                adapter.notifyItemChanged(position);
                            } else {
                                // On failure the box is set back to the state it had before the tap.
                                checkBox1.setChecked(!checkBox1.isChecked());
                                showToast("点赞失败");
                            }
                        }
                    });
                } else {
                    // Without login no request is sent; the box is cleared and the login prompt
                    // shown.
                    checkBox1.setChecked(false);
                    showNoLogin();
                }
                break;
            case R.id.collect_tv:
                CheckBox checkBox2 = (CheckBox) view;
                if (TokenManager.getInstance().isLogin()) {
                    CommentRequest.postCollect(activity, getBean.id, 24, getBean.name, getBean.address, getBean.collectionNo, getBean.cover, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isSuccess) {
                            if (isSuccess) {
                                // Same count update as for likes, using collectionNo and
                                // isCollection.
                                int num = getBean.collectionNo;
                                if (!checkBox2.isChecked()) {
                                    if (num >= 1) {
                                        getBean.collectionNo = num - 1;
                                    }
                                    getBean.isCollection = 0;
                                } else {
                                    getBean.isCollection = 1;
                                    getBean.collectionNo = num + 1;
                                }
                                adapter.notifyItemChanged(position);
                            } else {
                                checkBox2.setChecked(!checkBox2.isChecked());
                                showToast("收藏失败");
                            }
                        }
                    });
                } else {
                    checkBox2.setChecked(false);
                    showNoLogin();
                }
                break;
        }
    }

    @OnClick({R.id.filter1, R.id.filter2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filter1:
                // Each popup is built on its first tap and then reused, keeping its selection mark
                // between openings.
                if (filter1PopuWindow == null) {
                    filter1PopuWindow = new SelectPopuWindow(activity, filter1Listener, categoryList);
                }
                changePopuwindowState(filter1PopuWindow, filter1, titleLine);
                break;
            case R.id.filter2:
                if (filter2PopuWindow == null) {
                    filter2PopuWindow = new SelectPopuWindow(activity, filter2Listener, areaList);
                }
                changePopuwindowState(filter2PopuWindow, filter2, titleLine);
                break;
        }
    }

    private SelectPopuWindow filter1PopuWindow;
    BaseQuickAdapter.OnItemClickListener filter1Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Resetting to page 1 makes the response replace the list. Example: picking a category
            // while the area is still "-" requests page 1 of that category across all areas.
            pageIndex = 1;
            filter1PopuWindow.getAdapter().setSelectItem(categoryList.get(position).get("key"));
            selectCategory = categoryList.get(position).get("key");
            filter1PopuWindow.dismiss();
            getP().getListRequest(selectArea, selectCategory, pageIndex);
        }
    };

    private SelectPopuWindow filter2PopuWindow;
    BaseQuickAdapter.OnItemClickListener filter2Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Same as the category listener, keeping the current category and changing only the
            // area.
            pageIndex = 1;
            filter2PopuWindow.getAdapter().setSelectItem(areaList.get(position).get("key"));
            selectArea = areaList.get(position).get("key");
            filter2PopuWindow.dismiss();
            getP().getListRequest(selectArea, selectCategory, pageIndex);
        }
    };

    @Override
    public VenueListPresent newP() {
        return new VenueListPresent();
    }

    /**
     * Page 1 clears the list and ends the refresh; later pages end the load-more and append. The
     * empty view appears only when no rows exist at all. Example: page 3 returning zero rows with
     * 40 shown leaves the list as is. A null response only stops the spinner.
     */
    public void loadListData(VenueListBean listBean) {
        if (listBean != null) {
            if (pageIndex == 1) {
                list.clear();
                contentLayout.finishRefresh();
            } else {
                contentLayout.finishLoadMore();
            }
            int size = listBean.datas.size();
            if (size > 0) {
                xloading.showContent();
                for (int i = 0; i < size; i++) {
                    list.add(listBean.datas.get(i));
                }
                adapter.notifyDataSetChanged();
            } else {
                if (list.size() == 0) {
                    xloading.showEmpty();
                }
            }
        } else {
            if (pageIndex == 1) {
                contentLayout.finishRefresh();
            } else {
                contentLayout.finishLoadMore();
            }
            if (list.size() == 0) {
                xloading.showEmpty();
            }
        }
    }

    /**
     * Options are appended after the seeded all entry, so index 0 stays the all option; each call
     * adds its entries again.
     */
    public void getFiltrateResult(ScreenBean screenBean) {
        if (screenBean != null) {
            screenBean.getVenues().size();

            List<ScreenBean.TypesBean> types = screenBean.getTypes();
            int size = types.size();
            for (int i = 0; i < size; i++) {
                Map<String, String> card = new HashMap<>();
                card.put("key", types.get(i).getKey());
                card.put("value", types.get(i).getValue());
                categoryList.add(card);
            }

            // Area options use the node id as the request key and the node name as the label.
            List<ScreenBean.AreasBean.NodesBean> nodes = screenBean.getAreas().getNodes();
            size = nodes.size();
            for (int i = 0; i < size; i++) {
                Map<String, String> area = new HashMap<>();
                area.put("key", nodes.get(i).getId());
                area.put("value", nodes.get(i).getName());
                areaList.add(area);
            }
        }
    }
}
