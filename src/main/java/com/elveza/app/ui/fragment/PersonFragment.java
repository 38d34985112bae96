/*
 * Shows the logged-in user's profile summary (avatar, name, counts of fans, followed users,
 * collections and works, and points) and sends taps on its entries to the matching screens. Each
 * time the fragment resumes, it either requests the profile from the server or resets the views to
 * a logged-out placeholder. A successful response is copied into the shared UserManager record and
 * then onto the views. Most entries check TokenManager's login state first and, when there is no
 * session, show a login prompt dialog instead of navigating. ButterKnife binds the view fields in
 * onCreateView and releases them in onDestroyView, so the asynchronous callbacks test fansTv for
 * null before touching any view.
 */
package com.elveza.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.droidlover.xdroidmvp.router.Router;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.elveza.app.R;
import com.elveza.app.ui.activity.LoginActivity;
import com.elveza.app.ui.activity.SettingActivity;
import com.elveza.app.ui.activity.integral.MyIntegralActivity;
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
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

public class PersonFragment extends BaseListFragment {

    /**
     * The four count layouts receive the taps, while the TextViews inside them show the numbers
     * written by getUserInfo and reset by noLogin.
     */
    @BindView(R.id.fans_tv)
    TextView fansTv;
    @BindView(R.id.attention_tv)
    TextView attentionTv;
    @BindView(R.id.collect_tv)
    TextView collectTv;
    @BindView(R.id.production_tv)
    TextView productionTv;
    @BindView(R.id.head_img)
    QMUIRadiusImageView headImg;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.fans_layout)
    LinearLayout fansLayout;
    @BindView(R.id.attention_layout)
    LinearLayout attentionLayout;
    @BindView(R.id.collect_layout)
    LinearLayout collectLayout;
    @BindView(R.id.production_layout)
    LinearLayout productionLayout;
    @BindView(R.id.my_cullture_tv)
    TextView myCulltureTv;
    @BindView(R.id.my_gallery_tv)
    TextView myGalleryTv;
    @BindView(R.id.my_activity_tv)
    TextView myActivityTv;
    @BindView(R.id.my_site_tv)
    TextView mySiteTv;
    @BindView(R.id.my_club_tv)
    TextView myClubTv;
    @BindView(R.id.my_course_tv)
    TextView myCourseTv;
    @BindView(R.id.homepage_layout)
    RelativeLayout homepageLayout;
    @BindView(R.id.today_affairs_layout)
    LinearLayout todayAffairsLayout;
    @BindView(R.id.my_calendar_layout)
    LinearLayout myCalendarLayout;
    @BindView(R.id.setting)
    ImageView setting;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.integral_tv)
    TextView integralTv;
    @BindView(R.id.message_icon)
    ImageView messageIcon;

    /**
     * Holds the ButterKnife binding made in onCreateView; unbinding it in onDestroyView clears the
     * bound fields, which the null checks in the request callbacks rely on.
     */
    Unbinder unbinder;

    /**
     * Nothing is loaded here; the profile request runs from onResume, so it repeats each time the
     * fragment becomes visible again.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * One handler serves every listed view and chooses the target screen from the clicked view's
     * id.
     */
    @OnClick({R.id.homepage_layout, R.id.integral_tv, R.id.message_icon,R.id.setting,R.id.my_cullture_tv, R.id.my_gallery_tv, R.id.my_activity_tv, R.id.my_site_tv, R.id.my_club_tv, R.id.my_course_tv,  R.id.fans_layout, R.id.attention_layout, R.id.collect_layout, R.id.production_layout, 2131231483, 2131231786, 2131231369})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Settings opens whether or not the user is logged in.
            case R.id.setting:
                Router.newIntent(context).to(SettingActivity.class).launch();
                break;
            case R.id.my_cullture_tv:
                if (TokenManager.getInstance().isLogin()) {

                    Router.newIntent(context).to(MyCultureActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.my_gallery_tv:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context).to(MyGalleryActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.my_activity_tv:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context).to(MyActivityActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.my_site_tv:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context).to(MySiteActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.my_club_tv:
                if (TokenManager.getInstance().isLogin()) {

                    Router.newIntent(context).to(MyClubActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.my_course_tv:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context).to(MyCourseActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            // Unlike the other gated entries, the profile header sends a logged-out user straight
            // to LoginActivity without the confirmation dialog. A logged-in user reaches
            // PersonHomeActivity only when Constants.isZg is false; otherwise the tap does
            // nothing.
            case R.id.homepage_layout:
                if (TokenManager.getInstance().isLogin()) {
                    if(!Constants.isZg){
                        Router.newIntent(context).to(PersonHomeActivity.class).launch();
                    }
                } else {
                    Router.newIntent(context).to(LoginActivity.class).launch();
                }
                break;
            case R.id.fans_layout:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context).to(MyFansActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.attention_layout:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context).to(MyAttentionActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.collect_layout:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context).to(MyCollectActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            // The works count opens the same PersonHomeActivity as the header, but without the
            // Constants.isZg condition.
            case R.id.production_layout:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context).to(PersonHomeActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            // Points open without a login check; noLogin hides this label in the logged-out state.
            case R.id.integral_tv:
                Router.newIntent(context).to(MyIntegralActivity.class).launch();
                break;

            case R.id.message_icon:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context).to(MessageTypeListActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
        }
    }

    /**
     * Builds a two-action QMUI dialog asking the user to log in: the first action only dismisses
     * it, the second dismisses it and starts LoginActivity.
     */
    @Override
    public void showNoLogin() {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("您未登录，请先登录!")
                .setMessage("确定要登录吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // PersonFragment.this is needed because plain this inside the anonymous
                        // listener refers to the listener, not the fragment.
                        Intent intent = new Intent(PersonFragment.this.context, LoginActivity.class);
                        startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * Posts an empty JSON body to the user-info endpoint and handles the PersonBean result in the
     * subscriber; it is called only from onResume, and only when TokenManager reports a login.
     */
    private void getUserInfo() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        PostRequest request = HttpManager.post("/api/accounts/v1/pcOrApp-getUserInfo")
                .upJson(jsonObject.toString());
        request.execute(PersonBean.class).subscribe(new ProgressSubscriber<PersonBean>(context, false) {
            @Override
            public void onError(ApiException e) {
                // Codes 107 and 109 clear the stored login and reset the page. Code 401 only calls
                // getAuth, leaving the stored login and the views as they are. Any other error is
                // ignored, so the views keep their previous values.
                int code = e.getCode();
                if (code == 107 || code == 109) {
                    // Session is no longer valid: re-authorize and reset the page to logged-out state
                    TokenManager.getAuth();
                    TokenManager.getInstance().clearLogin();
                    // The response can arrive after onDestroyView, when fansTv has been cleared by
                    // the unbind; the views are then skipped, but the stored login is still
                    // cleared.
                    if (fansTv != null) {
                        noLogin();
                    }
                } else if (code == 401) {
                    TokenManager.getAuth();
                }
            }

            @Override
            public void onSuccess(PersonBean response) {
                // An empty body resets the views but, unlike the error path, leaves the stored
                // login in place.
                if (response == null) {
                    if (fansTv != null) {
                        noLogin();
                    }
                    return;
                }

                // Fields are copied onto the existing UserManager record instead of replacing it,
                // so properties not copied here, such as the user name, keep their stored values;
                // the record is then written back with setUserInfo.
                PersonBean user = UserManager.getInstance().getUserInfo();
                user.setIcon(response.getIcon());
                user.setNickName(response.getNickName());
                user.setAddress(response.getAddress());
                user.setSex(response.getSex());
                user.setSign(response.getSign());
                user.setTelphone(response.getTelphone());
                user.setAuthenState(response.getAuthenState());
                user.setFansNo(response.getFansNo());
                user.setAttentNo(response.getAttentNo());
                user.setCollectionNo(response.getCollectionNo());
                user.setWorkNo(response.getWorkNo());
                user.setAvailableIntegral(response.getAvailableIntegral());
                user.setCircleNo(response.getCircleNo());
                UserManager.getInstance().setUserInfo(user);
                // The shared record is updated before this check, so other screens get the fresh
                // values even when this fragment's views are already gone.
                if (fansTv == null) {
                    return;
                }
                if (response != null) {

                    // Appending an empty string turns each count into text before it is passed to
                    // setText.
                    fansTv.setText(response.getFansNo() + "");
                    attentionTv.setText(response.getAttentNo() + "");
                    collectTv.setText(response.getCollectionNo() + "");
                    productionTv.setText(response.getWorkNo() + "");
                    integralTv.setText("积分：" + response.getAvailableIntegral());
                    GlideImageLoader.getInstance().displayHeadImage(context, response.getIcon(), headImg);
                    // The nickname was just copied into the stored record, so this shows the
                    // nickname when the response has one and the account user name otherwise; an
                    // empty nickname, for example, shows the user name.
                    username.setText(TextUtils.isEmpty(user.getNickName()) ? response.getUserName() : response.getNickName());
                    // The points label is made visible again because noLogin hides it.
                    integralTv.setVisibility(View.VISIBLE);
                } else {
                    noLogin();

                }


            }
        });
    }

    /**
     * Resets only the views: default avatar, the logged-out name text, zero for all four counts,
     * and a hidden points label. Neither TokenManager nor UserManager is touched. The bound views
     * must exist when this is called, which is why the callbacks check fansTv first.
     */
    private void noLogin() {
        headImg.setImageResource(R.drawable.head);
        username.setText("未登录");
        fansTv.setText("0");
        attentionTv.setText("0");
        collectTv.setText("0");
        productionTv.setText("0");
        integralTv.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person;
    }

    /**
     * Because the refresh runs here, coming back from the login or settings screens shows the
     * current login state.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (TokenManager.getInstance().isLogin()) {
            getUserInfo();
        } else {
            noLogin();
        }
        fitsSystemWindows(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds against the view returned by the base class, so the binding has to
        // happen after super.onCreateView returns.
        View view=super.onCreateView(inflater,container,savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, so later callbacks see null views and skip their
        // updates.
        unbinder.unbind();
    }
}
