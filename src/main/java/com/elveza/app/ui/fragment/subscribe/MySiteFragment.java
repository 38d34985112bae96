/*
 * Gives MyOrderFragment the site-booking list endpoint and MySiteInfoActivity as the screen a
 * tapped order opens. newInstance stores the state through withState.
 */
package com.elveza.app.ui.fragment.subscribe;

import com.elveza.app.ui.activity.user.MySiteInfoActivity;

/**
 * The user's 场地预订 in one state (a tab of MySiteActivity).
 */
public class MySiteFragment extends MyOrderFragment {

    public static MySiteFragment newInstance(int state) {
        return withState(new MySiteFragment(), state);
    }

    @Override
    protected String path() {
        return "/api/reserve/v1/pcOrApp-getMySiteReserveList";
    }

    @Override
    protected Class<?> infoClass() {
        return MySiteInfoActivity.class;
    }
}
