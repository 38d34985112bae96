/*
 * Loads the venue's index data once, using the venue id from the intent, and lists its exhibitions
 * with title and cover image. That single response fills the list field the adapter wraps, and
 * there is no refresh or paging. Tapping a row opens LoadWebActivity with that item's url and
 * title.
 */
package com.elveza.app.ui.activity.venue;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.VenueDetailsBean;
import com.elveza.app.ui.activity.LoadWebActivity;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 场馆的VR展厅: every exhibition of the venue (extra "id"), from its index page; an item opens
 * in LoadWebActivity.
 */
public class VenueGalleryActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    /**
     * The same instance is shared with the adapter and is filled only by the one success callback.
     */
    private List<VenueDetailsBean.ExhibitonListBean> list = new ArrayList<>();
    private ListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_venue_gallery;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("VR展厅");
        adapter = new ListAdapter(R.layout.fragment_venue_subscribe_list_item, list);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        // The activity is the item click listener, handled in onItemClick below.
        adapter.setOnItemClickListener(this);
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("id", getIntent().getStringExtra("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/venues/v1/app-appVenueIndex")
                .upJson(json.toString())
                .execute(VenueDetailsBean.class)
                .subscribe(new ProgressSubscriber<VenueDetailsBean>(activity) {
                    @Override
                    public void onSuccess(VenueDetailsBean bean) {
                        // A null bean, a null exhibition list or an empty one all lead to the
                        // empty view. Otherwise the rows are appended and the content is shown.
                        if (bean != null && bean.getExhibitonList() != null && bean.getExhibitonList().size() > 0) {
                            list.addAll(bean.getExhibitonList());
                            adapter.notifyDataSetChanged();
                            xloading.showContent();
                        } else {
                            xloading.showEmpty();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Any request error ends in the empty view, and nothing here retries.
                        xloading.showEmpty();
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the list directly; this matches the displayed rows because the
        // adapter wraps the same list.
        Router.newIntent(activity)
                .putString("url", list.get(position).getUrl())
                .putString("title", list.get(position).getTitle())
                .to(LoadWebActivity.class)
                .launch();
    }

    public class ListAdapter extends BaseQuickAdapter<VenueDetailsBean.ExhibitonListBean, BaseViewHolder> {

        public ListAdapter(int layoutResId, @Nullable List<VenueDetailsBean.ExhibitonListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VenueDetailsBean.ExhibitonListBean item) {
            helper.setText(R.id.title_tv, item.getTitle());
            // The cover URL goes to the shared Glide loader, which draws it into the row's image
            // view.
            GlideImageLoader.getInstance().displayImage(mContext, item.getFrontCover(), (ImageView) helper.getView(R.id.cover_img));
        }
    }
}
