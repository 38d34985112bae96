/*
 * Builds JSON request bodies for the club list screen and posts them through HttpManager, then
 * hands each parsed result to a ClubListActivity method: the hot list, a filtered page of clubs,
 * or the filter options. No state is kept between requests. Each onError handler is empty, so on
 * failure the activity receives no callback.
 */
package com.elveza.app.ui.present;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.app.bean.ClubListBean;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.ui.activity.club.ClubListActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

public class ClubListPresent extends XPresent<ClubListActivity> {

    public void getHotListRequest() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // If put throws, the stack trace is printed and the request is still posted with
            // whatever keys were added before the failure.
            jsonObject.put("top", 6);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/leagues/v1/pcOrApp-mostPopularLeague")
                .upJson(jsonObject.toString())
                .execute(ClubListBean.class)
                .subscribe(new ProgressSubscriber<ClubListBean>(getV()) {
                    @Override
                    public void onSuccess(ClubListBean result) {
                        getV().loadHotList(result);
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    public void getListRequest(String typeid, String areaId,
                               String venueId, String recruit,
                               int sort, int pageIndex) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // A "-" argument means no filter, so that key is left out of the body. Example: typeid
            // "-", areaId "5", venueId "-", recruit "1", sort 0, pageIndex 2 gives
            // {"areaId":"5","recruit":1,"PageIndex":2,"PageSize":10}.
            if (!"-".equals(typeid)) {
                jsonObject.put("typeId", typeid);
            }
            if (!"-".equals(areaId)) {
                jsonObject.put("areaId", areaId);
            }
            if (!"-".equals(venueId)) {
                jsonObject.put("venueId", venueId);
            }
            if (!"-".equals(recruit) && !TextUtils.isEmpty(recruit)) {
                // recruit is sent as a number; a non-numeric string throws NumberFormatException,
                // which the JSONException catch does not handle.
                jsonObject.put("recruit", Integer.parseInt(recruit));
            }
            if (sort != 0) {
                jsonObject.put("sort", sort);
            }
            // The paging keys here are capitalised, unlike the other request bodies in these
            // presenters, and the page size is fixed at 10.
            jsonObject.put("PageIndex", pageIndex);
            jsonObject.put("PageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/leagues/v1/pcOrApp-getLeaguePageList")
                .upJson(jsonObject.toString())
                .execute(ClubListBean.class)
                .subscribe(new ProgressSubscriber<ClubListBean>(getV()) {
                    @Override
                    public void onSuccess(ClubListBean result) {
                        getV().loadListData(result);
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    public void getFiltrate() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // Both values are constants, so every call asks for the same filter option set, and
            // the reply goes whole to getFiltrateResult.
            jsonObject.put("key", "3002");
            jsonObject.put("areaName", "毕节市");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/get-queryParams")
                .upJson(jsonObject.toString())
                .execute(ScreenBean.class)
                .subscribe(new ProgressSubscriber<ScreenBean>(getV()) {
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
