/*
 * Mirrors two server-side message settings in two switches. initData fetches the current values,
 * checks each switch whose value is 1, and only then attaches the change listeners. save posts
 * just the key that changed, as 1 or 0. The ordering keeps the initial setChecked calls from being
 * posted back to the server.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.elveza.app.R;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;

/**
 * 消息设置: whether the user receives notifications and comments/replies (1 yes, 0 no), kept by
 * the server.
 */
public class MessageSettingActivity extends BaseActivity {

    @BindView(R.id.notice_switch)
    CompoundButton noticeSwitch;
    @BindView(R.id.reply_switch)
    CompoundButton replySwitch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("消息设置");
        HttpManager.post("/api/accounts/v1/pcOrApp-getMessageSetting")
                .upJson(new BaseJsonObject().toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity, false) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            // Values sit under objects; when objects is missing both switches keep
                            // their layout defaults, and optInt returns 0 for a missing key, which
                            // reads as off.
                            JSONObject objects = new JSONObject(s).optJSONObject("objects");
                            if (objects != null) {
                                noticeSwitch.setChecked(objects.optInt("notice") == 1);
                                replySwitch.setChecked(objects.optInt("reply") == 1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The listeners are attached even when parsing fails. If the fetch itself
                        // fails they are never attached, and toggling then saves nothing.
                        noticeSwitch.setOnCheckedChangeListener((v, checked) -> save("notice", checked));
                        replySwitch.setOnCheckedChangeListener((v, checked) -> save("reply", checked));
                    }
                });
    }

    private void save(String key, boolean checked) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // The body carries only the changed key; for example, turning the reply switch off
            // sends reply as 0.
            jsonObject.put(key, checked ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/pcOrApp-setMessageSetting")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity, false) {
                    // The response is ignored; the switch keeps its new position either way.
                    @Override
                    public void onSuccess(String s) {
                    }
                });
    }
}
