/*
 * Shows nearby venues, sites, galleries and activities in two ways: as a horizontal list and as
 * labeled markers on a Baidu map, with up to three drop-down filters above them. Selecting a tab
 * sets type, resets the filters and asks NearbyListPresent for both the item list and that tab's
 * filter options. Picking a filter reruns the same request with the chosen keys. The presenter
 * answers through loadData, which fills either the item list or the filter option lists and then
 * redraws the markers from the item list. A LocationClient keeps the user's position on the map
 * current and recenters the map on the first fix and after each tap on the locate button.
 */
package com.elveza.app.ui.activity.nearby;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.elveza.app.R;
import com.elveza.app.adapter.NearbyMapListAdapter;
import com.elveza.app.bean.NearbyBean;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.venue.VenueTypeBean;
import com.elveza.app.interfaces.PrensentInterface;
import com.elveza.app.ui.activity.subscribe.ActivityDetailsActivity;
import com.elveza.app.ui.activity.subscribe.GalleryDetailsActivity;
import com.elveza.app.ui.activity.subscribe.SiteDetailsActivity;
import com.elveza.app.ui.activity.venue.VenueDetailsActivity;
import com.elveza.app.ui.present.NearbyListPresent;
import com.elveza.app.weight.MapPopuWindow;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.widget.DrawableTextView;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the presenter callback interface, so it receives results through loadData. It is also
 * registered as the list adapter's item click listener through setOnItemClickListener(this).
 */
