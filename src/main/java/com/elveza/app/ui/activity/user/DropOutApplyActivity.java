/*
 * Collects a reason and posts it, with the order id and type from the intent, to the drop-out
 * endpoint. initData reads both extras and picks the title: type 17 gets the course drop-out title
 * and every other type the unsubscribe title. submit refuses an empty or whitespace-only reason,
 * and otherwise sends one request and closes the screen once the server accepts it.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.elveza.app.R;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;

import org.json.JSONException;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Asks to unsubscribe from a booking or drop out of a course (extras orderId and type: 15
 * activity, 16 site, 17 course, 22 culture delivery, 23 hall) with a reason; the order then
 * awaits the review of the request (104).
 */
public class DropOutApplyActivity extends BaseActivity {
    @BindView(R.id.reason_et)
    EditText reasonEt;
    private String orderId;
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_drop_out_apply;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        orderId = getIntent().getStringExtra("orderId");
        // A missing type extra defaults to 0, which gets the unsubscribe title.
        type = getIntent().getIntExtra("type", 0);
        toolbar.setTitle(type == 17 ? "退学申请" : "退订申请");
    }

    @OnClick(R.id.submit_btn)
    public void submit() {
        // Trimmed, so a reason made only of spaces counts as empty below.
        String reason = reasonEt.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            showToast("请填写原因");
            return;
        }
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("orderId", orderId);
            json.put("type", type);
            json.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/pcOrApp-dropOutApply").upJson(json.toString()).execute(Object.class)
                .subscribe(new ProgressSubscriber<Object>(activity) {
                    @Override
                    public void onSuccess(Object o) {
                        // The screen closes only on success; on failure it stays open with the
                        // reason still typed, so it can be sent again.
                        showToast("申请已提交");
                        finish();
                    }
                });
    }
}
