/*
 * Builds JSON request bodies for a paged project list and for filter options, posts them through
 * HttpManager, and hands each parsed result back to the attached ProjectListFragment through
 * getV(). Both getListRequest overloads post to the same list endpoint with a fixed page size of
 * 10: one filters by category, region, venue and level, and the other searches by title. Errors
 * from the list calls are mapped to loadEmptyList, while getFiltrate passes its ScreenBean to
 * getFiltrateResult and ignores failures. A view must be attached before any call, because
 * getV().getContext() is read when subscribing.
 */
package com.elveza.app.ui.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.app.bean.ProjectListBean;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.ui.fragment.featured.ProjectListFragment;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

public class FeaturedpRrojectPresent extends XPresent<ProjectListFragment> {

    /**
     * The string "-" marks a filter as unset, so a category, region or venueId equal to "-" is
     * left out of the body. Level is always sent, and sort is sent only when SortType is non-zero.
     * For example, category "-", region "A", SortType 0 and PageIndex 2 give a body with region,
     * level, pageIndex 2 and pageSize 10.
     */
    public void getListRequest(String category, String region, String venueId, int IsAheritage, int SortType, int PageIndex, boolean isLoad) {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            if (!"-".equals(category)) {
                baseJsonObject.put("category", category);
            }
            if (!"-".equals(region)) {
                baseJsonObject.put("region", region);
            }
            if (!"-".equals(venueId)) {
                baseJsonObject.put("venueId", venueId);
            }
            baseJsonObject.put("level", IsAheritage);
            if (SortType != 0) {
                baseJsonObject.put("sort", SortType);
            }
            baseJsonObject.put("pageIndex", PageIndex);
            baseJsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/intangibleculturalheritage/v1/pcOrApp-getProjectList")
                .upJson(baseJsonObject.toString())
                .execute(ProjectListBean.class)
                .subscribe(new ProgressSubscriber<ProjectListBean>(getV().getContext(), isLoad) {
                    @Override
                    public void onSuccess(ProjectListBean o) {
                        getV().loadListData(o);
                    }

                    @Override
                    public void onError(ApiException e) {
                        int code = e.getCode();
                        // The subscriber's own onComplete runs before the view is told. Codes 101
                        // and 103 both call loadEmptyList(true), 102 calls loadEmptyList(false),
                        // and any other code reaches no view method.
                        onComplete();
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

    /**
     * Keyword variant: it sends no category, region, venue or level keys, and the keyword goes
     * under "title".
     */
    public void getListRequest(String keyword, int SortType, int PageIndex, boolean isLoad) {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            if (SortType != 0) {
                baseJsonObject.put("sort", SortType);
            }
            baseJsonObject.put("title", keyword);
            baseJsonObject.put("pageIndex", PageIndex);
            baseJsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/intangibleculturalheritage/v1/pcOrApp-getProjectList")
                .upJson(baseJsonObject.toString())
                .execute(ProjectListBean.class)
                .subscribe(new ProgressSubscriber<ProjectListBean>(getV().getContext(), isLoad) {
                    @Override
                    public void onSuccess(ProjectListBean o) {
                        getV().loadListData(o);
                    }

                    @Override
                    public void onError(ApiException e) {
                        int code = e.getCode();
                        onComplete();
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

    /**
     * Asks for filter options with a fixed key and area name. Because onError is empty, a failure
     * leaves the view without a getFiltrateResult call.
     */
    public void getFiltrate() {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("key", "2003");
            baseJsonObject.put("areaName", "毕节市");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/get-queryParams")
                .upJson(baseJsonObject.toString())
                .execute(ScreenBean.class)
                .subscribe(new ProgressSubscriber<ScreenBean>(getV().getContext()) {
                    @Override
                    public void onSuccess(ScreenBean o) {
                        getV().getFiltrateResult(o);
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

}
