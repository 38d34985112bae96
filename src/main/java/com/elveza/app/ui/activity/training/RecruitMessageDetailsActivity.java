/*
 * Loads one enrolment notice by the id passed in the "id" intent extra and displays it. getData
 * posts that id as JSON, fills the title, release time and source venue from the response, and
 * hands the introduction to loadData. If the request fails, the error message is shown as a toast.
 */
package com.elveza.app.ui.activity.training;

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
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

public class RecruitMessageDetailsActivity extends BaseWebActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.name)
    TextView name;
    private String id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_infomation_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("详情");
        id = getIntent().getStringExtra("id");
        getData();
    }

    private void getData() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // If put throws, the stack trace is printed and the request is still sent with the
            // JSON built so far.
            jsonObject.put("id",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/trains/v1/pcOrApp-getRecruitStudentsInfo")
                .upJson(jsonObject.toString())
                .execute(InfomationBean.infomation.class)
                .subscribe(new ProgressSubscriber<InfomationBean.infomation>(getApplicationContext()) {
                    @Override
                    public void onSuccess(InfomationBean.infomation detailsBean) {
                        title.setText(detailsBean.title);
                        time.setText(detailsBean.releaseTime);
                        // The prefix "来自 " is three characters long, so index 3 is where the venue
                        // name starts, and length minus 3 is the venue name's length. For "体育馆",
                        // str is "来自 体育馆", length 6, giving the arguments 3 and 3.
                        String str = "来自 " + detailsBean.fromVenue;
                        if (detailsBean.fromVenue != null && !TextUtils.isEmpty(detailsBean.fromVenue)){
                            StringUtils.setText(name,str,3,str.length()-3);
                        }else {
                            // The source line is hidden when the venue is null or empty, so a bare
                            // "来自 " is never shown.
                            name.setVisibility(View.GONE);
                        }
                        loadData(detailsBean.introduction);
                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }
                });
    }
}
