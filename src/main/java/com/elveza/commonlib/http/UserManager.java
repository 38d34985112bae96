package com.elveza.commonlib.http;

import android.content.Context;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.elveza.commonlib.app.Latte;
import com.elveza.commonlib.bean.AccountBean;
import com.elveza.commonlib.bean.PersonBean;
import com.google.gson.Gson;

/**
 * The logged-in user's info (with its token) and the account last logged in with a password,
 * kept as JSON in SharedPref so that they outlive the process.
 */
public class UserManager {
    private static final String KEY_USER = "userInfo";
    private static final String KEY_ACCOUNT = "account";
    /** authenState of a verified real name. */
    private static final int AUTH_OK = 2;
    private static final UserManager INSTANCE = new UserManager();
    private final Gson gson = new Gson();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /** The stored user, or null when none is stored. */
    public PersonBean getUserInfo() {
        String json = pref().getString(KEY_USER, "");
        return json.isEmpty() ? null : gson.fromJson(json, PersonBean.class);
    }

    public void setUserInfo(PersonBean userInfo) {
        pref().putString(KEY_USER, gson.toJson(userInfo));
    }

    public void clearUserInfo() {
        pref().remove(KEY_USER);
    }

    public void setAccount(AccountBean account) {
        pref().putString(KEY_ACCOUNT, gson.toJson(account));
    }

    /** True when the stored user's real name is verified. */
    public boolean getIsAuth() {
        PersonBean user = getUserInfo();
        return user != null && user.getAuthenState() == AUTH_OK;
    }

    private static SharedPref pref() {
        Context context = Latte.getApplicationContext();
        return SharedPref.getInstance(context);
    }
}
