/*
 * Builds the home screen as a single RecyclerView whose sections are stacked by a vlayout
 * DelegateAdapter, and fills each section's adapter from a list field that the fragment changes in
 * place. initData creates those lists, builds the adapters around them, then asks the presenter
 * for navigation, home, guess-like and square data. The presenter sends results back through
 * getNavigation, loadHomeData, loadLikeData and loadSquareData, which change the shared lists and
 * notify the matching adapter. Pull-to-refresh and load-more drive paging of the guess-like list
 * through pageIndex, currentTag and oldTag. While resumed, a local broadcast receiver turns pushed
 * square messages into a section update and a custom toast, and a Handler receives location
 * results to set the city label.
 */
package com.elveza.app.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.ACache;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.homelayout.BannerAdapter;
import com.elveza.app.adapter.homelayout.GuessLikeAdapter;
import com.elveza.app.adapter.homelayout.HotVenueAdapter;
import com.elveza.app.adapter.homelayout.InformationAdapter;
import com.elveza.app.adapter.homelayout.LinearAdapter;
import com.elveza.app.adapter.homelayout.MenueAdapter;
import com.elveza.app.adapter.homelayout.MoreAdapter;
import com.elveza.app.adapter.homelayout.RecommendAdapter;
import com.elveza.app.adapter.homelayout.SquareAdapter;
import com.elveza.app.bean.HomeBean;
import com.elveza.app.bean.HomeLikeBean;
import com.elveza.app.bean.HomeMenuBean;
import com.elveza.app.bean.Location;
import com.elveza.app.bean.SquareBean;
import com.elveza.app.bean.navigation.HomeNavigationBean;
import com.elveza.app.ui.activity.CalendarActivity;
import com.elveza.app.ui.activity.CulturalSquareActivity;
import com.elveza.app.ui.activity.HomeSearchActivity;
import com.elveza.app.ui.activity.Information.InfomationMainActivity;
import com.elveza.app.ui.activity.venue.VenueDetailsActivity;
import com.elveza.app.ui.activity.venue.VenueListActivity;
import com.elveza.app.ui.activity.volunteer.VolunteerJoinActivity;
import com.elveza.app.ui.present.HomePresent;
import com.elveza.app.utils.LocationUitls;
import com.elveza.app.utils.ModelSkipTool;
import com.elveza.app.utils.SquareMsgUtil;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.bean.event.StringEvent;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.interfaces.MyItemClickListener;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.zbar.lib.ActivityScanerCode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.BaseSubscriber;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 首页
 */

