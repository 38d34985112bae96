/*
 * Sends the two requests the production publishing screen needs and hands their results to its
 * activity. The label request posts an id and reads the raw JSON response by hand, checking its
 * state field. The category request lets the HTTP layer convert the response into a LabelBean and
 * passes it straight to the view. Both calls are asynchronous, and the view is reached through
 * getV() only inside the callbacks.
 */
package com.elveza.app.ui.present;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.app.bean.LabelBean;
import com.elveza.app.ui.activity.production.PublishProductionActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishProductionPresent extends XPresent<PublishProductionActivity> {

    //获取标签列表
    public void getLabelListRequest(String id) {
        // The id is the only field of the JSON body. A JSONException from put is only printed, so
        // the request still goes out, with an empty body.
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpManager.post("/api/artswap/v1/pcOrApp-getLabelList").upJson(json.toString());
        request.execute(String.class).subscribe(new ProgressSubscriber<String>(getV()) {


            @Override
            public void onSuccess(String o) {
                try {
                    // Because the body is parsed by hand, a response that is not JSON ends in the
                    // catch below, where it is printed and the view gets no message.
                    JSONObject result = new JSONObject(o);
                    JSONArray objects = result.optJSONArray("objects");
                    int state = result.optInt("state");
                    String msg = result.optString("msg");
                    // Any state other than 1 counts as failure. An empty msg is replaced by a
                    // fixed fallback text in the toast.
                    if (state != 1) {
                        //标签获取失败
                        getV().showToast(TextUtils.isEmpty(msg)?"获取失败":msg);
                    } else {

                        objects.toString();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }
        });

    }


    public void getCategroyListData() {
        BaseJsonObject json = new BaseJsonObject();
        PostRequest request = HttpManager.post("/api/artswap/v1/pcOrApp-getCategory").upJson(json.toString());
        request.execute(LabelBean.class).subscribe(new ProgressSubscriber<LabelBean>(getV()) {
            @Override
            public void onError(ApiException e) {
                // Errors go to ProgressSubscriber's own handling, as in the label request above.
                super.onError(e);
            }

            @Override
            public void onSuccess(LabelBean labelBean) {
                getV().loadCategory(labelBean);
            }
        });
    }
}
