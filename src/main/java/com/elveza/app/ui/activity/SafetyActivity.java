/*
 * Shows the account-and-security menu: certification status, change password and bound phone,
 * built from the cached user info. Each onResume fetches the user info from the server, copies
 * only the certification state into the cache and rebuilds the list. One click listener serves
 * every row and dispatches on the row's title text. The certification row is clickable only for
 * states 0 and 3, and the phone row only when no number is bound.
 */
package com.elveza.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.elveza.app.R;
import com.elveza.app.ui.activity.user.BindPhoneActivity;
import com.elveza.app.ui.activity.user.CertificationActivity;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.UserManager;

public class SafetyActivity extends BaseActivity {

    @BindView(R.id.groupListView)
    QMUIGroupListView groupListView;
    /**
     * Copied from the cached user info in initMenuList; stays null when no user info is cached.
     */
    private String telePhone;
    /**
     * Keeps its previous value (0 at first) when no user info is cached.
     */
    private int authenState;

    @Override
    public int getLayoutId() {
        return R.layout.activity_safety;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("账号与安全");
        initMenuList();
    }

    private void initMenuList() {
        PersonBean userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null){
            telePhone = userInfo.getTelphone();
            authenState = userInfo.getAuthenState();
        }
        // Dispatches on the row title, so the case labels must match the titles passed to
        // createItemView exactly.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof QMUICommonListItemView){
                    String text = ((QMUICommonListItemView) v).getText().toString();
                    switch (text){
                        case "实名认证":
                            if ( authenState != 2){//认证状态 0未认证，1认证中，2认证成功，3 认证失败
                                // Inside this branch authenState is never 2, so the isAuth extra
                                // is always false here.
                                Router.newIntent(activity)
                                        .putBoolean("isAuth", authenState == 2)
                                        .to(CertificationActivity.class)
                                        .launch();
                            }
                            break;
                        case "修改密码":
                            Router.newIntent(activity)
                                    .to(ChangePasswordActivity.class)
                                    .launch();
                            break;
                        case "绑定手机":
                            if (TextUtils.isEmpty(telePhone)) {
                                Router.newIntent(activity)
                                        .to(BindPhoneActivity.class)
                                        .launch();
                            }
                            break;
                        case "绑定邮箱":

                            break;
                    }
                }
            }
        };

        //增加列表
        QMUICommonListItemView itemCertification = groupListView.createItemView("实名认证");
        // States outside 0 to 3 leave the detail text empty.
        switch (authenState){
            case 0:
                itemCertification.setDetailText("未认证");
                break;
            case 1:
                itemCertification.setDetailText("认证中");
                break;
            case 2:
                itemCertification.setDetailText("已认证");
                break;
            case 3:
                itemCertification.setDetailText("认证失败");
                break;
        }
        itemCertification.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView itemChangePwd = groupListView.createItemView("修改密码");
        itemChangePwd.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView itemTelePhone = groupListView.createItemView("绑定手机");
        // Shows the bound number, or nothing when telePhone is null or empty.
        itemTelePhone.setDetailText(telePhone);
        itemTelePhone.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUIGroupListView.Section section = QMUIGroupListView.newSection(activity);
        // A null listener makes the row inert: certification is clickable only for state 0 or 3,
        // and the phone row only when no number is bound.
        section.addItemView(itemCertification, authenState == 0 || authenState == 3 ? onClickListener : null)
                .addItemView(itemChangePwd, onClickListener)
                .addItemView(itemTelePhone, TextUtils.isEmpty(telePhone) ? onClickListener : null)
                .addTo(groupListView);
    }

    /**
     * Posts an empty BaseJsonObject body, and the subscriber is created with false as its second
     * argument.
     */
    private void getUserInfo(){
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        HttpManager.post("/api/accounts/v1/pcOrApp-getUserInfo")
                .upJson(baseJsonObject.toString())
                .execute(PersonBean.class)
                .subscribe(new ProgressSubscriber<PersonBean>(activity, false) {
                    @Override
                    public void onSuccess(PersonBean person) {
                        if (person != null){
                            PersonBean userInfo = UserManager.getInstance().getUserInfo();
                            // Only the certification state is taken from the response; the rest of
                            // the cached user stays as it was.
                            userInfo.setAuthenState(person.getAuthenState());
                            UserManager.getInstance().setUserInfo(userInfo);
                            // Clearing the list first keeps the rebuilt section from being added
                            // below the old one.
                            groupListView.removeAllViews();
                            initMenuList();
                        }
                    }

                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so a certification submitted elsewhere shows its
        // new state after the server responds.
        getUserInfo();
    }
}
