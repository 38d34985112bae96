/*
 * Loads one culture brand's details by the "id" extra and shows its title and its delivery
 * conditions.
 */
package com.elveza.app.ui.activity.subscribe;

import android.os.Bundle;
import android.text.Html;

import android.widget.TextView;

import butterknife.BindView;

import com.elveza.app.R;
import com.elveza.app.bean.CultureDetailsBean;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;

import org.json.JSONException;

/**
 * The conditions a place must meet for a culture delivery of the brand given by "id".
 */
public class CultureConditionActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_tv)
    TextView contentTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_culture_condition;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("配送条件");
        BaseJsonObject json = new BaseJsonObject();
        try {
            // A failed put is only logged, and the request still goes out.
            json.put("id", getIntent().getStringExtra("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole details record is fetched, though only the title and conditions are shown.
        HttpManager.post("/api/culturebrands/v1/pcOrApp-getCulBrandDetails").upJson(json.toString())
                .execute(CultureDetailsBean.class)
                .subscribe(new ProgressSubscriber<CultureDetailsBean>(activity) {
                    @Override
                    public void onSuccess(CultureDetailsBean bean) {
                        titleTv.setText(bean.getTitle());
                        // Conditions arrive as HTML markup and are rendered as such; a null value
                        // shows "暂无" instead.
                        contentTv.setText(Html.fromHtml(bean.getConditions() == null ? "暂无" : bean.getConditions()));
                    }
                });
    }
}
