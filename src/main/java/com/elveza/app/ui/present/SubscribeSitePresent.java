/*
 * Loads bookable site lists for the site list fragment: six hot items, a filtered paged list, and
 * the filter options. The paged list builds its body as the gallery presenter does. It turns the
 * price option into containMin and containMax through a text-to-index switch and an index-to-range
 * switch, and caches each filter and page separately. Each success hands the bean to one fragment
 * method. The onError overrides are empty and skip super, so failures are not passed on.
 */
package com.elveza.app.ui.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.SubscribeSiteBean;
import com.elveza.app.ui.fragment.subscribe.SiteListFragment;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONException;

public class SubscribeSitePresent extends XPresent<SiteListFragment> {
    public void getListRequest() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            // The hot query uses sort 7, the first page and six items, with lowercase paging keys.
            json.put("sort", 7);
            json.put("pageIndex", 1);
            json.put("pageSize", 6);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpManager.post("/api/reserve/v1/pcOrApp-getPageList").upJson(json.toString());
        request.execute(SubscribeSiteBean.class).subscribe(new ProgressSubscriber<SubscribeSiteBean>(getV().getContext(), false) {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(SubscribeSiteBean siteBeans) {
                getV().loadHotList(siteBeans);
            }
        });
    }

    public void getListRequest(String type, String area, String venue, String price, int is, int page) {

        BaseJsonObject json = new BaseJsonObject();
        try {
            // A "-" in type, area or venue leaves that field out of the body.
            if (!"-".equals(type)) {
                json.put("typeId", type);
            }
            if (!"-".equals(area)) {
                json.put("areaId", area);
            }
            if (!"-".equals(venue)) {
                json.put("venueId", venue);
            }
            // -1 marks "no range". Any text other than "1" to "5" keeps it, and no case in the
            // second switch matches it.
            int price1 = -1;
            if (!"-".equals(price)) {
                // price must be non-null here, since a String switch calls hashCode on it.
                switch (price) {
                    case "1":
                        price1 = 0;
                        break;
                    case "2":
                        price1 = 1;
                        break;
                    case "3":
                        price1 = 2;
                        break;
                    case "4":
                        price1 = 3;
                        break;
                    case "5":
                        price1 = 4;
                        break;
                }
                // For example, option "4" gives index 3 and sends containMin 21 and containMax 40,
                // while option "5" sends only containMin 40.
                switch (price1) {
                    case 0:
                        json.put("containMin", 0);
                        json.put("containMax", 5);
                        break;
                    case 1:
                        json.put("containMin", 6);
                        json.put("containMax", 10);
                        break;
                    case 2:
                        json.put("containMin", 11);
                        json.put("containMax", 20);
                        break;
                    case 3:
                        json.put("containMin", 21);
                        json.put("containMax", 40);
                        break;
                    case 4:
                        json.put("containMin", 40);
                        break;

                }
            }
            if (is != 0) {
                json.put("sort", is);
            }
            // The paged body uses a lowercase pageIndex key together with PageSize, and the page
            // size is fixed at 10.
            json.put("pageIndex", page);
            json.put("PageSize", 10);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Cached under a key built from "site" and the request body, one per filter and page.
        // FIRSTREMOTE reads it only after a failed network call.
        PostRequest request = HttpManager.post("/api/reserve/v1/pcOrApp-getPageList").upJson(json.toString())
                .cacheKey("site" + json.toString())
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheDiskConverter(new SerializableDiskConverter());

        // This list call passes true as the second ProgressSubscriber argument, where the hot list
        // call passes false.
        request.execute(SubscribeSiteBean.class).subscribe(new ProgressSubscriber<SubscribeSiteBean>(getV().getContext(), true) {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(SubscribeSiteBean listBeans) {
                getV().loadListData(listBeans);
            }
        });
    }

    public void getFiltrate() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            // A fixed key and area name select the site filter set for getFiltrateResult.
            json.put("key", "1004");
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
