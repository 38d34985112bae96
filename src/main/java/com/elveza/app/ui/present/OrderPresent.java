package com.elveza.app.ui.present;

import android.content.Context;

import com.elveza.app.interfaces.OrderView;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;

import org.json.JSONException;

import cn.droidlover.xdroidmvp.mvp.IView;
import cn.droidlover.xdroidmvp.mvp.XPresent;

/**
 * What an order's detail screen asks of the server: cancel the application, take back the request
 * to drop out, delete the order. The order is named by its id and the type of its kind (15
 * activity, 16 site, 17 course, 22 culture delivery, 23 hall).
 */
public abstract class OrderPresent<V extends IView & OrderView> extends XPresent<V> {
    private final int type;

    protected OrderPresent(int type) {
        this.type = type;
    }

    public void cancelApply(Context context, String id) {
        post(context, "/api/publics/v1/pcOrApp-cancelApply", id, false);
    }

    public void cancelDropOutApply(Context context, String id) {
        post(context, "/api/publics/v1/pcOrApp-cancelDropOutApply", id, false);
    }

    public void deleteOrder(Context context, String id) {
        post(context, "/api/publics/v1/pcOrApp-deleteOrder", id, true);
    }

    private void post(Context context, String path, String id, final boolean delete) {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("id", id);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post(path).upJson(json.toString()).execute(Object.class)
                .subscribe(new ProgressSubscriber<Object>(context) {
                    @Override
                    public void onSuccess(Object o) {
                        if (getV() == null) {
                            return;
                        }
                        if (delete) {
                            getV().deleteOrder();
                        } else {
                            getV().cancelApplyResult();
                        }
                    }
                });
    }
}
