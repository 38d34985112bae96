/*
 * Shows the user's position on a map with a tabbed pager of four nearby-list pages below it.
 * getLayoutId also initialises the map SDK. initData then configures the map, starts a location
 * client that reports every 10 seconds, and builds the tabs. MyLocationListener sends each fix to
 * the map's location layer. The first fix also centres the map, asks for one more fix and caches
 * the resolved location under "city". Taps on the map or the search icon open other screens. The
 * lifecycle overrides pass resume, pause and destroy on to the MapView and stop the location
 * client when the view is destroyed.
 */
package com.elveza.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.droidlover.xdroidmvp.cache.ACache;
import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.android.arouter.utils.TextUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.bean.Location;
import com.elveza.app.ui.activity.nearby.NearbyMapActivity;
import com.elveza.app.ui.activity.nearby.NearbySearchActivity;
import com.elveza.app.ui.fragment.nearby.NearbyListFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NearbyFragment extends BaseListFragment {

    @BindView(R.id.mapview)
    MapView mapView;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.contentViewPager)
    ViewPager viewPager;
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    /**
     * Assigned in onCreateView and released at the end of onDestroyView; after release the bound
     * view fields are null, which the null checks below rely on.
     */
    Unbinder unbinder;

    private FragmentAdapter adapter;

    private BaiduMap mMap;

    //定位相关
    private LocationClient mLocationClient;
    private MyLocationListener myListener;

    /**
     * Stays true until the first location fix has been handled.
     */
    private boolean isFristLocation = true;

    @Override
    public int getLayoutId() {
        /***
         * 使用地图sdk前需先初始化
         */
        SDKInitializer.initialize(context.getApplicationContext());
        return R.layout.fragment_nearby;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initMap();
        initFragment();
    }


    /**
     * 地图初始化
     */
    private void initMap() {
        mapView.showScaleControl(false);// 隐藏比例尺
        mapView.showZoomControls(false);//是否显示缩放控件
        mapView.setLogoPosition(LogoPosition.logoPostionCenterBottom);//设置logo显示位置
        //百度地图默认的放大缩小按钮
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mMap = mapView.getMap();
        // Any tap on the map opens the full map screen; POI taps return false, so they are not
        // consumed here.
        mMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Router.newIntent(context)
                        .to(NearbyMapActivity.class)
                        .launch();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        mMap.getUiSettings().setAllGesturesEnabled(true);//开启地图手势
        //设置地图放大等级
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .zoom(12)
                .build());
        // Zoom level 12 applies before any fix arrives; the first fix then recentres the map at
        // the same zoom.
        mMap.setMapStatus(update);

        // 开启定位图层
        mMap.setMyLocationEnabled(true);
        // 定位图标
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_gcoding);//自定义定位图标
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL,
                true,
                mCurrentMarker,
                0/**accuracyCircleFillColor*/,
                0/**accuracyCircleStrokeColor*/);
        // NORMAL mode draws the marker without moving the camera, so the camera is centred by hand
        // in the listener on the first fix.
        mMap.setMyLocationConfiguration(
                new MyLocationConfiguration(MyLocationConfiguration
                        .LocationMode.NORMAL, false, mCurrentMarker, 0, 0));


        //定位
        myListener = new MyLocationListener();
        mLocationClient = new LocationClient(context);
        // The listener is registered before start() so that no fix is delivered without a
        // receiver.
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setOpenGps(true);
        option.setIsNeedAddress(true);  // 返回的定位结果包含地址信息
        option.setCoorType("bd09ll");   // 设置坐标类型
        // A span of 10000 ms gives one fix about every 10 seconds, and each fix calls
        // onReceiveLocation.
        option.setScanSpan(10000);  //每隔多久定位一次
        mLocationClient.setLocOption(option);
        // Started only here; onDestroyView unregisters the listener and stops the client.
        mLocationClient.start();

    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        //TAB栏目
        final List<String> titles = new ArrayList<>();
        titles.add("场馆");
        titles.add("场地");
        titles.add("展厅");
        titles.add("活动");
        //viewpager适配
        List<Fragment> fragmentArrayList = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            // Pass the tab position and a one-based value, so the third tab gets newInstance(2,
            // 3).
            fragmentArrayList.add(NearbyListFragment.newInstance(i, i+1));

        }
        // Uses the child fragment manager so the pages belong to this fragment's lifecycle.
        adapter = new FragmentAdapter(getChildFragmentManager(), titles, fragmentArrayList);
        viewPager.setAdapter(adapter);

        //绑定TabSegment 和Viewpager
        for (int i = 0; i < titles.size(); i++) {
            QMUITabSegment.Tab tab = new QMUITabSegment.Tab(titles.get(i));
            mTabSegment.addTab(tab);
        }
        mTabSegment.setupWithViewPager(viewPager);
        //设置模式
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.setHasIndicator(true);
        //Tabbar 颜色
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }


    @OnClick({R.id.search_iv, R.id.mapview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_iv:
                Router.newIntent(context).to(NearbySearchActivity.class)
                        .launch();
                break;
            case R.id.mapview:
                Router.newIntent(context)
                        .to(NearbyMapActivity.class)
                        .launch();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the view, and the views are bound to the fields before it is
        // returned.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed before the views are unbound, while the mapView field still holds
        // it.
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroyView();
        // Unregistering and stopping ends the periodic callbacks that would otherwise keep
        // arriving for this destroyed view.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        // Switched off on resume and back on in onPause, so the setting only holds while this
        // fragment is in front.
        fitsSystemWindows(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        fitsSystemWindows(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After onDestroyView has unbound the views, mapView is null and this call is skipped.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * 实现定位回调
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mapView == null) {
                return;
            }
            // 构造定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // 设置定位数据
            mMap.setMyLocationData(locData);
            // The flag is cleared on the first fix, so this block runs only once: it centres the
            // map, asks for another fix and caches the location.
            if(isFristLocation){
                isFristLocation = false;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                //设置缩放级别
                builder.target(ll).zoom(12.0f);
                //定位到以我为中心
                mMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                // The keys match Location's fields, so Gson can turn the JSON into a Location
                // object.
                JSONObject params = new JSONObject();
                //缓存位置信息
                try {
                    params.put("longitude",location.getLongitude());
                    params.put("latitude",location.getLatitude());
                    params.put("province",location.getProvince());
                    params.put("city",location.getCity());
                    params.put("address",location.getAddrStr());

                    Gson gson = new Gson();
                    //重新请求定位
                    mLocationClient.requestLocation();
                    Location result = gson.fromJson(params.toString(),Location.class);
                    // The whole Location object is cached under "city", and only when the city is
                    // non-empty, so a fix without a resolved city leaves any earlier cached value
                    // in place.
                    if(!TextUtils.isEmpty(result.city)){
                        ACache.get(context).put("city",result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
