package com.elveza.app.interfaces;

import com.elveza.app.bean.MyCultureBean;

/**
 * The screen of one of my culture orders.
 */
public interface MyCultureView extends OrderView {
    void loadListData(MyCultureBean bean);
}
