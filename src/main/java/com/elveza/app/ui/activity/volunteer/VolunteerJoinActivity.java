package com.elveza.app.ui.activity.volunteer;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.elveza.app.R;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.http.TokenManager;

/**
 * "Join the volunteers" (from the home tab): what volunteering is, and the button to the
 * application form (login first).
 */
public class VolunteerJoinActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_volunteer_join;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("志愿者招募");
    }

    @OnClick(R.id.join_btn)
    public void onViewClicked(View view) {
        if (TokenManager.getInstance().isLogin()) {
            Router.newIntent(activity).to(VolunteerApplyActivity.class).launch();
        } else {
            showNoLogin();
        }
    }
}
