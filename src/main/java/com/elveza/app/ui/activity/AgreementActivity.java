/*
 * Shows the user agreement. On start it posts a JSON body with type 1 to the agreement endpoint.
 * On success it puts the returned title in the toolbar and renders the HTML content as styled text
 * in contentTv.
 */
package com.elveza.app.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.elveza.app.R;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;

/**
 * 用户协议: the user agreement the server keeps (objects: {title, content}, content in HTML).
 */
public class AgreementActivity extends BaseActivity {

    @BindView(R.id.content_tv)
    TextView contentTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Sets a fixed title first, so the bar is not blank while the request runs; the answer's
        // title replaces it.
        toolbar.setTitle("用户协议");
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // put on a JSONObject declares JSONException, so it must be caught even for a constant
            // key and value.
            jsonObject.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/sysbasicsetting/v1/pcOrApp-getAgreement")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            // optJSONObject gives null when objects is missing or is not an
                            // object, so nothing is set and the fixed title stays.
                            JSONObject objects = new JSONObject(s).optJSONObject("objects");
                            if (objects != null) {
                                // optString never returns null, so setTitle and Html.fromHtml
                                // always receive a string.
                                toolbar.setTitle(objects.optString("title"));
                                contentTv.setText(Html.fromHtml(objects.optString("content")));
                            }
                        } catch (JSONException e) {
                            // Unparsable text is only logged; the screen keeps the fixed title and
                            // shows no content.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
