/*
 * Loads the paged teacher list and its filter options for the teacher list activity.
 * getListRequest turns the filter choices into a JSON body, including a training count range
 * chosen by level, and passes the converted TeacherBean to loadListData. getFiltrate fetches the
 * options as a ScreenBean. Both subscribers are built from the activity itself, and their empty
 * onError overrides skip super, so failures reach no callback.
 */
package com.elveza.app.ui.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.TeacherBean;
import com.elveza.app.ui.activity.training.TeacherListActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONException;

public class TeacherListPresent extends XPresent<TeacherListActivity> {
    public void getListRequest(String venue, String type, String level, int is, int page) {

        BaseJsonObject json = new BaseJsonObject();
        try {
            if (!"-".equals(venue)) {
                json.put("venueId", venue);
            }
            if (!"-".equals(type)) {
                json.put("typeId", type);
            }

            // A level other than "-" must parse as a decimal integer. Only 1, 2 and 3 add fields,
            // and any other number sends no range.
            int price1 = -1;
            if (!"-".equals(level)) {
                price1 = Integer.parseInt(level);
                // For example, level "2" sends trainMin 5 and trainMax 10, level "1" sends only
                // trainMax 5, and level "3" sends only trainMin 10.
                switch (price1) {
                    case 1:
                        json.put("trainMax", 5);
                        break;
                    case 2:
                        json.put("trainMin", 5);
                        json.put("trainMax", 10);
                        break;
                    case 3:
                        json.put("trainMin", 10);
                        break;

                }
            }
            // An is of 0 leaves sort out. The page size is fixed at 10, with lowercase paging
            // keys.
            if (is != 0) {
                json.put("sort", is);
            }
            json.put("pageIndex", page);
            json.put("pageSize", 10);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpManager.post("/api/teachers/v1/pcOrApp-getPageTeachersList").upJson(json.toString());
        request.execute(TeacherBean.class).subscribe(new ProgressSubscriber<TeacherBean>(getV()) {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(TeacherBean teacherBeans) {
                getV().loadListData(teacherBeans);
            }
        });
    }

    public void getFiltrate() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            // Sends the same key and area name as the course list's filter request.
            json.put("key", "1008");
            json.put("areaName", "毕节市");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest request = HttpManager.post("/api/publics/v1/get-queryParams").upJson(json.toString());
        request.execute(ScreenBean.class).subscribe(new ProgressSubscriber<ScreenBean>(getV()) {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(ScreenBean teacherBeans) {
                getV().getFiltrateResult(teacherBeans);
            }
        });
    }
}
