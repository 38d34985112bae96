/*
 * Shows a venue's home tab from a VenueDetailsBean passed in the fragment arguments: a vertical
 * news ticker, an HTML introduction in a WebView and a horizontal list of exhibition entries.
 * newInstance stores the bean under BEAN, and initData reads it back and fills the views, so the
 * fragment must be created through newInstance or getArguments() returns null. The adapter and
 * onItemClick share exhibitonList, so a clicked position indexes the same entries that were drawn.
 * ButterKnife binds the views in onCreateView and releases them in onDestroyView. The click
 * handlers open other screens with the bean's id or nav list as extras.
 */
package com.elveza.app.ui.fragment.venue;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.VenueDetailsBean;
import com.elveza.app.ui.activity.Information.InfomationDetailsActivity;
import com.elveza.app.ui.activity.Information.InfomationMinorActivity;
import com.elveza.app.ui.activity.LoadWebActivity;
import com.elveza.app.ui.activity.venue.VenueAboutMainActivity;
import com.elveza.app.ui.activity.venue.VenueGalleryActivity;
import com.elveza.app.weight.RxTextViewVerticalMore;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.utils.TMWebViewClient;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VenueHomeFragment extends BaseListFragment {

    /**
     * Argument key under which newInstance stores the bean and initData reads it back.
     */
    private static final String BEAN = "bean";

    public static VenueHomeFragment newInstance(VenueDetailsBean bean) {
        Bundle args = new Bundle();
        args.putSerializable(BEAN, bean);
        VenueHomeFragment fragment = new VenueHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.m_webView)
    WebView mWebView;

    @BindView(R.id.vr_layout)
    CardView vrLayout;

    @BindView(R.id.title_tv)
    RxTextViewVerticalMore titleTv;

    @BindView(R.id.vr_recyclerview)
    PRecyclerView vrRecyclerview;

    /**
     * Ticker rows built by setUPMarqueeView and handed to titleTv; a row at position p stands for
     * news item 2p.
     */
    private List<View> viewList;

    /**
     * Backing list shared with the adapter; it is filled before initRecyclerView creates the
     * adapter, so the entries show without a later notify call.
     */
    private List<VenueDetailsBean.ExhibitonListBean> exhibitonList;

    private VenueDetailsBean detailsBean;

    private ListAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        viewList = new ArrayList<>();
        // If no bean was stored, every view setup below is skipped and only the empty exhibition
        // list is attached.
        detailsBean = (VenueDetailsBean) getArguments().getSerializable(BEAN);
        exhibitonList = new ArrayList<>();
        if (null != detailsBean) {
            if (null != detailsBean.getExhibitonList()) {
                exhibitonList.addAll(detailsBean.getExhibitonList());
            } else {
                // With no exhibition list the whole exhibition card is hidden rather than left
                // empty.
                vrLayout.setVisibility(View.GONE);
            }

            final List<VenueDetailsBean.NewsInfoBean> newsInfo = detailsBean.getNewsInfo();
            if (null != newsInfo) {
                setUPMarqueeView(newsInfo);
                // setUPMarqueeView must run first because it fills viewList, which setViews reads.
                titleTv.setViews(viewList);
                titleTv.setOnItemClickListener(new RxTextViewVerticalMore.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view) {
                        // Only even-indexed news items got a ticker row, so the row position is
                        // doubled to find the item: row 1 opens newsInfo entry 2.
                        Router.newIntent(context)
                                .putString("id", newsInfo.get(position * 2).getId())
                                .to(InfomationDetailsActivity.class)
                                .launch();
                    }
                });
            }

            final WebSettings settings = mWebView.getSettings();
            if (settings == null) {
                // Returning here also skips initRecyclerView below, so the exhibition list gets no
                // adapter in this case.
                return;
            }
            settings.setJavaScriptEnabled(true);                            //javascript设置
            settings.setSavePassword(false);                                //不保存密码
            settings.setLayoutAlgorithm(
                    WebSettings.LayoutAlgorithm.SINGLE_COLUMN);     //适应屏幕
            settings.setSupportZoom(false);                                 //不支持缩放

            mWebView.setWebViewClient(new TMWebViewClient());
            // The venue HTML is passed in as a string rather than fetched, and with a null base
            // URL its relative links have no base to resolve against.
            mWebView.loadDataWithBaseURL(null, detailsBean.getVenueContent(),
                    "text/html; charset=UTF-8", "utf-8", null);
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new ListAdapter(R.layout.fragment_venue_home_list_item, exhibitonList);
        vrRecyclerview.addItemDecoration(new DividerItemDecoration(context));
        vrRecyclerview.setAdapter(adapter);
        vrRecyclerview.horizontalLayoutManager(context);
        // Item clicks are routed to this fragment's onItemClick, which opens the entry's url.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The base class handling runs first; then the entry at position, taken from the same list
        // the adapter draws, supplies the url and title for LoadWebActivity.
        super.onItemClick(adapter, view, position);
        Router.newIntent(context)
                .putString("url", exhibitonList.get(position).getUrl())
                .putString("title", exhibitonList.get(position).getTitle())
                .to(LoadWebActivity.class)
                .launch();
    }

    /**
     * Binds each exhibition entry to one list item by setting its title and loading its front
     * cover into cover_img; a null entry leaves the recycled item view as it was.
     */
    public class ListAdapter extends BaseQuickAdapter<VenueDetailsBean.ExhibitonListBean, BaseViewHolder> {

        public ListAdapter(int layoutResId, @Nullable List<VenueDetailsBean.ExhibitonListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VenueDetailsBean.ExhibitonListBean item) {
            if (null != item) {
                helper.setText(R.id.title_tv, item.getTitle());
                GlideImageLoader.getInstance().displayImage(mContext, item.getFrontCover(), (ImageView) helper.getView(R.id.cover_img));
            }
        }
    }

    /**
     * Set in onCreateView and released in onDestroyView, so onDestroyView depends on onCreateView
     * having run first.
     */
    Unbinder unbinder;

    @OnClick({R.id.vr_more, R.id.notice_more, R.id.introduce_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vr_more:  // vr 更多
                Router.newIntent(context)
                        .putString("id", detailsBean.getId())
                        .to(VenueGalleryActivity.class)
                        .launch();
                break;
            case R.id.notice_more:  //消息的更多
                Router.newIntent(context)
                        .putString("venueId", detailsBean.getId())
                        .to(InfomationMinorActivity.class)
                        .launch();
                break;
            case R.id.introduce_more: // 场馆介绍的更多
                // The cast needs getNavList to return an ArrayList at run time, because
                // putParcelableArrayList accepts only that type; any other List implementation
                // throws ClassCastException here.
                ArrayList<VenueDetailsBean.NavListBean> navList = (ArrayList<VenueDetailsBean.NavListBean>) detailsBean.getNavList();
                Router.newIntent(context)
                        .putParcelableArrayList("list", navList)
                        .to(VenueAboutMainActivity.class)
                        .launch();
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds to the view the base class inflated, so every BindView field is set before the
        // view is returned.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the base teardown still sees bound views; after unbind the BindView
        // fields are cleared.
        unbinder.unbind();
    }

    private void setUPMarqueeView(List<VenueDetailsBean.NewsInfoBean> newsInfoBeanList) {
        final int size = newsInfoBeanList.size();
        // 设置循环公告数据

        for (int i = 0; i < size; i++) {
            // Only even indices become rows: five news items give rows for items 0, 2 and 4, and
            // the ticker click handler relies on this by doubling the row position.
            if (i % 2 == 0) {
                // Inflating with a null parent means the root layout parameters from the XML are
                // not applied to the TextView.
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.home_layout_broadcast_textview, null);
                textView.setText(newsInfoBeanList.get(i).getTitle());
                viewList.add(textView);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause pass the same value to fitsSystemWindows.
        fitsSystemWindows(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        fitsSystemWindows(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_venue_home;
    }
}
