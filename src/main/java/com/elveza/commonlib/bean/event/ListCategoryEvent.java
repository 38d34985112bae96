package com.elveza.commonlib.bean.event;

import com.elveza.commonlib.bean.CategoryBean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's new list of category tabs, posted by AddChannelActivity on BusProvider.
 */
public class ListCategoryEvent implements Serializable {
    private List<CategoryBean.SelectedListBean> data;

    public List<CategoryBean.SelectedListBean> getData() {
        return data;
    }

    public void setData(List<CategoryBean.SelectedListBean> data) {
        this.data = data;
    }
}
