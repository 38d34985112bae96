/*
 * Reset-password screen that reads "code" and "mobile" extras and offers two password fields. Each
 * field has a clear icon that is visible only while the field has text. The first field is
 * filtered down to ASCII letters and digits as the user types. Confirm requires both fields to be
 * non-empty and equal. submit then posts phoneNo, password and confirmPassword, finishes the
 * screen when state is 1, and shows the server's msg either way.
 */
package com.elveza.app.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elveza.app.R;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordCActivity extends BaseActivity {

    @BindView(R.id.iv_clean_phone)
    ImageView ivCleanPhone;
    @BindView(R.id.et_password1)
    EditText etPassword1;
    @BindView(R.id.iv_clean_phone2)
    ImageView ivCleanPhone2;
    @BindView(R.id.et_password2)
    EditText etPassword2;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    private String mobile;
    private String code;

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_password_c;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("重置密码");
        code = getIntent().getStringExtra("code");
        mobile = getIntent().getStringExtra("mobile");
        initEvent();
    }

    @OnClick({R.id.iv_clean_phone, R.id.iv_clean_phone2, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clean_phone:
                etPassword1.setText("");
                break;
            case R.id.iv_clean_phone2:
                etPassword2.setText("");
                break;
            case R.id.btn_confirm:
                String password1 = etPassword1.getText().toString();
                String password2 = etPassword2.getText().toString();
                // Emptiness is checked before equality, so two empty fields report a missing
                // password rather than a mismatch.
                if (TextUtils.isEmpty(password1) || TextUtils.isEmpty(password2)) {
                    showToast("请输入新密码!");
                } else if (!password1.equals(password2)) {
                    showToast("两次密码不一致!");
                } else {
                    submit();
                }
                break;
        }
    }

    private void initEvent() {
        etPassword1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon is shown only on the change from GONE to visible and hidden only when
                // the text becomes empty. Other states leave it untouched.
                if (!TextUtils.isEmpty(s) && ivCleanPhone.getVisibility() == View.GONE) {
                    ivCleanPhone.setVisibility(View.VISIBLE);
                } else {
                    if (TextUtils.isEmpty(s)) {
                        ivCleanPhone.setVisibility(View.GONE);
                    }
                }
                //过滤空格或特殊字符(包括空格)
                if (s.length() > 0 && !s.toString().matches("[A-Za-z0-9]+")) {
                    String temp = s.toString();
                    getToast().toastShort("请输入数字或字母");
                    s.replace(0, s.length(), temp.replaceAll("[^A-Za-z0-9]", ""));
                    etPassword1.setSelection(s.length());
                }


            }
        });

        // The second field only toggles its icon and has no character filter. It can therefore
        // hold characters the first cannot, and the equality check on confirm then fails.
        etPassword2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable) && ivCleanPhone2.getVisibility() == View.GONE) {
                    ivCleanPhone2.setVisibility(View.VISIBLE);
                } else {
                    if (TextUtils.isEmpty(editable)) {
                        ivCleanPhone2.setVisibility(View.GONE);
                    }
                }
                if (editable.toString().isEmpty()) {

                }
            }
        });


    }

    /**
     * Both passwords are sent exactly as typed, without hashing.
     */
    private void submit() {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("phoneNo", mobile);
            jobj.put("password", etPassword1.getText().toString());
            jobj.put("confirmPassword", etPassword2.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest request = HttpManager.post("/api/cultures/v1/findPassword-thrid")
                .upJson(jobj.toString());
        // ProgressSubscriber is bound to this activity for the request. The server's msg is
        // toasted on every parseable reply, but only state 1 finishes the screen.
        request.execute(String.class).subscribe(new ProgressSubscriber<String>(activity) {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("state") == 1) {
                        finish();
                    }
                    showToast(jsonObject.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }

}
