/*
 * Gives MyOrderFragment the activity-booking list endpoint and MyActivityInfoActivity as the
 * screen a tapped order opens. newInstance stores the state through withState.
 */
package com.elveza.app.ui.fragment.subscribe;

import com.elveza.app.ui.activity.user.MyActivityInfoActivity;

/**
 * The user's 活动预约 in one state (a tab of MyActivityActivity).
 */
public class MyActivityFragment extends MyOrderFragment {

    public static MyActivityFragment newInstance(int state) {
        return withState(new MyActivityFragment(), state);
    }

    @Override
    protected String path() {
        return "/api/activities/v1/pcOrApp-getMyActivityOrderList";
    }

    @Override
    protected Class<?> infoClass() {
        return MyActivityInfoActivity.class;
    }
}
