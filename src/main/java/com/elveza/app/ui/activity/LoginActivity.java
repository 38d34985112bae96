/*
 * Runs the login screen, which offers three ways to sign in: account and password, phone number
 * with an SMS code, and third-party authorization through UMShareAPI. initData hides the toolbar,
 * sets up the views and listeners, and then requests the logo. The radio group sets isSMSLogin,
 * and that flag decides which branch the login button takes in onViewClicked. In the SMS route,
 * the code button opens a WebView dialog; its page calls JsInterface.get, which starts a countdown
 * on the shared Timer, and the login button later runs validateCode and then smsLogin. On success,
 * each route stores the user in UserManager, marks TokenManager as logged in and finishes, while
 * the lifecycle methods stop and restart the countdown task.
 */
package com.elveza.app.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;
import cn.droidlover.xdroidmvp.utils.RxAnimationUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.elveza.app.R;
import com.elveza.app.ui.activity.user.BindPhoneActivity;
import com.elveza.app.utils.SystemUtils;
import com.elveza.app.weight.AutoClearEditText;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.bean.AccountBean;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.utils.TMWebViewClient;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under a router path so other screens can open it by path instead of by class.
 * toolbar, activity, showToast, TAG and mProgressDialog are used here without being declared, so
 * they come from BaseActivity.
 */
@Route(path = "/app/login")
public class LoginActivity extends BaseActivity {

