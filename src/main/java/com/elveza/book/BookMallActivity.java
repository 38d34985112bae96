/*
 * Shows the e-book mall home, where one RecyclerView laid out by vlayout stacks a banner, a menu,
 * editor picks, a section title and good books. initData builds the toolbar and the adapters, then
 * loads data, and the same request runs again on pull to refresh. The banner and good-book
 * adapters and the click listeners that open book details all share the two list fields. Each
 * response refills those lists in place.
 */
package com.elveza.book;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.book.adapter.HomeBannerAdapter;
import com.elveza.book.adapter.HomeGoodAdapter;
import com.elveza.book.adapter.HomeMenueAdapter;
import com.elveza.book.adapter.HomeRecommendAdapter;
import com.elveza.book.adapter.ListMoreAdapter;
import com.elveza.book.bean.BookeMallBean;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.interfaces.MyItemClickListener;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 电子书商城
 */
@Route(path = "/book/main")
public class BookMallActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.stateview)
    XLoadingView xloading;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private VirtualLayoutManager virtualLayoutManager;

    private DelegateAdapter delegateAdapter;
    private LinkedList<DelegateAdapter.Adapter> adapters;
    private HomeBannerAdapter homeBannerAdapter;
    private List<BookeMallBean.BookListBean> banerList;
    private HomeRecommendAdapter homeRecommendAdapter;
    private HomeGoodAdapter homeGoodAdapter;
    private List<BookeMallBean.GoodBookBean> goodList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_mall;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        toolbar.setTitle(getIntent().getStringExtra("title"));
        //我的藏本
        toolbar.addRightImageButton(R.drawable.icon_my_book, 102).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening the bookcase needs a login; otherwise showNoLogin is called.
                if (TokenManager.getInstance().isLogin()) {
                    //已登录
                    Router.newIntent(activity)
                            .to(MyBookCaseActivity.class)
                            .launch();
                } else {
                    //未登录
                    showNoLogin();
                }
            }
        });
        //搜索
        toolbar.addRightImageButton(R.drawable.icon_search, 101).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(activity)
                        .to(BookSearchActivity.class)
                        .launch();
            }
        });

        // The lists must exist before initVlayout, since the adapters keep these same references
        // and later refreshes only change their contents.
        banerList = new ArrayList<>();
        goodList = new ArrayList<>();
        initVlayout();

        TokenManager.getAuth();
        getListData();
    }

    /**
     * Called once from initData after the lists exist; the click listener fields are set during
     * field initialization, so they are already non-null when handed to the adapters here.
     */
    private void initVlayout() {

        virtualLayoutManager = new VirtualLayoutManager(activity);
        recyclerView.setLayoutManager(virtualLayoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Caps the shared pool at 10 recycled views for view type 0.
        viewPool.setMaxRecycledViews(0, 10);

        //设置适配器
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        recyclerView.setAdapter(delegateAdapter);

        // Insertion order is screen order: banner, menu, recommendation, list title, then good
        // books.
        adapters = new LinkedList<>();

        //轮播图
        homeBannerAdapter = new HomeBannerAdapter(activity, banerList,  BannerClickListener);
        adapters.add(homeBannerAdapter);

        //图标导航
        HomeMenueAdapter homeMenueAdapter = new HomeMenueAdapter(activity);
        adapters.add(homeMenueAdapter);

        //编辑推荐
        homeRecommendAdapter = new HomeRecommendAdapter((AppCompatActivity) activity);
        adapters.add(homeRecommendAdapter);

        //精品好书标题
        ListMoreAdapter listMoreAdapter = new ListMoreAdapter(activity);
        adapters.add(listMoreAdapter);

        //精品好书
        homeGoodAdapter = new HomeGoodAdapter(activity, goodList, GoodClickListener);
        adapters.add(homeGoodAdapter);

        // The menu, recommendation and title adapters are not fed by the response below; only the
        // banner and good-book sections change on reload.
        delegateAdapter.addAdapters(adapters);
        // The activity itself is the refresh listener, so a pull lands in onRefresh.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Runs the base refresh handling, then repeats the same index request.
        super.onRefresh(refreshlayout);
        getListData();
    }

    /**
     * Posts an empty JSON body to the book index endpoint; the response drives both the banner and
     * good-book sections.
     */
    private void getListData() {
        BaseJsonObject json = new BaseJsonObject();

        PostRequest request = HttpManager.post("/api/bookinfo/v1/app-appBookIndex").upJson(json.toString());
        request.execute(BookeMallBean.class).subscribe(new ProgressSubscriber<BookeMallBean>(activity) {
            @Override
            public void onSuccess(BookeMallBean bookMallBean) {
                // Stops the refresh animation before the null check, so a null response still ends
                // the pull.
                refreshLayout.finishRefresh();
                if (bookMallBean != null) {
                    xloading.showContent();

                    // Clearing before adding replaces rather than appends, so each refresh shows
                    // only the latest response's items.
                    banerList.clear();
                    goodList.clear();
                    banerList.addAll(bookMallBean.getBookList());
                    goodList.addAll(bookMallBean.getGoodBook());

                    // The adapters hold these same list objects, so a notify is enough and no new
                    // adapter is built.
                    homeBannerAdapter.notifyDataSetChanged();
                    homeGoodAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Position indexes into banerList at click time, so after a refresh it resolves against the
     * new data.
     */
    private MyItemClickListener BannerClickListener = new MyItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Router.newIntent(activity)
                    .putString("id", banerList.get(position).getBookId())
                    .to(EBookDetailsActivity.class)
                    .launch();
        }
    };

    /**
     * Works like the banner listener but reads goodList, the list backing the good-book adapter.
     */
    private MyItemClickListener GoodClickListener = new MyItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Router.newIntent(activity)
                    .putString("id", goodList.get(position).getBookId())
                    .to(EBookDetailsActivity.class)
                    .launch();
        }
    };
}
