/*
 * Loads paged news items and the filter options for InfomationListFragment by posting JSON bodies
 * through HttpManager. Two getListRequest overloads call the same list endpoint, one filtering by
 * title and type and one by venue id, and both pass their results to loadListData. Their error
 * handlers complete the subscriber and map server codes 101, 102 and 103 onto loadEmptyList; other
 * codes leave the view unchanged. Each subscriber is built with the fragment's context rather than
 * the fragment itself.
 */
package com.elveza.app.ui.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.app.bean.InfomationBean;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.ui.fragment.featured.InfomationListFragment;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

public class FeaturedpInfomationPresent extends XPresent<InfomationListFragment> {

    public void getListRequest(String id,
                               int newType,
                               int pageIndex) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // A type of 0 is left out and id is sent as title. Example: id "abc", newType 0,
            // pageIndex 1 gives {"title":"abc","pageIndex":1,"pageSize":10}.
            if (newType != 0) {
                jsonObject.put("type", newType);
            }
            jsonObject.put("title", id);
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/intangibleculturalheritage/v1/pcOrApp-getDynamList")
                .upJson(jsonObject.toString())
                .execute(InfomationBean.class)
                .subscribe(new ProgressSubscriber<InfomationBean>(getV().getContext()) {
                    @Override
                    public void onSuccess(InfomationBean result) {
                        getV().loadListData(result);
                    }

                    @Override
                    public void onError(ApiException e) {
                        int error = e.getCode();
                        // onComplete is called on this subscriber before the fragment is told, so
                        // the subscriber is ended even though an error arrived.
                        onComplete();
                        switch (error) {
                            // Codes 101 and 103 both call loadEmptyList(true) and 102 calls it
                            // with false; any other code only completes the subscriber.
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

    /**
     * 场馆ID
     *
     * @param venueId
     * @param pageIndex
     */
    public void getListRequest(String venueId,
                               int pageIndex) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // The venue id is sent under the key vuneuId, with no type or title, and the paging
            // keys match the other overload.
            jsonObject.put("vuneuId", venueId);
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/intangibleculturalheritage/v1/pcOrApp-getDynamList")
                .upJson(jsonObject.toString())
                .execute(InfomationBean.class)
                .subscribe(new ProgressSubscriber<InfomationBean>(getV().getContext()) {
                    @Override
                    public void onSuccess(InfomationBean result) {
                        getV().loadListData(result);
                    }

                    @Override
                    public void onError(ApiException e) {
                        int error = e.getCode();
                        onComplete();
                        // Same code mapping as the other overload: 101 and 103 pass true, 102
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
            // Both values are constants, so every call requests the same option set, and the reply
            // is handed whole to getFiltrateResult.
            jsonObject.put("key", "1004");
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
