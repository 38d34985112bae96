/*
 * Starts password recovery from a phone number. A button click checks that the trimmed input is
 * non-empty and exactly 11 characters long. It then opens a dialog holding a WebView, which loads
 * a verification page built from that number. The page calls back through the bridge object
 * registered as "android". Its get() closes the dialog, passes the number to FindPasswordBActivity
 * as the "phone" extra, and finishes this screen. postSMSCode is a direct alternative: it posts
 * the number to the send-validate-code endpoint and opens the same next screen when the reply's
 * state is 1.
 */
package com.elveza.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.elveza.app.R;
import com.elveza.app.weight.AutoClearEditText;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.utils.TMWebViewClient;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordActivity extends BaseActivity {

    @BindView(R.id.et_mobile)
    AutoClearEditText editText;

    @BindView(R.id.btn_next)
    Button button;

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("找回密码");
        setListener();
    }

    private void setListener() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = editText.getText().toString().trim();
                // Trimming comes first, so a number padded with spaces still passes once the
                // spaces are gone. Only emptiness and length are checked, so any 11 characters,
                // digits or not, reach showVerificationCode.
                if (!TextUtils.isEmpty(phone)) {
                    if (phone.length() == 11) {
                        showVerificationCode(phone);
                    } else {
                        showToast("请输入正确的手机号码！");
                    }
                } else {
                    showToast("请输入手机号！");
                }
            }
        });
    }

    /**
     * Each call builds a new dialog and WebView, and the URL is the configured base with the raw
     * number appended. JavaScript must be enabled for the page to reach the bridge, and the page
     * also gets DOM storage.
     */
    private void showVerificationCode(String phoneNum) {
        String url = Constants.getVERIFICATION_CODE_URL() + phoneNum;
        DialogUtil dialogUtil = new DialogUtil(activity);
        dialogUtil.setContentView(R.layout.dialog_verify_code);
        WebView webView = (WebView) dialogUtil.getView(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new TMWebViewClient());
        // "android" is the JavaScript-side object name, so the page calls android.get(). Renaming
        // it here breaks the callback that moves the flow on.
        webView.addJavascriptInterface(new JsInterface(dialogUtil, phoneNum), "android");
        webView.loadUrl(url);
        dialogUtil.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_password;
    }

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
            // The extra key "phone" must match the key FindPasswordBActivity reads in initData.
            Router.newIntent(activity).putString("phone", phoneNum).to(FindPasswordBActivity.class).launch();
            finish();
        }
    }

    /**
     * Sends {"mobile": phone} as JSON. onError is empty, so transport failures produce no
     * feedback. Any reply that parses as JSON finishes this activity, whether or not it succeeded,
     * but the next screen only opens when state is 1. An unparseable reply leaves the activity
     * open.
     */
    private void postSMSCode(final String phone) {
        try {
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("mobile", phone);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            PostRequest request = HttpManager.post("/api/publics/v1/sendValidateCode")
                    .upJson(jobj.toString());

            request.execute(new SimpleCallBack<String>() {

                @Override
                public void onError(ApiException e) {
                }

                @Override
                public void onSuccess(String result) {
                    JSONObject jobj = null;
                    try {
                        jobj = new JSONObject(result);
                        if (jobj.optInt("state") == 1) {
                            Router.newIntent(activity).putString("phone", phone).to(FindPasswordBActivity.class)
                                    .launch();
                            Toast.makeText(activity, "验证码发送成功!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "验证码发送失败!", Toast.LENGTH_SHORT).show();
                        }

                        FindPasswordActivity.this.finish();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }

            });
        } catch (Exception e) {
            XLog.exception(e);
        }

    }

}
