package com.elveza.app.interfaces;

import com.elveza.app.bean.MyActivityBean;

/**
 * The screen of one of my activity orders.
 */
public interface MyActivityView extends OrderView {
    void loadListData(MyActivityBean bean);
}