public class NearbyMapActivity extends BaseActivity implements PrensentInterface.Presenter {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title_line)
    LinearLayout titleLine;
    @BindView(R.id.tab_main)
    TabLayout tabMain;
    @BindView(R.id.filter1)
    DrawableTextView filter1;
    @BindView(R.id.driver1)
    View driver1;
    @BindView(R.id.filter2)
    DrawableTextView filter2;
    @BindView(R.id.driver2)
    View driver2;
    @BindView(R.id.filter3)
    DrawableTextView filter3;
    @BindView(R.id.mapview)
    MapView mapView;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.refresh_location)
    ImageView refreshLocation;
    /**
     * Created first in initData, because the replayed first tab selection issues requests through
     * it right away.
     */
    private  NearbyListPresent mPresent;

    private NearbyMapListAdapter adapter;
    /**
     * Backing list shared with the adapter and read by setMarker. loadData clears and refills it
     * in place, so the adapter keeps holding the same object.
     */
    private List<NearbyBean.nearby> list;
    private BaiduMap mMap;
    private LocationClient mLocationClient;
    public MyLocationListener mMyLocationListener;
    /**
     * The locate button writes this flag and the location callback reads it. volatile makes the
     * write visible to the callback whichever thread delivers the fix.
     */
    private volatile boolean isFristLocation = true;
    private MapStatus.Builder statusBuilder;
    /**
     * Option lists for the three filter popups. Each entry maps "key" to the value sent in
     * requests and "value" to the label shown. Index 0 is always the "全部" (all) entry with key
     * "-".
     */
    private ArrayList<Map<String, String>> filter1List;
    private ArrayList<Map<String, String>> filter2List;
    private ArrayList<Map<String, String>> filter3List;
    /**
     * Snapshot of the six capacity options taken at startup. It restores filter3List on every tab
     * selection, because the activity tab replaces those entries.
     */
    private ArrayList<Map<String, String>> capacityList;
    /**
     * Each popup is created on the first tap of its filter label and reused after that.
     */
    private MapPopuWindow filter1PopuWindow;
    private MapPopuWindow filter2PopuWindow;
    private MapPopuWindow filter3PopuWindow;
    /**
     * Current tab: 1 venues, 2 sites, 3 galleries, 4 activities. It picks both the request to send
     * and the detail screen an item opens.
     */
    private int type=1;
    /**
     * Reset to 1 on every tab or filter change. loadData clears the list only when this is 1, so a
     * fresh query replaces old results instead of appending to them.
     */
    private int pageIndex=1;
    private int sort=10;
    /**
     * Selected keys for the three filters. The default "-" matches the key of each list's all
     * entry.
     */
    private String selectfilter1 = "-";
    private String selectfilter2 = "-";
    private String selectfilter3 = "-";
    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_nearby_map;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresent=new NearbyListPresent(activity,this);
        // Hides the map's child at index 1 only when it is an image or a zoom control. Any other
        // kind of view at that index is left visible.
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        // Order matters. The filter lists must exist before a tab is selected, the adapter before
        // data arrives, and mMap (assigned in initMap) before initMarkerClickEvent attaches
        // listeners to it.
        initFiltrate();
        initTab();
        initMap();
        initMarkerClickEvent();
        // addTab auto-selects the first tab before this listener is registered. The selection is
        // therefore replayed by hand to load the venue list and its filter options.
        tabMain.addOnTabSelectedListener(onTabSelectedListener);
        onTabSelectedListener.onTabSelected(tabMain.getTabAt(0));
    }

    /**
     * Builds the starting options. filter1 and filter2 get only the all entry until the server's
     * options arrive. filter3 gets the all entry plus five capacity ranges with keys "1" to "5".
     */
    private void initFiltrate() {
        filter1List = new ArrayList<>();
        filter2List = new ArrayList<>();
        filter3List = new ArrayList<>();
        Map<String, String> map1=new HashMap<>();
        map1.put("key","-");
        map1.put("value","全部");
        filter1List.add(map1);
        filter2List.add(map1);
        Map<String, String> map0=new HashMap<>();
        map0.put("key","-");
        map0.put("value","全部");
        Map<String, String> map2=new HashMap<>();
        map2.put("key","1");
        map2.put("value","0-5人");
        Map<String, String> map3=new HashMap<>();
        map3.put("key","2");
        map3.put("value","6-10人");
        Map<String, String> map4=new HashMap<>();
        map4.put("key","3");
        map4.put("value","11-20人");
        Map<String, String> map5=new HashMap<>();
        map5.put("key","4");
        map5.put("value","21-40人");
        Map<String, String> map6=new HashMap<>();
        map6.put("key","5");
        map6.put("value","40人以上");
        filter3List.add(map0);
        filter3List.add(map2);
        filter3List.add(map3);
        filter3List.add(map4);
        filter3List.add(map5);
        filter3List.add(map6);
        // Copies the six entry references into a separate list, so clearing filter3List later does
        // not empty this backup.
        capacityList = new ArrayList<>(filter3List);
    }

    /**
     * The tab labels added here are also the strings the tab listener switches on. Renaming one
     * here needs the same change there.
     */
    private void initTab() {
        List<String> tabList = new ArrayList<>();
        tabList.add("场馆");
        tabList.add("场地");
        tabList.add("展厅");
        tabList.add("活动");

        for (int i = 0; i < tabList.size(); i++) {
            tabMain.addTab(tabMain.newTab().setText(tabList.get(i)));
        }
        list = new ArrayList<>();
        // The adapter holds list, which loadData mutates before calling notifyDataSetChanged.
        adapter =new NearbyMapListAdapter(R.layout.activity_nearby_map_list_item,list);
        adapter.setOnItemClickListener(this);
        // The divider and layout manager make the item list scroll sideways beneath the map.
        recyclerview.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.HORIZONTAL));
        recyclerview.horizontalLayoutManager(activity);
        recyclerview.setAdapter(adapter);
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        switch (type){
            case 1://场馆
                Router.newIntent(activity)
                        .putString("id",list.get(position).getId())
                        .to(VenueDetailsActivity.class)
                        .launch();
                break;
            case 2://场地
                Router.newIntent(activity)
                        .putString("id",list.get(position).getId())
                        .to(SiteDetailsActivity.class)
                        .launch();
                break;
            case 3://展厅
                Router.newIntent(activity)
                        .putString("id",list.get(position).getId())
                        .to(GalleryDetailsActivity.class)
                        .launch();
                break;
            case 4://活动
                Router.newIntent(activity)
                        .putString("id",list.get(position).getId())
                        .to(ActivityDetailsActivity.class)
                        .launch();
                break;
        }
    }

    private TabLayout.OnTabSelectedListener onTabSelectedListener=new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            selectfilter1 = "-";
            selectfilter2 = "-";
            selectfilter3 = "-";
            pageIndex = 1;
            // filter3List is refilled in place rather than reassigned, so a filter3 popup already
            // built with this list object still holds the same reference.
            filter3List.clear();
            filter3List.addAll(capacityList);
            // Switches on the tab's label text, so the cases must match the strings added in
            // initTab.
            switch (tab.getText().toString()) {
                case "场馆":
                    type = 1;
                    // The venue tab uses a single filter, so the second and third labels and their
                    // dividers are removed from the layout.
                    driver1.setVisibility(View.GONE);
                    driver2.setVisibility(View.GONE);
                    filter2.setVisibility(View.GONE);
                    filter3.setVisibility(View.GONE);
                    filter1.setText("场馆类型");
                    break;
                case "场地":
                    type = 2;
                    driver1.setVisibility(View.VISIBLE);
                    driver2.setVisibility(View.VISIBLE);
                    filter2.setVisibility(View.VISIBLE);
                    filter3.setVisibility(View.VISIBLE);
                    filter1.setText("场馆");
                    filter2.setText("类型");
                    filter3.setText("容纳人数");
                    break;
                case "展厅":
                    type = 3;
                    driver1.setVisibility(View.VISIBLE);
                    driver2.setVisibility(View.VISIBLE);
                    filter2.setVisibility(View.VISIBLE);
                    filter3.setVisibility(View.VISIBLE);
                    filter1.setText("场馆");
                    filter2.setText("类型");
                    filter3.setText("容纳人数");
                    break;
                case "活动":
                    type = 4;
                    driver1.setVisibility(View.VISIBLE);
                    driver2.setVisibility(View.VISIBLE);
                    filter2.setVisibility(View.VISIBLE);
                    filter3.setVisibility(View.VISIBLE);
                    filter1.setText("场馆");
                    filter2.setText("类型");
                    filter3.setText("活动状态");
                    Map<String, String> map1 = new HashMap<>();
                    map1.put("key", "0");
                    map1.put("value", "需要预定");
                    Map<String, String> map2 = new HashMap<>();
                    map2.put("key", "1");
                    map2.put("value", "直接前往");
                    // Keeps only entry 0 (all, key "-") and appends the two status options. The
                    // popup then lists three entries: all, 需要预定 with key "0", and 直接前往 with key
                    // "1".
                    filter3List.subList(1, filter3List.size()).clear();
                    filter3List.add(map1);
                    filter3List.add(map2);
                    break;
                case "景点":
                    type = 5;
                    driver1.setVisibility(View.GONE);
                    driver2.setVisibility(View.GONE);
                    filter2.setVisibility(View.GONE);
                    filter3.setVisibility(View.GONE);
                    filter1.setText("景点类型");
                    break;
            }
            // Each tab issues two requests: the item list with the just-reset filters, and that
            // tab's filter options. Venues ask for venue types, while the other tabs call
            // getFiltrate with a tab-specific code.
            switch (type) {
                case 1:
                    mPresent.getVenueRequest(selectfilter1, sort, pageIndex);
                    mPresent.getVenueType();
                    break;
                case 2:
                    mPresent.getSiteRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                    mPresent.getFiltrate("1004");
                    break;
                case 3:
                    mPresent.getGalleryRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                    mPresent.getFiltrate("3004");
                    break;
                case 4:
                    mPresent.getActivityRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                    mPresent.getFiltrate("1005");
                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
    /**
     * Handles a pick in the first popup. It stores the key, marks that key as selected in the
     * popup's adapter, closes the popup and reruns the current tab's query from page 1.
     */
    BaseQuickAdapter.OnItemClickListener filter1Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 1;
            // position is looked up in filter1List, the list this popup was constructed with.
            selectfilter1 = filter1List.get(position).get("key");
            filter1PopuWindow.getAdapter().setSelectItem(filter1List.get(position).get("key"));
            // Dismissing also fires the popup's dismiss listener, which resets the label's color
            // and arrow icon.
            filter1PopuWindow.dismiss();
            switch (type) {
                case 1:
                    mPresent.getVenueRequest(selectfilter1, sort, pageIndex);
                    break;
                case 2:
                    mPresent.getSiteRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                    break;
                case 3:
                    mPresent.getGalleryRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                    break;
                case 4:
                    mPresent.getActivityRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                    break;
            }
        }
    };
    /**
     * Same flow as filter1Listener, applied to the second filter. On the venue tab the request
     * takes only the first filter, so this key does not affect it.
     */
    BaseQuickAdapter.OnItemClickListener filter2Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 1;
            selectfilter2 = filter2List.get(position).get("key");
            filter2PopuWindow.getAdapter().setSelectItem(filter2List.get(position).get("key"));
            filter2PopuWindow.dismiss();
            switch (type) {
                case 1:
                    mPresent.getVenueRequest(selectfilter1, sort, pageIndex);
                    break;
                case 2:
                    mPresent.getSiteRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                    break;
                case 3:
                    mPresent.getGalleryRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                    break;
                case 4:
                    mPresent.getActivityRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                    break;
            }
        }
    };
    /**
     * Same flow for the third filter. Its keys are capacity ranges on the site and gallery tabs
     * and activity status keys "0" or "1" on the activity tab.
     */
    BaseQuickAdapter.OnItemClickListener filter3Listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            pageIndex = 1;
            selectfilter3 = filter3List.get(position).get("key");
            filter3PopuWindow.getAdapter().setSelectItem(filter3List.get(position).get("key"));
            filter3PopuWindow.dismiss();
            switch (type) {
                case 1:
                    mPresent.getVenueRequest(selectfilter1, sort, pageIndex);
                    break;
                case 2:
                    mPresent.getSiteRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                    break;
                case 3:
                    mPresent.getGalleryRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                    break;
                case 4:
                    mPresent.getActivityRequest(selectfilter1, selectfilter2, selectfilter3, sort, pageIndex);
                    break;
            }
        }
    };

    @OnClick({R.id.back, R.id.filter1, R.id.filter2, R.id.filter3,R.id.refresh_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.filter1:
                // On the first tap the popup is built, and its dismiss listener is attached to
                // restore the label's normal color and arrow icon whenever it closes.
                if (filter1PopuWindow == null) {
                    filter1PopuWindow = new MapPopuWindow(activity, filter1Listener, filter1List);
                    filter1PopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            filter1.setTextColor(getResources().getColor(R.color.common_text_color));
                            filter1.setDrawable(2,
                                    getResources().getDrawable(R.drawable.icon_screen_no),
                                    QMUIDisplayHelper.dpToPx(7), QMUIDisplayHelper.dpToPx(5));
                        }
                    });
                }
                // A tap while the popup is open closes it and resets the label styling directly.
                if (filter1PopuWindow.isShowing()) {
                    filter1PopuWindow.dismiss();
                    filter1.setTextColor(getResources().getColor(R.color.common_text_color));
                    filter1.setDrawable(2,
                            getResources().getDrawable(R.drawable.icon_screen_no),
                            QMUIDisplayHelper.dpToPx(7), QMUIDisplayHelper.dpToPx(5));
                } else {
                    // Opening highlights the label in the theme color with the selected arrow
                    // icon.
                    filter1.setTextColor(getResources().getColor(R.color.theme_color));
                    filter1.setDrawable(2,
                            getResources().getDrawable(R.drawable.icon_screen_yes),
                            QMUIDisplayHelper.dpToPx(7), QMUIDisplayHelper.dpToPx(5));
                    // Below API 24 the popup drops down under the title row with a 20px vertical
                    // offset.
                    if (Build.VERSION.SDK_INT < 24) {
                        filter1PopuWindow.showAsDropDown(titleLine, 0, 20);
                    } else {
                        // From API 24 on, the popup is placed at an absolute screen position with
                        // no gravity. x is 10dp and y is the bottom edge of the tapped label, so a
                        // label at y 300px with height 120px puts the popup's top at 420px.
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        int y = location[1];
                        filter1PopuWindow.showAtLocation(titleLine, 0, QMUIDisplayHelper.dpToPx(10), y + view.getHeight());
                    }
                }
                break;
            // Same toggle, styling and placement logic as filter1, for the second popup.
            case R.id.filter2:
                if (filter2PopuWindow == null) {
                    filter2PopuWindow = new MapPopuWindow(activity, filter2Listener, filter2List);
                    filter2PopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            filter2.setTextColor(getResources().getColor(R.color.common_text_color));
                            filter2.setDrawable(2,
                                    getResources().getDrawable(R.drawable.icon_screen_no),
                                    QMUIDisplayHelper.dpToPx(7), QMUIDisplayHelper.dpToPx(5));
                        }
                    });
                }
                if (filter2PopuWindow.isShowing()) {
                    filter2PopuWindow.dismiss();
                    filter2.setTextColor(getResources().getColor(R.color.common_text_color));
                    filter2.setDrawable(2,
                            getResources().getDrawable(R.drawable.icon_screen_no),
                            QMUIDisplayHelper.dpToPx(7), QMUIDisplayHelper.dpToPx(5));
                } else {
                    filter2.setTextColor(getResources().getColor(R.color.theme_color));
                    filter2.setDrawable(2,
                            getResources().getDrawable(R.drawable.icon_screen_yes),
                            QMUIDisplayHelper.dpToPx(7), QMUIDisplayHelper.dpToPx(5));
                    if (Build.VERSION.SDK_INT < 24) {
                        filter2PopuWindow.showAsDropDown(titleLine, 0, 20);
                    } else {
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        int y = location[1];
                        filter2PopuWindow.showAtLocation(titleLine, 0, QMUIDisplayHelper.dpToPx(10), y + view.getHeight());
                    }
                }
                break;
            // Same toggle, styling and placement logic as filter1, for the third popup.
            case R.id.filter3:
                if (filter3PopuWindow == null) {
                    filter3PopuWindow = new MapPopuWindow(activity, filter3Listener, filter3List);
                    filter3PopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            filter3.setTextColor(getResources().getColor(R.color.common_text_color));
                            filter3.setDrawable(2,
                                    getResources().getDrawable(R.drawable.icon_screen_no),
                                    QMUIDisplayHelper.dpToPx(7), QMUIDisplayHelper.dpToPx(5));
                        }
                    });
                }
                if (filter3PopuWindow.isShowing()) {
                    filter3PopuWindow.dismiss();
                    filter3.setTextColor(getResources().getColor(R.color.common_text_color));
                    filter3.setDrawable(2,
                            getResources().getDrawable(R.drawable.icon_screen_no),
                            QMUIDisplayHelper.dpToPx(7), QMUIDisplayHelper.dpToPx(5));
                } else {
                    filter3.setTextColor(getResources().getColor(R.color.theme_color));
                    filter3.setDrawable(2,
                            getResources().getDrawable(R.drawable.icon_screen_yes),
                            QMUIDisplayHelper.dpToPx(7), QMUIDisplayHelper.dpToPx(5));
                    if (Build.VERSION.SDK_INT < 24) {
                        filter3PopuWindow.showAsDropDown(titleLine, 0, 20);
                    } else {
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        int y = location[1];
                        filter3PopuWindow.showAtLocation(titleLine, 0, QMUIDisplayHelper.dpToPx(10), y + view.getHeight());
                    }
                }
                break;
            case R.id.refresh_location:
                // Re-arms the first-fix flag and asks for a location now, so the next fix animates
                // the map back to the user.
                isFristLocation = true;
                mLocationClient.requestLocation();
                break;
        }
    }

    /**
     * Adds one marker per item in list. Each icon is rendered from the map_maker_describe layout
     * showing the item's title, or its name when the title is empty. The same text is saved as the
     * marker's title for the click handler. loadData clears the map before each call, so markers
     * are not duplicated.
     */
    private void setMarker() {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // An item that throws, for example one with no coordinates, is skipped; the
            // remaining items still get markers.
            try {
                LatLng point = new LatLng(list.get(i).getLatitude(), list.get(i).getLongitude());
                View view = View.inflate(activity, R.layout.map_maker_describe, null);
                TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
                ImageView img = (ImageView) view.findViewById(R.id.img);
                titleTv.setText(TextUtils.isEmpty(list.get(i).getTitle()) ? list.get(i).getName() : list.get(i).getTitle());
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
                MarkerOptions option = new MarkerOptions()
                        .position(point)
                        .animateType(MarkerOptions.MarkerAnimateType.grow)
                        .icon(bitmap)
                        .zIndex(5);
                // The overlay returned for MarkerOptions is cast to Marker so its title can be
                // set.
                Marker marker = (Marker) mMap.addOverlay(option);
                marker.setTitle(TextUtils.isEmpty(list.get(i).getTitle()) ? list.get(i).getName() : list.get(i).getTitle());
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
        }
    }

    private void initMarkerClickEvent() {
        mMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                try {
                    // Scans the markers inside the map's status-limit bounds and matches the
                    // tapped one by identity. A marker outside those bounds is not restyled.
                    LatLngBounds llbs = mMap.getMapStatusLimit();
                    List<Marker> list = mMap.getMarkersInBounds(llbs);
                    int size = list.size();
                    for (int i=0;i<size;i++){
                        if(list.get(i) ==marker){
                            String title = marker.getTitle();
                            // Rebuilds the matched marker's icon from the same layout, using the
                            // icon_mark image and a theme-colored title read back from
                            // marker.getTitle().
                            View view = View.inflate(activity, R.layout.map_maker_describe, null);
                            TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
                            ImageView img = (ImageView) view.findViewById(R.id.img);
                            img.setImageResource(R.drawable.icon_mark);
                            titleTv.setText(title);
                            titleTv.setTextColor(getResources().getColor(R.color.theme_color));
                            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
                            marker.setIcon(bitmap);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true reports the tap as handled, even when the restyle throws and only
                // the stack trace is printed.
                return true;
            }
        });

        // Plain map taps do nothing. The POI handler returns false, so POI taps are not reported
        // as handled here.
        mMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

            }
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
    }

    /**
     * Configures the map view and starts location updates. It must run before
     * initMarkerClickEvent, which uses the mMap assigned here.
     */
    private void initMap() {
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        //设置地图 Logo 的显示位置
        mapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        mMap = mapView.getMap();
        // The initial status sets only zoom 18. The center stays at the map's default until the
        // first location fix moves it.
        MapStatus mMapStatus = new MapStatus.Builder()
                .zoom(18)
                .build();
        // 设置地图的状态
        MapStatusUpdate mMapStatusUpdate  = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mMap.setMapStatus(mMapStatusUpdate);
        // Enables the location layer, so the data passed to setMyLocationData in the listener is
        // drawn on the map.
        mMap.setMyLocationEnabled(true);
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        MyLocationConfiguration config = new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker,
                 0, 0);
        config = new MyLocationConfiguration(mCurrentMode, false, mCurrentMarker, 0, 0);
        // The configuration applied uses NORMAL mode, no direction display and icon_gcoding as the
        // position icon. The two zeros set the accuracy circle's fill and stroke colors to 0,
        // fully transparent in ARGB.
        mMap.setMyLocationConfiguration(config);

        MyLocationListener listener = new MyLocationListener();
        mLocationClient = new LocationClient(activity);
        //注册监听
        mLocationClient.registerLocationListener(listener);
        //配置定位
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //高精度定位模式
        option.setOpenGps(true); //使用gps
        option.setIsNeedAddress(true); //需要地址信息
        option.setCoorType("bd09ll"); //返回的定位结果坐标系
        // The span is in milliseconds: while the client runs, a fix arrives about every 10
        // seconds.
        option.setScanSpan(10000); //定位请求的间隔
        mLocationClient.setLocOption(option);
        // Fixes are delivered to the registered listener from here until onDestroy stops the
        // client.
        mLocationClient.start();
    }

    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // mapView is set to null in onDestroy, so a fix that arrives afterwards is dropped
            // here.
            if (location == null || mapView == null) {
                return;
            }
            // Every fix updates the drawn position and its accuracy radius, whether or not the
            // camera moves.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100) //设定图标方向
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            mMap.setMyLocationData(locData);
            // Only the first fix after start, or after a locate tap, animates the camera to the
            // user at zoom 18. Later periodic fixes move only the position icon, so the user can
            // pan freely in between.
            if (isFristLocation) {
                isFristLocation = false;
                LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
                statusBuilder = new MapStatus.Builder();
                statusBuilder.target(point).zoom(18);
                mMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(statusBuilder.build()));
            }
        }
    }


    @Override
    public void loadData(Object data) {
        if (data instanceof NearbyBean) {
            NearbyBean nearbyBean= (NearbyBean) data;
            if(nearbyBean!=null){
                int size=nearbyBean.datas.size();
                // With page 1 the old results are dropped first. For another page the new items
                // would be appended after the existing ones.
                if(pageIndex==1)
                    list.clear();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        list.add(nearbyBean.datas.get(i));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else if (data instanceof ScreenBean) {
            ScreenBean screenBean = (ScreenBean) data;
            if (screenBean != null) {
                List<ScreenBean.VenuesBean> venuesBeans = screenBean.getVenues();
                int venueSize = venuesBeans.size();
                filter1List.clear();
                Map<String, String> map = new HashMap<>();
                map.put("key", "-");
                map.put("value", "全部");
                filter1List.add(map);
                for (int i = 0; i < venueSize; i++) {
                    Map<String, String> m = new HashMap<>();
                    m.put("key", venuesBeans.get(i).getKey());
                    m.put("value", venuesBeans.get(i).getValue());
                    filter1List.add(m);
                }

                List<ScreenBean.TypesBean> typesBeans = screenBean.getTypes();
                int typeSize = typesBeans.size();
                filter2List.clear();
                Map<String, String> allTypes = new HashMap<>();
                allTypes.put("key", "-");
                allTypes.put("value", "全部");
                filter2List.add(allTypes);
                for (int i = 0; i < typeSize; i++) {
                    Map<String, String> m = new HashMap<>();
                    m.put("key", typesBeans.get(i).getKey());
                    m.put("value", typesBeans.get(i).getValue());
                    filter2List.add(m);
                }
            }
        } else {
            VenueTypeBean venueTypeBean = (VenueTypeBean) data;
            if (venueTypeBean != null) {
                filter1List.clear();
                Map<String, String> m1 = new HashMap<>();
                m1.put("key", "-");
                m1.put("value", "全部");
                filter1List.add(m1);
                List<VenueTypeBean.TypeBean> types = venueTypeBean.getList();
                if (types != null) {
                    for (VenueTypeBean.TypeBean type : types) {
                        Map<String, String> m = new HashMap<>();
                        m.put("key", type.getNodeValue());
                        m.put("value", type.getDisplayName());
                        filter1List.add(m);
                    }
                }
            }
        }
        // Whatever arrived, the map is cleared and markers rebuilt from list, so a filter-options
        // response also redraws the current items.
        mMap.clear();
        setMarker();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's lifecycle calls forwarded to it.
        if (mapView != null) {
            mapView.onResume();
        }
        fitsSystemWindows(true);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }


    /**
     * Tears down in order: map view, location updates, location layer, then the base class.
     */
    @Override
    protected void onDestroy() {
        // activity 销毁时同时销毁地图控件
        if (mapView != null) {
            mapView.onDestroy();
            // Clearing the field makes the location callback return early for any fix delivered
            // after this point.
            mapView = null;
        }
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (mMap != null) {
            mMap.setMyLocationEnabled(false);
        }
        super.onDestroy();
    }


}
