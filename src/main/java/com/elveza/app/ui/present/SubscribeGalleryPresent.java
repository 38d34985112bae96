/*
 * Loads exhibition hall lists for the gallery list fragment: six hot items, a filtered paged list,
 * and the filter options. Each method posts a JSON body and passes the converted
 * SubscribeGalleryBean or ScreenBean to one fragment callback. The paged list turns the price
 * choice into a capacity range in two steps: one switch maps the option text to an index, and a
 * second maps the index to containMin and containMax. The onError overrides are empty and skip
 * super, so a failure produces no callback.
 */
package com.elveza.app.ui.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.SubscribeGalleryBean;
import com.elveza.app.ui.fragment.subscribe.GalleryListFragment;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONException;

public class SubscribeGalleryPresent extends XPresent<GalleryListFragment> {

    public void getListRequest() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            // The hot query is fixed at sort 7, first page and six items.
            json.put("sort", 7);
            json.put("PageIndex", 1);
            json.put("PageSize", 6);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpManager.post("/api/exhibitionealls/v1/pcOrApp-getExhibitionHallPageList").upJson(json.toString());
        request.execute(SubscribeGalleryBean.class).subscribe(new ProgressSubscriber<SubscribeGalleryBean>(getV().getContext(), false) {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(SubscribeGalleryBean subscribeGalleryBeans) {
                getV().loadHotList(subscribeGalleryBeans);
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
            // price1 stays -1 unless price is one of "1" to "5". Since -1 matches no case in the
            // second switch, any other option sends no range fields.
            int price1 = -1;
            if (!"-".equals(price)) {
                // A switch on a String calls hashCode on it, so price must be non-null here. The
                // check above already removes "-".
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
                // For example, option "3" becomes index 2, which sends containMin 11 and
                // containMax 20.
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
                    // The last option sets only a lower bound of 40 and sends no containMax.
                    case 4:
                        json.put("containMin", 40);
                        break;

                }
            }
            // An is of 0 leaves sort out of the body.
            if (is != 0) {
                json.put("sort", is);
            }
            // This body uses the lowercase keys pageIndex and pageSize, with the page size fixed
            // at 10.
            json.put("pageIndex", page);
            json.put("pageSize", 10);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Cached under "gallery" plus the request body, so each filter and page has its own
        // entry. It is read only when the network call fails.
        PostRequest request = HttpManager.post("/api/exhibitionealls/v1/pcOrApp-getExhibitionHallPageList").upJson(json.toString())
                .cacheKey("gallery" + json.toString())
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheDiskConverter(new SerializableDiskConverter());
        request.execute(SubscribeGalleryBean.class).subscribe(new ProgressSubscriber<SubscribeGalleryBean>(getV().getContext(), false) {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(SubscribeGalleryBean subscribeGalleryBeans) {
                getV().loadListData(subscribeGalleryBeans);
            }
        });
    }

    public void getFiltrate() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            // A fixed key and area name select the gallery filter set, and the ScreenBean goes to
            // getFiltrateResult.
            json.put("key", "3004");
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
            public void onSuccess(ScreenBean subscribeGalleryBeans) {
                getV().getFiltrateResult(subscribeGalleryBeans);
            }
        });
    }
}
