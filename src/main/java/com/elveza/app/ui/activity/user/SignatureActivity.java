/*
 * Lets the user edit a signature field prefilled from the cached user profile, and saves it by
 * POST when the toolbar save button is tapped. On success the cached profile gets the new value
 * and the text goes back to the caller as a result. finish() is called only in that success path.
 */
package com.elveza.app.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.elveza.app.R;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.UserManager;

import org.json.JSONException;

import butterknife.BindView;

/**
 * 个性签名: edits the user's signature, saves it and hands it back to the caller as "sign".
 */
public class SignatureActivity extends BaseActivity {

    @BindView(R.id.sign_et)
    EditText signEt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_signature;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("个性签名");
        PersonBean user = UserManager.getInstance().getUserInfo();
        // Checking both user and sign leaves the field empty for a missing profile or one without
        // a signature.
        if (user != null && user.getSign() != null) {
            signEt.setText(user.getSign());
        }
        toolbar.addRightImageButton(R.drawable.icon_topbar_save, 101).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is what gets saved, so surrounding spaces are dropped and an
                // all-blank entry is sent as an empty string.
                save(signEt.getText().toString().trim());
            }
        });
    }

    private void save(String sign) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/pcOrApp-updateUserInfo")
                .upJson(jsonObject.toString())
                .execute(PersonBean.class)
                .subscribe(new ProgressSubscriber<PersonBean>(activity) {
                    @Override
                    public void onSuccess(PersonBean bean) {
                        // The response bean is not used. The cached user is patched with the local
                        // sign value and written back, so later reads from UserManager return it.
                        PersonBean user = UserManager.getInstance().getUserInfo();
                        if (user != null) {
                            user.setSign(sign);
                            UserManager.getInstance().setUserInfo(user);
                        }
                        // The caller receives RESULT_OK with the same trimmed text under the
                        // "sign" extra.
                        setResult(RESULT_OK, new Intent().putExtra("sign", sign));
                        finish();
                    }
                });
    }
}
