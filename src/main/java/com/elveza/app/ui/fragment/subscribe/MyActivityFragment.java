package com.elveza.app.ui.fragment.subscribe;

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
}
