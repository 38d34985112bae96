/*
 * Settings screen that shows the current user's name, avatar, app version and cache size, and
 * routes taps on its rows. Rows that act on an account first check TokenManager's login state and
 * otherwise call showNoLogin. Clearing the cache deletes the files under the base cache path plus
 * the HTTP and picture caches. Logout posts a sign-out request and, on state 1, clears user info,
 * the login flag and the token, then finishes. The profile editor is launched with request code
 * 1111, and onActivityResult re-runs setData for that code so the header refreshes.
 */
package com.elveza.app.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.ACache;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.FileUtils;

import com.luck.picture.lib.tools.PictureFileUtils;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.tencent.bugly.beta.Beta;
import com.elveza.app.R;
import com.elveza.app.ui.activity.user.AccountManagerActivity;
import com.elveza.app.ui.activity.user.FeedbackActivity;
import com.elveza.app.ui.activity.user.MessageSettingActivity;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.cache_size_tv)
    TextView cacheSizeTv;
    @BindView(R.id.verson_tv)
    TextView versonTv;
    @BindView(R.id.head_img)
    QMUIRadiusImageView headImg;
    @BindView(R.id.name_tv)
    TextView nameTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("设置");
        setData();
    }

    /**
     * A null userInfo leaves the name and avatar as they are, and an empty nickname falls back to
     * the user name.
     */
    private void setData() {
        PersonBean userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            nameTv.setText(TextUtils.isEmpty(userInfo.getNickName()) ? userInfo.getUserName() : userInfo.getNickName());
            GlideImageLoader.getInstance().displayHeadImage(activity, userInfo.getIcon(), headImg);
        }

        versonTv.setText("V" + QMUIPackageHelper.getAppVersion(activity));
        // Measures the cache directory in bytes and formats it into a size string for display.
        String cacheSize = FileUtils.byte2FitMemorySize(FileUtils.getDirLength(Constants.BASE_CACTHE_PATH));
        cacheSizeTv.setText(cacheSize);
    }

    @OnClick({R.id.user_info_layout, R.id.cut_account_layout, R.id.message_layout, R.id.feedback_layout,
            R.id.quit_account_layout, R.id.update_layout, R.id.cache_layout,R.id.safety_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_info_layout:
                if(TokenManager.getInstance().isLogin()) {
                    // Request code 1111 must match the check in onActivityResult, or the header
                    // will not refresh after editing.
                    Router.newIntent(activity).requestCode(1111).to(EditeUserInfoActivity.class).launch();
                }else {
                    showNoLogin();
                }
                break;
            case R.id.cut_account_layout:
                if(TokenManager.getInstance().isLogin()) {
                    Router.newIntent(activity).to(AccountManagerActivity.class).launch();
                }else {
                    showNoLogin();
                }
                break;
            case R.id.message_layout:
                if(TokenManager.getInstance().isLogin()) {
                    Router.newIntent(activity).to(MessageSettingActivity.class).launch();
                }else {
                    showNoLogin();
                }
                break;
            case R.id.feedback_layout:
                if(TokenManager.getInstance().isLogin()) {
                    Router.newIntent(activity).to(FeedbackActivity.class).launch();
                }else {
                    showNoLogin();
                }
                break;
            case R.id.safety_layout:
                if(TokenManager.getInstance().isLogin()) {
                    Router.newIntent(activity).to(SafetyActivity.class).launch();
                }else {
                    showNoLogin();
                }
                break;
            case R.id.quit_account_layout:
                if(TokenManager.getInstance().isLogin()) {
                    logout();
                }else {
                    showNoLogin();
                }
                break;
            case R.id.cache_layout:
                try {
                    // The steps run in order. Any exception skips the remaining ones, including
                    // the toast and the size reset; a failure toast is shown and the size re-read.
                    getKeyData();
                    // Before deleting anything, these rewrite the app keys when absent and the
                    // cached device id, the same values StartActivity sets at launch.
                    getSole();
                    FileUtils.deleteFilesInDir(Constants.BASE_CACTHE_PATH);
                    EasyHttp.clearCache();//清除缓存
                    PictureFileUtils.deleteCacheDirFile(activity);
                    showToast("已清除缓存");
                    // A fixed "0M" is shown here instead of re-measuring the directory, unlike the
                    // failure path below.
                    cacheSizeTv.setText("0M");
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("清除缓存失败");
                    cacheSizeTv.setText(FileUtils.byte2FitMemorySize(FileUtils.getDirLength(Constants.BASE_CACTHE_PATH)));
                }
                break;
            case R.id.update_layout:
                // The update check runs without a login check.
                Beta.checkUpgrade();
                break;
        }
    }

    /**
     * Sends an empty JSON body to the sign-out endpoint. Only state 1 clears the session and
     * closes the screen, and the server's msg is shown only in that case. Any other state, or a
     * body that fails to parse, leaves the user logged in.
     */
    private void logout() {
        BaseJsonObject params = new BaseJsonObject();
        PostRequest postRequest = HttpManager.post("/api/accounts/v1/pcOrApp-signOut").upJson(params.toString());
        postRequest.execute(String.class).subscribe(new ProgressSubscriber<String>(activity) {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    boolean objects = object.optBoolean("objects");
                    int state = object.optInt("state");
                    String msg = object.optString("msg");
                    if (state == 1) {
                        showToast(msg);
                        UserManager.getInstance().clearUserInfo();
                        TokenManager.getInstance().clearLogin();
                        TokenManager.getInstance().clearToken();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes both keys only when APPID is empty, so existing values are kept and APPSECRET is
     * rewritten only together with APPID.
     */
    private void getKeyData(){
        if(TextUtils.isEmpty(SharedPref.getInstance(activity).getString("APPID", ""))) {
            SharedPref.getInstance(activity).putString("APPID", "YOUR_APP_ID");
            SharedPref.getInstance(activity).putString("APPSECRET", "YOUR_APP_SECRET");
        }
    }

    /**
     * Joins ANDROID_ID and Build.SERIAL into one string and stores it under "androidID" in ACache,
     * replacing any earlier value.
     */
    private void getSole(){
        String uniqueID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + Build.SERIAL;
        ACache.get(activity).put("androidID", uniqueID);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes for request code 1111 whatever the result code, so cancelling the editor also
        // re-reads the user info.
        if(requestCode == 1111){
            setData();
        }
    }
}
