/*
 * Requests a page of venues filtered by street and venue type, and the filter options that feed
 * those choices, passing each parsed response to VenueListActivity. Here a "-" value, rather than
 * "0", means no filter for either field, so the key is left out of the body.
 */
package com.elveza.app.ui.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.VenueListBean;
import com.elveza.app.ui.activity.venue.VenueListActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONException;

public class VenueListPresent extends XPresent<VenueListActivity>{

    public void getListRequest(String streetId,String venueTypeId,int pageIndex){

        BaseJsonObject json = new BaseJsonObject();

        try {
            //当选“不限”时,streetId传“-”，不传该key
            if(!"-".equals(streetId)){
                json.put("streetId",streetId);
            }

            //当选“不限”时,venueTypeId传“-”，不传该key
            if(!"-".equals(venueTypeId)){
                // Any value other than "-" is sent as a number, so it must be parseable as an int;
                // "7" goes out as 7, not "7".
                json.put("venueTypeId",Integer.parseInt(venueTypeId));
            }

            json.put("pageIndex",pageIndex);
            // Same fixed page size of 10 as the VR list request.
            json.put("pageSize",10);

        }catch (JSONException e){
            // On failure the body keeps whatever keys were already put, and the request still goes
            // out.
            e.printStackTrace();
        }

        PostRequest request = HttpManager.post("/api/venues/v1/app-frontVenueList").upJson(json.toString());
        request.execute(VenueListBean.class).subscribe(new ProgressSubscriber<VenueListBean>(getV()) {
            @Override
            public void onSuccess(VenueListBean venueListBean) {
                getV().loadListData(venueListBean);
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    // 获取筛选
    public void getFiltrate() {

        BaseJsonObject json = new BaseJsonObject();
        try {
            // Same endpoint and areaName as the VR filter query; only the key value differs
            // between the two screens.
            json.put("key", "1003");
            json.put("areaName", "毕节市");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest request = HttpManager.post("/api/publics/v1/get-queryParams").upJson(json.toString());

        request.execute(ScreenBean.class).subscribe(new ProgressSubscriber<ScreenBean>(getV()) {

            @Override
            public void onSuccess(ScreenBean screenBean) {
                getV().getFiltrateResult(screenBean);
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

}
