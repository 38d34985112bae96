/*
 * Loads event lists for the activity list fragment: a short first page for the hot strip, a
 * filtered and paged list, and the filter options. Each method builds a JSON body, posts it and,
 * on success, passes the converted bean to a single fragment method. The two list methods share
 * one endpoint and differ only in their body and caching. Their onError overrides are empty and do
 * not call super, so failures reach neither the fragment nor ProgressSubscriber's own handling.
 */
package com.elveza.app.ui.present;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.SubscribeActivityBean;
import com.elveza.app.ui.fragment.subscribe.ActivityListFragment;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONException;

public class SubscribeActivityPresent extends XPresent<ActivityListFragment> {
    public void getListRequest() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            // The hot strip uses a fixed query of sort 2, first page and six items, with no filter
            // fields.
            json.put("sort", 2);
            json.put("PageIndex", 1);
            json.put("PageSize", 6);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpManager.post("/api/activities/v1/pcOrApp-getActivityPageList").upJson(json.toString());
        request.execute(SubscribeActivityBean.class).subscribe(new ProgressSubscriber<SubscribeActivityBean>(getV().getContext(), false) {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(SubscribeActivityBean subscribeActivityBeans) {
                getV().loadHotList(subscribeActivityBeans);
            }
        });
    }

    /**
     * A filter string equal to "-" means no filter, and its field is left out of the body. An is
     * of 0 leaves sort out as well. Page size is fixed at 10, and PageIndex is the caller's page.
     */
    public void getListRequest(String type, String area, String venue, String price, int is, int page) {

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
            // price is also skipped when it is empty or null. Otherwise it must parse as a decimal
            // integer, and isNeedReserve is true only for 0. For example, "0" sends true and "1"
            // sends false.
            if (!"-".equals(price)&&!TextUtils.isEmpty(price)) {
                json.put("isNeedReserve", Integer.parseInt(price)==0);
            }
            if (is != 0) {
                json.put("sort", is);
            }
            json.put("PageIndex", page);
            json.put("PageSize", 10);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // FIRSTREMOTE asks the network first and falls back to the disk copy. The key includes
        // the request body, so each filter and page combination has its own cached entry.
        PostRequest request = HttpManager.post("/api/activities/v1/pcOrApp-getActivityPageList").upJson(json.toString())
                .cacheKey("activity" + json.toString())
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheDiskConverter(new SerializableDiskConverter());
        request.execute(SubscribeActivityBean.class).subscribe(new ProgressSubscriber<SubscribeActivityBean>(getV().getContext(), false) {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(SubscribeActivityBean subscribeActivityBeans) {
                getV().loadListData(subscribeActivityBeans);
            }
        });
    }

    public void getFiltrate() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            // Each presenter's filter request sends its own fixed key with the same fixed area
            // name. The response arrives as a ScreenBean for getFiltrateResult.
            json.put("key", "1005");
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
