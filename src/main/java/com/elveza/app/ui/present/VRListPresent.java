/*
 * Builds JSON POST bodies for a VR resource list and for its filter options, sends them through
 * the shared HTTP client, and hands results back to the attached VRListActivity. Each call stands
 * alone: a fresh body, a fresh request and a ProgressSubscriber bound to the current view. Results
 * reach the view through loadListData, loadEmptyList or getFiltrateResult.
 */
package com.elveza.app.ui.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.VRListBean;
import com.elveza.app.ui.activity.vr.VRListActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONException;

public class VRListPresent extends XPresent<VRListActivity> {

    /**
     * Shortcut that fixes type to 1 and forwards the other arguments unchanged.
     */
    public void getListRequest(String classification, String region, int pageIndex) {
        getListRequest(1, classification, region, pageIndex);
    }

    public void getListRequest(int type, String classification, String region, int pageIndex) {

        BaseJsonObject json = new BaseJsonObject();

        try {
            json.put("type", type);

            //当选“不限”时 ,不传classification的key
            if (!"0".equals(classification)) {
                json.put("classification", classification);
            }

            //当选“不限”时，不传region的key
            if (!"0".equals(region)) {
                json.put("region", region);
            }

            json.put("pageIndex", pageIndex);
            // Page size is fixed at 10, so pageIndex selects successive blocks of ten results.
            json.put("pageSize", 10);

        } catch (JSONException e) {
            // If a put fails, the request is still sent, carrying only the keys added before the
            // failure.
            e.printStackTrace();
        }

        PostRequest request = HttpManager.post("/api/exhibitionealls/v1/pcOrApp-getResourceList").upJson(json.toString());

        request.execute(VRListBean.class).subscribe(new ProgressSubscriber<VRListBean>(getV()) {
            @Override
            public void onSuccess(VRListBean vrListBean) {
                getV().loadListData(vrListBean);
            }

            @Override
            public void onError(ApiException e) {
                int code = e.getCode();
                // Completion is run by hand on the error path, before the view is told which empty
                // state to show.
                onComplete();
                // Codes 101 and 103 both pass true and 102 passes false; any other code leaves the
                // view as it was.
                switch (code) {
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

    // 获取筛选
    public void getFiltrate() {

        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("key", "3004");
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
