/*
 * Fetches nearby venues, reservable sites, activities, exhibition halls and culture brands, plus
 * filter options and venue types, and forwards every parsed result to the Presenter passed to the
 * constructor. Each request method builds a JSON body, posts it with HttpManager and routes
 * onSuccess, and in the filter variants also onError, through setData, which calls
 * presenter.loadData. The presenter therefore receives NearbyBean, ScreenBean, VenueTypeBean or
 * null and must tell them apart itself. In the filter variants "-" marks an unset filter, while
 * the keyword variants send only coordinates, keyword and paging.
 */
package com.elveza.app.ui.present;

import android.app.Activity;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.cache.ACache;

import com.elveza.app.bean.Location;
import com.elveza.app.bean.NearbyBean;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.venue.VenueTypeBean;
import com.elveza.app.interfaces.PrensentInterface;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

public class NearbyListPresent implements PrensentInterface.View {
    /**
     * Receiver of every result, set once in the constructor.
     */
    private PrensentInterface.Presenter presenter;
    /**
     * Read from ACache under "city" once and never refreshed. Every request method except
     * getCultureRequest, getFiltrate and getVenueType dereferences it. If it is null, the access
     * throws inside the body-building try and is caught, and the request goes out with only the
     * keys added before it.
     */
    private final Location location;
    /**
     * Context handed to each ProgressSubscriber.
     */
    private Activity activity;

    public NearbyListPresent(Activity activity, PrensentInterface.Presenter presenter) {
        this.presenter = presenter;
        this.activity = activity;
        location = (Location) ACache.get(activity).getAsObject("city");
    }

    @Override
    public void setData(Object result) {
        presenter.loadData(result);
    }

