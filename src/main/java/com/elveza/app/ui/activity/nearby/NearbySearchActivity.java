/*
 * Runs one keyword search against four nearby lists at once (venues, sites, exhibition halls and
 * activities) and merges the answers into a single list. Each search makes four new
 * NearbyListPresent objects. Their callbacks append items to list and the matching kind index to
 * kinds, and a click uses that index to choose the details screen. The searchId counter, captured
 * per set of presenters, lets answers from an earlier search be dropped.
 */
package com.elveza.app.ui.activity.nearby;

import android.os.Bundle;
import android.view.View;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elveza.app.R;
import com.elveza.app.adapter.NearbyListAdapter;
import com.elveza.app.bean.NearbyBean;
import com.elveza.app.interfaces.PrensentInterface;
import com.elveza.app.ui.activity.SearchActivity;
import com.elveza.app.ui.activity.subscribe.ActivityDetailsActivity;
import com.elveza.app.ui.activity.subscribe.GalleryDetailsActivity;
import com.elveza.app.ui.activity.subscribe.SiteDetailsActivity;
import com.elveza.app.ui.activity.venue.VenueDetailsActivity;
import com.elveza.app.ui.present.NearbyListPresent;
import com.elveza.commonlib.utils.SearchDao;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the nearby venues, sites, exhibition halls and activities by keyword (around the cached
 * position, through NearbyListPresent's keyword requests); a result opens its details screen.
 */
public class NearbySearchActivity extends SearchActivity {
    /**
     * Indexed by kind: 0 venue, 1 site, 2 exhibition hall, 3 activity. This is the same order as
     * presents and as the requests in search.
     */
    private static final Class<?>[] DETAILS = {VenueDetailsActivity.class, SiteDetailsActivity.class,
            GalleryDetailsActivity.class, ActivityDetailsActivity.class};

    private final List<NearbyBean.nearby> list = new ArrayList<>();
    /**
     * Runs parallel to list: kinds.get(i) is the kind of list.get(i), so both are always added to
     * and cleared together.
     */
    private final List<Integer> kinds = new ArrayList<>();
    private NearbyListAdapter adapter;
    private XLoadingView xloading;
    private final NearbyListPresent[] presents = new NearbyListPresent[DETAILS.length];
    private int searchId;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        searchDao = new SearchDao(activity, "nearby");
        thread.start();
        setResultView(R.layout.activity_nearby_search);
        xloading = resultLayout.findViewById(R.id.xloading);
        adapter = new NearbyListAdapter(R.layout.activity_nearby_list_item, list, 0);
        PRecyclerView recyclerView = resultLayout.findViewById(R.id.recyclerview);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Router.newIntent(activity).putString("id", list.get(position).getId())
                        .to(DETAILS[kinds.get(position)]).launch();
            }
        });
        createPresents();
    }

    private void createPresents() {
        // The generation is taken when the presenters are made. Search bumps searchId and makes
        // new presenters, so a late answer from an older set compares unequal and is ignored.
        final int generation = searchId;
        for (int i = 0; i < DETAILS.length; i++) {
            final int kind = i;
            presents[i] = new NearbyListPresent(activity, new PrensentInterface.Presenter() {
                @Override
                public void loadData(Object data) {
                    if (generation != searchId) {
                        return;
                    }
                    // An answer that is not a NearbyBean, or has no datas, adds nothing but still
                    // updates the empty or content state below.
                    if (data instanceof NearbyBean && ((NearbyBean) data).datas != null) {
                        for (NearbyBean.nearby item : ((NearbyBean) data).datas) {
                            list.add(item);
                            kinds.add(kind);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Runs after every answer, so with four requests out the empty view may show
                    // first and then switch to content when a later answer brings items.
                    if (list.isEmpty()) {
                        xloading.showEmpty();
                    } else {
                        xloading.showContent();
                    }
                }
            });
        }
    }

    @Override
    public void search(String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            showToast("请输入关键字搜索");
            return;
        }
        searchContent.setText(keyword);
        searchLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        // Clearing both lists before the new requests keeps list and kinds the same length.
        list.clear();
        kinds.clear();
        adapter.notifyDataSetChanged();
        String text = keyword.trim();
        // The increment comes before createPresents so the new presenters capture the new
        // generation.
        searchId++;
        createPresents();
        presents[0].getVenueRequest(text, 1);
        presents[1].getSiteRequest(text, 1);
        presents[2].getGalleryRequest(text, 1);
        presents[3].getActivityRequest(text, 1);
    }
}
