package com.elveza.app.interfaces;

import com.elveza.app.bean.MyGalleryBean;

/**
 * The screen of one of my gallery orders.
 */
public interface MyGalleryView extends OrderView {
    void loadListData(MyGalleryBean bean);
}
