/*
 * Keeps two lists of labels on screen, chosen and offered, and moves a label from one to the other
 * on each tap. Both lists start from the CategoryBean passed in. On finish, the bean is written
 * back with the chosen labels as its selected list and every label as its non-selected list, then
 * returned to the caller.
 */
package com.elveza.app.ui.activity.production;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.elveza.app.R;
import com.elveza.app.adapter.ChannelMyAdapter;
import com.elveza.app.adapter.ChannelOherAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.bean.CategoryBean;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the labels of a work among those its category offers (the "bean" extra: selected and
 * offered labels); "完成" hands the bean back as "label" with the chosen ones selected.
 */
public class AddLabelActivity extends BaseActivity {
    @BindView(R.id.selected_recyclerview)
    PRecyclerView selectedRecyclerview;
    @BindView(R.id.label_recyclerview)
    PRecyclerView labelRecyclerview;

    private CategoryBean bean;
    private List<CategoryBean.SelectedListBean> selected;
    private List<CategoryBean.SelectedListBean> others;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_label;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("添加标签");
        bean = (CategoryBean) getIntent().getSerializableExtra("bean");
        selected = new ArrayList<>();
        others = new ArrayList<>();
        if (bean.getSelectedList() != null) {
            selected.addAll(bean.getSelectedList());
        }
        // Offered labels that are already chosen are left out by display name, since a bean handed
        // back earlier holds all labels in its non-selected list.
        for (CategoryBean.SelectedListBean label : bean.getNonSelectedList()) {
            if (!contains(selected, label)) {
                others.add(label);
            }
        }
        ChannelOherAdapter otherAdapter = new ChannelOherAdapter(R.layout.channel_list_item, others);
        ChannelMyAdapter selectedAdapter = new ChannelMyAdapter(R.layout.channel_list_item, selected, otherAdapter);
        selectedAdapter.setEditeState(true);
        selectedRecyclerview.gridLayoutManager(activity, 4);
        selectedRecyclerview.setAdapter(selectedAdapter);
        labelRecyclerview.gridLayoutManager(activity, 4);
        labelRecyclerview.setAdapter(otherAdapter);
        selectedAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The adapters hold these same list objects, so moving an item and notifying both
            // adapters is enough to redraw the two grids.
            others.add(selected.remove(position));
            selectedAdapter.notifyDataSetChanged();
            otherAdapter.notifyDataSetChanged();
        });
        otherAdapter.setOnItemClickListener((adapter, view, position) -> {
            selected.add(others.remove(position));
            selectedAdapter.notifyDataSetChanged();
            otherAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Linear match on display name only, so labels with equal names count as the same label.
     */
    private static boolean contains(List<CategoryBean.SelectedListBean> list, CategoryBean.SelectedListBean label) {
        for (CategoryBean.SelectedListBean item : list) {
            if (item.getDisplayName().equals(label.getDisplayName())) {
                return true;
            }
        }
        return false;
    }

    @OnClick(R.id.finish_btn)
    public void onViewClicked() {
        // At least one label must be chosen before the bean is returned.
        if (selected.isEmpty()) {
            showToast("请选择作品标签!");
            return;
        }
        // The non-selected list becomes chosen plus offered. With chosen [A] and offered [B, C],
        // it is [A, B, C], and the selected list is [A].
        List<CategoryBean.SelectedListBean> all = new ArrayList<>(selected);
        all.addAll(others);
        bean.setSelectedList(selected);
        bean.setNonSelectedList(all);
        setResult(RESULT_OK, new Intent().putExtra("label", bean));
        finish();
    }
}
