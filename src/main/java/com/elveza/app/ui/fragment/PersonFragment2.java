/*
 * Shows the user's profile card and a menu of personal sections, and routes each tap to the
 * matching screen. On every resume it checks TokenManager's login state. When logged in, it
 * fetches the account from the server, merges the result into the UserManager cache, and fills the
 * avatar, name and the fan, follow and collection counts; otherwise it shows placeholder values.
 * onViewClicked launches the target activity through Router, and most entries first require a
 * login, falling back to the showNoLogin dialog. The status bar styling set up in initData is
 * released in onDestroy.
 */
package com.elveza.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.gyf.barlibrary.ImmersionBar;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.elveza.app.R;
import com.elveza.app.ui.activity.LoginActivity;
import com.elveza.app.ui.activity.SettingActivity;
import com.elveza.app.ui.activity.user.MessageTypeListActivity;
import com.elveza.app.ui.activity.user.MyActivityActivity;
import com.elveza.app.ui.activity.user.MyAttentionActivity;
import com.elveza.app.ui.activity.user.MyClubActivity;
import com.elveza.app.ui.activity.user.MyCollectActivity;
import com.elveza.app.ui.activity.user.MyCourseActivity;
import com.elveza.app.ui.activity.user.MyCultureActivity;
import com.elveza.app.ui.activity.user.MyFansActivity;
import com.elveza.app.ui.activity.user.MyGalleryActivity;
import com.elveza.app.ui.activity.user.MySiteActivity;
import com.elveza.app.ui.activity.user.PersonHomeActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

public class PersonFragment2 extends BaseListFragment {

