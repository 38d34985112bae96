/*
 * Posts requests for the community screen. The paged list call only writes its request body and
 * response to the log. The filter call's raw string reply is parsed by hand with fastjson and
 * passed to the CommunityActivity's getFiltrateResult as a list of CommunityType. Errors from
 * either call reach empty onError handlers.
 */
package com.elveza.app.ui.present;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elveza.app.bean.community.CommunityBean;
import com.elveza.app.bean.community.CommunityType;
import com.elveza.app.ui.activity.community.CommunityActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

import org.json.JSONException;

public class CommunityListPresent extends XPresent<CommunityActivity> {

    public void getListRequest(String createType,
                               int pageIndex) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // createType is sent exactly as given, with no "-" check as in the other presenters,
            // and the page size is fixed at 10.
            jsonObject.put("createType", createType);
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("BaseActivity", "getListRequest: "+jsonObject.toString());
        HttpManager.post("/api/createCulture/v1/pcOrApp-frontCreateCultureList")
                .upJson(jsonObject.toString())
                .execute(CommunityBean.class)
                .subscribe(new ProgressSubscriber<CommunityBean>(getV()) {
                    @Override
                    public void onSuccess(CommunityBean s) {
                        Log.d("BaseActivity", "onSuccess: "+s);
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    public void getFiltrate() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("nodeName", "1009");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/dictionaries/v1/pcOrAdminOrApp-getChildrenByNodeName")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(getV()) {
                    @Override
                    public void onSuccess(String s) {
                        // The reply arrives as a String so that the state field can be read before
                        // the payload is mapped.
                        JSONObject parseObject = JSON.parseObject(s);
                        // The reply must contain state, because getInteger returns null for a
                        // missing key and unboxing that into int throws NullPointerException.
                        int state = parseObject.getInteger("state");
                        if (state == 1) {
                            // objects is turned back into text and parsed again to get a
                            // JSONObject, so the reply must carry an objects field whenever state
                            // is 1.
                            JSONObject object = JSON.parseObject(parseObject.get("objects").toString());
                            if (null != object) {
                                // The list field is parsed into CommunityType items and passed
                                // whole to the activity; when state is anything other than 1, the
                                // activity receives nothing.
                                List<CommunityType> requestList = JSON.parseArray(object.get("list").toString(), CommunityType.class);
                                getV().getFiltrateResult(requestList);
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

}
