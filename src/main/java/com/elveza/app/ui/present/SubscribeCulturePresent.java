/*
 * Loads culture brand lists for the culture list fragment: six hot items, a filtered paged list,
 * and the filter options. The methods are independent of each other, and each posts a JSON body
 * and hands the converted bean to one fragment method on success. The paged list shares its
 * endpoint with the hot list but adds filter fields and disk caching. The onError overrides are
 * empty and skip super, so failures are not reported to the fragment.
 */
package com.elveza.app.ui.present;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.SubscribeCultureBean;
import com.elveza.app.ui.fragment.subscribe.CultureListFragment;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONException;

public class SubscribeCulturePresent extends XPresent<CultureListFragment> {

    public void getListRequest() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            // The hot strip asks for sort 7, page 1 and six items, with no filters.
            json.put("sort", 7);
            json.put("PageIndex", 1);
            json.put("PageSize", 6);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpManager.post("/api/culturebrands/v1/pcOrApp-getCulBrandPageList").upJson(json.toString());
        request.execute(SubscribeCultureBean.class).subscribe(new ProgressSubscriber<SubscribeCultureBean>(getV().getContext(), false) {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(SubscribeCultureBean subscribeCultureBeans) {
                getV().loadHotList(subscribeCultureBeans);
            }
        });
    }

    public void getListRequest(String type, String area, String venue, String price, int is, int page) {

        // A "-" in type, area or venue leaves that field out. An is of 0 leaves sort out. Page
        // size is always 10, and PageIndex is the caller's page.
        BaseJsonObject json = new BaseJsonObject();
        try {
            if (!"-".equals(type)) {
                json.put("typeId", type);
            }
            if (!"-".equals(area)) {
                json.put("areaId", area);
            }
            if (!"-".equals(venue)) {
                json.put("venueId", venue);
            }
            // Here price is sent as the integer serviceType itself, so "2" becomes serviceType 2,
            // where the activity list turns it into a flag. An empty or null price is left out,
            // and any other text must parse as a decimal integer.
            if (!"-".equals(price)&&!TextUtils.isEmpty(price)) {
                json.put("serviceType", Integer.parseInt(price));
            }
            if (is != 0) {
                json.put("sort", is);
            }
            json.put("PageIndex", page);
            json.put("PageSize", 10);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Cached under "culture" plus the request body, so each filter set and page has its own
        // copy. FIRSTREMOTE falls back to this copy only after the network call.
        PostRequest request = HttpManager.post("/api/culturebrands/v1/pcOrApp-getCulBrandPageList").upJson(json.toString())
                .cacheKey("culture" + json.toString())
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheDiskConverter(new SerializableDiskConverter());
        request.execute(SubscribeCultureBean.class).subscribe(new ProgressSubscriber<SubscribeCultureBean>(getV().getContext(), false) {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(SubscribeCultureBean subscribeCultureBean) {
                getV().loadListData(subscribeCultureBean);
            }
        });
    }

    public void getFiltrate() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            // The key differs from the other presenters' filter requests, while the area name is
            // the same. The result goes to getFiltrateResult.
            json.put("key", "3003");
            json.put("areaName", "毕节市");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest request = HttpManager.post("/api/publics/v1/get-queryParams").upJson(json.toString());
        request.execute(ScreenBean.class).subscribe(new ProgressSubscriber<ScreenBean>(getV().getContext()) {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(ScreenBean venueBean) {
                getV().getFiltrateResult(venueBean);
            }
        });
    }
}
