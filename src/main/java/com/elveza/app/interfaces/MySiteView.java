package com.elveza.app.interfaces;

import com.elveza.app.bean.MySiteBean;

/**
 * The screen of one of my site orders.
 */
public interface MySiteView extends OrderView {
    void loadListData(MySiteBean bean);

    void confrimResult();
}
