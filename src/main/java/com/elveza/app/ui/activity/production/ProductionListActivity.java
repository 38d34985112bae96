/*
 * Shows a pager of works with one tab per category: a fixed 推荐 tab, then the user's selected
 * categories fetched from the server. A floating button fans out an image and a video publish
 * button. initData seeds the list and titles with the fixed entry, starts the category request and
 * subscribes to two bus events, and the request's success builds the tabs through initTabFragment.
 * A ListCategoryEvent clears and rebuilds the list, titles, adapter and tabs, and sends the new
 * category ids to the server, while an IntEvent selects a tab. Publishing requires login and
 * depends on the user's authentication state.
 */
package com.elveza.app.ui.activity.production;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.router.Router;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.elveza.app.R;
import com.elveza.app.ui.activity.user.CertificationActivity;
import com.elveza.app.ui.fragment.user.ProductionDanceFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.CategoryBean;
import com.elveza.commonlib.bean.event.IntEvent;
import com.elveza.commonlib.bean.event.ListCategoryEvent;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductionListActivity extends BaseActivity {

    /**
     * Replaced by a new instance on every tab build, and the pager is always given the newest one.
     */
    private FragmentAdapter adapter;
    /**
     * Parallel to titles: the entry at each position supplies the fragment id, and titles holds
     * its display name at the same index. Position 0 is the fixed 推荐 entry with an empty id.
     */
    private List<CategoryBean.SelectedListBean> list;
    private int selectType = 0;
    /**
     * Last server response, passed to AddChannelActivity and updated when the bus reports a new
     * selection. It is only assigned in the request's success callback, so it is null until then.
     */
    private CategoryBean categoryBean;

    private List<String> titles;
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    private int[] res = new int[]{
            R.id.publish_menu_button_img, R.id.publish_menu_button_video};

    @BindView(R.id.publish_menu_button_img)
    ImageView publishMenuButtonImg;
    @BindView(R.id.publish_menu_button_video)
    ImageView publishMenuButtonVideo;

    @BindView(R.id.add_btn)
    ImageView addBtn;

    /**
     * Filled in initData with the image button first and the video button second. That index picks
     * each button's fan-out angle in showSectorMenu and closeSectorMenu.
     */
    private ArrayList<ImageView> imageViews = new ArrayList<>();
    private boolean mFlag = false;// Default menu is not open.
    /**
     * Distance, in translation pixels, that each menu button travels from its resting place when
     * the menu opens.
     */
    private float radius = 180;

    @Override
    public int getLayoutId() {
        return R.layout.activity_production_list;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle bundle) {
        toolbar.setTitle("艺术交流");
        toolbar.setTitle(getIntent().getStringExtra("title"));
        // Seeding both lists before the request keeps the 推荐 tab at position 0, ahead of every
        // category appended when the request succeeds.
        titles = new ArrayList<>();
        titles.add("推荐");

        list = new ArrayList<>();
        list.add(new CategoryBean.SelectedListBean("", "推荐", ""));
        //获取用户频道
        refreshListData();
        //频道变化监听
        channelProvider();
        //跳转监听
        intProvider();
        //发布作品动画
        imageViews.add(publishMenuButtonImg);
        imageViews.add(publishMenuButtonVideo);

    }


    /**
     * Builds one ProductionDanceFragment per list entry, passing that entry's id, and one tab per
     * entry. titles must hold at least as many items as list, because titles.get(x) is read for
     * each list index.
     */
    private void initTabFragment() {
        int length = list.size();
        List<Fragment> fragmentList = new ArrayList<>();
        for (int x = 0; x < length; x++) {
            fragmentList.add(ProductionDanceFragment.newInstance(list.get(x).getId()));
        }

        adapter = new FragmentAdapter(getSupportFragmentManager(), titles, fragmentList);
        viewPager.setAdapter(adapter);

        for (int x = 0; x < length; x++) {
            QMUITabSegment.Tab tab = new QMUITabSegment.Tab(titles.get(x));
            mTabSegment.addTab(tab);
        }

        // 30 dp converted to pixels, used both as the gap between tabs in scroll mode and as the
        // bar's left and right padding.
        int space = QMUIDisplayHelper.dp2px(activity, 30);
        mTabSegment.setupWithViewPager(viewPager);
        mTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        mTabSegment.setHasIndicator(true);
        mTabSegment.setItemSpaceInScrollMode(space);
        mTabSegment.setPadding(space, 0, space, 0);
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }


    /**
     * 刷新列表
     */
    private void refreshListData() {
        // Posts only the common parameters. The selected categories in the reply are appended
        // after the fixed entry, and the tabs are built once all of them are in place.
        BaseJsonObject commonParams = new BaseJsonObject();
        String url = "/api/artswap/v1/app-getCategoryCustom";
        HttpManager.post(url)
                .upJson(commonParams.toString())
                .execute(CategoryBean.class)
                .subscribe(new ProgressSubscriber<CategoryBean>(activity) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(CategoryBean t) {
                        // A null reply skips initTabFragment, so no adapter is set and no tabs are
                        // added.
                        if (t != null) {
                            categoryBean = t;
                            List<CategoryBean.SelectedListBean> tlist = t.getSelectedList();
                            int length = tlist.size();
                            for (int x = 0; x < length; x++) {
                                list.add(tlist.get(x));
                                titles.add(tlist.get(x).getDisplayName());
                            }
                            initTabFragment();
                        }
                    }
                });
    }

    /**
     * Sends the ids of the given categories, in order, as categoryList. Reply state 1 needs no
     * action, 107 and 109 both open the login prompt, and any other state shows the server's msg.
     * A reply that cannot be parsed as JSON is only logged.
     */
    private void updateCategory(List<CategoryBean.SelectedListBean> data) {
        BaseJsonObject commonParams = new BaseJsonObject();
        try {
            JSONArray jsonArray = new JSONArray();
            int length = data.size();
            for (int x = 0; x < length; x++) {
                jsonArray.put(data.get(x).getId());
            }
            commonParams.putOpt("categoryList", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        String url = "/api/artswap/v1/app-updateCategoryCustom";
        HttpManager.post(url)
                .upJson(commonParams.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String t) {
                        try {
                            JSONObject response = new JSONObject(t);
                            JSONObject object = response.optJSONObject("objects");
                            int code = response.optInt("state");
                            String msg = response.optString("msg");
                            switch (code) {
                                case 1:
                                    break;
                                case 107:
                                case 109:
                                    showNoLogin();
                                    break;
                                default:
                                    showToast(msg);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Network failures are reported to the user here.
                    @Override
                    public void onError(ApiException ae) {
                        super.onError(ae);
                        showToast(ae.getMessage());
                    }
                });
    }

    @OnClick({R.id.publish_menu_button_img
            , R.id.publish_menu_button_video
            , R.id.fab
            , R.id.add_btn
    })
    public void onViewClicked(View view) {
        // Every case except the floating button checks login first and shows the login prompt
        // otherwise. The floating button's checks happen in publish.
        switch (view.getId()) {
            case R.id.add_btn:
                if (TokenManager.getInstance().isLogin()) {
                    Intent intent = new Intent(activity, AddChannelActivity.class);
                    // AddChannelActivity receives the last fetched response under the key bean.
                    // This is null if the first request has not succeeded.
                    intent.putExtra("bean", categoryBean);
                    startActivity(intent);
                } else {
                    showNoLogin();
                }
                break;
            case R.id.fab:
                publish();
                break;
            case R.id.publish_menu_button_img:
                if (TokenManager.getInstance().isLogin()) {
                    // Both menu buttons open the same screen and differ only in the isImg flag:
                    // true here, false for the video button.
                    Router.newIntent(activity).putBoolean("isImg", true).to(PublishProductionActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.publish_menu_button_video:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(activity).putBoolean("isImg", false).to(PublishProductionActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            default:
                break;
        }
    }

    private void loadListData(List<CategoryBean.SelectedListBean> list) {
        // Callers must clear list and titles first, or entries are duplicated. The fixed 推荐 tab
        // precedes the user's categories here, as in initData.
        this.list.add(new CategoryBean.SelectedListBean("", "推荐", ""));
        int x = 0;
        int s1 = list.size();
        for (; x < s1; x++) {
            this.list.add(list.get(x));
        }
        // Titles are rebuilt from this.list rather than from the argument, so they include the
        // fixed entry and line up with list index for index.
        int size = this.list.size();
        for (int y = 0; y < size; y++) {
            titles.add(this.list.get(y).getDisplayName());
        }
    }

    //频道变化监听
    private void channelProvider() {
        // Each event replaces the whole selection. Both lists are cleared before loadListData
        // refills them, and the new ids are sent to the server without waiting for its reply. The
        // cached response also takes the new selection, so the next AddChannelActivity launch
        // receives it.
        BusProvider.getBus().toObserverable(ListCategoryEvent.class)
                .subscribe(data -> {
                    titles.clear();
                    list.clear();
                    updateCategory(data.getData());
                    List<CategoryBean.SelectedListBean> tlist = data.getData();
                    categoryBean.setSelectedList(tlist);

                    loadListData(tlist);

                    // The page chosen before the rebuild (e.g. through intProvider) stays chosen.
                    int current = viewPager.getCurrentItem();
                    List<Fragment> fragmentList = new ArrayList<>();
                    for (int x = 0; x < list.size(); x++) {
                        fragmentList.add(ProductionDanceFragment.newInstance(list.get(x).getId()));
                    }
                    // New item ids, so the pager shows these fragments instead of reattaching the
                    // old pages it keeps under the same positions.
                    adapter = new FragmentAdapter(getSupportFragmentManager(), titles, fragmentList) {
                        @Override
                        public long getItemId(int position) {
                            return fragmentList.get(position).hashCode();
                        }
                    };
                    viewPager.setAdapter(adapter);
                    viewPager.setCurrentItem(current);

                    // reset removes the old tabs before the new titles are added, and
                    // notifyDataChanged then redraws the bar with them.
                    mTabSegment.reset();
                    for (int x = 0; x < titles.size(); x++) {
                        QMUITabSegment.Tab tab = new QMUITabSegment.Tab(titles.get(x));
                        mTabSegment.addTab(tab);
                    }

                    mTabSegment.notifyDataChanged();
                });
    }

    //跳转监听
    private void intProvider() {
        // For example, an event with index 0 selects tab 1, the first user category, and index 2
        // selects tab 3.
        BusProvider.getBus().toObserverable(IntEvent.class)
                .subscribe(data -> {
                    int index = data.getIndex();
                    // Offset by one to skip the fixed 推荐 tab before the user's categories.
                    mTabSegment.selectTab(index+1);
                });
    }

    /**
     * Only a logged-in user with authentication state 2 toggles the fan menu, and mFlag decides
     * whether it opens or closes. States 0 and 3 get a dialog whose confirm action opens
     * CertificationActivity with isAuth false. Any other state only shows a toast.
     */
    private void publish() {
        if (TokenManager.getInstance().isLogin()) {
            int state = UserManager.getInstance().getUserInfo().getAuthenState();
            if (state == 2) {
                if (!mFlag) {
                    showSectorMenu();
                } else {
                    closeSectorMenu();
                }
            } else if (state == 0 || state == 3) {
                new QMUIDialog.MessageDialogBuilder(activity)
                        .setTitle("您未实名认证，请先实名认证才能发布作品!")
                        .setMessage("确定要实名认证吗？")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.cancel();
                                Router.newIntent(activity).putBoolean("isAuth",false).to(CertificationActivity.class).launch();
                            }
                        })
                        .show();
            } else {
                showToast("您提交的实名认证正在审核中，审核通过即可发布作品");
            }
        } else {
            showNoLogin();
        }
    }

    /**
     * Moves each button from its resting place to a point at distance radius along its angle,
     * fading it in, with a 100 ms start delay per index and a bounce at the end. For index 0 at 10
     * degrees: x = -cos(10°)·180 ≈ -177.3 and y = -sin(10°)·180 ≈ -31.3, so the button lands left
     * and slightly up. Index 1 at 80 degrees lands at about (-31.3, -177.3), mostly above.
     */
    private void showSectorMenu() {
        for (int i = 0; i < imageViews.size(); i++) {
            PointF pointF = new PointF();
            double j = 0;
            // Indexes past 1 keep an angle of 0 and would slide straight left by the full radius.
            switch (i) {
                case 0:
                    j = 10;
                    break;
                case 1:
                    j = 80;
                    break;
            }
            // Converts degrees to radians. Negating both cos and sin places the points up and to
            // the left, because positive translationY moves a view down.
            double x = j * (Math.PI / 180);
            pointF.x = (float) -Math.cos(x) * radius;
            pointF.y = (float) -Math.sin(x) * radius;
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator moveAnimatorX = ObjectAnimator.ofFloat(imageViews.get(i), "translationX", 0, pointF.x);
            ObjectAnimator moveAnimatorY = ObjectAnimator.ofFloat(imageViews.get(i), "translationY", 0, pointF.y);
            ObjectAnimator dismissAnimator = ObjectAnimator.ofFloat(imageViews.get(i), "alpha", 0, 1).setDuration(2000);
            animatorSet.setDuration(500).setStartDelay(i * 100);
            animatorSet.playTogether(moveAnimatorX, moveAnimatorY, dismissAnimator);
            animatorSet.setInterpolator(new BounceInterpolator());
            animatorSet.start();
        }
        // Set as soon as the animations start, so the next floating-button tap calls
        // closeSectorMenu even while these are still running.
        mFlag = true;
    }

    /**
     * Runs the opening path in reverse: same angles and radius, from the fanned-out point back to
     * the resting place, fading out with a decelerating ease and the same 100 ms stagger. The
     * angle cases here must match showSectorMenu, or a button would start its return from a point
     * it never reached.
     */
    private void closeSectorMenu() {
        for (int i = 0; i < imageViews.size(); i++) {
            PointF pointF = new PointF();
            double j = 0;
            switch (i) {
                case 0:
                    j = 10;
                    break;
                case 1:
                    j = 80;
                    break;
            }
            double x = j * (Math.PI / 180);
            pointF.x = (float) -Math.cos(x) * radius;
            pointF.y = (float) -Math.sin(x) * radius;
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator moveAnimatorX = ObjectAnimator.ofFloat(imageViews.get(i), "translationX", pointF.x, 0);
            ObjectAnimator moveAnimatorY = ObjectAnimator.ofFloat(imageViews.get(i), "translationY", pointF.y, 0);
            // Alpha falls from 1 to 0 so the buttons end invisible at their resting place,
            // matching their state before the menu first opened.
            ObjectAnimator dismissAnimator = ObjectAnimator.ofFloat(imageViews.get(i), "alpha", 1, 0).setDuration(2000);
            animatorSet.playTogether(moveAnimatorX, moveAnimatorY, dismissAnimator);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.setDuration(500).setStartDelay(i * 100);
            animatorSet.start();
        }
        mFlag = false;
    }
}
