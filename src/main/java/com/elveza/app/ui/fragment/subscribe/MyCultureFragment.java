/*
 * Gives MyOrderFragment the culture-delivery list endpoint and MyCultureInfoActivity as the screen
 * a tapped order opens. newInstance stores the state through withState.
 */
package com.elveza.app.ui.fragment.subscribe;

import com.elveza.app.ui.activity.user.MyCultureInfoActivity;

/**
 * The user's 文化配送 in one state (a tab of MyCultureActivity).
 */
public class MyCultureFragment extends MyOrderFragment {

    public static MyCultureFragment newInstance(int state) {
        return withState(new MyCultureFragment(), state);
    }

    @Override
    protected String path() {
        return "/api/culturebrands/v1/pcOrApp-getMyCultureDistributeList";
    }

    @Override
    protected Class<?> infoClass() {
        return MyCultureInfoActivity.class;
    }
}
