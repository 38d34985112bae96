/*
 * Drives the second registration step: the user enters the SMS code and a password twice for the
 * mobile number passed in from the first step. On entry a 60-second countdown locks the resend
 * button; tapping it opens a web captcha dialog whose page calls back through the "android" bridge
 * to restart the countdown. Tapping register runs local checks, then asks the server to validate
 * the code, and only when that succeeds sends the registration request. A successful registration
 * stores the returned id, domain and token as the logged-in user and opens the success screen. The
 * countdown task is cancelled in onStop, resumed in onRestart and the timer is shut down in
 * onDestroy.
 */
package com.elveza.app.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.ACache;
import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;
import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.elveza.app.R;
import com.elveza.app.ui.activity.user.RegisterSuccessActivity;
import com.elveza.app.utils.SystemUtils;
import com.elveza.app.weight.AutoClearEditText;
import com.elveza.commonlib.app.Latte;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.utils.TMWebViewClient;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class Register2Activity extends BaseActivity {
    @BindView(R.id.et_code)
    AutoClearEditText etCode;
    @BindView(R.id.post_code_btn)
    Button postCodeBtn;
    @BindView(R.id.register_btn)
    Button registerBtn;
    @BindView(R.id.et_pwd)
    AutoClearEditText etPwd;
    @BindView(R.id.et_repwd)
    AutoClearEditText etRepwd;
    @BindView(R.id.user_agreement_tv)
    TextView userAgreementTv;
    /**
     * One Timer runs every countdown task this screen schedules; it is cancelled in onDestroy and
     * cannot take new tasks after that.
     */
    private Timer timer = new Timer();
    /**
     * Seconds left on the resend lock. It is decremented on every tick, so after a full countdown
     * it ends at -1, which onRestart uses to tell a finished countdown from a paused one.
     */
    private int time;
    private String mobile;
    /**
     * Replaced in initData by the value cached under "ip"; it is sent with the registration
     * request.
     */
    private String ip = "127.0.0.1";
    /**
     * The countdown task currently scheduled, or null after onStop has cancelled it.
     */
    TimerTask task;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register2;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("注册");
        // RegisterActivity puts the number under this "mobile" extra after its captcha succeeds,
        // and the same value is later sent to both server calls.
        mobile = getIntent().getStringExtra("mobile");
        ip = ACache.get(Latte.getApplicationContext()).getAsString("ip");
        // The previous screen has already triggered an SMS, so the resend button starts locked for
        // 60 seconds.
        time = 60;
        countDown();
        verification();

    }

    /**
     * Only recolours the register button from the repeat-password field; the button stays
     * clickable, and every real check happens in validateRegister.
     */
    private void verification() {
        etRepwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    registerBtn.setBackgroundResource(R.drawable.common_bt_bg_solid_gray);
                } else {
                    registerBtn.setBackgroundResource(R.drawable.common_bt_bg_solid_theme_color);
                }
            }
        });
    }

    /**
     * Each tick hops to the UI thread because TimerTask runs on the Timer's own thread and the
     * button may only be touched from the main thread.
     */
    private void countDown() {
        task = new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Starting from 60, the button reads "60s…" down to "1s…"; on the next
                        // tick time is 0, so the button is unlocked, the task cancels itself and
                        // time then drops to -1.
                        if (time <= 0) {
                            postCodeBtn.setEnabled(true);
                            postCodeBtn.setText("获取验证码");
                            postCodeBtn.setClickable(true);
                            task.cancel();
                        } else {
                            postCodeBtn.setText(time + "s重新发送");
                            postCodeBtn.setClickable(false);
                        }
                        time--;

                    }
                });
            }
        };
        // No initial delay, so the first label appears at once; the period is 1000 ms, one tick
        // per second.
        timer.schedule(task, 0, 1000);
    }


    @OnClick({R.id.post_code_btn, R.id.register_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.post_code_btn:
                // 弹出图形验证码
                showVerificationCode(mobile);
                break;
            case R.id.register_btn:
                validateRegister();
                break;
        }
    }

    /**
     * 弹出图形验证码
     *
     * @param phoneNum
     */
    private void showVerificationCode(String phoneNum) {
        // The phone number is appended directly to the configured captcha URL, so the page knows
        // which number to send the SMS to.
        String url = Constants.getVERIFICATION_CODE_URL() + phoneNum;
        DialogUtil dialogUtil = new DialogUtil(activity);
        dialogUtil.setContentView(R.layout.dialog_verify_code);
        WebView webView = (WebView) dialogUtil.getView(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new TMWebViewClient());
        // The page reaches get() as window.android.get(), so the bridge name must match what the
        // captcha page calls.
        webView.addJavascriptInterface(new JsInterface(dialogUtil), "android");
        webView.loadUrl(url);
        dialogUtil.show();
    }

    public class JsInterface {
        private DialogUtil dialogUtil;

        public JsInterface(DialogUtil dialogUtil) {
            this.dialogUtil = dialogUtil;
        }

        /**
         * Called by the captcha page once the SMS has been sent; closing the dialog and resetting
         * time to 60 locks the resend button for another full countdown.
         */
        @JavascriptInterface
        public void get() {
            showToast("验证码发送成功");
            dialogUtil.close();
            time = 60;
            countDown();
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: code, password, repeated
     * password, then equality. For example "abc12" fails the length rule (5 < 6), and input that
     * StringUtils.isNumeric reports as numeric is also rejected even at a valid length.
     */
    private void validateRegister() {
        String pwd = etPwd.getText().toString().trim();
        String repwd = etRepwd.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        //判断验证码
        if (TextUtils.isEmpty(code)){
            showToast("请输入验证码");
        }else if (TextUtils.isEmpty(pwd)){
            showToast("请输入密码!");
        }else if (pwd.length()<6 || pwd.length()>20 || StringUtils.isNumeric(pwd)){
            showToast("请输入6-20位由数字和字母的密码");
        } else if (TextUtils.isEmpty(repwd)){
            showToast("请再次输入密码!");
        }else if (repwd.length()<6 || repwd.length()>20 || StringUtils.isNumeric(repwd)){
            showToast("请输入6-20位由数字和字母的密码");
        } else if (!pwd.equals(repwd)){
            showToast("两次密码输入不一致!");
        }else {
            // Only input that passes every local check reaches the server.
            validateCode(code);
        }
    }

    /**
     * Posts the mobile number and entered code; the progress dialog is shown for the duration of
     * the request.
     */
    private void validateCode(String code){
        JSONObject json = new JSONObject();
        try {
            json.put("mobileOrEmail", mobile);
            json.put("validateCode", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/validateCode")
                .upJson(json.toString())
                .execute(new ProgressDialogCallBack<String>(mProgressDialog) {
                    @Override
                    public void onError(ApiException e) {
                        XLog.d("错误结果：" + e.getMessage());
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int state = jsonObject.optInt("state");
                            // A state of 1 means the code was accepted, and only then is the
                            // account created; any other state shows the server's msg.
                            if (state == 1) {
                               requestRegister();
                            }else{
                                showToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The password is read again from the field rather than passed in, so it is whatever is in the
     * field when the code check returns.
     */
    private void requestRegister(){
        JSONObject json = new JSONObject();
        try {
            String pwd = etPwd.getText().toString().trim();
            json.put("telePhone",mobile);
            // The trimmed password is sent as its MD5 digest, not as plain text.
            json.put("password", Codec.MD5.getMessageDigest(pwd.getBytes()));
            json.put("source",1);
            json.put("identity", SystemUtils.getUniqueId(activity));
            json.put("ip",ip);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/pcOrApp-accountUserRegister")
                .upJson(json.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int state = jsonObject.optInt("state");
                            String msg = jsonObject.optString("msg");
                            JSONObject objects = jsonObject.optJSONObject("objects");
                            // On success the returned id, domain and token become the stored user
                            // and the session is marked logged in before the success screen opens;
                            // finish() removes this step from the back stack.
                            if (state == 1) {
                                showToast("注册成功!");
                                //保存用户信息
                                String id = objects.optString("id");
                                String domain = objects.optString("domain");
                                PersonBean bean = new PersonBean();
                                bean.setId(id);
                                bean.setDomain(domain);
                                bean.setToken(objects.optString("token"));
                                UserManager.getInstance().setUserInfo(bean);
                                TokenManager.getInstance().setLogin();
                                Router.newIntent(activity)
                                        .to(RegisterSuccessActivity.class)
                                        .launch();
                                finish();
                            } else {
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling and nulling the task stops ticks while the screen is hidden; time keeps its
        // value, so the countdown resumes from where it stopped.
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A new task is scheduled only if none is running and the countdown has not finished (time
        // is -1 after it ends).
        if (task == null && time >= 0) {
            countDown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Timer's thread so no task outlives the activity.
        timer.cancel();
    }
}
