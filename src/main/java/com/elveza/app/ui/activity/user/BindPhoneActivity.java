/*
 * Binds a phone number to the account in two steps. Tapping the code button checks for an
 * 11-character number and opens a dialog whose WebView loads the verification page for that
 * number. The page calls back through JsInterface.get, which closes the dialog. The toolbar submit
 * button checks both fields and calls bindPhone. bindPhone first posts the number and code for
 * validation and, only when that reply has state 1, posts the number to the account endpoint. The
 * activity finishes only when that second reply also has state 1.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.elveza.app.R;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.TMWebViewClient;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.get_code)
    TextView getCode;

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("绑定手机");
        toolbar.addRightImageButton(R.drawable.icon_topbar_submit,101).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Phone is checked before code, so when both are empty only the phone prompt is
                // shown.
                QMUIKeyboardHelper.hideKeyboard(codeEt);
                String phone = phoneEt.getText().toString().trim();
                String code = codeEt.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)){
                    if (!TextUtils.isEmpty(code)){
                        bindPhone(phone, code);
                    }else {
                        showToast("请输入手机验证码");
                    }
                }else {
                    showToast("请输入手机号码");
                }
            }
        });
    }

    /**
     * Chains two POSTs in one stream with flatMap, so the progress subscriber sees only the second
     * reply, or nothing when validation fails.
     */
    private void bindPhone(String phone, String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobileOrEmail", phone);
            jsonObject.put("validateCode", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The validation reply is parsed inside flatMap rather than delivered to the subscriber.
        HttpManager.post("/api/publics/v1/validateCode")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .flatMap(new Function<String, Observable<String>>() {
                    @Override
                    public Observable<String> apply(String json) throws Exception {
                        String msg = null;
                        // status defaults to 0, so a reply that is not JSON or has no state takes
                        // the failure branch below.
                        int status = 0;
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            status = jsonObject.optInt("state");
                            msg = jsonObject.optString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Only state 1 chains the second request; its raw reply becomes the single
                        // item handed to onSuccess.
                        if (status == 1){
                            BaseJsonObject obj = new BaseJsonObject();
                            obj.put("telphone", phone);
                            return HttpManager.post("/api/accounts/v1/pcOrApp-setTelphone")
                                    .upJson(obj.toString())
                                    .execute(String.class);
                        }else {
                            showToast(msg);
                        }
                        // An empty Observable completes without an item, so onSuccess never runs
                        // after a failed validation and the toast above is the only feedback.
                        return Observable.empty();
                    }
                })
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int status = jsonObject.optInt("state");
                            String msg = jsonObject.optString("msg");
                            // The screen closes only on state 1, but msg is shown either way, so a
                            // failed bind still shows the server's text.
                            if (status == 1){
                                finish();
                            }
                            showToast(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick(R.id.get_code)
    public void onViewClicked() {
        QMUIKeyboardHelper.hideKeyboard(phoneEt);
        String phone = phoneEt.getText().toString();
        // Requires exactly 11 characters; unlike the submit handler this value is not trimmed, so
        // surrounding spaces count toward the length.
        if (!TextUtils.isEmpty(phone) && phone.length()==11) {
            showVerificationCode(phone);
        }else {
            showToast("请输入手机号码");
        }
    }

    private void showVerificationCode(String phone) {
        // The number is appended as is to the base URL, so the page receives it at the end of the
        // address.
        String url = Constants.getVERIFICATION_CODE_URL()+phone;
        DialogUtil dialogU = new DialogUtil(activity);
        dialogU.setContentView(R.layout.dialog_verify_code);
        WebView webView = (WebView) dialogU.getView(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the page to call the android bridge registered below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new TMWebViewClient());
        // Exposes a JsInterface to page script under the name android; a call to android.get() is
        // what closes this dialog.
        webView.addJavascriptInterface(new JsInterface(dialogU), "android");
        webView.loadUrl(url);
        dialogU.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    /**
     * JS调用Android原声方法
     */
    public class JsInterface{
        /**
         * The dialog hosting the WebView, kept so get can close it.
         */
        private DialogUtil dialogUtil;

        public JsInterface(DialogUtil dialogUtil) {
            this.dialogUtil = dialogUtil;
        }

        /**
         * Only methods with this annotation can be called from page script.
         */
        @JavascriptInterface
        public void get() {
            showToast("验证码发送成功");
            dialogUtil.close();
        }
    }
}
