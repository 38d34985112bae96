package com.elveza.app.interfaces;

import com.elveza.app.bean.MyCourseBean;

/**
 * The screen of one of my course sign-ups.
 */
public interface MyCourseView extends OrderView {
    void loadListData(MyCourseBean bean);
}
