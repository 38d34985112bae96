/*
 * Loads paged inheritor lists and the filter options for InheritorListFragment, posting JSON
 * bodies through HttpManager to one list endpoint and a shared query-parameters endpoint. One
 * getListRequest overload searches by title with an optional sort. The other combines category,
 * region, venue, level and sort filters, where a "-" string means that filter is absent. Both pass
 * results to loadListData; on error they complete the subscriber and turn codes 101, 102 and 103
 * into loadEmptyList calls. No state is kept between calls.
 */
package com.elveza.app.ui.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.app.bean.InheritorListBean;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.ui.fragment.featured.InheritorListFragment;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

public class FeaturedpInheritorPresent extends XPresent<InheritorListFragment> {

    public void getListRequest(String id,
                               int newType,
                               int pageIndex) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // newType is sent under the key sort and is left out when 0; id is sent as title.
            if (newType != 0) {
                jsonObject.put("sort", newType);
            }
            jsonObject.put("title", id);
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/intangibleculturalheritage/v1/pcOrApp-getInheritorList")
                .upJson(jsonObject.toString())
                .execute(InheritorListBean.class)
                .subscribe(new ProgressSubscriber<InheritorListBean>(getV().getContext()) {
                    @Override
                    public void onSuccess(InheritorListBean result) {
                        getV().loadListData(result);
                    }

                    @Override
                    public void onError(ApiException e) {
                        int error = e.getCode();
                        // onComplete is called on this subscriber before the fragment hears of the
                        // error.
                        onComplete();
                        // 101 and 103 call loadEmptyList(true), 102 calls it with false, and any
                        // other code leaves the view as it was.
                        switch (error) {
                            case 101:
                                getV().loadEmptyList(true);
                                break;
                            case 102:
                                getV().loadEmptyList(false);
                                break;
                            case 103:
                                getV().loadEmptyList(true);
                                break;
                        }
                    }
                });
    }

    public void getListRequest(String types,
                               String regionalScope,
                               String venueId,
                               int level,
                               int newType,
                               int pageIndex) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // The parameter names differ from the keys: types is sent as category and
            // regionalScope as region. Example: types "-", regionalScope "r1", venueId "-", level
            // 0, newType 2, pageIndex 1 gives
            // {"region":"r1","level":0,"sort":2,"pageIndex":1,"pageSize":10}.
            if (!"-".equals(types)) {
                jsonObject.put("category", types);
            }
            if (!"-".equals(regionalScope)) {
                jsonObject.put("region", regionalScope);
            }
            if (!"-".equals(venueId)) {
                jsonObject.put("venueId", venueId);
            }
            // level is always sent, even when it is 0, unlike sort, which is dropped at 0.
            jsonObject.put("level", level);
            if (newType != 0) {
                jsonObject.put("sort", newType);
            }
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/intangibleculturalheritage/v1/pcOrApp-getInheritorList")
                .upJson(jsonObject.toString())
                .execute(InheritorListBean.class)
                .subscribe(new ProgressSubscriber<InheritorListBean>(getV().getContext()) {
                    @Override
                    public void onSuccess(InheritorListBean result) {
                        getV().loadListData(result);
                    }

                    @Override
                    public void onError(ApiException e) {
                        int error = e.getCode();
                        onComplete();
                        // Same code mapping as the title overload: 101 and 103 pass true, 102
                        // passes false.
                        switch (error) {
                            case 101:
                                getV().loadEmptyList(true);
                                break;
                            case 102:
                                getV().loadEmptyList(false);
                                break;
                            case 103:
                                getV().loadEmptyList(true);
                                break;
                        }
                    }
                });
    }

    public void getFiltrate() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // The key and areaName are constants, so each call fetches the same option set for
            // getFiltrateResult.
            jsonObject.put("key", "2003");
            jsonObject.put("areaName", "毕节市");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/get-queryParams")
                .upJson(jsonObject.toString())
                .execute(ScreenBean.class)
                .subscribe(new ProgressSubscriber<ScreenBean>(getV().getContext()) {
                    @Override
                    public void onSuccess(ScreenBean result) {
                        getV().getFiltrateResult(result);
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }


}
