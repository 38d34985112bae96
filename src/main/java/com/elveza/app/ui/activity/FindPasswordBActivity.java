/*
 * Second recovery step. It takes the phone number from the "phone" extra, shows it masked, and
 * runs a 60-second resend countdown on postCodeBtn. The user enters the SMS code and the new
 * password twice. Confirm checks the password locally, then posts the code to the validateCode
 * endpoint. Only when that reply's state is 1 does findPassword send the MD5 digest of the new
 * password. Resend reopens the web verification dialog, and the page's callback restarts the
 * countdown. The countdown state (time, task, timer) is shared by the Timer thread, the UI thread
 * and the onStop/onRestart/onDestroy lifecycle methods.
 */
package com.elveza.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.utils.DialogUtil;
import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.elveza.app.R;
import com.elveza.app.weight.AutoClearEditText;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.utils.TMWebViewClient;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordBActivity extends BaseActivity {

    //短信验证码
    @BindView(R.id.et_code)
    AutoClearEditText etCode;
    //密码
    @BindView(R.id.et_pwd)
    AutoClearEditText etPwd;
    //确认密码
    @BindView(R.id.et_repwd)
    AutoClearEditText etRepwd;
    //确定按钮
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    @BindView(R.id.post_code_btn)
    Button postCodeBtn;
    @BindView(R.id.message)
    TextView message;
    /**
     * Holds the number from the previous step. postCode's mask needs it to be at least 7
     * characters long, or substring throws.
     */
    private String mobile;
    /**
     * Seconds left on the resend countdown. It is decremented once per tick on the UI thread and
     * ends at -1 after the tick that shows 0.
     */
    private int time;
    /**
     * A single Timer is used for the activity's whole lifetime, and every countdown task is
     * scheduled on it. It is cancelled in onDestroy, after which nothing can be scheduled on it.
     */
    private Timer timer = new Timer();
    /**
     * The currently scheduled countdown. onStop sets it to null, and onRestart treats null as "not
     * running".
     */
    TimerTask task;

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_password_b;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("手机号验证");
        mobile = getIntent().getStringExtra("phone");
        // The countdown starts immediately because step one's verification page has already
        // triggered a code.
        time = 60;
        countDown();
        postCode();
    }

    private void postCode() {
        // Keeps the first three characters and everything from index 7 on. For example, an
        // 11-character "abcdefghijk" becomes "abc****hijk".
        String format = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
        message.setText("验证码已发送至您的手机 " + format);
    }

    @OnClick({R.id.confirm_btn, R.id.post_code_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                String code = etCode.getText().toString();
                String pwd = etPwd.getText().toString();
                String repwd = etRepwd.getText().toString();
                // Checks run in order and only the first failure is shown. The length rule passes
                // 6 or more characters. "abc12" (length 5) fails here, and "123456" fails the next
                // check for being all digits.
                if (TextUtils.isEmpty(pwd) || pwd.length() <= 5) {
                    showToast("请输入6-20位密码");
                } else if (StringUtils.isNumeric(pwd) || StringUtils.isLetter(pwd)) {
                    showToast("密码必须由数字和字母组合！");
                    return;
                } else if (TextUtils.isEmpty(pwd) || !pwd.equals(repwd)) {
                    showToast("确认密码和输入密码不一致！");
                } else if (!TextUtils.isEmpty(code)) {
                    // Reached only when the password is mixed digits and letters, matches its
                    // confirmation, and a code was entered.
                    validateCode(code);
                } else {
                    showToast("请输入短信验证码");
                }
                break;
            case R.id.post_code_btn:
                // Resend does not post directly. It reopens the verification page, and the
                // countdown restarts only when that page calls JsInterface.get().
                showVerificationCode(mobile);
                break;
        }
    }

    /**
     * Posts mobileOrEmail and validateCode. ProgressDialogCallBack ties mProgressDialog to the
     * request while it runs. State 1 chains straight into findPassword. Otherwise the server's msg
     * is shown and the user can retry. Transport errors show the exception message.
     */
    private void validateCode(final String code) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("mobileOrEmail", mobile);
            jobj.put("validateCode", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpManager.post("/api/publics/v1/validateCode")
                .upJson(jobj.toString());
        request.execute(new ProgressDialogCallBack<String>(mProgressDialog) {
            @Override
            public void onError(ApiException e) {
                XLog.d("错误结果：" + e.getMessage());
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int state = jsonObject.optInt("state");
                    if (state == 1) {
                        //调用修改密码接口
                        findPassword();
                    } else {
                        showToast(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showVerificationCode(String phoneNum) {
        String url = Constants.getVERIFICATION_CODE_URL() + phoneNum;
        DialogUtil dialogUtil = new DialogUtil(activity);
        dialogUtil.setContentView(R.layout.dialog_verify_code);
        WebView webView = (WebView) dialogUtil.getView(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new TMWebViewClient());
        // This bridge needs no number because the activity already holds it in mobile.
        JsInterface jsInterface = new JsInterface(dialogUtil);
        webView.addJavascriptInterface(jsInterface, "android");
        webView.loadUrl(url);
        dialogUtil.show();
    }

    public class JsInterface {
        private DialogUtil dialogUtil;

        public JsInterface(DialogUtil dialogUtil) {
            this.dialogUtil = dialogUtil;
        }

        /**
         * Sets time back to 60 and schedules a new countdown task on the shared timer, storing it
         * in task.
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
     * Reads the confirmation field, which equals the password field once validation has passed,
     * and trims it. Codec.MD5 turns it into a digest, so the request carries only the digest. Any
     * parseable reply finishes the activity, with a success or failure toast depending on state.
     */
    private void findPassword() {
        try {
            JSONObject jobj = new JSONObject();
            try {
                String newPassword = etRepwd.getText().toString().trim();
                jobj.put("mobileOrEmail", mobile);
                jobj.put("newPassword", Codec.MD5.getMessageDigest(newPassword.getBytes()));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            PostRequest request = HttpManager.post("/api/accounts/v1/pcOrApp-findPassword")
                    .upJson(jobj.toString());

            request.execute(new SimpleCallBack<String>() {

                @Override
                public void onError(ApiException e) {
                    showToast(e.getMessage());
                }

                @Override
                public void onSuccess(String json) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.optInt("state") == 1) {
                            showToast("密码找回成功");
                        } else {
                            Toast.makeText(activity, "密码找回失败!", Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
        } catch (Exception e) {
            XLog.exception(e);
        }

    }

    /**
     * Ticks every 1000 ms starting at once (delay 0). Each tick posts to the UI thread because the
     * button may only be changed there. Starting from 60, the button shows "60s…" down to "1s…",
     * then a tick at 0 re-enables it and cancels the task. That is 61 ticks in all.
     */
    private void countDown() {
        task = new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (time <= 0) {
                            postCodeBtn.setEnabled(true);
                            postCodeBtn.setText("获取验证码");
                            postCodeBtn.setClickable(true);
                            // Cancelling from inside the task stops later runs, but time is still
                            // decremented once more, to -1, which onRestart relies on.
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
        timer.schedule(task, 0, 1000);
    }

    @Override
    protected void onStop() {
        // Pauses ticking while the screen is hidden and keeps time. On return the countdown
        // resumes from the paused value, not from real elapsed time.
        if (task != null) {
            task.cancel();
            task = null;
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes only a countdown that had not finished. A finished one leaves time at -1, so it
        // is not restarted.
        if (task == null && time >= 0) {
            countDown();
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the timer thread. Any later schedule on this timer would throw
        // IllegalStateException.
        timer.cancel();
        super.onDestroy();
    }
}
