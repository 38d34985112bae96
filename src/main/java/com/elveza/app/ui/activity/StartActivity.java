/*
 * Launch screen that sets up shared state and then, after a one-second timer, opens the guide on
 * the first launch or the main screen afterwards, and finishes. initData seeds the cached device
 * id when it is missing, creates the image cache directory, seeds the app keys and calls
 * TokenManager.getAuth. It then starts a background HandlerThread that looks up the network IP and
 * caches it under "ip". onDestroy stops that thread and cancels the timer.
 */
package com.elveza.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.droidlover.xdroidmvp.cache.ACache;
import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.elveza.app.R;
import com.elveza.app.utils.IpGetUtil;
import com.elveza.commonlib.app.Latte;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.TokenManager;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class StartActivity extends AppCompatActivity {
    private Activity activity;
    private boolean isFirstOpen;
    private Intent intent;
    private HandlerThread handlerThread;
    private Handler mHandler;
    private Timer timer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        setContentView(R.layout.activity_start);
        initData();
    }

    /**
     * 开启子线程获取ip地址
     */
    private Runnable getNetIpRunnable = new Runnable() {
        @Override
        public void run() {
            String ip = IpGetUtil.getNetIp();
            if (ip == null || "".equals(ip)) {
                ACache.get(Latte.getApplicationContext()).put("ip", "127.0.0.1");
            } else {
                ACache.get(Latte.getApplicationContext()).put("ip", ip);
            }
        }
    };

    /**
     * The device id is generated only when none is cached, so it keeps its value across launches.
     * start, run by the timer after 1000 ms, reads isFirstOpen, which is set at the end of this
     * method.
     */
    public void initData() {
        if(TextUtils.isEmpty(ACache.get(this.activity).getAsString("androidID"))) {
            getSole();
        }
        createRootDir();
        getKeyData();
        TokenManager.getAuth();

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                start();
            }
        };
        timer = new Timer();
        timer.schedule(task, 1000);
        initHandlerThread();
        isFirstOpen = SharedPref.getInstance(this.activity).getBoolean("isFirst", true);

    }

    /**
     * Writes both keys only when APPID is empty, leaving stored values untouched.
     */
    private void getKeyData(){
        if(TextUtils.isEmpty(SharedPref.getInstance(this.activity).getString("APPID", ""))) {
            SharedPref.getInstance(this.activity).putString("APPID", "YOUR_APP_ID");
            SharedPref.getInstance(this.activity).putString("APPSECRET", "YOUR_APP_SECRET");
        }
    }

    /**
     * Stores ANDROID_ID followed by Build.SERIAL under "androidID".
     */
    private void getSole(){
        String uniqueID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + Build.SERIAL;
        ACache.get(this.activity).put("androidID", uniqueID);
    }

    private void start() {
        if (isFirstOpen) {
            // The flag is cleared before opening the guide, so only the first launch reaches it.
            // finish keeps this screen out of the back stack in both cases.
            SharedPref.getInstance(this.activity).putBoolean("isFirst", false);
            startActivity(new Intent(this.activity, GuideActivity.class));
        } else {
            intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the launch screen cannot be left before the timer fires.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * mkdirs also creates any missing parent directories, and its result is not checked.
     */
    public static void createRootDir() {
        File file = new File(Constants.IMAGE_CACHE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 初始化并运行子线程
     */
    private void initHandlerThread() {
        // The Handler is bound to this thread's looper, so the IP lookup runs off the main thread.
        handlerThread = new HandlerThread("get_net_ip");
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper());
        mHandler.post(getNetIpRunnable);
    }

    /**
     * Cancelling the timer stops start from running if the screen is destroyed within the first
     * second, and quit ends the IP thread's looper.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handlerThread.quit();
        mHandler.removeCallbacks(getNetIpRunnable);
        timer.cancel();
    }
}
