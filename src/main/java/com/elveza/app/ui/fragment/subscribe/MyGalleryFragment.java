/*
 * Gives MyOrderFragment the exhibition-hall booking list endpoint and MyGalleryInfoActivity as the
 * screen a tapped order opens. newInstance stores the state through withState.
 */
package com.elveza.app.ui.fragment.subscribe;

import com.elveza.app.ui.activity.user.MyGalleryInfoActivity;

/**
 * The user's 展厅预约 in one state (a tab of MyGalleryActivity).
 */
public class MyGalleryFragment extends MyOrderFragment {

    public static MyGalleryFragment newInstance(int state) {
        return withState(new MyGalleryFragment(), state);
    }

    @Override
    protected String path() {
        return "/api/exhibitionealls/v1/pcOrApp-getMyEhbtHallReserveList";
    }

    @Override
    protected Class<?> infoClass() {
        return MyGalleryInfoActivity.class;
    }
}
