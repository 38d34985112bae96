/*
 * Loads the paged course list and its filter options for the course list activity. getListRequest
 * builds a JSON body from the filter choices and passes the converted TrainingBean to
 * loadListData. getFiltrate fetches the options as a ScreenBean for getFiltrateResult. The list
 * subscriber does not override onError, so its errors follow ProgressSubscriber's default
 * handling, while the filter subscriber's empty override skips that handling.
 */
package com.elveza.app.ui.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.TrainingBean;
import com.elveza.app.ui.activity.training.CourseListActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONException;

public class TrainingListPresent extends XPresent<CourseListActivity> {

    public void getListRequest(String venue, String type, String level, int is, int page) {

        BaseJsonObject json = new BaseJsonObject();
        try {
            if (!"-".equals(type)) {
                json.put("typeId", type);
            }
            // The level argument is sent as areaId, not as a range. A "-" leaves it out, as with
            // the other filters.
            if (!"-".equals(level)) {
                json.put("areaId", level);
            }
            if (!"-".equals(venue)) {
                json.put("venueId", venue);
            }
            // sort is sent even when is is 0, unlike in the teacher list. Paging uses capitalized
            // keys with a page size of 10.
            json.put("sort", is);
            json.put("PageIndex", page);
            json.put("PageSize", 10);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpManager.post("/api/courses/v1/pcOrApp-getPageCourseList").upJson(json.toString());
        request.execute(TrainingBean.class).subscribe(new ProgressSubscriber<TrainingBean>(getV()) {

            @Override
            public void onSuccess(TrainingBean trainingBeans) {
                getV().loadListData(trainingBeans);
            }
        });
    }

    public void getFiltrate() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            // Sends the same key and area name as the teacher list's filter request.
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
