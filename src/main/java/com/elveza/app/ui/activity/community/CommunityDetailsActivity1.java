/*
 * Shows a welfare activity whose body is HTML rendered in a WebView. initData sets the toolbar
 * title, reads the "id" extra and requests the details. A response with state 1 fills the title,
 * release date and source venue, then hands the details HTML to loadData.
 */
package com.elveza.app.ui.activity.community;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elveza.app.R;
import com.elveza.commonlib.base.BaseWebActivity;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.RxTimeUtils;
import com.elveza.commonlib.utils.TMWebViewClient;

/**
 * 公益活动详情-WEBVIEW
 */
public class CommunityDetailsActivity1 extends BaseWebActivity {

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.source_tv)
    TextView sourceTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    protected TMWebViewClient webViewClient;
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_details1;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("公益活动");
        id = getIntent().getStringExtra("id");
        getDetails();
    }


    public void getDetails() {
        // fastjson's JSONObject is used here, so put needs no checked-exception handling.
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("id", id);
        HttpManager.post("/api/createCulture/v1/pcOrApp-frontCreateCulture")
                .upJson(jsonObject.toJSONString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject json = JSON.parseObject(s);
                            // Only state 1 fills the page. A missing state unboxes null and
                            // throws, which the catch below logs.
                            int i = json.getInteger("state");
                            if (i == 1) {
                                JSONObject objects = JSON.parseObject(json.get("objects").toString());
                                titleTv.setText(objects.getString("title"));
                                // The release time is reparsed from "yyyy-MM-dd hh:mm:ss" into a
                                // date-only "yyyy-MM-dd" string.
                                timeTv.setText(RxTimeUtils.formatTime(objects.getString("releaseTime"), "yyyy-MM-dd hh:mm:ss", "yyyy-MM-dd"));
                                sourceTv.setText(objects.getString("fromVenue"));
                                loadData(objects.getString("details"));
                            }
                        } catch (Exception e) {
                            // Any parse or view error is logged only, leaving the page blank with
                            // no message to the user.
                            Log.e("CommunityDetails", "Failed to handle details response", e);

                        }
                    }
                });

    }
}
