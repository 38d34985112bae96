/*
 * Loads the home screen's data for HomeFragment: the main home payload, a paged guess-you-like
 * list, the first page of the cultural square and the navigation menu, each delivered to a
 * matching view method through getV(). The home and like requests are stored on disk through
 * SerializableDiskConverter under their own cache keys, while the square and navigation calls use
 * no cache. The navigation reply arrives as a raw string and is parsed here.
 * getNavigation(HomeNavigationBean) then turns each entry into a HomeMenuBean with a local icon
 * and its Android route. Every request reads getV().getContext(), so a view must be attached
 * first.
 */
package com.elveza.app.ui.present;

import android.util.Log;

import cn.droidlover.xdroidmvp.cache.ACache;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elveza.app.R;
import com.elveza.app.bean.HomeBean;
import com.elveza.app.bean.HomeLikeBean;
import com.elveza.app.bean.HomeMenuBean;
import com.elveza.app.bean.SquareBean;
import com.elveza.app.bean.navigation.HomeNavigationBean;
import com.elveza.app.ui.fragment.HomeFragment;
import com.elveza.commonlib.app.Latte;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class HomePresent extends XPresent<HomeFragment> {

    public HomePresent() {
    }

    public void getHomeData() {
        // The outer catch only prints, so a failure while building or subscribing the request
        // leaves the view without a loadHomeData call.
        try {
            BaseJsonObject baseJsonObject = new BaseJsonObject();
            try {
                baseJsonObject.put("top", 6);
                baseJsonObject.put("bannerType", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The body carries top 6 and bannerType 1. The response is stored under the fixed key
            // "home", which every call shares, with CacheMode.FIRSTREMOTE as the cache mode.
            HttpManager.post("/api/preferces/v1/app-home").upJson(baseJsonObject.toString()).cacheKey("home")
                    .cacheMode(CacheMode.FIRSTREMOTE)
                    .cacheDiskConverter(new SerializableDiskConverter())
                    .execute(HomeBean.class).subscribe(new ProgressSubscriber<HomeBean>(getV().getContext()) {
                @Override
                public void onSuccess(HomeBean o) {
                    getV().loadHomeData(o);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * currentTag is the tag being requested and tag is the one compared against it. When they
     * differ, the page resets to 1. For example, currentTag 3, tag 1 and currentPage 4 send
     * pageIndex 1, while equal tags keep pageIndex 4.
     */
    public void getLikeListData(int currentTag, int tag, int currentPage, boolean showLoading) {
        try {
            BaseJsonObject baseJsonObject = new BaseJsonObject();
            if (currentTag != tag) {
                currentPage = 1;
            }
            try {
                baseJsonObject.put("tag", currentTag);
                // The device identifier is read from ACache under "androidID", so it must have
                // been stored there earlier for this key to carry a value.
                baseJsonObject.put("macOrIp", ACache.get(Latte.getApplicationContext()).getAsString("androidID"));
                baseJsonObject.put("pageIndex", currentPage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The cache key is "like" plus the request body, so each tag and page has its own
            // cached copy.
            HttpManager.post("/api/preferces/v1/app-guessYouLike").upJson(baseJsonObject.toString())
                    .cacheKey("like" + baseJsonObject.toString())
                    .cacheMode(CacheMode.FIRSTREMOTE)
                    .cacheDiskConverter(new SerializableDiskConverter())
                    .execute(HomeLikeBean.class)
                    .subscribe(new ProgressSubscriber<HomeLikeBean>(getV().getContext(), false) {
                        @Override
                        public void onSuccess(HomeLikeBean o) {
                            getV().loadLikeData(o);
                        }

                        // Failures are swallowed, so the view gets no loadLikeData call and keeps
                        // whatever it already shows.
                        @Override
                        public void onError(ApiException e) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always requests page 1 with 10 items and no cache. Because onError is not overridden, errors
     * go only to ProgressSubscriber's default handling.
     */
    public void getSquareListData() {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("pageIndex", 1);
            baseJsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/circles/v1/app-get-culturalSquare")
                .upJson(baseJsonObject.toString())
                .execute(SquareBean.class).subscribe(new ProgressSubscriber<SquareBean>(getV().getContext()) {
            @Override
            public void onSuccess(SquareBean o) {
                getV().loadSquareData(o);
            }
        });
    }

    //-------------------------导航栏------------------------//
    public ArrayList<HomeMenuBean> getNavigation(HomeNavigationBean result) {
        // Returns null when the server sent no entries. Otherwise it returns a list that can still
        // be empty if every entry lacked an Android URL.
        List<HomeNavigationBean.NavigationBean> objects = result.getObjects();
        if (objects != null && objects.size() != 0) {
            ArrayList<HomeMenuBean> homeMenuBeans = new ArrayList<>();
            for (int i = 0; i < objects.size(); i++) {
                HomeNavigationBean.NavigationBean navigationBean = objects.get(i);
                String name = navigationBean.getName();
                String urls = navigationBean.getUrls();
                // urls holds a JSON object. An entry is kept only when its androidUrl is present
                // and non-empty; any other entry is logged and skipped.
                JSONObject parse = JSON.parseObject(urls);
                if (parse != null) {
                    String androidUrl = parse.getString("androidUrl");
                    if (androidUrl == null || androidUrl.equals("")) {
                        Log.d("XXH:", "没有安卓url,略过：" + name);
                        continue;
                    }
                    try {
                        // urls is replaced by the androidUrl value so that the path can be matched
                        // below. If this parse fails, urls stays the raw JSON, matches no path and
                        // keeps the default icon.
                        urls = new org.json.JSONObject(urls).getString("androidUrl");
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                    Log.d("XXHURL:", urls);
                    // Icon choice starts from home_menu_icon_7, and each matching path overrides
                    // it. "/wszb" and "/sp" both map to home_menu_icon_9, and an unknown path
                    // keeps the default. For example, "/fywh" yields home_menu_icon_2.
                    int imgsSrc = R.drawable.home_menu_icon_7;
                    if (urls.equals("/pxyz")) {
                        imgsSrc = R.drawable.home_menu_icon_7;
                    }if (urls.equals("/wszb")) {
                        imgsSrc = R.drawable.home_menu_icon_9;
                    }
                    if (urls.equals("/zpjs")) {
                        imgsSrc = R.drawable.home_menu_icon_3;
                    }
                    if (urls.equals("/qjzt")) {
                        imgsSrc = R.drawable.home_menu_icon_5;
                    }
                    if (urls.equals("/gyhd")) {
                        imgsSrc = R.drawable.home_menu_icon_6;
                    }
                    if (urls.equals("/ysjl")) {
                        imgsSrc = R.drawable.home_menu_icon_8;
                    }
                    if (urls.equals("/sp")) {
                        imgsSrc = R.drawable.home_menu_icon_9;
                    }
                    if (urls.equals("/fywh")) {
                        imgsSrc = R.drawable.home_menu_icon_2;
                    }
                    if (urls.equals("/sw")) {
                        imgsSrc = R.drawable.home_menu_icon_10;
                    }
                    if (urls.equals("/yst")) {
                        imgsSrc = R.drawable.home_menu_icon_1;
                    }
                    // The bean gets the display name, the local icon, the remote 2x icon and the
                    // androidUrl as its route.
                    HomeMenuBean homeMenuBean = new HomeMenuBean(name, imgsSrc, navigationBean.getIcons().getIcon2X(), androidUrl);
                    homeMenuBeans.add(homeMenuBean);
                }
            }
            return homeMenuBeans;
        }
        return null;
    }

    /**
     * Posts terminal 2 and takes the reply as a raw string, so the state field can be checked
     * before the body is mapped to HomeNavigationBean.
     */
    public void getNavigation() {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("terminal", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/navigation/v1/pcOrAppOrWeixin-getNavigation")
                .upJson(baseJsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(getV().getContext()) {
                    @Override
                    public void onSuccess(String o) {
                        try {
                            JSONObject json = JSON.parseObject(o);
                            // A missing state makes the unboxing to int throw. The empty catch
                            // below swallows that, and any parse error, so the view is not called.
                            int state = json.getInteger("state");
                            // Only state 1 counts as success; any other value is ignored without a
                            // view call.
                            if (state == 1) {
                                HomeNavigationBean result = JSON.parseObject(json.toJSONString(), HomeNavigationBean.class);
                                ArrayList<HomeMenuBean> menuBeans = getNavigation(result);
                                // A null list (no entries at all) skips the view call, but an
                                // empty list is still passed on.
                                if (menuBeans != null) {
                                    Log.d("XXHBaseActivity", "onSuccess,长度为: " + menuBeans.size());
                                    getV().getNavigation(menuBeans);
                                }
                                Log.d("BaseActivity", "onSuccess: " + state + "--" + JSON.toJSONString(result));
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Default handling runs first, then the message is logged; the view is
                        // never notified of the failure.
                        super.onError(e);
                        Log.d("BaseActivity", "onError: " + e.getMessage());
                    }
                });
    }
}
