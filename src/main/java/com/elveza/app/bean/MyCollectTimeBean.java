package com.elveza.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The heading of a day's collections in my collections (a row of type 0), with the day's
 * collections under it and whether all of them are ticked.
 */
public class MyCollectTimeBean implements MultiItemEntity {
    public String time;
    public int collectId;
    public boolean isChecked;
    /** Whether its collections are shown in the list under it. */
    public boolean expanded;
    private final List<MyCollectBean.DatasBean.MyCollectionInfoBean> subItems = new ArrayList<>();

    public List<MyCollectBean.DatasBean.MyCollectionInfoBean> getSubItems() {
        return subItems;
    }

    public void addSubItem(MyCollectBean.DatasBean.MyCollectionInfoBean item) {
        subItems.add(item);
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
