/*
 * Shows the account held by UserManager and, on the switch button, signs out on the server before
 * opening the login screen. initData fills the header from the cached PersonBean, preferring the
 * nickname over the user name for the title and the phone number over the user name for the
 * account line. onViewClicked posts an empty JSON body to the sign-out endpoint. Only on success
 * are the cached user and token cleared, the login screen launched and this screen finished.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.app.ui.activity.LoginActivity;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.utils.GlideImageLoader;

import butterknife.BindView;
import butterknife.OnClick;
import cn.droidlover.xdroidmvp.router.Router;

/**
 * 切换账号: shows the account logged in; switching signs it out and opens the login screen for
 * another one.
 */
public class AccountManagerActivity extends BaseActivity {

    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.account_tv)
    TextView accountTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_manager;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("切换账号");
        PersonBean user = UserManager.getInstance().getUserInfo();
        // With no cached user the views keep their layout defaults.
        if (user != null) {
            nameTv.setText(TextUtils.isEmpty(user.getNickName()) ? user.getUserName() : user.getNickName());
            accountTv.setText(TextUtils.isEmpty(user.getTelphone()) ? user.getUserName() : user.getTelphone());
            GlideImageLoader.getInstance().displayHeadImage(activity, user.getIcon(), headImg);
        }
    }

    @OnClick(R.id.switch_btn)
    public void onViewClicked() {
        HttpManager.post("/api/accounts/v1/pcOrApp-signOut")
                .upJson(new BaseJsonObject().toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        // Local user data and the login token are cleared only after the server
                        // confirms; if the request fails nothing here runs and the session stays
                        // as it was.
                        UserManager.getInstance().clearUserInfo();
                        TokenManager.getInstance().clearLogin();
                        Router.newIntent(activity).to(LoginActivity.class).launch();
                        // Finishing after the launch removes this screen, so going back from login
                        // does not return to the signed-out account view.
                        finish();
                    }
                });
    }
}
