/*
 * Shows one detail record. It reads an id and a type from the launching intent, posts the id as
 * JSON to one of two endpoints chosen by the type, and on success fills the header views. The
 * details body then goes to the inherited loadData. The four text views are written only from the
 * success callback, after the layout has been bound through the inherited activity setup.
 */
package com.elveza.app.ui.activity.Information;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.elveza.app.R;
import com.elveza.app.bean.InfomationBean;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseWebActivity;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;

import org.json.JSONException;

public class InfomationDetailsActivity extends BaseWebActivity {


    private String id;
    private int type;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.browse_tv)
    TextView browseTv;
    @BindView(R.id.name)
    TextView name;

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("详情");
        // Both extras come from the caller; a missing type falls back to 0, and only the value 1
        // selects the culture endpoint below.
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        getData();
    }

    private void getData() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // If put throws, the trace is printed and the request still goes out without an id.
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Type 1 picks the culture path; any other value, for example the default 0 or a 2, picks
        // the news-info path.
        HttpManager.post(type == 1 ? "/api/createCulture/v1/pcOrApp-frontCreateCulture"
                : "/api/informationNewsInfos/v1/pcOrApp-frontInformationNewsInfo")
                .upJson(jsonObject.toString())
                .execute(InfomationBean.infomation.class)
                .subscribe(new ProgressSubscriber<InfomationBean.infomation>(activity) {
                    @Override
                    public void onSuccess(InfomationBean.infomation infomationBean) {
                        title.setText(infomationBean.title);
                        time.setText(infomationBean.releaseTime);
                        // A null or empty browse count hides its view rather than leaving an empty
                        // label in the header.
                        if (TextUtils.isEmpty(infomationBean.browseNo)) {
                            browseTv.setVisibility(View.GONE);
                        } else {
                            browseTv.setText(infomationBean.browseNo);
                        }
                        if (infomationBean.fromVenue == null || TextUtils.isEmpty(infomationBean.fromVenue)) {
                            name.setVisibility(View.GONE);
                        } else {
                            String org = "来自 " + infomationBean.fromVenue;
                            // The prefix "来自 " is three characters long, so index 3 is where the
                            // venue name starts, and length minus 3 equals the venue name's
                            // length; a four-character venue gives org length 7 and arguments 3
                            // and 4.
                            StringUtils.setText(name, org, 3, org.length() - 3);
                        }
                        // The body is handed to the web loader last, after the header fields are
                        // set.
                        loadData(infomationBean.details);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_infomation_details;
    }

}
