/*
 * Checks three password fields when the confirm button is pressed, then posts MD5 digests of the
 * old and new password. The server's reply is read as raw JSON: its "msg" is always shown, and the
 * screen closes only when "state" is 1.
 */
package com.elveza.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import com.elveza.app.R;
import com.elveza.app.weight.AutoClearEditText;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;
import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.utils.StringUtils;

/**
 * 修改密码: the old password and a new one (6-20 digits and letters, typed twice).
 */
public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.et_old_pwd)
    AutoClearEditText etOldPwd;
    @BindView(R.id.et_pwd)
    AutoClearEditText etPwd;
    @BindView(R.id.et_repwd)
    AutoClearEditText etRepwd;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("修改密码");
        etOldPwd.setType(AutoClearEditText.TYPE.PASSWORD);
        etPwd.setType(AutoClearEditText.TYPE.PASSWORD);
        etRepwd.setType(AutoClearEditText.TYPE.PASSWORD);
    }

    @OnClick(R.id.confirm_btn)
    public void onViewClicked() {
        // Trimmed, so leading and trailing spaces count neither toward the length rule nor toward
        // the match.
        String oldPwd = etOldPwd.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        String repwd = etRepwd.getText().toString().trim();
        // Only the first failing check shows its toast: an empty old password first, then the new
        // password's format, then the retyped copy.
        if (TextUtils.isEmpty(oldPwd)) {
            showToast("请输入原密码!");
        } else if (pwd.length() < 6 || pwd.length() > 20 || StringUtils.isNumeric(pwd) || StringUtils.isLetter(pwd)) {
            showToast("请输入6-20位由数字和字母的密码");
        } else if (!pwd.equals(repwd)) {
            showToast("两次密码输入不一致!");
        } else {
            changePassword(oldPwd, pwd);
        }
    }

    private void changePassword(String oldPwd, String pwd) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // Only the digests go into the body; getBytes uses the platform's default charset
            // before hashing.
            jsonObject.put("oldPassword", Codec.MD5.getMessageDigest(oldPwd.getBytes()));
            jsonObject.put("newPassword", Codec.MD5.getMessageDigest(pwd.getBytes()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/pcOrApp-updatePassword")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            // optString gives an empty string when "msg" is missing, so the toast
                            // can be blank.
                            showToast(json.optString("msg"));
                            // optInt gives 0 when "state" is absent, so a reply without it keeps
                            // the screen open.
                            if (json.optInt("state") == 1) {
                                finish();
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON is only logged; no toast is shown and the
                            // screen stays open.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