    /**
     * Venue filter variant. Unlike the site, activity and hall calls, this endpoint takes
     * "latitude" and lower-case "pageIndex"/"pageSize". distance is sent as orderBy even when it
     * is 0.
     */
    public void getVenueRequest(String venueTypeId, int distance, int pageIndex) {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            if (!"-".equals(venueTypeId)) {
                baseJsonObject.put("venueTypeId", venueTypeId);
            }
            baseJsonObject.put("longitude", location.longitude);
            baseJsonObject.put("latitude", location.latitude);
            baseJsonObject.put("orderBy", distance);
            baseJsonObject.put("pageIndex", pageIndex);
            baseJsonObject.put("pageSize", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/venues/v1/app-frontVenueList")
                .upJson(baseJsonObject.toString())
                .execute(NearbyBean.class)
                .subscribe(new ProgressSubscriber<NearbyBean>(activity) {
                    @Override
                    public void onSuccess(NearbyBean o) {
                        setData(o);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Default handling runs first, then null is delivered to the presenter as
                        // the result.
                        super.onError(e);
                        setData(null);
                    }
                });
    }

    /**
     * Keyword venue search on the same endpoint and with the same coordinate keys as the filter
     * variant, without a type or order field.
     */
    public void getVenueRequest(String keyword, int pageIndex) {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("longitude", location.longitude);
            baseJsonObject.put("latitude", location.latitude);
            baseJsonObject.put("keyword", keyword);
            baseJsonObject.put("pageIndex", pageIndex);
            baseJsonObject.put("pageSize", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/venues/v1/app-frontVenueList")
                .upJson(baseJsonObject.toString())
                .execute(NearbyBean.class)
                .subscribe(new ProgressSubscriber<NearbyBean>(activity) {
                    @Override
                    public void onSuccess(NearbyBean o) {
                        setData(o);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        setData(null);
                    }
                });
    }

    /**
     * Site filter variant. Coordinates go under "longitude" and "dimension" (the latitude value),
     * with capitalised PageIndex and PageSize.
     */
    public void getSiteRequest(String venueId, String venueTypeId, String dirSize, int distance, int pageIndex) {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            if (distance != 0) {
                baseJsonObject.put("sort", distance);
            }
            if (!"-".equals(venueTypeId)) {
                baseJsonObject.put("typeId", venueTypeId);
            }
            if (!"-".equals(venueId)) {
                baseJsonObject.put("venueId", venueId);
            }
            // dirSize "1" to "5" maps to size 0 to 4, which picks a capacity band: 0–5, 6–10,
            // 11–20, 21–40, or only a minimum of 40. For example, "3" gives size 2 with containMin
            // 11 and containMax 20. Any other string leaves size at -1 and adds no band.
            if (!"-".equals(dirSize)) {
                int size = -1;
                switch (dirSize) {
                    case "1":
                        size = 0;
                        break;
                    case "2":
                        size = 1;
                        break;
                    case "3":
                        size = 2;
                        break;
                    case "4":
                        size = 3;
                        break;
                    case "5":
                        size = 4;
                        break;
                }
                switch (size) {
                    case 0:
                        baseJsonObject.put("containMin", 0);
                        baseJsonObject.put("containMax", 5);
                        break;
                    case 1:
                        baseJsonObject.put("containMin", 6);
                        baseJsonObject.put("containMax", 10);
                        break;
                    case 2:
                        baseJsonObject.put("containMin", 11);
                        baseJsonObject.put("containMax", 20);
                        break;
                    case 3:
                        baseJsonObject.put("containMin", 21);
                        baseJsonObject.put("containMax", 40);
                        break;
                    case 4:
                        baseJsonObject.put("containMin", 40);
                        break;
                }
            }
            baseJsonObject.put("longitude", location.longitude);
            baseJsonObject.put("dimension", location.latitude);
            // This put replaces the conditional one above, so the body always ends with sort equal
            // to distance, 0 included.
            baseJsonObject.put("sort", distance);
            baseJsonObject.put("PageIndex", pageIndex);
            baseJsonObject.put("PageSize", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/reserve/v1/pcOrApp-getPageList")
                .upJson(baseJsonObject.toString())
                .execute(NearbyBean.class)
                .subscribe(new ProgressSubscriber<NearbyBean>(activity) {
                    @Override
                    public void onSuccess(NearbyBean o) {
                        setData(o);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        setData(null);
                    }
                });
    }

    /**
     * Keyword site search. It overrides no onError, so a failure reaches only the subscriber's
     * default handling and the presenter gets no setData call.
     */
    public void getSiteRequest(String keyword, int pageIndex) {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("longitude", location.longitude);
            baseJsonObject.put("dimension", location.latitude);
            baseJsonObject.put("keyword", keyword);
            baseJsonObject.put("PageIndex", pageIndex);
            baseJsonObject.put("PageSize", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/reserve/v1/pcOrApp-getPageList")
                .upJson(baseJsonObject.toString())
                .execute(NearbyBean.class)
                .subscribe(new ProgressSubscriber<NearbyBean>(activity) {
                    @Override
                    public void onSuccess(NearbyBean o) {
                        setData(o);
                    }
                });
    }

    /**
     * Activity filter variant. Besides "-", empty strings also skip typeId and free.
     */
    public void getActivityRequest(String venueId, String typeId, String free, int distance, int pageIndex) {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            if (distance != 0) {
                baseJsonObject.put("sort", distance);
            }
            if (!"-".equals(typeId) && !TextUtils.isEmpty(typeId)) {
                // typeId is sent as an int. A non-numeric value throws NumberFormatException,
                // which is caught below, so coordinates and paging are then left out of the body.
                baseJsonObject.put("typeId", Integer.parseInt(typeId));
            }
            if (!"-".equals(venueId)) {
                baseJsonObject.put("venueId", venueId);
            }
            if (!"-".equals(free) && !TextUtils.isEmpty(free)) {
                // isNeedReserve is true only when free parses to 0. For example, "1" gives false.
                baseJsonObject.put("isNeedReserve", Integer.parseInt(free) == 0);
            }
            baseJsonObject.put("longitude", location.longitude);
            baseJsonObject.put("dimension", location.latitude);
            // This replaces the conditional sort above, so a distance of 0 is sent as well.
            baseJsonObject.put("sort", distance);
            baseJsonObject.put("PageIndex", pageIndex);
            baseJsonObject.put("PageSize", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/activities/v1/pcOrApp-getActivityPageList")
                .upJson(baseJsonObject.toString())
                .execute(NearbyBean.class)
                .subscribe(new ProgressSubscriber<NearbyBean>(activity) {
                    @Override
                    public void onSuccess(NearbyBean o) {
                        setData(o);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        setData(null);
                    }
                });
    }

    /**
     * Keyword activity search. With no onError override, failures do not reach setData.
     */
    public void getActivityRequest(String keyword, int pageIndex) {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("longitude", location.longitude);
            baseJsonObject.put("dimension", location.latitude);
            baseJsonObject.put("keyword", keyword);
            baseJsonObject.put("PageIndex", pageIndex);
            baseJsonObject.put("PageSize", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/activities/v1/pcOrApp-getActivityPageList")
                .upJson(baseJsonObject.toString())
                .execute(NearbyBean.class)
                .subscribe(new ProgressSubscriber<NearbyBean>(activity) {
                    @Override
                    public void onSuccess(NearbyBean o) {
                        setData(o);
                    }
                });
    }

    /**
     * Exhibition hall filter variant. It sends typeId as a string and has no non-zero check on
     * sort.
     */
    public void getGalleryRequest(String venueId, String typeId, String dirSize, int distance, int pageIndex) {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            if (!"-".equals(typeId)) {
                baseJsonObject.put("typeId", typeId);
            }
            if (!"-".equals(venueId)) {
                baseJsonObject.put("venueId", venueId);
            }
            // Same dirSize-to-band mapping as in getSiteRequest, with identical bounds.
            if (!"-".equals(dirSize)) {
                int size = -1;
                switch (dirSize) {
                    case "1":
                        size = 0;
                        break;
                    case "2":
                        size = 1;
                        break;
                    case "3":
                        size = 2;
                        break;
                    case "4":
                        size = 3;
                        break;
                    case "5":
                        size = 4;
                        break;
                }
                switch (size) {
                    case 0:
                        baseJsonObject.put("containMin", 0);
                        baseJsonObject.put("containMax", 5);
                        break;
                    case 1:
                        baseJsonObject.put("containMin", 6);
                        baseJsonObject.put("containMax", 10);
                        break;
                    case 2:
                        baseJsonObject.put("containMin", 11);
                        baseJsonObject.put("containMax", 20);
                        break;
                    case 3:
                        baseJsonObject.put("containMin", 21);
                        baseJsonObject.put("containMax", 40);
                        break;
                    case 4:
                        baseJsonObject.put("containMin", 40);
                        break;
                }
            }
            baseJsonObject.put("longitude", location.longitude);
            baseJsonObject.put("dimension", location.latitude);
            baseJsonObject.put("sort", distance);
            baseJsonObject.put("PageIndex", pageIndex);
            baseJsonObject.put("PageSize", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/exhibitionealls/v1/pcOrApp-getExhibitionHallPageList")
                .upJson(baseJsonObject.toString())
                .execute(NearbyBean.class)
                .subscribe(new ProgressSubscriber<NearbyBean>(activity) {
                    @Override
                    public void onSuccess(NearbyBean o) {
                        setData(o);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        setData(null);
                    }
                });
    }

    /**
     * Keyword hall search. Failures do not reach setData.
     */
    public void getGalleryRequest(String keyword, int pageIndex) {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("longitude", location.longitude);
            baseJsonObject.put("dimension", location.latitude);
            baseJsonObject.put("keyword", keyword);
            baseJsonObject.put("PageIndex", pageIndex);
            baseJsonObject.put("PageSize", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/exhibitionealls/v1/pcOrApp-getExhibitionHallPageList")
                .upJson(baseJsonObject.toString())
                .execute(NearbyBean.class)
                .subscribe(new ProgressSubscriber<NearbyBean>(activity) {
                    @Override
                    public void onSuccess(NearbyBean o) {
                        setData(o);
                    }
                });
    }

    /**
     * Culture brands for one venue: sort is fixed at 2 with six per page and no coordinates, so it
     * needs no cached location. venueId is sent as given, "-" included, and failures do not reach
     * setData.
     */
    public void getCultureRequest(String venueId, int PageIndex) {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("sort", 2);
            baseJsonObject.put("venueId", venueId);
            baseJsonObject.put("PageIndex", PageIndex);
            baseJsonObject.put("PageSize", 6);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/culturebrands/v1/pcOrApp-getCulBrandPageList")
                .upJson(baseJsonObject.toString())
                .execute(NearbyBean.class)
                .subscribe(new ProgressSubscriber<NearbyBean>(activity) {
                    @Override
                    public void onSuccess(NearbyBean o) {
                        setData(o);
                    }
                });
    }

    /**
     * Filter options for the given key with a fixed area name. Errors are swallowed, so the
     * presenter is called only on success.
     */
    public void getFiltrate(String key) {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("key", key);
            baseJsonObject.put("areaName", "毕节市");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/get-queryParams")
                .upJson(baseJsonObject.toString())
                .execute(ScreenBean.class)
                .subscribe(new ProgressSubscriber<ScreenBean>(activity) {
                    @Override
                    public void onSuccess(ScreenBean o) {
                        setData(o);
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    /**
     * Requests the children of a fixed dictionary node. As in getFiltrate, a failure produces no
     * setData call.
     */
    public void getVenueType() {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("nodeName", "1003");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/dictionaries/v1/pcOrAdminOrApp-getChildrenByNodeName")
                .upJson(baseJsonObject.toString())
                .execute(VenueTypeBean.class)
                .subscribe(new ProgressSubscriber<VenueTypeBean>(activity) {
                    @Override
                    public void onSuccess(VenueTypeBean o) {
                        setData(o);
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }
}