    /**
     * Fields marked BindView are injected by ButterKnife from the layout that getLayoutId returns;
     * they hold null until binding has run, so no method below may touch them before initData.
     */
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.back_iv)
    ImageView back;
    @BindView(R.id.et_mobile)
    AutoClearEditText etMobile;
    @BindView(R.id.et_pwd)
    AutoClearEditText etPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.regist)
    TextView regist;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.content)
    LinearLayout content;
    /*微信qq登录*/
    @BindView(R.id.img_weixin)
    ImageView imgWeixin;
    @BindView(R.id.img_qq)
    ImageView imgQq;
    @BindView(R.id.weibo)
    ImageView weibo;
    @BindView(R.id.service)
    LinearLayout service;

    /**
     * Filled once in initView from the display metrics and used only to derive keyHeight.
     */
    private int screenHeight = 0;//屏幕高度
    /**
     * The smallest change in the scroll view's bottom edge that counts as the soft keyboard
     * opening or closing; smaller layout changes are ignored.
     */
    private int keyHeight = 0; //软件盘弹起后所占高度阀值
    private float scale = 0.6f;//logo缩放比例
    private int height = 0;
    private DialogUtil sexDialog;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.account_rbt)
    RadioButton accountRbt;
    @BindView(R.id.account_login_layout)
    LinearLayout accountLoginLayout;
    @BindView(R.id.sms_login_layout)
    LinearLayout smsLoginLayout;
    @BindView(R.id.et_sms_mobile)
    AutoClearEditText etSmsMobile;
    @BindView(R.id.post_code_btn)
    Button postCodeBtn;
    @BindView(R.id.et_code)
    AutoClearEditText etCode;

    /**
     * Written only by the radio group listener and read by the login button. The default of false
     * sends the button down the password branch until the user changes tabs.
     */
    private boolean isSMSLogin = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * The views are bound before this runs, so the listeners in initEvent can be attached. The
     * logo request comes last, after the screen is set up.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setVisibility(View.GONE);
        initView();
        initEvent();
        getLogo();

    }

    private void initView() {
        QMUIKeyboardHelper.hideKeyboard(etMobile);
        etCode.setClearIconVisible(false);
        etPwd.setType(AutoClearEditText.TYPE.PASSWORD);

        screenHeight = this.getResources().getDisplayMetrics().heightPixels; //获取屏幕高度
        // Example: a 1920-pixel-tall screen gives a threshold of 640, so only a drop of more than
        // 640 pixels in the scroll view's bottom is treated as the keyboard appearing.
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3

    }

    private void initEvent() {


        // Any checked id other than the account button counts as SMS mode, so a third radio button
        // would also switch to the SMS layout.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == accountRbt.getId()) {
                    accountLoginLayout.setVisibility(View.VISIBLE);
                    smsLoginLayout.setVisibility(View.GONE);
                    isSMSLogin = false;
                } else {
                    isSMSLogin = true;
                    accountLoginLayout.setVisibility(View.GONE);
                    smsLoginLayout.setVisibility(View.VISIBLE);
                }
            }
        });


        // Returning true consumes every touch, so the user cannot drag the scroll view; the
        // content moves only through the translation animations below.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        //监听根布局的视图变化
        scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            // Compares the new and old bottom edges to detect the keyboard. The zero checks skip
            // the first layout pass, when there is no earlier bottom yet. Example with keyHeight
            // 640: bottom going from 1800 to 1000 shrinks by 800 and counts as the keyboard
            // opening; going from 1000 back to 1800 counts as it closing.
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                //若高度减少超过1/3屏幕高度，则键盘显示
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
                    //算出被软件盘遮住的高度
                    int distanceHeight = (content.getBottom() - bottom);
                    // The overlap is how far the content extends below the new visible bottom.
                    // Example: content bottom 1500 with visible bottom 1000 moves the content up
                    // 500 pixels, and the logo zoom uses the same distance. When the content
                    // already fits, nothing moves.
                    if (distanceHeight > 0) {
                        //把内容整体向上移动(被遮住的高度)的距离
                        ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(
                                content, "translationY", 0.0f, -distanceHeight);
                        // The open and close animations share this 300 ms linear timing, so the
                        // content moves at a constant speed both ways.
                        mAnimatorTranslateY.setDuration(300);
                        mAnimatorTranslateY.setInterpolator(new LinearInterpolator());
                        mAnimatorTranslateY.start();
                        //logo缩小
                        RxAnimationUtils.zoomIn(logo, 0.6f, distanceHeight);
                    }
                    // Hidden whether or not the content moved, so it stays out of sight while the
                    // keyboard is open.
                    service.setVisibility(View.INVISIBLE);
                } else if ((oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight)) {
                    //键盘隐藏
                    int distanceHeight = (content.getBottom() - oldBottom);
                    // Measured against the old, shrunken bottom, which is the space the keyboard
                    // was covering. The animation starts from the current translation, so content
                    // that was moved up returns to 0.
                    if (distanceHeight > 0) {
                        //把内容移动到刚开始的位置
                        ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(
                                content, "translationY", content.getTranslationY(), 0f);
                        mAnimatorTranslateY.setDuration(300);
                        mAnimatorTranslateY.setInterpolator(new LinearInterpolator());
                        mAnimatorTranslateY.start();
                        //logo放大
                        RxAnimationUtils.zoomOut(logo, 0.6f);
                    }
                    service.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    /**
     * One handler covers all eight clickable ids. The view id picks the action, and any other id
     * falls through to default with no effect.
     */
    @OnClick({R.id.forget_password, R.id.back_iv, R.id.btn_login, R.id.img_weixin, R.id.img_qq, R.id.weibo, R.id.regist, R.id.post_code_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.btn_login:
                // Hides the keyboard before validating, so any toast and the progress UI are not
                // covered by the keyboard.
                QMUIKeyboardHelper.hideKeyboard(content);
                String no = etMobile.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                // isSMSLogin chooses which input fields are read. In password mode the account and
                // password are both checked for emptiness after trimming, and the account is
                // checked first, so an empty account gets its toast even if the password is empty
                // too.
                if (!isSMSLogin) {//密码登陆
                    if (!TextUtils.isEmpty(no)) {
                        if (!TextUtils.isEmpty(pwd)) {
                            requestLogin( no, pwd);
                        } else {
                            showToast("请输入密码!");
                        }
                    } else {
                        showToast("请输入帐号!");
                    }
                } else {//短信登陆
                    if (!TextUtils.isEmpty(etSmsMobile.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(etCode.getText().toString())) {
                            validateCode(etCode.getText().toString().trim());
                        }
                    } else {
                        showToast("请输入手机号");
                    }
                }
                break;
            case R.id.forget_password:
                Router.newIntent(activity).to(FindPasswordActivity.class).launch();
                break;
            /*登陆方式*/
            case R.id.img_weixin:
                authorization(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.img_qq:
                authorization(SHARE_MEDIA.QQ);
                break;
            case R.id.weibo:
                authorization(SHARE_MEDIA.SINA);
                break;
            case R.id.regist:
                Router.newIntent(activity).to(RegisterActivity.class).launch();
                break;
            case R.id.post_code_btn://获取验证码
                String phone = etSmsMobile.getText().toString().trim();
                // Only input of exactly 11 characters after trimming opens the verification
                // dialog; a 10-character entry gets the toast instead, just like an empty one.
                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    showVerificationCode(phone);
                } else {
                    showToast("请输入手机号码");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Seconds left on the resend countdown. JsInterface.get sets it and each countdown tick
     * decrements it, so it is shared between the JavaScript callback and the UI thread.
     */
    private int time;
    /**
     * One Timer lives as long as the activity and runs every countdown task. After onDestroy
     * cancels it, java.util.Timer rejects any new schedule call with IllegalStateException.
     */
    private Timer timer = new Timer();
    /**
     * The countdown task that is currently scheduled, or null when none is; onPause clears it and
     * onResume checks it.
     */
    TimerTask task;

    //60秒后可重新获取
    private void countDown() {
        // Each timer tick posts its work to the UI thread, because the button may only be changed
        // there. Trace from time = 60: the first tick shows 60 and leaves the button unclickable,
        // later ticks count down, and the tick that finds 0 re-enables the button and cancels the
        // task. That makes 61 ticks in all.
        task = new TimerTask() {
            public void run() {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (time <= 0) {
                            postCodeBtn.setEnabled(true);
                            postCodeBtn.setText("获取验证码");
                            postCodeBtn.setClickable(true);
                            task.cancel();
                        } else {
                            postCodeBtn.setText(time + "s重新发送");
                            postCodeBtn.setClickable(false);
                        }
                        // Runs on both branches, so after the last tick time is left at -1 rather
                        // than 0.
                        time--;
                    }
                });
            }

        };

        // A delay of 0 runs the first tick at once, so the button label changes immediately; after
        // that a tick runs every 1000 ms.
        timer.schedule(task, 0, 1000);

    }

    //显示验证码
    private void showVerificationCode(String phone) {
        // The phone number is appended straight onto the configured prefix to form the page
        // address.
        String url = Constants.getVERIFICATION_CODE_URL() + phone;
        DialogUtil dialogUtil = new DialogUtil(activity);
        dialogUtil.setContentView(R.layout.dialog_verify_code);
        WebView webView = (WebView) dialogUtil.getView(R.id.webView);
        WebSettings settings = webView.getSettings();
        // The verification page needs JavaScript and DOM storage. The interface registered under
        // the name "android" lets the page's script call the annotated method on JsInterface.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        webView.setWebViewClient(new TMWebViewClient());
        webView.addJavascriptInterface(new JsInterface(dialogUtil), "android");
        webView.loadUrl(url);
        dialogUtil.show();
    }

    /**
     * Only methods annotated with JavascriptInterface can be called from page script. It keeps the
     * dialog it was created for so it can close that dialog after the code is sent.
     */
    public class JsInterface {

        private DialogUtil dialogUtil;

        public JsInterface(DialogUtil dialogUtil) {
            this.dialogUtil = dialogUtil;
        }

        /**
         * WebView calls JavaScript interface methods on its own background thread, not on the main
         * thread. That is why countDown routes its button updates through runOnUiThread.
         */
        @JavascriptInterface
        public void get() {
            // Set before countDown so the first tick, which runs at once, shows the full 60
            // seconds.
            time = 60;
            countDown();
            Log.e(TAG, "get: ");
            try {
                throw new IllegalStateException("who call me ");
            } catch (Exception e) {
                e.printStackTrace();
                showToast("验证码发送成功");
                dialogUtil.close();
            }
        }

    }

    /**
     * 授权
     *
     * @param platform
     */
    private void authorization(SHARE_MEDIA platform) {
        // Asks the chosen platform for the user's profile. On completion the uid, name and iconurl
        // entries from the returned map are passed to oAuthLogin, and a failure only shows a toast
        // and logs the message.
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                String openid = data.get("uid");
                String nickName = data.get("name");
                String gender = data.get("gender");
                String iconurl = data.get("iconurl");
                oAuthLogin(platform, openid, nickName, iconurl);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                showToast("授权失败");
                Log.d(TAG, "onError: " + t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        });
    }

    /**
     * 三方登录接口
     *
     * @param platform
     * @param openid
     */
    private void oAuthLogin(SHARE_MEDIA platform, String openid, String nickName, String icon) {
        // The platform id is stored under a key that depends on the platform: WEIXIN, QQ and SINA
        // each get their own key. Any other platform adds no id field, but the nickname, icon and
        // identity fields are still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            switch (platform) {
                case WEIXIN:
                    jsonObject.put("wechatId", openid);
                    break;
                case QQ:
                    jsonObject.put("qqId", openid);
                    break;
                case SINA:
                    jsonObject.put("weiboId", openid);
                    break;
                default:
                    break;
            }
            jsonObject.put("nickName", nickName);
            jsonObject.put("icon", icon);
            jsonObject.put("identity", SystemUtils.getUniqueId(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/pcOrApp-othersLogin")
                .upJson(jsonObject.toString())
                .execute(PersonBean.class)
                .subscribe(new ProgressSubscriber<PersonBean>(activity) {

                    @Override
                    public void onSuccess(PersonBean personBean) {
                        // The user info is saved before the login flag is set. The phone-binding
                        // screen is launched only when the returned phone number is empty, and
                        // this screen finishes either way, after that launch.
                        UserManager.getInstance().setUserInfo(personBean);//保存公共信息
                        TokenManager.getInstance().setLogin();
                        if (TextUtils.isEmpty(personBean.getTelphone())) {//绑定手机号
                            Router.newIntent(activity).to(BindPhoneActivity.class).launch();
                        }
                        finish();
                    }
                });

    }

    /**
     * 账号密码登陆
     *
     * @param password
     */
    private void requestLogin(String username,String password) {

        // The password is sent as its MD5 digest, taken from the platform's default-charset bytes.
        // The same digest is computed again on success and stored in the account record.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("account", username);
            jsonObject.put("identity", SystemUtils.getUniqueId(activity));
            jsonObject.put("password", Codec.MD5.getMessageDigest(password.getBytes()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/pcOrApp-accountUserLogin")
                .upJson(jsonObject.toString())
                .execute(PersonBean.class)
                .subscribe(new ProgressSubscriber<PersonBean>(activity) {
                    @Override
                    public void onSuccess(PersonBean personBean) {
                        // The saved account combines fields from the server response with the
                        // username the user typed, not a username returned by the server.
                        AccountBean account = new AccountBean();
                        account.id = personBean.getId();
                        account.name = personBean.getNickName();
                        account.account = username;
                        account.icon = personBean.getIcon();
                        account.pwd = Codec.MD5.getMessageDigest(password.getBytes());
                        //保存密码
                        UserManager.getInstance().setAccount(account);//单独保存账号
                        UserManager.getInstance().setUserInfo(personBean);//保存公共信息
                        TokenManager.getInstance().setLogin();

                        // Of the three login routes, only the password route sets result code 1111
                        // before finishing, so a caller can tell that route succeeded.
                        setResult(1111);
                        finish();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        showToast("账号或密码错误");
                    }
                });
    }

    /**
     * The code must be validated before the login request is sent: smsLogin runs only when the
     * validation reply has state 1. Any other state shows the server's msg text, and an
     * unparseable reply shows a generic failure toast.
     */
    private void validateCode(String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobileOrEmail", etSmsMobile.getText().toString());
            jsonObject.put("validateCode", code);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/validateCode")
                .upJson(jsonObject.toString())
                .execute(new ProgressDialogCallBack<String>(mProgressDialog) {
                    @Override
                    public void onError(ApiException e) {
                        XLog.d("错误结果：" + e.getMessage());
                        showToast("验证失败，请重试");
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject resultJson = new JSONObject(result);
                            // optInt returns 0 when state is missing or not numeric, so a reply
                            // without state is treated as a failure and its msg is shown.
                            int state = resultJson.optInt("state");
                            if (state == 1) {
                                smsLogin();
                            } else {
                                showToast(resultJson.optString("msg"));
                            }
                        } catch (Exception e) {
                            showToast("登录失败");
                        }
                    }
                });
    }


    /**
     * The reply is read as a raw string and parsed with fastjson. The user object sits under the
     * objects key and is parsed only when state is 1.
     */
    private void smsLogin() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("telephone", etSmsMobile.getText().toString().trim());
            jsonObject.put("identity", SystemUtils.getUniqueId(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/pcOrApp-accountUserLoginByTelephone")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            com.alibaba.fastjson.JSONObject jo = JSON.parseObject(s);
                            // getInteger gives an Integer; if state is missing, unboxing it
                            // throws, and the catch below turns that into the generic
                            // login-failure toast.
                            int state = jo.getInteger("state");
                            String msg = jo.getString("msg");
                            if (state == 1) {

                                PersonBean personBean = JSON.parseObject(jo.get("objects").toString(), PersonBean.class);
                                UserManager.getInstance().setUserInfo(personBean);//保存公共信息
                                TokenManager.getInstance().setLogin();

                                finish();
                                showToast(msg);
                            } else {
                                showToast(msg);
                            }
                        } catch (Exception e) {
                            showToast("登录失败");
                        }
                    }
                });
    }

    //输入错误弹框
    private void showSelectSex(String msg) {
        sexDialog = new DialogUtil(activity, true);
        sexDialog.setContentView(R.layout.dialog_show_tip);
        sexDialog.setGravity(Gravity.CENTER);
        sexDialog.setWH(-1, -1);
        sexDialog.setText(R.id.msg, "您输入的账号错误");

        sexDialog.getDialog().setCancelable(true);
        sexDialog.getDialog().setCanceledOnTouchOutside(true);
        sexDialog.show();

    }

    /**
     * Cancelling the task stops the ticks while the screen is hidden. time keeps its value, so the
     * countdown can continue from where it stopped.
     */
    @Override
    protected void onPause() {

        if (task != null) {
            task.cancel();
            task = null;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A button that is still unclickable means a countdown was running before the pause, so a
        // new task continues from the saved time. Example: paused at 42, it shows 42 on return and
        // goes on from there.
        if (task == null && !postCodeBtn.isClickable()) {
            countDown();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer discards every task scheduled on it, so no tick can touch the views
        // after the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Asks the server for the logo URL and shows it through Glide with the bundled drawable as a
     * fallback. The response object's toString value is used as the URL, and on error an empty URL
     * is passed so the fallback drawable shows.
     */
    private void getLogo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clientType", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/sysbasicsetting/v1/pcOrAdmin-getLogo")
                .upJson(jsonObject.toString())
                .execute(Object.class)
                .subscribe(new ProgressSubscriber<Object>(activity) {
                    @Override
                    public void onSuccess(Object url) {
                        String imageUrl = url.toString();
                        GlideImageLoader.getInstance()
                                .displayLoginLogo(activity, imageUrl, logo, R.drawable.icon_login_logo);

                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        Log.d(TAG, "onError: " + e.getMessage());
                        GlideImageLoader.getInstance()
                                .displayLoginLogo(activity, "", logo, R.drawable.icon_login_logo);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to UMShareAPI so it can deliver the outcome of a third-party
        // authorization to the UMAuthListener registered in authorization.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
