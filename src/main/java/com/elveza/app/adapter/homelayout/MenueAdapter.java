/*
 * Supplies a single-row vlayout section that lays the menu entries out as swipeable pages of
 * four-column grids in a ViewPager, with an indicator showing the current page. Each bind works
 * out the page count, gives each page its own RecyclerView whose HomeMenuAdapter receives the full
 * menu list and that page's index, and wraps the pages in a CagegoryViewPagerAdapter. A tap
 * converts the grid position back into an index into menuBean and maps that entry's netUrl to a
 * numeric case. It then opens the matching activity, passing the entry's name under "title".
 */
package com.elveza.app.adapter.homelayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qcloud.live.LiveListActivity;
import com.qcloud.live.activity.VideoActivity;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.elveza.app.R;
import com.elveza.app.adapter.CagegoryViewPagerAdapter;
import com.elveza.app.adapter.HomeMenuAdapter;
import com.elveza.app.bean.HomeMenuBean;
import com.elveza.app.ui.activity.club.ClubListActivity;
import com.elveza.app.ui.activity.community.CommunityActivity;
import com.elveza.app.ui.activity.featured.CulturalHeritageMainActivity;
import com.elveza.app.ui.activity.production.ProductionListActivity;
import com.elveza.app.ui.activity.subscribe.SubscribeMainActivity;
import com.elveza.app.ui.activity.training.TrainMainActivity;
import com.elveza.app.ui.activity.virtuosity.VirtuosityListActivity;
import com.elveza.app.ui.activity.vr.VRListActivity;
import com.elveza.book.BookMallActivity;
import com.elveza.commonlib.widget.IndicatorView;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MenueAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    /**
     * Used both as the number of grid columns and as the page size for counting pages and turning
     * a page-local position back into a list index.
     */
    public final static int HOME_ENTRANCE_PAGE_SIZE = 4; // 首页精选入口页面显示最大数量
    private final VirtualLayoutManager.LayoutParams mLayoutParams;
    private Context context;
    private BaseQuickAdapter.OnItemClickListener myItemClickListener;
    private List<HomeMenuBean> menuBean;


    public MenueAdapter(Context context, List<HomeMenuBean> menuBean, BaseQuickAdapter.OnItemClickListener myItemClickListener) {
        this.context = context;
        this.menuBean = menuBean;
        this.myItemClickListener = myItemClickListener;
        mLayoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        // Padding is 10dp on the left, top and right and 8dp at the bottom, with a white
        // background.
        helper.setPadding(QMUIDisplayHelper.dpToPx(10), QMUIDisplayHelper.dpToPx(10), QMUIDisplayHelper.dpToPx(10), QMUIDisplayHelper.dpToPx(8));
        helper.setBgColor(Color.WHITE);
        return helper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.home_layout_menue, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        LinearLayout home_entrance = holder.getView(R.id.home_entrance);
        ViewPager viewPager = (ViewPager) holder.getView(R.id.viewpager);
        IndicatorView indicator = (IndicatorView) holder.getView(R.id.indicator);
        // Heights derive from screen width: a quarter of it minus 10 pixels for the container and
        // minus 30 pixels for the pager. On a 1080-pixel-wide screen, a quarter is 270, giving 260
        // and 240.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (QMUIDisplayHelper.getScreenWidth(context) / 4f - 10f));
        LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (QMUIDisplayHelper.getScreenWidth(context) / 4f - 30f));

        home_entrance.setLayoutParams(params);
        viewPager.setLayoutParams(pagerParams);
        LayoutInflater inflater = LayoutInflater.from(context);

        // The page count rounds up so a partial last page still gets a page: 9 entries give
        // ceil(9/4.0) = 3 pages, 8 give 2, and an empty list gives 0.
        int pageSize = (int) Math.ceil(menuBean.size() * 1.0 / MenueAdapter.HOME_ENTRANCE_PAGE_SIZE);
        List<View> recyclerViewList = new ArrayList<>();
        for (int i = 0; i < pageSize; i++) {
            // Each page gets a newly inflated RecyclerView with a four-column grid and the pager's
            // height.
            PRecyclerView recyclerView = (PRecyclerView) inflater.inflate(R.layout.home_reccyclerview, viewPager, false);
            recyclerView.setLayoutParams(pagerParams);
            recyclerView.setLayoutManager(new GridLayoutManager(context, HOME_ENTRANCE_PAGE_SIZE));
            // Every page's adapter gets the full menuBean list together with its page index i.
            HomeMenuAdapter mAdapter = new HomeMenuAdapter(context, R.layout.home_entrance_vp_item, menuBean, i);

            // An effectively final copy of i, so the anonymous listener can capture it.
            int finalI = i;
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Treats position as local to this page and converts it to an index into
                    // menuBean; position 1 on page 2 gives 1 + 2*4 = 9.
                    int changePosition = position + finalI * HOME_ENTRANCE_PAGE_SIZE;
                    Log.d("xxhmmm:", menuBean.get(changePosition).name);

                    // Stays -1 when netUrl matches none of the twelve route strings, in which case
                    // the launch switch below matches no case and nothing opens.
                    int url = -1;

                    String netUrl = menuBean.get(changePosition).netUrl;

                    // Translates the route string into an index from 0 to 11, which the second
                    // switch uses to pick the target activity.
                    switch (netUrl){
                        case "/yst":
                            url = 0;
                            break;
                        case "/fywh":
                            url = 1;
                            break;
                        case "/zpjs":
                            url = 2;
                            break;
                        case "/qjzt":
                            url = 3;
                            break;
                        case "/gyhd":
                            url = 4;
                            break;
                        case "/dj":
                            url = 5;
                            break;
                        case "/ysjl":
                            url = 6;
                            break;
                        case "/pxyz":
                            url = 7;
                            break;
                        case "/yy":
                            url = 8;
                            break;
                        case "/wszb":
                            url = 9;
                            break;
                        case "/sp":
                            url = 10;
                            break;
                        case "/sw":
                            url = 11;
                            break;

                    }

                    // Each case opens one activity and passes the tapped entry's name under
                    // "title". Cases 4 and 5 both open CommunityActivity. Each cast requires
                    // context to be an Activity.
                    switch (url) {
                        case 0:
                            Router.newIntent((Activity) context)
                                    .to(ClubListActivity.class)
                                    .putString("title", menuBean.get(changePosition).name)
                                    .launch();
                            break;
                        case 1:
                            Router.newIntent((Activity) context)
                                    .to(CulturalHeritageMainActivity.class)
                                    .putString("title", menuBean.get(changePosition).name)
                                    .launch();
                            break;
                        case 2:
                            Router.newIntent((Activity) context)
                                    .to(VirtuosityListActivity.class)
                                    .putString("title", menuBean.get(changePosition).name)
                                    .launch();


                            break;
                        case 3:

                            Log.d("xxhmenuBean", menuBean.get(changePosition).name);

                            Router.newIntent((Activity) context)
                                    .to(VRListActivity.class)
                                    .putString("title", menuBean.get(changePosition).name)
                                    .launch();
                            break;
                        case 4:
                            Router.newIntent((Activity) context)
                                    .to(CommunityActivity.class)
                                    .putString("title", menuBean.get(changePosition).name)
                                    .launch();
                            break;
                        case 5:
                            Router.newIntent((Activity) context)
                                    .to(CommunityActivity.class)
                                    .putString("title", menuBean.get(changePosition).name)
                                    .launch();

                            break;
                        case 6:
                            Router.newIntent((Activity) context)
                                    .to(ProductionListActivity.class)
                                    .putString("title", menuBean.get(changePosition).name)
                                    .launch();

                            break;
                        case 7:

                            Router.newIntent((Activity) context)
                                    .putString("title", menuBean.get(changePosition).name)
                                    .to(TrainMainActivity.class)
                                    .launch();

                            break;
                        case 8:

                            Router.newIntent((Activity) context)
                                    .to(SubscribeMainActivity.class)
                                    .putString("title", menuBean.get(changePosition).name)
                                    .launch();

                            break;
                        case 9:

                            Router.newIntent((Activity) context)
                                    .to(LiveListActivity.class)
                                    .putString("title", menuBean.get(changePosition).name)
                                    .launch();
                            break;
                        case 10:

                            Router.newIntent((Activity) context)
                                    .to(VideoActivity.class)
                                    .putString("title", menuBean.get(changePosition).name)
                                    .launch();
                            break;
                        case 11:

                            Router.newIntent((Activity) context)
                                    .to(BookMallActivity.class)
                                    .putString("title", menuBean.get(changePosition).name)
                                    .launch();

                            break;
                    }

                }
            });
            recyclerView.setAdapter(mAdapter);

            recyclerViewList.add(recyclerView);
        }
        // The pages are added to the pager in the order they were built, so page i shows the
        // RecyclerView built with index i.
        viewPager.setAdapter(new CagegoryViewPagerAdapter(recyclerViewList));

        // A single page hides the indicator. Otherwise the indicator is sized to the page count
        // and set to the pager's current page.
        if (viewPager.getAdapter().getCount() == 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setIndicatorCount(viewPager.getAdapter().getCount());
            indicator.setCurrentIndicator(viewPager.getCurrentItem());
            // The same ViewPager can be bound again, so old listeners are removed first; otherwise
            // each bind would add another listener.
            viewPager.clearOnPageChangeListeners();
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    indicator.setCurrentIndicator(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One row only; all menu pages live inside that single pager row.
        return 1;
    }
}
