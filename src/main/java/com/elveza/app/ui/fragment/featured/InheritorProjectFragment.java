/*
 * Lists an inheritor's projects from a serialized list passed to newInstance, with no network
 * request. initData casts that argument back to ProjectBean items and falls back to an empty list.
 * It binds the list to InheritorProjectAdapter and switches the loading view between empty and
 * content. The fragment is its own item-click listener and opens ProjectDetailsActivity with the
 * tapped project's id.
 */
package com.elveza.app.ui.fragment.featured;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elveza.app.R;
import com.elveza.app.adapter.InheritorProjectAdapter;
import com.elveza.app.bean.InheritorDetailsBean;
import com.elveza.app.ui.activity.featured.ProjectDetailsActivity;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * The projects an inheritor hands on; an item opens the project.
 */
public class InheritorProjectFragment extends BaseListFragment {
    private static final String PROJECT = "project";

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    /**
     * Kept as a field because onItemClick indexes it by adapter position. It is the same list the
     * adapter shows, so positions match.
     */
    private List<InheritorDetailsBean.ProjectBean> list;

    /**
     * The raw list must hold ProjectBean items, because initData casts it unchecked. A wrong
     * element type only fails when an element is read.
     */
    public static InheritorProjectFragment newInstance(ArrayList project) {
        Bundle args = new Bundle();
        args.putSerializable(PROJECT, project);
        InheritorProjectFragment fragment = new InheritorProjectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        list = (List<InheritorDetailsBean.ProjectBean>) getArguments().getSerializable(PROJECT);
        // A missing argument becomes an empty list, so the adapter needs no null guard and the
        // empty view appears.
        if (list == null) {
            list = new ArrayList<>();
        }
        InheritorProjectAdapter adapter = new InheritorProjectAdapter(R.layout.fragment_featured_project_list_item, list);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        if (list.isEmpty()) {
            xloading.showEmpty();
        } else {
            xloading.showContent();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Router.newIntent(context)
                .putString("id", list.get(position).getId())
                .to(ProjectDetailsActivity.class)
                .launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_inheritor_project;
    }
}