public class HomeFragment extends BaseListFragment<HomePresent> {
    /**
     * Sub-adapters in the order they are added in initVlayout; that order is the top-to-bottom
     * order of the sections on screen.
     */
    private List<DelegateAdapter.Adapter> adapters;
    private BannerAdapter bannerAdapter;
    private GuessLikeAdapter guessLikeAdapter;
    private LinearAdapter linearAdapter;
    private RecommendAdapter recommendAdapter;
    private HotVenueAdapter hotVenueAdapter;
    private SquareAdapter squareAdapter;
    private InformationAdapter informationAdapter;
    /**
     * Built around the menuBean list instance that exists when initVlayout runs, so later menu
     * changes must mutate that same list.
     */
    private MenueAdapter menueAdapter;
    // 推送广播
    public static boolean isForeground = false;
    /**
     * The receiver matches this action both in its IntentFilter and again in onReceive, so a
     * sender must use exactly this string.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.elveza.bjwhy.MESSAGE_RECEIVED_ACTION";
    /**
     * Intent extra holding the JSON text of one square item.
     */
    public static final String KEY_MESSAGE = "message";
    private MessageReceiver mMessageReceiver;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.scan)
    ImageView scan;
    public static final int HOME_ENTRANCE_PAGE_SIZE = 4;
    /**
     * 首页轮播
     */
    private List<HomeBean.BannerListBean> bannerList;
    /**
     * 大事信息
     */
    private List<HomeBean.InformationListBean> infomationList;

    /**
     * 猜你喜欢
     */
    private List<HomeLikeBean.PreferencesInfoListBean> guessLikeList;
    /**
     * 导航栏
     */
    private HomeNavigationBean navigationBean;
    /**
     * 导航栏
     */
    private List<HomeMenuBean> menuBean;
    /**
     * 推荐列表
     */
    private List<HomeBean.AllListBean> recommendList;
    /**
     * 文化广场
     */
    private List<SquareBean.DatasBean> squareList;
    /**
     * 热门场馆
     */
    private List<HomeBean.VenueListBean> hotVenueList;

    private int moreType = 0;
    /**
     * One-based page number of the guess-like list; reset to 1 by onRefresh and whenever a
     * response carries a tag different from oldTag.
     */
    private int pageIndex = 1;
    /**
     * Tag of the last guess-like response; -1 means none has been seen, which forces the first
     * response to count as a tag change.
     */
    private int oldTag = -1;//标签
    /**
     * Tag sent with the next guess-like request, copied from each response.
     */
    private int currentTag = -1;//当前标签

    private MyItemClickListener MoreLikeClickListener = new MyItemClickListener() {//按钮点击事件
        @Override
        public void onItemClick(View view, int position) {
        }
    };
    private MyItemClickListener NotificatonClickListener = new MyItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Ignores the position, so a tap anywhere in the notice section opens the same screen.
            Router.newIntent(context)
                    .to(InfomationMainActivity.class)
                    .launch();
        }
    };
    private MyItemClickListener HotItemClickListener = new MyItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The position indexes recommendList directly, which is the same list the recommend
            // adapter shows; the item's tag and object id are handed to ModelSkipTool.toModel.
            ModelSkipTool.toModel(context,recommendList.get(position).getTag(),recommendList.get(position).getObjectId());
        }
    };
    private MyItemClickListener LinearItemClickListener = new MyItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Position 0 does nothing, 1 opens the calendar and 2 opens volunteer sign-up; any
            // other position is ignored.
            switch (position){
                case 0:

                    break;
                case 1:
                    Router.newIntent(context)
                            .to(CalendarActivity.class)
                            .launch();
                    break;
                case 2:
                    Router.newIntent(context)
                            .to(VolunteerJoinActivity.class)
                            .launch();
                    break;
            }

        }
    };
    private MyItemClickListener SquareClickListener = new MyItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
                // Every position opens the same square screen.
                Router.newIntent(context)
                        .to(CulturalSquareActivity.class)
                        .launch();
        }
    };
    private MyItemClickListener MoreVideoClickListener = new MyItemClickListener() {//按钮点击事件
        @Override
        public void onItemClick(View view, int position) {
            Router.newIntent(context)
                    .to(VenueListActivity.class)
                    .launch();
        }
    };
    private MyItemClickListener VenueItemClickListener = new MyItemClickListener() {//按钮点击事件
        @Override
        public void onItemClick(View view, int position) {
            Router.newIntent(context)
                    .putString("id", hotVenueList.get(position+1).getId())
                    .to(VenueDetailsActivity.class)
                    .launch();
        }
    };
    private MyItemClickListener GuessLikeItemClickListener = new MyItemClickListener() {//按钮点击事件
        @Override
        public void onItemClick(View view, int position) {
            // Same routing as the recommend section, but it passes the item's id rather than an
            // object id.
            ModelSkipTool.toModel(context,guessLikeList.get(position).getTag(),guessLikeList.get(position).getId());

        }
    };

    private GuessLikeAdapter.OnCheckedListener onCheckedListener = new GuessLikeAdapter.OnCheckedListener() {
        @Override
        public void onCheck(View view, int position) {
            // The view passed in is cast to CheckBox, so the adapter must report the checkbox
            // itself.
            CheckBox checkBox = (CheckBox) view;
            final HomeLikeBean.PreferencesInfoListBean bean = guessLikeList.get(position);
            // When not logged in, no request is sent: the box is forced back to unchecked and the
            // login prompt is shown.
            if (TokenManager.getInstance().isLogin()){
                if (bean==null){
                    return;
                }
                // The request is asynchronous; bean and checkBox are captured, and the box's
                // checked state read when the result arrives decides which way the count moves.
                CommentRequest.postCollect(context, bean.getId(), bean.getTag(), bean.getTitle(),
                        "", bean.getCollectionNo(), bean.getCover(), new CommentRequest.GetCommentRequestResult() {
                            @Override
                            public void getResult(boolean isSuccess) {
                                if (isSuccess){
                                    // Example: with 5 collections, a checked box gives
                                    // isCollection 1 and 6; an unchecked box gives 4. At 0 the
                                    // guard keeps the count from going negative, and isCollection
                                    // still becomes 0.
                                    int collectionNo = bean.getCollectionNo();//收藏总数
                                    if (checkBox.isChecked()) {
                                        bean.setIsCollection(1);//收藏状态
                                        bean.setCollectionNo(collectionNo + 1);//收藏数加1
                                    } else {
                                        if (collectionNo >= 1) {
                                            bean.setCollectionNo(collectionNo - 1);
                                        }
                                        bean.setIsCollection(0);
                                    }
                                    // The whole adapter is refreshed so the changed count and
                                    // state are redrawn.
                                    guessLikeAdapter.notifyDataSetChanged();
                                }else {
                                    // On failure the box goes back to its state before the tap.
                                    checkBox.setChecked(!checkBox.isChecked());
                                    showToast("收藏失败");
                                }
                            }
                        });
            }else {
                checkBox.setChecked(false);
                showNoLogin();
            }

        }
    };

    @SuppressLint("HandlerLeak")
    public Handler locationHandle = new Handler() {//定位回调
        public void handleMessage(Message msg) {
            // msg.obj is expected to be a String that is either the failure marker compared below
            // or the JSON of a Location.
            String command = (String) msg.obj;//定位结果
            if ("定位失败".equals(command)) {//定位失败
                getvDelegate().toastShort("定位失败!");
            } else {//定位成功
                XLog.d("定位结果:" + command);
                //Gson解析定位数据
                Gson gson = new Gson();
                // Kept in locationInfo; a text that is not valid Location JSON makes Gson throw
                // here.
                locationInfo = gson.fromJson(command, Location.class);
                // The parsed location is cached under "city" only when it has a non-empty city;
                // otherwise the label is left alone.
                if (!TextUtils.isEmpty(locationInfo.city)){
                    ACache.get(context).put("city",locationInfo);
                    // A city saved under "city" in SharedPref wins over the located one, and a
                    // missing key gives the default. Only a stored empty string lets the located
                    // city be shown.
                    String scity = SharedPref.getInstance(context).getString("city", "毕节市");
                    if (TextUtils.isEmpty(scity)){
                        cityTv.setText(locationInfo.city);
                    }else {
                        cityTv.setText(scity);
                    }


                }


            }
        }
    };

    private Location locationInfo;


    private LocationUitls locationUitls;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must exist before initVlayout, because MenueAdapter is built around this list instance.
        menuBean = new ArrayList<>();
        // The lists are created before initVlayout for the same reason: each adapter keeps the
        // list it is given.
        initList();
        initVlayout();
        // These four requests do not wait for each other; each result comes back through its own
        // load or getNavigation callback.
        getP().getNavigation();
        getP().getHomeData();
        getP().getLikeListData(currentTag, oldTag, pageIndex, true);
        getP().getSquareListData();

        rxBus();

        // The location result arrives later as a Message on locationHandle.
        locationUitls = new LocationUitls();
        locationUitls.location(context,locationHandle);
    }

    private void initList() {
        bannerList = new ArrayList<>();
        infomationList = new ArrayList<>();
        guessLikeList = new ArrayList<>();
        recommendList = new ArrayList<>();
        squareList = new ArrayList<>();
        hotVenueList = new ArrayList<>();

    }

    private void setData() {//导航栏
        menuBean = new ArrayList<>();
        menuBean.add(new HomeMenuBean("培训驿站", R.drawable.home_menu_icon_7));
        menuBean.add(new HomeMenuBean("网上直播", R.drawable.home_menu_icon_9));
        menuBean.add(new HomeMenuBean("作品鉴赏", R.drawable.home_menu_icon_3));
        menuBean.add(new HomeMenuBean("全景展厅", R.drawable.home_menu_icon_5));
        menuBean.add(new HomeMenuBean("公益活动", R.drawable.home_menu_icon_6));
        menuBean.add(new HomeMenuBean("艺术交流", R.drawable.home_menu_icon_8));
        menuBean.add(new HomeMenuBean("非遗文化", R.drawable.home_menu_icon_2));
        menuBean.add(new HomeMenuBean("书屋", R.drawable.home_menu_icon_10));
        menuBean.add(new HomeMenuBean("群众艺术团", R.drawable.home_menu_icon_1));

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Moves to the next page and requests it with the current and previous tags, so
        // loadLikeData can tell whether the tag changed.
        pageIndex += 1;
        getP().getLikeListData(currentTag, oldTag, pageIndex, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts paging at page 1. The guess-like tags are reset to -1 and the list is
        // emptied only when it already holds items.
        pageIndex = 1;
        getP().getHomeData();
        // Example: with 20 liked items loaded, both tags go back to -1 and the list is cleared, so
        // the page-1 response replaces the list instead of being appended to it.
        if (guessLikeList.size() > 0) {
            oldTag = -1;
            currentTag = -1;
            guessLikeList.clear();
            guessLikeAdapter.notifyDataSetChanged();
        }
        getP().getLikeListData(currentTag, oldTag, pageIndex, true);
        getP().getNavigation();
    }

    private void initVlayout() {
        // VirtualLayoutManager lets each sub-adapter lay itself out with its own layout helper
        // inside one RecyclerView.
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // A shared pool keeps up to 10 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 10);

        recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                // Every holder in this RecyclerView is cast to BaseViewHolder so the video player
                // view can be looked up by id.
                BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
                NiceVideoPlayer niceVideoPlayer = baseViewHolder.getView(R.id.videoplayer);
                // When a holder that holds the currently active player is recycled, that player is
                // released so playback does not outlive its row.
                if (niceVideoPlayer == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                }
            }
        });
        // With false, DelegateAdapter remaps each sub-adapter's view types, so equal type ids in
        // different sections do not collide.
        final DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
        //设置适配器
        adapters = new LinkedList<>();
        //广告
        bannerAdapter = new BannerAdapter(context, bannerList);
        adapters.add(bannerAdapter);
        //首页导航栏
        menueAdapter = new MenueAdapter(context, menuBean, null);
        adapters.add(menueAdapter);
        //通知
        informationAdapter = new InformationAdapter(context, infomationList);
        adapters.add(informationAdapter);
        //线性
        linearAdapter = new LinearAdapter(context,0,0, LinearItemClickListener);
        adapters.add(linearAdapter);
        //文化广场
        squareAdapter = new SquareAdapter(context, SquareClickListener);
        adapters.add(squareAdapter);
        //更多发现
        adapters.add(new MoreAdapter(context, 0, MoreLikeClickListener));
        //为你推荐
        recommendAdapter = new RecommendAdapter(
                context,
                recommendList,
                HotItemClickListener
        );
        adapters.add(recommendAdapter);
        //热门活动
        adapters.add(new MoreAdapter(context, 1, MoreVideoClickListener));
        //推荐场馆
        hotVenueAdapter = new HotVenueAdapter(context, hotVenueList, VenueItemClickListener);
        adapters.add(hotVenueAdapter);
        //更多发现
        adapters.add(new MoreAdapter(context, 2, null));
        //发现
        guessLikeAdapter = new GuessLikeAdapter(
                context,
                guessLikeList, GuessLikeItemClickListener);
        guessLikeAdapter.setOnCheckedListener(onCheckedListener);
        adapters.add(guessLikeAdapter);
        // All sections are registered at once; later notify calls on a sub-adapter update only its
        // part of the list.
        delegateAdapter.addAdapters(adapters);
        // The fragment itself receives refresh and load-more callbacks through onRefresh and
        // onLoadMore.
        contentLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * 首页数据
     */
    public void loadHomeData(HomeBean data) {
        // A null response changes nothing but still falls through to finishRefresh, so the refresh
        // indicator stops.
        if (data != null) {
            // Clearing before refilling keeps repeated refreshes from duplicating items, and keeps
            // the same list instances the adapters hold.
            bannerList.clear();
            hotVenueList.clear();
            recommendList.clear();
            linearAdapter.setData(data.getActiveNo(),data.getVolunteerNo());
            //首页轮播
            bannerList.addAll(data.getBannerList());
            // The banner adapter is handed the refilled list explicitly instead of only being
            // notified.
            bannerAdapter.addBannerDate(bannerList);
            //通知
            informationAdapter.addData(data.getInformationList());
            //为你推荐
            recommendList.addAll(data.getAllList());
            recommendAdapter.notifyDataSetChanged();

            //热门场馆
            List<HomeBean.VenueListBean> venueList = data.getVenueList();
            // The first venue gets item type 1 and the rest get type 2: venues [A, B, C] become
            // types 1, 2, 2.
            int size = venueList.size();
            for (int i = 0; i < size; i++) {
                if (i==0){
                    venueList.get(i).setItemType(1);
                }else {
                    venueList.get(i).setItemType(2);
                }
                hotVenueList.add(venueList.get(i));
            }
            hotVenueAdapter.notifyDataSetChanged();

        }
        // Runs whether or not data was null.
        contentLayout.finishRefresh(); //传入false表示刷新失败
    }

    /**
     * Items are appended to squareList, and the whole list is handed to the adapter each time;
     * null or empty data changes nothing.
     */
    public void loadSquareData(SquareBean data) {//文化广场
        if (data != null && data.getDatas() != null) {
            int size = data.getDatas().size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    squareList.add(data.getDatas().get(i));
                }
                squareAdapter.addData(squareList);
            }
        }
    }

    /**
     * 猜你喜欢列表
     */
    public void loadLikeData(HomeLikeBean data) {
        if (data != null) {
            // Example: oldTag -1 and a response tag of 3 reset pageIndex to 1 and set oldTag to 3;
            // a later response with tag 3 keeps the page count going.
            if (oldTag != data.getCurrentTag()) {
                pageIndex = 1;
                oldTag = data.getCurrentTag();
            }
            currentTag = data.getCurrentTag();
            List<HomeLikeBean.PreferencesInfoListBean> list = data.getPreferencesInfoList();
            int size = list.size();
            if (guessLikeList.containsAll(list)) {

            }
            // An empty page leaves the list unchanged; only the load-more indicator is stopped,
            // further down.
            if (size > 0) {
                contentLayout.finishLoadMore();
                guessLikeList.addAll(list);
                guessLikeAdapter.setIsLoad(true);
                // The adapter is told which page it now shows.
                guessLikeAdapter.setPageIndex(pageIndex);
                guessLikeAdapter.notifyDataSetChanged();
            }
        }
        // Both indicators are stopped, since this method answers both refresh and load-more
        // requests.
        contentLayout.finishLoadMore();
        contentLayout.finishRefresh();
    }

    @OnClick({R.id.message, R.id.scan, R.id.search_content, R.id.city_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message:
                Router.newIntent(context)
                        .to(InfomationMainActivity.class)
                        .launch();
                break;
            case R.id.scan:
                // Scanning needs a login. The camera permission is then requested at run time: a
                // grant opens the scanner with isPcScan set to true, and a refusal shows a toast.
                if (TokenManager.getInstance().isLogin()){
                    getRxPermissions()
                            .request(Manifest.permission.CAMERA)
                            .subscribe(new BaseSubscriber<Boolean>() {
                                @Override
                                public void onError(ApiException e) {
                                }
                                @Override
                                public void onNext(Boolean granted) {
                                    super.onNext(granted);
                                    if (granted) {
                                        Router.newIntent(context)
                                                .putBoolean("isPcScan",true)
                                                .to(ActivityScanerCode.class)
                                                .launch();
                                    } else {
                                        showToast("未授权");
                                    }
                                }
                            });
                }else {
                    showNoLogin();
                }


                break;
            case R.id.search_content:
                Router.newIntent(context)
                        .to(HomeSearchActivity.class)
                        .launch();
                break;

        }
    }

    /**
     * Listens for StringEvent on the app bus; index 999 means the string is a city name for the
     * label.
     */
    private void rxBus() {
        BusProvider.getBus()
                .toObserverable(StringEvent.class)
                .subscribe(data -> {
                    int index = data.getIndex();
                    String string = data.getString();
                    //刷新首页城市
                    if (index == 999) {
                        cityTv.setText(string);
                    }
                    // Inside the lambda, this is the fragment, so the fragment is unregistered
                    // from the bus once the first StringEvent has been handled.
                    BusProvider.getBus().unregister(this);
                });
    }

    @Override
    public HomePresent newP() {
        return new HomePresent();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases any playing video when the fragment is no longer visible.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }


    //注册推送消息广播
    public void registerMessageReceiver() {
        // A new receiver is made on each onResume; onPause unregisters the instance held in
        // mMessageReceiver, so registrations stay paired.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app's process
        // reach it.
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver, filter);
    }

    class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messageString = intent.getStringExtra(KEY_MESSAGE);
                if (!android.text.TextUtils.isEmpty(messageString)) {
                    try {
                        // The exclusion strategy skips any field named imageOrVideosUrl, in any
                        // class, so that field keeps its default value after parsing.
                        Gson gson = new GsonBuilder()
                                .setExclusionStrategies(new ExclusionStrategy() {
                                    @Override
                                    public boolean shouldSkipField(FieldAttributes f) {
                                        //解析时跳过的字段名
                                        return (f.getName().equals("imageOrVideosUrl"));
                                    }

                                    @Override
                                    public boolean shouldSkipClass(Class<?> aClass) {
                                        return false;
                                    }
                                })
                                .create();
                        // Malformed JSON throws here and is caught below; it is only printed, and
                        // the screen is not changed.
                        SquareBean.DatasBean bean = gson.fromJson(messageString, SquareBean.DatasBean.class);
                        showPushMessage(bean);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    private void showPushMessage(SquareBean.DatasBean bean) {
        // The square list is reduced to just the pushed item before the adapter gets it, so
        // earlier square items are dropped.
        squareList.clear();
        squareList.add(bean);
        squareAdapter.addData(squareList);

        Toast toast = new Toast(context);
        View msgView = LayoutInflater.from(context).inflate(R.layout.dialog_home_square_toast, null);
        TextView nameTv = msgView.findViewById(R.id.name_tv);
        TextView msgTv = msgView.findViewById(R.id.msg_tv);
        ImageView headImg = msgView.findViewById(R.id.head_img);
        nameTv.setText(bean.getNickName());
        // The message line is built by SquareMsgUtil from the item's creation time, operation type
        // and model type.
        msgTv.setText(SquareMsgUtil.getMsg(bean.getStrCreateTime(), bean.getOperationType(), bean.getModelType()));
        GlideImageLoader.getInstance().displayHeadImage(context, bean.getIcon(), headImg);
        //设置toast显示位置
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 140);
        //设置显示时间
        toast.setDuration(Toast.LENGTH_LONG);
        //设置布局
        toast.setView(msgView);
        //显示
        toast.show();
    }

    public void getNavigation(ArrayList<HomeMenuBean> beanList) {//导航栏数据
        // Copies into the existing menuBean list rather than replacing it, so the MenueAdapter
        // built around that list sees the new entries.
        menuBean.clear();
        for (HomeMenuBean bean:beanList){
            menuBean.add(bean);
        }
        menueAdapter.notifyDataSetChanged();

    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, which clears the flag and unregisters the receiver registered here.
        isForeground = true;
        registerMessageReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
    }
}
