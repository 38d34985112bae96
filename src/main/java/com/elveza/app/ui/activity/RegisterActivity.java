/*
 * Handles the first registration step: it takes an 11-character mobile number, shows a web captcha
 * for it in a dialog, and moves on when the page reports success. The click handler validates the
 * number and calls showVerificationCode, which loads the captcha page with a JsInterface bound
 * under the name "android". When the page calls get(), the dialog closes and Register2Activity is
 * opened with the number under "mobile", and this screen finishes. The agreement line under the
 * form opens the agreement screen.
 */
package com.elveza.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.elveza.app.R;
import com.elveza.app.utils.RxTextUtils;
import com.elveza.app.weight.AutoClearEditText;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.utils.TMWebViewClient;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("JavascriptInterface")
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.et_mobile)
    AutoClearEditText etMobile;
    @BindView(R.id.iv_clean_phone)
    ImageView ivCleanPhone;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.user_agreement_tv)
    TextView userAgreementTv;
    @BindView(R.id.login_tv)
    TextView loginTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("注册");
        init();
    }

    private void init() {
        // The whole TextView opens AgreementActivity when clicked; LinkMovementMethod is needed so
        // the ClickableSpan below also receives touches.
        userAgreementTv.setOnClickListener(v -> startActivity(new Intent(RegisterActivity.this, AgreementActivity.class)));
        userAgreementTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Builds the agreement sentence with a clickable span on the bracketed agreement title.
        RxTextUtils.getBuilder("", activity)
                .append("注册代表你已经阅读并同意")
                .append("《用户协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(android.view.View widget) {
                        showToast("注册协议");
                    }
                }).into(userAgreementTv);
        // Only recolours the next button, grey when empty and theme-coloured otherwise; the number
        // itself is checked on click.
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (TextUtils.isEmpty(s.toString())) {
                    btnNext.setBackgroundResource(R.drawable.common_bt_bg_solid_gray);
                } else {
                    btnNext.setBackgroundResource(R.drawable.common_bt_bg_solid_theme_color);
                }
            }
        });
    }

    @OnClick({R.id.iv_clean_phone, R.id.btn_next, R.id.login_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                String phoneNum = etMobile.getText().toString().trim();
                // Only the length is checked: a 10-character or 12-character entry is rejected
                // with the same empty-number toast, and non-digit characters are not filtered
                // here.
                if (TextUtils.isEmpty(phoneNum) || phoneNum.length()!=11) {
                    showToast("手机号不能为空");
                    return;
                }
                showVerificationCode(phoneNum);
                break;
            case R.id.iv_clean_phone:
                etMobile.setText("");
                break;
            case R.id.login_tv:
                Router.newIntent(activity).to(LoginActivity.class).launch();
                break;
        }
    }

    /**
     * 弹出图形验证码
     *
     * @param phoneNum
     */
    private void showVerificationCode(String phoneNum) {
        // The number is appended directly to the captcha URL so the page can send the SMS for it.
        String url = Constants.getVERIFICATION_CODE_URL() + phoneNum;
        DialogUtil dialogUtil = new DialogUtil(activity);
        dialogUtil.setContentView(R.layout.dialog_verify_code);
        WebView webView = (WebView) dialogUtil.getView(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new TMWebViewClient());
        // The bridge carries the number and the dialog so get() can close the dialog and forward
        // the number without reading the field again.
        webView.addJavascriptInterface(new JsInterface(dialogUtil, phoneNum), "android");
        webView.loadUrl(url);
        dialogUtil.show();
    }

    /**
     * Exposed to the captcha page as window.android; only methods marked with JavascriptInterface
     * are callable from the page.
     */
    public class JsInterface {
        private DialogUtil dialogUtil;
        private String phoneNum;

        public JsInterface(DialogUtil dialogUtil, String phoneNum) {
            this.dialogUtil = dialogUtil;
            this.phoneNum = phoneNum;
        }

        @JavascriptInterface
        public void get() {
            showToast("验证码发送成功");
            dialogUtil.close();
            // Register2Activity reads this "mobile" extra in its initData; finish() removes this
            // step so back does not return to it.
            Router.newIntent(activity)
                    .putString("mobile", phoneNum)
                    .to(Register2Activity.class)
                    .launch();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void postSMSCode(final String phone, int imgValCode) {
        try {
            JSONObject json = new JSONObject();
            try {
                json.put("mobile", phone);
                json.put("imgValCode", imgValCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            HttpManager.post("/api/publics/v1/registerSendValidateCode")
                    .upJson(json.toString())
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {

                        }

                        @Override
                        public void onSuccess(String response) {
                            try {
                                Log.d(TAG, "onSuccess: " + response);
                                JSONObject jsonObject = new JSONObject(response);
                                int state = jsonObject.optInt("state");
                                String msg = jsonObject.optString("msg");
                                if (!"success".equals(msg)) {
                                    showToast(msg);
                                }
                                if (state == 1) {
                                    Router.newIntent(activity)
                                            .putString("mobile", phone)
                                            .to(Register2Activity.class)
                                            .launch();
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            XLog.exception(e);
        }
    }
}