    /**
     * View references injected by ButterKnife from fragment_person2; headImg, username, fansTv,
     * attentionTv and collectTv are the ones this class writes to, while the others serve only as
     * click targets or are not touched here.
     */
    @BindView(R.id.head_img)
    QMUIRadiusImageView headImg;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.message_icon)
    ImageView messageIcon;
    @BindView(R.id.fans_tv)
    TextView fansTv;
    @BindView(R.id.fans_layout)
    LinearLayout fansLayout;
    @BindView(R.id.attention_tv)
    TextView attentionTv;
    @BindView(R.id.attention_layout)
    LinearLayout attentionLayout;
    @BindView(R.id.collect_tv)
    TextView collectTv;
    @BindView(R.id.collect_layout)
    LinearLayout collectLayout;
    @BindView(R.id.homepage_layout)
    RelativeLayout homepageLayout;
    @BindView(R.id.setting)
    ImageView setting;
    @BindView(R.id.my_site_tv)
    TextView mySiteTv;
    @BindView(R.id.my_activity_tv)
    TextView myActivityTv;
    @BindView(R.id.my_cullture_tv)
    TextView myCulltureTv;
    @BindView(R.id.my_gallery_tv)
    TextView myGalleryTv;
    @BindView(R.id.my_course_tv)
    TextView myCourseTv;
    @BindView(R.id.my_club_tv)
    TextView myClubTv;
    @BindView(R.id.production_tv)
    TextView productionTv;
    @BindView(R.id.production_layout)
    LinearLayout productionLayout;
    @BindView(R.id.today_affairs_layout)
    LinearLayout todayAffairsLayout;
    @BindView(R.id.my_calendar_layout)
    LinearLayout myCalendarLayout;

    /**
     * Status-bar helper created in initData and kept so onDestroy can release it.
     */
    private ImmersionBar mImmersionBar;

    @Override
    public int getLayoutId() {
        // The bound views above are looked up in this layout, so their ids must exist in it.
        return R.layout.fragment_person2;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // ImmersionBar.with(this) ties the status-bar setup to this fragment.
        mImmersionBar = ImmersionBar.with(this);
        // Requests dark status-bar text and the title background color; init() applies the chained
        // settings, so it has to come last.
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarColor(R.color.title_bg_color).init();
    }


    @OnClick({2131690412, 2131690060, 2131690413, 2131690145, 2131690147, 2131690415, 2131690254, 2131690414,
            2131690418, 2131690419, 2131690420, 2131690421, 2131690422, 2131690423, 2131690424, 2131690425})
    public void onViewClicked(View v) {
        // Each case matches one view id; a view that reaches here with no matching case does
        // nothing.
        switch (v.getId()) {
            case R.id.message_icon:
                // Login gate repeated by most cases: open the screen when TokenManager reports a
                // login, otherwise show the login prompt dialog.
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context)
                            .to(MessageTypeListActivity.class)
                            .launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.fans_layout:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context)
                            .to(MyFansActivity.class)
                            .launch();
                } else {
                    showNoLogin();

                }
                break;
            case R.id.attention_layout:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context)
                            .to(MyAttentionActivity.class)
                            .launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.collect_layout:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context)
                            .to(MyCollectActivity.class)
                            .launch();
                } else {
                    showNoLogin();
                }
                break;
            // Settings is the one entry that opens without checking the login state.
            case R.id.setting:
                Router.newIntent(context)
                        .to(SettingActivity.class)
                        .launch();
                break;
            // Unlike the other gated entries, a logged-out tap here goes straight to LoginActivity
            // without the confirmation dialog.
            case R.id.homepage_layout:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context)
                            .to(PersonHomeActivity.class)
                            .launch();
                } else {
                    Router.newIntent(context)
                            .to(LoginActivity.class)
                            .launch();
                }
                break;
            // This entry opens the same PersonHomeActivity as the homepage row, but a logged-out
            // tap shows the dialog instead of going straight to login.
            case R.id.production_layout:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context)
                            .to(PersonHomeActivity.class)
                            .launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.my_site_tv: //场馆
                if (TokenManager.getInstance().isLogin()) {
                    Router
                            .newIntent(context)
                            .to(MySiteActivity.class)
                            .launch();

                } else {
                    showNoLogin();
                }
                break;
            case R.id.my_activity_tv: //活动
                if (TokenManager.getInstance().isLogin()) {
                    Router
                            .newIntent(context)
                            .to(MyActivityActivity.class)
                            .launch();
                } else {
                    showNoLogin();
                }

                break;
            case R.id.my_cullture_tv: //文化
                if (TokenManager.getInstance().isLogin()) {
                    Router
                            .newIntent(context)
                            .to(MyCultureActivity.class)
                            .launch();
                } else {
                    showNoLogin();
                }

                break;
            case R.id.my_gallery_tv:
                if (TokenManager.getInstance().isLogin()) {
                    Router
                            .newIntent(context)
                            .to(MyGalleryActivity.class)
                            .launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.my_course_tv:
                if (TokenManager.getInstance().isLogin()) {
                    Router
                            .newIntent(context)
                            .to(MyCourseActivity.class)
                            .launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.my_club_tv:
                if (TokenManager.getInstance().isLogin()) {
                    Router
                            .newIntent(context)
                            .to(MyClubActivity.class)
                            .launch();
                } else {
                    showNoLogin();
                }
                break;
        }
    }

    /**
     * Overrides the base class hook with a two-button dialog that asks the user to confirm before
     * leaving for the login screen.
     */
    @Override
    public void showNoLogin() {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("您未登录，请先登录!")
                .setMessage("确定要登录吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // Cancel only closes the dialog; the current screen and its placeholder
                        // values stay as they are.
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The dialog is dismissed first, then LoginActivity is started with a
                        // plain Intent rather than through Router.
                        dialog.dismiss();
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * 获取账户信息
     */
    private void getUserInfo() {
        // No fields are added, so the request body is just the serialized empty BaseJsonObject.
        BaseJsonObject object = new BaseJsonObject();
        PostRequest request = HttpManager.post("/api/accounts/v1/pcOrApp-getUserInfo")
                .upJson(object.toString());
        request.execute(PersonBean.class)
                .subscribe(new ProgressSubscriber<PersonBean>(context, false) {
                    @Override
                    public void onError(ApiException e) {
                        // Codes 107 and 109 share one branch through the fall-through and clear
                        // the stored login; 401 calls TokenManager.getAuth(); any other code is
                        // ignored, leaving the views as they were.
                        switch (e.getCode()) {
                            case 107:

                            case 109:
                                TokenManager.getInstance().clearLogin();
                                break;
                            case 401:
                                TokenManager.getAuth();
                                break;
                        }
                    }

                    @Override
                    public void onSuccess(PersonBean user) {

                        // The cached profile is updated field by field instead of being replaced,
                        // so any cached fields not copied below keep their old values.
                        PersonBean userInfo = UserManager.getInstance().getUserInfo();
                        // A null response body skips the cache update and falls through to the
                        // placeholder branch below.
                        if (user != null) {
                            userInfo.setIcon(user.getIcon());
                            userInfo.setNickName(user.getNickName());
                            userInfo.setAddress(user.getAddress());
                            userInfo.setSex(user.getSex());
                            userInfo.setSign(user.getSign());
                            userInfo.setTelphone(user.getTelphone());
                            userInfo.setAuthenState(user.getAuthenState());
                            userInfo.setFansNo(user.getFansNo());
                            userInfo.setAttentNo(user.getAttentNo());
                            userInfo.setCollectionNo(user.getCollectionNo());
                            userInfo.setWorkNo(user.getWorkNo());
                            // Writing the merged object back stores it as the current user in
                            // UserManager.
                            UserManager.getInstance().setUserInfo(userInfo);
                        }

                        if (user != null) {
                            // Counts become text by string concatenation, so a fan count of 12
                            // shows as "12".
                            fansTv.setText(user.getFansNo() + "");
                            attentionTv.setText(user.getAttentNo() + "");
                            collectTv.setText(user.getCollectionNo() + "");
                            GlideImageLoader.getInstance()
                                    .displayHeadImage(context, user.getIcon(),
                                            headImg);
                            // 如果没设置个人昵称，那么就显示用户名
                            username.setText(TextUtils.isEmpty(userInfo.getNickName())
                                    ? user.getUserName() : user.getNickName());
                        } else {
                            // 没有个人信息
                            headImg.setImageResource(R.drawable.head);
                            // Same placeholder state that onResume shows when the user is logged
                            // out.
                            username.setText("未登录");
                            fansTv.setText("0");
                            attentionTv.setText("0");
                            collectTv.setText("0");
                        }

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the login screen or any of the launched
        // screens refreshes the card.
        boolean login = TokenManager.getInstance().isLogin();
        if (login) {
            getUserInfo();
        } else {
            // Logged out: reset to the default avatar, the not-logged-in label and zero counts, so
            // a previous user's data does not stay on screen.
            headImg.setImageResource(R.drawable.head);
            username.setText("未登录");
            fansTv.setText("0");
            attentionTv.setText("0");
            collectTv.setText("0");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the status-bar setup made in initData; the null check covers a destroy where
        // initData never ran.
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }

}
